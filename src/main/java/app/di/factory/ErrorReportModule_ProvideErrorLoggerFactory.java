package app.di.factory;

import dagger.internal.Factory;

import app.di.ErrorReportModule;
import app.network.FileDownloader;

/**
 * Calls ErrorReportModule.provideErrorLogger() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class ErrorReportModule_ProvideErrorLoggerFactory implements Factory<FileDownloader> {
    private final ErrorReportModule module;

    private ErrorReportModule_ProvideErrorLoggerFactory(ErrorReportModule module) {
        this.module = module;
    }

    @Override
    public FileDownloader get() {
        return provideErrorLogger(module);
    }

    public static ErrorReportModule_ProvideErrorLoggerFactory create(ErrorReportModule module) {
        return new ErrorReportModule_ProvideErrorLoggerFactory(module);
    }

    public static FileDownloader provideErrorLogger(ErrorReportModule instance) {
        return instance.provideErrorLogger();
    }
}
