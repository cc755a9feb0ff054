/*
 * Lists the car models of one brand and, when one is tapped, routes the user according to the nav
 * type the caller passed in. The four @State fields are read from the launching intent only on a
 * fresh start; after recreation they come back through the state saver. A tap copies the model
 * into the shared CarAuditInfo singleton, then opens colour selection, asks the presenter for
 * colours, posts an EventBus event to a details screen, or simply returns RESULT_OK. Colours
 * fetched by the presenter come back through showColorsPickerView, whose picker stores the colour
 * in CarAuditInfo and then browses show cars or returns the style id.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.CarModelInfo
import com.gartatra.dealer.bean.promotion.PromotionCarInfo
import com.gartatra.dealer.bean.reservation.ReservationCarInfo
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.promotion.PromotionDetailsActivity
import com.gartatra.dealer.ui.workspace.reservation.ReservationClueDetailsActivity
import org.greenrobot.eventbus.EventBus

/**
 * 选择车型
 */
class SelectCarModelActivity : MVPTitleBarActivity<SelectCarModelContract.View, SelectCarModelPresenter>(), SelectCarModelContract.View {


    /**
     * Saved and restored by SelectCarModelActivity$$StateSaver, so these survive recreation
     * without re-reading the intent.
     */
    @State
    lateinit var mBrandId: String
    @State
    var mNavType: Int = NAV_SHOW_CAR
    @State
    var mRelationId: String? = null
    @State
    var mRelationType: Int = 0


    override fun createPresenter(): SelectCarModelPresenter {
        return SelectCarModelPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_car_model
    }

    private lateinit var mModelAdapter: ModelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mBrandId = intent.getStringExtra(EXTRA_BRAND_ID)
            // A missing extra falls back to NAV_SHOW_CAR, the colour-selection flow.
            mNavType = intent.getIntExtra(EXTRA_NAV_TYPE, NAV_SHOW_CAR)
            mRelationId = intent.getStringExtra("relationId")
            mRelationType = intent.getIntExtra("relationType", 0)
        }
        setTitle("选择车辆")

        mModelAdapter = ModelAdapter()
        mModelAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(findViewById(R.id.rcvModels)) {
            override fun onItemClick(view: View?, position: Int) {
                // A position of -1 names no item, so the click is dropped before getItem could
                // read outside the list.
                if (position == -1) return
                val carModel = mModelAdapter.getItem(position)
                if (mNavType != NAV_CHANGE_SHOW_CAR || mNavType != NAV_BACK_RESERVATION) {
                    CarAuditInfo.getInstance().copyCarInfo(carModel)
                }
                when (mNavType) {
                    NAV_SHOW_CAR -> {
                        // Clears any colour left from an earlier pass so the colour screen starts
                        // without a selection.
                        CarAuditInfo.getInstance().setCarColor(null)
                        Navigator.selectCarColor(this@SelectCarModelActivity, carModel.id, mRelationType, mRelationId)
                    }
                    // The result arrives later through showColorsPickerView, which finishes this
                    // flow according to mNavType.
                    NAV_CHANGE_SHOW_CAR, NAV_BACK_RESERVATION -> mPresenter.fetchShowCarColors(carModel.id)
                    NAV_BACK_PROMOTION -> {
                        // CLEAR_TOP removes this activity when the existing details screen is
                        // brought forward, so the result is set before that start.
                        setResult(Activity.RESULT_OK)
                        // CLEAR_TOP with SINGLE_TOP reuses the PromotionDetailsActivity already on
                        // the stack instead of creating a new one.
                        startActivity(Intent(this@SelectCarModelActivity, PromotionDetailsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        })
                        // The chosen model's image, id, series name, model name and guide price
                        // travel by EventBus rather than as intent extras.
                        EventBus.getDefault().post(PromotionCarInfo(carModel.image, carModel.id,
                                carModel.carSeriesName, carModel.name, carModel.guidePrice))
                    }
                    NAV_BACK_RESERVATION_CLUE -> {
                        setResult(Activity.RESULT_OK)
                        // Same pattern as the promotion branch, targeting the reservation clue
                        // details screen.
                        startActivity(Intent(this@SelectCarModelActivity, ReservationClueDetailsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        })
                        EventBus.getDefault().post(ReservationCarInfo(carModel.image, carModel.id,
                                carModel.carSeriesName, carModel.name, carModel.guidePrice))
                    }
                    NAV_BACK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })

        mContentView.findViewById<RecyclerView>(R.id.rcvModels).adapter = mModelAdapter

        val decoration = DividerDecoration(this, 1, R.color.divider_line_color)
        decoration.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        findViewById<RecyclerView>(R.id.rcvModels).addItemDecoration(decoration)

        //请求车型列表数据
        mPresenter.fetchCarModels(mBrandId, isShowCar())
    }

    /**
     * True for the two nav types that go through the colour picker; passed to fetchCarModels so
     * the presenter can request the show-car model list.
     */
    private fun isShowCar() = mNavType == NAV_CHANGE_SHOW_CAR || mNavType == NAV_BACK_RESERVATION

    override fun updateCarModelListView(list: List<CarModelInfo>) {
        mModelAdapter.addCollection(list)
        // Rebinds the whole list after the new models are added.
        mModelAdapter.notifyDataSetChanged()
    }

    override fun showColorsPickerView(colors: MutableList<String>) {
        val mPickerOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Only the first column is used, because setPicker is given a single list;
                // options1 is the chosen index in colors.
                val carColor = colors[options1]
                CarAuditInfo.getInstance().setCarColor(carColor)
                // The style id comes from the CarAuditInfo data set by copyCarInfo when the model
                // was tapped.
                val styleId = CarAuditInfo.getInstance().getCarStylingId()
                 when(mNavType){
                     NAV_CHANGE_SHOW_CAR ->{
                         Navigator.browseShowCar(this@SelectCarModelActivity,mBrandId,styleId,carColor)
                     }
                     NAV_BACK_RESERVATION ->{
                         val intent = Intent()
                         // The caller receives the style id under the "styleId" key; the colour
                         // itself stays in CarAuditInfo.
                         intent.putExtra("styleId", styleId)
                         setResult(Activity.RESULT_OK, intent)
                         finish()
                     }

                }
            }
        }).build<String>()
        mPickerOptions.setPicker(colors)
        mPickerOptions.show()
    }

    internal class ModelAdapter : BaseAdapter<CarModelInfo>() {

        override fun getItemLayoutId(viewType: Int) = R.layout.item_car_model_info

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val carModel = getItem(position)
            ImageLoader.loadUrl(holder.itemView.context,
                    holder.itemView.findViewById<ImageView>(R.id.carImage), carModel.image)
            holder.itemView.findViewById<TextView>(R.id.carName).text = carModel.carSeriesName
            holder.itemView.findViewById<TextView>(R.id.carDesc).text = carModel.name
            // The guide price is inserted into the car_model_price format string.
            val price = holder.itemView.resources.getString(R.string.car_model_price, carModel.guidePrice)
            holder.itemView.findViewById<TextView>(R.id.carPrice).text = price

            // Each bind attaches the shared listener built around the RecyclerView, which turns
            // the clicked view back into a position.
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

    internal class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        /**
         * Values passed in EXTRA_NAV_TYPE; each selects a branch in the item click handler, and
         * for NAV_CHANGE_SHOW_CAR and NAV_BACK_RESERVATION also a branch in the colour picker.
         */
        const val NAV_SHOW_CAR = 0x00
        const val NAV_BACK = 0x01
        const val NAV_CAR_COLOR = 0x02
        const val NAV_CHANGE_SHOW_CAR = 0x03
        const val NAV_BACK_RESERVATION = 0x04
        //车辆促销
        const val NAV_BACK_PROMOTION = 0x05
        //预约线索
        const val NAV_BACK_RESERVATION_CLUE= 0x06

        /**
         * Intent extra keys; the relation id and type use the literal keys "relationId" and
         * "relationType".
         */
        const val EXTRA_BRAND_ID = "brandId"
        const val EXTRA_NAV_TYPE = "navBack"
    }

}
