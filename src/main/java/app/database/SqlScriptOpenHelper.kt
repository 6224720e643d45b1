/*
 * Builds and upgrades an SQLite database by running raw-resource SQL scripts named from a prefix
 * and a version number. onCreate runs every script from 0 up to the helper's version, while
 * onUpgrade runs only those from the old version on. runMigrations reads each script through
 * readScript, splits it on semicolons and executes the pieces in order. A version with no matching
 * raw resource is skipped.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SqlScriptOpenHelper(
    private val context: Context,
    private val version: Int,
    dbName: String,
    private val prefix: String
) : SQLiteOpenHelper(context, dbName, null, version, null) {

    /**
     * Joins the script's lines into one string, dropping text from "-- " to the end of the line
     * and dropping blank lines, and follows each kept line with one space; a read error yields an
     * empty string, so that version runs nothing.
     */
    private fun readScript(context: Context, resourceId: Int): String {
        val inputStream = context.resources.openRawResource(resourceId)
        val streamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(streamReader)
        val builder = StringBuilder()
        try {
            var line = bufferedReader.readLine()
            while (line != null) {
                var line2 = line.replace(Regex("-- .*"), "")
                line2 = line2.trim { it <= ' ' }
                if (line2.isNotEmpty()) {
                    builder.append("$line2 ")
                }
                line = bufferedReader.readLine()
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        } finally {
            bufferedReader.close()
        }

        return builder.toString()
    }

    // Executes the raw SQL script named prefix + version for every version in [oldVersion, newVersion).
    private fun runMigrations(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val lastVersion = newVersion - 1
        if (oldVersion > lastVersion) return
        // A failing statement stops all remaining scripts, and the error is printed and rethrown.
        // The open then fails, so the helper does not record the new version.
        try {
            for (version in oldVersion..lastVersion) {
                // With prefix "migration_" and an upgrade from 3 to 5, this looks up migration_3
                // and then migration_4.
                val resId = prefix + version.toString()
                val identifier = context.resources.getIdentifier(resId, "raw", context.packageName)
                if (identifier > 0) {
                    val script = readScript(context, identifier)
                    val sqlCommands = script.split(Regex(";"))
                    // Drops trailing empty pieces; a script "a; b; " splits into "a", " b" and "
                    // ", and the last piece, all spaces, is skipped below.
                    val lastIndex = sqlCommands.indexOfLast { it.isNotEmpty() }
                    val actualSqlCommands = if (lastIndex != -1){
                        sqlCommands.subList(0, lastIndex+1)
                    } else {
                        emptyList()
                    }
                    for (sql in actualSqlCommands) {
                        if (sql.replace(" ", "").isEmpty()) continue
                        database.execSQL(sql)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        runMigrations(db, 0, version)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        runMigrations(db, oldVersion, newVersion)
    }
}
