package app.database

import android.database.Cursor
import app.inspection2.GalleryFileStorage
import p8.c_2
import rx.Observable
import rx.j_2
import t8.a_2
import v8.f_2
import v8.g_2
import w8.d_2

class StorIoDbClient(storIOSQLite: c_2, version: Int) {

    private var storIo: c_2 = storIOSQLite
    private val storIoByVersion: MutableMap<Int, c_2> = mutableMapOf()

    /**
     * Runs after storIo is assigned above, because databaseName2 reads it. The shared
     * "database.db" is always keyed 0; any other database is keyed by the constructor's version.
     */
    init {
        if (databaseName2 == "database.db") {
            storIoByVersion[0] = this.storIo
        } else {
            storIoByVersion[version] = this.storIo
        }
    }

    private class CustomMapper<T>(val customMapper: (Cursor) -> T) : a_2<T>() {
        override fun a(storIOSQLite: c_2, cursor: Cursor): T {
            return customMapper.invoke(cursor)
        }
    }

    /**
     * Arguments are bound only when given, so plain SQL with no placeholders works too.
     */
    private fun buildRawQuery(query: String, vararg queryArgs: Any?): d_2 {
        return if (queryArgs.isNotEmpty()) {
            d_2.d().a(query).a(*queryArgs).b()
        } else {
            d_2.d().a(query).b()
        }
    }

    /**
     * Emits exactly one value and then completes. Any exception is printed and passed to onError
     * instead, so a failed query never completes.
     */
    private fun <T> emitQueryResult(query: () -> T, subscriber: j_2<in T>) {
        try {
            subscriber.onNext(query())
            subscriber.onCompleted()
        } catch (e: Exception) {
            e.printStackTrace()
            subscriber.onError(e)
        }
    }

    fun <T : Any> putObject(entity: T): Observable<r8.c_2> {
        return w9.b_2.b(
            storIo
                .c()
                .a(entity)
                .a()
                .e()
                .e(),
            z9.a_2.LATEST
        )
    }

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
        return w9.b_2.b(
            storIo
                .h()
                .a(query)
                .a()
                .d()
                .e(),
            z9.a_2.LATEST
        )
    }

    /**
     * Visits the helper of every registered client, not only the active one.
     */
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
        w9.b_2.b(
            storIo
                .j()
                .a(type)
                .b(buildRawQuery(query, *queryArgs))
                .a()
                .f()
                .e(),
            z9.a_2.LATEST
        )

    fun <T : Any> queryObjectsMapped(
        query: String,
        customMapper: (Cursor) -> T,
        type: Class<T>,
        vararg queryArgs: Any?
    ): Observable<List<T>> =
        w9.b_2.b(
            storIo
                .j()
                .a(type)
                .b(buildRawQuery(query, *queryArgs))
                .b(CustomMapper(customMapper))
                .a()
                .f()
                .e(),
            z9.a_2.LATEST
        )

    fun <T : Any> queryTable(tableName: String, type: Class<T>): Observable<List<T>> {
        return w9.b_2.b(
            storIo
                .j()
                .a(type)
                .a(w8.c_2.a().a(tableName).a())
                .a()
                .e(z9.a_2.LATEST)
                .v(),
            z9.a_2.LATEST
        )
    }

    fun <T : Any> deleteObject(entity: T): Observable<f_2> {
        return w9.b_2.b(
            storIo
                .s()
                .a(entity)
                .a()
                .e()
                .e(),
            z9.a_2.LATEST
        )
    }

    fun <T : Any> deleteObjects(entities: List<T>): Observable<g_2<T>> =
        w9.b_2.b(
            storIo
                .s()
                .b(entities)
                .b(false)
                .a()
                .f()
                .e(),
            z9.a_2.LATEST
        )

    /**
     * The first client registered for a version stays in the map; later calls only switch the
     * active client. Example: calling with (a, 3) and then (b, 3) keeps a under key 3 but makes b
     * active.
     */
    fun setStorIo(storIOSQLite: c_2, version: Int) {
        if (storIoByVersion[version] == null) {
            storIoByVersion[version] = storIOSQLite
        }
        this.storIo = storIOSQLite
    }

    fun getStorIoByVersion(version: Int) = storIoByVersion[version]

    /**
     * Transaction calls go to whichever client is active now; calling setStorIo between begin and
     * end points them at a different database.
     */
    fun beginTransaction() {
        storIo.o().a()
    }

    fun endTransaction() {
        storIo.o().c()
    }

    fun setTransactionSuccessful() {
        storIo.o().i()
    }

    /**
     * Follows the active client, so it changes after setStorIo.
     */
    val databaseName2: String?
        get() = storIo.o().j().databaseName

    private fun <T> createObservable(block: () -> T): Observable<T> =
        Observable.l { subscriber: j_2<in T> ->
            emitQueryResult(block, subscriber)
        }

    companion object
}
