/*
 * RecyclerView adapter that renders StepChoiceResultModel entries as step cards and passes the
 * tapped entry to onItemClick. Each bind fills in the title, step label and request-type icon,
 * chooses an image, then styles a status badge and background. bindItem does the type-specific
 * thumbnail loading for entries that carry a media file.
 */
package app.items

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.StepChoiceItemBinding
import app.inspection2.LocalizedStrings
import app.items.ProcessStepPresenter.StepChoiceResultModel
import app.items.ProcessStepPresenter.StepChoiceResultModel.Status
import app.model.MediaFileModel
import app.network.PhotoLoader
import ru.calcul.resoleasing.R

class ItemAdapter(
        private val imageLoader: PhotoLoader,
        private val resourceProvider: LocalizedStrings,
        private val context: Context,
        private val onItemClick: (StepChoiceResultModel) -> Unit
): RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

	/**
	 * The caller replaces this list directly, and nothing here calls notifyDataSetChanged, so the
	 * caller has to notify the adapter after assigning it.
	 */
	var items: List<StepChoiceResultModel> = emptyList()
	inner class ViewHolder (val binding: StepChoiceItemBinding): RecyclerView.ViewHolder(binding.root) {

		init {

			binding.cardView.setOnClickListener {handleClick(it)}

		}

		private fun handleClick(view: View) {

			// adapterPosition can be NO_POSITION (-1) or stale after the list is swapped;
			// getOrNull drops such taps instead of throwing.
			this@ItemAdapter.items.getOrNull(adapterPosition)?.let { onItemClick(it) }

		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

		val inflater = LayoutInflater.from(context)
		val binding = StepChoiceItemBinding.inflate(inflater, parent, false)

		return ViewHolder(binding)

	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

		val item = items.get(position)
		val binding = viewHolder.binding

		binding.titleText.text = item.title
		// index is zero-based, so index 2 is shown as step 3 after the localized step word.
		binding.stepText.text = "${resourceProvider.step} ${item.index + 1}"
		binding.stepTypeText.text = context.getString(item.instructionModelRequestType.title)
		binding.stepTypeImage.setImageDrawable(context.getDrawable(item.instructionModelRequestType.drawable))

		// The image comes from the media file if there is one, else from the hint URL, else the
		// no-image placeholder is shown with the image cleared.
		item.mediaFileModel?.let {
			bindItem(item, this, binding)
		} ?: run {

			item.hintUrl?.let {
				binding.noImage.setVisibility(View.GONE)
				imageLoader.loadImage(it, binding.imageView)
			} ?: run {

				binding.noImage.setVisibility(View.VISIBLE)
				binding.imageView.setImageDrawable(null)

			}

		}

		// Statuses other than these three change nothing, so a recycled holder keeps the badge and
		// background of the item it showed before.
		when (item.status) {

			// Completed and paused get the same activated-colour badge and text; only the
			// background differs, white for paused and translucent black for completed.
			Status.completed, Status.paused -> {

				binding.statusView.setVisibility(View.VISIBLE)
				binding.statusImage.setImageDrawable(context.getDrawable(R.drawable.ic_step_completed))
				binding.statusText.text = resourceProvider.process_result_add_choice_to_relations_graph
				binding.statusImage.setColorFilter(ContextCompat.getColor(context, R.color.colorControlActivated))
				binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))

				if (item.status == Status.paused) {
					binding.backgroundView.setBackgroundColor(Color.parseColor("#FFFFFF"))
				} else {
					binding.backgroundView.setBackgroundColor(Color.parseColor("#1F000000"))
				}

			}

			Status.waiting -> {
				binding.statusView.setVisibility(View.GONE)
				binding.backgroundView.setBackgroundColor(Color.parseColor("#FFFFFF"))
			}

			else -> {/* nothing */}

		}
		
	}

	/**
	 * Clears the image view, then loads by media type: a video uses url, falling back to hiResUrl
	 * when url is empty; a photo is center-cropped from url; a file loads url only when enabled is
	 * false. Any other type leaves the image empty.
	 */
	private fun bindItem(
			item: StepChoiceResultModel,
			adapter: ItemAdapter,
			binding: StepChoiceItemBinding
	) {

		item.mediaFileModel?.let {

			binding.noImage.setVisibility(View.GONE)
			val imageView = binding.imageView
			imageView.setImageDrawable(null)

			if (it.stepType == MediaFileModel.factory.videoType) {

				if (it.url.isEmpty()) {
					adapter.imageLoader.loadImage(it.hiResUrl, imageView)
				} else {
					adapter.imageLoader.loadImage(it.url, imageView)
				}

			} else if (it.stepType == MediaFileModel.factory.photoType) {

				imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
				adapter.imageLoader.loadImage(it.url, imageView)

			} else if (it.stepType == MediaFileModel.factory.fileType) {

				if (!it.enabled) {
					adapter.imageLoader.loadImage(it.url, imageView)
				}

			}

		} ?: binding.noImage.setVisibility(View.VISIBLE)

	}

}
