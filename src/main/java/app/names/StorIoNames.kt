// StorIO 1.13 members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.database.sqlite.SQLiteOpenHelper
import com.pushtorefresh.storio.sqlite.StorIOSQLite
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
import com.pushtorefresh.storio.sqlite.queries.RawQuery

fun StorIOSQLite.e(): PreparedDelete.Builder = delete()
fun StorIOSQLite.j(): PreparedGet.Builder = get()
fun StorIOSQLite.o(): StorIOSQLite.LowLevel = lowLevel()
fun StorIOSQLite.LowLevel.a() = beginTransaction()
fun StorIOSQLite.LowLevel.c() = endTransaction()
fun StorIOSQLite.LowLevel.d(query: RawQuery) = executeSQL(query)
fun StorIOSQLite.LowLevel.i() = setTransactionSuccessful()
fun StorIOSQLite.LowLevel.j(): SQLiteOpenHelper = sqliteOpenHelper()
fun <T : Any> PreparedDelete.Builder.a(entity: T): PreparedDeleteObject.Builder<T> = `object`(entity)
fun <T> PreparedDelete.Builder.b(entities: Collection<T>): PreparedDeleteCollectionOfObjects.Builder<T> = objects(entities)
fun PreparedExecuteSQL.Builder.a(query: RawQuery): PreparedExecuteSQL.CompleteBuilder = withQuery(query)
fun <T> PreparedGet.Builder.b(type: Class<T>): PreparedGetObject.Builder<T> = `object`(type)
fun <T> PreparedGetObject.Builder<T>.a(query: RawQuery): PreparedGetObject.CompleteBuilder<T> = withQuery(query)
fun <T> PreparedGetObject.CompleteBuilder<T>.a(): PreparedGetObject<T> = prepare()
fun <T> PreparedGetObject<T>.a(): T? = executeAsBlocking()
fun <T> PreparedGetListOfObjects.Builder<T>.b(query: RawQuery): PreparedGetListOfObjects.CompleteBuilder<T> = withQuery(query)
fun <T> PreparedGetListOfObjects.CompleteBuilder<T>.b(resolver: GetResolver<T>): PreparedGetListOfObjects.CompleteBuilder<T> = withGetResolver(resolver)
fun <T : Any> PreparedPut.Builder.a(entity: T): PreparedPutObject.Builder<T> = `object`(entity)
