/*
 * Picks which SQLite database the shared StorIoDbClient should use for the signed-in user, moving
 * from the common database.db to a per-user database_<id>.db. migrate decides from the client's
 * current database name. prepareDatabase switches only when hasUnsentData finds no unsent rows for
 * the user, and it blocks while that check runs. Instances are cached in the client by key: 0 for
 * the common database and the user id for the user's own.
 */
package app.database

import android.content.Context
import android.database.Cursor
import app.di.DatabaseModule
import app.session.SessionManager
import rx.Observable
import app.names.*

class DatabaseMigrator(
    private val context: Context,
    private val appState: SessionManager
) {

    private fun prepareDatabase(dbClient: StorIoDbClient, userId: Int) {
        // Blocks the calling thread until all four counts arrive; any unsent row keeps the user on
        // the current database.
        val hasUnsentData = hasUnsentData(dbClient, userId)
            .toBlocking()
            .first() as Boolean

        if (hasUnsentData) return

        val byVersion = dbClient.getStorIoByVersion(userId)
        if (byVersion == null) {
            dbClient.setStorIo(DatabaseModule().createDatabase(context, "database_$userId.db"), userId)
        } else {
            dbClient.setStorIo(byVersion, userId)
        }

        // Runs only after a switch to the per-user database; it clears the saved config and turns
        // analytics on.
        appState.saveConfig(null)
        appState.setAnalyticsEnabled(true)
    }

    private fun hasUnsentData(dbClient: StorIoDbClient, userId: Int): Observable<Boolean> {
        val tables = listOf(
            "InspectionNetworkQuery",
            "InspectionProcessMetaNetworkQuery",
            "InspectionProcessNetworkQuery",
            "UnSentFile"
        )
        val counts = tables.map { table ->
            dbClient.queryObjectsMapped(
                "SELECT COUNT(*) FROM $table WHERE userId = ? AND isSent = 0",
                CountMapper,
                Int::class.java,
                userId
            ).map { it.firstOrNull() ?: 0 }
        }
        // zip waits for one count per table; for example, counts 0, 2, 0, 0 give true.
        return Observable.zip(counts) { os ->
            val list = os.map { it as Int }
            list.isNotEmpty() && list.any { it > 0 }
        }
    }

    fun migrate(dbDataClient: StorIoDbClient) {
        val userId = appState.getCurrentUserId()
        // A user id of zero or less leaves the database unchanged.
        if (userId <= 0) return

        // A null or any other name falls to the else branch, which first returns to database.db
        // under key 0.
        when (dbDataClient.databaseName2) {
            "database.db" -> prepareDatabase(dbDataClient, userId)
            "database_$userId.db" -> Unit
            else -> {
                val byVersion = dbDataClient.getStorIoByVersion(0)
                if (byVersion == null) {
                    dbDataClient.setStorIo(DatabaseModule().createDatabase(context, "database.db"), 0)
                } else {
                    dbDataClient.setStorIo(byVersion, 0)
                }
                prepareDatabase(dbDataClient, userId)
            }
        }
    }

    private object CountMapper : Function1<Cursor, Int> {
        override fun invoke(cursor: Cursor): Int {
            return cursor.getInt(0)
        }
    }
}
