/*
 * Inflates the banner_view layout into this row, binds its child views through ButterKnife and
 * fills them from a BannerModel in bind. A tap on the button text runs the callback captured by
 * the latest bind call. Until bind runs, that tap does nothing.
 */
package ru.bradavik.asko.ui.views.banners

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.network.PhotoLoader
import app.model.BannerModel
import ru.calcul.resoleasing.R

class BannerView constructor(context: Context) : LinearLayout(context) {
    /**
     * Replaced on every bind with a lambda that closes over that call's banner, so a tap always
     * reports the banner bound most recently.
     */
    private var onBannerClick: () -> Unit

    @BindView(R.id.cardView)
    lateinit var cardView: CardView

    @BindView(R.id.subtitleTextView)
    lateinit var subtitleTextView: TextView

    @BindView(R.id.titleTextView)
    lateinit var titleTextView: TextView

    @BindView(R.id.buttonText)
    lateinit var buttonText: TextView

    @BindView(R.id.mask)
    lateinit var mask: View

    @BindView(R.id.backgroundImage)
    lateinit var backgroundImage: ImageView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.banner_view, this, true)
        // Binding must come after inflation, because the lateinit @BindView fields are looked up
        // in the inflated view.
        ButterKnife.bind(this, view)
        gravity = Gravity.CENTER_VERTICAL

        // No-op default, so a tap before bind neither crashes nor calls anything.
        onBannerClick = {}
    }

    fun bind(banner: BannerModel, onClickListener: (BannerModel) -> Unit) {
        onBannerClick = { onClickListener(banner) }
        titleTextView.text = banner.title
        subtitleTextView.text = banner.text

        // With an empty bg, no loader is created and backgroundImage is left as it was.
        if (banner.bg.isNotEmpty()) {
            val photoLoader = PhotoLoader(context)
            photoLoader.loadImage(banner.bg, backgroundImage)
        }

        buttonText.text = banner.buttton
    }

    /**
     * Only the buttonText view is wired to the click, not the card or the whole row.
     */
    @OnClick(R.id.buttonText)
    fun onBannerButtonClick() = onBannerClick()
}
