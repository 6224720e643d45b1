/*
 * Inflates a tooltip layout and configures its text, maximum text width and which pointer tips
 * appear from attributes read by position from StyleableIds.attrIds172. An exception while reading
 * is only printed, leaving the layout's own defaults.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.config.StyleableIds
import ru.calcul.resoleasing.R

class TooltipView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout = inflater.inflate(R.layout.tooltip_view, this, true)

    val ttText = layout.findViewById<TextView>(R.id.ttText)
    val ttLeftTip = layout.findViewById<View>(R.id.ttBottomLeftTipView)
    val ttRightTip = layout.findViewById<View>(R.id.ttBottomRightTipView)
    val landTip = layout.findViewById<View>(R.id.landscapeTipView)

    val attributeList = context.theme.obtainStyledAttributes(
        attrs, 
        StyleableIds.attrIds172, 
        0, 0)

    try {
      // Positions: 3 text, 1 landscape flag, 0 left flag (default false), 2 right flag (default
      // true), 4 max width (default -1).
      val text = attributeList.getString(3)
      val isLandscape = attributeList.getBoolean(1, false)
      val isLeftOn = attributeList.getBoolean(0, false)
      val isRightOn = attributeList.getBoolean(2, true)
      val maxTextWidth = attributeList.getDimension(4, -1f)

      ttText.text = text
      
      // The -1 default, or any non-positive value, leaves the layout's own max width.
      if (maxTextWidth > 0) {
        ttText.maxWidth = maxTextWidth.toInt()
      }

      if (isLeftOn) {
        ttLeftTip.visibility = View.VISIBLE
      } else {
        ttLeftTip.visibility = View.GONE
      }

      if (isRightOn) {
        ttRightTip.visibility = View.VISIBLE
      } else {
        ttRightTip.visibility = View.GONE
      }

      // When true, landTip is hidden and the side tips follow their flags; when false, landTip
      // shows and both side tips are hidden regardless of their flags.
      if (isLandscape) {
        landTip.visibility = View.GONE
      } else {
        landTip.visibility = View.VISIBLE
        ttLeftTip.visibility = View.GONE
        ttRightTip.visibility = View.GONE
      }
    } catch (throwable: Exception) {
      throwable.printStackTrace()
    } finally {
      // The typed array is recycled whether or not reading succeeded.
      attributeList.recycle()
    }
  }
}
