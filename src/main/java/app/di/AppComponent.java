package app.di;

import android.content.Context;

import app.activities.AgreementActivity_MembersInjector;
import app.activities.AppUpdateActivity_MembersInjector;
import app.activities.CallSupportFragment_MembersInjector;
import app.activities.CameraDocumentActivity_MembersInjector;
import app.activities.ChangeLanguageActivity_MembersInjector;
import app.activities.CheckboxesActivity_MembersInjector;
import app.activities.ConnectionSettingsActivity_MembersInjector;
import app.activities.ContractActivity_MembersInjector;
import app.activities.ErrorActivity_MembersInjector;
import app.activities.FeedbackActivity_MembersInjector;
import app.activities.FormApproveActivity_MembersInjector;
import app.activities.GroupActivity_MembersInjector;
import app.activities.GroupEditActivity_MembersInjector;
import app.activities.InspectionAgreementActivity_MembersInjector;
import app.activities.InspectionAgreementVerifyActivity_MembersInjector;
import app.activities.InspectionDetailActivity_MembersInjector;
import app.activities.InspectionDynamicActivity_MembersInjector;
import app.activities.InspectionFixingActivity_MembersInjector;
import app.activities.InspectionNotPossibleActivity_MembersInjector;
import app.activities.InspectionPersonActivity_MembersInjector;
import app.activities.InstructionFormActivity_MembersInjector;
import app.activities.InstructionResultActivity_MembersInjector;
import app.activities.MainActivity_MembersInjector;
import app.activities.MakeAgreementActivity_MembersInjector;
import app.activities.MakeAgreementEditFieldActivity_MembersInjector;
import app.activities.MakeAgreementFormChangesActivity_MembersInjector;
import app.activities.MakeAgreementTypeActivity_MembersInjector;
import app.activities.MultiInspectionStructureActivity_MembersInjector;
import app.activities.NewInspection2Activity_MembersInjector;
import app.activities.NewInspectionActionActivity_MembersInjector;
import app.activities.NewInspectionActivity_MembersInjector;
import app.activities.NewInspectionCallActivity_MembersInjector;
import app.activities.NewInspectionInfoActivity_MembersInjector;
import app.activities.NewInspectionProcessActivity_MembersInjector;
import app.activities.PanoramaViewerActivity_MembersInjector;
import app.activities.ProcessActivity_MembersInjector;
import app.activities.ProcessFileActivity_MembersInjector;
import app.activities.ProcessGPSActivity_MembersInjector;
import app.activities.ProcessTutorialActivity_MembersInjector;
import app.activities.ResetPasswordActivity_MembersInjector;
import app.activities.ResetPasswordVerifyActivity_MembersInjector;
import app.activities.SberApp2AppActivity_MembersInjector;
import app.activities.SberIdResultActivity_MembersInjector;
import app.activities.SberIdSignUpActivity_MembersInjector;
import app.activities.SelectCarDataActivity_MembersInjector;
import app.activities.SelectProcessTypeActivity_MembersInjector;
import app.activities.SelectStepActivity_MembersInjector;
import app.activities.SelectUnCompletedProcessActivity_MembersInjector;
import app.activities.SelectorActivity_MembersInjector;
import app.activities.ShareInspectionActivity_MembersInjector;
import app.activities.SignUpActivity_MembersInjector;
import app.activities.SignUpVerifyActivity_MembersInjector;
import app.activities.UserProfileActivity_MembersInjector;
import app.activities.UserRuleActivity_MembersInjector;

import app.application.App_MembersInjector;
import app.application.DateTimeProvider;

import app.camerahint.CameraHintActivity_MembersInjector;
import app.camerahint.CameraHintFragment;
import app.camerahint.CameraHintFragment_MembersInjector;

import app.core.ApiService;
import app.core.AppSettings;
import app.session.SessionManager;

import app.dao.AttachmentDao;
import app.dao.AttachmentDao_Factory;
import app.dao.FieldDao;
import app.dao.FieldDao_Factory;
import app.dao.FieldGroupDao;
import app.dao.FieldGroupDao_Factory;
import app.dao.FieldOptionDao;
import app.dao.FieldOptionDao_Factory;
import app.dao.FieldValueDao;
import app.dao.FieldValueDao_Factory;
import app.dao.FileDao;
import app.dao.FileDao_Factory;
import app.dao.FormDao;
import app.dao.FormDao_Factory;
import app.dao.GpsPointDao;
import app.dao.GpsPointDao_Factory;
import app.dao.InspectionDao;
import app.dao.InspectionDao_Factory;
import app.dao.NotificationDao;
import app.dao.NotificationDao_Factory;
import app.dao.PhotoDao;
import app.dao.PhotoDao_Factory;
import app.dao.ProcessDao;
import app.dao.ProcessDao_Factory;
import app.dao.ProcessResultDao;
import app.dao.ProcessResultDao_Factory;
import app.dao.PushMessageDao;
import app.dao.PushMessageDao_Factory;
import app.dao.ServiceDao;
import app.dao.ServiceDao_Factory;
import app.dao.StatusDao;
import app.dao.StatusDao_Factory;
import app.dao.StepDao;
import app.dao.StepDao_Factory;
import app.dao.StepStateDao;
import app.dao.StepStateDao_Factory;
import app.dao.SyncStateDao;
import app.dao.SyncStateDao_Factory;
import app.dao.VideoDao;
import app.dao.VideoDao_Factory;

import app.database.Database;
import app.database.DatabaseMigrator;

import app.deleteaccount.ConfirmDeleteAccountActivity_MembersInjector;
import app.deleteaccount.ConfirmDeleteAccountPresenter;

import app.domain.AccountInteractor;
import app.domain.AccountInteractor_Factory;
import app.domain.AppInstallChecker;
import app.inspection2.AuthInteractor;
import app.domain.AuthInteractor_Factory;
import app.domain.BackoffPolicy;
import app.domain.BackoffPolicy_Factory;
import app.inspection2.ConnectivityChecker;
import app.domain.ConnectivityChecker_Factory;
import app.domain.DeviceIdProvider;
import app.domain.DeviceInfoProvider;
import app.domain.EventBus;
import app.domain.EventTracker;
import app.domain.EventTracker_Factory;
import app.domain.FeedbackInteractor;
import app.domain.FeedbackInteractor_Factory;
import app.domain.FilterInteractor;
import app.domain.ForegroundState;
import app.domain.GpsProvider;
import app.domain.GroupInteractor;
import app.domain.GroupInteractor_Factory;
import app.domain.InputValidator;
import app.domain.InspectionDraftInteractor;
import app.domain.InspectionInteractor;
import app.domain.InspectionInteractor_Factory;
import app.domain.InspectionListInteractor;
import app.domain.InspectionStatusInteractor;
import app.domain.InspectionStatusInteractor_Factory;
import app.domain.LocaleInteractor;
import app.domain.LocaleInteractor_Factory;
import app.domain.LocationInteractor;
import app.domain.LocationSettings;
import app.domain.MediaInteractor;
import app.domain.MediaInteractor_Factory;
import app.domain.NewInspectionInteractor;
import app.domain.NewInspectionInteractor_Factory;
import app.domain.NotificationInteractor;
import app.domain.NotificationInteractor_Factory;
import app.inspection2.PermissionHelper;
import app.domain.PhotoStorage;
import app.domain.PhotoStorage_Factory;
import app.domain.PhotoUploader;
import app.session.PreferenceStore;
import app.domain.ProcessSender;
import app.domain.ProcessStepInteractor;
import app.domain.ProcessStepInteractor_Factory;
import app.domain.ProcessTypeInteractor;
import app.domain.ProcessTypeInteractor_Factory;
import app.domain.PushInteractor;
import app.domain.QueueSender;
import app.domain.QueueSender_Factory;
import app.domain.ResourceProvider;
import app.domain.RulesInteractor;
import app.domain.SberIdInteractor;
import app.domain.SendingManager;
import app.domain.SendingManager_Factory;
import app.domain.ServerConfigInteractor;
import app.domain.ServerConfigInteractor_Factory;
import app.domain.ServiceLoader;
import app.domain.ServiceLoader_Factory;
import app.domain.SettingsInteractor;
import app.domain.ShareInteractor;
import app.domain.ShareLinkBuilder;
import app.domain.SignalInfoProvider;
import app.domain.StepValidator;
import app.domain.StepValidator_Factory;
import app.domain.SyncManager;
import app.domain.SyncManager_Factory;
import app.domain.SyncStateInteractor;
import app.domain.SyncStateInteractor_Factory;
import app.domain.UploadInteractor;
import app.domain.UploadInteractor_Factory;
import app.domain.UploadQueue;
import app.domain.UploadQueue_Factory;
import app.domain.UserInteractor;
import app.domain.UserInteractor_Factory;

import app.entities.ProcessModel;

import app.esiaresult.EsiaResultActivity_MembersInjector;
import app.esiaresult.EsiaResultPresenter;

import app.esiawebview.EsiaWebViewActivity_MembersInjector;
import app.esiawebview.EsiaWebViewPresenter;

import app.filter.FilterStorage;

import app.fragments.AboutFragment_MembersInjector;
import app.fragments.CarPriceLoginFragment_MembersInjector;
import app.fragments.FilterFragment_MembersInjector;
import app.fragments.GalleryPdfFragment_MembersInjector;
import app.fragments.InspectionsListFragment_MembersInjector;
import app.fragments.LoginFragment_MembersInjector;
import app.fragments.NavigationFragment_MembersInjector;
import app.fragments.NewInspectionDynamicFragment_MembersInjector;
import app.fragments.NewInspectionObjectCarFragment_MembersInjector;
import app.fragments.NewInspectionPersonFragment_MembersInjector;
import app.fragments.NewInspectionPhotoFragment_MembersInjector;
import app.fragments.NewInspectionServiceFragment_MembersInjector;
import app.fragments.SberIdLoginFragment_MembersInjector;
import app.fragments.SelectNextInspectionFragment_MembersInjector;
import app.fragments.ServiceLoadingFragment_MembersInjector;
import app.fragments.SettingsFragment_MembersInjector;
import app.fragments.TechnicalSupportFragment_MembersInjector;

import app.gms.GMSRemoteMessageReceiver_MembersInjector;

import app.gtnselectmethod.GtnSelectLoginMethodFragment_MembersInjector;
import app.gtnselectmethod.GtnSelectLoginMethodPresenter;

import app.hms.HMSRemoteMessageReceiver_MembersInjector;

import app.interactor.AuthSettings;
import app.interactor.PendingDataInteractor;
import app.interactor.PendingDataInteractor_Factory;
import app.interactor.ProcessInteractor;

import app.model.AgreementData;
import app.model.AppInfo;
import app.model.AuthSdk;
import app.model.NewInspectionData;

import app.network.ApiClient;
import app.network.ErrorHandler;
import app.network.FileDownloadApi;

import app.presentation.AppSchedulers;
import app.presentation.FeedbackButtonPresenter;
import app.presentation.SelectCarDataPresenter;
import app.presentation.TextFormatter;

import app.presenter.AgreementPresenter;
import app.presenter.AppUpdatePresenter;
import app.presenters.CallSupportPresenter;
import app.presenters.CameraDocumentPresenter;
import app.presenters.CarMarkSelector;
import app.presenters.CarModelSelector;
import app.presenters.CarPriceLoginPresenter;
import app.presenters.CarYearSelector;
import app.presenters.ChangeLanguagePresenter;
import app.presenters.CheckboxesPresenter;
import app.presenter.ConnectionSettingsPresenter;
import app.presenter.ContractPresenter;
import app.presenters.ErrorPresenter;
import app.presenter.FeedbackPresenter;
import app.presenters.FileStepPresenter;
import app.presenters.FilterPresenter;
import app.presenters.FormApprovePresenter;
import app.presenters.GalleryPdfPresenter;
import app.presenters.GroupEditPresenter;
import app.presenters.GroupPresenter;
import app.presenter.InspectionAgreementPresenter;
import app.presenters.InspectionAgreementVerifyPresenter;
import app.presenter.InspectionDetailPresenter;
import app.presenter.InspectionDynamicPresenter;
import app.presenter.InspectionFixingPresenter;
import app.presenters.InspectionNotPossiblePresenter;
import app.presenters.InspectionPersonPresenter;
import app.presenters.InspectionsListPresenter;
import app.presenters.InstructionFormPresenter;
import app.presenter.InstructionResultPresenter;
import app.presenters.LoginPresenter;
import app.presenters.MainPresenter;
import app.presenters.MakeAgreementEditFieldPresenter;
import app.presenters.MakeAgreementFormChangesPresenter;
import app.presenters.MakeAgreementPresenter;
import app.presenters.MakeAgreementTypePresenter;
import app.presenters.MultiInspectionStructurePresenter;
import app.presenters.NavigationPresenter;
import app.presenters.NewInspection2Presenter;
import app.presenters.NewInspectionActionPresenter;
import app.presenters.NewInspectionCallPresenter;
import app.presenters.NewInspectionDynamicPresenter;
import app.presenters.NewInspectionInfoPresenter;
import app.presenters.NewInspectionObjectCarPresenter;
import app.presenters.NewInspectionPersonPresenter;
import app.presenters.NewInspectionPhotoPresenter;
import app.presenter.NewInspectionPresenter;
import app.presenters.NewInspectionProcessPresenter;
import app.presenters.NewInspectionServicePresenter;
import app.presenters.PanoramaViewerPresenter;
import app.presenters.ProcessFilePresenter;
import app.presenters.ProcessGpsPresenter;
import app.presenter.ProcessPresenter;
import app.presenters.ProcessTutorialPresenter;
import app.presenter.ResetPasswordPresenter;
import app.presenters.ResetPasswordVerifyPresenter;
import app.presenters.SberApp2AppPresenter;
import app.presenters.SberIdLoginPresenter;
import app.presenters.SberIdResultPresenter;
import app.presenters.SberIdSignUpPresenter;
import app.presenters.SelectNextInspectionPresenter;
import app.presenters.SelectProcessTypePresenter;
import app.presenters.SelectStepPresenter;
import app.presenters.SelectUnCompletedProcessPresenter;
import app.presenters.SelectorPresenter;
import app.presenters.ServiceLoadingPresenter;
import app.presenter.SettingsPresenter;
import app.presenters.ShareInspectionPresenter;
import app.presenters.SignUpPresenter;
import app.presenters.SignUpVerifyPresenter;
import app.presenters.UserProfilePresenter;
import app.presenters.UserRulePresenter;

import app.sender.InspectionSender;
import app.sender.InspectionSender_Factory;

import app.stepschoice.StepsChoiceActivity_MembersInjector;
import app.stepschoice.StepsChoicePresenter;

import app.sync.SyncController;
import app.sync.SyncController_Factory;

import app.views.ProcessView;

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
 * their own Database, upload queue and session manager.
 */
public final class AppComponent {
    /**
     * Returns a fresh Builder. No module state is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances before the graph is built. AppModule and ErrorHandlerModule must
     * be supplied. The other four modules fall back to a default instance. CoreModule and
     * FilterModule have no setter here, so they are always the default instance.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private CoreModule coreModule;
        private FilterModule filterModule;
        private ErrorHandlerModule errorHandlerModule;
        private DatabaseModule databaseModule;

        /**
         * Throws IllegalStateException if appModule or errorHandlerModule was never set. AppModule
         * is checked first, so when both are missing the error names AppModule. The Builder keeps
         * its module references, so a second build() hands the same module objects to a second,
         * independent graph.
         */
        public AppInjector build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // A default module is created only when none was supplied, so a module passed in
            // earlier is never replaced.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            // There is no coreModule setter, so this branch always runs and the graph always gets
            // a default CoreModule.
            if (coreModule == null) {
                coreModule = new CoreModule();
            }
            // FilterModule has no setter either, so this is always a default instance.
            if (filterModule == null) {
                filterModule = new FilterModule();
            }
            Preconditions.checkBuilderRequirement(errorHandlerModule, ErrorHandlerModule.class);
            // Unlike AppModule, a missing DatabaseModule is not an error.
            if (databaseModule == null) {
                databaseModule = new DatabaseModule();
            }
            // The modules are only read during construction of the graph. Of the six, only
            // coreModule is retained afterwards.
            return new AppComponentImpl(appModule, networkModule, coreModule, filterModule, errorHandlerModule,
                    databaseModule);
        }

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {}

        /**
         * Rejects null with NullPointerException at the call, instead of failing later in build().
         * Calling a setter twice keeps the last module.
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional. If it is never called, build() creates a default DatabaseModule.
         */
        public Builder databaseModule(DatabaseModule module) {
            databaseModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Required. build() throws IllegalStateException if this was never called.
         */
        public Builder errorHandlerModule(ErrorHandlerModule module) {
            errorHandlerModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Optional. If it is never called, build() creates a default NetworkModule.
         */
        public Builder networkModule(NetworkModule module) {
            networkModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * The concrete graph behind AppInjector. Every Provider field is assigned in initialize()
     * before the constructor returns, so the inject methods can run right after build().
     */
    private static final class AppComponentImpl implements AppInjector {
        /**
         * Providers wrapped in DoubleCheck hand out a single lazily created instance for the life
         * of this graph. The others build a new instance on every get().
         */
        private Provider<FieldGroupDao> fieldGroupDaoProvider;
        private Provider<InspectionDao> inspectionDaoProvider;
        private Provider<PhotoDao> photoDaoProvider;
        private Provider<VideoDao> videoDaoProvider;
        private Provider<ProcessDao> processDaoProvider;
        private Provider<GpsPointDao> gpsPointDaoProvider;
        private Provider<UploadSettings> uploadSettingsProvider;
        private Provider<MediaInteractor> mediaInteractorProvider;
        private Provider<PhotoStorage> photoStorageProvider;
        private Provider<ForegroundState> foregroundStateProvider;
        private Provider<EventTracker> eventTrackerProvider;
        private Provider<SendingManager> sendingManagerProvider;
        private Provider<ErrorHandler> errorHandlerProvider;
        private Provider<StatusDao> statusDaoProvider;
        private Provider<InspectionStatusInteractor> inspectionStatusInteractorProvider;
        private Provider<ProcessTypeInteractor> processTypeInteractorProvider;
        private Provider<AttachmentDao> attachmentDaoProvider;
        private Provider<ProcessResultDao> processResultDaoProvider;
        private Provider<InspectionInteractor> inspectionInteractorProvider;
        private Provider<StepValidator> stepValidatorProvider;
        private Provider<ProcessStepInteractor> processStepInteractorProvider;
        private Provider<UserInteractor> userInteractorProvider;
        private Provider<UploadInteractor> uploadInteractorProvider;
        private Provider<ServerConfigInteractor> serverConfigInteractorProvider;
        private Provider<LocaleInteractor> localeInteractorProvider;
        private Provider<NotificationInteractor> notificationInteractorProvider;
        private Provider<NotificationDao> notificationDaoProvider;
        private Provider<PushMessageDao> pushMessageDaoProvider;
        /**
         * Assigned first in initialize(), because nearly every other provider takes it.
         */
        private Provider<Context> contextProvider;
        private Provider<PendingDataInteractor> pendingDataInteractorProvider;
        private Provider<ApiService> apiServiceProvider;
        private Provider<QueueSender> queueSenderProvider;
        private Provider<PreferenceStore> preferenceStoreProvider;
        private Provider<FeedbackInteractor> feedbackInteractorProvider;
        private Provider<DeviceInfoProvider> deviceInfoProviderProvider;
        private Provider<SyncManager> syncManagerProvider;
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<TextFormatter> textFormatterProvider;
        private Provider<AppSchedulers> appSchedulersProvider;
        private Provider<AuthSdk> authSdkProvider;
        private Provider<ConnectivityChecker> connectivityCheckerProvider;
        private Provider<AuthSettings> authSettingsProvider;
        /**
         * Main database provider. It is distinct from queueDatabaseProvider even though both
         * produce Database, so the two must not be swapped when wiring a new binding.
         */
        private Provider<Database> databaseProvider;
        private Provider<AuthInteractor> authInteractorProvider;
        private Provider<DeviceIdProvider> deviceIdProviderProvider;
        private Provider<SyncStateDao> syncStateDaoProvider;
        /**
         * Separate database used by UploadQueue and QueueSender. It is scoped on its own, so it is
         * a different instance from databaseProvider's.
         */
        private Provider<Database> queueDatabaseProvider;
        private Provider<SyncStateInteractor> syncStateInteractorProvider;
        private Provider<UploadQueue> uploadQueueProvider;
        private Provider<ServiceLoader> serviceLoaderProvider;
        private Provider<AppInfo> appInfoProvider;
        private Provider<EventBus> eventBusProvider;
        private Provider<ApiClient> apiClientProvider;
        private Provider<AccountInteractor> accountInteractorProvider;
        private Provider<ResourceProvider> resourceProviderProvider;
        private Provider<GroupInteractor> groupInteractorProvider;
        private Provider<AppSettings> appSettingsProvider;
        private Provider<NewInspectionInteractor> newInspectionInteractorProvider;
        private Provider<ServiceDao> serviceDaoProvider;
        private Provider<NewInspectionData> newInspectionDataProvider;
        private Provider<FieldDao> fieldDaoProvider;
        private Provider<InspectionSender> inspectionSenderProvider;
        private Provider<FieldValueDao> fieldValueDaoProvider;
        private Provider<FilterStorage> filterStorageProvider;
        private Provider<SyncController> syncControllerProvider;
        private Provider<FileDownloadApi> fileDownloadApiProvider;
        private Provider<StepStateDao> stepStateDaoProvider;
        private Provider<AgreementData> agreementDataProvider;
        private Provider<StepDao> stepDaoProvider;
        private Provider<FieldOptionDao> fieldOptionDaoProvider;
        private Provider<FileDao> fileDaoProvider;
        private Provider<FormDao> formDaoProvider;
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Kept after construction because locationSettings() calls the module method on it at use
         * time. The other modules are only needed inside initialize().
         */
        private final CoreModule coreModule;

        /**
         * The presenter is built fresh on each call, so an activity that is recreated and injected
         * again gets a new presenter. The error handler is the graph-wide scoped instance.
         */
        private SberIdResultActivity injectSberIdResultActivity(SberIdResultActivity activity) {
            SberIdResultActivity_MembersInjector.injectPresenter(activity, sberIdResultPresenter());
            SberIdResultActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * ErrorPresenter is built fresh. It pulls a fresh UserInteractor, and with it a fresh
         * InspectionInteractor chain.
         */
        private ErrorActivity injectErrorActivity(ErrorActivity activity) {
            ErrorActivity_MembersInjector.injectPresenter(activity, errorPresenter());
            ErrorActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * SelectCarDataPresenter receives three selectors. They share the scoped NewInspectionData
         * instance and nothing else.
         */
        private SelectCarDataActivity injectSelectCarDataActivity(SelectCarDataActivity activity) {
            SelectCarDataActivity_MembersInjector.injectPresenter(activity, selectCarDataPresenter());
            SelectCarDataActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private EsiaResultActivity injectEsiaResultActivity(EsiaResultActivity activity) {
            EsiaResultActivity_MembersInjector.injectPresenter(activity, esiaResultPresenter());
            EsiaResultActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * The presenter is injected after the error handler and event tracker. Each call is
         * independent, so this order does not change the result.
         */
        private SelectNextInspectionFragment injectSelectNextInspectionFragment(SelectNextInspectionFragment fragment) {
            SelectNextInspectionFragment_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
            SelectNextInspectionFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            SelectNextInspectionFragment_MembersInjector.injectPresenter(fragment, selectNextInspectionPresenter());
            SelectNextInspectionFragment_MembersInjector.injectPermissionHelper(fragment, permissionHelper());
            return fragment;
        }

        private SelectProcessTypeActivity injectSelectProcessTypeActivity(SelectProcessTypeActivity activity) {
            SelectProcessTypeActivity_MembersInjector.injectPresenter(activity, selectProcessTypePresenter());
            SelectProcessTypeActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * Receives the scoped AppSchedulers directly as well as through its presenter. Both hold
         * the same instance.
         */
        private SelectUnCompletedProcessActivity injectSelectUnCompletedProcessActivity(
                SelectUnCompletedProcessActivity activity) {
            SelectUnCompletedProcessActivity_MembersInjector.injectPresenter(activity,
                    selectUnCompletedProcessPresenter());
            SelectUnCompletedProcessActivity_MembersInjector.injectSchedulers(activity, appSchedulersProvider.get());
            SelectUnCompletedProcessActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * SelectorPresenter takes no dependencies and is constructed directly on each injection.
         */
        private SelectorActivity injectSelectorActivity(SelectorActivity activity) {
            SelectorActivity_MembersInjector.injectPresenter(activity, new SelectorPresenter());
            SelectorActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * pushInteractor() builds a fresh chain on every injection: PushMessageDao,
         * NotificationDao, SyncController, and through it new user, upload, locale and
         * notification interactors.
         */
        private GMSRemoteMessageReceiver injectGMSRemoteMessageReceiver(GMSRemoteMessageReceiver receiver) {
            GMSRemoteMessageReceiver_MembersInjector.injectPushInteractor(receiver, pushInteractor());
            GMSRemoteMessageReceiver_MembersInjector.injectEventTracker(receiver, eventTracker());
            return receiver;
        }

        private ShareInspectionActivity injectShareInspectionActivity(ShareInspectionActivity activity) {
            ShareInspectionActivity_MembersInjector.injectPresenter(activity, shareInspectionPresenter());
            ShareInspectionActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private GroupEditActivity injectGroupEditActivity(GroupEditActivity activity) {
            GroupEditActivity_MembersInjector.injectPresenter(activity, groupEditPresenter());
            GroupEditActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * Wired the same way as the GMS receiver, with its own fresh PushInteractor chain per
         * injection.
         */
        private HMSRemoteMessageReceiver injectHMSRemoteMessageReceiver(HMSRemoteMessageReceiver receiver) {
            HMSRemoteMessageReceiver_MembersInjector.injectPushInteractor(receiver, pushInteractor());
            HMSRemoteMessageReceiver_MembersInjector.injectEventTracker(receiver, eventTracker());
            return receiver;
        }

        private StepsChoiceActivity injectStepsChoiceActivity(StepsChoiceActivity activity) {
            StepsChoiceActivity_MembersInjector.injectPresenter(activity, stepsChoicePresenter());
            StepsChoiceActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            StepsChoiceActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private InspectionAgreementActivity injectInspectionAgreementActivity(InspectionAgreementActivity activity) {
            InspectionAgreementActivity_MembersInjector.injectPresenter(activity, inspectionAgreementPresenter());
            InspectionAgreementActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * This fragment is given a FeedbackPresenter, the same presenter type FeedbackActivity
         * receives, but as a separate instance.
         */
        private TechnicalSupportFragment injectTechnicalSupportFragment(TechnicalSupportFragment fragment) {
            TechnicalSupportFragment_MembersInjector.injectPresenter(fragment, feedbackPresenter());
            TechnicalSupportFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            return fragment;
        }

        private UserProfileActivity injectUserProfileActivity(UserProfileActivity activity) {
            UserProfileActivity_MembersInjector.injectPresenter(activity, userProfilePresenter());
            UserProfileActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private InspectionDetailActivity injectInspectionDetailActivity(InspectionDetailActivity activity) {
            InspectionDetailActivity_MembersInjector.injectPresenter(activity, inspectionDetailPresenter());
            InspectionDetailActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            InspectionDetailActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            InspectionDetailActivity_MembersInjector.injectPermissionHelper(activity, permissionHelper());
            return activity;
        }

        private InspectionDynamicActivity injectInspectionDynamicActivity(InspectionDynamicActivity activity) {
            InspectionDynamicActivity_MembersInjector.injectPresenter(activity, inspectionDynamicPresenter());
            InspectionDynamicActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * The UploadQueue injected here is the scoped instance, so the activity and its presenter
         * see the same queue.
         */
        private InspectionFixingActivity injectInspectionFixingActivity(InspectionFixingActivity activity) {
            InspectionFixingActivity_MembersInjector.injectPresenter(activity, inspectionFixingPresenter());
            InspectionFixingActivity_MembersInjector.injectUploadQueue(activity, uploadQueueProvider.get());
            InspectionFixingActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            InspectionFixingActivity_MembersInjector.injectSchedulers(activity, appSchedulersProvider.get());
            return activity;
        }

        /**
         * Receives seven members. The session manager and inspection sender are scoped, so they
         * are the same objects the presenter holds. The feedback button view and permission helper
         * are new.
         */
        private InspectionsListFragment injectInspectionsListFragment(InspectionsListFragment fragment) {
            InspectionsListFragment_MembersInjector.injectPresenter(fragment, inspectionsListPresenter());
            InspectionsListFragment_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
            // The view gets its own FeedbackButtonPresenter with a fresh ConnectivityChecker.
            InspectionsListFragment_MembersInjector.injectFeedbackButtonView(fragment, feedbackButtonView());
            InspectionsListFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            InspectionsListFragment_MembersInjector.injectSessionManager(fragment, sessionManagerProvider.get());
            // InspectionSender is scoped, so this fragment and the screens that also inject it
            // share one sender.
            InspectionsListFragment_MembersInjector.injectInspectionSender(fragment, inspectionSenderProvider.get());
            InspectionsListFragment_MembersInjector.injectPermissionHelper(fragment, permissionHelper());
            return fragment;
        }

        private InstructionFormActivity injectInstructionFormActivity(InstructionFormActivity activity) {
            InstructionFormActivity_MembersInjector.injectPresenter(activity, instructionFormPresenter());
            InstructionFormActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private LoginFragment injectLoginFragment(LoginFragment fragment) {
            LoginFragment_MembersInjector.injectPresenter(fragment, loginPresenter());
            LoginFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            return fragment;
        }

        private MakeAgreementActivity injectMakeAgreementActivity(MakeAgreementActivity activity) {
            MakeAgreementActivity_MembersInjector.injectPresenter(activity, makeAgreementPresenter());
            MakeAgreementActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        private MakeAgreementFormChangesActivity injectMakeAgreementFormChangesActivity(
                MakeAgreementFormChangesActivity activity) {
            MakeAgreementFormChangesActivity_MembersInjector.injectPresenter(activity,
                    makeAgreementFormChangesPresenter());
            MakeAgreementFormChangesActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private MakeAgreementTypeActivity injectMakeAgreementTypeActivity(MakeAgreementTypeActivity activity) {
            MakeAgreementTypeActivity_MembersInjector.injectPresenter(activity, makeAgreementTypePresenter());
            MakeAgreementTypeActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        private NavigationFragment injectNavigationFragment(NavigationFragment fragment) {
            NavigationFragment_MembersInjector.injectPresenter(fragment, navigationPresenter());
            NavigationFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            return fragment;
        }

        /**
         * Receives the scoped InspectionSender, the same instance its presenter receives.
         */
        private NewInspection2Activity injectNewInspection2Activity(NewInspection2Activity activity) {
            NewInspection2Activity_MembersInjector.injectPresenter(activity, newInspection2Presenter());
            NewInspection2Activity_MembersInjector.injectInspectionSender(activity, inspectionSenderProvider.get());
            NewInspection2Activity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            NewInspection2Activity_MembersInjector.injectEventTracker(activity, eventTracker());
            NewInspection2Activity_MembersInjector.injectPermissionHelper(activity, permissionHelper());
            return activity;
        }

        private NewInspectionActionActivity injectNewInspectionActionActivity(NewInspectionActionActivity activity) {
            NewInspectionActionActivity_MembersInjector.injectPresenter(activity, newInspectionActionPresenter());
            NewInspectionActionActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            NewInspectionActionActivity_MembersInjector.injectInspectionSender(activity,
                    inspectionSenderProvider.get());
            return activity;
        }

        private NewInspectionActivity injectNewInspectionActivity(NewInspectionActivity activity) {
            NewInspectionActivity_MembersInjector.injectPresenter(activity, newInspectionPresenter());
            NewInspectionActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private NewInspectionCallActivity injectNewInspectionCallActivity(NewInspectionCallActivity activity) {
            NewInspectionCallActivity_MembersInjector.injectPresenter(activity, newInspectionCallPresenter());
            NewInspectionCallActivity_MembersInjector.injectInspectionSender(activity, inspectionSenderProvider.get());
            NewInspectionCallActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        private NewInspectionInfoActivity injectNewInspectionInfoActivity(NewInspectionInfoActivity activity) {
            NewInspectionInfoActivity_MembersInjector.injectPresenter(activity, newInspectionInfoPresenter());
            NewInspectionInfoActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            return activity;
        }

        /**
         * Assignment order matters. Each factory captures the current value of the provider fields
         * it is given, so a provider must be assigned before any factory that depends on it is
         * created. A field still null at that point would stay null inside the factory. Cycles are
         * broken with DelegateFactory: a placeholder is created first, handed to the factories
         * that need it, and later given its real provider with setDelegate. Each placeholder must
         * receive exactly one delegate before its first get(). A get() before then, or a second
         * setDelegate, throws IllegalStateException.
         */
        private void initialize(AppModule appModule, NetworkModule networkModule, CoreModule coreModuleParam,
                FilterModule filterModule, ErrorHandlerModule errorHandlerModule, DatabaseModule databaseModule) {
            // First assignment, because almost every later provider reads the context.
            contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
            apiServiceProvider = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModule,
                    contextProvider));
            preferenceStoreProvider = DoubleCheck.provider(AppModule_ProvidePreferenceStoreFactory.create(appModule,
                    contextProvider));
            // Needs the preference store, so it comes after it.
            deviceInfoProviderProvider = DoubleCheck.provider(AppModule_ProvideDeviceInfoProviderFactory.create(
                    appModule, contextProvider, preferenceStoreProvider));
            // SessionManager is scoped and shared by most of the graph. It needs the API service
            // and device info provider assigned above.
            sessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModule,
                    apiServiceProvider, deviceInfoProviderProvider, contextProvider));
            appSchedulersProvider = DoubleCheck.provider(CoreModule_ProvideAppSchedulersFactory.create(
                    coreModuleParam));
            // Not scoped: each get() creates a new ConnectivityChecker. It must exist before the
            // database provider, which takes it.
            connectivityCheckerProvider = ConnectivityChecker_Factory.create(contextProvider, sessionManagerProvider);
            // One main Database per graph, opened lazily on first get().
            databaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(databaseModule,
                    contextProvider, connectivityCheckerProvider, sessionManagerProvider));
            deviceIdProviderProvider = DoubleCheck.provider(AppModule_ProvideDeviceIdProviderFactory.create(
                    appModule));
            // The upload queue's own database, scoped separately from the main one.
            queueDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideQueueDatabaseFactory.create(
                    databaseModule, contextProvider));
            // Must be assigned before the ApiClient provider, which takes the upload queue.
            uploadQueueProvider = DoubleCheck.provider(UploadQueue_Factory.create(queueDatabaseProvider,
                    appSchedulersProvider));
            appInfoProvider = DoubleCheck.provider(AppModule_ProvideAppInfoFactory.create(appModule));
            // ApiClient is scoped and needs the device id, upload queue, app info and session
            // manager, so all four come first.
            apiClientProvider = DoubleCheck.provider(NetworkModule_ProvideApiClientFactory.create(networkModule,
                    contextProvider, deviceIdProviderProvider, uploadQueueProvider, appInfoProvider,
                    sessionManagerProvider));
            resourceProviderProvider = DoubleCheck.provider(AppModule_ProvideResourceProviderFactory.create(
                    appModule, contextProvider));
            // Reads resources through the resource provider, which is therefore assigned on the
            // line above.
            appSettingsProvider = DoubleCheck.provider(AppModule_ProvideAppSettingsFactory.create(appModule,
                    contextProvider, resourceProviderProvider));
            // The DAO providers below are not scoped. Each get() wraps the shared Database in a
            // new DAO object.
            serviceDaoProvider = ServiceDao_Factory.create(databaseProvider);
            fieldDaoProvider = FieldDao_Factory.create(databaseProvider);
            fieldValueDaoProvider = FieldValueDao_Factory.create(databaseProvider, fieldDaoProvider);
            // Placeholder for SyncController. StepStateDao, ProcessResultDao, AttachmentDao and
            // NotificationDao take it, yet SyncController needs interactors that are only wired
            // further down. Its delegate is set after notificationInteractorProvider.
            syncControllerProvider = new DelegateFactory<>();
            // Scoped, so the StepStateDao holding the placeholder is created once. It only
            // resolves SyncController when it calls get().
            stepStateDaoProvider = DoubleCheck.provider(StepStateDao_Factory.create(databaseProvider,
                    syncControllerProvider, sessionManagerProvider));
            stepDaoProvider = StepDao_Factory.create(databaseProvider, fieldDaoProvider, stepStateDaoProvider);
            fieldOptionDaoProvider = FieldOptionDao_Factory.create(databaseProvider, fieldDaoProvider);
            fileDaoProvider = FileDao_Factory.create(databaseProvider);
            formDaoProvider = FormDao_Factory.create(databaseProvider, fieldDaoProvider);
            fieldGroupDaoProvider = FieldGroupDao_Factory.create(databaseProvider, fieldDaoProvider);
            inspectionDaoProvider = InspectionDao_Factory.create(databaseProvider);
            photoDaoProvider = PhotoDao_Factory.create(databaseProvider);
            videoDaoProvider = VideoDao_Factory.create(databaseProvider);
            // Placeholder for ProcessDao. GpsPointDao needs ProcessDao and ProcessDao needs
            // GpsPointDao, so one side has to be a placeholder.
            processDaoProvider = new DelegateFactory<>();
            // Receives the ProcessDao placeholder before its delegate exists. This is fine as long
            // as GpsPointDao is not resolved before the next statement runs.
            gpsPointDaoProvider = GpsPointDao_Factory.create(databaseProvider, processDaoProvider, fileDaoProvider);
            // Completes the ProcessDao cycle. Every DAO listed here must already be assigned,
            // since the factory captures their current values.
            DelegateFactory.setDelegate(processDaoProvider, ProcessDao_Factory.create(databaseProvider,
                    fieldValueDaoProvider, stepDaoProvider, fieldOptionDaoProvider, fileDaoProvider, formDaoProvider,
                    fieldGroupDaoProvider, inspectionDaoProvider, sessionManagerProvider, serviceDaoProvider,
                    photoDaoProvider, videoDaoProvider, gpsPointDaoProvider));
            uploadSettingsProvider = DoubleCheck.provider(CoreModule_ProvideUploadSettingsFactory.create(
                    coreModuleParam));
            mediaInteractorProvider = MediaInteractor_Factory.create(databaseProvider, processDaoProvider,
                    uploadSettingsProvider, sessionManagerProvider, fileDaoProvider);
            photoStorageProvider = PhotoStorage_Factory.create(contextProvider);
            foregroundStateProvider = DoubleCheck.provider(AppModule_ProvideForegroundStateFactory.create(appModule));
            eventTrackerProvider = EventTracker_Factory.create(contextProvider, sessionManagerProvider);
            // BackoffPolicy_Factory.create() makes a new policy on each get(). Because
            // SendingManager is scoped, the manager ends up holding exactly one.
            sendingManagerProvider = DoubleCheck.provider(SendingManager_Factory.create(appSchedulersProvider,
                    apiClientProvider, sessionManagerProvider, preferenceStoreProvider, mediaInteractorProvider,
                    photoStorageProvider, connectivityCheckerProvider, foregroundStateProvider, uploadQueueProvider,
                    BackoffPolicy_Factory.create(), processDaoProvider, eventTrackerProvider,
                    uploadSettingsProvider));
            errorHandlerProvider = DoubleCheck.provider(ErrorHandlerModule_ProvideErrorHandlerFactory.create(
                    errorHandlerModule));
            statusDaoProvider = StatusDao_Factory.create(databaseProvider);
            inspectionStatusInteractorProvider = InspectionStatusInteractor_Factory.create(statusDaoProvider);
            processTypeInteractorProvider = ProcessTypeInteractor_Factory.create(apiClientProvider,
                    sessionManagerProvider, fieldValueDaoProvider, fieldDaoProvider);
            // Placeholder for AttachmentDao. ProcessResultDao takes it now, but AttachmentDao
            // needs SyncController and UploadInteractor, which are not ready yet.
            attachmentDaoProvider = new DelegateFactory<>();
            processResultDaoProvider = DoubleCheck.provider(ProcessResultDao_Factory.create(databaseProvider,
                    attachmentDaoProvider, syncControllerProvider, sessionManagerProvider));
            // Placeholder for InspectionInteractor. ProcessStepInteractor takes it, and
            // InspectionInteractor in turn takes ProcessStepInteractor.
            inspectionInteractorProvider = new DelegateFactory<>();
            stepValidatorProvider = StepValidator_Factory.create(gpsPointDaoProvider, formDaoProvider,
                    processDaoProvider);
            processStepInteractorProvider = ProcessStepInteractor_Factory.create(processDaoProvider, fileDaoProvider,
                    formDaoProvider, processResultDaoProvider, stepDaoProvider, attachmentDaoProvider,
                    stepStateDaoProvider, inspectionInteractorProvider, appSchedulersProvider, apiClientProvider,
                    sendingManagerProvider, sessionManagerProvider, uploadQueueProvider, preferenceStoreProvider,
                    appSettingsProvider, stepValidatorProvider);
            // Completes the InspectionInteractor cycle. This delegate is not scoped, so each get()
            // builds a new InspectionInteractor.
            DelegateFactory.setDelegate(inspectionInteractorProvider, InspectionInteractor_Factory.create(
                    serviceDaoProvider, apiClientProvider, sessionManagerProvider, sendingManagerProvider,
                    appSchedulersProvider, processDaoProvider, errorHandlerProvider, stepDaoProvider,
                    inspectionDaoProvider, eventTrackerProvider, inspectionStatusInteractorProvider,
                    processTypeInteractorProvider, processStepInteractorProvider, gpsPointDaoProvider));
            userInteractorProvider = UserInteractor_Factory.create(apiClientProvider, sessionManagerProvider,
                    appSchedulersProvider, appSettingsProvider, inspectionInteractorProvider);
            uploadInteractorProvider = UploadInteractor_Factory.create(appSchedulersProvider, apiClientProvider,
                    sendingManagerProvider, sessionManagerProvider, appSettingsProvider, preferenceStoreProvider);
            serverConfigInteractorProvider = ServerConfigInteractor_Factory.create(apiServiceProvider);
            localeInteractorProvider = LocaleInteractor_Factory.create(apiServiceProvider, apiClientProvider,
                    sessionManagerProvider, serverConfigInteractorProvider);
            notificationInteractorProvider = NotificationInteractor_Factory.create(sessionManagerProvider,
                    apiClientProvider);
            // Only now are all SyncController dependencies assigned. This delegate is unscoped, so
            // each get() on the placeholder builds a new SyncController, even though several of
            // its holders are scoped.
            DelegateFactory.setDelegate(syncControllerProvider, SyncController_Factory.create(userInteractorProvider,
                    uploadInteractorProvider, localeInteractorProvider, processDaoProvider,
                    notificationInteractorProvider));
            // Unlike SyncController, this delegate is wrapped in DoubleCheck, so every holder of
            // attachmentDaoProvider shares one AttachmentDao.
            DelegateFactory.setDelegate(attachmentDaoProvider, DoubleCheck.provider(AttachmentDao_Factory.create(
                    databaseProvider, syncControllerProvider, uploadInteractorProvider, sessionManagerProvider)));
            // Assigned after the SyncController delegate, but only the placeholder is captured
            // here, so the order is not critical.
            notificationDaoProvider = NotificationDao_Factory.create(databaseProvider, syncControllerProvider);
            pushMessageDaoProvider = PushMessageDao_Factory.create(databaseProvider, notificationDaoProvider);
            // Needs the AttachmentDao placeholder, whose delegate was set just above.
            pendingDataInteractorProvider = PendingDataInteractor_Factory.create(sessionManagerProvider,
                    preferenceStoreProvider, attachmentDaoProvider, processResultDaoProvider, stepStateDaoProvider,
                    appSchedulersProvider, uploadQueueProvider, pushMessageDaoProvider, notificationDaoProvider);
            // Uses the queue database, not the main database.
            queueSenderProvider = DoubleCheck.provider(QueueSender_Factory.create(queueDatabaseProvider,
                    sessionManagerProvider, apiClientProvider, appSchedulersProvider, connectivityCheckerProvider));
            feedbackInteractorProvider = FeedbackInteractor_Factory.create(apiClientProvider, sessionManagerProvider,
                    queueSenderProvider, connectivityCheckerProvider, appSettingsProvider, uploadQueueProvider);
            // Scoped. It is assigned after pendingDataInteractorProvider and
            // feedbackInteractorProvider, which it takes.
            syncManagerProvider = DoubleCheck.provider(SyncManager_Factory.create(appSchedulersProvider,
                    sessionManagerProvider, preferenceStoreProvider, pendingDataInteractorProvider,
                    sendingManagerProvider, feedbackInteractorProvider));
            textFormatterProvider = DoubleCheck.provider(AppModule_ProvideTextFormatterFactory.create(appModule,
                    contextProvider));
            authSdkProvider = DoubleCheck.provider(AppModule_ProvideAuthSdkFactory.create(appModule));
            authSettingsProvider = DoubleCheck.provider(AppModule_ProvideAuthSettingsFactory.create(appModule));
            authInteractorProvider = AuthInteractor_Factory.create(apiClientProvider, apiServiceProvider,
                    appSchedulersProvider, deviceInfoProviderProvider, appSettingsProvider, sessionManagerProvider,
                    mediaInteractorProvider);
            syncStateDaoProvider = SyncStateDao_Factory.create(databaseProvider, sessionManagerProvider);
            syncStateInteractorProvider = SyncStateInteractor_Factory.create(syncStateDaoProvider);
            // Scoped. It is assigned late because it needs both the InspectionInteractor and
            // ProcessStepInteractor providers.
            serviceLoaderProvider = DoubleCheck.provider(ServiceLoader_Factory.create(apiClientProvider,
                    sessionManagerProvider, stepDaoProvider, inspectionDaoProvider, photoDaoProvider,
                    fieldOptionDaoProvider, fieldValueDaoProvider, fieldGroupDaoProvider, formDaoProvider,
                    serviceDaoProvider, inspectionInteractorProvider, processStepInteractorProvider, fieldDaoProvider,
                    videoDaoProvider, errorHandlerProvider, processTypeInteractorProvider));
            eventBusProvider = DoubleCheck.provider(CoreModule_ProvideEventBusFactory.create(coreModuleParam));
            // Scoped, and depends on the service loader and sync state interactor assigned above.
            accountInteractorProvider = DoubleCheck.provider(AccountInteractor_Factory.create(sessionManagerProvider,
                    authInteractorProvider, inspectionInteractorProvider, processStepInteractorProvider,
                    sendingManagerProvider, appSchedulersProvider, inspectionStatusInteractorProvider,
                    syncStateInteractorProvider, serviceLoaderProvider, eventBusProvider));
            groupInteractorProvider = GroupInteractor_Factory.create(inspectionDaoProvider, serviceDaoProvider,
                    sessionManagerProvider, inspectionInteractorProvider, processStepInteractorProvider);
            newInspectionInteractorProvider = NewInspectionInteractor_Factory.create(stepDaoProvider,
                    fieldValueDaoProvider, fieldOptionDaoProvider, fieldGroupDaoProvider, processDaoProvider,
                    attachmentDaoProvider, apiClientProvider, sessionManagerProvider, appSchedulersProvider,
                    inspectionInteractorProvider, appSettingsProvider, groupInteractorProvider,
                    processStepInteractorProvider);
            newInspectionDataProvider = DoubleCheck.provider(AppModule_ProvideNewInspectionDataFactory.create(
                    appModule));
            // Scoped. It needs syncManagerProvider and serviceLoaderProvider, so it comes after
            // both.
            inspectionSenderProvider = DoubleCheck.provider(InspectionSender_Factory.create(
                    newInspectionInteractorProvider, newInspectionDataProvider, groupInteractorProvider,
                    inspectionInteractorProvider, processStepInteractorProvider, processTypeInteractorProvider,
                    serviceLoaderProvider, formDaoProvider, syncManagerProvider));
            // The last three providers have no dependencies inside the graph, so their position
            // here does not matter.
            filterStorageProvider = DoubleCheck.provider(FilterModule_ProvideFilterStorageFactory.create(
                    filterModule));
            fileDownloadApiProvider = DoubleCheck.provider(NetworkModule_ProvideFileDownloadApiFactory.create(
                    networkModule));
            agreementDataProvider = DoubleCheck.provider(AppModule_ProvideAgreementDataFactory.create(appModule));
        }

        private AgreementActivity injectAgreementActivity(AgreementActivity activity) {
            AgreementActivity_MembersInjector.injectPresenter(activity, agreementPresenter());
            AgreementActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private NewInspectionProcessActivity injectNewInspectionProcessActivity(NewInspectionProcessActivity activity) {
            NewInspectionProcessActivity_MembersInjector.injectPresenter(activity, newInspectionProcessPresenter());
            NewInspectionProcessActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * The App receives the scoped ForegroundState provider itself rather than an instance, so
         * it can read the state lazily. Every get() returns the same object.
         */
        private App injectApp(App app) {
            App_MembersInjector.injectEventTracker(app, eventTracker());
            App_MembersInjector.injectForegroundStateProvider(app, foregroundStateProvider);
            return app;
        }

        private ProcessActivity injectProcessActivity(ProcessActivity activity) {
            ProcessActivity_MembersInjector.injectPresenter(activity, processPresenter());
            ProcessActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            ProcessActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            ProcessActivity_MembersInjector.injectSchedulers(activity, appSchedulersProvider.get());
            return activity;
        }

        /**
         * The activity receives two presenters. Each one builds its own InstructionFormPresenter,
         * so the two do not share that presenter or any of their unscoped DAOs.
         */
        private ProcessFileActivity injectProcessFileActivity(ProcessFileActivity activity) {
            ProcessFileActivity_MembersInjector.injectPresenter(activity, processFilePresenter());
            ProcessFileActivity_MembersInjector.injectFileStepPresenter(activity, fileStepPresenter());
            ProcessFileActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            ProcessFileActivity_MembersInjector.injectSchedulers(activity, appSchedulersProvider.get());
            ProcessFileActivity_MembersInjector.injectPermissionHelper(activity, permissionHelper());
            return activity;
        }

        /**
         * This activity takes no presenter, only the event tracker and the scoped session manager.
         */
        private CameraHintActivity injectCameraHintActivity(CameraHintActivity activity) {
            CameraHintActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            CameraHintActivity_MembersInjector.injectSessionManager(activity, sessionManagerProvider.get());
            return activity;
        }

        private ProcessGPSActivity injectProcessGPSActivity(ProcessGPSActivity activity) {
            ProcessGPSActivity_MembersInjector.injectPresenter(activity, processGpsPresenter());
            ProcessGPSActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            ProcessGPSActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private ProcessTutorialActivity injectProcessTutorialActivity(ProcessTutorialActivity activity) {
            ProcessTutorialActivity_MembersInjector.injectPresenter(activity, processTutorialPresenter());
            ProcessTutorialActivity_MembersInjector.injectErrorHandler(activity, errorHandlerProvider.get());
            ProcessTutorialActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            ProcessTutorialActivity_MembersInjector.injectPermissionHelper(activity, permissionHelper());
            return activity;
        }

        /**
         * CheckboxesPresenter takes no dependencies and is constructed directly.
         */
        private CheckboxesActivity injectCheckboxesActivity(CheckboxesActivity activity) {
            CheckboxesActivity_MembersInjector.injectPresenter(activity, new CheckboxesPresenter());
            CheckboxesActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private SberApp2AppActivity injectSberApp2AppActivity(SberApp2AppActivity activity) {
            SberApp2AppActivity_MembersInjector.injectPresenter(activity, sberApp2AppPresenter());
            SberApp2AppActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        private ConfirmDeleteAccountActivity injectConfirmDeleteAccountActivity(ConfirmDeleteAccountActivity activity) {
            ConfirmDeleteAccountActivity_MembersInjector.injectPresenter(activity, confirmDeleteAccountPresenter());
            ConfirmDeleteAccountActivity_MembersInjector.injectEventTracker(activity, eventTracker());
            return activity;
        }

        /**
         * coreModule is stored before initialize() runs. After the constructor returns, every
         * provider field is non-null and every DelegateFactory has its delegate.
         */
        private AppComponentImpl(AppModule appModule, NetworkModule networkModule, CoreModule coreModuleParam,
                FilterModule filterModule, ErrorHandlerModule errorHandlerModule, DatabaseModule databaseModule) {
            coreModule = coreModuleParam;
            initialize(appModule, networkModule, coreModuleParam, filterModule, errorHandlerModule, databaseModule);
        }

        private ConnectionSettingsActivity injectConnectionSettingsActivity(ConnectionSettingsActivity activity) {
            ConnectionSettingsActivity_MembersInjector.injectPresenter(activity, connectionSettingsPresenter());
            return activity;
        }

        /**
         * The methods below build objects directly rather than through providers. Each call
         * returns new instances of every unscoped type. Only values read through a scoped
         * provider's get() are shared with the rest of the graph.
         */
        private NewInspectionObjectCarPresenter newInspectionObjectCarPresenter() {
            return new NewInspectionObjectCarPresenter(connectivityChecker(), userInteractor(),
                    newInspectionDataProvider.get());
        }

        /**
         * InputValidator has no dependencies and is constructed fresh for each presenter.
         */
        private SignUpPresenter signUpPresenter() {
            return new SignUpPresenter(authInteractor(), appSchedulersProvider.get(), resourceProviderProvider.get(),
                    preferenceStoreProvider.get(), textFormatterProvider.get(), new InputValidator(), eventTracker());
        }

        private ContractActivity injectContractActivity(ContractActivity activity) {
            ContractActivity_MembersInjector.injectPresenter(activity, contractPresenter());
            return activity;
        }

        private SberIdSignUpActivity injectSberIdSignUpActivity(SberIdSignUpActivity activity) {
            SberIdSignUpActivity_MembersInjector.injectPresenter(activity, sberIdSignUpPresenter());
            return activity;
        }

        /**
         * Builds a new interactor whose DAOs are all new. Only the AttachmentDao, ApiClient,
         * session manager, schedulers and settings are shared.
         */
        private NewInspectionInteractor newInspectionInteractor() {
            return new NewInspectionInteractor(stepDao(), fieldValueDao(), fieldOptionDao(), fieldGroupDao(),
                    processDao(), attachmentDaoProvider.get(), apiClientProvider.get(), sessionManagerProvider.get(),
                    appSchedulersProvider.get(), inspectionInteractor(), appSettingsProvider.get(), groupInteractor(),
                    processStepInteractor());
        }

        private SignUpVerifyPresenter signUpVerifyPresenter() {
            return new SignUpVerifyPresenter(appSchedulersProvider.get(), authInteractor(), sberIdInteractor(),
                    eventTracker(), authSdkProvider.get(), userInteractor(), sessionManagerProvider.get(),
                    permissionHelper());
        }

        private NewInspectionPersonPresenter newInspectionPersonPresenter() {
            return new NewInspectionPersonPresenter(userInteractor(), newInspectionDataProvider.get());
        }

        private InspectionDao inspectionDao() {
            return new InspectionDao(databaseProvider.get());
        }

        private RulesInteractor rulesInteractor() {
            return new RulesInteractor(apiClientProvider.get());
        }

        private NewInspectionPhotoPresenter newInspectionPhotoPresenter() {
            return new NewInspectionPhotoPresenter(userInteractor(), newInspectionDataProvider.get());
        }

        private StepsChoicePresenter stepsChoicePresenter() {
            return new StepsChoicePresenter(eventTracker(), inspectionInteractor(), processStepInteractor(),
                    appSchedulersProvider.get(), formDao());
        }

        private AgreementPresenter agreementPresenter() {
            return new AgreementPresenter(authInteractor(), appSchedulersProvider.get(), eventTracker(),
                    sessionManagerProvider.get());
        }

        private EsiaWebViewActivity injectEsiaWebViewActivity(EsiaWebViewActivity activity) {
            EsiaWebViewActivity_MembersInjector.injectPresenter(activity, esiaWebViewPresenter());
            return activity;
        }

        private NewInspectionPresenter newInspectionPresenter() {
            return new NewInspectionPresenter(inspectionInteractor(), processStepInteractor(), groupInteractor(),
                    newInspectionDataProvider.get());
        }

        /**
         * New PermissionHelper on every call. Screens that inject it, and their presenters, each
         * hold separate helpers.
         */
        private PermissionHelper permissionHelper() {
            return new PermissionHelper(contextProvider.get());
        }

        private AppUpdatePresenter appUpdatePresenter() {
            return new AppUpdatePresenter(eventTracker(), sessionManagerProvider.get());
        }

        private FeedbackActivity injectFeedbackActivity(FeedbackActivity activity) {
            FeedbackActivity_MembersInjector.injectPresenter(activity, feedbackPresenter());
            return activity;
        }

        private SelectStepActivity injectSelectStepActivity(SelectStepActivity activity) {
            SelectStepActivity_MembersInjector.injectPresenter(activity, selectStepPresenter());
            return activity;
        }

        private NewInspectionProcessPresenter newInspectionProcessPresenter() {
            return new NewInspectionProcessPresenter(inspectionListInteractor(), resourceProviderProvider.get(),
                    errorHandlerProvider.get(), appSchedulersProvider.get(), eventTracker(), processStepInteractor(),
                    uploadInteractor(), inspectionInteractor(), groupInteractor(), processDao());
        }

        /**
         * Wired much like SendingManager but is not scoped. Each call also creates its own
         * BackoffPolicy.
         */
        private ProcessSender processSender() {
            return new ProcessSender(processResultDaoProvider.get(), appSchedulersProvider.get(),
                    apiClientProvider.get(), sessionManagerProvider.get(), preferenceStoreProvider.get(),
                    mediaInteractor(), photoStorage(), connectivityChecker(), foregroundStateProvider.get(),
                    uploadQueueProvider.get(), new BackoffPolicy(), processDao(), eventTracker(),
                    uploadSettingsProvider.get());
        }

        private AuthInteractor authInteractor() {
            return new AuthInteractor(apiClientProvider.get(), apiServiceProvider.get(), appSchedulersProvider.get(),
                    deviceInfoProviderProvider.get(), appSettingsProvider.get(), sessionManagerProvider.get(),
                    mediaInteractor());
        }

        private FilterFragment injectFilterFragment(FilterFragment fragment) {
            FilterFragment_MembersInjector.injectPresenter(fragment, filterPresenter());
            return fragment;
        }

        private NewInspectionServicePresenter newInspectionServicePresenter() {
            // DateTimeProvider has no dependencies and is constructed directly.
            return new NewInspectionServicePresenter(syncManagerProvider.get(), newInspectionInteractor(),
                    newInspectionDataProvider.get(), appSchedulersProvider.get(), new DateTimeProvider(),
                    eventTracker(), inspectionInteractor());
        }

        private UserProfilePresenter userProfilePresenter() {
            return new UserProfilePresenter(sessionManagerProvider.get(), eventTracker(), authInteractor(),
                    appSchedulersProvider.get(), inspectionListInteractor(), errorHandlerProvider.get(),
                    resourceProviderProvider.get(), accountInteractorProvider.get());
        }

        private CallSupportPresenter callSupportPresenter() {
            return new CallSupportPresenter(sessionManagerProvider.get());
        }

        private FormApproveActivity injectFormApproveActivity(FormApproveActivity activity) {
            FormApproveActivity_MembersInjector.injectPresenter(activity, formApprovePresenter());
            return activity;
        }

        private NotificationInteractor notificationInteractor() {
            return new NotificationInteractor(sessionManagerProvider.get(), apiClientProvider.get());
        }

        private UserRulePresenter userRulePresenter() {
            return new UserRulePresenter(rulesInteractor(), appSchedulersProvider.get());
        }

        private CameraDocumentPresenter cameraDocumentPresenter() {
            return new CameraDocumentPresenter(resourceProviderProvider.get());
        }

        private ServiceLoadingFragment injectServiceLoadingFragment(ServiceLoadingFragment fragment) {
            ServiceLoadingFragment_MembersInjector.injectPresenter(fragment, serviceLoadingPresenter());
            return fragment;
        }

        /**
         * Builds its own SyncController through syncController(), separate from the one reached
         * through syncControllerProvider.
         */
        private NotificationDao notificationDao() {
            return new NotificationDao(databaseProvider.get(), syncController());
        }

        private CarPriceLoginPresenter carPriceLoginPresenter() {
            return new CarPriceLoginPresenter(authInteractor(), new InputValidator(), appSchedulersProvider.get(),
                    resourceProviderProvider.get(), preferenceStoreProvider.get(), textFormatterProvider.get(),
                    sessionManagerProvider.get(), eventTracker());
        }

        private GalleryPdfFragment injectGalleryPdfFragment(GalleryPdfFragment fragment) {
            GalleryPdfFragment_MembersInjector.injectPresenter(fragment, galleryPdfPresenter());
            return fragment;
        }

        private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            SettingsFragment_MembersInjector.injectPresenter(fragment, settingsPresenter());
            return fragment;
        }

        /**
         * Each call builds PushMessageDao, then NotificationDao, then SyncController, so every
         * PushInteractor gets its own copy of that chain.
         */
        private PushInteractor pushInteractor() {
            return new PushInteractor(pushMessageDao(), sessionManagerProvider.get(), apiClientProvider.get());
        }

        private ChangeLanguagePresenter changeLanguagePresenter() {
            return new ChangeLanguagePresenter(serverConfigInteractor(), sessionManagerProvider.get());
        }

        private GroupActivity injectGroupActivity(GroupActivity activity) {
            GroupActivity_MembersInjector.injectPresenter(activity, groupPresenter());
            return activity;
        }

        private PushMessageDao pushMessageDao() {
            return new PushMessageDao(databaseProvider.get(), notificationDao());
        }

        private ProcessTypeInteractor processTypeInteractor() {
            return new ProcessTypeInteractor(apiClientProvider.get(), sessionManagerProvider.get(), fieldValueDao(),
                    fieldDao());
        }

        private SignUpActivity injectSignUpActivity(SignUpActivity activity) {
            SignUpActivity_MembersInjector.injectPresenter(activity, signUpPresenter());
            return activity;
        }

        /**
         * Builds its own ProcessSender and fresh interactors on each call. ProcessInteractor
         * instances in different presenters share only the scoped collaborators.
         */
        private ProcessInteractor processInteractor() {
            return new ProcessInteractor(userInteractor(), newInspectionInteractor(), uploadInteractor(),
                    processStepInteractor(), sendingManagerProvider.get(), processSender(), inspectionListInteractor(),
                    inspectionDraftInteractor());
        }

        private FieldValueDao fieldValueDao() {
            return new FieldValueDao(databaseProvider.get(), fieldDao());
        }

        private GtnSelectLoginMethodFragment injectGtnSelectLoginMethodFragment(GtnSelectLoginMethodFragment fragment) {
            GtnSelectLoginMethodFragment_MembersInjector.injectPresenter(fragment, gtnSelectLoginMethodPresenter());
            return fragment;
        }

        private SignUpVerifyActivity injectSignUpVerifyActivity(SignUpVerifyActivity activity) {
            SignUpVerifyActivity_MembersInjector.injectPresenter(activity, signUpVerifyPresenter());
            return activity;
        }

        private PanoramaViewerPresenter panoramaViewerPresenter() {
            return new PanoramaViewerPresenter(errorHandlerProvider.get());
        }

        private ConfirmDeleteAccountPresenter confirmDeleteAccountPresenter() {
            return new ConfirmDeleteAccountPresenter(sessionManagerProvider.get(), eventTracker(),
                    accountInteractorProvider.get(), authInteractor(), appSchedulersProvider.get());
        }

        private ProcessGpsPresenter processGpsPresenter() {
            return new ProcessGpsPresenter(locationInteractor(), appSchedulersProvider.get(), eventTracker());
        }

        /**
         * This presenter is handed the main Database directly, not a DAO.
         */
        private ConnectionSettingsPresenter connectionSettingsPresenter() {
            return new ConnectionSettingsPresenter(sessionManagerProvider.get(), authInteractor(),
                    connectivityChecker(), appSchedulersProvider.get(), databaseProvider.get(),
                    accountInteractorProvider.get());
        }

        private UploadInteractor uploadInteractor() {
            return new UploadInteractor(appSchedulersProvider.get(), apiClientProvider.get(),
                    sendingManagerProvider.get(), sessionManagerProvider.get(), appSettingsProvider.get(),
                    preferenceStoreProvider.get());
        }

        private PhotoStorage photoStorage() {
            return new PhotoStorage(contextProvider.get());
        }

        private InspectionAgreementVerifyActivity injectInspectionAgreementVerifyActivity(
                InspectionAgreementVerifyActivity activity) {
            InspectionAgreementVerifyActivity_MembersInjector.injectPresenter(activity,
                    inspectionAgreementVerifyPresenter());
            return activity;
        }

        /**
         * Uses inspectionInteractor(), which takes processStepInteractorProvider instead of
         * calling this method back. A direct call back would recurse without end.
         */
        private ProcessStepInteractor processStepInteractor() {
            return new ProcessStepInteractor(processDao(), fileDao(), formDao(), processResultDaoProvider.get(),
                    stepDao(), attachmentDaoProvider.get(), stepStateDaoProvider.get(), inspectionInteractor(),
                    appSchedulersProvider.get(), apiClientProvider.get(), sendingManagerProvider.get(),
                    sessionManagerProvider.get(), uploadQueueProvider.get(), preferenceStoreProvider.get(),
                    appSettingsProvider.get(), stepValidator());
        }

        private ContractPresenter contractPresenter() {
            return new ContractPresenter(inspectionInteractor());
        }

        private UserRuleActivity injectUserRuleActivity(UserRuleActivity activity) {
            UserRuleActivity_MembersInjector.injectPresenter(activity, userRulePresenter());
            return activity;
        }

        /**
         * The type arguments are fixed to ProcessView and ProcessModel for the ProcessActivity
         * screen.
         */
        private ProcessPresenter<ProcessView, ProcessModel> processPresenter() {
            return new ProcessPresenter<>(processDao(), stepDao(), errorHandlerProvider.get(),
                    appSchedulersProvider.get(), uploadInteractor(), processStepInteractor(), inspectionInteractor(),
                    eventTracker(), groupInteractor(), inspectionListInteractor(), permissionHelper());
        }

        private MediaInteractor mediaInteractor() {
            return new MediaInteractor(databaseProvider.get(), processDao(), uploadSettingsProvider.get(),
                    sessionManagerProvider.get(), fileDao());
        }

        private InspectionAgreementPresenter inspectionAgreementPresenter() {
            return new InspectionAgreementPresenter(appSchedulersProvider.get(), inspectionInteractor(),
                    eventTracker());
        }

        private ProcessFilePresenter processFilePresenter() {
            // Gets its own InstructionFormPresenter, distinct from the one fileStepPresenter()
            // builds for the same activity.
            return new ProcessFilePresenter(processStepInteractor(), inspectionInteractor(), groupInteractor(),
                    processInteractor(), appSchedulersProvider.get(), eventTracker(), formDao(),
                    inspectionListInteractor(), instructionFormPresenter(), stepDao(), permissionHelper());
        }

        /**
         * New migrator per call. MainPresenter and ServiceLoadingPresenter each hold their own.
         */
        private DatabaseMigrator databaseMigrator() {
            return new DatabaseMigrator(contextProvider.get(), sessionManagerProvider.get());
        }

        private InspectionAgreementVerifyPresenter inspectionAgreementVerifyPresenter() {
            return new InspectionAgreementVerifyPresenter(sessionManagerProvider.get(), appSchedulersProvider.get(),
                    inspectionInteractor(), permissionHelper(), eventTracker(), authInteractor());
        }

        private StepValidator stepValidator() {
            return new StepValidator(gpsPointDao(), formDao(), processDao());
        }

        private InspectionListInteractor inspectionListInteractor() {
            return new InspectionListInteractor(processDao(), attachmentDaoProvider.get(), stepDao(),
                    apiClientProvider.get(), sessionManagerProvider.get());
        }

        private InspectionNotPossibleActivity injectInspectionNotPossibleActivity(
                InspectionNotPossibleActivity activity) {
            InspectionNotPossibleActivity_MembersInjector.injectPresenter(activity, inspectionNotPossiblePresenter());
            return activity;
        }

        /**
         * Takes the widest set of collaborators in the graph. Everything not read through a scoped
         * provider is freshly built for this one presenter.
         */
        private InspectionDetailPresenter inspectionDetailPresenter() {
            return new InspectionDetailPresenter(syncManagerProvider.get(), sessionManagerProvider.get(),
                    uploadSettingsProvider.get(), stepDao(), appSchedulersProvider.get(), processDao(),
                    inspectionInteractor(), resourceProviderProvider.get(), uploadQueueProvider.get(),
                    processInteractor(), processStepInteractor(), sendingManagerProvider.get(), eventTracker(),
                    connectivityChecker(), photoUploader(), groupInteractor(), accountInteractorProvider.get(),
                    photoStorage(), authInteractor(), pushInteractor(), permissionHelper(),
                    preferenceStoreProvider.get());
        }

        /**
         * Calls processDao(), which takes gpsPointDaoProvider instead of calling back here, so the
         * mutual dependency does not recurse.
         */
        private GpsPointDao gpsPointDao() {
            return new GpsPointDao(databaseProvider.get(), processDao(), fileDao());
        }

        private InspectionDraftInteractor inspectionDraftInteractor() {
            return new InspectionDraftInteractor(processDao(), attachmentDaoProvider.get(), stepDao(),
                    apiClientProvider.get(), sessionManagerProvider.get());
        }

        private InspectionPersonActivity injectInspectionPersonActivity(InspectionPersonActivity activity) {
            InspectionPersonActivity_MembersInjector.injectPresenter(activity, inspectionPersonPresenter());
            return activity;
        }

        private InspectionDynamicPresenter inspectionDynamicPresenter() {
            return new InspectionDynamicPresenter(inspectionInteractor(), appSchedulersProvider.get(),
                    inspectionListInteractor(), sessionManagerProvider.get(), errorHandlerProvider.get(), stepDao(),
                    resourceProviderProvider.get(), processDao(), uploadSettingsProvider.get(), processInteractor(),
                    processStepInteractor());
        }

        private FormDao formDao() {
            return new FormDao(databaseProvider.get(), fieldDao());
        }

        private ErrorPresenter errorPresenter() {
            return new ErrorPresenter(authSdkProvider.get(), eventTracker(), appSchedulersProvider.get(),
                    userInteractor());
        }

        private InspectionFixingPresenter inspectionFixingPresenter() {
            return new InspectionFixingPresenter(foregroundStateProvider.get(), resourceProviderProvider.get(),
                    appSchedulersProvider.get(), connectivityChecker(), processInteractor(),
                    preferenceStoreProvider.get(), sessionManagerProvider.get(), locationInteractor(),
                    signalInfoProvider(), uploadQueueProvider.get(), uploadInteractor(), processStepInteractor(),
                    eventTracker(), appSettingsProvider.get(), gpsPointDao(), gpsProvider());
        }

        private ProcessTutorialPresenter processTutorialPresenter() {
            return new ProcessTutorialPresenter(inspectionInteractor(), processStepInteractor(),
                    resourceProviderProvider.get(), groupInteractor(), preferenceStoreProvider.get(),
                    appSchedulersProvider.get(), eventTracker(), formDao(), apiClientProvider.get(),
                    sessionManagerProvider.get(), stepDao());
        }

        private EsiaResultPresenter esiaResultPresenter() {
            return new EsiaResultPresenter(authInteractor());
        }

        /**
         * Takes processStepInteractorProvider, not processStepInteractor(), to break the cycle
         * with ProcessStepInteractor. That provider is unscoped, so each get() yields a new
         * ProcessStepInteractor.
         */
        private InspectionInteractor inspectionInteractor() {
            return new InspectionInteractor(serviceDao(), apiClientProvider.get(), sessionManagerProvider.get(),
                    sendingManagerProvider.get(), appSchedulersProvider.get(), processDao(),
                    errorHandlerProvider.get(), stepDao(), inspectionDao(), eventTracker(),
                    inspectionStatusInteractor(), processTypeInteractor(), processStepInteractorProvider,
                    gpsPointDao());
        }

        private PhotoUploader photoUploader() {
            return new PhotoUploader(sessionManagerProvider.get(), apiClientProvider.get(),
                    appSchedulersProvider.get(), photoStorage());
        }

        private EsiaWebViewPresenter esiaWebViewPresenter() {
            return new EsiaWebViewPresenter(appSchedulersProvider.get(), authInteractor(), eventTracker());
        }

        private InstructionResultActivity injectInstructionResultActivity(InstructionResultActivity activity) {
            InstructionResultActivity_MembersInjector.injectPresenter(activity, instructionResultPresenter());
            return activity;
        }

        private InspectionsListPresenter inspectionsListPresenter() {
            return new InspectionsListPresenter(syncManagerProvider.get(), appSchedulersProvider.get(),
                    sendingManagerProvider.get(), uploadQueueProvider.get(), sessionManagerProvider.get(),
                    eventTracker(), serverConfigInteractor(), accountInteractorProvider.get(),
                    uploadSettingsProvider.get(), inspectionSenderProvider.get(), authInteractor(),
                    resourceProviderProvider.get(), processStepInteractor());
        }

        private ResetPasswordPresenter resetPasswordPresenter() {
            return new ResetPasswordPresenter(authInteractor(), appSchedulersProvider.get(),
                    resourceProviderProvider.get(), preferenceStoreProvider.get(), eventTracker());
        }

        private GroupInteractor groupInteractor() {
            return new GroupInteractor(inspectionDao(), serviceDao(), sessionManagerProvider.get(),
                    inspectionInteractor(), processStepInteractor());
        }

        private InspectionNotPossiblePresenter inspectionNotPossiblePresenter() {
            return new InspectionNotPossiblePresenter(eventTracker(), appSchedulersProvider.get(),
                    inspectionInteractor(), processStepInteractor(), processDao(), newInspectionInteractor());
        }

        private ResetPasswordVerifyPresenter resetPasswordVerifyPresenter() {
            return new ResetPasswordVerifyPresenter(authInteractor(), appSchedulersProvider.get(),
                    preferenceStoreProvider.get(), resourceProviderProvider.get(), sessionManagerProvider.get(),
                    eventTracker(), authSdkProvider.get(), userInteractor(), permissionHelper());
        }

        /**
         * The view is created with the context from contextProvider and its own
         * FeedbackButtonPresenter.
         */
        private FeedbackButtonView feedbackButtonView() {
            return new FeedbackButtonView(contextProvider.get(), feedbackButtonPresenter());
        }

        private MainActivity injectMainActivity(MainActivity activity) {
            MainActivity_MembersInjector.injectPresenter(activity, mainPresenter());
            return activity;
        }

        private InspectionPersonPresenter inspectionPersonPresenter() {
            return new InspectionPersonPresenter(inspectionInteractor(), connectivityChecker());
        }

        /**
         * New EventTracker per call. Nearly every screen gets its own, all backed by the scoped
         * session manager.
         */
        private EventTracker eventTracker() {
            return new EventTracker(contextProvider.get(), sessionManagerProvider.get());
        }

        private FeedbackInteractor feedbackInteractor() {
            return new FeedbackInteractor(apiClientProvider.get(), sessionManagerProvider.get(),
                    queueSenderProvider.get(), connectivityChecker(), appSettingsProvider.get(),
                    uploadQueueProvider.get());
        }

        private FileDao fileDao() {
            return new FileDao(databaseProvider.get());
        }

        private SberApp2AppPresenter sberApp2AppPresenter() {
            return new SberApp2AppPresenter(sessionManagerProvider.get(), sberIdInteractor(),
                    appSchedulersProvider.get(), appInfoProvider.get(), userInteractor(), authInteractor(),
                    authSdkProvider.get());
        }

        private FeedbackPresenter feedbackPresenter() {
            return new FeedbackPresenter(uploadQueueProvider.get(), feedbackInteractor(), appSchedulersProvider.get(),
                    connectivityChecker(), eventTracker());
        }

        private MakeAgreementEditFieldActivity injectMakeAgreementEditFieldActivity(
                MakeAgreementEditFieldActivity activity) {
            MakeAgreementEditFieldActivity_MembersInjector.injectPresenter(activity,
                    makeAgreementEditFieldPresenter());
            return activity;
        }

        /**
         * Passes gpsPointDaoProvider because gpsPointDao() calls processDao(). Calling
         * gpsPointDao() here would recurse without end.
         */
        private ProcessDao processDao() {
            return new ProcessDao(databaseProvider.get(), fieldValueDao(), stepDao(), fieldOptionDao(), fileDao(),
                    formDao(), fieldGroupDao(), inspectionDao(), sessionManagerProvider.get(), serviceDao(),
                    photoDao(), videoDao(), gpsPointDaoProvider);
        }

        private SberIdInteractor sberIdInteractor() {
            return new SberIdInteractor(apiClientProvider.get(), apiServiceProvider.get(),
                    deviceInfoProviderProvider.get(), authInteractor());
        }

        private ConnectivityChecker connectivityChecker() {
            return new ConnectivityChecker(contextProvider.get(), sessionManagerProvider.get());
        }

        private InspectionStatusInteractor inspectionStatusInteractor() {
            return new InspectionStatusInteractor(statusDao());
        }

        private SberIdLoginPresenter sberIdLoginPresenter() {
            return new SberIdLoginPresenter(appSchedulersProvider.get(), sberIdInteractor(), appInfoProvider.get(),
                    authSdkProvider.get(), preferenceStoreProvider.get(), appInstallChecker(),
                    sessionManagerProvider.get(), authInteractor(), userInteractor(), eventTracker());
        }

        private FilterInteractor filterInteractor() {
            return new FilterInteractor(apiClientProvider.get(), appSchedulersProvider.get(),
                    sessionManagerProvider.get());
        }

        private StatusDao statusDao() {
            return new StatusDao(databaseProvider.get());
        }

        private SberIdResultPresenter sberIdResultPresenter() {
            return new SberIdResultPresenter(appSchedulersProvider.get(), sberIdInteractor(), authSdkProvider.get(),
                    authInteractor(), userInteractor(), eventTracker());
        }

        private FilterPresenter filterPresenter() {
            return new FilterPresenter(filterInteractor(), appSchedulersProvider.get(), textFormatterProvider.get(),
                    filterStorageProvider.get());
        }

        private MultiInspectionStructureActivity injectMultiInspectionStructureActivity(
                MultiInspectionStructureActivity activity) {
            MultiInspectionStructureActivity_MembersInjector.injectPresenter(activity,
                    multiInspectionStructurePresenter());
            return activity;
        }

        private AppInstallChecker appInstallChecker() {
            return new AppInstallChecker(contextProvider.get());
        }

        private SberIdSignUpPresenter sberIdSignUpPresenter() {
            return new SberIdSignUpPresenter(appSchedulersProvider.get(), sberIdInteractor(), authSdkProvider.get(),
                    eventTracker());
        }

        private GpsProvider gpsProvider() {
            return new GpsProvider(contextProvider.get());
        }

        private InstructionFormPresenter instructionFormPresenter() {
            return new InstructionFormPresenter(inspectionInteractor(), inspectionListInteractor(),
                    processStepInteractor(), appSchedulersProvider.get(), errorHandlerProvider.get(),
                    resourceProviderProvider.get(), eventTracker(), newInspectionInteractor(), processDao(),
                    groupInteractor());
        }

        private FeedbackButtonPresenter feedbackButtonPresenter() {
            return new FeedbackButtonPresenter(connectivityChecker(), resourceProviderProvider.get());
        }

        private FormApprovePresenter formApprovePresenter() {
            return new FormApprovePresenter(inspectionInteractor(), processDao(), processStepInteractor(),
                    eventTracker(), appSchedulersProvider.get(), newInspectionInteractor(), gpsPointDao(),
                    inspectionListInteractor(), errorHandlerProvider.get(), resourceProviderProvider.get());
        }

        private InstructionResultPresenter instructionResultPresenter() {
            return new InstructionResultPresenter(appSchedulersProvider.get(), errorHandlerProvider.get(),
                    connectivityChecker());
        }

        private CarMarkSelector carMarkSelector() {
            return new CarMarkSelector(newInspectionDataProvider.get(), appSchedulersProvider.get());
        }

        private FieldGroupDao fieldGroupDao() {
            return new FieldGroupDao(databaseProvider.get(), fieldDao());
        }

        private FieldOptionDao fieldOptionDao() {
            return new FieldOptionDao(databaseProvider.get(), fieldDao());
        }

        private SelectCarDataPresenter selectCarDataPresenter() {
            return new SelectCarDataPresenter(carMarkSelector(), carModelSelector(), carYearSelector());
        }

        private GalleryPdfPresenter galleryPdfPresenter() {
            return new GalleryPdfPresenter(appSchedulersProvider.get(), fileDownloadApiProvider.get(), eventTracker());
        }

        private ServerConfigInteractor serverConfigInteractor() {
            return new ServerConfigInteractor(apiServiceProvider.get());
        }

        private CarYearSelector carYearSelector() {
            return new CarYearSelector(newInspectionDataProvider.get());
        }

        private GroupEditPresenter groupEditPresenter() {
            return new GroupEditPresenter(processInteractor(), inspectionListInteractor(), appSchedulersProvider.get(),
                    errorHandlerProvider.get(), resourceProviderProvider.get(), eventTracker(),
                    inspectionInteractor(), processStepInteractor(), groupInteractor());
        }

        /**
         * Calls the module method on the retained coreModule each time. The result is not cached
         * here.
         */
        private LocationSettings locationSettings() {
            return CoreModule_ProvideLocationSettingsFactory.provideLocationSettings(coreModule,
                    preferenceStoreProvider.get());
        }

        private CarModelSelector carModelSelector() {
            return new CarModelSelector(newInspectionDataProvider.get());
        }

        private GroupPresenter groupPresenter() {
            return new GroupPresenter(processInteractor(), inspectionListInteractor(), appSchedulersProvider.get(),
                    errorHandlerProvider.get(), resourceProviderProvider.get(), eventTracker(),
                    inspectionInteractor(), processStepInteractor(), groupInteractor());
        }

        private NewInspectionDynamicFragment injectNewInspectionDynamicFragment(NewInspectionDynamicFragment fragment) {
            NewInspectionDynamicFragment_MembersInjector.injectPresenter(fragment, newInspectionDynamicPresenter());
            return fragment;
        }

        private LoginPresenter loginPresenter() {
            return new LoginPresenter(authInteractor(), new InputValidator(), appSchedulersProvider.get(),
                    resourceProviderProvider.get(), preferenceStoreProvider.get(), serverConfigInteractor(),
                    textFormatterProvider.get(), sessionManagerProvider.get(), eventTracker(),
                    apiServiceProvider.get(), userInteractor(), authSdkProvider.get(), authSettingsProvider.get());
        }

        private SelectNextInspectionPresenter selectNextInspectionPresenter() {
            return new SelectNextInspectionPresenter(processStepInteractor(), inspectionInteractor(),
                    appSchedulersProvider.get(), eventTracker());
        }

        private GtnSelectLoginMethodPresenter gtnSelectLoginMethodPresenter() {
            return new GtnSelectLoginMethodPresenter(sessionManagerProvider.get(), eventTracker(),
                    appSchedulersProvider.get(), authInteractor());
        }

        private MainPresenter mainPresenter() {
            return new MainPresenter(sessionManagerProvider.get(), syncManagerProvider.get(), databaseProvider.get(),
                    appSchedulersProvider.get(), databaseMigrator(), authInteractor(), pushInteractor());
        }

        private SelectProcessTypePresenter selectProcessTypePresenter() {
            return new SelectProcessTypePresenter(processInteractor(), appSchedulersProvider.get());
        }

        private SignalInfoProvider signalInfoProvider() {
            return new SignalInfoProvider(contextProvider.get(), connectivityChecker());
        }

        private NewInspectionObjectCarFragment injectNewInspectionObjectCarFragment(
                NewInspectionObjectCarFragment fragment) {
            NewInspectionObjectCarFragment_MembersInjector.injectPresenter(fragment,
                    newInspectionObjectCarPresenter());
            return fragment;
        }

        private MakeAgreementEditFieldPresenter makeAgreementEditFieldPresenter() {
            return new MakeAgreementEditFieldPresenter(inspectionInteractor(), appSchedulersProvider.get(),
                    processStepInteractor(), agreementDataProvider.get(), inspectionListInteractor(),
                    errorHandlerProvider.get(), resourceProviderProvider.get(), eventTracker());
        }

        private SelectStepPresenter selectStepPresenter() {
            return new SelectStepPresenter(appSchedulersProvider.get(), processDao(), processInteractor());
        }

        private NewInspectionPersonFragment injectNewInspectionPersonFragment(NewInspectionPersonFragment fragment) {
            NewInspectionPersonFragment_MembersInjector.injectPresenter(fragment, newInspectionPersonPresenter());
            return fragment;
        }

        private MakeAgreementFormChangesPresenter makeAgreementFormChangesPresenter() {
            return new MakeAgreementFormChangesPresenter(inspectionInteractor(), appSchedulersProvider.get(),
                    processStepInteractor(), agreementDataProvider.get());
        }

        /**
         * Builds a second, separate InstructionFormPresenter for the same ProcessFileActivity that
         * processFilePresenter() serves.
         */
        private FileStepPresenter fileStepPresenter() {
            return new FileStepPresenter(eventTracker(), processDao(), groupInteractor(), appSchedulersProvider.get(),
                    inspectionInteractor(), processStepInteractor(), formDao(), inspectionListInteractor(),
                    instructionFormPresenter(), stepDao(), permissionHelper(), fileDao());
        }

        private AboutFragment injectAboutFragment(AboutFragment fragment) {
            AboutFragment_MembersInjector.injectEventTracker(fragment, eventTracker());
            return fragment;
        }

        private NewInspectionPhotoFragment injectNewInspectionPhotoFragment(NewInspectionPhotoFragment fragment) {
            NewInspectionPhotoFragment_MembersInjector.injectPresenter(fragment, newInspectionPhotoPresenter());
            return fragment;
        }

        private MakeAgreementPresenter makeAgreementPresenter() {
            return new MakeAgreementPresenter(appSchedulersProvider.get(), inspectionInteractor(),
                    processStepInteractor(), agreementDataProvider.get());
        }

        private SelectUnCompletedProcessPresenter selectUnCompletedProcessPresenter() {
            return new SelectUnCompletedProcessPresenter(appSchedulersProvider.get(), inspectionInteractor(),
                    processStepInteractor(), eventTracker(), errorHandlerProvider.get(), uploadInteractor(),
                    groupInteractor(), processDao(), stepDao(), inspectionListInteractor(), permissionHelper());
        }

        private MakeAgreementTypePresenter makeAgreementTypePresenter() {
            return new MakeAgreementTypePresenter(authInteractor(), inspectionInteractor(), processStepInteractor(),
                    permissionHelper(), eventTracker(), appSchedulersProvider.get(), sessionManagerProvider.get(),
                    agreementDataProvider.get());
        }

        private LocationInteractor locationInteractor() {
            return new LocationInteractor(contextProvider.get(), locationSettings());
        }

        private NewInspectionServiceFragment injectNewInspectionServiceFragment(NewInspectionServiceFragment fragment) {
            NewInspectionServiceFragment_MembersInjector.injectPresenter(fragment, newInspectionServicePresenter());
            return fragment;
        }

        private FieldDao fieldDao() {
            return new FieldDao(databaseProvider.get());
        }

        private ServiceDao serviceDao() {
            return new ServiceDao(databaseProvider.get());
        }

        private AppUpdateActivity injectAppUpdateActivity(AppUpdateActivity activity) {
            AppUpdateActivity_MembersInjector.injectPresenter(activity, appUpdatePresenter());
            return activity;
        }

        private PanoramaViewerActivity injectPanoramaViewerActivity(PanoramaViewerActivity activity) {
            PanoramaViewerActivity_MembersInjector.injectPresenter(activity, panoramaViewerPresenter());
            return activity;
        }

        private MultiInspectionStructurePresenter multiInspectionStructurePresenter() {
            return new MultiInspectionStructurePresenter(eventTracker(), inspectionInteractor(),
                    appSchedulersProvider.get(), processStepInteractor());
        }

        private ServiceLoadingPresenter serviceLoadingPresenter() {
            return new ServiceLoadingPresenter(serviceLoaderProvider.get(), appSchedulersProvider.get(),
                    accountInteractorProvider.get(), authInteractor(), eventTracker(), databaseMigrator(),
                    databaseProvider.get(), sendingManagerProvider.get(), sessionManagerProvider.get(),
                    syncManagerProvider.get());
        }

        private CallSupportFragment injectCallSupportFragment(CallSupportFragment fragment) {
            CallSupportFragment_MembersInjector.injectPresenter(fragment, callSupportPresenter());
            return fragment;
        }

        private NavigationPresenter navigationPresenter() {
            return new NavigationPresenter(sessionManagerProvider.get(), eventTracker(),
                    accountInteractorProvider.get(), authInteractor(), appSchedulersProvider.get());
        }

        private PhotoDao photoDao() {
            return new PhotoDao(databaseProvider.get());
        }

        private CameraDocumentActivity injectCameraDocumentActivity(CameraDocumentActivity activity) {
            CameraDocumentActivity_MembersInjector.injectPresenter(activity, cameraDocumentPresenter());
            return activity;
        }

        /**
         * New SyncController per call. It is not the object behind syncControllerProvider, which
         * is also unscoped.
         */
        private SyncController syncController() {
            return new SyncController(userInteractor(), uploadInteractor(), localeInteractor(), processDao(),
                    notificationInteractor());
        }

        /**
         * StepStateDao is passed as its scoped provider, so every StepDao shares one StepStateDao.
         */
        private StepDao stepDao() {
            return new StepDao(databaseProvider.get(), fieldDao(), stepStateDaoProvider);
        }

        private NewInspection2Presenter newInspection2Presenter() {
            return new NewInspection2Presenter(inspectionSenderProvider.get(), newInspectionInteractor(),
                    appSchedulersProvider.get(), processTypeInteractor(), serviceLoaderProvider.get(), eventTracker());
        }

        private VideoDao videoDao() {
            return new VideoDao(databaseProvider.get());
        }

        private CameraHintFragment injectCameraHintFragment(CameraHintFragment fragment) {
            CameraHintFragment_MembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
            return fragment;
        }

        private NewInspectionActionPresenter newInspectionActionPresenter() {
            return new NewInspectionActionPresenter(newInspectionInteractor(), inspectionSenderProvider.get(),
                    appSchedulersProvider.get());
        }

        private LocaleInteractor localeInteractor() {
            return new LocaleInteractor(apiServiceProvider.get(), apiClientProvider.get(),
                    sessionManagerProvider.get(), serverConfigInteractor());
        }

        private CarPriceLoginFragment injectCarPriceLoginFragment(CarPriceLoginFragment fragment) {
            CarPriceLoginFragment_MembersInjector.injectPresenter(fragment, carPriceLoginPresenter());
            return fragment;
        }

        private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity activity) {
            ResetPasswordActivity_MembersInjector.injectPresenter(activity, resetPasswordPresenter());
            return activity;
        }

        private NewInspectionCallPresenter newInspectionCallPresenter() {
            return new NewInspectionCallPresenter(newInspectionInteractor(), inspectionSenderProvider.get(),
                    newInspectionDataProvider.get(), appSchedulersProvider.get());
        }

        private SettingsInteractor settingsInteractor() {
            return new SettingsInteractor(stepStateDaoProvider.get(), sessionManagerProvider.get(),
                    apiServiceProvider.get(), apiClientProvider.get(), serverConfigInteractor());
        }

        private ChangeLanguageActivity injectChangeLanguageActivity(ChangeLanguageActivity activity) {
            ChangeLanguageActivity_MembersInjector.injectPresenter(activity, changeLanguagePresenter());
            return activity;
        }

        private ResetPasswordVerifyActivity injectResetPasswordVerifyActivity(ResetPasswordVerifyActivity activity) {
            ResetPasswordVerifyActivity_MembersInjector.injectPresenter(activity, resetPasswordVerifyPresenter());
            return activity;
        }

        private NewInspectionDynamicPresenter newInspectionDynamicPresenter() {
            return new NewInspectionDynamicPresenter(appSchedulersProvider.get(), newInspectionInteractor(),
                    inspectionListInteractor(), errorHandlerProvider.get(), resourceProviderProvider.get(),
                    eventTracker());
        }

        private SettingsPresenter settingsPresenter() {
            return new SettingsPresenter(sessionManagerProvider.get(), localeInteractor(), settingsInteractor(),
                    resourceProviderProvider.get(), connectivityChecker(), eventTracker(),
                    appSchedulersProvider.get(), accountInteractorProvider.get());
        }

        private NewInspectionInfoPresenter newInspectionInfoPresenter() {
            return new NewInspectionInfoPresenter(inspectionSenderProvider.get(), appSchedulersProvider.get(),
                    newInspectionInteractor());
        }

        private ShareInteractor shareInteractor() {
            return new ShareInteractor(apiClientProvider.get(), sessionManagerProvider.get());
        }

        private SberIdLoginFragment injectSberIdLoginFragment(SberIdLoginFragment fragment) {
            SberIdLoginFragment_MembersInjector.injectPresenter(fragment, sberIdLoginPresenter());
            return fragment;
        }

        private UserInteractor userInteractor() {
            return new UserInteractor(apiClientProvider.get(), sessionManagerProvider.get(),
                    appSchedulersProvider.get(), appSettingsProvider.get(), inspectionInteractor());
        }

        private ShareInspectionPresenter shareInspectionPresenter() {
            // ShareLinkBuilder has no dependencies and is constructed directly.
            return new ShareInspectionPresenter(shareInteractor(), appSchedulersProvider.get(),
                    resourceProviderProvider.get(), new ShareLinkBuilder(), eventTracker());
        }

        /**
         * The AppInjector overloads below each forward to the matching private inject method. Java
         * resolves the overload by the argument's static type, so an object passed under a
         * supertype only receives that supertype's members.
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
        public void inject(CameraHintFragment fragment) {
            injectCameraHintFragment(fragment);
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

        @Override
        public void inject(CameraDocumentActivity activity) {
            injectCameraDocumentActivity(activity);
        }
    }
}
