/*
 * Record of one network call, serialized by Gson under matching JSON keys: method, URL, headers,
 * body, status code, start and end times, and response. Every property is private, so its data
 * leaves the object only through Gson, toString and equality.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * headers is a single String rather than a map. body and response may be null, and the other six
 * fields are required.
 */
class NetworkQueryLog(
    @SerializedName(value = "method") private val method: String,
    @SerializedName(value = "url") private val url: String,
    @SerializedName(value = "headers") private val headers: String,
    @SerializedName(value = "body") private val body: String?,
    @SerializedName(value = "code") private val code: Int,
    @SerializedName(value = "startTime") private val startTime: Long,
    @SerializedName(value = "endTime") private val endTime: Long,
    @SerializedName(value = "response") private val response: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkQueryLog) return false
        if (method != other.method) return false
        if (url != other.url) return false
        if (headers != other.headers) return false
        if (body != other.body) return false
        if (code != other.code) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (response != other.response) return false

        return true
    }

    /**
     * Combines all eight fields with the multiplier 31. The nullable body and response add 0 when
     * null, and the Int code is added unchanged.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + code
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (response?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkQueryLogModel(method=$method, url=$url, headers=$headers, body=$body, code=$code, startTime=$startTime, endTime=$endTime, response=$response)"
    }
}
