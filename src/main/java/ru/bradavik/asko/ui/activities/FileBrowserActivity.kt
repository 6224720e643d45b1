/*
 * Grid file browser built on NavigationHelper. initialize creates the helper, registers this
 * activity as its directory-change listener, applies an optional extension filter from the intent,
 * and builds the recycler view. The helper owns the current directory, and every move (tapping a
 * folder, going back, jumping to the initial directory) goes through it and returns as
 * onDirectoryChanged. That callback reloads the adapter and switches to the empty view when
 * needed. Tapping a file opens it in another app through a FileProvider URI, and the toolbar
 * navigation button either goes up one level or closes the browser at the starting folder.
 */
package ru.bradavik.asko.ui.activities

import app.names.*
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import com.aditya.filebrowser.listeners.OnChangeDirectoryListener as FileBrowserView
import butterknife.BindView
import com.aditya.filebrowser.NavigationHelper
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.simplecityapps.recyclerview_fastscroll.interfaces.OnFastScrollStateChangeListener as FastScrollStateChangeListener
import com.aditya.filebrowser.models.FileItem
import app.network.PhotoLoader
import com.aditya.filebrowser.listeners.RecyclerItemClickListener
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.FileBrowserAdapter
import com.aditya.filebrowser.utils.FileUtils
import app.scan.ui.BaseView
import java.io.File

class FileBrowserActivity: BaseActivity(), FileBrowserView, BaseView {


    @BindView(R.id.recycler_view)
    lateinit var recyclerView: FastScrollRecyclerView

    @BindView(R.id.image_empty)
    lateinit var emptyImage: ImageView

    @BindView(R.id.empty_view)
    lateinit var emptyView: TextView

    lateinit var adapter: FileBrowserAdapter

    lateinit var layoutManager: RecyclerView.LayoutManager

    private var items: List<FileItem> = arrayListOf()

    private var initialDirectory = ""

    @BindView(R.id.text_filepath)
    lateinit var filepathTextView: TextView

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar


    /**
     * Item clicks are turned off while the fast-scroll thumb is dragged and back on when it stops,
     * so a drag that ends over an item does not open it.
     */
    class FastScrollListener(private val itemClickListener: RecyclerItemClickListener): FastScrollStateChangeListener{

        override fun onFastScrollStart() {
            itemClickListener.setEnabled(false)
        }

        override fun onFastScrollStop() {
            itemClickListener.setEnabled(true)
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with the items loaded in initialize; later listings are pushed into
        // it by onDirectoryChanged.
        adapter = FileBrowserAdapter(this, items, PhotoLoader(this))
        recyclerView.adapter = adapter

        layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager

        val itemClickListener = RecyclerItemClickListener(this, recyclerView, object : RecyclerItemClickListener.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                var file = adapter.getItem(position).file
                if (file.isDirectory) {
                    // open the directory in the browser
                    navigationHelper.changeDirectory(file)
                } else {
                    val mime = MimeTypeMap.getSingleton()
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The MIME type comes from the file extension; for an unknown extension it is
                    // null, and the intent then carries no type.
                    val type = mime.getMimeTypeFromExtension(FileUtils.getExtension(file.name))
                    // The authority is the package name plus .provider, which has to match a
                    // FileProvider declared for this app. The file must also lie inside one of the
                    // provider's configured paths, otherwise getUriForFile throws.
                    intent.setDataAndType(FileProvider.getUriForFile(this@FileBrowserActivity, packageName + ".provider", file), type)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    try {
                        startActivity(intent)
                    }
                    catch (exc: ActivityNotFoundException){
                        showMessage(getString(R.string.no_app_to_handle))
                    }

                }
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        })

        recyclerView.addOnItemTouchListener(itemClickListener)

        recyclerView.setOnFastScrollStateChangeListener(FileBrowserActivity.FastScrollListener(itemClickListener))

        setupToolbar(mToolbar)
        setupBindings()

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer_menu)
        mToolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // This runs after the adapter is assigned above, because onDirectoryChanged writes to it.
        // It shows the helper's starting directory before any initial directory is applied.
        onDirectoryChanged(navigationHelper.currentDirectory)
        initialDirectory = intent.getStringExtra("INITIAL_DIRECTORY") ?: ""
        // An empty or missing extra, or a path that does not exist, leaves the browser in the
        // helper's starting directory.
        if (!initialDirectory.isEmpty()) {
            val file = File(initialDirectory)
            if (file.exists()) {
                navigationHelper.changeDirectory(file)
            }
        }
    }

    // Closes the browser when back at the initial directory, otherwise goes one level up
    private fun onNavigationClick(view: View) {
        // Slashes are stripped so that trailing ones do not matter: /sdcard/Download/ and
        // /sdcard/Download both become sdcardDownload. With no initial directory, startPath is
        // empty, which only a current path of / matches.
        val path = navigationHelper.currentDirectory.path.replace("/", "")
        val startPath = initialDirectory.replace("/", "")
        if (path == startPath) {
            closeBrowser()

        } else {
            navigationHelper.navigateBack()
        }
    }

    lateinit var navigationHelper: NavigationHelper

    override fun initialize() {
        navigationHelper = NavigationHelper(this)
        // listen for directory changes
        navigationHelper.setmChangeDirectoryListener(this)
        // This is a semicolon-separated list. dropLastWhile removes only trailing empty entries,
        // so jpg;png; gives jpg and png.
        var allowedExt = this.intent.getStringExtra("ALLOWED_FILE_EXTENSIONS")
        if (allowedExt != null && allowedExt.isNotEmpty()) {
            var filesArray = allowedExt.split(";").dropLastWhile { it.isEmpty() }
            // restrict the listed files to these extensions
            navigationHelper.setAllowedFileExtensionFilter(filesArray.toHashSet())
        }
        // Items are loaded before setupRecyclerView, which hands them to the newly created
        // adapter.
        items = navigationHelper.filesItemsInCurrentDirectory
        setupRecyclerView()
    }

    override fun onDirectoryChanged(newDir: File?) {
        // Null, missing or non-directory arguments are ignored, and the current listing stays on
        // screen.
        if (newDir != null && newDir.exists() && newDir.isDirectory) {
            items = navigationHelper.filesItemsInCurrentDirectory
            filepathTextView.text = newDir.absolutePath
            adapter.items = items
            adapter.notifyDataSetChanged()

            // INVISIBLE rather than GONE keeps each view's layout space while switching between
            // the list and the empty state.
            if (items.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                emptyImage.visibility = View.VISIBLE
                recyclerView.visibility = View.INVISIBLE
            } else {
                emptyView.visibility = View.INVISIBLE
                emptyImage.visibility = View.INVISIBLE
                recyclerView.visibility = View.VISIBLE
            }
        }

    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }


    override fun getLayoutId(): Int =
        R.layout.filebrowser_activity

    /** Leaves the browser (back from the folder it was opened in). */
    private fun closeBrowser() = finish()

}
