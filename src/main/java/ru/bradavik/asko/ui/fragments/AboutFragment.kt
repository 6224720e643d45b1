/*
 * A fragment that shows a localized version label with a fixed version number, and opens the site
 * URL from resources in a browser when tapped.
 */
package ru.bradavik.asko.ui.fragments

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import ui.fragment.BaseFragment
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import ru.bradavik.asko.App

class AboutFragment : BaseFragment() {
    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.versionText)
    lateinit var versionText: TextView
    override fun refresh() {
        (activity?.application as App).appComponent.inject(this)
        versionText.text = resourceProvider.aboutVersion + ": 3.0.7.2"
    }

    @OnClick
    fun onSiteTextClick() {
        val siteUrl = getString(R.string.site_url)
        // If the URL resource is empty, no intent is started.
        if (siteUrl.length > 0) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)))
    }

    override fun getSize(): Int {
        return R.layout.about_fragment
    }
}
