package app.sync

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy

/**
 * Each letter accessor below reads or writes exactly one private field. Callers use the named
 * wrappers. The fields carry the names the Realm queries use (isSent, useInProgress, userId,
 * innerInspectionId, innerProcessHash, id).
 */
open class OfflineRecord : RealmObject() {

    private var apiVersion: Int = 1
    private var id: Long = 0
    private var innerInspectionId: Long = 0
    private var innerProcessHash: String = ""
    private var queryJsonData: String = ""
    private var offlineMoment: String = ""
    private var useInProgress: Int = 0
    private var userId: Int = 0
    private var isSent: Int = 0

    // A successful send is recorded as isSent (populate takes isSent 5th and useInProgress last).
    fun recordAttempt(attempts: Int) {
        t(attempts)
    }

    /**
     * Sets every field except id, which keeps its default of 0.
     */
    fun populate(
        createdAtMillis: Long,
        innerProcessHash: String,
        queryJsonData: String,
        offlineMoment: String,
        currentRetries: Int,
        priorityLevel: Int,
        version: Int,
        attempts: Int
    ) {
        r(createdAtMillis)
        s(innerProcessHash)
        v(queryJsonData)
        u(offlineMoment)
        t(currentRetries)
        x(priorityLevel)
        q(version)
        w(attempts)
    }

    // Sets useInProgress: 0 drops a sent record from the progress counts.
    fun updateRetries(retries: Int) {
        w(retries)
    }

    /**
     * The letter pairs do not follow declaration order: n/u is offlineMoment and o/v is queryJsonData.
     * Match them by field, not by position.
     */
    fun getSchemaVersion(): Int = j()
    fun getStartTime(): Long = k()
    fun getCreatedAt(): Long = l()
    fun getProcessHash(): String = m()
    fun getQueryJson(): String = o()
    fun getOfflineMoment(): String = n()
    fun getPriority(): Int = p()

    // Геттеры для Realm
    fun j(): Int = apiVersion
    fun k(): Long = id
    fun l(): Long = innerInspectionId
    fun m(): String = innerProcessHash
    fun n(): String = offlineMoment
    fun o(): String = queryJsonData
    fun p(): Int = userId

    // Сеттеры для Realm
    fun q(value: Int) { apiVersion = value }
    fun r(value: Long) { innerInspectionId = value }
    fun s(value: String) { innerProcessHash = value }
    fun t(value: Int) { isSent = value }
    fun u(value: String) { offlineMoment = value }
    fun v(value: String) { queryJsonData = value }
    fun w(value: Int) { useInProgress = value }
    fun x(value: Int) { userId = value }

    /**
     * The defaults are reassigned through the setters, not the fields, and only after the proxy
     * check runs.
     */
    init {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        s("")
        v("")
        u("")
        q(1)
    }

}
