/*
 * Pairs an OpenCV MatOfPoint2f contour with a separate array of OpenCV points.
 */
package app.contour

import org.opencv.core.MatOfPoint2f as Contour
import org.opencv.core.Point as Point2


class ContourData(
    val contour: Contour,
    val points: Array<Point2>,
)
