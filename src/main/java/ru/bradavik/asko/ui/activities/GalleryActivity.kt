/*
 * Full-screen pager of media items, with the action bar hidden and the first page taken from the
 * intent.
 */
package ru.bradavik.asko.ui.activities

import app.names.*
import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import app.ui.list.GalleryPagerAdapter
import ui.base.BaseActivity
import butterknife.BindView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.IntentBuilder
import app.model.MediaFileModel
import ru.calcul.resoleasing.R

class GalleryActivity : BaseActivity() {
    @BindView(R.id.viewPager) lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int {
        return R.layout.gallery_activity
    }

    override fun initialize() {
        supportActionBar?.hide()

        val itemsJson = intent.getStringExtra(EXTRA_ITEMS_JSON)
        val itemsArray = intent.getStringArrayExtra(EXTRA_ITEMS)
        val startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0)

        // A string array extra takes precedence over the JSON list; with neither extra, the pager
        // gets an empty array.
        viewPager.adapter = when {
            itemsArray != null -> GalleryPagerAdapter(supportFragmentManager, itemsArray)
            itemsJson != null -> GalleryPagerAdapter(supportFragmentManager,
                items = Gson().fromJson(itemsJson, object : TypeToken<List<MediaFileModel>>() {}.type))
            else -> GalleryPagerAdapter(supportFragmentManager, arrayOf<String>())
        }

        // Set after the adapter exists; a missing start position gives page 0.
        viewPager.currentItem = startPosition
    }

    companion object INTENT_FACTORY {
        private const val EXTRA_ITEMS = "extra_items"
        private const val EXTRA_ITEMS_JSON = "extra_items_json"
        private const val EXTRA_START_POSITION = "extra_start_position"

        /**
         * Only the JSON form and the start position are put in the intent; items are serialized
         * with Gson as a list of MediaFileModel, matching the TypeToken used when reading.
         */
        fun createIntent(context: Context, items: List<MediaFileModel>?, startPosition: Int): Intent {
            return IntentBuilder.buildIntent(context, GalleryActivity::class.java,
                EXTRA_ITEMS_JSON to Gson().toJson(items),
                EXTRA_START_POSITION to startPosition)
        }
    }
}
