/*
 * Adapts the install referrer callback API into an Observable that emits the referrer text parsed
 * as a JSON object and then completes. The client is built once per instance, and every
 * subscription starts a new connection on it. A disconnect, a non-OK response code or a parse
 * failure each ends the stream with an error instead of a value.
 */
package app.inspection2

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import rx.Observable

class InstallReferrerProvider(private val context: Context) {
    private val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()

    fun observeReferrer(): Observable<Map<String, String>> {
        return Observable.create { subscriber ->
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerServiceDisconnected() {
                    subscriber.onError(Exception())
                }

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        val installReferrer = referrerClient.getInstallReferrer().getInstallReferrer()
                        try {
                            // Gson reads the referrer as a generic map and the cast is unchecked,
                            // so the values have whatever types Gson produced; text that is not a
                            // JSON object throws here and is passed on through onError.
                            val referrerParameters = Gson().fromJson(installReferrer, Map::class.java) as Map<String, String>
                            subscriber.onNext(referrerParameters)
                            subscriber.onCompleted()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            subscriber.onError(e)
                        }
                    } else {
                        // Any other response code (service unavailable, feature not supported)
                        // ends the stream with an error, as a dropped connection does.
                        subscriber.onError(Exception())
                    }
                }
            })
        }
    }
}
