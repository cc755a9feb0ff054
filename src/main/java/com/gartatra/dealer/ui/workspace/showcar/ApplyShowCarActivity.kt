/*
 * Runs the screen for applying for a show car. On first creation it takes the brand, style and
 * colour from the launching intent; on recreation the @State fields keep their saved values. It
 * then asks the presenter to load the car. The presenter reports back through
 * updateShowCarInfoViews, showColorsPickerView and navToApplyResult. The CarAuditInfo singleton is
 * shared state: its carColor is set here, and on submit its carStylingId is read instead of
 * carStyleId.
 */
package com.gartatra.dealer.ui.workspace.showcar

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.FormatUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils

class ApplyShowCarActivity : MVPTitleBarActivity<ApplyShowCarContract.View, ApplyShowCarPresenter>(), ApplyShowCarContract.View {

    companion object {
        const val EXTRA_BRAND_ID = "brandId"
        const val EXTRA_STYLE_ID = "styleId"
        const val EXTRA_CAR_COLOR = "carColor"
    }

    @State
    var brandId: String = "0"

    @State
    var carStyleId: String = "0"

    @State
    var carColor: String? = null

    /**
     * Holds the last count passed to updateCarStockViews.
     */
    private var carStockCount: Int = 0

    override fun createPresenter(): ApplyShowCarPresenter {
        return ApplyShowCarPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_apply_show_car
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // Extras are read only when there is no saved state, so a recreated screen keeps the style
        // or colour chosen after launch.
        if (null == savedInstanceState) {
            carStyleId = intent.getStringExtra(EXTRA_STYLE_ID)
            brandId = intent.getStringExtra(EXTRA_BRAND_ID)
            carColor = intent.getStringExtra(EXTRA_CAR_COLOR)
        }
        setTitle("展车申请")
        initViews()
        // With a colour from the intent, the presenter loads by style and colour; otherwise it
        // loads by style alone.
        if (carColor != null) {
            carColor?.let { mPresenter.loadShowCarInfo(carStyleId, it) }
        } else {
            mPresenter.loadShowCarInfo(carStyleId)
        }
    }

    private fun initViews() {

        // INVISIBLE hides the label but keeps its layout space, and the click listener is still
        // attached.
        findViewById<TextView>(R.id.tvChangeCar).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvChangeCar).setOnClickListener(this)

        // When no colour is given, the singleton's colour is reset to an empty string so no
        // earlier value remains.
        if (!carColor.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvCarColor).text = carColor
            CarAuditInfo.getInstance().carColor = carColor
        } else {
            CarAuditInfo.getInstance().carColor = ""
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChangeCar -> mPresenter.changeCar(carStyleId, true)
            R.id.btnApply -> {
                // The colour is taken from the displayed text, not from the field, so an empty
                // label blocks the submit and shows a toast.
                val carColor = findViewById<TextView>(R.id.tvCarColor).text.toString()
                if (carColor.isNotEmpty()) {
                    val carStylingId = CarAuditInfo.getInstance().carStylingId
                    mPresenter.submitApply(carStylingId, carColor)
                } else {
                    ToastUtils.showToast("请选择车辆颜色")
                }
            }
            // Opens the style picker for the current brand; the chosen style comes back through
            // onActivityResult.
            R.id.llChangeCar -> Navigator.navToSelectCarStyle(this, brandId)
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is handled; any other result is ignored.
        when (requestCode) {
            // a car style was picked
            2002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the extra is missing, the style id becomes an empty string before
                    // loading.
                    carStyleId = data?.getStringExtra(EXTRA_STYLE_ID) ?: ""
                    mPresenter.loadShowCarInfo(carStyleId)

                    // The content stays hidden behind the loading view until the presenter
                    // delivers new car info.
                    hideContentView()
                    showLoadingView()
                }
            }
        }
    }

    override fun updateCarStockViews(carStockCount: Int) {
        // A count of zero or less selects the empty-stock text.
        val str: String = if (carStockCount > 0) {
            resources.getString(R.string.car_stock_not_empty)
        } else {
            resources.getString(R.string.car_stock_empty)
        }
        val spannableString = SpannableString(str)
        // Only characters from index 2 to the end are coloured; for a 6-character string, indices
        // 2 to 5 change colour and the first two keep the default.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")),
                2, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvCarStock).text = spannableString
        this.carStockCount = carStockCount
    }

    override fun showColorsPickerView(colors: List<String>) {
        val optionsPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            carColor = colors[options1]
            findViewById<TextView>(R.id.tvCarColor).text = carColor
            if (carColor != null) {
                mPresenter.saveCarColor(carStyleId, carColor!!)
            }
        }).build<String>()
        // A single list gives the picker one column.
        optionsPickerView.setPicker(colors)
        optionsPickerView.show()
    }

    override fun updateShowCarInfoViews(carInfo: ShowCarInfo) {
        ImageLoader.loadUrl(this, findViewById<ImageView>(R.id.ivCarImage), carInfo.image)
        findViewById<TextView>(R.id.tvCarName).text = carInfo.carSeriesName
        findViewById<TextView>(R.id.tvCarDesc).text = carInfo.name
        findViewById<TextView>(R.id.tvCarPrice).text = resources.getString(R.string.car_model_price, carInfo.guidePrice)
        // Only the advance payment goes through divideByTenThousand; the other amounts are
        // formatted as received.
        findViewById<TextView>(R.id.tvAmount1).text = resources.getString(R.string.car_financial_deposit, FormatUtils.divideByTenThousand(carInfo.advancePayment))
        findViewById<TextView>(R.id.tvAmount2).text = resources.getString(R.string.car_financial_monthly_payment, carInfo.monthlyPayment)
        findViewById<TextView>(R.id.tvAmount3).text = resources.getString(R.string.car_financial_periods, carInfo.periods)
        findViewById<TextView>(R.id.tvRebate).text = "${carInfo.rebate}元"
        findViewById<TextView>(R.id.tvServicePrice).text = "${carInfo.servicePrice}元"
        // The stock label is refreshed from the platform car count on every info load.
        updateCarStockViews(carInfo.countPlatformCar)
    }

    override fun navToApplyResult(orderId: String) {
        Navigator.navToShowCarApplyResult(this, orderId)
    }
}
