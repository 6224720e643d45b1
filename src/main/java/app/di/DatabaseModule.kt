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
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {

    @Provides
    fun createDatabase(context: Context, dbName: String): DefaultStorIOSQLite {
        // The main and log databases each pass their own number and script prefix to the helper.
        // The log database uses 2 and log_alter_v.
        val sqlHelper = SqlScriptOpenHelper(context, 66, dbName, "alter_v")
        return DefaultStorIOSQLite.builder()
            .sqliteOpenHelper(sqlHelper)
            .addTypeMapping(UnSentFile::class.java, UnSentFileDao())
            .addTypeMapping(UnsentVideoFile::class.java, UnsentVideoFileTable())
            .addTypeMapping(UnSentChunkFileEntity::class.java, InspectionExtraTable())
            .addTypeMapping(ServiceEntity::class.java, ServiceTable())
            .addTypeMapping(InsureTypeEntity::class.java, InspectionSearchTable())
            .addTypeMapping(ServiceCompanyEntity::class.java, ServiceCompanyTable())
            .addTypeMapping(CompanyEntity::class.java, CompanyTable())
            .addTypeMapping(FormEntity::class.java, FormTable())
            .addTypeMapping(ProcessStepEntity::class.java, ProcessStepTable())
            .addTypeMapping(InspectionEntity::class.java, InspectionDao())
            .addTypeMapping(InspectionNetworkQueryEntity::class.java, InspectionNetworkQueryTable())
            .addTypeMapping(InspectionProcessEntity::class.java, InspectionProcessTable())
            .addTypeMapping(InspectionProcessNetworkQueryEntity::class.java, InspectionProcessNetworkQueryDao())
            .addTypeMapping(InspectionProcessMetaNetworkQueryEntity::class.java, MetaNetworkQueryTable())
            .addTypeMapping(SettingsNetworkQueryEntity::class.java, SettingsNetworkQueryTable())
            .addTypeMapping(InspectionListEntity::class.java, InspectionListTable())
            .addTypeMapping(InspectionDetailEntity::class.java, InspectionDetailTable())
            .addTypeMapping(ProcessFormEntity::class.java, NotificationNetworkQueryTable())
            .addTypeMapping(StatusEntity::class.java, StatusTable())
            .addTypeMapping(InspectionSearchEntity::class.java, InspectionSearchDao())
            .addTypeMapping(SearchVariantEntity::class.java, SearchVariantDao())
            .addTypeMapping(ServiceFeatureEntity::class.java, ServiceFeatureTable())
            .addTypeMapping(ServiceNoDeleteWarningEntity::class.java, ServiceNoDeleteWarningDao())
            .addTypeMapping(MediaCacheEntity::class.java, MediaCacheTable())
            .addTypeMapping(ServiceStatusListEntity::class.java, ServiceStatusListDao())
            .addTypeMapping(NotificationEntity::class.java, NotificationDao())
            .addTypeMapping(NotificationNetworkQueryEntity::class.java, NotificationNetworkQueryDao())
            .addTypeMapping(ProcessResultEntity::class.java, ProcessResultTable())
            .build()
    }

    @Provides
    fun createMainStorage(context: Context, filePathInteractor: GalleryFileStorage, appState: SessionManager): StorIoDbClient =
        StorIoDbClient(createDatabase(context, filePathInteractor.databaseName()), appState.getCurrentUserId())
            .also {
                // Migration runs right after the client is built and before it is returned,
                // because also yields the receiver. AppComponent holds one client per graph.
                DatabaseMigrator(context, appState).migrate(it)
            }

    @Provides
    fun createLogDatabase(context: Context): StorIoDbClient =
        StorIoDbClient(
            DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(SqlScriptOpenHelper(context, 2, "log.db", "log_alter_v"))
                .addTypeMapping(SessionEntity::class.java, SessionTable())
                .addTypeMapping(LogEntity::class.java, LogTable())
                .addTypeMapping(ScreenshotEntity::class.java, ScreenshotDao())
                .build(),
            0
        )
}
