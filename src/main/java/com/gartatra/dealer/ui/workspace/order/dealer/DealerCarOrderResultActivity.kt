/*
 * Shows the number of an order that has just been created and leads on to that order's detail. The
 * screen needs a CreateOrderResult parcelable in its intent and sends no requests.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.dealer.CreateOrderResult
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import kotlinx.android.synthetic.main.activity_dealer_car_order_result.*

/**
 * A dealer-car order was created from the customer's credit data ("result"): its number, and the
 * way to the order.
 */
class DealerCarOrderResultActivity : MVPTitleBarActivity<BaseView, BasePresenterImpl<BaseView>>() {

    // Set in onCreate from the intent and read again when the button is clicked.
    private lateinit var result: CreateOrderResult

    // A plain base presenter, because this screen makes no requests.
    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun getLayout() = R.layout.activity_dealer_car_order_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the intent has no "result" extra, so every launcher must put one.
        result = intent.getParcelableExtra("result")!!
        setTitle("提交成功")
        tvResult.text = getString(R.string.order_detail_num, result.orderNo)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnOrderDetail -> {
                // finish follows the navigation, so going back from the detail skips this screen.
                Navigator.navToOrderDetails(this, result.orderNo)
                finish()
            }
            else -> super.onClick(v)
        }
    }
}
