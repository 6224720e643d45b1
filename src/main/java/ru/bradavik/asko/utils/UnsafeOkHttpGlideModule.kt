package ru.bradavik.asko.utils

import android.content.Context
import bc.x_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import f3.h_2
import java.io.InputStream
import o3.a_2

class UnsafeOkHttpGlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        val factory = OkHttpUrlLoader.Factory(x_2.b_2().b())

        registry.r(h_2::class.java, InputStream::class.java, factory)
    }
}
