/*
 * A small popup with a single call-server button, placed below or above an anchor view or dropped
 * down from it. Its size comes from fixed dimension resources, and each show method uses the same
 * values to centre it on the anchor. showTop swaps in a top-style background, so the other two
 * show methods put back the background captured at construction. A click on the button notifies
 * onCallServerListener and then dismisses the popup.
 */
package com.gartatra.dealer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import com.gartatra.dealer.R
import com.gartatra.dealer.lib.popup.PopupHelper

@SuppressLint("InflateParams")
class IosPopupWindow(val context: Context) : PopupWindow(), View.OnClickListener, PopupWindow.OnDismissListener {
    var onCallServerListener: OnCallServerListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.window_ios, null)
        setContentView(contentView)
        width = context.resources.getDimensionPixelSize(R.dimen.order_popup_window_width)
        height = context.resources.getDimensionPixelSize(R.dimen.order_popup_window_height)
        isFocusable = false
        isOutsideTouchable = true
        setOnDismissListener(this)
        initViews(contentView)
    }

    /**
     * Initialised after the init block has set the inflated layout as content, so it captures that
     * layout's own background.
     */
    private val defaultBackground: Drawable? = contentView.background

    private fun initViews(contentView: View) {
        contentView.findViewById<Button>(R.id.call_server_btn).setOnClickListener(this)
    }

    fun showBottom(view: View) {
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val presentHeight = if (windowManager != null) {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            size.y
        } else {
            0
        }
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        // Centres the popup under the anchor and clamps it to 0 at the left edge. For example, an
        // anchor at x=300 with width 100 and a popup width of 400 gives 300 - 200 + 50 = 150.
        val xOffset = Math.max(0, location[0] - context.resources.getDimensionPixelSize(R.dimen.order_popup_window_width) / 2 + view.width / 2)
        val temp = intArrayOf(0, 0)
        view.getLocationOnScreen(temp)
        // keep the popup inside the screen's bottom edge
        val yOffset = Math.min(temp[1] + view.height + context.resources.getDimensionPixelSize(R.dimen.dp_1), presentHeight - context.resources.getDimensionPixelSize(R.dimen.order_popup_window_height))
        // Restores the default background, since showTop may have replaced it.
        contentView.background = defaultBackground
        showAtLocation(view, Gravity.NO_GRAVITY, xOffset, yOffset)
    }

    fun showTop(view: View) {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)

        contentView.setBackgroundResource(R.drawable.bg_ios_popup_menu_top)
        val xOffset = location[0] - context.resources.getDimensionPixelSize(R.dimen.order_popup_window_width) / 2 + view.width / 2
        val temp = intArrayOf(0, 0)
        view.getLocationOnScreen(temp)
        // Places the popup directly above the anchor by subtracting its full height; unlike
        // showBottom, nothing keeps it on screen.
        val yOffset = temp[1] - context.resources.getDimensionPixelSize(R.dimen.order_popup_window_height)
        showAtLocation(view, Gravity.NO_GRAVITY, xOffset, yOffset)
    }

    override fun showAsDropDown(view: View) {
        // Half of the anchor width minus the popup width, e.g. (100 - 400) / 2 = -150; it is
        // negative whenever the popup is wider than the anchor.
        val xOffset = (view.width - context.resources.getDimensionPixelSize(R.dimen.order_popup_window_width)) / 2
        val yOffset = context.resources.getDimensionPixelSize(R.dimen.dp_1)
        contentView.background = defaultBackground
        PopupHelper.showAnchored(this, view, xOffset, yOffset)
    }

    override fun onDismiss() {
        dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.call_server_btn -> {
                // The listener is notified before the popup closes; with no listener set, the
                // click only dismisses.
                onCallServerListener?.onCallServer()
                dismiss()
            }
        }
    }

    interface OnCallServerListener {
        fun onCallServer()
    }
}
