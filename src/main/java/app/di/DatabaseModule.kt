/*
 * Builds the StorIO SQLite databases that hold the app's data: a main database whose file name
 * comes from GalleryFileStorage, and a separate log database in log.db. Each is built from a
 * SqlScriptOpenHelper with its own version and script prefix, plus entity classes paired with
 * table or DAO objects, and is then wrapped in a StorIoDbClient. The main client is migrated
 * before any caller receives it.
 */
package app.di

import android.content.Context
import app.database.DatabaseMigrator
import app.database.SqlScriptOpenHelper
import app.database.StorIoDbClient
import app.inspection2.GalleryFileStorage
import app.session.SessionManager
import app.storage.CompanyEntity
import app.storage.CompanyTable
import app.storage.FormEntity
import app.storage.FormTable
import app.storage.InspectionDao
import app.storage.InspectionDetailEntity
import app.storage.InspectionDetailTable
import app.storage.InspectionEntity
import app.storage.InspectionExtraTable
import app.storage.InspectionListEntity
import app.storage.InspectionListTable
import app.storage.InspectionNetworkQueryEntity
import app.storage.InspectionNetworkQueryTable
import app.storage.InspectionProcessEntity
import app.storage.InspectionProcessMetaNetworkQueryEntity
import app.storage.InspectionProcessNetworkQueryDao
import app.storage.InspectionProcessNetworkQueryEntity
import app.storage.InspectionProcessTable
import app.storage.InspectionSearchDao
import app.storage.InspectionSearchEntity
import app.storage.InspectionSearchTable
import app.storage.InsureTypeEntity
import app.storage.LogEntity
import app.storage.LogTable
import app.storage.MediaCacheEntity
import app.storage.MediaCacheTable
import app.storage.MetaNetworkQueryTable
import app.storage.NotificationDao
import app.storage.NotificationEntity
import app.storage.NotificationNetworkQueryDao
import app.storage.NotificationNetworkQueryEntity
import app.storage.NotificationNetworkQueryTable
import app.storage.ProcessFormEntity
import app.storage.ProcessResultEntity
import app.storage.ProcessResultTable
import app.storage.ProcessStepEntity
import app.storage.ProcessStepTable
import app.storage.ScreenshotDao
import app.storage.ScreenshotEntity
import app.storage.SearchVariantDao
import app.storage.SearchVariantEntity
import app.storage.ServiceCompanyEntity
import app.storage.ServiceCompanyTable
import app.storage.ServiceEntity
import app.storage.ServiceFeatureEntity
import app.storage.ServiceFeatureTable
import app.storage.ServiceNoDeleteWarningDao
import app.storage.ServiceNoDeleteWarningEntity
import app.storage.ServiceStatusListDao
import app.storage.ServiceStatusListEntity
import app.storage.ServiceTable
import app.storage.SessionEntity
import app.storage.SessionTable
import app.storage.SettingsNetworkQueryEntity
import app.storage.SettingsNetworkQueryTable
import app.storage.StatusEntity
import app.storage.StatusTable
import app.storage.UnSentChunkFileEntity
import app.storage.UnSentFile
import app.storage.UnSentFileDao
import app.storage.UnsentVideoFile
import app.storage.UnsentVideoFileTable
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import app.names.*
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {

    /**
     * Also called directly from createMainStorage, which passes the name from GalleryFileStorage,
     * so the main file name is decided there.
     */
    @Provides
    fun createDatabase(context: Context, dbName: String): DefaultStorIOSQLite {
        // Passes version 66 and the prefix alter_v to the open helper. The log database passes its
        // own pair, 2 and log_alter_v, so the two databases are versioned separately.
        val sqlHelper = SqlScriptOpenHelper(context, 66, dbName, "alter_v")
        // Each entity class appears once here, paired with one table or DAO object. The session,
        // log and screenshot entities are paired only in the log database below.
        return DefaultStorIOSQLite.builder()
            .a(sqlHelper)
            .a(UnSentFile::class.java, UnSentFileDao())
            .a(UnsentVideoFile::class.java, UnsentVideoFileTable())
            .a(UnSentChunkFileEntity::class.java, InspectionExtraTable())
            .a(ServiceEntity::class.java, ServiceTable())
            .a(InsureTypeEntity::class.java, InspectionSearchTable())
            .a(ServiceCompanyEntity::class.java, ServiceCompanyTable())
            .a(CompanyEntity::class.java, CompanyTable())
            .a(FormEntity::class.java, FormTable())
            .a(ProcessStepEntity::class.java, ProcessStepTable())
            .a(InspectionEntity::class.java, InspectionDao())
            .a(InspectionNetworkQueryEntity::class.java, InspectionNetworkQueryTable())
            .a(InspectionProcessEntity::class.java, InspectionProcessTable())
            .a(InspectionProcessNetworkQueryEntity::class.java, InspectionProcessNetworkQueryDao())
            .a(InspectionProcessMetaNetworkQueryEntity::class.java, MetaNetworkQueryTable())
            .a(SettingsNetworkQueryEntity::class.java, SettingsNetworkQueryTable())
            .a(InspectionListEntity::class.java, InspectionListTable())
            .a(InspectionDetailEntity::class.java, InspectionDetailTable())
            .a(ProcessFormEntity::class.java, NotificationNetworkQueryTable())
            .a(StatusEntity::class.java, StatusTable())
            .a(InspectionSearchEntity::class.java, InspectionSearchDao())
            .a(SearchVariantEntity::class.java, SearchVariantDao())
            .a(ServiceFeatureEntity::class.java, ServiceFeatureTable())
            .a(ServiceNoDeleteWarningEntity::class.java, ServiceNoDeleteWarningDao())
            .a(MediaCacheEntity::class.java, MediaCacheTable())
            .a(ServiceStatusListEntity::class.java, ServiceStatusListDao())
            .a(NotificationEntity::class.java, NotificationDao())
            .a(NotificationNetworkQueryEntity::class.java, NotificationNetworkQueryDao())
            .a(ProcessResultEntity::class.java, ProcessResultTable())
            .b()
    }

    /**
     * The user id is read from the session once, while the client is built. A client made earlier
     * keeps the value it read at that time.
     */
    @Provides
    fun createMainStorage(context: Context, filePathInteractor: GalleryFileStorage, appState: SessionManager): StorIoDbClient =
        StorIoDbClient(createDatabase(context, filePathInteractor.databaseName()), appState.getCurrentUserId())
            .also {
                // Migration runs right after the client is built and before it is returned,
                // because also yields the receiver. AppComponent holds one client per graph.
                DatabaseMigrator(context, appState).migrate(it)
            }

    /**
     * Uses the fixed file log.db, independent of GalleryFileStorage. It passes 0 where the main
     * client passes the current user id, so this value does not change with the signed-in user. No
     * migration runs on this client.
     */
    @Provides
    fun createLogDatabase(context: Context): StorIoDbClient =
        StorIoDbClient(
            DefaultStorIOSQLite.builder()
                .a(SqlScriptOpenHelper(context, 2, "log.db", "log_alter_v"))
                .a(SessionEntity::class.java, SessionTable())
                .a(LogEntity::class.java, LogTable())
                .a(ScreenshotEntity::class.java, ScreenshotDao())
                .b(),
            0
        )
}
