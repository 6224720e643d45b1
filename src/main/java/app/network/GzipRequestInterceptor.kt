/*
 * OkHttp interceptor that gzips outgoing request bodies. A request with no body, or one that
 * already declares a Content-Encoding, passes through unchanged. Any other request gets a
 * Content-Encoding: gzip header and a body that is compressed and then fully buffered in memory,
 * so the compressed length can be sent as Content-Length.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.Okio
import app.names.*

class GzipRequestInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

    	val originalRequest = chain.request()

        // An existing Content-Encoding means the body is already encoded, so it is not compressed
        // a second time.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }

        return chain.proceed(originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body()!!)))
                .build()
        )
    }

    private fun gzipBody(body: RequestBody): RequestBody {

        return object : RequestBody() {

            override fun contentType(): MediaType? {
                return body.contentType()
            }

            override fun contentLength(): Long {
                return -1 // We don't know the compressed length in advance!
            }

            override fun writeTo(sink: BufferedSink) {

                val gzipSink = Okio.buffer(GzipSink(sink))
                body.writeTo(gzipSink)
                // Closing the gzip sink writes the gzip trailer; without it the compressed stream
                // would be incomplete.
                gzipSink.close()

            }

        }

    }

    // Writes the body into memory so that its length is known
    private fun bufferBody(body: RequestBody): RequestBody {

        // Compression runs here, once, while the interceptor runs, and the whole compressed body
        // stays in memory.
        val buffer = Buffer()
        body.writeTo(buffer)

        return BufferedBody(body, buffer)

    }

    private class BufferedBody(
    		private val body: RequestBody,
    		private val buffer: Buffer
    ): RequestBody() {

        override fun contentType(): MediaType? {
            return body.contentType()
        }

        override fun contentLength(): Long {
            return buffer.size()
        }

        override fun writeTo(sink: BufferedSink) {
            // snapshot copies the bytes without consuming the buffer, so this body can be written
            // more than once.
            sink.write(buffer.snapshot())
        }

    }

}
