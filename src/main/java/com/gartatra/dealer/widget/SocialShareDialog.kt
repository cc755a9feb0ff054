/*
 * A dialog with three tappable rows: two pick a WeChat target and share the bitmap given to
 * newInstance, the third dismisses. The bitmap travels in the fragment's arguments; the share
 * listener is a plain field set after creation and passed to the share SDK as its callback.
 */
package com.gartatra.dealer.widget

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gartatra.dealer.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * Shares an image to WeChat or WeChat Moments through the share SDK; the host hears the outcome
 * through its share listener.
 */
class SocialShareDialog : DialogFragment(), View.OnClickListener {

    /**
     * Null until setShareListener is called; a null callback is then handed to ShareAction as it
     * is.
     */
    private var shareListener: UMShareListener? = null

    fun setShareListener(listener: UMShareListener) {
        shareListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_social_share, container, false)
        view.findViewById<View>(R.id.lin_share_wechat).setOnClickListener(this)
        view.findViewById<View>(R.id.lin_share_wechat_circle).setOnClickListener(this)
        view.findViewById<View>(R.id.tvCancel).setOnClickListener(this)
        return view
    }

    /**
     * Any click other than the two share rows, that is the cancel view, dismisses the dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.lin_share_wechat -> shareImage(SHARE_MEDIA.WEIXIN)
            R.id.lin_share_wechat_circle -> shareImage(SHARE_MEDIA.WEIXIN_CIRCLE)
            else -> dismissAllowingStateLoss()
        }
    }

    /**
     * The bitmap is read from the arguments at each tap, wrapped as a UMImage and sent to the
     * chosen platform.
     */
    private fun shareImage(platform: SHARE_MEDIA) {
        ShareAction(activity)
                .withMedia(UMImage(context, arguments?.getParcelable<Bitmap>(ARG_BITMAP)))
                .setPlatform(platform)
                .setCallback(shareListener)
                .share()
    }

    companion object {
        private const val ARG_BITMAP = "bitmap"

        fun newInstance(bitmap: Bitmap): SocialShareDialog {
            val dialog = SocialShareDialog()
            // Kept in arguments, the bitmap is restored with the fragment if the system recreates
            // it.
            dialog.arguments = Bundle().apply { putParcelable(ARG_BITMAP, bitmap) }
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame)
            return dialog
        }
    }
}
