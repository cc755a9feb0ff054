/*
 * Shows the user's brokers in a RecyclerView and opens a broker's recommendation records when a
 * row is tapped. The activity asks its presenter for data with fetchBrokerList, and the contract's
 * view methods feed results back: updateListView replaces the rows, while showDefaultView and
 * hideDefaultView switch the empty placeholder. MyBrokerAdapter turns each MyBroker into one row
 * and passes clicks to the listener set up in initViews. onSituationData requests the list again.
 */
package com.gartatra.dealer.ui.me.broker

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.CircleImageView
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.broker.MyBroker
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_my_broker_list.*

class MyBrokerListActivity : MVPTitleBarActivity<MyBrokerListContract.View, MyBrokerListPresenter>(), MyBrokerListContract.View {

    // Assigned in initViews, so any code that reads it must run after onCreate has called
    // initViews.
    private lateinit var mMyBrokerAdapter: MyBrokerAdapter

    override fun createPresenter(): MyBrokerListPresenter {
        return MyBrokerListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_broker_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        mPresenter.fetchBrokerList()
    }

    // Fetching again is harmless here because updateListView clears the adapter before adding
    // rows, so repeated results never pile up.
    override fun onSituationData() {
        super.onSituationData()

        mPresenter.fetchBrokerList()
    }

    private fun initViews() {
        setTitle("我的经纪人")

        mMyBrokerAdapter = MyBrokerAdapter()
        // The listener is built with rcvDataList and receives the tapped row's position.
        mMyBrokerAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvDataList) {
            override fun onItemClick(view: View?, position: Int) {
                // A negative position is skipped, so getItem only ever gets a non-negative index.
                if (position >= 0) {
                    val intent = Intent(this@MyBrokerListActivity, BrokerRecomRecordsActivity::class.java)
                    // The records screen receives the broker's id under the "brokerId" extra key.
                    intent.putExtra("brokerId", mMyBrokerAdapter.getItem(position).id)
                    startActivity(intent)
                }
            }
        })

        rcvDataList.adapter = mMyBrokerAdapter

        // The divider is vertical and drawn in divider_line_color, and its thickness comes from
        // divider_line_height on the next line.
        val itemDecortion= DividerDecoration(this, DividerItemDecoration.VERTICAL, R.color.divider_line_color)
        itemDecortion.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvDataList.addItemDecoration(itemDecortion)

        mPresenter.fetchBrokerList()
    }

    override fun completePullRefresh() {

    }

    // Clear, add, then notify replaces the whole list. An empty list therefore leaves no rows.
    override fun updateListView(records: List<MyBroker>) {
        mMyBrokerAdapter.clear()
        mMyBrokerAdapter.addCollection(records)
        mMyBrokerAdapter.notifyDataSetChanged()
    }

    // Shows the empty-state image and text. It then pins tvData to the top centre, with
    // activity_vertical_margin on the left and right and dp_65 from the top.
    override fun showDefaultView() {
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有经纪人")

        val pixelOffset = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val topMargin = resources.getDimensionPixelSize(R.dimen.dp_65)
        // The cast assumes tvData's parent is a FrameLayout; any other parent throws
        // ClassCastException.
        var layoutParams = tvData.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(pixelOffset, topMargin, pixelOffset, 0)
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

        hideContentView()
    }

    override fun hideDefaultView() {
        hideNoData()
        completeLoading()
    }

    class MyBrokerAdapter: BaseAdapter<MyBroker>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_broker_agent_member
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return OrderViewHolder(itemView)
        }

        /**
         * Every bind looks up each child view by id. The two labels get fixed prefixes, so an
         * inviteUserCount of 3 appears as "推荐客户：3人 >".
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val broker = getItem(position)

            holder.itemView.findViewById<TextView>(R.id.name).text = broker.name
            ImageLoader.loadCircle(holder.itemView.context, broker.headImage, holder.itemView.findViewById<CircleImageView>(R.id.avatar))
            holder.itemView.findViewById<TextView>(R.id.phone).text = broker.mobile
            holder.itemView.findViewById<TextView>(R.id.datetime).text = "发展日期：" + broker.dateReferred
            holder.itemView.findViewById<TextView>(R.id.salesCount).text = "推荐客户：" + broker.inviteUserCount + "人 >"

            // All rows share this one listener object, so nothing specific to a position is
            // captured at bind time.
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }
}
