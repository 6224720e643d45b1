// Stand-in for com.afollestad:easyvideoplayer's EasyVideoCallback (the library is not served).
// Method names are the ones the app overrides (R8 names); each says which callback it is.
package com.afollestad.easyvideoplayer

import android.net.Uri

interface EasyVideoCallback {
    /** onBuffering(percent) */
    fun a(ms: Int)
    /** onStarted */
    fun b(player: EasyVideoPlayer)
    /** onPaused */
    fun c(player: EasyVideoPlayer)
    /** onPrepared */
    fun d(player: EasyVideoPlayer)
    /** onError */
    fun e(player: EasyVideoPlayer, e: Exception)
    /** onCompletion */
    fun f(player: EasyVideoPlayer)
    /** onRetry */
    fun g(player: EasyVideoPlayer, source: Uri)
    /** onSubmit */
    fun h(player: EasyVideoPlayer, source: Uri)
    /** onPreparing */
    fun i(player: EasyVideoPlayer)
}
