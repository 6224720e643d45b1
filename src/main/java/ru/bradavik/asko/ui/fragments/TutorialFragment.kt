/*
 * Shows one tutorial page: refresh reads an image URL, a text and a bottom-margin flag from the
 * fragment arguments, loads the image through PhotoLoader and sets the description.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import ui.fragment.BaseFragment
import butterknife.BindView
import app.network.PhotoLoader
import ru.calcul.resoleasing.R

class TutorialFragment : BaseFragment() {

    override fun getSize() = R.layout.tutorial_fragment

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.descriptionText)
    lateinit var descriptionText: TextView

    @BindView(R.id.checkBox)
    @JvmField
    var checkBox: CheckBox? = null

    override fun refresh() {
        val photoLoader = PhotoLoader(requireContext())
        // arguments must be set, or the !! throws; a missing string key gives null.
        val imageUrl = arguments!!.getString(IMAGE_URL_KEY)
        val text = arguments!!.getString(TEXT_KEY)
        val withBottomMargin = arguments!!.getBoolean(BOTTOM_MARGIN_KEY)

        photoLoader.loadImage(imageUrl, imageView)
        descriptionText.text = text

        // The checkbox is never shown here: INVISIBLE keeps its space as a bottom gap, while GONE
        // removes it so the layout closes up.
        if (withBottomMargin) {
            checkBox?.visibility = View.INVISIBLE
        } else {
            checkBox?.visibility = View.GONE
        }
    }

    companion object {
        private const val IMAGE_URL_KEY = "extra_image_url"
        private const val TEXT_KEY = "extra_text"
        private const val BOTTOM_MARGIN_KEY = "extra_with_bottom_margin"
    }
}
