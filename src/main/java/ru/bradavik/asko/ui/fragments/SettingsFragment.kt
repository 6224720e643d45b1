/*
 * Shows the settings screen and turns the user's choices in three radio groups (language,
 * connection and gallery saving) into calls on an injected SettingsPresenter. The presenter drives
 * the screen back through the SettingsView callbacks: it checks radio buttons, shows or hides the
 * language card and the gallery button, and shows a progress dialog. refresh must run before
 * anything touches presenter, because it injects that lateinit field and binds it to a
 * SettingsNavigator and this view.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.cardview.widget.CardView
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import app.config.RuntimeFlags
import app.navigation.SettingsNavigator
import app.presenter.SettingsPresenter
import ru.calcul.resoleasing.R
import app.session.SessionManager
import views.SettingsView
import javax.inject.Inject

class SettingsFragment : MvpFragment<SettingsPresenter, SettingsNavigator, SettingsView>(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    override fun getSize() = R.layout.settings_fragment

    @BindView(R.id.language_card)
    lateinit var languageCard: CardView

    @BindView(R.id.radioGroupLanguage)
    lateinit var radioGroupLanguage: RadioGroup

    @BindView(R.id.radioGroupGallery)
    lateinit var radioGroupGallery: RadioGroup

    @BindView(R.id.applyLayout)
    lateinit var applyLayout: LinearLayout

    @BindView(R.id.connectionSettingsButton)
    lateinit var connectionSettingsButton: View

    @BindView(R.id.buttonOpenGallery)
    lateinit var buttonOpenGallery: LinearLayout

    @BindView(R.id.radioGroup)
    lateinit var radioGroup: RadioGroup

    /**
     * Holds only the latest dialog; each showProgressDialog call replaces it, and
     * hideProgressDialog dismisses whichever one is held here.
     */
    private var progressDialog: ProgressDialog? = null

    override fun showProgressDialog(text: String) {
        progressDialog = ProgressDialog(requireContext(), R.style.ProgressBarAlert)
            .apply { setMessage(text) }
        // The dialog is not cancelable, so the back key or an outside tap cannot close it and only
        // hideProgressDialog does.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    override fun refresh() {
        // Injection has to come first, because initPresenter reads the lateinit presenter, which
        // throws if it is read before it is injected.
        getAppComponent().inject(this)

        initPresenter(presenter, SettingsNavigator(getBaseActivity()), this)
        // Hide the soft keyboard
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity?.currentFocus
        // The token stays null when nothing in the activity has focus; otherwise the focused
        // view's window token is used to close the keyboard.
        var windowToken: IBinder? = null
        if (view != null) {
            windowToken = view.windowToken
        }
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun setDontSaveMode() {
        radioGroupGallery.check(R.id.dontSaveRadioButton)
        buttonOpenGallery.visibility = View.GONE
    }

    override fun setSaveMode() {
        radioGroupGallery.check(R.id.saveRadioButton)
        buttonOpenGallery.visibility = View.VISIBLE
    }

    @OnClick
    fun onApplyClick() {
        // With language selection on, the checked language button decides which code goes to the
        // presenter. If none of the three is checked (checkedRadioButtonId is -1), nothing is
        // sent. With it off, the presenter opens its language screen instead.
        if (RuntimeFlags.isLanguageSelectionEnabled()) {
            when (radioGroupLanguage.checkedRadioButtonId) {
                R.id.languageEnRadioButton -> presenter.changeLanguage(SessionManager.DEFAULT_LANG_CODE)
                R.id.languageEsRadioButton -> presenter.changeLanguage(SessionManager.SECONDARY_LANGUAGE)
                R.id.languageRuRadioButton -> presenter.changeLanguage(SessionManager.DEFAULT_LANGUAGE)
            }
        } else {
            presenter.showLanguageScreen()
        }
    }

    @OnCheckedChanged
    fun onRadioButtonCheckChanged(button: CompoundButton, checked: Boolean) {
        // A RadioGroup switch reports both the button losing its check and the one gaining it.
        // Only the one gaining it is acted on, so each switch makes a single presenter call. Ids
        // not listed fall through the when and do nothing.
        if (checked) {
            when (button.id) {
                R.id.connectionAllRadioButton -> {
                    presenter.syncSettings()
                }
                R.id.wifiConnectionAllRadioButton -> {
                    presenter.refreshSettings()
                }
                // The gallery button is shown only in save mode, the same as setSaveMode and
                // setDontSaveMode do.
                R.id.dontSaveRadioButton -> {
                    presenter.clearCache()
                    buttonOpenGallery.visibility = View.GONE
                }
                R.id.saveRadioButton -> {
                    presenter.resetSettings()
                    buttonOpenGallery.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun selectSpanishLanguage() {
        radioGroupLanguage.check(R.id.languageEsRadioButton)
    }

    override fun selectRussianLanguage() {
        radioGroupLanguage.check(R.id.languageRuRadioButton)
    }

    override fun selectWifiConnectionAll() {
        radioGroup.check(R.id.wifiConnectionAllRadioButton)
    }

    override fun hideConnectionSettingsButton() {
        connectionSettingsButton.visibility = View.GONE
    }

    override fun showLanguageCard() {
        languageCard.visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    @OnClick
    fun onConnectionSettingsClick() {
        presenter.showHelpScreen()
    }

    @OnClick
    fun onOpenGalleryClick() {
        presenter.requestWritePermission()
    }

    override fun selectConnectionAll() {
        radioGroup.check(R.id.connectionAllRadioButton)
    }

    override fun hideLanguageCard() {
        languageCard.visibility = View.GONE
    }

    override fun selectEnglishLanguage() {
        radioGroupLanguage.check(R.id.languageEnRadioButton)
    }
}
