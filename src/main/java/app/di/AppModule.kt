/*
 * Supplies application-wide objects to the dependency graph, using the App passed to the
 * constructor as the Context that most providers build from. Push support is chosen by probing the
 * device's services, and the session manager is tagged with a platform derived from the push
 * interactor it receives. Building the module also creates the metrics reporter at once. Many
 * providers are open, so a subclass can replace them.
 */
package app.di

import android.content.Context
import android.os.Build
import app.session.DeviceStatsCollector
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.sync2.AlertPreferences
import app.filter.ResourceStrings
import app.model.AppPlatform
import app.model.MakeAgreementRequestModel
import app.model.NewInspectionRequestModel
import app.model.SberAuthModel
import app.model.SystemInfo
import app.inspection2.MetricsReporter
import app.inspection2.PermissionHelper
import app.inspection2.PickerCallback
import app.inspection2.StackTraceLogInteractor
import app.inspection2.SystemInteractor
import dagger.Module
import dagger.Provides
import ru.bradavik.asko.App
import app.gms.StubPushInteractor
import app.hms.HuaweiPushInteractor

@Module
open class AppModule(private val application: App) {

    /**
     * Runs while the module is being constructed, so metrics reporting exists before the graph
     * asks for anything.
     */
    init {
        initAppServices()
    }

    /**
     * The platform follows the interactor that was chosen. A HuaweiPushInteractor gives huawei,
     * and anything else, including StubPushInteractor, gives android.
     */
    @Provides
    open fun provideAppState(preferencesManager: PreferenceStore,
                        pushInteractor: PickerCallback,
                        context: Context) = SessionManager(
        preferencesManager, pushInteractor, context,
        if (pushInteractor is HuaweiPushInteractor)
            AppPlatform.huawei
        else AppPlatform.android
    )

    /**
     * Play services are checked first, so a device with both services gets the stub. The Huawei
     * interactor is used only when Play services are missing and Huawei services are present.
     */
    @Provides
    fun providePushInteractor(context: Context, systemInteractor: SystemInteractor): PickerCallback = when {
        systemInteractor.isPlayServicesAvailable() -> StubPushInteractor()
        systemInteractor.isHuaweiServicesAvailable() -> HuaweiPushInteractor(context)
        else -> StubPushInteractor()
    }

    /**
     * Only the OS release and the device string come from the running device; the other two fields
     * are fixed strings.
     */
    @Provides
    open fun provideSystemInfo(): SystemInfo {
        val version = Build.VERSION.RELEASE
        // Joins manufacturer and model with a single space.
        val device = Build.MANUFACTURER + " " + Build.MODEL
        return SystemInfo("3.0.7.2", "Android", version, device)
    }

    @Provides
    open fun initAppServices() = MetricsReporter.create(application)

    /**
     * The App instance itself is the Context given to every provider that asks for one.
     */
    @Provides
    fun provideContext() = application as Context

    @Provides
    open fun provideStackTraceLogInteractor() = StackTraceLogInteractor(false)

    /**
     * AppComponent holds one model of each per graph, so the screens of a flow share it.
     */
    @Provides
    fun provideDefaultConfig() = MakeAgreementRequestModel()

    @Provides
    fun provideDefaultRecord() = NewInspectionRequestModel()

    @Provides
    open fun providePermissionInteractor(context: Context) = PermissionHelper(context)

    @Provides
    fun providePermissionManager(context: Context, permissionInteractor: PermissionHelper) = DeviceStatsCollector(context, permissionInteractor)

    @Provides
    fun providePreferencesManager(context: Context) = PreferenceStore(PreferenceKeys.preferencesName(), context)

    @Provides
    open fun provideDefaultSession() = SberAuthModel()

    @Provides
    open fun provideRouter() = AlertPreferences()

    @Provides
    open fun provideConnectivityMonitor(context: Context) = ResourceStrings(context)

    @Provides
    open fun provideSystemInteractor(context: Context) = SystemInteractor(context)
}
