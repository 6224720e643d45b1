/*
 * Hosts any content view inside a bottom sheet laid out in a full-screen dialog, with a separate
 * outside view behind it that cancels on tap. The constructor inflates the shared layout, wires
 * the outside-tap and sheet-touch listeners and builds a state callback. onCreate then binds a
 * BottomSheetBehavior to the sheet and registers that callback. Cancelling goes through cancel(),
 * which can first slide the sheet to hidden, and a sheet that reaches the hidden state calls
 * cancel() again.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import androidx.appcompat.app.AppCompatDialog as BaseBottomSheetDialog
import ru.calcul.resoleasing.R

class CancelableBottomSheetDialog @JvmOverloads constructor(
    context: Context
) : BaseBottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    /**
     * Root view inflated from bottom_sheet_dialog; setContentView passes only this instance to the
     * base dialog.
     */
    private val container: ViewGroup
    /**
     * Slot inside the sheet that takes every other view given to setContentView, replacing
     * whatever it held.
     */
    private val viewContainer: ViewGroup
    private val bottomSheet: LinearLayout
    private val bottomSheetCallback: BottomSheetCallback
    /**
     * Assigned in onCreate; cancel() and onStart() read it, so calling either before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<LinearLayout>

    /**
     * Feeds both setCancelable and isHideable in onCreate and gates cancelling on an outside tap.
     */
    private var cancelable = true

    /**
     * When true, the first cancel() only hides the sheet, and the callback's STATE_HIDDEN branch
     * calls cancel() again to dismiss.
     */
    private var isHideOnCancel = false

    /**
     * Cached theme value of windowCloseOnTouchOutside; flagsChecked records that the theme was
     * already read, so the lookup runs once.
     */
    private var closeOnTouchOutside = true
    private var flagsChecked = false

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with a null parent, so this exact instance is what setContentView recognises
        // and forwards to the window.
        container = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null) as ViewGroup
        setContentView(container)

        viewContainer = container.findViewById<View>(R.id.bottom_sheet_dialog_view_container) as ViewGroup
        bottomSheet = container.findViewById<View>(R.id.design_bottom_sheet) as LinearLayout

        // Must run after both lookups, because setupListeners reads container and bottomSheet.
        setupListeners()

        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset.isNaN()) {
                    return
                }
            }

            // A sheet dragged fully off screen lands here and becomes a cancel, so a swipe-down
            // dismisses through the same path as other cancels.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel()
                }
            }
        }
    }

    /**
     * Reads the attribute from the dialog's theme on the first call, defaulting to true if it is
     * absent, and returns the cached value afterwards.
     */
    private fun isCloseOnTouchOutside(): Boolean {
        if (!flagsChecked) {
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            closeOnTouchOutside = typedArray.getBoolean(0, true)
            typedArray.recycle()
            flagsChecked = true
        }
        return closeOnTouchOutside
    }

    /**
     * Настройка оброботчиков нажатий внутри шторки и вне ее
     */
    private fun setupListeners() {
        container.findViewById<View>(R.id.dialog_touch_outside_view).setOnClickListener(::onTouchOutsideClick)
        // Returning true from the listener consumes every touch on the sheet, so taps inside it do
        // not fall through to views beneath.
        bottomSheet.setOnTouchListener(::consumeTouch)
    }

    /**
     * Обработка нажатий вне шторки
     */
    private fun onTouchOutsideClick(view: View) {
        if (cancelable && isShowing && isCloseOnTouchOutside()) {
            cancel()
        }
    }

    /**
     * Метод, скрывающий шторку вместо закрытия диалога.
     * Если шторка уже скрыта или скрытие не требуется, то закрываем диалог
     */
    override fun cancel() {
        if (isHideOnCancel) {
            // The first cancel only starts the hide and returns; the STATE_HIDDEN callback then
            // calls cancel() again, finds the sheet hidden and falls through to dismiss.
            if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
                return
            }
        }
        super.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fades the outside view to full opacity over 450 ms once the window attaches; the
        // starting alpha comes from the layout.
        with(container.findViewById<View>(R.id.dialog_touch_outside_view)) {
            animate()
                .alpha(1f)
                .setDuration(450)
                .setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            // Makes the window span the whole screen and draw its own system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
        setCancelable(cancelable)
        // BottomSheetBehavior.from throws unless the sheet's CoordinatorLayout params carry a
        // BottomSheetBehavior; isHideable follows cancelable, so a non-cancelable sheet cannot be
        // dragged to hidden.
        behavior = BottomSheetBehavior.from(bottomSheet).apply {
            addBottomSheetCallback(bottomSheetCallback)
            isHideable = cancelable
        }
    }

    override fun onStart() {
        super.onStart()
        // A sheet left hidden by an earlier cancel would stay off screen when the dialog is shown
        // again, so each start resets it to collapsed.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun setContentView(view: View) {
        // The identity check sends only the inflated root to the window; any other view becomes
        // the sheet's single child.
        if (view == container) {
            super.setContentView(view)
        } else {
            viewContainer.removeAllViews()
            viewContainer.addView(view)
        }
    }

    /**
     * Returns true for every event so it stops there; the view itself is left unchanged.
     */
    private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
