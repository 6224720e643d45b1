/*
 * Provides the network client and a FileDownloader.
 */
package app.di

import android.content.Context
import app.inspection2.LogInteractor
import app.inspection2.StackTraceLogInteractor
import app.model.SystemInfo
import app.network.FileDownloader
import app.network.NetworkClient
import app.session.SessionManager
import dagger.Module
import dagger.Provides
import ru.calcul.resoleasing.R

@Module
class ErrorReportModule {

    /**
     * The base URL is read from the session when the client is provided, and the API key comes
     * from string resources. A base URL changed later is not seen by a client that was already
     * built.
     */
    @Provides
    fun provideErrorReporter(context: Context,
                             stackTraceLogInteractor: StackTraceLogInteractor, logInteractor: LogInteractor, systemInfoModel: SystemInfo, appState: SessionManager) =
        NetworkClient(appState.getBaseUrl(), context.resources.getString(R.string.api_key), stackTraceLogInteractor, logInteractor, systemInfoModel)

    @Provides
    fun provideErrorLogger() = FileDownloader()

}
