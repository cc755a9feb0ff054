/*
 * Shows one show-car application, fetched by its orderId, and offers only the actions the record
 * allows. Each fetch lands in showDetail, which keeps the record and sets which of the cancel,
 * sign and QR-code buttons are visible. Clicks pass the kept record's id to the presenter, and a
 * successful sign fetches the record again.
 */
package com.gartatra.dealer.ui.me.showcar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.ShowCarQrCode
import com.gartatra.dealer.bean.showcar.ShowCarRecordDetail
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_show_car_detail.*

/**
 * A show-car application ("orderId": the record's id): cancelled while it waits for review, signed
 * for once delivered, and its verification QR code once received.
 */
class ShowCarDetailActivity : MVPTitleBarActivity<ShowCarDetailContract.View, ShowCarDetailPresenter>(), ShowCarDetailContract.View {

    private lateinit var mOrderId: String
    // Null until the first showDetail; while it is null, every click goes to the base class.
    private var mDetail: ShowCarRecordDetail? = null

    override fun createPresenter() = ShowCarDetailPresenter()

    override fun getLayout() = R.layout.activity_show_car_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the setting is already in place when the base setup
        // runs.
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        setTitle("展车详情")
        // A missing extra becomes an empty id, which is still sent to the presenter.
        mOrderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        mPresenter.fetchShowCarDetail(mOrderId)
    }

    // Runs the base handling, then repeats the fetch with the same id.
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchShowCarDetail(mOrderId)
    }

    override fun showDetail(detail: ShowCarRecordDetail) {
        mDetail = detail
        ImageLoader.loadUrl(this, ivCarImage, detail.image)
        tvCarName.text = detail.carSeriesName
        // A null colour is dropped, which leaves the name followed by a trailing space.
        tvCarDesc.text = "${detail.name} ${detail.color ?: ""}"
        tvStatus.text = detail.statusName
        tvApplyInfo.text = "申请单号：${detail.applyNo}\n申请时间：${detail.dateApply}"
        // Cancel follows the server's isCancelBtnShow flag. Sign shows only when the status equals
        // STATUS_DELIVERY, and the QR code only when it equals STATUS_RECEIVED.
        btnCancel.visibility = if (detail.isCancelBtnShow) View.VISIBLE else View.GONE
        btnSign.visibility = if (detail.status == ShowCarOrdersActivity.STATUS_DELIVERY) View.VISIBLE else View.GONE
        btnQrCode.visibility = if (detail.status == ShowCarOrdersActivity.STATUS_RECEIVED) View.VISIBLE else View.GONE
    }

    override fun showSignSuccess() {
        ToastUtils.showToast("签收成功")
        // RESULT_OK tells the caller that the record changed. The refetch then updates the buttons
        // to match the new status.
        setResult(Activity.RESULT_OK)
        mPresenter.fetchShowCarDetail(mOrderId)
    }

    override fun showQrCode(qrCode: ShowCarQrCode) {
        startActivity(Intent(this, VerificationQrCodeActivity::class.java)
                .putExtra(VerificationQrCodeActivity.EXTRA_QR_CODE_TYPE, VerificationQrCodeActivity.TYPE_SHOW_CAR)
                .putExtra(VerificationQrCodeActivity.EXTRA_SHOW_CAR_QR_CODE, qrCode))
    }

    override fun onClick(v: View?) {
        val detail = mDetail
        when {
            // Until a detail has arrived, the action buttons have nothing to act on, so the click
            // goes to the base class.
            detail == null -> super.onClick(v)
            v?.id == R.id.btnCancel -> mPresenter.cancelShowCarOrder(detail.id)
            // Signs with an empty remark through the two-argument sureRec.
            v?.id == R.id.btnSign -> mPresenter.sureRec(detail.id, "")
            // The request is built from the kept record's id, series name, colour and name; the
            // answer arrives in showQrCode.
            v?.id == R.id.btnQrCode -> mPresenter.genQrCode(ShowCarQrCode(detail.id, detail.carSeriesName, detail.color, detail.name))
            else -> super.onClick(v)
        }
    }

    companion object {
        const val EXTRA_ORDER_ID = "orderId"
    }
}
