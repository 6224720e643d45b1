package app.di;

import android.content.Context;

import ui.base.AgreementInjector;
import ui.base.AppUpdateInjector;
import ui.base.CallSupportFragmentInjector;
import ui.base.CameraDocumentInjector;
import ui.base.ChangeLanguageInjector;
import ui.base.CheckboxesInjector;
import ui.base.ConnectionSettingsInjector;
import ui.base.ContractInjector;
import ui.base.ErrorInjector;
import ui.base.FeedbackInjector;
import ui.base.FormApproveInjector;
import ui.base.GroupInjector;
import ui.base.GroupEditInjector;
import ui.base.InspectionAgreementInjector;
import ui.base.InspectionAgreementVerifyInjector;
import ui.base.InspectionDetailInjector;
import ui.base.InspectionDynamicInjector;
import ui.base.InspectionFixingInjector;
import ui.base.InspectionNotPossibleInjector;
import ui.base.InspectionPersonInjector;
import ui.base.InstructionFormInjector;
import ui.base.InstructionResultInjector;
import ui.base.MainInjector;
import ui.base.MakeAgreementInjector;
import ui.base.MakeAgreementEditFieldInjector;
import ui.base.MakeAgreementFormChangesInjector;
import ui.base.MakeAgreementTypeInjector;
import ui.base.MultiInspectionStructureInjector;
import ui.base.NewInspection2Injector;
import ui.base.NewInspectionActionInjector;
import ui.base.NewInspectionInjector;
import ui.base.NewInspectionCallInjector;
import ui.base.NewInspectionInfoInjector;
import ui.base.NewInspectionProcessInjector;
import ui.base.PanoramaViewerInjector;
import ui.base.ProcessInjector;
import ui.base.ProcessFileInjector;
import ui.base.ProcessGPSInjector;
import ui.base.ProcessTutorialInjector;
import ui.base.ResetPasswordInjector;
import ui.base.ResetPasswordVerifyInjector;
import ui.base.SberApp2AppInjector;
import ui.base.SberIdResultInjector;
import ui.base.SberIdSignUpInjector;
import ui.base.SelectCarDataInjector;
import ui.base.SelectProcessTypeInjector;
import ui.base.SelectStepInjector;
import ui.base.SelectUnCompletedProcessInjector;
import ui.base.SelectorInjector;
import ui.base.ShareInspectionInjector;
import ui.base.SignUpInjector;
import ui.base.SignUpVerifyInjector;
import ui.base.UserProfileInjector;
import ui.base.UserRuleInjector;

import app.config.ServiceUiRule;

import ui.base.CameraHintInjector;
import app.view.SharedView;
import ui.base.SharedViewInjector;

import app.session.PreferenceStore;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;

import app.inspection.InspectionNetworkQueryRepository;
import app.di.factory.InspectionNetworkQueryRepository_Factory;
import app.inspection.MediaCacheRepository;
import app.di.factory.MediaCacheRepository_Factory;
import app.inspection.ServiceFormRepository;
import app.di.factory.ServiceFormRepository_Factory;
import app.inspection.InsureTypeRepository;
import app.di.factory.InsureTypeRepository_Factory;
import app.inspection.ServiceCompanyRepository;
import app.di.factory.ServiceCompanyRepository_Factory;
import app.inspection.InspectionProcessRepository2;
import app.di.factory.InspectionProcessRepository2_Factory;
import app.inspection.ProcessRepository;
import app.di.factory.ProcessRepository_Factory;
import app.inspection.ProcessResultManager;
import app.di.factory.ProcessResultManager_Factory;
import app.inspection.StatusRepository;
import app.di.factory.StatusRepository_Factory;
import app.inspection.NotificationNetworkQueryRepository;
import app.di.factory.NotificationNetworkQueryRepository_Factory;
import app.inspection.NoDeleteWarningRepository;
import app.di.factory.NoDeleteWarningRepository_Factory;
import app.inspection.InspectionRepository;
import app.di.factory.InspectionRepository_Factory;
import app.inspection.InspectionProcessRepository;
import app.di.factory.InspectionProcessRepository_Factory;
import app.inspection.NotificationRepository;
import app.di.factory.NotificationRepository_Factory;
import app.inspection.ServiceFeatureRepository;
import app.di.factory.ServiceFeatureRepository_Factory;
import app.inspection.InspectionSearchRepository;
import app.di.factory.InspectionSearchRepository_Factory;
import app.inspection.ServiceRepository;
import app.di.factory.ServiceRepository_Factory;
import app.inspection.SettingsNetworkQueryRepository;
import app.di.factory.SettingsNetworkQueryRepository_Factory;
import app.inspection.SearchVariantRepository;
import app.di.factory.SearchVariantRepository_Factory;
import app.inspection.ServiceStatusRepository;
import app.di.factory.ServiceStatusRepository_Factory;

import app.database.StorIoDbClient;
import app.database.DatabaseMigrator;

import ui.base.ConfirmDeleteAccountInjector;

import app.inspection2.InspectionsPresenter;
import app.di.factory.InspectionsPresenter_Factory;
import app.inspection2.InstallReferrerProvider;
import app.inspection2.AuthInteractor;
import app.di.factory.AuthInteractor_Factory;
import app.inspection2.SizeCalculator;
import app.di.factory.SizeCalculator_Factory;
import app.inspection2.GalleryFileStorage;
import app.di.factory.GalleryFileStorage_Factory;
import app.inspection2.StackTraceLogInteractor;
import app.inspection2.PickerCallback;
import app.inspection2.InspectionLoadingBus;
import app.inspection2.LocalizedStrings;
import app.di.factory.LocalizedStrings_Factory;
import app.inspection2.FeedbackSubmitter;
import app.di.factory.FeedbackSubmitter_Factory;
import app.inspection2.MetricsReporter;
import app.inspection2.InspectionFeatureInteractor;
import app.di.factory.InspectionFeatureInteractor_Factory;
import app.inspection2.PhoneValidator;
import app.inspection2.SimpleInspectionSyncInteractor;
import app.inspection2.InspectionInteractor;
import app.di.factory.InspectionInteractor_Factory;
import app.inspection2.InspectionSyncInteractor;
import app.inspection2.InspectionSearchInteractor;
import app.di.factory.InspectionSearchInteractor_Factory;
import app.inspection2.LanguageSettings2;
import app.di.factory.LanguageSettings2_Factory;
import app.inspection2.SensorTracker;
import app.inspection2.ConfigSource;
import app.inspection2.UnsentDataSync;
import app.di.factory.UnsentDataSync_Factory;
import app.inspection2.NewInspectionOfflineInteractor;
import app.di.factory.NewInspectionOfflineInteractor_Factory;
import app.inspection2.NotificationStatusReporter;
import app.di.factory.NotificationStatusReporter_Factory;
import app.inspection2.TimeTextFormatter;
import app.inspection2.ConnectivityChecker;
import app.di.factory.ConnectivityChecker_Factory;
import app.inspection2.RateUsPresenter;
import app.inspection2.SystemInteractor;
import interactor.ProcessOfflineInteractor;
import app.di.factory.ProcessOfflineInteractor_Factory;
import app.inspection2.CompanySyncInteractor;
import app.di.factory.CompanySyncInteractor_Factory;
import app.inspection2.NotificationOfflineInteractor;
import app.inspection2.CaptureResultPresenter;
import app.di.factory.CaptureResultPresenter_Factory;
import app.inspection2.PermissionHelper;
import app.inspection2.AgreementLoader;
import app.inspection2.SberIdAuthInteractor;
import app.inspection2.SendingPresenter;
import app.di.factory.SendingPresenter_Factory;
import app.inspection2.LanguageSettings;
import app.di.factory.LanguageSettings_Factory;
import app.inspection2.OfflineServicesLoader;
import app.di.factory.OfflineServicesLoader_Factory;
import app.inspection2.LanguageSettingsInteractor;
import app.inspection2.PersonalDataUpdater;
import app.inspection2.ContactReader;
import app.inspection2.InspectionProcessService;
import app.di.factory.InspectionProcessService_Factory;
import app.inspection2.SenderManager;
import app.di.factory.SenderManager_Factory;
import app.inspection2.SearchVariantInteractor;
import app.di.factory.SearchVariantInteractor_Factory;
import app.inspection2.InspectionRepository2;
import app.di.factory.InspectionRepository2_Factory;
import app.inspection2.LogInteractor;
import app.di.factory.LogInteractor_Factory;
import app.di.factory.NetworkInspectionRepository_Factory;

import app.navigation.InspectionNavigator2;

import ui.base.EsiaResultInjector;
import app.esia.EsiaResultPresenter;

import ui.base.EsiaWebViewInjector;
import app.esia.EsiaPresenter;

import app.model.request.FilterRequest;

import ui.base.AboutFragmentInjector;
import ui.base.CarPriceLoginFragmentInjector;
import ui.base.FilterFragmentInjector;
import ui.base.GalleryPdfFragmentInjector;
import ui.base.InspectionsListFragmentInjector;
import ui.base.LoginFragmentInjector;
import ui.base.NavigationFragmentInjector;
import ui.base.NewInspectionDynamicFragmentInjector;
import ui.base.NewInspectionObjectCarFragmentInjector;
import ui.base.NewInspectionPersonFragmentInjector;
import ui.base.NewInspectionPhotoFragmentInjector;
import ui.base.NewInspectionServiceFragmentInjector;
import ui.base.SberIdLoginFragmentInjector;
import ui.base.SelectNextInspectionFragmentInjector;
import ui.base.ServiceLoadingFragmentInjector;
import ui.base.SettingsFragmentInjector;
import ui.base.TechnicalSupportFragmentInjector;

import ui.base.GMSRemoteMessageReceiverInjector;

import ui.base.GtnSelectLoginMethodFragmentInjector;
import presentation.GtnSelectLoginMethodPresenter;

import ui.base.HMSRemoteMessageReceiverInjector;

import app.sync2.AlertPreferences;
import app.sync2.DataSyncService;
import app.di.factory.DataSyncService_Factory;
import app.sync2.InteractorSelector;

import app.model.MakeAgreementRequestModel;
import app.model.SystemInfo;
import app.model.SberAuthModel;
import app.model.NewInspectionRequestModel;

import app.network.NetworkClient;
import app.network.PhotoLoader;
import app.network.FileDownloader;

import app.filter.SchedulerProvider;
import app.filter.ScreenshotSaver;
import app.filter.CarDataLoader;
import app.filter.ResourceStrings;

import app.presenter.AgreementPresenter;
import app.presenter.AppUpdatePresenter;
import app.presenter.ChooserPresenter;
import app.presenter.CameraPresenter;
import app.presenter.ItemSearchPresenter;
import app.presenter.OtherValuePresenter;
import app.presenter.LoginPresenter;
import app.presenter.DefaultValuePresenter;
import app.presenter.LanguagePresenter;
import app.presenter.MultiSelectPresenter;
import app.presenter.ConnectionSettingsPresenter;
import app.presenter.ContractPresenter;
import app.presenter.InspectionStartPresenter;
import app.presenter.FeedbackPresenter;
import app.presenter.InspectionStepsPresenter;
import app.presenter.FilterPresenter;
import app.presenter.FormFieldPresenter;
import app.presenter.MediaFilePresenter;
import app.presenter.InspectionDetailPresenter4;
import app.presenter.FieldGroupPresenter;
import app.presenter.InspectionAgreementPresenter;
import app.presenter.SmsConfirmPresenter;
import app.presenter.InspectionDetailPresenter2;
import app.presenter.InspectionDynamicPresenter;
import app.presenter.InspectionFixingPresenter;
import app.presenter.InspectionCommentPresenter2;
import app.presenter.InsuranceFormPresenter;
import app.presenter.InspectionListPresenter;
import app.presenter.InspectionDetailPresenter;
import app.presenter.InstructionResultPresenter;
import app.presenter.LoginPresenter2;
import app.presenter.NotificationPresenter;
import app.presenter.InspectionCommentPresenter;
import app.presenter.InspectionFormPresenter;
import app.presenter.AgreementPresenter2;
import app.presenter.SignPresenter;
import app.presenter.InspectionListPresenter2;
import app.presenter.InspectionListPresenter3;
import app.presenter.NewInspectionPresenter5;
import app.presenter.NewInspectionOfflinePresenter;
import app.presenter.NewInspectionPresenter;
import app.presenter.InspectionFieldsPresenter;
import app.presenter.NewInspectionPresenter2;
import app.presenter.NewInspectionPresenter4;
import app.presenter.NewInspectionPresenter6;
import app.presenter.InspectionSubmitPresenter;
import app.presenter.InspectionFeaturePresenter;
import app.presenter.InspectionDetailPresenter3;
import app.presenter.NewInspectionPresenter3;
import app.presenter.ImagePresenter;
import app.presenter.ProcessInspectionPresenter;
import app.presenter.LocationPresenter;
import app.presenter.ProcessPresenter;
import app.presenter.InspectionPresenter;
import app.presenter.ResetPasswordPresenter;
import app.presenter.SmsConfirmPresenter2;
import app.presenter.SberIdAuthPresenter;
import app.presenter.SberIdAuthPresenter2;
import app.presenter.SberIdPresenter;
import app.presenter.SberIdPresenter2;
import app.presenter.InspectionPresenter2;
import app.presenter.OfflineProcessesPresenter;
import app.presenter.InspectionStepsPresenter2;
import app.presenter.InspectionListPresenter4;
import app.presenter.SearchableListPresenter;
import app.presenter.StartupPresenter;
import app.presenter.SettingsPresenter;
import app.presenter.SharePresenter;
import app.presenter.RegisterPresenter;
import app.presenter.SmsCodePresenter;
import app.presenter.LoginFormPresenter;
import app.presenter.AgreementPresenter3;

import app.inspection.flow.InspectionFlowController;
import app.di.factory.InspectionFlowController_Factory;

import ui.base.StepsChoiceInjector;
import app.items.ProcessStepPresenter;

import app.inspection.step.InspectionStepFactory;
import app.di.factory.InspectionStepFactory_Factory;

import app.scan.ui.InspectionView;

import app.di.factory.AppModule_InitAppServicesFactory;
import app.di.factory.AppModule_ProvideAppStateFactory;
import app.di.factory.AppModule_ProvideConnectivityMonitorFactory;
import app.di.factory.AppModule_ProvideContextFactory;
import app.di.factory.AppModule_ProvideDefaultConfigFactory;
import app.di.factory.AppModule_ProvideDefaultRecordFactory;
import app.di.factory.AppModule_ProvideDefaultSessionFactory;
import app.di.factory.AppModule_ProvidePermissionInteractorFactory;
import app.di.factory.AppModule_ProvidePermissionManagerFactory;
import app.di.factory.AppModule_ProvidePreferencesManagerFactory;
import app.di.factory.AppModule_ProvidePushInteractorFactory;
import app.di.factory.AppModule_ProvideRouterFactory;
import app.di.factory.AppModule_ProvideStackTraceLogInteractorFactory;
import app.di.factory.AppModule_ProvideSystemInfoFactory;
import app.di.factory.AppModule_ProvideSystemInteractorFactory;
import app.di.factory.ConfigHolder_GetConfigFactory;
import app.di.factory.ContextModule_ProvideLoggerFactory;
import app.di.factory.CoreModule_ProvideCoreInteractorFactory;
import app.di.factory.CoreModule_ProvideEventBusFactory;
import app.di.factory.CoreModule_ProvideSchedulersFactory;
import app.di.factory.CoreModule_ProvideSystemPushServiceFactory;
import app.di.factory.DatabaseModule_CreateLogDatabaseFactory;
import app.di.factory.DatabaseModule_CreateMainStorageFactory;
import app.di.factory.ErrorReportModule_ProvideErrorLoggerFactory;
import app.di.factory.ErrorReportModule_ProvideErrorReporterFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bradavik.asko.App;
import ru.bradavik.asko.mvp.interactors.gms.GMSRemoteMessageReceiver;
import ru.bradavik.asko.mvp.interactors.hms.HMSRemoteMessageReceiver;
import ru.bradavik.asko.ui.activities.AgreementActivity;
import ru.bradavik.asko.ui.activities.AppUpdateActivity;
import ru.bradavik.asko.ui.activities.CallSupportFragment;
import ru.bradavik.asko.ui.activities.CameraDocumentActivity;
import ru.bradavik.asko.ui.activities.ChangeLanguageActivity;
import ru.bradavik.asko.ui.activities.CheckboxesActivity;
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity;
import ru.bradavik.asko.ui.activities.ContractActivity;
import ru.bradavik.asko.ui.activities.ErrorActivity;
import ru.bradavik.asko.ui.activities.FeedbackActivity;
import ru.bradavik.asko.ui.activities.FormApproveActivity;
import ru.bradavik.asko.ui.activities.GroupActivity;
import ru.bradavik.asko.ui.activities.GroupEditActivity;
import ru.bradavik.asko.ui.activities.InspectionAgreementActivity;
import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity;
import ru.bradavik.asko.ui.activities.InspectionDetailActivity;
import ru.bradavik.asko.ui.activities.InspectionDynamicActivity;
import ru.bradavik.asko.ui.activities.InspectionFixingActivity;
import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity;
import ru.bradavik.asko.ui.activities.InspectionPersonActivity;
import ru.bradavik.asko.ui.activities.InstructionFormActivity;
import ru.bradavik.asko.ui.activities.InstructionResultActivity;
import ru.bradavik.asko.ui.activities.MainActivity;
import ru.bradavik.asko.ui.activities.MakeAgreementActivity;
import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity;
import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity;
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity;
import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity;
import ru.bradavik.asko.ui.activities.NewInspection2Activity;
import ru.bradavik.asko.ui.activities.NewInspectionActionActivity;
import ru.bradavik.asko.ui.activities.NewInspectionActivity;
import ru.bradavik.asko.ui.activities.NewInspectionCallActivity;
import ru.bradavik.asko.ui.activities.NewInspectionInfoActivity;
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity;
import ru.bradavik.asko.ui.activities.PanoramaViewerActivity;
import ru.bradavik.asko.ui.activities.ProcessActivity;
import ru.bradavik.asko.ui.activities.ProcessFileActivity;
import ru.bradavik.asko.ui.activities.ProcessGPSActivity;
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity;
import ru.bradavik.asko.ui.activities.ResetPasswordActivity;
import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity;
import ru.bradavik.asko.ui.activities.SberApp2AppActivity;
import ru.bradavik.asko.ui.activities.SberIdResultActivity;
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity;
import ru.bradavik.asko.ui.activities.SelectCarDataActivity;
import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity;
import ru.bradavik.asko.ui.activities.SelectStepActivity;
import ru.bradavik.asko.ui.activities.SelectUnCompletedProcessActivity;
import ru.bradavik.asko.ui.activities.SelectorActivity;
import ru.bradavik.asko.ui.activities.ShareInspectionActivity;
import ru.bradavik.asko.ui.activities.SignUpActivity;
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity;
import ru.bradavik.asko.ui.activities.UserProfileActivity;
import ru.bradavik.asko.ui.activities.UserRuleActivity;
import ru.bradavik.asko.ui.activities.camerahint.CameraHintActivity;
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity;
import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity;
import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity;
import ru.bradavik.asko.ui.activities.stepschoice.StepsChoiceActivity;
import ru.bradavik.asko.ui.fragments.AboutFragment;
import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment;
import ru.bradavik.asko.ui.fragments.FilterFragment;
import ru.bradavik.asko.ui.fragments.GalleryPdfFragment;
import ru.bradavik.asko.ui.fragments.InspectionsListFragment;
import ru.bradavik.asko.ui.fragments.LoginFragment;
import ru.bradavik.asko.ui.fragments.NavigationFragment;
import ru.bradavik.asko.ui.fragments.NewInspectionDynamicFragment;
import ru.bradavik.asko.ui.fragments.NewInspectionObjectCarFragment;
import ru.bradavik.asko.ui.fragments.NewInspectionPersonFragment;
import ru.bradavik.asko.ui.fragments.NewInspectionPhotoFragment;
import ru.bradavik.asko.ui.fragments.NewInspectionServiceFragment;
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment;
import ru.bradavik.asko.ui.fragments.SelectNextInspectionFragment;
import ru.bradavik.asko.ui.fragments.ServiceLoadingFragment;
import ru.bradavik.asko.ui.fragments.SettingsFragment;
import ru.bradavik.asko.ui.fragments.TechnicalSupportFragment;
import ru.bradavik.asko.ui.fragments.gtnselectmethod.GtnSelectLoginMethodFragment;
import ru.bradavik.asko.ui.views.FeedbackButtonView;

/**
 * Holds the application's object graph. Each call to builder().build() creates a separate graph.
 * Bindings wrapped in DoubleCheck are shared only within one graph, so two built graphs each open
 * their own StorIoDbClient, log interactor and session manager.
 */
public final class AppComponent {
    /**
     * Returns a new Builder on each call. Nothing is shared between builders, so modules set on
     * one never reach a graph built from another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances before the graph is built. AppModule and ContextModule must
     * be supplied. The other four modules fall back to a default instance. CoreModule and
     * ConfigHolder have no setter here, so they are always the default instance.
     */
    public static final class Builder {
        /**
         * Required. build() throws IllegalStateException while this is still null. It backs the
         * context, preference store, session manager, system interactor and most other
         * application-level scoped bindings.
         */
        private AppModule appModule;
        /**
         * Optional. When null, build() stores a new ErrorReportModule here. It supplies the scoped
         * NetworkClient and FileDownloader bindings.
         */
        private ErrorReportModule errorReportModule;
        /**
         * No Builder method assigns this, so it is null until build() creates the default. It
         * backs the schedulers, the message bus, the loading bus and configSource().
         */
        private CoreModule coreModule;
        /**
         * Source of the scoped FilterRequest that the filter screen and every InspectionInteractor
         * read.
         */
        private ConfigHolder configHolder;
        /**
         * Required, and checked after AppModule in build(). In this graph it backs only the scoped
         * PhotoLoader.
         */
        private ContextModule contextModule;
        /**
         * Optional. It opens both the main and the log StorIoDbClient, and each one is scoped
         * separately.
         */
        private DatabaseModule databaseModule;

        /**
         * Throws IllegalStateException if appModule or contextModule was never set. AppModule
         * is checked first, so when both are missing the error names AppModule. The Builder keeps
         * its module references, so a second build() hands the same module objects to a second,
         * independent graph.
         */
        public AppInjector build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // A module passed in earlier is kept, and only a missing one is replaced. The default
            // is stored back into the Builder field, so a later build() reuses that same default
            // instance instead of creating another.
            if (errorReportModule == null) {
                errorReportModule = new ErrorReportModule();
            }
            if (coreModule == null) {
                coreModule = new CoreModule();
            }
            // ConfigHolder has no setter either, so this is always a default instance.
            if (configHolder == null) {
                configHolder = new ConfigHolder();
            }
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            if (databaseModule == null) {
                databaseModule = new DatabaseModule();
            }
            // The modules are passed in constructor order, which differs from the order they were
            // checked above. The constructor runs initialize() at once, so every Provider field is
            // assigned before this returns. A second build() wires a new graph over the same
            // module objects, and all of its scoped bindings are created anew.
            return new AppComponentImpl(appModule, errorReportModule, coreModule, configHolder, contextModule,
                    databaseModule);
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {}

        /**
         * Rejects null immediately with NullPointerException through checkNotNull, rather than
         * leaving the error to build(). Calling it twice keeps only the module from the last call.
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional. Without it, build() creates a default DatabaseModule, which opens both
         * databases.
         */
        public Builder databaseModule(DatabaseModule module) {
            databaseModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Required. The instance set last before build() is the one the PhotoLoader binding uses.
         */
        public Builder contextModule(ContextModule module) {
            contextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional. If it is never called, build() creates a default ErrorReportModule.
         */
        public Builder errorReportModule(ErrorReportModule module) {
            errorReportModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Holds one Provider field for each binding that another provider or a scoped object needs,
     * and initialize() fills all of them. The private factory methods below build many of the same
     * types directly for presenters that are created anew on each injection.
     */
    private static final class AppComponentImpl implements AppInjector {
        private Provider<ServiceFormRepository> serviceFormRepositoryProvider;
        private Provider<StatusRepository> statusRepositoryProvider;
        private Provider<NoDeleteWarningRepository> noDeleteWarningRepositoryProvider;
        private Provider<ServiceStatusRepository> serviceStatusRepositoryProvider;
        /**
         * Becomes a DelegateFactory in initialize(). Its delegate is unscoped, so every get()
         * returns a new InspectionRepository over the main database.
         */
        private Provider<InspectionRepository> inspectionRepositoryProvider;
        private Provider<ProcessResultManager> processResultManagerProvider;
        /**
         * Scoped bus from CoreModule. UnsentDataSync, SendingPresenter and the presenters that
         * take it directly all hold this one instance.
         */
        private Provider<MessageBus> messageBusProvider;
        private Provider<UnsentDataSync> unsentDataSyncProvider;
        private Provider<ConnectivityChecker> connectivityCheckerProvider;
        private Provider<MetricsReporter> metricsReporterProvider;
        private Provider<LocalizedStrings> localizedStringsProvider;
        /**
         * Scoped. This is the single SendingPresenter that InspectionRepository2,
         * ProcessOfflineInteractor, SenderManager and several presenters share.
         */
        private Provider<SendingPresenter> sendingPresenterProvider;
        /**
         * Scoped PhotoLoader. Every screen and presenter that takes one gets the same instance.
         */
        private Provider<PhotoLoader> photoLoaderProvider;
        private Provider<InspectionSearchRepository> inspectionSearchRepositoryProvider;
        private Provider<InspectionSearchInteractor> inspectionSearchInteractorProvider;
        private Provider<CompanySyncInteractor> companySyncInteractorProvider;
        /**
         * A DelegateFactory whose delegate is wrapped in DoubleCheck, so every holder sees one
         * InspectionNetworkQueryRepository, including the factory methods that call get() on it.
         */
        private Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider;
        private Provider<InspectionProcessRepository> inspectionProcessRepositoryProvider;
        /**
         * A DelegateFactory over an unscoped factory, so each get() builds a new
         * InspectionInteractor with its own search repository.
         */
        private Provider<InspectionInteractor> inspectionInteractorProvider;
        private Provider<InspectionProcessService> inspectionProcessServiceProvider;
        private Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;
        /**
         * Binding for app.inspection2.InspectionRepository, produced by
         * NetworkInspectionRepository_Factory. The factory method newInspectionInteractor() builds
         * the same type directly.
         */
        private Provider<app.inspection2.InspectionRepository> newInspectionInteractorProvider;
        private Provider<InspectionRepository2> inspectionRepository2Provider;
        private Provider<LanguageSettings> languageSettingsProvider;
        private Provider<LanguageSettings2> languageSettings2Provider;
        private Provider<NotificationStatusReporter> notificationStatusReporterProvider;
        private Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider;
        private Provider<NotificationRepository> notificationRepositoryProvider;
        /**
         * Scoped context from AppModule. It is assigned first because almost every later binding
         * takes it.
         */
        private Provider<Context> contextProvider;
        private Provider<DataSyncService> dataSyncServiceProvider;
        /**
         * Scoped preference store. LanguageSettings, AuthInteractor, SberIdAuthInteractor and the
         * login presenter all read this one instance.
         */
        private Provider<PreferenceStore> preferenceStoreProvider;
        private Provider<CaptureResultPresenter> captureResultPresenterProvider;
        private Provider<SystemInteractor> systemInteractorProvider;
        private Provider<FeedbackSubmitter> feedbackSubmitterProvider;
        /**
         * Scoped PickerCallback from AppModule's push interactor factory. SessionManager,
         * AuthInteractor and SberIdAuthInteractor each take it.
         */
        private Provider<PickerCallback> pushInteractorProvider;
        private Provider<SenderManager> senderManagerProvider;
        /**
         * Scoped SessionManager from AppModule's app state factory. Nearly every binding reads it,
         * which is why it is assigned before the databases.
         */
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<ResourceStrings> resourceStringsProvider;
        /**
         * Scoped schedulers from CoreModule, taken by almost every presenter and interactor in the
         * graph.
         */
        private Provider<SchedulerProvider> schedulerProvider;
        private Provider<SberAuthModel> sberAuthModelProvider;
        /**
         * Unscoped. Each get() creates a new GalleryFileStorage, the same as galleryFileStorage()
         * does.
         */
        private Provider<GalleryFileStorage> galleryFileStorageProvider;
        private Provider<AlertPreferences> alertPreferencesProvider;
        /**
         * Main database provider. It is distinct from logDbClientProvider even though both
         * produce StorIoDbClient, so the two must not be swapped when wiring a new binding.
         */
        private Provider<StorIoDbClient> dbClientProvider;
        private Provider<AuthInteractor> authInteractorProvider;
        private Provider<StackTraceLogInteractor> stackTraceLogInteractorProvider;
        private Provider<SearchVariantRepository> searchVariantRepositoryProvider;
        /**
         * Separate database used by LogInteractor and CaptureResultPresenter. It is scoped on its own, so it is
         * a different instance from dbClientProvider's.
         */
        private Provider<StorIoDbClient> logDbClientProvider;
        private Provider<SearchVariantInteractor> searchVariantInteractorProvider;
        private Provider<LogInteractor> logInteractorProvider;
        /**
         * Scoped OfflineServicesLoader, shared by InspectionsPresenter, the flow controller, the
         * service loading screen and NewInspection2Activity's presenter.
         */
        private Provider<OfflineServicesLoader> offlineServicesLoaderProvider;
        private Provider<SystemInfo> systemInfoProvider;
        /**
         * Scoped loading bus from CoreModule. It goes only into InspectionsPresenter.
         */
        private Provider<InspectionLoadingBus> inspectionLoadingBusProvider;
        /**
         * Scoped NetworkClient built by ErrorReportModule's error reporter factory. It is the
         * single client behind all network access in the graph.
         */
        private Provider<NetworkClient> networkClientProvider;
        /**
         * Scoped InspectionsPresenter. The list, navigation, settings, profile, detail, delete
         * account and service loading presenters all hold this one instance.
         */
        private Provider<InspectionsPresenter> inspectionsPresenterProvider;
        private Provider<PermissionHelper> permissionHelperProvider;
        private Provider<InspectionFeatureInteractor> inspectionFeatureInteractorProvider;
        private Provider<DeviceStatsCollector> deviceStatsCollectorProvider;
        private Provider<NewInspectionOfflineInteractor> newInspectionOfflineInteractorProvider;
        private Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider;
        /**
         * Scoped request model from AppModule's default record factory. The new inspection
         * presenters, the car selectors and the flow controller share it.
         */
        private Provider<NewInspectionRequestModel> newInspectionRequestModelProvider;
        private Provider<MediaCacheRepository> mediaCacheRepositoryProvider;
        /**
         * Scoped flow controller. Several new inspection screens and their presenters hold the
         * same instance.
         */
        private Provider<InspectionFlowController> inspectionFlowControllerProvider;
        private Provider<ServiceCompanyRepository> serviceCompanyRepositoryProvider;
        /**
         * Scoped filter, so the object the filter presenter receives is the same one each
         * InspectionInteractor receives.
         */
        private Provider<FilterRequest> filterRequestProvider;
        /**
         * A DelegateFactory filled near the end of initialize() with an unscoped factory.
         */
        private Provider<InspectionStepFactory> inspectionStepFactoryProvider;
        private Provider<FileDownloader> fileDownloaderProvider;
        private Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider;
        /**
         * Scoped request model that the four make agreement presenters share for the life of the
         * graph.
         */
        private Provider<MakeAgreementRequestModel> makeAgreementRequestModelProvider;
        private Provider<ServiceRepository> serviceRepositoryProvider;
        private Provider<InsureTypeRepository> insureTypeRepositoryProvider;
        private Provider<InspectionProcessRepository2> inspectionProcessRepository2Provider;
        private Provider<ProcessRepository> processRepositoryProvider;
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Kept after construction because configSource() calls the module method on it at use
         * time. The other modules are only needed inside initialize().
         */
        private final CoreModule coreModule;

        /**
         * The presenter is built fresh on each call, so an activity that is recreated and injected
         * again gets a new presenter. The photo loader is the graph-wide scoped instance.
         */
        private SberIdResultActivity injectSberIdResultActivity(SberIdResultActivity activity) {
            // sberIdResultPresenter() builds a fresh SberIdAuthInteractor, which builds its own
            // AuthInteractor, and passes the presenter a second AuthInteractor beside it, so this
            // screen holds two independent AuthInteractors over the same scoped inputs.
            SberIdResultInjector.injectSecondary(activity, sberIdResultPresenter());
            SberIdResultInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * InspectionStartPresenter is built fresh. It pulls a fresh app.inspection2.InspectionRepository, and with it a fresh
         * InspectionInteractor chain.
         */
        private ErrorActivity injectErrorActivity(ErrorActivity activity) {
            ErrorInjector.injectPrimary(activity, errorPresenter());
            // These localized strings are a separate instance from the one errorPresenter() built
            // for the presenter.
            ErrorInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * CarDataLoader receives three selectors. They share the scoped NewInspectionRequestModel
         * instance and nothing else.
         */
        private SelectCarDataActivity injectSelectCarDataActivity(SelectCarDataActivity activity) {
            // selectCarDataPresenter() calls the mark, model and year selector factories once
            // each, so every injection gets three new selectors.
            SelectCarDataInjector.injectPrimary(activity, selectCarDataPresenter());
            SelectCarDataInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * esiaResultPresenter() takes only a fresh AuthInteractor, so this presenter shares
         * nothing with other screens beyond the scoped objects that AuthInteractor reads.
         */
        private EsiaResultActivity injectEsiaResultActivity(EsiaResultActivity activity) {
            EsiaResultInjector.injectPrimary(activity, esiaResultPresenter());
            EsiaResultInjector.injectSecondary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * The presenter is injected after the photo loader and localized strings. Each call is
         * independent, so this order does not change the result.
         */
        private SelectNextInspectionFragment injectSelectNextInspectionFragment(SelectNextInspectionFragment fragment) {
            SelectNextInspectionFragmentInjector.injectPrimary(fragment, photoLoaderProvider.get());
            SelectNextInspectionFragmentInjector.injectSecondary(fragment, localizedStrings());
            // selectNextInspectionPresenter() builds a new ProcessOfflineInteractor and a new
            // InspectionInteractor. The ProcessOfflineInteractor also builds an
            // InspectionInteractor of its own, so the presenter ends up with two.
            SelectNextInspectionFragmentInjector.injectTertiary(fragment, selectNextInspectionPresenter());
            SelectNextInspectionFragmentInjector.injectQuaternary(fragment, timeTextFormatter());
            return fragment;
        }

        /**
         * selectProcessTypePresenter() pairs a new InteractorSelector with the scoped schedulers.
         * The selector alone builds several ProcessOfflineInteractor objects: one passed to it
         * directly, and others inside its NewInspectionOfflineInteractor and that interactor's
         * InspectionFeatureInteractor.
         */
        private SelectProcessTypeActivity injectSelectProcessTypeActivity(SelectProcessTypeActivity activity) {
            SelectProcessTypeInjector.injectSecondary(activity, selectProcessTypePresenter());
            SelectProcessTypeInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * Receives the scoped SchedulerProvider directly as well as through its presenter. Both hold
         * the same instance.
         */
        private SelectUnCompletedProcessActivity injectSelectUnCompletedProcessActivity(
                SelectUnCompletedProcessActivity activity) {
            SelectUnCompletedProcessInjector.injectSecondary(activity,
                    selectUnCompletedProcessPresenter());
            SelectUnCompletedProcessInjector.injectTertiary(activity, schedulerProvider.get());
            SelectUnCompletedProcessInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * SearchableListPresenter takes no dependencies and is constructed directly on each injection.
         */
        private SelectorActivity injectSelectorActivity(SelectorActivity activity) {
            SelectorInjector.injectPrimary(activity, new SearchableListPresenter());
            SelectorInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * notificationOfflineInteractor() builds a fresh chain on every injection: NotificationRepository,
         * NotificationNetworkQueryRepository, InspectionStepFactory, and through it new inspection, language and
         * notification status collaborators.
         */
        private GMSRemoteMessageReceiver injectGMSRemoteMessageReceiver(GMSRemoteMessageReceiver receiver) {
            GMSRemoteMessageReceiverInjector.injectPrimary(receiver, notificationOfflineInteractor());
            GMSRemoteMessageReceiverInjector.injectSecondary(receiver, localizedStrings());
            return receiver;
        }

        /**
         * shareInspectionPresenter() takes a new PersonalDataUpdater over the scoped NetworkClient
         * and session manager, a new ContactReader and the scoped PermissionHelper.
         */
        private ShareInspectionActivity injectShareInspectionActivity(ShareInspectionActivity activity) {
            ShareInspectionInjector.injectPrimary(activity, shareInspectionPresenter());
            ShareInspectionInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * groupEditPresenter() uses the same argument list as groupPresenter() but returns
         * InspectionDetailPresenter4. Each call builds a new InteractorSelector and the
         * interactors around it.
         */
        private GroupEditActivity injectGroupEditActivity(GroupEditActivity activity) {
            GroupEditInjector.injectPrimary(activity, groupEditPresenter());
            GroupEditInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * Wired the same way as the GMS receiver, with its own fresh NotificationOfflineInteractor chain per
         * injection.
         */
        private HMSRemoteMessageReceiver injectHMSRemoteMessageReceiver(HMSRemoteMessageReceiver receiver) {
            HMSRemoteMessageReceiverInjector.injectPrimary(receiver, notificationOfflineInteractor());
            HMSRemoteMessageReceiverInjector.injectSecondary(receiver, localizedStrings());
            return receiver;
        }

        /**
         * stepsChoicePresenter() builds its own localized strings, separate from the instance
         * injected into the activity's tertiary slot.
         */
        private StepsChoiceActivity injectStepsChoiceActivity(StepsChoiceActivity activity) {
            StepsChoiceInjector.injectPrimary(activity, stepsChoicePresenter());
            StepsChoiceInjector.injectSecondary(activity, photoLoaderProvider.get());
            StepsChoiceInjector.injectTertiary(activity, localizedStrings());
            return activity;
        }

        /**
         * The presenter takes the scoped schedulers, a new InspectionInteractor and new localized
         * strings, and nothing else.
         */
        private InspectionAgreementActivity injectInspectionAgreementActivity(InspectionAgreementActivity activity) {
            InspectionAgreementInjector.injectPrimary(activity, inspectionAgreementPresenter());
            InspectionAgreementInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * feedbackPresenter() gets the scoped LogInteractor, a new FeedbackSubmitter, and a
         * GalleryFileStorage separate from the one inside the submitter. FeedbackActivity is built
         * from the same presenter factory.
         */
        private TechnicalSupportFragment injectTechnicalSupportFragment(TechnicalSupportFragment fragment) {
            TechnicalSupportFragmentInjector.injectPrimary(fragment, feedbackPresenter());
            TechnicalSupportFragmentInjector.injectSecondary(fragment, localizedStrings());
            return fragment;
        }

        /**
         * userProfilePresenter() builds a LoginFormPresenter that holds the scoped
         * InspectionsPresenter, the same one the settings, navigation, list and service loading
         * screens hold.
         */
        private UserProfileActivity injectUserProfileActivity(UserProfileActivity activity) {
            UserProfileInjector.injectPrimary(activity, userProfilePresenter());
            UserProfileInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * inspectionDetailPresenter() takes 22 arguments. Among them are a new InteractorSelector,
         * NotificationOfflineInteractor and RateUsPresenter, next to the scoped SenderManager,
         * SendingPresenter and InspectionsPresenter.
         */
        private InspectionDetailActivity injectInspectionDetailActivity(InspectionDetailActivity activity) {
            InspectionDetailInjector.injectSecondary(activity, inspectionDetailPresenter());
            InspectionDetailInjector.injectPrimary(activity, photoLoaderProvider.get());
            InspectionDetailInjector.injectTertiary(activity, localizedStrings());
            InspectionDetailInjector.injectQuaternary(activity, timeTextFormatter());
            return activity;
        }

        /**
         * The presenter receives one ProcessOfflineInteractor directly and another inside its
         * InteractorSelector, and the two are separate objects.
         */
        private InspectionDynamicActivity injectInspectionDynamicActivity(InspectionDynamicActivity activity) {
            InspectionDynamicInjector.injectSecondary(activity, inspectionDynamicPresenter());
            InspectionDynamicInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * The LogInteractor injected here is the scoped instance, so the activity and its presenter
         * see the same queue.
         */
        private InspectionFixingActivity injectInspectionFixingActivity(InspectionFixingActivity activity) {
            InspectionFixingInjector.injectSecondary(activity, inspectionFixingPresenter());
            InspectionFixingInjector.injectPrimary(activity, logInteractorProvider.get());
            InspectionFixingInjector.injectQuaternary(activity, localizedStrings());
            InspectionFixingInjector.injectTertiary(activity, schedulerProvider.get());
            return activity;
        }

        /**
         * Receives seven members. The session manager and inspection flow controller are scoped, so
         * they are the same objects the presenter holds. The feedback button view and time text
         * formatter are new.
         */
        private InspectionsListFragment injectInspectionsListFragment(InspectionsListFragment fragment) {
            // inspectionsListPresenter() also receives the scoped SenderManager, SendingPresenter,
            // LogInteractor and message bus, so the list shares them with the rest of the graph.
            InspectionsListFragmentInjector.injectPrimary(fragment, inspectionsListPresenter());
            InspectionsListFragmentInjector.injectSecondary(fragment, photoLoaderProvider.get());
            // The view gets its own ScreenshotSaver with a fresh GalleryFileStorage.
            InspectionsListFragmentInjector.injectTertiary(fragment, feedbackButtonView());
            InspectionsListFragmentInjector.injectQuaternary(fragment, localizedStrings());
            InspectionsListFragmentInjector.injectQuinary(fragment, sessionManagerProvider.get());
            // InspectionFlowController is scoped, so this fragment and the screens that also inject it
            // share one controller.
            InspectionsListFragmentInjector.injectSenary(fragment, inspectionFlowControllerProvider.get());
            InspectionsListFragmentInjector.injectSeptenary(fragment, timeTextFormatter());
            return fragment;
        }

        /**
         * instructionFormPresenter() returns InspectionDetailPresenter. processFilePresenter() and
         * fileStepPresenter() call the same factory, and each call yields a separate instance.
         */
        private InstructionFormActivity injectInstructionFormActivity(InstructionFormActivity activity) {
            InstructionFormInjector.injectPrimary(activity, instructionFormPresenter());
            InstructionFormInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * loginPresenter() takes 13 arguments, among them a fresh PhoneValidator, a fresh
         * LanguageSettings and the scoped preference store, SberAuthModel and AlertPreferences.
         */
        private LoginFragment injectLoginFragment(LoginFragment fragment) {
            LoginFragmentInjector.injectPrimary(fragment, loginPresenter());
            LoginFragmentInjector.injectSecondary(fragment, localizedStrings());
            return fragment;
        }

        /**
         * makeAgreementPresenter() holds the scoped MakeAgreementRequestModel. The type, edit
         * field and form changes presenters receive that same object.
         */
        private MakeAgreementActivity injectMakeAgreementActivity(MakeAgreementActivity activity) {
            MakeAgreementInjector.injectSecondary(activity, makeAgreementPresenter());
            MakeAgreementInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * makeAgreementFormChangesPresenter() builds an InspectionFormPresenter over the shared
         * make agreement request model.
         */
        private MakeAgreementFormChangesActivity injectMakeAgreementFormChangesActivity(
                MakeAgreementFormChangesActivity activity) {
            MakeAgreementFormChangesInjector.injectPrimary(activity,
                    makeAgreementFormChangesPresenter());
            MakeAgreementFormChangesInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * SignPresenter gets the scoped session manager and request model, plus a new
         * AuthInteractor, InspectionInteractor, ProcessOfflineInteractor and time formatter.
         */
        private MakeAgreementTypeActivity injectMakeAgreementTypeActivity(MakeAgreementTypeActivity activity) {
            MakeAgreementTypeInjector.injectSecondary(activity, makeAgreementTypePresenter());
            MakeAgreementTypeInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * navigationPresenter() builds InspectionListPresenter3 with the scoped
         * InspectionsPresenter and session manager and a new AuthInteractor.
         */
        private NavigationFragment injectNavigationFragment(NavigationFragment fragment) {
            NavigationFragmentInjector.injectPrimary(fragment, navigationPresenter());
            NavigationFragmentInjector.injectSecondary(fragment, localizedStrings());
            return fragment;
        }

        /**
         * Receives the scoped InspectionFlowController, the same instance its presenter receives.
         */
        private NewInspection2Activity injectNewInspection2Activity(NewInspection2Activity activity) {
            // newInspection2Presenter() also takes the scoped OfflineServicesLoader and a new
            // CompanySyncInteractor. That interactor is built directly rather than through
            // companySyncInteractorProvider.
            NewInspection2Injector.injectTertiary(activity, newInspection2Presenter());
            NewInspection2Injector.injectSecondary(activity, inspectionFlowControllerProvider.get());
            NewInspection2Injector.injectPrimary(activity, photoLoaderProvider.get());
            NewInspection2Injector.injectQuaternary(activity, localizedStrings());
            NewInspection2Injector.injectQuinary(activity, timeTextFormatter());
            return activity;
        }

        /**
         * Unlike NewInspection2Activity, this activity gets no localized strings. The activity and
         * its presenter both hold the scoped flow controller.
         */
        private NewInspectionActionActivity injectNewInspectionActionActivity(NewInspectionActionActivity activity) {
            NewInspectionActionInjector.injectTertiary(activity, newInspectionActionPresenter());
            NewInspectionActionInjector.injectPrimary(activity, photoLoaderProvider.get());
            NewInspectionActionInjector.injectSecondary(activity,
                    inspectionFlowControllerProvider.get());
            return activity;
        }

        /**
         * newInspectionPresenter() returns InspectionFeaturePresenter. The NewInspectionPresenter
         * type is built by newInspectionCallPresenter() instead.
         */
        private NewInspectionActivity injectNewInspectionActivity(NewInspectionActivity activity) {
            NewInspectionInjector.injectPrimary(activity, newInspectionPresenter());
            NewInspectionInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * The flow controller and request model in this presenter are the scoped instances. Only
         * the NewInspectionOfflineInteractor is new.
         */
        private NewInspectionCallActivity injectNewInspectionCallActivity(NewInspectionCallActivity activity) {
            NewInspectionCallInjector.injectTertiary(activity, newInspectionCallPresenter());
            NewInspectionCallInjector.injectSecondary(activity, inspectionFlowControllerProvider.get());
            NewInspectionCallInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * newInspectionInfoPresenter() takes the scoped flow controller and schedulers and a fresh
         * NewInspectionOfflineInteractor.
         */
        private NewInspectionInfoActivity injectNewInspectionInfoActivity(NewInspectionInfoActivity activity) {
            NewInspectionInfoInjector.injectSecondary(activity, newInspectionInfoPresenter());
            NewInspectionInfoInjector.injectPrimary(activity, photoLoaderProvider.get());
            return activity;
        }

        /**
         * Assigns every Provider field in an order where each factory receives only providers that
         * are already set. The exceptions are the four DelegateFactory placeholders, whose
         * delegates are set later in this same call. No get() is called here, so no object is
         * created yet. Scoped objects come into being on their first get() after construction.
         * Moving a statement above one of its inputs would hand the factory a field that is still
         * null.
         */
        private void initialize(AppModule appModule, ErrorReportModule errorReportModule, CoreModule coreModuleParam,
                ConfigHolder configHolder, ContextModule contextModule, DatabaseModule databaseModule) {
            // The context comes first because the preference store, the system interactor and many
            // later bindings take it.
            contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
            preferenceStoreProvider = DoubleCheck.provider(AppModule_ProvidePreferencesManagerFactory.create(appModule,
                    contextProvider));
            // Scoped SystemInteractor. configSource() also reads it and builds a ConfigSource from
            // it on each call.
            systemInteractorProvider = DoubleCheck.provider(AppModule_ProvideSystemInteractorFactory.create(appModule,
                    contextProvider));
            // Needs the system interactor, so it comes after it.
            pushInteractorProvider = DoubleCheck.provider(AppModule_ProvidePushInteractorFactory.create(
                    appModule, contextProvider, systemInteractorProvider));
            // SessionManager is scoped and shared by most of the graph. It needs the preference store
            // and push interactor assigned above.
            sessionManagerProvider = DoubleCheck.provider(AppModule_ProvideAppStateFactory.create(appModule,
                    preferenceStoreProvider, pushInteractorProvider, contextProvider));
            // Scoped schedulers. CoreModule is the parameter here, the same object the constructor
            // stored in the coreModule field.
            schedulerProvider = DoubleCheck.provider(CoreModule_ProvideSchedulersFactory.create(
                    coreModuleParam));
            // Not scoped: each get() creates a new GalleryFileStorage. It must exist before the
            // database provider, which takes it.
            galleryFileStorageProvider = GalleryFileStorage_Factory.create(contextProvider, sessionManagerProvider);
            // One main StorIoDbClient per graph, opened lazily on first get().
            dbClientProvider = DoubleCheck.provider(DatabaseModule_CreateMainStorageFactory.create(databaseModule,
                    contextProvider, galleryFileStorageProvider, sessionManagerProvider));
            // Scoped stack trace logger from AppModule. Within this graph only the NetworkClient
            // binding takes it.
            stackTraceLogInteractorProvider = DoubleCheck.provider(AppModule_ProvideStackTraceLogInteractorFactory.create(
                    appModule));
            // The log database, scoped separately from the main one.
            logDbClientProvider = DoubleCheck.provider(DatabaseModule_CreateLogDatabaseFactory.create(
                    databaseModule, contextProvider));
            // Must be assigned before the NetworkClient provider, which takes the log interactor.
            logInteractorProvider = DoubleCheck.provider(LogInteractor_Factory.create(logDbClientProvider));
            // Scoped SystemInfo. The NetworkClient and both SberID auth presenters read it.
            systemInfoProvider = DoubleCheck.provider(AppModule_ProvideSystemInfoFactory.create(appModule));
            // NetworkClient is scoped and needs the stack trace logger, log interactor, system info and
            // session manager, so all four come first.
            networkClientProvider = DoubleCheck.provider(ErrorReportModule_ProvideErrorReporterFactory.create(errorReportModule,
                    contextProvider, stackTraceLogInteractorProvider, logInteractorProvider, systemInfoProvider,
                    sessionManagerProvider));
            // Scoped PermissionHelper. The device stats collector and every presenter that checks
            // permissions get this one instance.
            permissionHelperProvider = DoubleCheck.provider(AppModule_ProvidePermissionInteractorFactory.create(
                    appModule, contextProvider));
            // Reads permissions through the permission helper, which is therefore assigned on the
            // line above.
            deviceStatsCollectorProvider = DoubleCheck.provider(AppModule_ProvidePermissionManagerFactory.create(appModule,
                    contextProvider, permissionHelperProvider));
            // The repository providers below are not scoped. Each get() wraps the shared StorIoDbClient
            // in a new repository object.
            serviceFeatureRepositoryProvider = ServiceFeatureRepository_Factory.create(dbClientProvider);
            // MediaCacheRepository is unscoped, so every repository below that takes this provider
            // gets its own new MediaCacheRepository.
            mediaCacheRepositoryProvider = MediaCacheRepository_Factory.create(dbClientProvider);
            serviceCompanyRepositoryProvider = ServiceCompanyRepository_Factory.create(dbClientProvider, mediaCacheRepositoryProvider);
            // Placeholder for InspectionStepFactory. SettingsNetworkQueryRepository, InspectionProcessRepository, InspectionNetworkQueryRepository and
            // NotificationNetworkQueryRepository take it, yet InspectionStepFactory needs interactors that are only wired
            // further down. Its delegate is set after notificationStatusReporterProvider.
            inspectionStepFactoryProvider = new DelegateFactory<>();
            // Scoped, so the SettingsNetworkQueryRepository holding the placeholder is created once. It only
            // resolves InspectionStepFactory when it calls get().
            settingsNetworkQueryRepositoryProvider = DoubleCheck.provider(SettingsNetworkQueryRepository_Factory.create(dbClientProvider,
                    inspectionStepFactoryProvider, sessionManagerProvider));
            // This provider version takes the scoped SettingsNetworkQueryRepository provider, so
            // it must come after that assignment. serviceRepository() wraps the same provider in a
            // lazy.
            serviceRepositoryProvider = ServiceRepository_Factory.create(dbClientProvider, mediaCacheRepositoryProvider, settingsNetworkQueryRepositoryProvider);
            insureTypeRepositoryProvider = InsureTypeRepository_Factory.create(dbClientProvider, mediaCacheRepositoryProvider);
            inspectionProcessRepository2Provider = InspectionProcessRepository2_Factory.create(dbClientProvider);
            processRepositoryProvider = ProcessRepository_Factory.create(dbClientProvider, mediaCacheRepositoryProvider);
            serviceFormRepositoryProvider = ServiceFormRepository_Factory.create(dbClientProvider, mediaCacheRepositoryProvider);
            // Status, no delete warning and service status repositories each need only the main
            // database, so their place in this sequence is free.
            statusRepositoryProvider = StatusRepository_Factory.create(dbClientProvider);
            noDeleteWarningRepositoryProvider = NoDeleteWarningRepository_Factory.create(dbClientProvider);
            serviceStatusRepositoryProvider = ServiceStatusRepository_Factory.create(dbClientProvider);
            // Placeholder for InspectionRepository, which ProcessResultManager takes. Its delegate is set
            // two statements below.
            inspectionRepositoryProvider = new DelegateFactory<>();
            // Receives the InspectionRepository placeholder before its delegate exists. This is fine as long
            // as ProcessResultManager is not resolved before the next statement runs.
            processResultManagerProvider = ProcessResultManager_Factory.create(dbClientProvider, inspectionRepositoryProvider, inspectionProcessRepository2Provider);
            // Sets the InspectionRepository delegate. It needs only the main database, which is
            // already assigned.
            DelegateFactory.setDelegate(inspectionRepositoryProvider, InspectionRepository_Factory.create(dbClientProvider));
            messageBusProvider = DoubleCheck.provider(CoreModule_ProvideEventBusFactory.create(
                    coreModuleParam));
            // Unscoped. It is built through the InspectionRepository placeholder, whose delegate
            // is already set at this point.
            unsentDataSyncProvider = UnsentDataSync_Factory.create(dbClientProvider, inspectionRepositoryProvider,
                    messageBusProvider, sessionManagerProvider, inspectionProcessRepository2Provider);
            // Unscoped, so SendingPresenter and SenderManager each pull their own
            // ConnectivityChecker from it.
            connectivityCheckerProvider = ConnectivityChecker_Factory.create(contextProvider);
            // Scoped MetricsReporter from AppModule's app services factory. SendingPresenter, the
            // fixing presenter and App all reach the same instance.
            metricsReporterProvider = DoubleCheck.provider(AppModule_InitAppServicesFactory.create(appModule));
            // Unscoped. Each get() builds a new LocalizedStrings, just as localizedStrings() does.
            localizedStringsProvider = LocalizedStrings_Factory.create(contextProvider, sessionManagerProvider);
            // SizeCalculator_Factory.create() makes a new calculator on each get(). Because
            // SendingPresenter is scoped, it ends up holding exactly one.
            sendingPresenterProvider = DoubleCheck.provider(SendingPresenter_Factory.create(schedulerProvider,
                    networkClientProvider, sessionManagerProvider, systemInteractorProvider, unsentDataSyncProvider,
                    connectivityCheckerProvider, galleryFileStorageProvider, metricsReporterProvider, logInteractorProvider,
                    SizeCalculator_Factory.create(), inspectionRepositoryProvider, localizedStringsProvider,
                    messageBusProvider));
            // Scoped PhotoLoader from ContextModule's logger factory. It takes no other binding
            // from the graph.
            photoLoaderProvider = DoubleCheck.provider(ContextModule_ProvideLoggerFactory.create(
                    contextModule));
            // The search repository and interactor are unscoped, so each InspectionInteractor the
            // delegate builds gets its own pair.
            inspectionSearchRepositoryProvider = InspectionSearchRepository_Factory.create(dbClientProvider);
            inspectionSearchInteractorProvider = InspectionSearchInteractor_Factory.create(inspectionSearchRepositoryProvider);
            // Unscoped CompanySyncInteractor over the scoped network client and session, with a
            // new company repository and media cache repository each time.
            companySyncInteractorProvider = CompanySyncInteractor_Factory.create(networkClientProvider,
                    sessionManagerProvider, serviceCompanyRepositoryProvider, mediaCacheRepositoryProvider);
            // Placeholder for InspectionNetworkQueryRepository. InspectionProcessRepository takes it now, but InspectionNetworkQueryRepository
            // needs InspectionStepFactory and InspectionRepository2, which are not ready yet.
            inspectionNetworkQueryRepositoryProvider = new DelegateFactory<>();
            // Scoped, but built over two placeholders, InspectionNetworkQueryRepository and
            // InspectionStepFactory. The DoubleCheck creates the repository only on its first
            // get(), which can happen only after initialize() returns, and both delegates are set
            // by then.
            inspectionProcessRepositoryProvider = DoubleCheck.provider(InspectionProcessRepository_Factory.create(dbClientProvider,
                    inspectionNetworkQueryRepositoryProvider, inspectionStepFactoryProvider, sessionManagerProvider));
            // The list filter has no dependencies inside the graph. It is scoped, so the filter set
            // on the filter screen is the one InspectionInteractor reads, and it must be assigned
            // before InspectionInteractor's delegate captures it.
            filterRequestProvider = DoubleCheck.provider(ConfigHolder_GetConfigFactory.create(
                    configHolder));
            // Placeholder for InspectionInteractor. ProcessOfflineInteractor takes it before its
            // delegate is set below.
            inspectionInteractorProvider = new DelegateFactory<>();
            // Unscoped InspectionProcessService over ProcessResultManager, ProcessRepository and
            // the InspectionRepository placeholder.
            inspectionProcessServiceProvider = InspectionProcessService_Factory.create(processResultManagerProvider, processRepositoryProvider,
                    inspectionRepositoryProvider);
            // Takes 16 providers, including the InspectionInteractor placeholder whose delegate is
            // set in the next statement.
            processOfflineInteractorProvider = ProcessOfflineInteractor_Factory.create(inspectionRepositoryProvider, inspectionProcessRepository2Provider,
                    processRepositoryProvider, inspectionProcessRepositoryProvider, serviceRepositoryProvider, inspectionNetworkQueryRepositoryProvider,
                    settingsNetworkQueryRepositoryProvider, inspectionInteractorProvider, schedulerProvider, networkClientProvider,
                    sendingPresenterProvider, sessionManagerProvider, logInteractorProvider, systemInteractorProvider,
                    deviceStatsCollectorProvider, inspectionProcessServiceProvider);
            // Sets the InspectionInteractor delegate. This delegate is not scoped, so each get()
            // builds a new InspectionInteractor.
            DelegateFactory.setDelegate(inspectionInteractorProvider, InspectionInteractor_Factory.create(
                    networkClientProvider, dbClientProvider, sessionManagerProvider, filterRequestProvider,
                    inspectionSearchInteractorProvider));
            // Unscoped app.inspection2.InspectionRepository. Each get() asks the
            // InspectionInteractor placeholder for a new interactor.
            newInspectionInteractorProvider = NetworkInspectionRepository_Factory.create(networkClientProvider, sessionManagerProvider,
                    schedulerProvider, deviceStatsCollectorProvider, inspectionInteractorProvider);
            // Unscoped InspectionRepository2. Every copy holds the scoped SendingPresenter, so all
            // copies share that one presenter.
            inspectionRepository2Provider = InspectionRepository2_Factory.create(schedulerProvider, networkClientProvider,
                    sendingPresenterProvider, sessionManagerProvider, deviceStatsCollectorProvider, systemInteractorProvider);
            // LanguageSettings and LanguageSettings2 are both unscoped. LanguageSettings2 takes
            // the LanguageSettings provider, so each LanguageSettings2 gets a new
            // LanguageSettings.
            languageSettingsProvider = LanguageSettings_Factory.create(preferenceStoreProvider);
            languageSettings2Provider = LanguageSettings2_Factory.create(preferenceStoreProvider, networkClientProvider,
                    sessionManagerProvider, languageSettingsProvider);
            // Unscoped. It is the last input that the InspectionStepFactory delegate below still
            // needs.
            notificationStatusReporterProvider = NotificationStatusReporter_Factory.create(sessionManagerProvider,
                    networkClientProvider);
            // Only now are all InspectionStepFactory dependencies assigned. This delegate is unscoped, so
            // each get() on the placeholder builds a new InspectionStepFactory, even though several of
            // its holders are scoped.
            DelegateFactory.setDelegate(inspectionStepFactoryProvider, InspectionStepFactory_Factory.create(newInspectionInteractorProvider,
                    inspectionRepository2Provider, languageSettings2Provider, inspectionRepositoryProvider,
                    notificationStatusReporterProvider));
            // Unlike InspectionStepFactory, this delegate is wrapped in DoubleCheck, so every holder of
            // inspectionNetworkQueryRepositoryProvider shares one InspectionNetworkQueryRepository.
            DelegateFactory.setDelegate(inspectionNetworkQueryRepositoryProvider, DoubleCheck.provider(InspectionNetworkQueryRepository_Factory.create(
                    dbClientProvider, inspectionStepFactoryProvider, inspectionRepository2Provider, sessionManagerProvider)));
            // Assigned after the InspectionStepFactory delegate, but only the placeholder is captured
            // here, so the order is not critical.
            notificationNetworkQueryRepositoryProvider = NotificationNetworkQueryRepository_Factory.create(dbClientProvider, inspectionStepFactoryProvider);
            // Unscoped. Each NotificationRepository wraps a new NotificationNetworkQueryRepository
            // from the provider above.
            notificationRepositoryProvider = NotificationRepository_Factory.create(dbClientProvider, notificationNetworkQueryRepositoryProvider);
            // Needs the InspectionNetworkQueryRepository placeholder, whose delegate was set just above.
            dataSyncServiceProvider = DataSyncService_Factory.create(sessionManagerProvider,
                    systemInteractorProvider, inspectionNetworkQueryRepositoryProvider, inspectionProcessRepositoryProvider, settingsNetworkQueryRepositoryProvider,
                    schedulerProvider, logInteractorProvider, notificationRepositoryProvider, notificationNetworkQueryRepositoryProvider);
            // Uses the log database, not the main database.
            captureResultPresenterProvider = DoubleCheck.provider(CaptureResultPresenter_Factory.create(logDbClientProvider,
                    sessionManagerProvider, networkClientProvider, schedulerProvider, galleryFileStorageProvider));
            // Unscoped. It reads the scoped CaptureResultPresenter assigned just above, which
            // works on the log database.
            feedbackSubmitterProvider = FeedbackSubmitter_Factory.create(networkClientProvider, sessionManagerProvider,
                    captureResultPresenterProvider, galleryFileStorageProvider, deviceStatsCollectorProvider, logInteractorProvider);
            // Scoped. It is assigned after dataSyncServiceProvider, which it takes with the sending
            // presenter and the unsent data sync.
            senderManagerProvider = DoubleCheck.provider(SenderManager_Factory.create(dataSyncServiceProvider,
                    sendingPresenterProvider, unsentDataSyncProvider, dbClientProvider, connectivityCheckerProvider,
                    sessionManagerProvider, schedulerProvider));
            // Scoped ResourceStrings from AppModule's connectivity monitor factory. The login,
            // sign up and filter presenters read it.
            resourceStringsProvider = DoubleCheck.provider(AppModule_ProvideConnectivityMonitorFactory.create(appModule,
                    contextProvider));
            // Scoped SberAuthModel. The SberID presenters, the SMS code and confirm presenters,
            // the login presenter and the error screen presenter all hold this one instance.
            sberAuthModelProvider = DoubleCheck.provider(AppModule_ProvideDefaultSessionFactory.create(appModule));
            // Scoped AlertPreferences from AppModule's router factory. In this graph only
            // loginPresenter() reads it.
            alertPreferencesProvider = DoubleCheck.provider(AppModule_ProvideRouterFactory.create(appModule));
            // Unscoped AuthInteractor. The factory method authInteractor() builds the same type
            // from the same five scoped inputs.
            authInteractorProvider = AuthInteractor_Factory.create(networkClientProvider, sessionManagerProvider,
                    preferenceStoreProvider, deviceStatsCollectorProvider, pushInteractorProvider);
            // The search variant repository and interactor are unscoped. Among the providers, only
            // the scoped InspectionsPresenter takes them.
            searchVariantRepositoryProvider = SearchVariantRepository_Factory.create(dbClientProvider, sessionManagerProvider);
            searchVariantInteractorProvider = SearchVariantInteractor_Factory.create(searchVariantRepositoryProvider);
            // Scoped. It is assigned late because it needs both the InspectionInteractor and
            // ProcessOfflineInteractor providers.
            offlineServicesLoaderProvider = DoubleCheck.provider(OfflineServicesLoader_Factory.create(networkClientProvider,
                    sessionManagerProvider, serviceRepositoryProvider, statusRepositoryProvider, noDeleteWarningRepositoryProvider,
                    insureTypeRepositoryProvider, serviceCompanyRepositoryProvider, serviceFormRepositoryProvider, processRepositoryProvider,
                    serviceFeatureRepositoryProvider, inspectionInteractorProvider, processOfflineInteractorProvider, mediaCacheRepositoryProvider,
                    serviceStatusRepositoryProvider, photoLoaderProvider, companySyncInteractorProvider));
            // Scoped loading bus from CoreModule. It is passed only to InspectionsPresenter.
            inspectionLoadingBusProvider = DoubleCheck.provider(CoreModule_ProvideCoreInteractorFactory.create(coreModuleParam));
            // Scoped, and depends on the services loader and search variant interactor assigned above.
            inspectionsPresenterProvider = DoubleCheck.provider(InspectionsPresenter_Factory.create(sessionManagerProvider,
                    authInteractorProvider, inspectionInteractorProvider, processOfflineInteractorProvider,
                    sendingPresenterProvider, schedulerProvider, inspectionSearchInteractorProvider,
                    searchVariantInteractorProvider, offlineServicesLoaderProvider, inspectionLoadingBusProvider));
            // Unscoped. NewInspectionOfflineInteractor and the flow controller each get a new
            // InspectionFeatureInteractor from this provider.
            inspectionFeatureInteractorProvider = InspectionFeatureInteractor_Factory.create(statusRepositoryProvider, serviceFeatureRepositoryProvider,
                    sessionManagerProvider, inspectionInteractorProvider, processOfflineInteractorProvider);
            // Unscoped, with 13 providers. Among the providers, only the flow controller binding
            // below takes it.
            newInspectionOfflineInteractorProvider = NewInspectionOfflineInteractor_Factory.create(serviceRepositoryProvider,
                    serviceCompanyRepositoryProvider, insureTypeRepositoryProvider, serviceFormRepositoryProvider, inspectionRepositoryProvider,
                    inspectionNetworkQueryRepositoryProvider, networkClientProvider, sessionManagerProvider, schedulerProvider,
                    inspectionInteractorProvider, deviceStatsCollectorProvider, inspectionFeatureInteractorProvider,
                    processOfflineInteractorProvider);
            // Scoped request model for new inspections. It has no inputs from the graph.
            newInspectionRequestModelProvider = DoubleCheck.provider(AppModule_ProvideDefaultRecordFactory.create(
                    appModule));
            // Scoped. It needs senderManagerProvider and offlineServicesLoaderProvider, so it comes after
            // both.
            inspectionFlowControllerProvider = DoubleCheck.provider(InspectionFlowController_Factory.create(
                    newInspectionOfflineInteractorProvider, newInspectionRequestModelProvider, inspectionFeatureInteractorProvider,
                    inspectionInteractorProvider, processOfflineInteractorProvider, companySyncInteractorProvider,
                    offlineServicesLoaderProvider, processRepositoryProvider, senderManagerProvider));
            // The last two providers have no dependencies inside the graph, so their position
            // here does not matter.
            fileDownloaderProvider = DoubleCheck.provider(ErrorReportModule_ProvideErrorLoggerFactory.create(
                    errorReportModule));
            makeAgreementRequestModelProvider = DoubleCheck.provider(AppModule_ProvideDefaultConfigFactory.create(appModule));
        }

        /**
         * agreementPresenter() builds an AgreementPresenter over a fresh AuthInteractor, new
         * localized strings and the scoped session manager.
         */
        private AgreementActivity injectAgreementActivity(AgreementActivity activity) {
            AgreementInjector.injectPrimary(activity, agreementPresenter());
            AgreementInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * newInspectionProcessPresenter() builds InspectionDetailPresenter3. Its ten arguments
         * include a fresh InspectionSyncInteractor, InspectionRepository2 and
         * InspectionRepository.
         */
        private NewInspectionProcessActivity injectNewInspectionProcessActivity(NewInspectionProcessActivity activity) {
            NewInspectionProcessInjector.injectPrimary(activity, newInspectionProcessPresenter());
            NewInspectionProcessInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * The App receives the scoped MetricsReporter provider itself rather than an instance, so
         * it can read the state lazily. Every get() returns the same object.
         */
        private App injectApp(App application) {
            // A new LocalizedStrings built from the scoped context and session manager.
            app.config.AppInjector.setAppService(application, localizedStrings());
            app.config.AppInjector.setAppCallback(application, DoubleCheck.lazy(metricsReporterProvider));
            return application;
        }

        /**
         * processPresenter() gets 11 arguments. Apart from the scoped photo loader and schedulers,
         * each one is built fresh for this injection.
         */
        private ProcessActivity injectProcessActivity(ProcessActivity activity) {
            ProcessInjector.injectSecondary(activity, processPresenter());
            ProcessInjector.injectPrimary(activity, photoLoaderProvider.get());
            ProcessInjector.injectQuaternary(activity, localizedStrings());
            ProcessInjector.injectTertiary(activity, schedulerProvider.get());
            return activity;
        }

        /**
         * The activity receives two presenters. Each one builds its own InspectionDetailPresenter,
         * so the two do not share that presenter or any of their unscoped DAOs.
         */
        private ProcessFileActivity injectProcessFileActivity(ProcessFileActivity activity) {
            ProcessFileInjector.injectSecondary(activity, processFilePresenter());
            ProcessFileInjector.injectQuaternary(activity, fileStepPresenter());
            ProcessFileInjector.injectTertiary(activity, localizedStrings());
            ProcessFileInjector.injectPrimary(activity, schedulerProvider.get());
            ProcessFileInjector.injectQuinary(activity, timeTextFormatter());
            return activity;
        }

        /**
         * This activity takes no presenter, only the localized strings and the scoped session manager.
         */
        private CameraHintActivity injectCameraHintActivity(CameraHintActivity activity) {
            CameraHintInjector.injectPrimary(activity, localizedStrings());
            CameraHintInjector.injectSecondary(activity, sessionManagerProvider.get());
            return activity;
        }

        /**
         * processGpsPresenter() builds a new SensorTracker, which asks configSource() for a
         * ConfigSource through CoreModule.
         */
        private ProcessGPSActivity injectProcessGPSActivity(ProcessGPSActivity activity) {
            ProcessGPSInjector.injectSecondary(activity, processGpsPresenter());
            ProcessGPSInjector.injectPrimary(activity, photoLoaderProvider.get());
            ProcessGPSInjector.injectTertiary(activity, localizedStrings());
            return activity;
        }

        /**
         * processTutorialPresenter() returns app.presenter.InspectionPresenter, a different type
         * from the app.inspection2.InspectionPresenter that unSentFileOfflineInteractor() builds.
         */
        private ProcessTutorialActivity injectProcessTutorialActivity(ProcessTutorialActivity activity) {
            ProcessTutorialInjector.injectSecondary(activity, processTutorialPresenter());
            ProcessTutorialInjector.injectPrimary(activity, photoLoaderProvider.get());
            ProcessTutorialInjector.injectTertiary(activity, localizedStrings());
            ProcessTutorialInjector.injectQuaternary(activity, timeTextFormatter());
            return activity;
        }

        /**
         * MultiSelectPresenter takes no dependencies and is constructed directly.
         */
        private CheckboxesActivity injectCheckboxesActivity(CheckboxesActivity activity) {
            CheckboxesInjector.injectPrimary(activity, new MultiSelectPresenter());
            CheckboxesInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * sberApp2AppPresenter() builds a SberIdAuthPresenter from the scoped session, SystemInfo
         * and SberAuthModel, plus a fresh SberIdAuthInteractor, AuthInteractor and
         * app.inspection2.InspectionRepository.
         */
        private SberApp2AppActivity injectSberApp2AppActivity(SberApp2AppActivity activity) {
            SberApp2AppInjector.injectPrimary(activity, sberApp2AppPresenter());
            SberApp2AppInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * confirmDeleteAccountPresenter() builds auth.ui.LoginPresenter, not the
         * app.presenter.LoginPresenter that the car price login fragment receives.
         */
        private ConfirmDeleteAccountActivity injectConfirmDeleteAccountActivity(ConfirmDeleteAccountActivity activity) {
            ConfirmDeleteAccountInjector.injectPrimary(activity, confirmDeleteAccountPresenter());
            ConfirmDeleteAccountInjector.injectSecondary(activity, localizedStrings());
            return activity;
        }

        /**
         * All wiring happens inside the constructor, so the graph is fully assigned before build()
         * hands it out. coreModule is stored first so that configSource() can reach it later.
         */
        private AppComponentImpl(AppModule appModule, ErrorReportModule errorReportModule, CoreModule coreModuleParam,
                ConfigHolder configHolder, ContextModule contextModule, DatabaseModule databaseModule) {
            coreModule = coreModuleParam;
            initialize(appModule, errorReportModule, coreModuleParam, configHolder, contextModule, databaseModule);
        }

        /**
         * Injects only the presenter. This activity receives neither localized strings nor a photo
         * loader.
         */
        private ConnectionSettingsActivity injectConnectionSettingsActivity(ConnectionSettingsActivity activity) {
            ConnectionSettingsInjector.injectPrimary(activity, connectionSettingsPresenter());
            return activity;
        }

        /**
         * A fresh GalleryFileStorage and app.inspection2.InspectionRepository, plus the scoped
         * request model shared with the other new inspection screens.
         */
        private NewInspectionPresenter4 newInspectionObjectCarPresenter() {
            return new NewInspectionPresenter4(galleryFileStorage(), newInspectionInteractor(),
                    newInspectionRequestModelProvider.get());
        }

        /**
         * PhoneValidator has no dependencies and is constructed fresh for each presenter.
         */
        private RegisterPresenter signUpPresenter() {
            return new RegisterPresenter(authInteractor(), schedulerProvider.get(), permissionHelperProvider.get(),
                    systemInteractorProvider.get(), resourceStringsProvider.get(), new PhoneValidator(), localizedStrings());
        }

        /**
         * contractPresenter() takes only a new InspectionInteractor.
         */
        private ContractActivity injectContractActivity(ContractActivity activity) {
            ContractInjector.injectPrimary(activity, contractPresenter());
            return activity;
        }

        /**
         * sberIdSignUpPresenter() gives this activity its only injected member.
         */
        private SberIdSignUpActivity injectSberIdSignUpActivity(SberIdSignUpActivity activity) {
            SberIdSignUpInjector.injectPrimary(activity, sberIdSignUpPresenter());
            return activity;
        }

        /**
         * Builds a new interactor whose DAOs are all new. Only the InspectionNetworkQueryRepository, NetworkClient,
         * session manager, schedulers and settings are shared.
         */
        private NewInspectionOfflineInteractor newInspectionOfflineInteractor() {
            return new NewInspectionOfflineInteractor(serviceRepository(), serviceCompanyRepository(), insureTypeRepository(), serviceFormRepository(),
                    inspectionRepository(), inspectionNetworkQueryRepositoryProvider.get(), networkClientProvider.get(), sessionManagerProvider.get(),
                    schedulerProvider.get(), inspectionInteractor(), deviceStatsCollectorProvider.get(), inspectionFeatureInteractor(),
                    processOfflineInteractor());
        }

        /**
         * Returns SmsCodePresenter, which holds two AuthInteractors: one passed directly and one
         * inside its SberIdAuthInteractor.
         */
        private SmsCodePresenter signUpVerifyPresenter() {
            return new SmsCodePresenter(schedulerProvider.get(), authInteractor(), sberIdAuthInteractor(),
                    localizedStrings(), sberAuthModelProvider.get(), newInspectionInteractor(), sessionManagerProvider.get(),
                    timeTextFormatter());
        }

        /**
         * Only the request model is shared. The app.inspection2.InspectionRepository is new on
         * every call.
         */
        private NewInspectionPresenter6 newInspectionPersonPresenter() {
            return new NewInspectionPresenter6(newInspectionInteractor(), newInspectionRequestModelProvider.get());
        }

        /**
         * Direct counterpart of statusRepositoryProvider. Both wrap the same main database in a
         * new StatusRepository.
         */
        private StatusRepository statusRepository() {
            return new StatusRepository(dbClientProvider.get());
        }

        /**
         * Called only by userRulePresenter(). It holds the scoped NetworkClient.
         */
        private AgreementLoader agreementLoader() {
            return new AgreementLoader(networkClientProvider.get());
        }

        /**
         * Returns InspectionSubmitPresenter for NewInspectionPhotoFragment, over a fresh
         * repository and the scoped request model.
         */
        private InspectionSubmitPresenter newInspectionPhotoPresenter() {
            return new InspectionSubmitPresenter(newInspectionInteractor(), newInspectionRequestModelProvider.get());
        }

        /**
         * ProcessStepPresenter with its own InspectionInteractor, ProcessOfflineInteractor and
         * ProcessRepository, built on every call.
         */
        private ProcessStepPresenter stepsChoicePresenter() {
            return new ProcessStepPresenter(localizedStrings(), inspectionInteractor(), processOfflineInteractor(),
                    schedulerProvider.get(), processRepository());
        }

        private AgreementPresenter agreementPresenter() {
            return new AgreementPresenter(authInteractor(), schedulerProvider.get(), localizedStrings(),
                    sessionManagerProvider.get());
        }

        /**
         * esiaWebViewPresenter() builds an EsiaPresenter from a fresh AuthInteractor, new
         * localized strings and the scoped schedulers.
         */
        private EsiaWebViewActivity injectEsiaWebViewActivity(EsiaWebViewActivity activity) {
            EsiaWebViewInjector.injectPrimary(activity, esiaWebViewPresenter());
            return activity;
        }

        /**
         * InspectionFeaturePresenter also receives an InspectionFeatureInteractor, which builds
         * yet another InspectionInteractor and ProcessOfflineInteractor besides the ones passed
         * directly.
         */
        private InspectionFeaturePresenter newInspectionPresenter() {
            return new InspectionFeaturePresenter(inspectionInteractor(), processOfflineInteractor(), inspectionFeatureInteractor(),
                    newInspectionRequestModelProvider.get());
        }

        /**
         * New TimeTextFormatter on every call. Screens that inject it, and their presenters, each
         * hold separate helpers.
         */
        private TimeTextFormatter timeTextFormatter() {
            return new TimeTextFormatter(contextProvider.get());
        }

        /**
         * AppUpdatePresenter needs only new localized strings and the scoped session manager.
         */
        private AppUpdatePresenter appUpdatePresenter() {
            return new AppUpdatePresenter(localizedStrings(), sessionManagerProvider.get());
        }

        /**
         * Uses the same feedbackPresenter() factory as TechnicalSupportFragment, but injects no
         * localized strings.
         */
        private FeedbackActivity injectFeedbackActivity(FeedbackActivity activity) {
            FeedbackInjector.injectPrimary(activity, feedbackPresenter());
            return activity;
        }

        /**
         * selectStepPresenter() pairs a new InspectionRepository with a new InteractorSelector and
         * the scoped schedulers.
         */
        private SelectStepActivity injectSelectStepActivity(SelectStepActivity activity) {
            SelectStepInjector.injectPrimary(activity, selectStepPresenter());
            return activity;
        }

        private InspectionDetailPresenter3 newInspectionProcessPresenter() {
            return new InspectionDetailPresenter3(inspectionSyncInteractor(), permissionHelperProvider.get(),
                    photoLoaderProvider.get(), schedulerProvider.get(), localizedStrings(), processOfflineInteractor(),
                    inspectionRepository2(), inspectionInteractor(), inspectionFeatureInteractor(), inspectionRepository());
        }

        /**
         * Wired much like SendingPresenter but is not scoped. Each call also creates its own
         * SizeCalculator.
         */
        private app.inspection2.InspectionPresenter unSentFileOfflineInteractor() {
            return new app.inspection2.InspectionPresenter(inspectionProcessRepositoryProvider.get(), schedulerProvider.get(),
                    networkClientProvider.get(), sessionManagerProvider.get(), systemInteractorProvider.get(),
                    unsentDataSync(), connectivityChecker(), galleryFileStorage(), metricsReporterProvider.get(),
                    logInteractorProvider.get(), new SizeCalculator(), inspectionRepository(), localizedStrings(),
                    messageBusProvider.get());
        }

        /**
         * A new AuthInteractor per call from five scoped inputs. Nested factories call this more
         * than once for some presenters, so such a presenter can hold several AuthInteractors that
         * share those inputs.
         */
        private AuthInteractor authInteractor() {
            return new AuthInteractor(networkClientProvider.get(), sessionManagerProvider.get(),
                    preferenceStoreProvider.get(), deviceStatsCollectorProvider.get(), pushInteractorProvider.get());
        }

        /**
         * filterPresenter() receives the scoped FilterRequest, the same object every
         * InspectionInteractor reads.
         */
        private FilterFragment injectFilterFragment(FilterFragment fragment) {
            FilterFragmentInjector.injectPrimary(fragment, filterPresenter());
            return fragment;
        }

        /**
         * NewInspectionPresenter3 holds the scoped SenderManager, together with a new offline
         * interactor and a new InspectionInteractor.
         */
        private NewInspectionPresenter3 newInspectionServicePresenter() {
            // ServiceUiRule has no dependencies and is constructed directly.
            return new NewInspectionPresenter3(senderManagerProvider.get(), newInspectionOfflineInteractor(),
                    newInspectionRequestModelProvider.get(), schedulerProvider.get(), new ServiceUiRule(),
                    localizedStrings(), inspectionInteractor());
        }

        private LoginFormPresenter userProfilePresenter() {
            return new LoginFormPresenter(sessionManagerProvider.get(), localizedStrings(), authInteractor(),
                    schedulerProvider.get(), inspectionSyncInteractor(), photoLoaderProvider.get(),
                    permissionHelperProvider.get(), inspectionsPresenterProvider.get());
        }

        /**
         * ChooserPresenter needs only the scoped session manager.
         */
        private ChooserPresenter callSupportPresenter() {
            return new ChooserPresenter(sessionManagerProvider.get());
        }

        /**
         * formApprovePresenter() builds FormFieldPresenter with its own ProcessResultManager,
         * whose InspectionRepository is a different object from the one passed beside it.
         */
        private FormApproveActivity injectFormApproveActivity(FormApproveActivity activity) {
            FormApproveInjector.injectPrimary(activity, formApprovePresenter());
            return activity;
        }

        /**
         * Direct counterpart of notificationStatusReporterProvider. Only inspectionStepFactory()
         * calls it.
         */
        private NotificationStatusReporter notificationStatusReporter() {
            return new NotificationStatusReporter(sessionManagerProvider.get(), networkClientProvider.get());
        }

        /**
         * AgreementPresenter3 over a new AgreementLoader and the scoped schedulers. It receives no
         * localized strings.
         */
        private AgreementPresenter3 userRulePresenter() {
            return new AgreementPresenter3(agreementLoader(), schedulerProvider.get());
        }

        private CameraPresenter cameraDocumentPresenter() {
            return new CameraPresenter(permissionHelperProvider.get());
        }

        /**
         * serviceLoadingPresenter() builds StartupPresenter with the scoped OfflineServicesLoader,
         * InspectionsPresenter, SendingPresenter and SenderManager, the scoped main database and a
         * fresh DatabaseMigrator.
         */
        private ServiceLoadingFragment injectServiceLoadingFragment(ServiceLoadingFragment fragment) {
            ServiceLoadingFragmentInjector.injectPrimary(fragment, serviceLoadingPresenter());
            return fragment;
        }

        /**
         * Builds its own InspectionStepFactory through inspectionStepFactory(), separate from the one reached
         * through inspectionStepFactoryProvider.
         */
        private NotificationNetworkQueryRepository notificationNetworkQueryRepository() {
            return new NotificationNetworkQueryRepository(dbClientProvider.get(), inspectionStepFactory());
        }

        /**
         * app.presenter.LoginPresenter takes the same inputs as signUpPresenter() plus the session
         * manager, in a different argument order.
         */
        private LoginPresenter carPriceLoginPresenter() {
            return new LoginPresenter(authInteractor(), new PhoneValidator(), schedulerProvider.get(),
                    permissionHelperProvider.get(), systemInteractorProvider.get(), resourceStringsProvider.get(),
                    sessionManagerProvider.get(), localizedStrings());
        }

        /**
         * galleryPdfPresenter() uses the scoped FileDownloader from ErrorReportModule.
         */
        private GalleryPdfFragment injectGalleryPdfFragment(GalleryPdfFragment fragment) {
            GalleryPdfFragmentInjector.injectPrimary(fragment, galleryPdfPresenter());
            return fragment;
        }

        /**
         * settingsPresenter() gets both a LanguageSettings2 and a LanguageSettingsInteractor, and
         * each is built with its own LanguageSettings.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            SettingsFragmentInjector.injectPrimary(fragment, settingsPresenter());
            return fragment;
        }

        /**
         * Each call builds NotificationRepository, then NotificationNetworkQueryRepository, then InspectionStepFactory, so every
         * NotificationOfflineInteractor gets its own copy of that chain.
         */
        private NotificationOfflineInteractor notificationOfflineInteractor() {
            return new NotificationOfflineInteractor(notificationRepository(), sessionManagerProvider.get(), networkClientProvider.get());
        }

        /**
         * LanguagePresenter gets a new LanguageSettings. Only the preference store behind it is
         * shared with other screens.
         */
        private LanguagePresenter changeLanguagePresenter() {
            return new LanguagePresenter(languageSettings(), sessionManagerProvider.get());
        }

        /**
         * groupPresenter() returns FieldGroupPresenter, wired with the same arguments as
         * groupEditPresenter().
         */
        private GroupActivity injectGroupActivity(GroupActivity activity) {
            GroupInjector.injectPrimary(activity, groupPresenter());
            return activity;
        }

        /**
         * Direct counterpart of notificationRepositoryProvider. It builds its
         * NotificationNetworkQueryRepository through the factory method, so the whole chain is new
         * on every call.
         */
        private NotificationRepository notificationRepository() {
            return new NotificationRepository(dbClientProvider.get(), notificationNetworkQueryRepository());
        }

        /**
         * Called only by newInspection2Presenter(). It gets its own company and media cache
         * repositories.
         */
        private CompanySyncInteractor companySyncInteractor() {
            return new CompanySyncInteractor(networkClientProvider.get(), sessionManagerProvider.get(), serviceCompanyRepository(),
                    mediaCacheRepository());
        }

        /**
         * The activity receives no localized strings of its own. Only the RegisterPresenter holds
         * them.
         */
        private SignUpActivity injectSignUpActivity(SignUpActivity activity) {
            SignUpInjector.injectPrimary(activity, signUpPresenter());
            return activity;
        }

        /**
         * Builds its own app.inspection2.InspectionPresenter and fresh interactors on each call. InteractorSelector
         * instances in different presenters share only the scoped collaborators.
         */
        private InteractorSelector interactorSelector() {
            return new InteractorSelector(newInspectionInteractor(), newInspectionOfflineInteractor(), inspectionRepository2(),
                    processOfflineInteractor(), sendingPresenterProvider.get(), unSentFileOfflineInteractor(), inspectionSyncInteractor(),
                    simpleInspectionSyncInteractor());
        }

        /**
         * A new repository with a new MediaCacheRepository over the shared main database.
         */
        private ServiceCompanyRepository serviceCompanyRepository() {
            return new ServiceCompanyRepository(dbClientProvider.get(), mediaCacheRepository());
        }

        /**
         * gtnSelectLoginMethodPresenter() takes the scoped session and schedulers plus a fresh
         * AuthInteractor and localized strings.
         */
        private GtnSelectLoginMethodFragment injectGtnSelectLoginMethodFragment(GtnSelectLoginMethodFragment fragment) {
            GtnSelectLoginMethodFragmentInjector.injectPrimary(fragment, gtnSelectLoginMethodPresenter());
            return fragment;
        }

        private SignUpVerifyActivity injectSignUpVerifyActivity(SignUpVerifyActivity activity) {
            SignUpVerifyInjector.injectPrimary(activity, signUpVerifyPresenter());
            return activity;
        }

        /**
         * ImagePresenter takes only the scoped photo loader.
         */
        private ImagePresenter panoramaViewerPresenter() {
            return new ImagePresenter(photoLoaderProvider.get());
        }

        private auth.ui.LoginPresenter confirmDeleteAccountPresenter() {
            return new auth.ui.LoginPresenter(sessionManagerProvider.get(), localizedStrings(),
                    inspectionsPresenterProvider.get(), authInteractor(), schedulerProvider.get());
        }

        private LocationPresenter processGpsPresenter() {
            return new LocationPresenter(sensorTracker(), schedulerProvider.get(), localizedStrings());
        }

        /**
         * This presenter takes only the scoped session manager.
         */
        private ConnectionSettingsPresenter connectionSettingsPresenter() {
            return new ConnectionSettingsPresenter(sessionManagerProvider.get());
        }

        /**
         * Direct counterpart of inspectionRepository2Provider with the same six scoped inputs. The
         * object itself is new on every call.
         */
        private InspectionRepository2 inspectionRepository2() {
            return new InspectionRepository2(schedulerProvider.get(), networkClientProvider.get(),
                    sendingPresenterProvider.get(), sessionManagerProvider.get(), deviceStatsCollectorProvider.get(),
                    systemInteractorProvider.get());
        }

        /**
         * A new checker over the scoped context. inspectionDetailPresenter() ends up with several
         * of them: one directly, one inside RateUsPresenter and one inside the
         * InteractorSelector's InspectionPresenter.
         */
        private ConnectivityChecker connectivityChecker() {
            return new ConnectivityChecker(contextProvider.get());
        }

        /**
         * inspectionAgreementVerifyPresenter() builds SmsConfirmPresenter, distinct from the
         * SmsConfirmPresenter2 used by the reset password verify screen.
         */
        private InspectionAgreementVerifyActivity injectInspectionAgreementVerifyActivity(
                InspectionAgreementVerifyActivity activity) {
            InspectionAgreementVerifyInjector.injectPrimary(activity,
                    inspectionAgreementVerifyPresenter());
            return activity;
        }

        /**
         * Builds its own InspectionInteractor, InspectionProcessService and repositories on each
         * call. Only the values read through scoped providers are shared.
         */
        private ProcessOfflineInteractor processOfflineInteractor() {
            return new ProcessOfflineInteractor(inspectionRepository(), inspectionProcessRepository2(), processRepository(), inspectionProcessRepositoryProvider.get(),
                    serviceRepository(), inspectionNetworkQueryRepositoryProvider.get(), settingsNetworkQueryRepositoryProvider.get(), inspectionInteractor(),
                    schedulerProvider.get(), networkClientProvider.get(), sendingPresenterProvider.get(),
                    sessionManagerProvider.get(), logInteractorProvider.get(), systemInteractorProvider.get(),
                    deviceStatsCollectorProvider.get(), inspectionProcessService());
        }

        private ContractPresenter contractPresenter() {
            return new ContractPresenter(inspectionInteractor());
        }

        private UserRuleActivity injectUserRuleActivity(UserRuleActivity activity) {
            UserRuleInjector.injectPrimary(activity, userRulePresenter());
            return activity;
        }

        /**
         * The type arguments are fixed to InspectionView and InspectionNavigator2 for the ProcessActivity
         * screen.
         */
        private ProcessPresenter<InspectionView, InspectionNavigator2> processPresenter() {
            return new ProcessPresenter<>(inspectionRepository(), serviceRepository(), photoLoaderProvider.get(),
                    schedulerProvider.get(), inspectionRepository2(), processOfflineInteractor(), inspectionInteractor(),
                    localizedStrings(), inspectionFeatureInteractor(), inspectionSyncInteractor(), timeTextFormatter());
        }

        /**
         * Direct counterpart of unsentDataSyncProvider. Its scoped message bus is the same one
         * held by the UnsentDataSync inside SendingPresenter.
         */
        private UnsentDataSync unsentDataSync() {
            return new UnsentDataSync(dbClientProvider.get(), inspectionRepository(), messageBusProvider.get(),
                    sessionManagerProvider.get(), inspectionProcessRepository2());
        }

        private InspectionAgreementPresenter inspectionAgreementPresenter() {
            return new InspectionAgreementPresenter(schedulerProvider.get(), inspectionInteractor(),
                    localizedStrings());
        }

        /**
         * ProcessInspectionPresenter receives 11 arguments, including a new InteractorSelector
         * whose subtree repeats most of the interactors passed beside it.
         */
        private ProcessInspectionPresenter processFilePresenter() {
            // Gets its own InspectionDetailPresenter, distinct from the one fileStepPresenter()
            // builds for the same activity.
            return new ProcessInspectionPresenter(processOfflineInteractor(), inspectionInteractor(), inspectionFeatureInteractor(),
                    interactorSelector(), schedulerProvider.get(), localizedStrings(), processRepository(),
                    inspectionSyncInteractor(), instructionFormPresenter(), serviceRepository(), timeTextFormatter());
        }

        /**
         * New migrator per call. NotificationPresenter and StartupPresenter each hold their own.
         */
        private DatabaseMigrator databaseMigrator() {
            return new DatabaseMigrator(contextProvider.get(), sessionManagerProvider.get());
        }

        private SmsConfirmPresenter inspectionAgreementVerifyPresenter() {
            return new SmsConfirmPresenter(sessionManagerProvider.get(), schedulerProvider.get(),
                    inspectionInteractor(), timeTextFormatter(), localizedStrings(), authInteractor());
        }

        /**
         * Each call builds its own ProcessResultManager, so the service and that manager hold
         * separate InspectionRepository objects over the same database.
         */
        private InspectionProcessService inspectionProcessService() {
            return new InspectionProcessService(processResultManager(), processRepository(), inspectionRepository());
        }

        /**
         * Takes the scoped InspectionNetworkQueryRepository through the placeholder. get() here
         * succeeds because the constructor has already run initialize() and set its delegate.
         */
        private InspectionSyncInteractor inspectionSyncInteractor() {
            return new InspectionSyncInteractor(inspectionRepository(), inspectionNetworkQueryRepositoryProvider.get(), serviceRepository(),
                    networkClientProvider.get(), sessionManagerProvider.get());
        }

        /**
         * inspectionNotPossiblePresenter() builds InspectionCommentPresenter2 with a fresh
         * NewInspectionOfflineInteractor beside the ProcessOfflineInteractor.
         */
        private InspectionNotPossibleActivity injectInspectionNotPossibleActivity(
                InspectionNotPossibleActivity activity) {
            InspectionNotPossibleInjector.injectPrimary(activity, inspectionNotPossiblePresenter());
            return activity;
        }

        private InspectionDetailPresenter2 inspectionDetailPresenter() {
            return new InspectionDetailPresenter2(senderManagerProvider.get(), sessionManagerProvider.get(),
                    messageBusProvider.get(), serviceRepository(), schedulerProvider.get(), inspectionRepository(),
                    inspectionInteractor(), permissionHelperProvider.get(), logInteractorProvider.get(),
                    interactorSelector(), processOfflineInteractor(), sendingPresenterProvider.get(), localizedStrings(),
                    galleryFileStorage(), rateUsPresenter(), inspectionFeatureInteractor(), inspectionsPresenterProvider.get(),
                    connectivityChecker(), authInteractor(), notificationOfflineInteractor(), timeTextFormatter(),
                    systemInteractorProvider.get());
        }

        /**
         * Builds its own InspectionRepository and InspectionProcessRepository2 on each call.
         */
        private ProcessResultManager processResultManager() {
            return new ProcessResultManager(dbClientProvider.get(), inspectionRepository(), inspectionProcessRepository2());
        }

        /**
         * Takes the same inputs as inspectionSyncInteractor(). Only interactorSelector() calls it.
         */
        private SimpleInspectionSyncInteractor simpleInspectionSyncInteractor() {
            return new SimpleInspectionSyncInteractor(inspectionRepository(), inspectionNetworkQueryRepositoryProvider.get(), serviceRepository(),
                    networkClientProvider.get(), sessionManagerProvider.get());
        }

        /**
         * inspectionPersonPresenter() builds InsuranceFormPresenter over a new
         * InspectionInteractor and GalleryFileStorage.
         */
        private InspectionPersonActivity injectInspectionPersonActivity(InspectionPersonActivity activity) {
            InspectionPersonInjector.injectPrimary(activity, inspectionPersonPresenter());
            return activity;
        }

        private InspectionDynamicPresenter inspectionDynamicPresenter() {
            return new InspectionDynamicPresenter(inspectionInteractor(), schedulerProvider.get(),
                    inspectionSyncInteractor(), sessionManagerProvider.get(), photoLoaderProvider.get(), serviceRepository(),
                    permissionHelperProvider.get(), inspectionRepository(), messageBusProvider.get(), interactorSelector(),
                    processOfflineInteractor());
        }

        /**
         * A new ProcessRepository with its own MediaCacheRepository.
         */
        private ProcessRepository processRepository() {
            return new ProcessRepository(dbClientProvider.get(), mediaCacheRepository());
        }

        private InspectionStartPresenter errorPresenter() {
            return new InspectionStartPresenter(sberAuthModelProvider.get(), localizedStrings(), schedulerProvider.get(),
                    newInspectionInteractor());
        }

        /**
         * Takes fifteen arguments and builds its own SensorTracker, ProcessResultManager and
         * InspectionRepository. It shares the scoped LogInteractor with InspectionFixingActivity.
         */
        private InspectionFixingPresenter inspectionFixingPresenter() {
            return new InspectionFixingPresenter(metricsReporterProvider.get(), permissionHelperProvider.get(),
                    schedulerProvider.get(), galleryFileStorage(), interactorSelector(),
                    systemInteractorProvider.get(), sessionManagerProvider.get(), sensorTracker(),
                    logInteractorProvider.get(), inspectionRepository2(), processOfflineInteractor(),
                    localizedStrings(), deviceStatsCollectorProvider.get(), processResultManager(), inspectionRepository());
        }

        private InspectionPresenter processTutorialPresenter() {
            return new InspectionPresenter(inspectionInteractor(), processOfflineInteractor(),
                    permissionHelperProvider.get(), inspectionFeatureInteractor(), systemInteractorProvider.get(),
                    schedulerProvider.get(), localizedStrings(), processRepository(), networkClientProvider.get(),
                    sessionManagerProvider.get(), serviceRepository());
        }

        private EsiaResultPresenter esiaResultPresenter() {
            return new EsiaResultPresenter(authInteractor());
        }

        /**
         * Takes the scoped list filter, so it reads the filter the filter screen sets. The interactor
         * itself is built fresh on each call.
         */
        private InspectionInteractor inspectionInteractor() {
            return new InspectionInteractor(networkClientProvider.get(), dbClientProvider.get(), sessionManagerProvider.get(),
                    filterRequestProvider.get(), inspectionSearchInteractor());
        }

        /**
         * Only inspectionDetailPresenter() calls it. It gets its own ConnectivityChecker.
         */
        private RateUsPresenter rateUsPresenter() {
            return new RateUsPresenter(sessionManagerProvider.get(), networkClientProvider.get(),
                    schedulerProvider.get(), connectivityChecker());
        }

        private EsiaPresenter esiaWebViewPresenter() {
            return new EsiaPresenter(schedulerProvider.get(), authInteractor(), localizedStrings());
        }

        /**
         * instructionResultPresenter() takes the scoped schedulers and photo loader and a new
         * GalleryFileStorage.
         */
        private InstructionResultActivity injectInstructionResultActivity(InstructionResultActivity activity) {
            InstructionResultInjector.injectPrimary(activity, instructionResultPresenter());
            return activity;
        }

        private InspectionListPresenter inspectionsListPresenter() {
            return new InspectionListPresenter(senderManagerProvider.get(), schedulerProvider.get(),
                    sendingPresenterProvider.get(), logInteractorProvider.get(), sessionManagerProvider.get(),
                    localizedStrings(), languageSettings(), inspectionsPresenterProvider.get(),
                    messageBusProvider.get(), inspectionFlowControllerProvider.get(), authInteractor(),
                    permissionHelperProvider.get(), processOfflineInteractor());
        }

        /**
         * The same inputs as the sign up presenter, minus ResourceStrings and PhoneValidator.
         */
        private ResetPasswordPresenter resetPasswordPresenter() {
            return new ResetPasswordPresenter(authInteractor(), schedulerProvider.get(),
                    permissionHelperProvider.get(), systemInteractorProvider.get(), localizedStrings());
        }

        /**
         * Each call builds a new InspectionInteractor and a new ProcessOfflineInteractor, and the
         * latter builds another InspectionInteractor, so one feature interactor brings two
         * InspectionInteractors.
         */
        private InspectionFeatureInteractor inspectionFeatureInteractor() {
            return new InspectionFeatureInteractor(statusRepository(), serviceFeatureRepository(), sessionManagerProvider.get(),
                    inspectionInteractor(), processOfflineInteractor());
        }

        private InspectionCommentPresenter2 inspectionNotPossiblePresenter() {
            return new InspectionCommentPresenter2(localizedStrings(), schedulerProvider.get(),
                    inspectionInteractor(), processOfflineInteractor(), inspectionRepository(), newInspectionOfflineInteractor());
        }

        /**
         * SmsConfirmPresenter2 holds the scoped SberAuthModel and a fresh
         * app.inspection2.InspectionRepository.
         */
        private SmsConfirmPresenter2 resetPasswordVerifyPresenter() {
            return new SmsConfirmPresenter2(authInteractor(), schedulerProvider.get(),
                    systemInteractorProvider.get(), permissionHelperProvider.get(), sessionManagerProvider.get(),
                    localizedStrings(), sberAuthModelProvider.get(), newInspectionInteractor(), timeTextFormatter());
        }

        /**
         * The view is created with the context from contextProvider and its own
         * ScreenshotSaver.
         */
        private FeedbackButtonView feedbackButtonView() {
            return new FeedbackButtonView(contextProvider.get(), screenshotSaver());
        }

        /**
         * mainPresenter() builds NotificationPresenter with the scoped main StorIoDbClient and
         * SenderManager, a new DatabaseMigrator and a new notification chain.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            MainInjector.injectPrimary(activity, mainPresenter());
            return activity;
        }

        private InsuranceFormPresenter inspectionPersonPresenter() {
            return new InsuranceFormPresenter(inspectionInteractor(), galleryFileStorage());
        }

        /**
         * New LocalizedStrings per call. Nearly every screen gets its own, all backed by the scoped
         * session manager.
         */
        private LocalizedStrings localizedStrings() {
            return new LocalizedStrings(contextProvider.get(), sessionManagerProvider.get());
        }

        /**
         * Direct counterpart of feedbackSubmitterProvider. It takes the scoped
         * CaptureResultPresenter, which works on the log database.
         */
        private FeedbackSubmitter feedbackSubmitter() {
            return new FeedbackSubmitter(networkClientProvider.get(), sessionManagerProvider.get(),
                    captureResultPresenterProvider.get(), galleryFileStorage(), deviceStatsCollectorProvider.get(),
                    logInteractorProvider.get());
        }

        /**
         * A new repository per call over the main database.
         */
        private InspectionProcessRepository2 inspectionProcessRepository2() {
            return new InspectionProcessRepository2(dbClientProvider.get());
        }

        private SberIdAuthPresenter sberApp2AppPresenter() {
            return new SberIdAuthPresenter(sessionManagerProvider.get(), sberIdAuthInteractor(),
                    schedulerProvider.get(), systemInfoProvider.get(), newInspectionInteractor(), authInteractor(),
                    sberAuthModelProvider.get());
        }

        private FeedbackPresenter feedbackPresenter() {
            return new FeedbackPresenter(logInteractorProvider.get(), feedbackSubmitter(), schedulerProvider.get(),
                    galleryFileStorage(), localizedStrings());
        }

        /**
         * makeAgreementEditFieldPresenter() builds InspectionCommentPresenter, not the
         * InspectionCommentPresenter2 of the inspection not possible screen.
         */
        private MakeAgreementEditFieldActivity injectMakeAgreementEditFieldActivity(
                MakeAgreementEditFieldActivity activity) {
            MakeAgreementEditFieldInjector.injectPrimary(activity,
                    makeAgreementEditFieldPresenter());
            return activity;
        }

        /**
         * Needs only the main database; a new repository on each call.
         */
        private InspectionRepository inspectionRepository() {
            return new InspectionRepository(dbClientProvider.get());
        }

        /**
         * Builds its own AuthInteractor on each call, so callers that also take authInteractor()
         * end up with two.
         */
        private SberIdAuthInteractor sberIdAuthInteractor() {
            return new SberIdAuthInteractor(networkClientProvider.get(), preferenceStoreProvider.get(),
                    pushInteractorProvider.get(), authInteractor());
        }

        /**
         * Takes the same inputs as galleryFileStorageProvider but is called directly. The provider
         * copy is the one the main database binding receives.
         */
        private GalleryFileStorage galleryFileStorage() {
            return new GalleryFileStorage(contextProvider.get(), sessionManagerProvider.get());
        }

        private InspectionSearchInteractor inspectionSearchInteractor() {
            return new InspectionSearchInteractor(inspectionSearchRepository());
        }

        /**
         * Takes ten arguments. The InstallReferrerProvider is built fresh from the scoped context
         * and is used only here.
         */
        private SberIdAuthPresenter2 sberIdLoginPresenter() {
            return new SberIdAuthPresenter2(schedulerProvider.get(), sberIdAuthInteractor(), systemInfoProvider.get(),
                    sberAuthModelProvider.get(), systemInteractorProvider.get(), installReferrerProvider(),
                    sessionManagerProvider.get(), authInteractor(), newInspectionInteractor(), localizedStrings());
        }

        /**
         * Returns app.inspection2.FilterPresenter. filterPresenter() wraps it in the
         * app.presenter.FilterPresenter that the filter screen receives.
         */
        private app.inspection2.FilterPresenter filterInteractor() {
            return new app.inspection2.FilterPresenter(networkClientProvider.get(), schedulerProvider.get(),
                    sessionManagerProvider.get());
        }

        private InspectionSearchRepository inspectionSearchRepository() {
            return new InspectionSearchRepository(dbClientProvider.get());
        }

        private SberIdPresenter sberIdResultPresenter() {
            return new SberIdPresenter(schedulerProvider.get(), sberIdAuthInteractor(), sberAuthModelProvider.get(),
                    authInteractor(), newInspectionInteractor(), localizedStrings());
        }

        private FilterPresenter filterPresenter() {
            return new FilterPresenter(filterInteractor(), schedulerProvider.get(), resourceStringsProvider.get(),
                    filterRequestProvider.get());
        }

        /**
         * multiInspectionStructurePresenter() builds InspectionListPresenter2 with a new
         * InspectionInteractor and ProcessOfflineInteractor.
         */
        private MultiInspectionStructureActivity injectMultiInspectionStructureActivity(
                MultiInspectionStructureActivity activity) {
            MultiInspectionStructureInjector.injectPrimary(activity,
                    multiInspectionStructurePresenter());
            return activity;
        }

        private InstallReferrerProvider installReferrerProvider() {
            return new InstallReferrerProvider(contextProvider.get());
        }

        /**
         * SberIdPresenter2 takes no AuthInteractor directly. It reaches one only through the
         * SberIdAuthInteractor.
         */
        private SberIdPresenter2 sberIdSignUpPresenter() {
            return new SberIdPresenter2(schedulerProvider.get(), sberIdAuthInteractor(), sberAuthModelProvider.get(),
                    localizedStrings());
        }

        private InspectionDetailPresenter instructionFormPresenter() {
            return new InspectionDetailPresenter(inspectionInteractor(), inspectionSyncInteractor(),
                    processOfflineInteractor(), schedulerProvider.get(), photoLoaderProvider.get(),
                    permissionHelperProvider.get(), localizedStrings(), newInspectionOfflineInteractor(), inspectionRepository(),
                    inspectionFeatureInteractor());
        }

        /**
         * Only feedbackButtonView() calls it. Each saver gets its own GalleryFileStorage.
         */
        private ScreenshotSaver screenshotSaver() {
            return new ScreenshotSaver(galleryFileStorage(), permissionHelperProvider.get());
        }

        private FormFieldPresenter formApprovePresenter() {
            return new FormFieldPresenter(inspectionInteractor(), inspectionRepository(), processOfflineInteractor(),
                    localizedStrings(), schedulerProvider.get(), newInspectionOfflineInteractor(), processResultManager(),
                    inspectionSyncInteractor(), photoLoaderProvider.get(), permissionHelperProvider.get());
        }

        private InstructionResultPresenter instructionResultPresenter() {
            return new InstructionResultPresenter(schedulerProvider.get(), photoLoaderProvider.get(),
                    galleryFileStorage());
        }

        /**
         * The only one of the three car selectors that also takes the schedulers.
         */
        private ItemSearchPresenter carMarkSelector() {
            return new ItemSearchPresenter(newInspectionRequestModelProvider.get(), schedulerProvider.get());
        }

        private ServiceFormRepository serviceFormRepository() {
            return new ServiceFormRepository(dbClientProvider.get(), mediaCacheRepository());
        }

        private InsureTypeRepository insureTypeRepository() {
            return new InsureTypeRepository(dbClientProvider.get(), mediaCacheRepository());
        }

        private CarDataLoader selectCarDataPresenter() {
            return new CarDataLoader(carMarkSelector(), carModelSelector(), carYearSelector());
        }

        private MediaFilePresenter galleryPdfPresenter() {
            return new MediaFilePresenter(schedulerProvider.get(), fileDownloaderProvider.get(), localizedStrings());
        }

        /**
         * A new LanguageSettings per call over the scoped preference store. Several presenters get
         * one directly and another inside LanguageSettings2.
         */
        private LanguageSettings languageSettings() {
            return new LanguageSettings(preferenceStoreProvider.get());
        }

        private DefaultValuePresenter carYearSelector() {
            return new DefaultValuePresenter(newInspectionRequestModelProvider.get());
        }

        private InspectionDetailPresenter4 groupEditPresenter() {
            return new InspectionDetailPresenter4(interactorSelector(), inspectionSyncInteractor(), schedulerProvider.get(),
                    photoLoaderProvider.get(), permissionHelperProvider.get(), localizedStrings(),
                    inspectionInteractor(), processOfflineInteractor(), inspectionFeatureInteractor());
        }

        /**
         * Calls the module method directly instead of through a provider. Every call returns
         * whatever the module produces for the scoped system interactor, and nothing here caches
         * the result.
         */
        private ConfigSource configSource() {
            return CoreModule_ProvideSystemPushServiceFactory.provideSystemPushService(coreModule,
                    systemInteractorProvider.get());
        }

        private OtherValuePresenter carModelSelector() {
            return new OtherValuePresenter(newInspectionRequestModelProvider.get());
        }

        private FieldGroupPresenter groupPresenter() {
            return new FieldGroupPresenter(interactorSelector(), inspectionSyncInteractor(), schedulerProvider.get(),
                    photoLoaderProvider.get(), permissionHelperProvider.get(), localizedStrings(),
                    inspectionInteractor(), processOfflineInteractor(), inspectionFeatureInteractor());
        }

        /**
         * newInspectionDynamicPresenter() builds InspectionFieldsPresenter with a fresh
         * NewInspectionOfflineInteractor and InspectionSyncInteractor.
         */
        private NewInspectionDynamicFragment injectNewInspectionDynamicFragment(NewInspectionDynamicFragment fragment) {
            NewInspectionDynamicFragmentInjector.injectPrimary(fragment, newInspectionDynamicPresenter());
            return fragment;
        }

        private LoginPresenter2 loginPresenter() {
            return new LoginPresenter2(authInteractor(), new PhoneValidator(), schedulerProvider.get(),
                    permissionHelperProvider.get(), systemInteractorProvider.get(), languageSettings(),
                    resourceStringsProvider.get(), sessionManagerProvider.get(), localizedStrings(),
                    preferenceStoreProvider.get(), newInspectionInteractor(), sberAuthModelProvider.get(), alertPreferencesProvider.get());
        }

        private InspectionPresenter2 selectNextInspectionPresenter() {
            return new InspectionPresenter2(processOfflineInteractor(), inspectionInteractor(),
                    schedulerProvider.get(), localizedStrings());
        }

        private GtnSelectLoginMethodPresenter gtnSelectLoginMethodPresenter() {
            return new GtnSelectLoginMethodPresenter(sessionManagerProvider.get(), schedulerProvider.get(),
                    authInteractor(), localizedStrings());
        }

        private NotificationPresenter mainPresenter() {
            return new NotificationPresenter(sessionManagerProvider.get(), senderManagerProvider.get(), dbClientProvider.get(),
                    schedulerProvider.get(), databaseMigrator(), authInteractor(), notificationOfflineInteractor());
        }

        private OfflineProcessesPresenter selectProcessTypePresenter() {
            return new OfflineProcessesPresenter(interactorSelector(), schedulerProvider.get());
        }

        private NewInspectionObjectCarFragment injectNewInspectionObjectCarFragment(
                NewInspectionObjectCarFragment fragment) {
            NewInspectionObjectCarFragmentInjector.injectPrimary(fragment,
                    newInspectionObjectCarPresenter());
            return fragment;
        }

        private InspectionCommentPresenter makeAgreementEditFieldPresenter() {
            return new InspectionCommentPresenter(inspectionInteractor(), schedulerProvider.get(),
                    processOfflineInteractor(), makeAgreementRequestModelProvider.get(), inspectionSyncInteractor(),
                    photoLoaderProvider.get(), permissionHelperProvider.get(), localizedStrings());
        }

        private InspectionStepsPresenter2 selectStepPresenter() {
            return new InspectionStepsPresenter2(schedulerProvider.get(), inspectionRepository(), interactorSelector());
        }

        private NewInspectionPersonFragment injectNewInspectionPersonFragment(NewInspectionPersonFragment fragment) {
            NewInspectionPersonFragmentInjector.injectPrimary(fragment, newInspectionPersonPresenter());
            return fragment;
        }

        private InspectionFormPresenter makeAgreementFormChangesPresenter() {
            return new InspectionFormPresenter(inspectionInteractor(), schedulerProvider.get(),
                    processOfflineInteractor(), makeAgreementRequestModelProvider.get());
        }

        /**
         * Builds a second, separate InspectionDetailPresenter for the same ProcessFileActivity that
         * processFilePresenter() serves.
         */
        private InspectionStepsPresenter fileStepPresenter() {
            return new InspectionStepsPresenter(localizedStrings(), inspectionRepository(), inspectionFeatureInteractor(), schedulerProvider.get(),
                    inspectionInteractor(), processOfflineInteractor(), processRepository(), inspectionSyncInteractor(),
                    instructionFormPresenter(), serviceRepository(), timeTextFormatter(), inspectionProcessRepository2());
        }

        /**
         * The fragment gets no presenter, only localized strings.
         */
        private AboutFragment injectAboutFragment(AboutFragment fragment) {
            AboutFragmentInjector.injectPrimary(fragment, localizedStrings());
            return fragment;
        }

        private NewInspectionPhotoFragment injectNewInspectionPhotoFragment(NewInspectionPhotoFragment fragment) {
            NewInspectionPhotoFragmentInjector.injectPrimary(fragment, newInspectionPhotoPresenter());
            return fragment;
        }

        private AgreementPresenter2 makeAgreementPresenter() {
            return new AgreementPresenter2(schedulerProvider.get(), inspectionInteractor(),
                    processOfflineInteractor(), makeAgreementRequestModelProvider.get());
        }

        /**
         * InspectionListPresenter4 takes eleven arguments, among them a new InspectionRepository2
         * that shares the scoped SendingPresenter.
         */
        private InspectionListPresenter4 selectUnCompletedProcessPresenter() {
            return new InspectionListPresenter4(schedulerProvider.get(), inspectionInteractor(),
                    processOfflineInteractor(), localizedStrings(), photoLoaderProvider.get(), inspectionRepository2(),
                    inspectionFeatureInteractor(), inspectionRepository(), serviceRepository(), inspectionSyncInteractor(), timeTextFormatter());
        }

        private SignPresenter makeAgreementTypePresenter() {
            return new SignPresenter(authInteractor(), inspectionInteractor(), processOfflineInteractor(),
                    timeTextFormatter(), localizedStrings(), schedulerProvider.get(), sessionManagerProvider.get(),
                    makeAgreementRequestModelProvider.get());
        }

        /**
         * Built on each call, so processGpsPresenter() and inspectionFixingPresenter() each get
         * their own tracker and ConfigSource.
         */
        private SensorTracker sensorTracker() {
            return new SensorTracker(contextProvider.get(), configSource());
        }

        private NewInspectionServiceFragment injectNewInspectionServiceFragment(NewInspectionServiceFragment fragment) {
            NewInspectionServiceFragmentInjector.injectPrimary(fragment, newInspectionServicePresenter());
            return fragment;
        }

        /**
         * Several repository factories call this, and each gets its own MediaCacheRepository.
         */
        private MediaCacheRepository mediaCacheRepository() {
            return new MediaCacheRepository(dbClientProvider.get());
        }

        private ServiceFeatureRepository serviceFeatureRepository() {
            return new ServiceFeatureRepository(dbClientProvider.get());
        }

        private AppUpdateActivity injectAppUpdateActivity(AppUpdateActivity activity) {
            AppUpdateInjector.injectPrimary(activity, appUpdatePresenter());
            return activity;
        }

        private PanoramaViewerActivity injectPanoramaViewerActivity(PanoramaViewerActivity activity) {
            PanoramaViewerInjector.injectPrimary(activity, panoramaViewerPresenter());
            return activity;
        }

        private InspectionListPresenter2 multiInspectionStructurePresenter() {
            return new InspectionListPresenter2(localizedStrings(), inspectionInteractor(),
                    schedulerProvider.get(), processOfflineInteractor());
        }

        private StartupPresenter serviceLoadingPresenter() {
            return new StartupPresenter(offlineServicesLoaderProvider.get(), schedulerProvider.get(),
                    inspectionsPresenterProvider.get(), authInteractor(), localizedStrings(), databaseMigrator(),
                    dbClientProvider.get(), sendingPresenterProvider.get(), sessionManagerProvider.get(),
                    senderManagerProvider.get());
        }

        /**
         * The fragment receives only the ChooserPresenter.
         */
        private CallSupportFragment injectCallSupportFragment(CallSupportFragment fragment) {
            CallSupportFragmentInjector.injectPrimary(fragment, callSupportPresenter());
            return fragment;
        }

        private InspectionListPresenter3 navigationPresenter() {
            return new InspectionListPresenter3(sessionManagerProvider.get(), localizedStrings(),
                    inspectionsPresenterProvider.get(), authInteractor(), schedulerProvider.get());
        }

        private NoDeleteWarningRepository noDeleteWarningRepository() {
            return new NoDeleteWarningRepository(dbClientProvider.get());
        }

        private CameraDocumentActivity injectCameraDocumentActivity(CameraDocumentActivity activity) {
            CameraDocumentInjector.injectPrimary(activity, cameraDocumentPresenter());
            return activity;
        }

        /**
         * New InspectionStepFactory per call. It is not the object behind inspectionStepFactoryProvider, which
         * is also unscoped.
         */
        private InspectionStepFactory inspectionStepFactory() {
            return new InspectionStepFactory(newInspectionInteractor(), inspectionRepository2(), languageSettings2(), inspectionRepository(),
                    notificationStatusReporter());
        }

        /**
         * SettingsNetworkQueryRepository is passed as its scoped provider, so every ServiceRepository shares one SettingsNetworkQueryRepository.
         */
        private ServiceRepository serviceRepository() {
            return new ServiceRepository(dbClientProvider.get(), mediaCacheRepository(), DoubleCheck.lazy(settingsNetworkQueryRepositoryProvider));
        }

        private NewInspectionPresenter5 newInspection2Presenter() {
            return new NewInspectionPresenter5(inspectionFlowControllerProvider.get(), newInspectionOfflineInteractor(),
                    schedulerProvider.get(), companySyncInteractor(), offlineServicesLoaderProvider.get(), localizedStrings());
        }

        private ServiceStatusRepository serviceStatusRepository() {
            return new ServiceStatusRepository(dbClientProvider.get());
        }

        /**
         * Injects only the scoped photo loader into the view.
         */
        private SharedView injectSharedView(SharedView fragment) {
            SharedViewInjector.injectPrimary(fragment, photoLoaderProvider.get());
            return fragment;
        }

        private NewInspectionOfflinePresenter newInspectionActionPresenter() {
            return new NewInspectionOfflinePresenter(newInspectionOfflineInteractor(), inspectionFlowControllerProvider.get(),
                    schedulerProvider.get());
        }

        /**
         * Builds a LanguageSettings of its own, in addition to taking the scoped preference store
         * directly.
         */
        private LanguageSettings2 languageSettings2() {
            return new LanguageSettings2(preferenceStoreProvider.get(), networkClientProvider.get(),
                    sessionManagerProvider.get(), languageSettings());
        }

        private CarPriceLoginFragment injectCarPriceLoginFragment(CarPriceLoginFragment fragment) {
            CarPriceLoginFragmentInjector.injectPrimary(fragment, carPriceLoginPresenter());
            return fragment;
        }

        private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity activity) {
            ResetPasswordInjector.injectPrimary(activity, resetPasswordPresenter());
            return activity;
        }

        private NewInspectionPresenter newInspectionCallPresenter() {
            return new NewInspectionPresenter(newInspectionOfflineInteractor(), inspectionFlowControllerProvider.get(),
                    newInspectionRequestModelProvider.get(), schedulerProvider.get());
        }

        /**
         * Holds the scoped SettingsNetworkQueryRepository, which holds the InspectionStepFactory
         * placeholder in turn.
         */
        private LanguageSettingsInteractor languageSettingsInteractor() {
            return new LanguageSettingsInteractor(settingsNetworkQueryRepositoryProvider.get(), sessionManagerProvider.get(),
                    preferenceStoreProvider.get(), networkClientProvider.get(), languageSettings());
        }

        private ChangeLanguageActivity injectChangeLanguageActivity(ChangeLanguageActivity activity) {
            ChangeLanguageInjector.injectPrimary(activity, changeLanguagePresenter());
            return activity;
        }

        private ResetPasswordVerifyActivity injectResetPasswordVerifyActivity(ResetPasswordVerifyActivity activity) {
            ResetPasswordVerifyInjector.injectPrimary(activity, resetPasswordVerifyPresenter());
            return activity;
        }

        private InspectionFieldsPresenter newInspectionDynamicPresenter() {
            return new InspectionFieldsPresenter(schedulerProvider.get(), newInspectionOfflineInteractor(),
                    inspectionSyncInteractor(), photoLoaderProvider.get(), permissionHelperProvider.get(),
                    localizedStrings());
        }

        private SettingsPresenter settingsPresenter() {
            return new SettingsPresenter(sessionManagerProvider.get(), languageSettings2(), languageSettingsInteractor(),
                    permissionHelperProvider.get(), galleryFileStorage(), localizedStrings(),
                    schedulerProvider.get(), inspectionsPresenterProvider.get());
        }

        private NewInspectionPresenter2 newInspectionInfoPresenter() {
            return new NewInspectionPresenter2(inspectionFlowControllerProvider.get(), schedulerProvider.get(),
                    newInspectionOfflineInteractor());
        }

        /**
         * Only shareInspectionPresenter() calls it.
         */
        private PersonalDataUpdater personalDataUpdater() {
            return new PersonalDataUpdater(networkClientProvider.get(), sessionManagerProvider.get());
        }

        private SberIdLoginFragment injectSberIdLoginFragment(SberIdLoginFragment fragment) {
            SberIdLoginFragmentInjector.injectPrimary(fragment, sberIdLoginPresenter());
            return fragment;
        }

        /**
         * Direct counterpart of newInspectionInteractorProvider. It builds a new
         * InspectionInteractor on each call.
         */
        private app.inspection2.InspectionRepository newInspectionInteractor() {
            return new app.inspection2.InspectionRepository(networkClientProvider.get(), sessionManagerProvider.get(),
                    schedulerProvider.get(), deviceStatsCollectorProvider.get(), inspectionInteractor());
        }

        private SharePresenter shareInspectionPresenter() {
            // ContactReader has no dependencies and is constructed directly.
            return new SharePresenter(personalDataUpdater(), schedulerProvider.get(),
                    permissionHelperProvider.get(), new ContactReader(), localizedStrings());
        }

        /**
         * Each inject() override forwards to its private helper and ignores the returned object.
         * The helper builds every per-screen object during this call.
         */
        @Override
        public void inject(AgreementActivity activity) {
            injectAgreementActivity(activity);
        }

        @Override
        public void inject(MakeAgreementTypeActivity activity) {
            injectMakeAgreementTypeActivity(activity);
        }

        @Override
        public void inject(PanoramaViewerActivity activity) {
            injectPanoramaViewerActivity(activity);
        }

        @Override
        public void inject(InstructionResultActivity activity) {
            injectInstructionResultActivity(activity);
        }

        @Override
        public void inject(CarPriceLoginFragment fragment) {
            injectCarPriceLoginFragment(fragment);
        }

        @Override
        public void inject(GalleryPdfFragment fragment) {
            injectGalleryPdfFragment(fragment);
        }

        @Override
        public void inject(SelectorActivity activity) {
            injectSelectorActivity(activity);
        }

        @Override
        public void inject(MakeAgreementFormChangesActivity activity) {
            injectMakeAgreementFormChangesActivity(activity);
        }

        @Override
        public void inject(MakeAgreementActivity activity) {
            injectMakeAgreementActivity(activity);
        }

        @Override
        public void inject(InspectionAgreementActivity activity) {
            injectInspectionAgreementActivity(activity);
        }

        @Override
        public void inject(NewInspectionCallActivity activity) {
            injectNewInspectionCallActivity(activity);
        }

        @Override
        public void inject(InspectionFixingActivity activity) {
            injectInspectionFixingActivity(activity);
        }

        @Override
        public void inject(MultiInspectionStructureActivity activity) {
            injectMultiInspectionStructureActivity(activity);
        }

        @Override
        public void inject(CheckboxesActivity activity) {
            injectCheckboxesActivity(activity);
        }

        @Override
        public void inject(SelectStepActivity activity) {
            injectSelectStepActivity(activity);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(AppUpdateActivity activity) {
            injectAppUpdateActivity(activity);
        }

        @Override
        public void inject(NewInspectionActionActivity activity) {
            injectNewInspectionActionActivity(activity);
        }

        @Override
        public void inject(SberIdSignUpActivity activity) {
            injectSberIdSignUpActivity(activity);
        }

        @Override
        public void inject(AboutFragment fragment) {
            injectAboutFragment(fragment);
        }

        @Override
        public void inject(InstructionFormActivity activity) {
            injectInstructionFormActivity(activity);
        }

        @Override
        public void inject(LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        @Override
        public void inject(FilterFragment fragment) {
            injectFilterFragment(fragment);
        }

        @Override
        public void inject(InspectionDynamicActivity activity) {
            injectInspectionDynamicActivity(activity);
        }

        @Override
        public void inject(GroupEditActivity activity) {
            injectGroupEditActivity(activity);
        }

        @Override
        public void inject(NewInspectionDynamicFragment fragment) {
            injectNewInspectionDynamicFragment(fragment);
        }

        /**
         * The HMS and GMS receivers are wired in the same way, and each injection builds its own
         * notification chain.
         */
        @Override
        public void inject(HMSRemoteMessageReceiver receiver) {
            injectHMSRemoteMessageReceiver(receiver);
        }

        @Override
        public void inject(CallSupportFragment fragment) {
            injectCallSupportFragment(fragment);
        }

        @Override
        public void inject(ServiceLoadingFragment fragment) {
            injectServiceLoadingFragment(fragment);
        }

        @Override
        public void inject(ConnectionSettingsActivity activity) {
            injectConnectionSettingsActivity(activity);
        }

        @Override
        public void inject(ErrorActivity activity) {
            injectErrorActivity(activity);
        }

        @Override
        public void inject(SberIdResultActivity activity) {
            injectSberIdResultActivity(activity);
        }

        /**
         * Stores the strings and a lazy over the scoped MetricsReporter. The reporter itself is
         * not created until something calls get() on that lazy or on its provider.
         */
        @Override
        public void inject(App app) {
            injectApp(app);
        }

        @Override
        public void inject(NewInspectionInfoActivity activity) {
            injectNewInspectionInfoActivity(activity);
        }

        @Override
        public void inject(FormApproveActivity activity) {
            injectFormApproveActivity(activity);
        }

        /**
         * The presenter built here calls dbClientProvider.get() directly, so this may be the call
         * that opens the main database.
         */
        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(UserRuleActivity activity) {
            injectUserRuleActivity(activity);
        }

        @Override
        public void inject(NewInspectionPersonFragment fragment) {
            injectNewInspectionPersonFragment(fragment);
        }

        @Override
        public void inject(SelectProcessTypeActivity activity) {
            injectSelectProcessTypeActivity(activity);
        }

        @Override
        public void inject(ProcessFileActivity activity) {
            injectProcessFileActivity(activity);
        }

        @Override
        public void inject(ProcessTutorialActivity activity) {
            injectProcessTutorialActivity(activity);
        }

        @Override
        public void inject(FeedbackActivity activity) {
            injectFeedbackActivity(activity);
        }

        @Override
        public void inject(ResetPasswordVerifyActivity activity) {
            injectResetPasswordVerifyActivity(activity);
        }

        @Override
        public void inject(SelectCarDataActivity activity) {
            injectSelectCarDataActivity(activity);
        }

        @Override
        public void inject(NewInspectionServiceFragment fragment) {
            injectNewInspectionServiceFragment(fragment);
        }

        @Override
        public void inject(NewInspectionObjectCarFragment fragment) {
            injectNewInspectionObjectCarFragment(fragment);
        }

        @Override
        public void inject(ContractActivity activity) {
            injectContractActivity(activity);
        }

        @Override
        public void inject(SignUpActivity activity) {
            injectSignUpActivity(activity);
        }

        @Override
        public void inject(GtnSelectLoginMethodFragment fragment) {
            injectGtnSelectLoginMethodFragment(fragment);
        }

        @Override
        public void inject(ResetPasswordActivity activity) {
            injectResetPasswordActivity(activity);
        }

        @Override
        public void inject(GMSRemoteMessageReceiver receiver) {
            injectGMSRemoteMessageReceiver(receiver);
        }

        @Override
        public void inject(SberIdLoginFragment fragment) {
            injectSberIdLoginFragment(fragment);
        }

        @Override
        public void inject(SelectNextInspectionFragment fragment) {
            injectSelectNextInspectionFragment(fragment);
        }

        @Override
        public void inject(InspectionAgreementVerifyActivity activity) {
            injectInspectionAgreementVerifyActivity(activity);
        }

        @Override
        public void inject(ProcessActivity activity) {
            injectProcessActivity(activity);
        }

        @Override
        public void inject(CameraHintActivity activity) {
            injectCameraHintActivity(activity);
        }

        @Override
        public void inject(ShareInspectionActivity activity) {
            injectShareInspectionActivity(activity);
        }

        @Override
        public void inject(NewInspectionActivity activity) {
            injectNewInspectionActivity(activity);
        }

        @Override
        public void inject(SelectUnCompletedProcessActivity activity) {
            injectSelectUnCompletedProcessActivity(activity);
        }

        @Override
        public void inject(TechnicalSupportFragment fragment) {
            injectTechnicalSupportFragment(fragment);
        }

        @Override
        public void inject(GroupActivity activity) {
            injectGroupActivity(activity);
        }

        @Override
        public void inject(MakeAgreementEditFieldActivity activity) {
            injectMakeAgreementEditFieldActivity(activity);
        }

        @Override
        public void inject(ChangeLanguageActivity activity) {
            injectChangeLanguageActivity(activity);
        }

        /**
         * Injection here may be the first get() on the scoped InspectionFlowController, which
         * creates it for the whole graph.
         */
        @Override
        public void inject(InspectionsListFragment fragment) {
            injectInspectionsListFragment(fragment);
        }

        @Override
        public void inject(NewInspection2Activity activity) {
            injectNewInspection2Activity(activity);
        }

        @Override
        public void inject(InspectionNotPossibleActivity activity) {
            injectInspectionNotPossibleActivity(activity);
        }

        @Override
        public void inject(NavigationFragment fragment) {
            injectNavigationFragment(fragment);
        }

        @Override
        public void inject(SignUpVerifyActivity activity) {
            injectSignUpVerifyActivity(activity);
        }

        @Override
        public void inject(InspectionPersonActivity activity) {
            injectInspectionPersonActivity(activity);
        }

        @Override
        public void inject(SharedView fragment) {
            injectSharedView(fragment);
        }

        @Override
        public void inject(SberApp2AppActivity activity) {
            injectSberApp2AppActivity(activity);
        }

        @Override
        public void inject(InspectionDetailActivity activity) {
            injectInspectionDetailActivity(activity);
        }

        @Override
        public void inject(StepsChoiceActivity activity) {
            injectStepsChoiceActivity(activity);
        }

        @Override
        public void inject(EsiaWebViewActivity activity) {
            injectEsiaWebViewActivity(activity);
        }

        @Override
        public void inject(NewInspectionPhotoFragment fragment) {
            injectNewInspectionPhotoFragment(fragment);
        }

        @Override
        public void inject(ConfirmDeleteAccountActivity activity) {
            injectConfirmDeleteAccountActivity(activity);
        }

        @Override
        public void inject(UserProfileActivity activity) {
            injectUserProfileActivity(activity);
        }

        /**
         * The GPS screen is the only screen whose presenter takes a SensorTracker. The fixing
         * screen builds one for its presenter too.
         */
        @Override
        public void inject(ProcessGPSActivity activity) {
            injectProcessGPSActivity(activity);
        }

        @Override
        public void inject(NewInspectionProcessActivity activity) {
            injectNewInspectionProcessActivity(activity);
        }

        @Override
        public void inject(EsiaResultActivity activity) {
            injectEsiaResultActivity(activity);
        }

        /**
         * Injects a CameraPresenter that holds only the scoped PermissionHelper.
         */
        @Override
        public void inject(CameraDocumentActivity activity) {
            injectCameraDocumentActivity(activity);
        }
    }
}
