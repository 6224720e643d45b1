/*
 * A LinearLayout that shows one loading step as a title, a count such as "3/10", a progress bar
 * and a tinted status image, plus an error text. Construction inflates the layout, binds the views
 * and takes localized strings from App. Each show method rewrites the same shared views, so the
 * last call decides what is displayed. The error state changes only visibility, the image and the
 * colors, and leaves the previous count and bar values in place.
 */
package ru.bradavik.asko.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.inspection2.LocalizedStrings as ResourceProvider
import butterknife.BindView
import butterknife.ButterKnife
import ru.calcul.resoleasing.R
import ru.bradavik.asko.App

class ServiceLoadingProgressView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

  @BindView(R.id.serviceLoadingProgressTitleText)
  lateinit var serviceLoadingProgressTitleText: TextView
  @BindView(R.id.serviceLoadingProgressErrorText)
  lateinit var errorText: TextView
  @BindView(R.id.serviceLoadingProgressProgressText)
  lateinit var progressText: TextView
  @BindView(R.id.serviceLoadingProgressProgressBar)
  lateinit var progressBar: ProgressBar
  @BindView(R.id.serviceLoadingProgressStatusImage)
  lateinit var serviceLoadingProgressStatusImage: ImageView
  /**
   * Taken from App instead of being injected, which requires the application context to be App.
   */
  private lateinit var resourceProvider: ResourceProvider

  init {
    // Inflating with this as the root attaches the layout. Binding must finish before any show
    // method touches the lateinit views.
    ButterKnife.bind(this, inflate(context, R.layout.service_loading_progress_view, this))
    resourceProvider = (context.applicationContext as App).resourceProvider
  }

  fun showErrorState() {
    errorText.visibility = View.VISIBLE
    serviceLoadingProgressStatusImage.setImageResource(2131231042)
    // Switches the image tint to the warning color, replacing the activated color set by the
    // progress methods.
    serviceLoadingProgressStatusImage.setColorFilter(ContextCompat.getColor(context,
        R.color.inspection_stage_warning))
    // mutate keeps the new tint from reaching other bars that share this drawable's state. The
    // drawable is then assigned back to the bar.
    val drawable = progressBar.progressDrawable.mutate()
    drawable.setColorFilter(this.resources.getColor(R.color.inspection_stage_warning), PorterDuff.Mode.SRC_IN)
    progressBar.progressDrawable = drawable
  }

  fun showDownloadProgress(current: Int, total: Int) {
    errorText.visibility = View.GONE
    serviceLoadingProgressTitleText.text = resourceProvider.servicesLoadingScreenHintMessage
    // For example, current 3 and total 10 show "3/10" with the bar 30% filled.
    progressText.text = "$current/$total"
    progressBar.max = total
    progressBar.progress = current
    serviceLoadingProgressStatusImage.setImageResource(R.mipmap.ic_cloud_download)
    serviceLoadingProgressStatusImage.setColorFilter(ContextCompat.getColor(context,
        R.color.colorControlActivated))
    val drawable = progressBar.progressDrawable.mutate()
    drawable.setColorFilter(this.resources.getColor(R.color.colorControlActivated), PorterDuff.Mode.SRC_IN)
    progressBar.progressDrawable = drawable
  }

  /**
   * Differs from showDownloadProgress only in its title string; the icon, colors and count
   * handling are the same.
   */
  fun showUploadProgress(current: Int, total: Int) {
    errorText.visibility = View.GONE
    serviceLoadingProgressTitleText.text = resourceProvider.servicesLoadingScreenServicesMessage
    progressText.text = "$current/$total"
    progressBar.max = total
    progressBar.progress = current
    serviceLoadingProgressStatusImage.setImageResource(R.mipmap.ic_cloud_download)
    serviceLoadingProgressStatusImage.setColorFilter(ContextCompat.getColor(context,
        R.color.colorControlActivated))
    val drawable = progressBar.progressDrawable.mutate()
    drawable.setColorFilter(this.resources.getColor(R.color.colorControlActivated), PorterDuff.Mode.SRC_IN)
    progressBar.progressDrawable = drawable
  }
}
