package ru.bradavik.asko

import app.di.AppComponent
import app.di.AppModule
import app.di.ContextModule
import app.di.DaggerAppComponent
import app.di.DatabaseModule
import app.di.ErrorReportModule
import app.imaging.ImageCompressor
import app.inspection2.LocalizedStrings
import app.inspection2.MetricsReporter
import ba.f_2
import io.realm.Realm
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject
import y1.b_2

class App : b_2() {

    @Inject
    lateinit var metricaInteractor: cb.a_2<MetricsReporter>

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    val appComponent: AppComponent
        get() = component

    override fun onCreate() {
        super.onCreate()
        y1.a_2.l(this)
        // Realm must be initialised before anything opens a Realm.
        Realm.init(this)
        // component lives in the companion, so appComponent throws until this assignment has run.
        component = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .errorReportModule(ErrorReportModule())
                .contextModule(ContextModule(this))
                .databaseModule(DatabaseModule())
                .build()
        // Injection fills metricaInteractor, which the error handler below reads through get().
        component.injectApp(this)

        pa.a_2.s { throwable ->
            throwable.printStackTrace()
            var error = throwable
            // Unwrapping comes first, so the checks below classify the real cause.
            if (error is f_2) {
                // report the wrapped cause instead of the wrapper
                error = error.cause ?: error
            }
            if (error is IOException || error is SocketException) {
                // fine, irrelevant network problem or API that throws on cancellation
                return@s
            }
            if (error is InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return@s
            }
            if (error is NullPointerException || error is IllegalArgumentException) {
                // that's likely a bug in the application
                Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), error)
                        ?: metricaInteractor.get().reportError2("RxJavaPlugins uncaughtExceptionHandler", error)
                return@s
            }
            if (error is IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), error)
                        ?: metricaInteractor.get().reportError2("RxJavaPlugins uncaughtExceptionHandler", error)
                return@s
            }

            // All remaining errors are only reported and never rethrown.
            metricaInteractor.get().reportError2("Undeliverable exception", error)
        }
        ImageCompressor.compress(this)
    }

    companion object {
        /**
         * Static so that code without an App instance can reach the graph.
         */
        lateinit var component: AppComponent
    }
}
