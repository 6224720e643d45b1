/*
 * Builds a Retrofit download service on an OkHttp client with basic logging and 100-second
 * connect, read and write timeouts, and exposes downloads by URL as RxJava Observables. Every
 * failure, whatever its cause, is replaced by a ServerErrorException with a fixed connection-error
 * message, so subscribers never see the original exception.
 */
package app.network

import app.domain.error.ServerErrorException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.bradavik.asko.data.network.FileDownloadService
import rx.Observable
import java.util.concurrent.TimeUnit

class FileDownloader {

	/**
	 * Built eagerly when the object is constructed, so each FileDownloader creates its own client
	 * and service.
	 */
	private val service = createService(100)

	private fun createService(connectionTime: Long): FileDownloadService {

		val logger = HttpLoggingInterceptor()
		logger.setLevel(HttpLoggingInterceptor.Level.BASIC)

		val client = OkHttpClient.Builder().apply {
			addInterceptor(logger)
			connectTimeout(connectionTime, TimeUnit.SECONDS)
			readTimeout(connectionTime, TimeUnit.SECONDS)
			writeTimeout(connectionTime, TimeUnit.SECONDS)
		}.build()

		val retrofit = Retrofit.Builder()
				.client(client)
				.baseUrl("https://api.example/")
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build()

		return retrofit.create(FileDownloadService::class.java)

	}

	fun downloadFile(url: String): Observable<ResponseBody> {
		return service.downloadFileWithDynamicUrlSync(url).onErrorResumeNext { connectionError(it) }
	}

	private fun connectionError(e: Throwable): Observable<ResponseBody> {
		return Observable.error(ServerErrorException("Ошибка сетевого соединения", true))
	}

}
