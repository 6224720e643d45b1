/*
 * Declares a source that turns an Android context into a stream of LatLon values.
 */
package app.inspection2

import android.content.Context
import app.model.LatLon
import rx.Observable

interface ConfigSource {
    fun loadConfig(context: Context): Observable<LatLon>
}
