/*
 * Reports network connectivity for a Context, either as a ReactiveNetwork stream whose every
 * change event is mapped to true, or as a one-off ConnectivityManager check.
 */
package app.inspection2

import android.content.Context
import android.net.ConnectivityManager
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import rx.Observable

class ConnectivityChecker(private val context: Context) {

    fun observeConnectivity(): Observable<Boolean> {
        return ReactiveNetwork.observeNetworkConnectivity(context)
                .map { true }
    }

    fun isConnected(): Boolean {
        val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
        // With no active network the result is false.
        return activeNetworkInfo?.isConnected ?: false
    }
}
