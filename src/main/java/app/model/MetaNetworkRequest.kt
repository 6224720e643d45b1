/*
 * Groups a location, four sensor lists and an optional GhostModel, with no Gson key annotations.
 */
package app.model

data class MetaNetworkRequest (
    val latLon: LatLon,
    val accelerometerData: List<SensorModel>,
    val magneticData: List<SensorModel>,
    val pressureData: List<SensorModel>,
    val lightData: List<SensorModel>,
    val ghostModel: GhostModel?
)
