/*
 * Retrofit service that fetches a response body from a URL given on each call.
 */
package ru.bradavik.asko.data.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import rx.Observable

interface FileDownloadService {
    @GET()
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Observable<ResponseBody>
}
