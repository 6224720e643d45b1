/*
 * Full-screen viewer for a list of image paths that starts at a given position. PagerSnapHelper
 * makes each swipe settle on a single image. The title shows a 1-based counter, set once from the
 * start position and updated whenever the scroll state changes.
 */
package ru.bradavik.asko.ui.activities.inspectionfixing

import app.names.*
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.binding.FixingGalleryDetailsBinding
import app.gallery.PreviewAdapter
import ru.calcul.resoleasing.R

class InspectionFixingGalleryDetailsActivity : AppCompatActivity() {
    companion object {
        fun createIntent(
            context: Context,
            images: List<String>,
            selectedPosition: Int
        ): Intent {
            return Intent(context, InspectionFixingGalleryDetailsActivity::class.java)
                .putStringArrayListExtra(
                    "extra_images",
                    ArrayList(images)
                )
                .putExtra("extra_selected_position", selectedPosition)
        }
    }

    /**
     * Builds "position delimiter total". For example, 3 and a list of 10 images give "3
     * <delimiter> 10", with the localized delimiter in the middle.
     */
    private fun formatCounter(selectedImage: Int, images: List<String>) =
        selectedImage.toString() + " " + getString(R.string.inspection_fixing_video_timer_delimiter) + " " + images.size

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FixingGalleryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.images_counter)

        // A missing extra yields an empty list, so the counter total is 0.
        val images = intent.getStringArrayListExtra("extra_images").orEmpty().toList()

        val adapter = PreviewAdapter()
        adapter.submitList(images)
        binding.recycler.adapter = adapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recycler)

        binding.title.setOnClickListener(::handleCloseClick)

        // Defaults to the first image. scrollToPosition jumps straight there without animating.
        val selectedPosition = intent.getIntExtra("extra_selected_position", 0)
        binding.recycler.scrollToPosition(selectedPosition)

        binding.recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                // The counter is refreshed whenever the scroll state changes, including when a
                // swipe settles. It uses the first visible item plus one, so after snapping to the
                // third image (index 2) it shows 3. The cast requires the recycler to use a
                // LinearLayoutManager. With no visible item the index is -1, so the counter shows
                // 0.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    binding.title.text = formatCounter(
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1, images
                    )
                }
            }
        )

        // Sets the counter right away, because no scroll-state change fires for the initial
        // scrollToPosition.
        binding.title.text = formatCounter(selectedPosition + 1, images)
    }

    private fun handleCloseClick(view: View) {
        finish()
    }
}
