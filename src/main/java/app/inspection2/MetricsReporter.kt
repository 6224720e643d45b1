/*
 * Reports analytics events and errors through a YandexMetrica reporter keyed by an API key. The
 * factory returns a reporter only when the use_metrics resource is true, and it activates the
 * library first, so callers must handle a null reporter. Inspection events send a nested map of id
 * and hashes. Offline events send a flat map holding one descriptive string.
 */
package app.inspection2

import android.app.Application
import android.content.Context
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.calcul.resoleasing.R
import java.io.PrintWriter
import java.io.StringWriter

class MetricsReporter(private val context: Context, private val apiKey: String) {
	
	/**
	 * Nulls stay as null values. Example: id 5 with hashes p and i gives {inspection: {id: 5,
	 * process: {hash: p, instruction: {hash: i}}}}.
	 */
	private fun buildInspectionPayload(
		id: Long?,
		processHash: String?,
		instructionHash: String?
	): Map<String, Map<String, Any?>> {
		return mapOf(
			"inspection" to mapOf<String, Any?>(
				"id" to id,
				"process" to mapOf(
					"hash" to processHash,
					"instruction" to mapOf(
						"hash" to instructionHash
					)
				)
			)
		)
	}
	
	private fun reportInspectionEvent(
		eventName: String,
		id: Long?,
		processHash: String?,
		instructionHash: String?
	) {
		// The reporter is fetched from the API key on every call; nothing is cached in this class.
		YandexMetrica.getReporter(context, apiKey)
			.reportEvent(
				eventName,
				buildInspectionPayload(id, processHash, instructionHash)
			)
	}
	
	fun reportException(t: Throwable?) {
		// The full stack trace is used as the event value. If t is null, both this and the
		// fallback are null, so the event is sent with a null value.
		val message = t?.let {
			val sw = StringWriter()
			it.printStackTrace(PrintWriter(sw))
			sw.toString()
		}
		YandexMetrica.getReporter(context, apiKey)
			.reportEvent("captureError", message ?: t?.message)
	}
	
	private fun buildDebugPayload(
		id: Long?,
		processHash: String?,
		instructionHash: String?,
		offlineMoment: String?,
		userId: Int
	): Map<String, String> {
		// The map has a single entry whose key embeds the id, so a null id yields the key
		// "inspection=null". All the other values are joined into one string.
		return mapOf<String, String>(
			"inspection=$id" to
					"processHash = $processHash, " +
					"instructionHash = $instructionHash, " +
					"offlineMoment = $offlineMoment, " +
					"userId = $userId"
		)
	}
	
	fun reportError2(title: String, exception: Throwable) {
		// Any exception from the reporter is caught and printed, so error reporting never throws
		// to the caller.
		try {
			YandexMetrica.getReporter(context, apiKey)
				.reportError(title, exception)
		} catch(ex: Exception) {
			ex.printStackTrace()
		}
	}
	
	private fun reportEvent2(
		eventName: String,
		debugMap: Map<String, Any>
	) {
		YandexMetrica.getReporter(context, apiKey)
			.reportEvent(
				eventName,
				debugMap
			)
	}
	
	fun reportFileNotExist(
		id: Long?,
		processHash: String?,
		instructionHash: String?
	) {
		reportInspectionEvent("fileNotExist", id, processHash, instructionHash)
	}
	
	fun reportFileMarkedAsError(
		id: Long?,
		processHash: String?,
		instructionHash: String?
	) {
		reportInspectionEvent("markFileAsError", id, processHash, instructionHash)
	}
	
	fun reportSendingFileProblem(
		id: Long?,
		processHash: String?,
		instructionHash: String?
	) {
		reportInspectionEvent("sendingFileProblem", id, processHash, instructionHash)
	}
	
	/**
	 * Unlike the three inspection events above, the event name here comes from the caller and the
	 * payload uses the flat debug format.
	 */
	fun reportOfflineEvent(
		eventName: String,
		id: Long?,
		processHash: String?,
		instructionHash: String?,
		offlineMoment: String,
		userId: Int
	) {
		reportEvent2(
			eventName,
			buildDebugPayload(id, processHash, instructionHash, offlineMoment, userId)
		)
	}
	
	companion object Factory {
		
		/**
		 * Activation and activity auto-tracking happen here, before the reporter is built. If the
		 * flag is off, nothing is activated and null is returned.
		 */
		fun create(application: Application): MetricsReporter? {
			val resources = application.resources
			val okToUseMetrics = resources.getBoolean(R.bool.use_metrics)
			
			return if (okToUseMetrics) {
				val apiKey = application.getString(R.string.metric_key)
				val configBuilder = YandexMetricaConfig.newConfigBuilder(apiKey)
				
				val yandexMetricaConfig = configBuilder.build()
				YandexMetrica.activate(application, yandexMetricaConfig)
				YandexMetrica.enableActivityAutoTracking(application)
				MetricsReporter(application, apiKey)
			} else {
				null
			}
		}
	}
	
}
