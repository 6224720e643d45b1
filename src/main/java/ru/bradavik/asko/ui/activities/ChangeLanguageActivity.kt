/*
 * Lets the user pick English, Russian or Spanish from a radio group. The presenter marks the
 * current choice through the three select methods. On apply, the checked button is mapped to the
 * matching presenter call, and then the presenter closes the screen.
 */
package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.navigation.ResultNavigator
import app.presenter.LanguagePresenter
import ru.calcul.resoleasing.R
import app.scan.ui.LanguageView
import javax.inject.Inject

class ChangeLanguageActivity :
    BaseMvpActivity<LanguagePresenter, ResultNavigator, LanguageView>(),
    LanguageView {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.radioGroupLanguage)
    lateinit var radioGroup: RadioGroup

    @Inject
    lateinit var presenter: LanguagePresenter

    override fun initialize() {
        getAppComponent().inject(this)

        initPresenter(presenter, ResultNavigator(this@ChangeLanguageActivity), this)

        setupToolbar(mToolbar)
        enableBackButton()

        setTitle(R.string.language_title)

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    fun onApplyLanguageButtonClick() {
        // If no listed button is checked, no language is selected, but the screen still closes
        // below.
        when (radioGroup.checkedRadioButtonId) {
            R.id.languageEnRadioButton -> presenter.selectEnglish()
            R.id.languageRuRadioButton -> presenter.selectRussian()
            R.id.languageEsRadioButton -> presenter.selectSpanish()
        }

        // Runs after the language choice, whatever the radio group state.
        presenter.closeScreen()
    }

    /**
     * These view methods only tick a radio button; they do not call back into the presenter.
     */
    override fun selectSpanish() {
        radioGroup.check(R.id.languageEsRadioButton)
    }

    override fun selectRussian() {
        radioGroup.check(R.id.languageRuRadioButton)
    }

    override fun selectEnglish() {
        radioGroup.check(R.id.languageEnRadioButton)
    }


    override fun getLayoutId(): Int {
        return R.layout.change_language_activity
    }
}
