package ui.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import butterknife.ButterKnife

/**
 * Base of every screen. onCreate sets the content from getLayoutId(), or from createBinding() when
 * the layout id is 0, binds the annotated views and then runs initialize().
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The binding made by createBinding(); null for screens that use a layout id.
     */
    var viewBinding: ViewBinding? = null
        private set

    abstract fun getLayoutId(): Int

    abstract fun initialize()

    open fun createBinding(): ViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        } else {
            val binding = createBinding()!!
            viewBinding = binding
            setContentView(binding.root)
        }
        // Views are bound before initialize runs, so initialize can already use them.
        ButterKnife.bind(this)
        initialize()
    }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    /**
     * Shows the up arrow in the action bar; tapping it acts as the back button.
     */
    fun enableBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun setTitle(title: String) {
        super.setTitle(title)
    }

    fun hideKeyboard() {
        val view = currentFocus
        // With nothing focused there is no window token to pass, so the keyboard is left as is.
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Closes this screen without going through an overridden finish(): screens that hand finish()
     * to their presenter end in a navigator calling closeScreen().
     */
    open fun closeScreen() {
        super.finish()
    }

    open fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
