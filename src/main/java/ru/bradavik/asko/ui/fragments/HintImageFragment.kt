/*
 * Shows one hint image: on refresh it builds a PhotoLoader for the current context and asks it to
 * load the URL from the arguments into imageView, passing true and backgroundImage as well.
 */
package ru.bradavik.asko.ui.fragments

import android.widget.ImageView
import ui.fragment.BaseFragment
import butterknife.BindView
import app.network.PhotoLoader
import ru.calcul.resoleasing.R

class HintImageFragment : BaseFragment() {

    override fun getSize(): Int {
        return R.layout.hint_image_fragment
    }

    @BindView(R.id.imageView) lateinit var imageView: ImageView
    @BindView(R.id.backgroundImage) lateinit var backgroundImage: ImageView

    private lateinit var imageLoader: PhotoLoader

    private var imageUrl: String = ""

    override fun refresh() {
        imageLoader = PhotoLoader(requireContext())
        // A missing URL argument falls back to an empty string rather than null, but arguments
        // itself must be set or !! throws.
        imageUrl = arguments!!.getString(extraImageUrlKey) ?: ""

        imageLoader.loadImage(imageUrl, imageView, true, backgroundImage)
    }

    companion object {

        private val extraImageUrlKey = "extra_image_url"
    }
}
