/*
 * Shows a broker's referral records in a RecyclerView, loads them through the presenter, and picks
 * each row's layout from the record's status. On first creation the broker id comes from an intent
 * extra; on recreation it comes from the @State field. Either way it must be set before initViews,
 * because initViews starts the first fetch. The presenter reports back through updateListView,
 * completePullRefresh, showDefaultView and hideDefaultView. A pull-down result replaces the list,
 * and any other result is appended to it.
 */
package com.gartatra.dealer.ui.me.broker

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.broker.RecomRecord
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.ViewHolder
import kotlinx.android.synthetic.main.activity_broker_recom_records.*

/**
 * 功能：经纪人推荐记录
 */

class BrokerRecomRecordsActivity : MVPTitleBarActivity<BrokerRecomRecordsContract.View, BrokerRecomRecordsPresenter>(),
    BrokerRecomRecordsContract.View {

  /* state */
  @State
  lateinit var mBrokerId: String

  private lateinit var mRecomAdapter: RecomAdapter

  override fun createPresenter(): BrokerRecomRecordsPresenter =
      BrokerRecomRecordsPresenter()

  override fun getLayout(): Int = R.layout.activity_broker_recom_records

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The extra is read only when there is no saved state. On recreation mBrokerId comes from the
    // @State field, and the lateinit must be set before initViews reads it.
    if (savedInstanceState == null) {
      mBrokerId = intent.getStringExtra(EXTRA_BROKER_ID)
    }

    initViews()
  }

  private fun initViews() {
    setTitle("推荐记录")

    // 设置RecyclerView
    mRecomAdapter = RecomAdapter()
    // One listener serves both the row and its call button. A click on the view with id call dials
    // the record's mobile number, and any other click opens the detail screen for the record's id.
    // Negative positions are ignored.
    mRecomAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvDataList) {
      override fun onItemClick(v: View?, position: Int) {
        if (position >= 0) {
          val context = context
          if (context != null) {
            when (v?.id) {
              R.id.call -> { // 打电话
                val brokerRecom = mRecomAdapter.getItem(position)
                Navigator.callPhone(context, brokerRecom.mobile)
              }
              else -> { // 查看详情
                val brokerRecom = mRecomAdapter.getItem(position)
                Navigator.toRecomRecordDetail(this@BrokerRecomRecordsActivity, brokerRecom.id)
              }
            }
          }
        }
      }
    })

    val context = context
    if (context != null) {
      // Transparent dividers 12dp high, including one before the first item and one after the
      // last, act as spacing around the cards.
      val divider = DividerDecoration(context, 1,
          R.color.transparent)
      divider.setHeight(resources.getDimensionPixelSize(R.dimen.dp_12))
      divider.setFooterDividersEnabled(true)
      divider.setHeaderDividersEnabled(true)
      rcvDataList.addItemDecoration(divider)
    }
    rcvDataList.adapter = mRecomAdapter

    // 设置PullToRefreshLayout
    prlContent.setPullDownRefreshEnabled(false)
    prlContent.setPullUpRefreshEnabled(false)

    prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
      override fun onPullDownToRefresh(view: PullToRefreshLayout?) {
        mPresenter.fetchRecords(true, mBrokerId)
      }

      override fun onPullUpToRefresh(view: PullToRefreshLayout?) {
        mPresenter.fetchRecords(false, mBrokerId)
      }
    })

    // The first load is sent as a pull-down, so updateListView clears the adapter before adding
    // the records.
    mPresenter.fetchRecords(true, mBrokerId)
  }

  override fun completePullRefresh() {
    prlContent.completeRefresh()
  }

  // With 10 rows shown, a pull-down result of 3 records leaves 3 rows, while a non-pull-down
  // result of 3 leaves 13. notifyDataSetChanged then redraws the whole list.
  override fun updateListView(records: List<RecomRecord>, isPullDown: Boolean) {
    if (isPullDown) {
      mRecomAdapter.clear()
    }
    mRecomAdapter.addCollection(records)
    mRecomAdapter.notifyDataSetChanged()
  }

  // Shows the empty placeholder, then moves its text to the top, centered, with side margins from
  // activity_vertical_margin and a top margin of dp_65, and hides the list content.
  override fun showDefaultView() {
    showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有经纪人线索")
    val dp_24 = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)

    val dp_65 = resources.getDimensionPixelSize(R.dimen.dp_65)

    (tvData.layoutParams as FrameLayout.LayoutParams).setMargins(dp_24, dp_65, dp_24, 0)
    (tvData.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    hideContentView()
  }

  // Hides the placeholder and ends the loading state, so the list is visible again.
  override fun hideDefaultView() {
    hideNoData()
    completeLoading()
  }

  class RecomAdapter : com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter<RecomRecord>() {
    companion object {
      const val ITEM_TYPE_VALID = 0
      const val ITEM_TYPE_INVALID = 1
    }

    override fun getItemLayoutId(viewType: Int) =
        if (viewType == ITEM_TYPE_VALID) R.layout.item_broker_recom
        else R.layout.item_invalid_broker_recom

    /**
     * Only the status ABOLISH selects the invalid layout. Any other status, including an unknown
     * one, falls back to the valid layout.
     */
    override fun getItemViewType(position: Int): Int {
      return when (getItem(position).status) {
        "ABOLISH" -> ITEM_TYPE_INVALID
        else -> ITEM_TYPE_VALID
      }
    }

    override fun newViewHolder(itemView: View, viewType: Int): ViewHolder
        = ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val item = getItem(position)
      val name = holder.itemView.resources.getString(R.string.broker_recom_name, item.name)
      val viewType = getItemViewType(position)
      holder.itemView.findViewById<TextView>(R.id.name).text = name

      val score: String = when (viewType) {
        ITEM_TYPE_VALID -> holder.itemView.resources.getString(
            R.string.broker_recom_info, item.mobile, item.dateReferrer)

        else -> holder.itemView.resources.getString(
            R.string.broker_invalid_recom_info, item.mobile, item.dateReferrer)
      }

      with(holder.itemView.findViewById<TextView>(R.id.recomInfo)) {
        text = score
      }

      // Only valid rows get the call listener, so invalid records cannot be dialed. Both row types
      // still open the detail screen through the itemView listener.
      if (viewType == ITEM_TYPE_VALID) {
        with(holder.itemView.findViewById<ImageButton>(R.id.call)) {
          setOnClickListener(mOnItemClickListener)
        }
      }
      holder.itemView.setOnClickListener(mOnItemClickListener)
    }
  }

  companion object {
    const val EXTRA_BROKER_ID = "brokerId"
  }
}
