package ru.bradavik.asko.utils

import app.names.*
import android.content.Context
import okhttp3.OkHttpClient as x_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl as h_2
import java.io.InputStream
import com.bumptech.glide.module.AppGlideModule as a_2

class UnsafeOkHttpGlideModule : a_2() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val factory = OkHttpUrlLoader.Factory(x_2.Builder().build())

        registry.replace(h_2::class.java, InputStream::class.java, factory)
    }
}
