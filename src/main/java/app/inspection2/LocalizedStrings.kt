/*
 * Supplies the app's user-facing texts and numbered drawables from Android resources, after
 * setting the resource locale to a language picked from session settings. On construction it
 * applies that locale to its context and then passes itself to ResponseHandler.setClient. Every
 * text property is a computed getter that reads through getString2, and the parameterised texts go
 * through getStringWithArg or getStringWithTwoArgs, so each read hits the context's resources at
 * that moment and nothing is cached. Calling applyLocale therefore changes what later reads
 * return, while strings already read keep their old language. Choosing a locale also sets the JVM
 * default locale, which reaches formatting elsewhere in the process.
 */
package app.inspection2

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import app.config.RuntimeFlags
import app.network.ResponseHandler
import app.session.SessionManager
import ru.calcul.resoleasing.R
import java.util.Locale

/**
 * Both constructor values are private vals that are never reassigned, so every text is read from
 * this one context's resources and the language is always looked up in this one SessionManager.
 */
class LocalizedStrings(
    private val context: Context,
    private val appState: SessionManager
) {
    /**
     * The locale is applied before the instance is handed to ResponseHandler, so the instance
     * already reads texts in the chosen language from the moment it is passed on.
     */
    init {
        applyLocale(context)
        // ResponseHandler is called through its type name rather than an instance, so constructing
        // a second LocalizedStrings calls setClient again, this time with the newer instance.
        ResponseHandler.setClient(this)
    }
    /**
     * Looks up a drawable by name in the app package on every call, e.g. 7 gives "num7" and -1
     * gives "num-1". getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
     * then throws Resources.NotFoundException, so callers must pass only numbers that have a
     * matching drawable.
     */
    fun getNumberDrawable(number: Int): Drawable {
        val resources = context.resources
        return resources.getDrawable(
            resources.getIdentifier(
                "num$number", "drawable", context.packageName
            )
        )
    }

    /**
     * Applies the stored language again to the application context these texts read from, e.g.
     * after the settings screen changed it and before the screen is recreated.
     */
    fun applyLocale() = applyLocale(context)

    // Russian is used unless language selection is enabled and another supported language is chosen.
    fun applyLocale(context: Context) {
        // The flag is read on every call, so once language selection is turned off the next
        // applyLocale falls back to Russian even when a language is stored in the session.
        val isEnabled = RuntimeFlags.isLanguageSelectionEnabled()
        val requestedLocale = if (isEnabled) {
            // The stored value is matched against three SessionManager constants, and the first
            // equal branch wins; e.g. a value equal to SECONDARY_LANGUAGE gives "es", and any
            // value matching none of them gives "ru".
            when (appState.getLanguage2()) {
                SessionManager.DEFAULT_LANGUAGE -> "ru"
                SessionManager.DEFAULT_LANG_CODE -> "en"
                SessionManager.SECONDARY_LANGUAGE -> "es"
                else -> "ru"
            }
        } else {
            "ru"
        }

        // The Locale is built from a language tag alone, with no country, so resource matching and
        // formatting see only the language.
        val newLocale = Locale(requestedLocale)
        // setDefault changes the default for the whole process, so String.format, number and date
        // formatting without an explicit locale anywhere in the app follow this language as well.
        Locale.setDefault(newLocale)
        val config = Configuration().apply { locale = newLocale }
        // Updates the given context's Resources in place. Later getString calls on those resources
        // return the new language, including every getter here when the argument shares this
        // class's resources. Views and strings created earlier keep their text until they are
        // built again.
        context.resources.updateConfiguration(
            config, context.resources.displayMetrics
        )
    }

    /**
     * Fills the resource's format placeholders with value; e.g. a resource such as "%1$s photos"
     * read with "4" gives "4 photos". Because the argument is always a String, the resource's
     * placeholders must take strings; a %d placeholder would throw
     * IllegalFormatConversionException when the text is read.
     */
    private fun getStringWithArg(stringResId: Int, value: String): String {
        return context.resources.getString(
            stringResId, value
        )
    }

    /**
     * Arguments fill placeholders in order, value first and value1 second; e.g. a resource such as
     * "%1$s of %2$s" with "2" and "5" gives "2 of 5", and swapping the arguments swaps the numbers
     * in the text.
     */
    private fun getStringWithTwoArgs(stringResId: Int, value: String, value1: String): String {
        return context.resources.getString(
            stringResId, value, value1
        )
    }

    /**
     * Each property has a getter and no backing field, so every access reads the resource again
     * and follows the latest applyLocale. A caller that stores the returned string keeps the
     * language that was active when it read it.
     */
    val canNotShowWithoutInspectionId: String get() = getString2(R.string.inspection_detail_you_can_not_share_without_inspection_id)
    val chosenFileTitle: String get() = getString2(R.string.inspection_detail_choseen_file_title)
    val checkAndConfirm: String get() = getString2(R.string.inspection_detail_check_and_confirm)
    val defaultScreenTitle: String get() = getString2(R.string.inspection_detail_default_screen_title)
    /**
     * This reads the inspection-detail resource, while error_loading_data further down reads a
     * separate generic resource, so the two can carry different wording and translations.
     */
    val errorLoadingData: String get() = getString2(R.string.inspection_detail_error_loading_data)
    val errorSendingData: String get() = getString2(R.string.inspection_detail_error_sending_data)
    val fieldValidateError: String get() = getString2(R.string.inspection_detail_form_field_validate_error)
    val galleryButtonText: String get() = getString2(R.string.inspection_detail_gallery_button_text)
    val notReadyAlertButton: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_button)
    val notReadyAlertMessage: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_message)
    val notReadyAlertTitle: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_title)
    val notReadyAlertTransferBackButton: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_transfer_back_button)
    val notReadyAlertTransferButton: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_transfer_button)
    val notReadyAlertTransferMessage: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_transfer_message)
    val notReadyAlertTransferTitle: String get() = getString2(R.string.inspection_detail_inspection_not_ready_alert_transfer_title)
    val mediaFolderError: String get() = getString2(R.string.inspection_detail_media_folder_error)
    val shareInspection: String get() = getString2(R.string.inspection_detail_share_inspection)
    val transferInspectionToArchive: String get() = getString2(R.string.inspection_detail_transfer_inspection_to_archive)
    val transferInspectionToReview: String get() = getString2(R.string.inspection_detail_transfer_inspection_to_review)
    val transferInspectionToReviewAlert: String get() = getString2(R.string.inspection_detail_transfer_inspection_to_review_alert)
    val transferToArchiveButtonText: String get() = getString2(R.string.inspection_detail_transfer_to_archive_button_text)
    /**
     * The count arrives as text and is inserted as given, so the caller formats the number.
     * Because this uses getString rather than a plurals lookup, the same wording is used for every
     * count, e.g. "1" and "12".
     */
    fun nPhoto(count: String): String = getStringWithArg(R.string.n_photo, count)
    val confirm: String get() = getString2(R.string.confirm)
    val skip: String get() = getString2(R.string.skip)
    val change: String get() = getString2(R.string.change)
    val ignoreAnError: String get() = getString2(R.string.ignore_an_error)
    val moveToTheNextInspection: String get() = getString2(R.string.move_to_the_next_inspection)
    val copiedToClipboard: String get() = getString2(R.string.copied_to_clipboard)
    val checkList: String get() = getString2(R.string.check_list)

    val noFieldValue: String get() = getString2(R.string.no_field_value)
    val success: String get() = getString2(R.string.success)
    val saveAndContinue: String get() = getString2(R.string.save_and_continue)
    val agreementScreenTitle: String get() = getString2(R.string.agreement_screen_title)
    val agreementScreenContinue: String get() = getString2(R.string.agreement_screen_continue_button)
    val agreementScreenRule: String get() = getString2(R.string.agreement_screen_rule)
    val back: String get() = getString2(R.string.back)
    val waiting: String get() = getString2(R.string.waiting)
    val servicesLoadingScreenErrorMessage: String get() = getString2(R.string.service_loading_error_loading_message)
    val servicesLoadingScreenErrorTitle: String get() = getString2(R.string.service_loading_error_loading_title)
    val servicesLoadingScreenServicesMessage: String get() = getString2(R.string.service_loading_service_message_with_progress)
    val servicesLoadingScreenNoConnectionErrorMessage: String get() = getString2(R.string.service_loading_no_connection_error_message)
    val servicesLoadingScreenNoConnectionErrorTitle: String get() = getString2(R.string.service_loading_no_connection_error_title)
    val servicesLoadingScreenHintMessage: String get() = getString2(R.string.service_loading_hint_message)
    val updateAvailable: String get() = getString2(R.string.update_available)
    val yourVersionOfTheAppIsNoLongerSupported: String get() = getString2(R.string.your_version_of_the_app_is_no_longer_supported)
    val weRecommendUpdatingApp: String get() = getString2(R.string.we_recommend_updating_app)
    val enterBySberIdSignUpSending: String get() = getString2(R.string.enter_by_sber_id_signup_sending)
    /**
     * userName is inserted through getStringWithArg; an empty name leaves that placeholder blank
     * in the resulting text.
     */
    fun enterBySberIdUser(userName: String): String = getStringWithArg(R.string.enter_by_sber_id_user, userName)

    val about: String get() = getString2(R.string.navigation_about)
    val exit: String get() = getString2(R.string.navigation_exit)
    val exitFromAccount: String get() = getString2(R.string.navigation_exit_from_account)
    val myInspections: String get() = getString2(R.string.navigation_my_inspections)
    val notifyAboutError: String get() = getString2(R.string.navigation_notify_about_error)
    val rules: String get() = getString2(R.string.navigation_rules)
    val settings: String get() = getString2(R.string.navigation_settings)
    val continueText: String get() = getString2(R.string.continueText)
    val reportAnError: String get() = getString2(R.string.report_an_error)

    val error: String get() = getString2(R.string.error)
    /**
     * Reads the same R.string.error resource as error, so the two always return identical text; a
     * title with its own wording would need a separate resource.
     */
    val errorTitle: String get() = getString2(R.string.error)

    val gpsIsOff: String get() = getString2(R.string.inspection_fixing_gps_is_off_or_unavailable)
    val wasErrorWithDevices: String get() = getString2(R.string.inspection_fixing_was_error_with_devices)
    val yourInspectionIsProccessing: String get() = getString2(R.string.inspection_fixing_in_process_fixing_was_gps_off)
    val step: String get() = getString2(R.string.inspection_fixing_step)
    val timeForInspectionIsSpent: String get() = getString2(R.string.inspection_fixing_time_for_inspection_spent)
    val messageBeforeGpsSwitch: String get() = getString2(R.string.inspection_fixing_your_have_not_accurate_gps_mode)
    val alertBeforeSelectInspectionToContinue: String get() = getString2(R.string.inspection_fixing_abort_current_process)
    val wasErrorOnConnection: String get() = getString2(R.string.inspection_fixing_error_connection_stop_inspection_or_repeat)
    /**
     * The property name and the resource name differ here; the text shown is the one stored under
     * inspection_list_add_your_first_inspection.
     */
    val noInspectionForContinue: String get() = getString2(R.string.inspection_list_add_your_first_inspection)
    val addMore: String get() = getString2(R.string.add_more)
    val settingsTitle: String get() = getString2(R.string.user_profile_title_screen)
    val cancel: String get() = getString2(R.string.cancel)
    val goBackToTheBeginning: String get() = getString2(R.string.go_back_to_the_beginning)
    val locationPermission: String get() = getString2(R.string.permission_location)
    val permissionMicrophone: String get() = getString2(R.string.permission_microphone)
    val filesPermission: String get() = getString2(R.string.permission_files)
    val cameraPermission: String get() = getString2(R.string.permission_camera)
    val noPermissions: String get() = getString2(R.string.no_required_permissions)
    /**
     * emptyList reads no_inspection_exception; inspectionListIsEmpty further down reads a
     * different resource, so the two empty-list texts can differ.
     */
    val emptyList: String get() = getString2(R.string.no_inspection_exception)
    val approve: String get() = getString2(R.string.field_request_approve)
    val inspectionDataHasBeenUpdated: String get() = getString2(R.string.inspection_data_has_been_updated)
    val backToStage: String get() = getString2(R.string.back_to_stage)
    /**
     * ok reads R.string.acknowledge, while okLabel further down reads R.string.ok, so the two can
     * show different wording.
     */
    val ok: String get() = getString2(R.string.acknowledge)
    val group_edit_screen_title: String get() = getString2(R.string.group_edit_screen_title)
    /**
     * The fileName argument fills the single placeholder of
     * group_edit_need_complete_required_field through getStringWithArg.
     */
    fun group_edit_need_complete_required_field_with_field_name_arg(fileName: String): String = getStringWithArg(R.string.group_edit_need_complete_required_field, fileName)
    val login_has_not_completed: String get() = getString2(R.string.login_has_not_completed)
    val loading: String get() = getString2(R.string.loading)
    val login_authorization_ellipsize: String get() = getString2(R.string.login_authorization_ellipsize)
    val login_screen_warning_text: String get() = getString2(R.string.login_screen_warning_text)
    val nested_inspection_sort_by_relations: String get() = getString2(R.string.nested_inspection_sort_by_relations)
    val nested_inspection_sort_by_without_grouping: String get() = getString2(R.string.nested_inspection_sort_by_without_grouping)
    val nested_inspection_sort_by_types: String get() = getString2(R.string.nested_inspection_sort_by_type)
    val nested_inspection_sort_by_status: String get() = getString2(R.string.nested_inspection_sort_by_statuses)
    /**
     * The video hint takes a single bound, while the photo hint below takes two.
     */
    fun camera_hint_video_restriction(from: String): String = getStringWithArg(R.string.camera_hint_video_restriction, from)
    /**
     * from fills the first placeholder and to the second; e.g. "1" and "3" give a range from 1 to
     * 3, and the one-sided hints below take just one bound each.
     */
    fun camera_hint_photo_restriction(from: String, to: String): String = getStringWithTwoArgs(R.string.camera_hint_photo_restriction, from, to)
    fun camera_hint_from_photo_restriction(from: String): String = getStringWithArg(R.string.camera_hint_from_photo_restriction, from)
    fun camera_hint_to_photo_restriction(to: String): String = getStringWithArg(R.string.camera_hint_to_photo_restriction, to)
    /**
     * Reads the same process_view resource as processView further down, so both properties always
     * return the same text.
     */
    val init_process_activity_screen_title: String get() = getString2(R.string.process_view)
    val process_action_view: String get() = getString2(R.string.process_view_or_change)
    val process_change_dialog_title: String get() = getString2(R.string.change_the_inspection)
    val process_no_inspections_found_to_this_request: String get() = getString2(R.string.process_nothing_found_description)
    val process_set_request_title: String get() = getString2(R.string.process_request_more_search_symbols)
    val process_set_request_description: String get() = getString2(R.string.process_request_more_search_symbols_description)
    val process_nothing_found: String get() = getString2(R.string.process_nothing_found)
    val process_file_title: String get() = getString2(R.string.process_file_title)
    val process_gps_screen_title: String get() = getString2(R.string.process_gps_screen_title)
    val process_back_button_text: String get() = getString2(R.string.process_back_button_text)
    val process_tutorial_screen_title: String get() = getString2(R.string.process_tutorial_screen_title)
    val process_tutorial_setup_gps: String get() = getString2(R.string.process_tutorial_setup_gps)
    val process_tutorial_setup_gps_help: String get() = getString2(R.string.process_tutorial_setup_gps_help)
    val process_tutorial_prepare_for_inspection: String get() = getString2(R.string.process_tutorial_prepare_for_inspection)
    val process_tutorial_need_on_gps: String get() = getString2(R.string.process_tutorial_need_on_gps)
    val process_tutorial_need_high_accurancy_gps_mode: String get() = getString2(R.string.process_tutorial_need_high_accurancy_gps_mode)
    val process_tutorial_provide_not_all_permissions: String get() = getString2(R.string.process_tutorial_provide_not_all_permissions)
    /**
     * minutesValue fills the first placeholder and minutesText the second. The caller supplies the
     * unit word as well, e.g. "15" together with the text of min.
     */
    fun process_tutorial_limitation_for_time_with_time(minutesValue: String, minutesText: String): String = getStringWithTwoArgs(R.string.process_tutorial_limitation_for_time, minutesValue, minutesText)
    fun process_tutorial_average_time_with_time(minutesValue: String, minutesText: String): String = getStringWithTwoArgs(R.string.process_tutorial_average_time, minutesValue, minutesText)
    val process_result_ready: String get() = getString2(R.string.ready)
    val process_result_completed: String get() = getString2(R.string.completed)
    val process_result_completed_under_review: String get() = getString2(R.string.completed_under_review)
    val process_result_complite_step: String get() = getString2(R.string.complete_step)
    val process_result_complite_step_or_abort: String get() = getString2(R.string.complete_step_or_abort_fixing)
    val process_result_clean: String get() = getString2(R.string.clear)
    /**
     * Reads the same resource as dynamicFormLightRequestField further down, so a change to that
     * resource affects both.
     */
    val process_result_request_field_label: String get() = getString2(R.string.dynamic_form_light_request_field)
    val process_result_add_choice_to_relations_graph: String get() = getString2(R.string.choice_step_completed)
    val process_result_file_result_as_this: String get() = getString2(R.string.process_result_file_save_result_as_this)
    fun select_step_count_for_reshoot(value: String): String = getStringWithArg(R.string.select_step_count_for_reshoot, value)
    /**
     * value fills the first placeholder and valueFrom the second, e.g. "2" and "5" for the second
     * repeat out of five.
     */
    fun process_result_repeat_button_text(value: String, valueFrom: String): String = getStringWithTwoArgs(R.string.process_result_repeat_button_text, value, valueFrom)
    val camera_title_repeatable: String get() = getString2(R.string.repeatable_shooting)
    val camera_titte_new: String get() = getString2(R.string.new_shooting)
    val camera_title_additional: String get() = getString2(R.string.additional_shooting)
    val unknown_error: String get() = getString2(R.string.unknown_error)
    /**
     * unknown_error and error_unknown are separate resources, so choosing one property over the
     * other can show different wording.
     */
    val error_unknown: String get() = getString2(R.string.error_unknown)
    val login_by_sber_error: String get() = getString2(R.string.login_by_sber_error)
    val esia_timeout_error: String get() = getString2(R.string.esia_timeout_error)
    val confirm_registration: String get() = getString2(R.string.confirm_registration)
    val error_network_connection: String get() = getString2(R.string.error_network_connection)
    val error_screen_description_text: String get() = getString2(R.string.error_screen_description_text)
    val error_screen_required_access: String get() = getString2(R.string.error_screen_required_access)
    val code_and_new_password: String get() = getString2(R.string.code_and_new_password)
    val network_error_1: String get() = getString2(R.string.network_error_1)
    val network_error_2: String get() = getString2(R.string.network_error_2)
    val tech_support_was_error_while_sending: String get() = getString2(R.string.tech_support_was_error_while_sending)
    fun tech_support_was_error_while_sending_with_error_text(error: String): String = getStringWithArg(R.string.tech_support_was_error_while_sending_with_error_text, error)
    val tech_support_data_sending_success: String get() = getString2(R.string.tech_support_data_sending_success)
    val data_sending_ellipsized: String get() = getString2(R.string.data_sending_ellipsized)
    val error_loading_data: String get() = getString2(R.string.error_loading_data)
    val error_saving_data: String get() = getString2(R.string.error_saving_data)
    val yes: String get() = getString2(R.string.yes)
    val no: String get() = getString2(R.string.no)
    val shareInspectionLoadContactError: String get() = getString2(R.string.share_inspection_load_contact_error)
    val shareInspectionNoAccessRight: String get() = getString2(R.string.share_inspection_no_access_right)
    val shareInspectionScreenTitle: String get() = getString2(R.string.share_inspection_screen_title)
    val shareNoConnectionAlertMessage: String get() = getString2(R.string.share_no_connection_alert_message)
    val shareNoConnectionAlertTitle: String get() = getString2(R.string.share_no_connection_alert_title)
    val checkNetworkConnection: String get() = getString2(R.string.check_network_connection)
    val paused_steps_cannot_be_resumed: String get() = getString2(R.string.paused_steps_cannot_be_resumed)
    val paused_steps_cannot_be_resumed_in_this_mode: String get() = getString2(R.string.paused_steps_cannot_be_resumed_in_this_mode)
    val sign_document: String get() = getString2(R.string.sign_document)
    val select_next_inspection_choose_the_inspection: String get() = getString2(R.string.select_next_inspection_choose_the_inspection)
    val select_next_inspection_all_inspections_was_executed: String get() = getString2(R.string.select_next_inspection_all_inspections_was_executed)
    val exitFromShootingMode: String get() = getString2(R.string.exit_from_shooting)
    val inspectionAgreementScreenTitle: String get() = getString2(R.string.inspection_agreement_screen_title)
    /**
     * Declared as a function rather than a property, but it does the same uncached read through
     * getString2 as the getters.
     */
    fun of(): String = getString2(R.string.of)
    val of_steps: String get() = getString2(R.string.of_steps)
    val sendInspectionToReview: String get() = getString2(R.string.send_inspection_to_review)
    val warning: String get() = getString2(R.string.warning)

    val choice: String get() = getString2(R.string.choice)
    val stepCompleted: String get() = getString2(R.string.step_completed)
    val stepSelection: String get() = getString2(R.string.step_selection)
    val nestedInspections: String get() = getString2(R.string.nested_inspections)
    val continueInspection: String get() = getString2(R.string.continue_inspection)
    val deleteAccountDialogMessage: String get() = getString2(R.string.delete_account_dialog_message)
    val deleteAccountDialogNegative: String get() = getString2(R.string.delete_account_dialog_negative)
    val deleteAccountDialogPositive: String get() = getString2(R.string.delete_account_dialog_positive)
    val deleteAccountDialogTitle: String get() = getString2(R.string.delete_account_dialog_title)
    val newInspection: String get() = getString2(R.string.new_inspection)
    val newInspectionChooseTheCompany: String get() = getString2(R.string.new_inspection_choose_the_company)
    val newInspectionCompany: String get() = getString2(R.string.new_inspection_company)
    val newInspectionCompanyChoosing: String get() = getString2(R.string.new_inspection_company_choosing)
    val newInspectionFormInputedDataUnsavedCancelEdit: String get() = getString2(R.string.new_inspection_form_inputed_data_unsaved_cancel_edit)
    val newInspectionFormNoContinue: String get() = getString2(R.string.new_inspection_form_no_continue)
    val newInspectionFormUnknownErrorWhenBuildUi: String get() = getString2(R.string.new_inspection_form_unknown_error_when_build_ui)
    val newInspectionFormYesCancel: String get() = getString2(R.string.new_inspection_form_yes_cancel)
    val newInspectionProcessScreenTitle: String get() = getString2(R.string.new_inspection_process_screen_title)
    val newInspectionServiceInspectionScheme: String get() = getString2(R.string.new_inspection_service_inspection_scheme)
    val newInspectionChooseTheCompanyToContact: String get() = getString2(R.string.new_inspection_choose_the_company_to_contact)
    val newInspectionTypeOfInspection: String get() = getString2(R.string.new_inspection_type_of_inspection)
    val cameraErrorWhenInit: String get() = getString2(R.string.inspection_fixing_camera_error_when_init)
    val cameraInitError: String get() = getString2(R.string.inspection_fixing_camera_init_error)
    val copyingMediaErrorContinue: String get() = getString2(R.string.inspection_fixing_copping_medea_error_continue)
    val expertComment: String get() = getString2(R.string.inspection_fixing_expert_comment)
    val focusingStopDevice: String get() = getString2(R.string.inspection_fixing_focusing_stop_device)
    val loadingNextStep: String get() = getString2(R.string.inspection_fixing_loading_next_step)
    val noTimeLeft: String get() = getString2(R.string.inspection_fixing_no_time_left)
    val pleaseWaitWhilePrepareInstructionForStep: String get() = getString2(R.string.inspection_fixing_please_wait_while_prepare_instruction_for_step)
    val prepareForInspection: String get() = getString2(R.string.inspection_fixing_prepare_for_inspection)
    val resetFixing: String get() = getString2(R.string.inspection_fixing_reset_fixing)
    /**
     * current fills the first placeholder and total the second; e.g. "3" and "10" label the third
     * of ten steps.
     */
    fun inspectionFixingStepIndex(current: String, total: String): String = getStringWithTwoArgs(R.string.inspection_fixing_step_index, current, total)
    val repeat: String get() = getString2(R.string.repeat)
    val requestCouldNotBeCompletedInTheAllottedTime: String get() = getString2(R.string.request_could_not_be_completed_in_the_allotted_time)
    val resendCode: String get() = getString2(R.string.resend_code)
    val resendCodeIn: String get() = getString2(R.string.resend_code_in)
    val resumeInspection: String get() = getString2(R.string.resume_inspection)
    val save: String get() = getString2(R.string.save)
    val abort: String get() = getString2(R.string.abort)
    val abortShooting: String get() = getString2(R.string.abort_shooting)
    val execute: String get() = getString2(R.string.execute)
    val executingInTheCurrentInspectionWillBeSuspended: String get() = getString2(R.string.executing_in_the_current_inspection_will_be_suspended)
    val signUpLabel: String get() = getString2(R.string.sign_up_label)
    val aboutVersion: String get() = getString2(R.string.about_version)
    val theActionIsNotAvailable: String get() = getString2(R.string.the_action_is_not_available)
    val finishUp: String get() = getString2(R.string.finish_up)
    val form: String get() = getString2(R.string.form)
    val selectStepProcessFileSelectStepProcess: String get() = getString2(R.string.select_step_process_file_select_step_process)
    val found: String get() = getString2(R.string.found)
    val apiKey: String get() = getString2(R.string.api_key)
    val okLabel: String get() = getString2(R.string.ok)
    val sendingProcessAlert: String get() = getString2(R.string.sending_process_alert)
    val sendingProcessAllDataSentText: String get() = getString2(R.string.sending_process_all_data_sent_text)
    val sendingProcessMetaSending: String get() = getString2(R.string.sending_process_meta_sending)
    /**
     * Uses the same current-then-total order as inspectionFixingStepIndex, e.g. "1" and "4" while
     * the first of four files is being sent.
     */
    fun sendingProcessFileSending(current: String, total: String): String = getStringWithTwoArgs(R.string.sending_process_file_sending, current, total)
    val sendingProcessWaitConnectionText: String get() = getString2(R.string.sending_process_wait_connection_text)
    val sendingProcessWaitConnectionTitle: String get() = getString2(R.string.sending_process_wait_connection_title)
    val appName: String get() = getString2(R.string.app_name)
    val inspectionsListFirstLoadError: String get() = getString2(R.string.inspections_list_first_load_error)
    val inspectionsListFirstLoading: String get() = getString2(R.string.inspections_list_first_loading)
    val inspectionsListFirstMinorLoading: String get() = getString2(R.string.inspections_list_first_minor_loading)
    val operationWasSuccessful: String get() = getString2(R.string.operation_was_successful)
    val panoramaCapturedAlertAddMore: String get() = getString2(R.string.panorama_captured_alert_add_more)
    val panoramaCapturedAlertMessage: String get() = getString2(R.string.panorama_captured_alert_message)
    val panoramaCapturedAlertMoveToNextStep: String get() = getString2(R.string.panorama_captured_alert_move_to_next_step)
    val panoramaCapturedAlertTitle: String get() = getString2(R.string.panorama_captured_alert_title)
    val allVariants: String get() = getString2(R.string.all_variants)
    val anUpdateIsRequired: String get() = getString2(R.string.an_update_is_required)
    val inspectionListIsEmpty: String get() = getString2(R.string.inspection_list_list_is_empty)
    val approval: String get() = getString2(R.string.approval)
    val inspectionMulti: String get() = getString2(R.string.inspection_multi)
    val inspectionNotPossible: String get() = getString2(R.string.inspection_not_possible)
    val inspectionWillBeSentToReview: String get() = getString2(R.string.inspection_will_be_sent_to_review)
    /**
     * These texts are read under the current locale and are separate from the "ru", "en" and "es"
     * tags chosen in applyLocale; reading them has no effect on which language is selected.
     */
    val languageCodeEn: String get() = getString2(R.string.language_code_en)
    val languageCodeEs: String get() = getString2(R.string.language_code_es)
    val languageCodeRu: String get() = getString2(R.string.language_code_ru)
    val processFormFieldsAreMissing: String get() = getString2(R.string.process_form_fields_are_missing)
    val changeField: String get() = getString2(R.string.change_field)
    val min: String get() = getString2(R.string.min)
    val processNeedCompleteInspectionStepBeforeTransferInspectionForReview: String get() = getString2(R.string.process_need_complete_inspection_step_before_transfer_inspection_for_review)
    val multiinspectionStructure: String get() = getString2(R.string.multiinspection_structure)
    val shooting: String get() = getString2(R.string.shooting)

    /**
     * Every parameterless text passes through here and reads context.resources at call time, so it
     * reflects the latest applyLocale on that context. It is public, so other code can fetch any
     * string resource the same way; an id that is not a string resource throws
     * Resources.NotFoundException.
     */
    fun getString2(stringResId: Int): String {
        return context.resources.getString(stringResId)
    }

    // Process list, step list and step form screens
    val skipStepsMessage: String get() = getString2(R.string.skip_steps_message)
    val reshootConfirmMessage: String get() = getString2(R.string.reshoot_confirm_message)
    val reshootConflictMessage: String get() = getString2(R.string.reshoot_conflict_message)
    /**
     * Reads the same process_view resource as init_process_activity_screen_title above, so both
     * always return the same text.
     */
    val processView: String get() = getString2(R.string.process_view)
    val retakeRequiredText: String get() = getString2(R.string.retake_required_text)
    val fixFormText: String get() = getString2(R.string.fix_form_text)
    val progressLabel: String get() = getString2(R.string.progress_label)
    /**
     * Reads the same resource as process_result_request_field_label above.
     */
    val dynamicFormLightRequestField: String get() = getString2(R.string.dynamic_form_light_request_field)

    // Inspection detail stages
    val multiProcessText: String get() = getString2(R.string.multi_process_text)
    val singleProcessText: String get() = getString2(R.string.single_process_text)

    // Signing the client's agreement by SMS code
    val codeNotSentTryAgain: String get() = getString2(R.string.code_not_sent_try_again)
    /**
     * The property name and the resource name differ; the text shown is the one stored under
     * resend_sms.
     */
    val sendSms: String get() = getString2(R.string.resend_sms)
}
