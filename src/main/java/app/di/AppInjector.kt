/*
 * Declares one inject overload per type that takes part in dependency injection: the App itself,
 * the screen activities and fragments, both push message receivers and SharedView. An
 * implementation supplies every overload. A caller passes itself, and the compiler picks the
 * overload from the static type of the argument. No method returns anything, so any result reaches
 * the caller only through the object passed in. Nothing here fixes an order between the calls.
 */
package app.di

import app.view.SharedView
import ru.bradavik.asko.App
import ru.bradavik.asko.mvp.interactors.gms.GMSRemoteMessageReceiver
import ru.bradavik.asko.mvp.interactors.hms.HMSRemoteMessageReceiver
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.AppUpdateActivity
import ru.bradavik.asko.ui.activities.CallSupportFragment
import ru.bradavik.asko.ui.activities.CameraDocumentActivity
import ru.bradavik.asko.ui.activities.ChangeLanguageActivity
import ru.bradavik.asko.ui.activities.CheckboxesActivity
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity
import ru.bradavik.asko.ui.activities.ContractActivity
import ru.bradavik.asko.ui.activities.ErrorActivity
import ru.bradavik.asko.ui.activities.FeedbackActivity
import ru.bradavik.asko.ui.activities.FormApproveActivity
import ru.bradavik.asko.ui.activities.GroupActivity
import ru.bradavik.asko.ui.activities.GroupEditActivity
import ru.bradavik.asko.ui.activities.InspectionAgreementActivity
import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionDynamicActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity
import ru.bradavik.asko.ui.activities.InspectionPersonActivity
import ru.bradavik.asko.ui.activities.InstructionFormActivity
import ru.bradavik.asko.ui.activities.InstructionResultActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.MakeAgreementActivity
import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity
import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ru.bradavik.asko.ui.activities.NewInspectionActionActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ru.bradavik.asko.ui.activities.NewInspectionCallActivity
import ru.bradavik.asko.ui.activities.NewInspectionInfoActivity
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity
import ru.bradavik.asko.ui.activities.PanoramaViewerActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessGPSActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.activities.ResetPasswordActivity
import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity
import ru.bradavik.asko.ui.activities.SberApp2AppActivity
import ru.bradavik.asko.ui.activities.SberIdResultActivity
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity
import ru.bradavik.asko.ui.activities.SelectCarDataActivity
import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ru.bradavik.asko.ui.activities.SelectStepActivity
import ru.bradavik.asko.ui.activities.SelectUnCompletedProcessActivity
import ru.bradavik.asko.ui.activities.SelectorActivity
import ru.bradavik.asko.ui.activities.ShareInspectionActivity
import ru.bradavik.asko.ui.activities.SignUpActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.activities.UserRuleActivity
import ru.bradavik.asko.ui.activities.camerahint.CameraHintActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity
import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity
import ru.bradavik.asko.ui.activities.stepschoice.StepsChoiceActivity
import ru.bradavik.asko.ui.fragments.AboutFragment
import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment
import ru.bradavik.asko.ui.fragments.FilterFragment
import ru.bradavik.asko.ui.fragments.GalleryPdfFragment
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.NavigationFragment
import ru.bradavik.asko.ui.fragments.NewInspectionDynamicFragment
import ru.bradavik.asko.ui.fragments.NewInspectionObjectCarFragment
import ru.bradavik.asko.ui.fragments.NewInspectionPersonFragment
import ru.bradavik.asko.ui.fragments.NewInspectionPhotoFragment
import ru.bradavik.asko.ui.fragments.NewInspectionServiceFragment
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment
import ru.bradavik.asko.ui.fragments.SelectNextInspectionFragment
import ru.bradavik.asko.ui.fragments.ServiceLoadingFragment
import ru.bradavik.asko.ui.fragments.SettingsFragment
import ru.bradavik.asko.ui.fragments.TechnicalSupportFragment
import ru.bradavik.asko.ui.fragments.gtnselectmethod.GtnSelectLoginMethodFragment

/**
 * Injection entry points for the application, its activities, fragments, receivers and views.
 */
interface AppInjector {
    /**
     * Every method has the same name and differs only in parameter type, so the order of
     * declarations carries no meaning. A new injectable class needs an overload with its exact
     * type. A type with no overload, and no listed supertype, matches nothing and the call does
     * not compile.
     */
    fun inject(target: AgreementActivity)
    fun inject(target: MakeAgreementTypeActivity)
    fun inject(target: PanoramaViewerActivity)
    fun inject(target: InstructionResultActivity)
    fun inject(target: CarPriceLoginFragment)
    fun inject(target: GalleryPdfFragment)
    fun inject(target: SelectorActivity)
    fun inject(target: MakeAgreementFormChangesActivity)
    fun inject(target: MakeAgreementActivity)
    fun inject(target: InspectionAgreementActivity)
    fun inject(target: NewInspectionCallActivity)
    fun inject(target: InspectionFixingActivity)
    fun inject(target: MultiInspectionStructureActivity)
    fun inject(target: CheckboxesActivity)
    fun inject(target: SelectStepActivity)
    fun inject(target: SettingsFragment)
    fun inject(target: AppUpdateActivity)
    fun inject(target: NewInspectionActionActivity)
    fun inject(target: SberIdSignUpActivity)
    fun inject(target: AboutFragment)
    fun inject(target: InstructionFormActivity)
    fun inject(target: LoginFragment)
    fun inject(target: FilterFragment)
    fun inject(target: InspectionDynamicActivity)
    fun inject(target: GroupEditActivity)
    fun inject(target: NewInspectionDynamicFragment)
    /**
     * The Huawei message receiver has its own entry, as does the Play services receiver further
     * down. The interface therefore does not depend on which push service is in use.
     */
    fun inject(target: HMSRemoteMessageReceiver)
    /**
     * CallSupportFragment is imported from the activities package, not from ui.fragments, so
     * moving or renaming it means changing that import as well.
     */
    fun inject(target: CallSupportFragment)
    fun inject(target: ServiceLoadingFragment)
    fun inject(target: ConnectionSettingsActivity)
    fun inject(target: ErrorActivity)
    fun inject(target: SberIdResultActivity)
    /**
     * The application class goes through the same kind of call as the screens, so one
     * implementation serves both.
     */
    fun inject(target: App)
    fun inject(target: NewInspectionInfoActivity)
    fun inject(target: FormApproveActivity)
    fun inject(target: MainActivity)
    fun inject(target: UserRuleActivity)
    fun inject(target: NewInspectionPersonFragment)
    fun inject(target: SelectProcessTypeActivity)
    fun inject(target: ProcessFileActivity)
    fun inject(target: ProcessTutorialActivity)
    fun inject(target: FeedbackActivity)
    fun inject(target: ResetPasswordVerifyActivity)
    fun inject(target: SelectCarDataActivity)
    fun inject(target: NewInspectionServiceFragment)
    fun inject(target: NewInspectionObjectCarFragment)
    fun inject(target: ContractActivity)
    fun inject(target: SignUpActivity)
    fun inject(target: GtnSelectLoginMethodFragment)
    fun inject(target: ResetPasswordActivity)
    fun inject(target: GMSRemoteMessageReceiver)
    fun inject(target: SberIdLoginFragment)
    fun inject(target: SelectNextInspectionFragment)
    fun inject(target: InspectionAgreementVerifyActivity)
    fun inject(target: ProcessActivity)
    /**
     * Several targets, such as this one, live in their own subpackages under ui.activities, and
     * each needs its own import above.
     */
    fun inject(target: CameraHintActivity)
    fun inject(target: ShareInspectionActivity)
    fun inject(target: NewInspectionActivity)
    fun inject(target: SelectUnCompletedProcessActivity)
    fun inject(target: TechnicalSupportFragment)
    fun inject(target: GroupActivity)
    fun inject(target: MakeAgreementEditFieldActivity)
    fun inject(target: ChangeLanguageActivity)
    fun inject(target: InspectionsListFragment)
    fun inject(target: NewInspection2Activity)
    fun inject(target: InspectionNotPossibleActivity)
    fun inject(target: NavigationFragment)
    fun inject(target: SignUpVerifyActivity)
    fun inject(target: InspectionPersonActivity)
    /**
     * SharedView is the only target imported from the app.view package. The rest are activities,
     * fragments, receivers or the App class.
     */
    fun inject(target: SharedView)
    fun inject(target: SberApp2AppActivity)
    fun inject(target: InspectionDetailActivity)
    fun inject(target: StepsChoiceActivity)
    fun inject(target: EsiaWebViewActivity)
    fun inject(target: NewInspectionPhotoFragment)
    fun inject(target: ConfirmDeleteAccountActivity)
    fun inject(target: UserProfileActivity)
    fun inject(target: ProcessGPSActivity)
    fun inject(target: NewInspectionProcessActivity)
    fun inject(target: EsiaResultActivity)
    fun inject(target: CameraDocumentActivity)
}
