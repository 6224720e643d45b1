/*
 * Obtains a NetworkClient from ErrorReportModule, which receives a Context, a
 * StackTraceLogInteractor, a LogInteractor, a SystemInfo and a SessionManager. All five providers
 * are resolved inside get() in that order, so merely creating this factory builds none of them.
 * The returned client is whatever the module method yields; this class caches nothing, leaving
 * reuse to the module or to scoping applied outside.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.ErrorReportModule;
import app.inspection2.LogInteractor;
import app.inspection2.StackTraceLogInteractor;
import app.model.SystemInfo;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Calls ErrorReportModule.provideErrorReporter() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class ErrorReportModule_ProvideErrorReporterFactory implements Factory<NetworkClient> {
    private final ErrorReportModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StackTraceLogInteractor> stackTraceLogInteractorProvider;
    private final Provider<LogInteractor> logInteractorProvider;
    /**
     * Named as a system info model and typed SystemInfo; it goes fourth to the module method.
     */
    private final Provider<SystemInfo> systemInfoModelProvider;
    private final Provider<SessionManager> appStateProvider;

    private ErrorReportModule_ProvideErrorReporterFactory(ErrorReportModule module, Provider<Context> contextProvider, Provider<StackTraceLogInteractor> stackTraceLogInteractorProvider, Provider<LogInteractor> logInteractorProvider, Provider<SystemInfo> systemInfoModelProvider, Provider<SessionManager> appStateProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stackTraceLogInteractorProvider = stackTraceLogInteractorProvider;
        this.logInteractorProvider = logInteractorProvider;
        this.systemInfoModelProvider = systemInfoModelProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public NetworkClient get() {
        // A provider that throws stops the call before ErrorReportModule runs, after those to its
        // left have already been resolved; a null module field surfaces as a NullPointerException
        // inside provideErrorReporter once all five are resolved.
        return provideErrorReporter(module, contextProvider.get(), stackTraceLogInteractorProvider.get(), logInteractorProvider.get(), systemInfoModelProvider.get(), appStateProvider.get());
    }

    public static ErrorReportModule_ProvideErrorReporterFactory create(ErrorReportModule module, Provider<Context> contextProvider, Provider<StackTraceLogInteractor> stackTraceLogInteractorProvider, Provider<LogInteractor> logInteractorProvider, Provider<SystemInfo> systemInfoModelProvider, Provider<SessionManager> appStateProvider) {
        return new ErrorReportModule_ProvideErrorReporterFactory(module, contextProvider, stackTraceLogInteractorProvider, logInteractorProvider, systemInfoModelProvider, appStateProvider);
    }

    /**
     * Can be called directly when all five dependencies are at hand, bypassing the providers.
     */
    public static NetworkClient provideErrorReporter(ErrorReportModule instance, Context context, StackTraceLogInteractor stackTraceLogInteractor, LogInteractor logInteractor, SystemInfo systemInfoModel, SessionManager appState) {
        return instance.provideErrorReporter(context, stackTraceLogInteractor, logInteractor, systemInfoModel, appState);
    }
}
