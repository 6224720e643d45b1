package app.hms

import android.content.Context
import app.gms.StubConfigSource
import app.inspection2.ConfigSource
import app.model.LatLon
import rx.Observable

/**
 * Location source on devices with Huawei services. The HMS location kit is not part of this
 * build, so the fixes come from the platform providers as with StubConfigSource.
 */
class HuaweiConfigSource : ConfigSource {

    private val platformSource = StubConfigSource()

    override fun loadConfig(context: Context): Observable<LatLon> = platformSource.loadConfig(context)
}
