package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ru.calcul.resoleasing.R

/**
 * A view with a button to take a photo. Once a photo exists the button is
 * replaced with a delete button.
 * @param context a current context for a view
 * @param attrs attributes of a view
 */
class AddFileView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @BindView(R.id.addPhotoButton) lateinit var addPhotoButton: Button
    @BindView(R.id.deleteLayout) lateinit var deleteLayout: LinearLayout
    @BindView(R.id.deleteButton) lateinit var deleteButton: Button


    /**
     * Exactly one of deleteLayout and addPhotoButton is visible, chosen by this flag.
     */
    var photoExists = false
        set(value) {
            field = value

            if (value) {
                deleteLayout.visibility = View.VISIBLE
                addPhotoButton.visibility = View.GONE
            } else {
                deleteLayout.visibility = View.GONE
                addPhotoButton.visibility = View.VISIBLE
            }
        }

    /**
     * No-op defaults, so clicks before a listener is assigned do nothing.
     */
    var onDeleteListener: () -> Unit = {}
    var onTakePhotoListener: () -> Unit = {}

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.add_file_view, this, true))
        // The setter does not run for the initial false, so the starting visibility is set here.
        deleteLayout.visibility = View.GONE
    }

    @OnClick(R.id.addPhotoButton) fun onTakePhotoClick() {
        onTakePhotoListener()
    }

    @OnClick(R.id.deleteButton) fun onDeleteClick() {
        onDeleteListener()
    }
}
