// StorIO 1.13 members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.database.sqlite.SQLiteOpenHelper
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults
import com.pushtorefresh.storio.sqlite.operations.delete.PreparedDelete
import com.pushtorefresh.storio.sqlite.operations.delete.PreparedDeleteCollectionOfObjects
import com.pushtorefresh.storio.sqlite.operations.delete.PreparedDeleteObject
import com.pushtorefresh.storio.sqlite.operations.execute.PreparedExecuteSQL
import com.pushtorefresh.storio.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio.sqlite.operations.get.PreparedGet
import com.pushtorefresh.storio.sqlite.operations.get.PreparedGetListOfObjects
import com.pushtorefresh.storio.sqlite.operations.get.PreparedGetObject
import com.pushtorefresh.storio.sqlite.operations.put.PreparedPut
import com.pushtorefresh.storio.sqlite.operations.put.PreparedPutObject
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import rx.Single

/**
 * On StorIOSQLite, c, h, j and s start the put, executeSQL, get and delete builders, and o gives
 * the low-level access; the same letters on other receivers below stand for other calls, so the
 * receiver type decides which one runs.
 */
fun StorIOSQLite.c(): PreparedPut.Builder = put()
fun StorIOSQLite.h(): PreparedExecuteSQL.Builder = executeSQL()
fun StorIOSQLite.j(): PreparedGet.Builder = get()
fun StorIOSQLite.o(): StorIOSQLite.LowLevel = lowLevel()
fun StorIOSQLite.s(): PreparedDelete.Builder = delete()
/**
 * For a transaction, call a() to begin, i() once every write has succeeded, then c() to end; when
 * c() runs without i() before it, SQLite rolls the writes back.
 */
fun StorIOSQLite.LowLevel.a() = beginTransaction()
fun StorIOSQLite.LowLevel.c() = endTransaction()
fun StorIOSQLite.LowLevel.d(query: RawQuery) = executeSQL(query)
fun StorIOSQLite.LowLevel.i() = setTransactionSuccessful()
fun StorIOSQLite.LowLevel.j(): SQLiteOpenHelper = sqliteOpenHelper()
/**
 * Each chain goes object or objects, then prepare, then asRxSingle; the returned Single does the
 * work only when subscribed, not when it is built.
 */
fun <T : Any> PreparedDelete.Builder.a(entity: T): PreparedDeleteObject.Builder<T> = `object`(entity)
fun <T> PreparedDelete.Builder.b(entities: Collection<T>): PreparedDeleteCollectionOfObjects.Builder<T> = objects(entities)
fun <T> PreparedDeleteObject.Builder<T>.a(): PreparedDeleteObject<T> = prepare()
fun <T> PreparedDeleteObject<T>.e(): Single<DeleteResult> = asRxSingle()
fun <T> PreparedDeleteCollectionOfObjects.Builder<T>.a(): PreparedDeleteCollectionOfObjects<T> = prepare()
/**
 * With true, the deletes of all the collection's objects run inside one transaction.
 */
fun <T> PreparedDeleteCollectionOfObjects.Builder<T>.b(useTransaction: Boolean): PreparedDeleteCollectionOfObjects.Builder<T> = useTransaction(useTransaction)
fun <T> PreparedDeleteCollectionOfObjects<T>.f(): Single<DeleteResults<T>> = asRxSingle()
fun PreparedExecuteSQL.Builder.a(query: RawQuery): PreparedExecuteSQL.CompleteBuilder = withQuery(query)
fun PreparedExecuteSQL.CompleteBuilder.a(): PreparedExecuteSQL = prepare()
fun PreparedExecuteSQL.d(): Single<Any> = asRxSingle()
fun <T> PreparedGet.Builder.a(type: Class<T>): PreparedGetListOfObjects.Builder<T> = listOfObjects(type)
fun <T> PreparedGet.Builder.b(type: Class<T>): PreparedGetObject.Builder<T> = `object`(type)
fun <T> PreparedGetObject.Builder<T>.a(query: RawQuery): PreparedGetObject.CompleteBuilder<T> = withQuery(query)
fun <T> PreparedGetObject.CompleteBuilder<T>.a(): PreparedGetObject<T> = prepare()
/**
 * executeAsBlocking runs the query on the calling thread and blocks it until done; it gives null
 * when no row matches.
 */
fun <T> PreparedGetObject<T>.a(): T? = executeAsBlocking()
fun <T> PreparedGetListOfObjects.Builder<T>.b(query: RawQuery): PreparedGetListOfObjects.CompleteBuilder<T> = withQuery(query)
fun <T> PreparedGetListOfObjects.CompleteBuilder<T>.a(): PreparedGetListOfObjects<T> = prepare()
/**
 * The resolver given here maps the rows of this one query in place of the resolver from the
 * registered type mapping.
 */
fun <T> PreparedGetListOfObjects.CompleteBuilder<T>.b(resolver: GetResolver<T>): PreparedGetListOfObjects.CompleteBuilder<T> = withGetResolver(resolver)
fun <T> PreparedGetListOfObjects<T>.f(): Single<List<T>> = asRxSingle()
/**
 * insertedId is null when the put updated an existing row instead of inserting a new one.
 */
fun PutResult.c(): Long? = insertedId()
fun <T : Any> PreparedPut.Builder.a(entity: T): PreparedPutObject.Builder<T> = `object`(entity)
fun <T> PreparedPutObject.Builder<T>.a(): PreparedPutObject<T> = prepare()
fun <T> PreparedPutObject<T>.e(): Single<PutResult> = asRxSingle()
fun DefaultStorIOSQLite.Builder.a(helper: SQLiteOpenHelper): DefaultStorIOSQLite.CompleteBuilder = sqliteOpenHelper(helper)
/**
 * Register each type's mapping before b() builds the instance; puts, gets and deletes of objects
 * whose type has neither a mapping nor an explicit resolver fail when they run.
 */
fun <T> DefaultStorIOSQLite.CompleteBuilder.a(type: Class<T>, mapping: SQLiteTypeMapping<T>): DefaultStorIOSQLite.CompleteBuilder = addTypeMapping(type, mapping)
fun DefaultStorIOSQLite.CompleteBuilder.b(): DefaultStorIOSQLite = build()
