// OkHttp/Okio members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import okio.ByteString

fun OkHttpClient.Builder.b(): OkHttpClient = build()
fun OkHttpClient.Builder.c(cache: Cache?): OkHttpClient.Builder = cache(cache)
fun Request.Builder.d(name: String, value: String): Request.Builder = header(name, value)
fun Buffer.h0(): ByteString = snapshot()
