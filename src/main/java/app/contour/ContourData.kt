package app.contour

import ad.Contour
import ad.Point2

/**
 * Stores the given array itself, so outside writes to it show here.
 */
class ContourData(
    val contour: Contour,
    val points: Array<Point2>,
)
