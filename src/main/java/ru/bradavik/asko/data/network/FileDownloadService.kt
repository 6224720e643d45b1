package ru.bradavik.asko.data.network

import bc.d0_2
import retrofit2.http.GET
import retrofit2.http.Url
import rx.Observable

interface FileDownloadService {
    @GET()
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Observable<d0_2>?
}
