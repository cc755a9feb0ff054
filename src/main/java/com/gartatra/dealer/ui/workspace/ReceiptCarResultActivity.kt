/*
 * Shows the result after a car is signed for, with a message chosen by car type: 0 for a show car,
 * 1 for an order car. The @State fields keep the type and order number across recreation. Tapping
 * tvEnding opens the matching received screen for the order number and closes this one, while the
 * right title bar area acts as back.
 */
package com.gartatra.dealer.ui.workspace

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator

class ReceiptCarResultActivity : MVPTitleBarActivity<ReceiptCarResultContract.View, ReceiptCarResultPresenter>(), ReceiptCarResultContract.View {

    companion object {
        const val CAR_TYPE_SHOW_CAR = 0
        const val CAR_TYPE_ORDER = 1
        const val EXTRA_CAR_TYPE = "carType"
        const val EXTRA_ORDER_NO = "orderNo"
    }

    @State
    var mCarType = 0

    @State
    lateinit var mOrderNo: String

    override fun createPresenter(): ReceiptCarResultPresenter {
        return ReceiptCarResultPresenter()
    }

    override fun getLayout() = R.layout.activity_receipt_car_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read only on first creation; after recreation the @State fields are restored
        // instead.
        if (savedInstanceState == null) {
            // 车辆类型
            mCarType = intent.getIntExtra(EXTRA_CAR_TYPE, 0)
            mOrderNo = intent.getStringExtra(EXTRA_ORDER_NO)
        }

        setTitle("车辆签收")
        setRightTitleText("完成")

        when(mCarType) {
            0 -> findViewById<TextView>(R.id.tvResult).text = "展车已签收成功！"
            1 -> findViewById<TextView>(R.id.tvResult).text = "订单车辆签收成功\n请尽快通知客户来门店提车！"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEnding -> {
                // A type other than 0 or 1 opens no screen but still finishes.
                when(mCarType) {
                    0 -> Navigator.showCarReceived(this, mOrderNo)

                    1 -> Navigator.orderCarReceived(this, mOrderNo)
                }

                finish()
            }

            R.id.ll_base_right_titlebar_container -> onBackPressed()

            else -> super.onClick(v)
        }
    }
}
