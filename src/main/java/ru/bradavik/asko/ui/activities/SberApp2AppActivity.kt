/*
 * Hands the data URI of the starting intent, which may be null, to SberIdAuthPresenter before
 * binding it, and sets the app name from LocalizedStrings as the title. The screen itself only
 * reveals its progress bar when the presenter asks; nothing here hides it again.
 */
package ru.bradavik.asko.ui.activities

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import app.navigation.SberIdSignUpNavigator
import app.presenter.SberIdAuthPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import app.scan.ui.SberApp2AppView
import javax.inject.Inject

class SberApp2AppActivity
    : BaseMvpActivity<SberIdAuthPresenter, SberIdSignUpNavigator, SberApp2AppView>(), SberApp2AppView {

    override fun getLayoutId(): Int = R.layout.sber_app_2_app_activity

    @Inject
    lateinit var presenter: SberIdAuthPresenter

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    override fun initialize() {
        getAppComponent().inject(this)

        setupToolbar(mToolbar)
        setTitle(resourceProvider.appName)
        // Must be set before initPresenter so the presenter sees the URI when bound.
        presenter.sourceUri = intent.data
        initPresenter(presenter, SberIdSignUpNavigator(this), this)
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }
}
