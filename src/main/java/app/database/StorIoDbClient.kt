/*
 * Wraps a StorIOSQLite instance as the app's current database and exposes puts, deletes, raw SQL
 * and queries as RxJava Observables or blocking calls. It also keeps a map of instances keyed by
 * an int, which DatabaseMigrator fills with 0 for database.db and a user id for per-user
 * databases, so switching back reuses an instance already opened. Every operation reads the
 * current instance at call time, so setStorIo changes where later calls go, even between
 * beginTransaction and endTransaction.
 */
package app.database

import android.database.Cursor
import app.inspection2.GalleryFileStorage
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import rx.Observable
import rx.Subscriber
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.queries.Query
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import app.names.*

class StorIoDbClient(storIOSQLite: StorIOSQLite, version: Int) {

    private var storIo: StorIOSQLite = storIOSQLite
    private val storIoByVersion: MutableMap<Int, StorIOSQLite> = mutableMapOf()

    // Runs after both fields above are set, since databaseName2 reads storIo; the starting
    // instance is stored under key 0 when it is database.db, otherwise under the constructor's
    // version.
    init {
        if (databaseName2 == "database.db") {
            storIoByVersion[0] = this.storIo
        } else {
            storIoByVersion[version] = this.storIo
        }
    }

    // Lets a caller-supplied lambda turn each cursor row into T, as queryObjectsMapped needs for
    // scalar results such as counts.
    private class CustomMapper<T : Any>(val customMapper: (Cursor) -> T) : DefaultGetResolver<T>() {
        override fun mapFromCursor(cursor: Cursor): T {
            return customMapper.invoke(cursor)
        }
    }

    // Adds bind arguments only when some were passed, so a query without placeholders is built
    // with no args.
    private fun buildRawQuery(query: String, vararg queryArgs: Any?): RawQuery {
        return if (queryArgs.isNotEmpty()) {
            RawQuery.builder().query(query).args(*queryArgs).build()
        } else {
            RawQuery.builder().query(query).build()
        }
    }

    // Emits one value and then completes; any exception from the query is printed and goes to
    // onError instead.
    private fun <T> emitQueryResult(query: () -> T, subscriber: Subscriber<in T>) {
        try {
            subscriber.onNext(query())
            subscriber.onCompleted()
        } catch (e: Exception) {
            e.printStackTrace()
            subscriber.onError(e)
        }
    }

    fun <T : Any> putObject(entity: T): Observable<PutResult> {
        return storIo
                .c()
                .a(entity)
                .a()
                .e()
                .toObservable()
                .onBackpressureLatest()
    }

    /** Writes on the calling thread (inside a transaction begun on it). */
    fun <T : Any> putObjectNow(entity: T): PutResult = storIo.put().`object`(entity).prepare().executeAsBlocking()

    // Runs the query only when subscribed, through createObservable, and runs it again for each
    // subscription; the emitted value may be null.
    fun <T: Any> queryObject(query: String, type: Class<T>, vararg queryArgs: Any?): Observable<T?> =
        createObservable {
            storIo
                .j()
                .b(type)
                .a(buildRawQuery(query, *queryArgs))
                .a()
                .a()
        }

    fun queryRaw(query: String, vararg queryArgs: Any?): Observable<Any> {
        val query = buildRawQuery(query, *queryArgs)
        return storIo
                .h()
                .a(query)
                .a()
                .d()
                .toObservable()
                .onBackpressureLatest()
    }

    // Hands an object from every cached instance, not just the current one, to deleteDatabase.
    fun applyToHelpers(filePathInteractor: GalleryFileStorage) {
        storIoByVersion.values.forEach {
            val helper = it.o().j()
            filePathInteractor.deleteDatabase(helper)
        }
    }

    fun executeSql(query: String) {
        val rawQuery = buildRawQuery(query)
        storIo
            .o()
            .d(rawQuery)
    }

    fun <T : Any> queryObjects(query: String, type: Class<T>, vararg queryArgs: Any?): Observable<List<T>> =
            storIo
                .j()
                .a(type)
                .b(buildRawQuery(query, *queryArgs))
                .a()
                .f()
                .toObservable()
                .onBackpressureLatest()

    fun <T : Any> queryObjectsMapped(
        query: String,
        customMapper: (Cursor) -> T,
        type: Class<T>,
        vararg queryArgs: Any?
    ): Observable<List<T>> =
            storIo
                .j()
                .a(type)
                .b(buildRawQuery(query, *queryArgs))
                .b(CustomMapper(customMapper))
                .a()
                .f()
                .toObservable()
                .onBackpressureLatest()

    // Unlike the other queries, this uses StorIO's asRxObservable, which keeps emitting as the
    // table changes; onBackpressureLatest keeps only the newest list when the subscriber lags.
    fun <T : Any> queryTable(tableName: String, type: Class<T>): Observable<List<T>> {
        return storIo
                .j()
                .a(type)
                .withQuery(Query.builder().table(tableName).build())
                .prepare()
                .asRxObservable()
                .onBackpressureLatest()
    }

    fun <T : Any> deleteObject(entity: T): Observable<DeleteResult> {
        return storIo
                .s()
                .a(entity)
                .a()
                .e()
                .toObservable()
                .onBackpressureLatest()
    }

    fun <T : Any> deleteObjects(entities: List<T>): Observable<DeleteResults<T>> =
            storIo
                .s()
                .b(entities)
                .b(false)
                .a()
                .f()
                .toObservable()
                .onBackpressureLatest()

    // Registers the instance only if its key is free, so a second instance for a taken key becomes
    // current but is not cached, and applyToHelpers never reaches it.
    fun setStorIo(storIOSQLite: StorIOSQLite, version: Int) {
        if (storIoByVersion[version] == null) {
            storIoByVersion[version] = storIOSQLite
        }
        this.storIo = storIOSQLite
    }

    fun getStorIoByVersion(version: Int) = storIoByVersion[version]

    fun beginTransaction() {
        storIo.o().a()
    }

    fun endTransaction() {
        storIo.o().c()
    }

    fun setTransactionSuccessful() {
        storIo.o().i()
    }

    // Nullable; DatabaseMigrator treats any name other than database.db or database_<id>.db, null
    // included, as a cue to go back to database.db.
    val databaseName2: String?
        get() = storIo.o().j().databaseName

    private fun <T> createObservable(block: () -> T): Observable<T> =
        Observable.create { subscriber: Subscriber<in T> ->
            emitQueryResult(block, subscriber)
        }

    companion object
}
