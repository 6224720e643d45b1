/*
 * Lets the user edit and save a single base URL string. A text watcher is registered first and
 * keeps the button enabled only while the text is not blank. The presenter is attached after that
 * and fills the field through showBaseUrl. The save click sends the field's text to saveBaseUrl.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.navigation.AppRestartNavigator
import app.presenter.ConnectionSettingsPresenter
import app.scan.ui.ConnectionSettingsView
import app.util.IntentBuilder
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import ru.calcul.resoleasing.R
import ui.base.BaseMvpActivity

class ConnectionSettingsActivity : BaseMvpActivity<ConnectionSettingsPresenter, AppRestartNavigator, ConnectionSettingsView>(),
    ConnectionSettingsView {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.inputText)
    lateinit var inputText: EditText

    @BindView(R.id.button)
    lateinit var button: Button

    override fun getLayoutId() = R.layout.connection_settints_activity

    @Inject
    lateinit var presenter: ConnectionSettingsPresenter
    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        getAppComponent().inject(this)
        inputText.apply {
            addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // Blank text disables saving: "" and "   " both turn the button off, while " x
                    // " keeps it on.
                    button.isEnabled = !s.isNullOrBlank()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }
        // This runs after the watcher is registered, so any URL the presenter fills in through
        // showBaseUrl also updates the button state.
        initPresenter(presenter, AppRestartNavigator(this), this)
    }

    override fun showBaseUrl(baseUrl: String) {
        inputText.setText(baseUrl)
    }

    @OnClick
    fun onSaveButtonClick() {
        // The text is sent exactly as typed, without trimming, so " x " is saved with its spaces.
        presenter.saveBaseUrl(inputText.text.toString())
    }

    companion object {
        fun createIntent(context: Context): Intent =
            sc.a_2.c(context, ConnectionSettingsActivity::class.java)
    }
}
