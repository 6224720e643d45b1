/*
 * Compound RelativeLayout that inflates the document progress layout into itself when it is
 * constructed.
 */
package com.oblara.documentscanner.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import res.LayoutIds

class ProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot set to true adds the inflated views as children of this layout instead of
        // returning a detached tree.
        LayoutInflater.from(context).inflate(LayoutIds.view_document_progress, this, true)
    }

}
