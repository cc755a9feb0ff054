/*
 * Shows the car purchase application screen for one car style and drives its presenter. onCreate
 * takes the style id and client relation from the intent, or falls back to the car cached in the
 * CarAuditInfo singleton, then asks the presenter to load ShowCarInfo. The presenter calls back
 * updateShowCarInfoViews, which fills prices and finance options, shows or hides commission rows
 * by user level, and writes the car back into CarAuditInfo. CarAuditInfo.carStylingId is the
 * shared car id that every click handler reads. The QR code path runs btnGenCode, then genQrCode,
 * then the dialog, then onGenQrCode, then requestVerificationQrCode, then navToVerificationQrCode.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.CarPosterInfo
import com.gartatra.dealer.bean.CarStockCountInfo
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.FormatUtils
import com.gartatra.dealer.util.ImageLoader

/**
 * 售车详情页面
 */
class ApplyForCarActivity : MVPTitleBarActivity<ApplyForCarContract.View, ApplyForCarPresenter>(), ApplyForCarContract.View, GenQrCodeDialog.OnGenQrCodeListener {

    companion object {
        /**车型styleId*/
        const val EXTRA_STYLE_ID = "styleId"

        /**标识与经纪人邀请的客户关联*/
        const val RELATION_BROKER_CLUE = 1
        /**标识与活动的客户关联*/
        const val RELATION_PROMOTION_CLUE = 2
        /**标识与预约的客户关联*/
        const val RELATION_RESERVATION_CLUE = 3

        /**生成二维码信息对话框*/
        const val TAG_QR_CODE_DIALOG = "qrCodeDialog"
    }

    override fun createPresenter() = ApplyForCarPresenter()

    /**
     * Saved and restored across recreation by the generated StateSaver class; it is set from the
     * intent only on first creation.
     */
    @State
    var mRelationId: String? = null

    /**
     * Stays 0 when the intent has no "relationType" extra; onGenQrCode forwards it unchanged to
     * the presenter.
     */
    @State
    var mRelationType = 0

    /**
     * When empty, onCreate shows the cached CarAuditInfo car; after a successful change-car result
     * it takes the new carStylingId.
     */
    @State
    var mStyleId: String? = null

    private var carStockCount: Int = 0

    /**
     * Kept so showQrCodeDialog can avoid stacking a second dialog and dismissQrCodeDialog can
     * close it; null means no dialog is held.
     */
    private var mQrCodeDialog: GenQrCodeDialog? = null

    /**
     * Null until the first updateShowCarInfoViews call; until then the generate-code button does
     * nothing.
     */
    private var mCarInfo: ShowCarInfo? = null

    /**
     * Passed to the presenter's changeColor; it starts true and is set true again after a car
     * change.
     */
    private var mRefreshColors: Boolean = true

    override fun getLayout() = R.layout.activity_apply_for_car

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // Extras are read only on first creation, so after recreation the restored @State values
        // are kept and the push message is not handled a second time.
        if (savedInstanceState == null) {
            mStyleId = intent.getStringExtra(EXTRA_STYLE_ID)
            //获取与客户关联的相关参数
            mRelationId = intent.getStringExtra("relationId")
            mRelationType = intent.getIntExtra("relationType", 0)

            val pushMsgId = intent.getStringExtra("pushMsgId")
            pushMsgId?.let { mPresenter.handlePushMsg(it) }
        }
        setTitle("购车申请")
        initViews()
        // With no style id, the cached name, image, price and color are shown at once, and a
        // reload starts only if CarAuditInfo still holds a carStylingId.
        if (isStyleIdEmpty()) {
            //没有传车型styleId进来,
            val audit = CarAuditInfo.getInstance()
            val carSeriesName = audit.carSeriesName
            val carStylingName = audit.carStylingName
            val image = audit.image
            val guidePrice = audit.guidePrice
            val carColor = audit.carColor
            updateCarInfoViews(carSeriesName, carStylingName, image, guidePrice, carColor)

            //主动请求车辆信息
            val carStylingId = CarAuditInfo.getInstance().carStylingId
            carStylingId?.let { mPresenter.loadShowCarInfo(it) }
        } else {
            // The id is written into CarAuditInfo before loading, so the click handlers that read
            // carStylingId act on this same car.
            mStyleId?.let {
                CarAuditInfo.getInstance().carStylingId = it
                //加载车辆详情
                mPresenter.loadShowCarInfo(it)
            }
        }
    }

    private fun initViews() {
        //隐藏换车按钮
        findViewById<TextView>(R.id.tvChangeCar).visibility = View.INVISIBLE

        //如果当前用户是业务员, 和"厂家佣金"关联的View=gone
        val userInfo = UserInfoManager.userInfo()
        // This is only the first guess at the rebate row; updateShowCarInfoViews decides it again
        // once car data arrives.
        if (userInfo != null && userInfo.isSalesMan) {
            findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.VISIBLE
        }

        val rgp = findViewById<RadioGroup>(R.id.rgpFinanceSolution)
        // The checked option gets the larger text size: option 1 shows the solution-1 panel, the
        // bottom buttons and the poster button, while option 2 shows only solution 2 and the
        // service button.
        rgp.setOnCheckedChangeListener { group, checkedId ->
            val defTextSize = resources.getDimensionPixelSize(R.dimen.dp_13)
            val bigTextSize = resources.getDimensionPixelSize(R.dimen.dp_15)

            if (checkedId == R.id.rbFinanceSolution1) {
                findViewById<RadioButton>(R.id.rbFinanceSolution1).setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize.toFloat())
                findViewById<RadioButton>(R.id.rbFinanceSolution2).setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize.toFloat())

                findViewById<ConstraintLayout>(R.id.solution1).visibility = View.VISIBLE
                findViewById<View>(R.id.bottomButtons).visibility = View.VISIBLE
                findViewById<View>(R.id.bottomButtonsLine).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.solution2).visibility = View.GONE
                findViewById<Button>(R.id.btnGenPoster).visibility = View.VISIBLE
                // Weight 0 with wrap_content lets the poster button share the row; reassigning
                // layoutParams makes the change take effect.
                findViewById<Button>(R.id.btnCallServer).run {
                    val lp = layoutParams as LinearLayout.LayoutParams
                    lp.weight = 0.0f
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = lp
                }
            } else {
                findViewById<RadioButton>(R.id.rbFinanceSolution2).setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize.toFloat())
                findViewById<RadioButton>(R.id.rbFinanceSolution1).setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize.toFloat())

                findViewById<ConstraintLayout>(R.id.solution1).visibility = View.GONE
                findViewById<View>(R.id.bottomButtons).visibility = View.GONE
                findViewById<View>(R.id.bottomButtonsLine).visibility = View.GONE

                findViewById<LinearLayout>(R.id.solution2).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnGenPoster).visibility = View.GONE
                findViewById<Button>(R.id.btnCallServer).run {
                    val lp = layoutParams as LinearLayout.LayoutParams
                    // Width 0 with weight 1 makes the service button fill the row alone while the
                    // poster button is gone.
                    lp.weight = 1.0f
                    lp.width = 0
                    layoutParams = lp
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On success the screen reloads whatever carStylingId CarAuditInfo now holds, and
            // copies it into mStyleId so updateShowCarInfoViews writes the same id back.
            2002 -> {
                if (Activity.RESULT_OK == resultCode) { //载入更换车辆后的信息
                    mPresenter.loadShowCarInfo(CarAuditInfo.getInstance().carStylingId)
                    mStyleId = CarAuditInfo.getInstance().carStylingId
                    mRefreshColors = true
                }
            }
        }
    }

    /**
     * Each branch that needs a car reads carStylingId from CarAuditInfo and silently does nothing
     * when it is null; other view ids go to the base class.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvChangeCar -> Navigator.ActivityNavigator.navToChangeCar(this)
            R.id.tvChangeColor -> {
                val carStylingId = CarAuditInfo.getInstance().carStylingId
                carStylingId?.let { mPresenter.changeColor(it, mRefreshColors) }
            }
            R.id.btnGenPoster -> mPresenter.genPoster()
            R.id.btnCallServer -> {
                val carStylingId = CarAuditInfo.getInstance().carStylingId
                carStylingId?.let { mPresenter.loadCarStockCount(it) }
            }
            // Both loaded car info and a cached style id are required; the callback reads mCarInfo
            // again when it fires, because the reply arrives later.
            R.id.btnGenCode -> {
                mCarInfo?.let {
                    val carStylingId = CarAuditInfo.getInstance().carStylingId
                    carStylingId?.let {
                        mPresenter.genQrCode(it, object : ApplyForCarContract.ApplyForCarQrCodeCallback {
                            override fun onQrCodeParams(params: List<String>?) {
                                mCarInfo?.let { showQrCodeDialog(it, params) }
                            }
                        })
                    }

                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Called back by GenQrCodeDialog with the chosen color; the color is cached in CarAuditInfo
     * before the presenter builds the verification QR code request.
     */
    override fun onGenQrCode(color: String, dispatch: Boolean) {
        val carStylingId = CarAuditInfo.getInstance().carStylingId
        if (carStylingId != null) {
            val audit = CarAuditInfo.getInstance()
            audit.carColor = color

            mPresenter.requestVerificationQrCode(carStylingId, mRelationType, mRelationId, color, dispatch)
        }
    }

    /**
     * Used for the cached path; an empty or null color leaves the color label as it was.
     */
    override fun updateCarInfoViews(seriesName: String, styleName: String, carImage: String, guidePrice: String, carColor: String?) {
        ImageLoader.loadUrl(this, findViewById<ImageView>(R.id.ivCarImage), carImage)
        findViewById<TextView>(R.id.tvCarName).setText(seriesName)
        findViewById<TextView>(R.id.tvCarDesc).setText(styleName)
        val priceText = resources.getString(R.string.car_model_price, guidePrice)
        findViewById<TextView>(R.id.tvCarPrice).setText(priceText)
        if (!carColor.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvCarColor).setText(carColor)
        }
    }

    override fun showColorsPickerView(colors: MutableList<String>) {
        // The picker has a single level, so only options1 is used to index the captured colors
        // list, which updates the label, the cache and the saved color.
        val pickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            findViewById<TextView>(R.id.tvCarColor).setText(colors[options1])
            val audit = CarAuditInfo.getInstance()
            audit.carColor = colors[options1]

            //保存颜色
            val carStylingId = CarAuditInfo.getInstance().carStylingId
            mPresenter.saveCarColor(carStylingId, colors[options1])
        }).build<Any>()

        pickerView.setPicker(colors)
        pickerView.show()
    }

    override fun updateCarStockViews(stockInfo: CarStockCountInfo) {
        updateStockCount(stockInfo.countStock)
    }

    override fun updateShowCarInfoViews(carInfo: ShowCarInfo) {
        // Storing the car here is what enables the QR code button.
        mCarInfo = carInfo

        ImageLoader.loadUrl(this, findViewById<ImageView>(R.id.ivCarImage), carInfo.image)
        findViewById<TextView>(R.id.tvCarName).setText(carInfo.carSeriesName)
        findViewById<TextView>(R.id.tvCarDesc).setText(carInfo.name)
        val priceText = resources.getString(R.string.car_model_price, carInfo.guidePrice)
        findViewById<TextView>(R.id.tvCarPrice).setText(priceText)

        val advancePayment = FormatUtils.formatString(carInfo.advancePayment) + "元"
        val monthlyPayment = FormatUtils.formatString(carInfo.monthlyPayment) + "元"
        val periods = carInfo.periods

        findViewById<TextView>(R.id.tvAmount1).setText(advancePayment)
        findViewById<TextView>(R.id.tvAmount2).setText(monthlyPayment)
        findViewById<TextView>(R.id.tvAmount3).setText(periods)

        // The order of checks matters: DIRECT_SALE level hides both reward rows first, then
        // SALESMAN rank does the same, and only other users get rows driven by the car's values.
        val userInfo = UserInfoManager.getInstance().userInfo

        //如果当前用户为直销, and level==DIRECT_SALE, 需要隐藏"厂家佣金"和"额外奖励"
        val level = userInfo?.level
        if (level == "DIRECT_SALE") {
            findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
            findViewById<View>(R.id.extraRewardLine).visibility = View.GONE

            findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
            findViewById<View>(R.id.rebateLine).visibility = View.GONE
        } else if (UserInfoManager.getInstance().userInfo?.rank == "SALESMAN") {
            //如果当前用户是业务员, 和"厂家佣金"关联的View=gone
            findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
            findViewById<View>(R.id.extraRewardLine).visibility = View.GONE

            findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
            findViewById<View>(R.id.rebateLine).visibility = View.GONE
        } else {
            //如果rebate为空, 隐藏"厂家佣金"字段
            if (carInfo.rebate.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvRebate).text = ""
                findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
                findViewById<View>(R.id.rebateLine).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvRebate).text = carInfo.rebate + "元"
                findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.rebateLine).visibility = View.VISIBLE
            }

            //当额外奖励不为0时才显示
            if (isValidMoney(carInfo.extraReward)) {
                findViewById<TextView>(R.id.tvExtraReward).text = carInfo.extraReward + "元"
                findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.extraRewardLine).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvExtraReward).text = ""
                findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
                findViewById<View>(R.id.extraRewardLine).visibility = View.GONE
            }
        }

        //------------------------------------------------
        // [方案一]
        //------------------------------------------------
        findViewById<TextView>(R.id.tvServicePrice).text = carInfo.servicePrice + "元"

        //查看车型是否支持首期购
        if (carInfo.isShowFirstBalanceProject) findViewById<RadioGroup>(R.id.rgpFinanceSolution).visibility = View.VISIBLE
        else {
            //不支持首期购
            findViewById<RadioGroup>(R.id.rgpFinanceSolution).check(R.id.rbFinanceSolution1)
            findViewById<RadioGroup>(R.id.rgpFinanceSolution).visibility = View.GONE
        }

        //------------------------------------------------
        // [方案二]
        //------------------------------------------------
        findViewById<TextView>(R.id.tvSolution2Amount1).text = "预付款" + carInfo.firstAdvancePayment + "元"
        findViewById<TextView>(R.id.tvSolution2Amount2).text = getString(R.string.finance_solution2_str, carInfo.balancePayment)
        findViewById<TextView>(R.id.tvSolution2Amount3).text = carInfo.servicePrice + "元"

        //保存styleId
        if (mStyleId != null) {
            CarAuditInfo.getInstance().carStylingId = mStyleId
        }
        //保存品牌
        CarAuditInfo.getInstance().brandId = carInfo.carBrandId
        CarAuditInfo.getInstance().carSeriesName = carInfo.carSeriesName
        CarAuditInfo.getInstance().image = carInfo.image
        CarAuditInfo.getInstance().carStylingName = carInfo.name
        CarAuditInfo.getInstance().guidePrice = carInfo.guidePrice

        // The platform car count sets the first stock text; the service button later refreshes it
        // through loadCarStockCount and updateCarStockViews.
        updateStockCount(carInfo.countPlatformCar)
    }

    /**
     * 判断用户更多的金额是否有效
     * 1. 为空 or 数字为0.00, 视为无效
     */
    private fun isValidMoney(amount: String?): Boolean {
        var money = 0.0
        try {
            money = amount!!.toDouble()
        } catch (ignore: Exception) {
        }

        return money != 0.0
    }

    /**
     * A count of 0 or less picks the empty-stock text. Both texts are colored from index 2 to the
     * end, leaving the first two characters unstyled.
     */
    private fun updateStockCount(count: Int) {
        //库存提示从第3个字符开始高亮
        val carCountSpan: SpannableString = if (count > 0) {
            val countText = resources.getString(R.string.car_stock_not_empty)
            SpannableString(countText).apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 2, countText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            val countText = resources.getString(R.string.car_stock_empty)
            SpannableString(countText).apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 2, countText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }


        findViewById<TextView>(R.id.tvCarStock).text = carCountSpan
        this.carStockCount = count
    }

    override fun navToVerificationQrCode(styleId: String, relation: Int, relationId: String?, color: String, dispatch: Boolean) {
        Navigator.ActivityNavigator.navToVerificationQrCode(this, styleId, relation, relationId, color, dispatch)
    }

    override fun navToCarPoster(poster: CarPosterInfo?) {
        Navigator.ActivityNavigator.navToCarPoster(this, poster)
    }

    override fun dismissQrCodeDialog() {
        // dismissAllowingStateLoss still works after the activity state is saved, and clearing the
        // field lets showQrCodeDialog create a fresh dialog next time.
        mQrCodeDialog?.dismissAllowingStateLoss()
        mQrCodeDialog = null
    }

    override fun contactCustomerService(phone: String) {
        Navigator.ActivityNavigator.contactCustomerService(this, phone)
    }

    /**
     * 显示生成二维码的对话框, 已显示时不再重复弹出
     */
    override fun showQrCodeDialog(info: ShowCarInfo, colors: List<String>?) {
        // Only a held dialog that is still attached blocks a new one; a held dialog that is no
        // longer added is replaced by a new instance.
        if (mQrCodeDialog != null && mQrCodeDialog?.isAdded!!) return
        mQrCodeDialog = GenQrCodeDialog.newInstance()
        mQrCodeDialog?.updateCarInfo(info)
        mQrCodeDialog?.updateCarColors(colors)
        mQrCodeDialog?.show(supportFragmentManager, TAG_QR_CODE_DIALOG)
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private fun isStyleIdEmpty() = TextUtils.isEmpty(mStyleId)
}
