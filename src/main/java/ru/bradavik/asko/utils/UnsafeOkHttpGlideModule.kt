/*
 * Sets Glide to fetch GlideUrl images through OkHttp. It swaps the registered
 * GlideUrl-to-InputStream loader for one backed by an OkHttpClient with default builder settings.
 */
package ru.bradavik.asko.utils

import app.names.*
import android.content.Context
import okhttp3.OkHttpClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import com.bumptech.glide.module.AppGlideModule

class UnsafeOkHttpGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val factory = OkHttpUrlLoader.Factory(OkHttpClient.Builder().build())

        // replace removes the loaders already registered for this model and data pair.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }
}
