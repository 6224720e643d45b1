// Stand-in for com.afollestad:easyvideoplayer's EasyVideoPlayer (the library is not served): a
// VideoView with the members the app calls, under the names it calls them (R8 names; each says
// which player method it is).
package com.afollestad.easyvideoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

class EasyVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var callback: EasyVideoCallback? = null
    private var source: Uri? = null
    private var autoPlay = false
    private var controlsEnabled = true
    private var prepared = false

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView.setOnPreparedListener {
            prepared = true
            callback?.d(this)
            if (autoPlay) E()
        }
        videoView.setOnCompletionListener { callback?.f(this) }
        videoView.setOnErrorListener { _, what, extra ->
            callback?.e(this, Exception("Video error $what/$extra"))
            true
        }
    }

    fun setCallback(callback: EasyVideoCallback) {
        this.callback = callback
    }

    fun setSource(source: Uri) {
        this.source = source
        prepared = false
        callback?.i(this)
        videoView.setVideoURI(source)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** isPlaying */
    fun t(): Boolean = videoView.isPlaying

    /** start */
    fun E() {
        videoView.start()
        callback?.b(this)
    }

    /** pause */
    fun y() {
        videoView.pause()
        callback?.c(this)
    }

    /** stop */
    fun v() {
        videoView.stopPlayback()
        prepared = false
    }

    /** showControls */
    fun B() {
        if (controlsEnabled) videoView.setMediaController(MediaController(context).also { it.setAnchorView(this) })
    }

    /** hideControls */
    fun C() {
        videoView.setMediaController(null)
    }

    /** enableControls */
    fun p() {
        controlsEnabled = true
    }

    /** reset: clears the source before a new one is set */
    fun n() {
        source = null
        prepared = false
    }

    /** setLoop(loop) */
    fun o(loop: Boolean) {
        videoView.setOnCompletionListener { if (loop) videoView.start() else callback?.f(this) }
    }
}
