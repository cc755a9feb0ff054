/*
 * Lists a brand's dealer car styles and opens the pricing application screen for the tapped one.
 * The brand id comes from the launching intent, the adapter and divider are attached to the
 * RecyclerView, and the presenter is then asked for that brand's styles. The presenter answers
 * through updateCarModelListView, which fills the adapter, and every row shares one click listener
 * that reports the tapped position.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.DealerCarStyle
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.applyforcar.ApplyPricingDealerCarActivity
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_select_car_model.*
import kotlinx.android.synthetic.main.activity_select_car_model.view.*
import kotlinx.android.synthetic.main.item_car_model_info.view.*

class SelectDealerCarStyleActivity : MVPTitleBarActivity<SelectDealerCarStyleContract.View, SelectDealerCarStylePresenter>(), SelectDealerCarStyleContract.View {

    // Read from the intent only on first creation; on recreation the onCreate check leaves it to
    // the @State restore, and it must be set before fetchCarModels runs.
    @State
    lateinit var mBrandId: String
    private lateinit var mModelAdapter: ModelAdapter

    override fun createPresenter() = SelectDealerCarStylePresenter()

    override fun getLayout(): Int = R.layout.activity_select_car_model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mBrandId = intent.getStringExtra(EXTRA_BRAND_ID)
        }
        setTitle("选择车辆")

        mModelAdapter = ModelAdapter()
        mModelAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(mContentView.rcvModels){
            override fun onItemClick(view: View?, position: Int) {
                // Skips -1, RecyclerView's no-position value, so a tap on a row no longer in the
                // adapter opens nothing.
                if (position != -1) {
                    val carInfo = mModelAdapter.getItem(position)
                    val apply = Intent(this@SelectDealerCarStyleActivity, ApplyPricingDealerCarActivity::class.java)
                    // The tapped style travels to the pricing screen under the "carInfo" key.
                    apply.putExtra("carInfo", carInfo)
                    startActivity(apply)
                }
            }
        })

        mContentView.rcvModels.adapter = mModelAdapter

        val decor = DividerDecoration(this, LinearLayout.VERTICAL, R.color.divider_line_color)
        decor.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvModels.addItemDecoration(decor)

        // Runs on every creation, recreation included, so the list is fetched again each time.
        mPresenter.fetchCarModels(mBrandId)
    }

    override fun updateCarModelListView(list: List<DealerCarStyle>) {
        mModelAdapter.addCollection(list)
        // Redraws every row, since the adapter is not told which positions changed.
        mModelAdapter.notifyDataSetChanged()
    }

    class ModelAdapter : BaseAdapter<DealerCarStyle>() {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_car_model_info

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val carModel = getItem(position)

            val context = holder.itemView.context

            ImageLoader.loadUrl(context, holder.itemView.carImage, carModel.picture)
            holder.itemView.carName.text = carModel.seriesName
            holder.itemView.carDesc.text = carModel.stylingName
            holder.itemView.carPrice.text = holder.itemView.resources.getString(R.string.car_model_price, carModel.guidePrice)
            // All rows share the one listener set in onCreate.
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

    // Holds no view references; rows reach their children through the synthetic itemView
    // properties.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
