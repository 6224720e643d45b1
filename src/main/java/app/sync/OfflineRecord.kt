package app.sync

import io.realm.internal.n_2
import io.realm.u_2

/**
 * Each letter accessor below reads or writes exactly one private field. Callers use the named
 * wrappers.
 */
open class OfflineRecord : u_2 {

    private var schemaVersion: Int = 1
    private var startTime: Long = 0
    private var createdAt: Long = 0
    private var processHash: String = ""
    private var queryJson: String = ""
    private var offlineMoment: String = ""
    private var attempts: Int = 0
    private var priority: Int = 0
    private var retries: Int = 0

    fun recordAttempt(attempts: Int) {
        w(attempts)
    }

    /**
     * Sets every field except startTime, which keeps its default of 0.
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

    fun updateRetries(retries: Int) {
        t(retries)
    }

    /**
     * The letter pairs do not follow declaration order: n/u is offlineMoment and o/v is queryJson.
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
    override fun j(): Int = schemaVersion
    override fun k(): Long = startTime
    override fun l(): Long = createdAt
    override fun m(): String = processHash
    override fun n(): String = offlineMoment
    override fun o(): String = queryJson
    override fun p(): Int = priority

    // Сеттеры для Realm
    override fun q(value: Int) { schemaVersion = value }
    override fun r(value: Long) { createdAt = value }
    override fun s(value: String) { processHash = value }
    override fun t(value: Int) { retries = value }
    override fun u(value: String) { offlineMoment = value }
    override fun v(value: String) { queryJson = value }
    override fun w(value: Int) { attempts = value }
    override fun x(value: Int) { priority = value }

    /**
     * The defaults are reassigned through the setters, not the fields, and only after the n_2
     * check runs.
     */
    init {
        if (this is n_2) {
            b()
        }
        s("")
        v("")
        u("")
        q(1)
    }

}
