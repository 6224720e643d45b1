package ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.Measurable
import butterknife.ButterKnife

abstract class BaseFragment : Fragment(), Measurable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id comes from size, and attachToRoot is false so the fragment manager adds
        // the view itself.
        val view = inflater.inflate(getSize(), container, false)
        // Views are bound before refresh runs, so refresh can already use them.
        ButterKnife.bind(this, view)
        refresh()
        return view
    }

    /**
     * Runs each time the fragment is shown again (from onResume): pages whose size may have changed
     * lay themselves out again here.
     */
    open fun refreshLayout() {
    }

    override fun onResume() {
        super.onResume()
        refreshLayout()
    }

    fun showMessage(message: String) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getContext(): Context {
        // Throws while the fragment is detached, because there is no context then.
        return super.getContext()!!
    }
}
