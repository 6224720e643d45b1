/*
 * Provides core shared objects: an inspection loading bus, a config source chosen by probing push
 * services, a pair of RxJava schedulers and the message bus.
 */
package app.di

import app.filter.SchedulerProvider
import dagger.Module
import dagger.Provides
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.inspection2.InspectionLoadingBus
import app.inspection2.SystemInteractor
import app.inspection2.ConfigSource
import app.gms.StubConfigSource
import app.hms.HuaweiConfigSource

@Module
class CoreModule {

    @Provides
    fun provideCoreInteractor() = InspectionLoadingBus()

    /**
     * Uses the same order as the push interactor: Play services win, and Huawei is used only when
     * Play services are missing.
     */
    @Provides
    fun provideSystemPushService(systemInteractor: SystemInteractor): ConfigSource = when {
        systemInteractor.isPlayServicesAvailable() -> StubConfigSource()
        systemInteractor.isHuaweiServicesAvailable() -> HuaweiConfigSource()
        else -> StubConfigSource()
    }

    /**
     * The first scheduler is the Android main thread; the second starts a new thread for each unit
     * of work.
     */
    @Provides
    fun provideSchedulers() = SchedulerProvider(
        AndroidSchedulers.mainThread(),
        Schedulers.newThread()
    )

    /**
     * AppComponent holds one bus per graph, so posts reach every observer of the graph.
     */
    @Provides
    fun provideEventBus(): MessageBus = MessageBus()
}
