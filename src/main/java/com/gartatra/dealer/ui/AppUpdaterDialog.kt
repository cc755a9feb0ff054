/*
 * A non-cancelable update prompt that a host activity drives through the listener interface it
 * must implement. newInstance packs the version bean and a required-update flag into the
 * arguments. onCreate copies them into @State fields, which StateSaver keeps across recreation.
 * initViews picks the image and whether the close button shows. The host receives button taps
 * through onClick, then calls updateStatusViews and updateProgress to switch the dialog into its
 * progress display.
 */
package com.gartatra.dealer.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.AppUpdateInfo.DealerAppVersionBean
import kotlinx.android.synthetic.main.fragment_app_update.*

/**
 *
 *版本更新提示对话框
 */

class AppUpdaterDialog : DialogFragment(), View.OnClickListener {
    companion object {
        const val EXTRA_UPDATE = "update"
        const val EXTRA_UPDATE_INFO = "updateInfo"
        /**
         * The flag is true only when the code equals 4202, so a bean with code 4201 gives an
         * optional update; the dialog is made non-cancelable before it is ever shown.
         */
        fun newInstance(updateVersionInfo: DealerAppVersionBean): AppUpdaterDialog {

            val args = Bundle()
            val fragment = AppUpdaterDialog()
            args.putBoolean(EXTRA_UPDATE, updateVersionInfo.code == 4202)
            args.putParcelable(EXTRA_UPDATE_INFO, updateVersionInfo)
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_NoFrame)
            fragment.isCancelable = false
            return fragment
        }
    }

    // Holds the host activity, cast in onAttach; it stays null if the activity does not implement
    // the interface, and then taps do nothing.
    private var listener: AppUpdaterDialog.OnAppUpdaterClickListener? = null

    // Written into the saved bundle by StateSaver, so after recreation it is restored rather than
    // read again from the arguments.
    @State
    var updateRequired: Boolean = false

        @State
        var updateVersionInfo: DealerAppVersionBean? = null

        // Last status passed to updateStatusViews: 0 is the prompt and 1 is the progress display.
        private var updateStatus: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        // Arguments are read only on first creation; on recreation the restored @State values must
        // not be overwritten.
        if (savedInstanceState == null) {
            updateRequired = arguments?.getBoolean(EXTRA_UPDATE) ?: false
            updateVersionInfo = arguments?.getParcelable<DealerAppVersionBean>(EXTRA_UPDATE_INFO)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The cast throws when the activity does not implement the listener; the exception is
            // caught and logged, and listener stays null.
            listener = activity as AppUpdaterDialog.OnAppUpdaterClickListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_update, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are set up here because the synthetic view references need the layout inflated in
        // onCreateView.
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置外部不可取消
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun initViews() {
        // INVISIBLE rather than GONE keeps the close button's space, so the layout does not shift.
        if (updateRequired) {
            ivUpdate.setImageResource(R.mipmap.bg_dialog_app_update_required)
            //强制更新不允许关闭
            btnClose.visibility = View.INVISIBLE

        } else {
            ivUpdate.setImageResource(R.mipmap.bg_dialog_app_update_optional)
            btnClose.visibility = View.VISIBLE

        }
        btnClose.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
    }

    // Status 0 repeats the initViews rules and hides the progress views. Status 1 hides both
    // buttons and shows the progress views. Any other value only records the status.
    fun updateStatusViews(status: Int) {
        updateStatus = status
        when (updateStatus) {
            0 -> {
                if (updateRequired) {
                    ivUpdate.setImageResource(R.mipmap.bg_dialog_app_update_required)
                    //强制更新不允许关闭
                    btnClose.visibility = View.INVISIBLE
                } else {
                    ivUpdate.setImageResource(R.mipmap.bg_dialog_app_update_optional)
                    btnClose.visibility = View.VISIBLE

                }
                btnUpdate.visibility = View.VISIBLE

                tvProgress.visibility = View.GONE

                pgbProgress.visibility = View.GONE

            }
            1 -> {
                ivUpdate.setImageResource(R.drawable.bg_dialog_app_update_progress)
                btnClose.visibility = View.INVISIBLE

                btnUpdate.visibility = View.INVISIBLE

                tvProgress.visibility = View.VISIBLE

                pgbProgress.visibility = View.VISIBLE
            }
        }

    }

    // Sets the bar directly; it is visible only after updateStatusViews(1), and it needs the view
    // to exist.
    fun updateProgress(progress: Int) {
        pgbProgress.progress = progress
    }

    // Update reports true and close reports false; the dialog never dismisses itself here.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnUpdate -> listener?.onUpdaterClick(this, true)
            R.id.btnClose -> listener?.onUpdaterClick(this, false)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The host activity implements this to receive taps together with the dialog instance.
    interface OnAppUpdaterClickListener {
        fun onUpdaterClick(dialog: AppUpdaterDialog, update: Boolean)
    }
}
