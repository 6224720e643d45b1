/*
 * Shows the image paths passed in by createIntent, with a step title and photo count. Tapping an
 * image opens InspectionFixingGalleryDetailsActivity with the whole list and the tapped position.
 * Tapping the title closes the screen.
 */
package ru.bradavik.asko.ui.activities.inspectionfixing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.FixingGalleryBinding
import app.gallery.PhotoAdapter
import ru.calcul.resoleasing.R

class InspectionFixingGalleryActivity : AppCompatActivity() {
    companion object {
        /**
         * The list is copied into an ArrayList because putStringArrayListExtra only accepts that
         * type.
         */
        fun createIntent(context: Context, images: List<String>, step: Int): Intent {
            return Intent(context, InspectionFixingGalleryActivity::class.java)
                .putStringArrayListExtra("extra_images", ArrayList(images))
                .putExtra("extra_step", step)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FixingGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.images_counter)

        // Null when the extra is missing. The orEmpty calls below turn that into an empty list for
        // the details screen and a count of 0.
        val images = intent.getStringArrayListExtra("extra_images")

        // The adapter's callback gets the tapped item's position, which becomes the details
        // screen's starting page.
        val adapter = PhotoAdapter {
            startActivity(
                InspectionFixingGalleryDetailsActivity.createIntent(
                    this, images.orEmpty().toList(),
                    selectedPosition = it
                )
            )
        }

        binding.recycler.adapter = adapter
        adapter.submitList(images)

        // Defaults to 0 when no step was passed.
        val step = intent.getIntExtra("extra_step", 0)

        binding.title.setOnClickListener(::handleCloseClick)

        binding.title.text = getString(R.string.formatted_step, step.toString())
        binding.counter.text = getString(R.string.formatted_photo, images.orEmpty().size.toString())
    }

    private fun handleCloseClick(view: View) {
        finish()
    }
}
