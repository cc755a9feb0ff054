/*
 * Search screen for delivery orders by pickup customer name or phone number. A tap on the search
 * button passes non-empty input to the presenter. The presenter then calls navToSearchResult,
 * which opens CustomerDeliveryOrdersActivity with the search word and any records that were found.
 */
package com.gartatra.dealer.ui.workspace.delivery

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.order.OrderRecords
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_search_delivery_car_order.*

/**
 * 搜索页面
 */
class SearchDeliveryCarOrderActivity : MVPTitleBarActivity<SearchDeliveryCarOrderContract.View, SearchDeliveryCarOrderPresenter>(), SearchDeliveryCarOrderContract.View {


    override fun createPresenter()= SearchDeliveryCarOrderPresenter()


    override fun getLayout() = R.layout.activity_search_delivery_car_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("搜索订单")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSearch -> {
                val searchWord = edtSearch.text.toString()
                // Only an empty field is rejected; whitespace-only input reaches the presenter.
                if (searchWord.length == 0) {
                    ToastUtils.showToast("请输入提车客户的姓名或手机号码！")
                    return
                }
                mPresenter.searchOrdersByCustomer(searchWord)
            }
            else -> {
                super.onClick(v)
            }
        }
    }


    //Presenter==================================================================================//
    override fun navToSearchResult(records: OrderRecords?) {
        val intent = Intent(this@SearchDeliveryCarOrderActivity, CustomerDeliveryOrdersActivity::class.java)
        // The search word is read from the field again at navigation time, not taken from the
        // value that was sent to the presenter.
        intent.putExtra("searchWord", edtSearch.text.toString())
        // Records may be null. This putExtra call compiles only because OrderRecords fits a
        // Serializable or Parcelable overload.
        intent.putExtra("searchRecords", records)
        startActivity(intent)
    }
}
