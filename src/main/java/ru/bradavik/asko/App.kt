/*
 * Application class that initialises Realm, builds the dependency component and injects itself
 * from it. The component is stored in a companion field so other code can reach it globally. It
 * then installs a global RxJava error hook. The hook logs every error, ignores I/O and
 * interruption errors, and passes NullPointerException, IllegalArgumentException and
 * IllegalStateException to the thread's uncaught exception handler. All other errors are reported
 * through the metrics reporter.
 */
package ru.bradavik.asko

import app.di.AppComponent
import app.di.AppInjector
import app.di.AppModule
import app.di.ContextModule
import app.di.DatabaseModule
import app.di.ErrorReportModule
import app.imaging.ImageCompressor
import app.inspection2.LocalizedStrings
import app.inspection2.MetricsReporter
import rx.exceptions.OnErrorNotImplementedException
import rx.plugins.RxJavaHooks
import io.realm.Realm
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class App : MultiDexApplication() {

    @Inject
    lateinit var metricaInteractor: dagger.Lazy<MetricsReporter>

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    val appComponent: AppInjector
        get() = component

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        Realm.init(this)
        component = AppComponent.builder()
                .appModule(AppModule(this))
                .errorReportModule(ErrorReportModule())
                .contextModule(ContextModule(this))
                .databaseModule(DatabaseModule())
                .build()
        // Injection must come after the build above. The error hook below uses metricaInteractor,
        // which stays uninitialised until this call.
        component.inject(this)

        RxJavaHooks.setOnError { throwable ->
            throwable.printStackTrace()
            var error = throwable
            if (error is OnErrorNotImplementedException) {
                // report the wrapped cause instead of the wrapper
                error = error.cause ?: error
            }
            if (error is IOException || error is SocketException) {
                // fine, irrelevant network problem or API that throws on cancellation
                return@setOnError
            }
            if (error is InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return@setOnError
            }
            // If the thread has no handler, the safe call yields null and the Elvis branch reports
            // the error instead, so it is never silently dropped.
            if (error is NullPointerException || error is IllegalArgumentException) {
                // that's likely a bug in the application
                Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), error)
                        ?: metricaInteractor.get().reportError2("RxJavaPlugins uncaughtExceptionHandler", error)
                return@setOnError
            }
            if (error is IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                Thread.currentThread().uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), error)
                        ?: metricaInteractor.get().reportError2("RxJavaPlugins uncaughtExceptionHandler", error)
                return@setOnError
            }

            // Any remaining type, such as a RuntimeException not matched above, is only reported
            // and not rethrown.
            metricaInteractor.get().reportError2("Undeliverable exception", error)
        }
        ImageCompressor.compress(this)
    }

    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var component: AppInjector
    }
}
