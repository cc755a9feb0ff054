/*
 * Shows a paged, pull-to-refresh list of reservation clues for one status string and lets the user
 * open a clue's details, call the customer, or assign the clue to a salesperson. All loading goes
 * through the presenter, which reports back through updateRecordsListView, completePullRefresh,
 * showNoDataView, showSalesManView and updateListViewDelivered. The status, page memo and record
 * list survive recreation through the generated state saver. The adapter uses mRecordList as its
 * data set, so the list and the adapter change together.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.account.AccountItem
import com.gartatra.dealer.bean.reservation.ClueRecord
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_reservation_clue_list.*
import kotlinx.android.synthetic.main.item_reservation_record.view.*

class ReservationClueListFragment : MVPBaseFragment<ReservationClueListContract.View, ReservationClueListPresenter>(), ReservationClueListContract.View {

   // The status filter sent with every loadRecords call and given to RecordAdapter, where it
   // decides which row buttons show. It is empty when no status argument was given.
   @State
   lateinit var mStatus: String

   // Handed to the presenter in onActivityCreated before the first load. It is saved as a
   // Serializable.
   @State
   lateinit var mPageMemoHelper: PageMemoHelper

   // Assigned as the adapter's dataSet in initViews, so clearing or adding through the adapter
   // changes this saved list.
   @State
   lateinit var mRecordList: ArrayList<ClueRecord>

   private lateinit var mRecordAdapter: RecordAdapter

   override fun getLayout() = R.layout.fragment_reservation_clue_list

   override fun createPresenter() = newPresenter()
   protected fun newPresenter() = ReservationClueListPresenter()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // Only a fresh start reads the arguments. When a saved state exists, the state saver's
      // restore fills these lateinit fields instead, and overwriting them here would drop the
      // restored rows.
      if (savedInstanceState == null) {
         // 初始化字段
         mStatus = arguments?.getString(EXTRA_STATUS) ?: ""
         mPageMemoHelper = PageMemoHelper()
         mRecordList = arrayListOf()
      }
   }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)

      // Set before loadRecords so the first request already uses this memo.
      mPresenter.setPageMemoHelper(mPageMemoHelper)
      // true is the same flag the pull-down listener passes, which makes updateRecordsListView
      // clear old rows before adding.
      mPresenter.loadRecords(mStatus, true)
   }

   override fun initViews() {
      super.initViews()

      // Built again on every initViews call but fed the same mRecordList, so restored rows show at
      // once.
      mRecordAdapter = RecordAdapter(mStatus)
      mRecordAdapter.dataSet = mRecordList
      mRecordAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrderList) {
         override fun onItemClick(v: View, position: Int) {
            // A position of -1 means no row, so it is skipped before getItem.
            if (position != -1) {
               val item = mRecordAdapter.getItem(position)
               context?.let {
                  when (v.id) {
                     R.id.topInfo, R.id.btnToDetails -> { // 查看详情
                        val i = Intent(it, ReservationClueDetailsActivity::class.java)
                        i.putExtra("clueId", item.id)
                        it.startActivity(i)
                     }
                     R.id.btnDelivery -> { // 分配
                        // The salespeople come back through showSalesManView with this same clue
                        // id, which is later used for allocateClue.
                        mPresenter.loadSalesMen(item.id)
                     }
                     R.id.btnCall -> { // 拨打电话联系
                        Navigator.callPhone(it, item.mobile)
                     }
                  }
               }
            }
         }
      })
      rcvOrderList.adapter = mRecordAdapter
      context?.let {
         val mDecoration = DividerDecoration(it, 1, R.color.divider_line_color)
         mDecoration.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
         rcvOrderList.addItemDecoration(mDecoration)
      }

      // A pull down reloads with isPullDown true and replaces the rows. A pull up passes false, so
      // the new results are appended.
      prlOrder.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
         override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
            mPresenter.loadRecords(mStatus, true)
         }

         override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
            mPresenter.loadRecords(mStatus, false)
         }
      })
   }

   override fun onSituationData() {
      super.onSituationData()

      mPresenter.loadRecords(mStatus, true)
   }

   // With isPullDown false, the new rows are added after the old ones. A null list adds nothing
   // but still refreshes the view.
   override fun updateRecordsListView(list: List<ClueRecord>?, isPullDown: Boolean) {
      if (isPullDown) {
         mRecordAdapter.clear()
      }

      list?.let { mRecordAdapter.addCollection(it) }
      mRecordAdapter.notifyDataSetChanged()
   }

   override fun completePullRefresh() {
      prlOrder.completeRefresh()
   }

   // Moves the empty-state text to the top centre, with a horizontal margin on each side and a
   // dp_65 top margin, then hides the list content.
   override fun showNoDataView() {
      showNoDataView(R.mipmap.ic_promotion_records_default, "您暂时还没有平台线索")
      val dp = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
      val dp65 = resources.getDimensionPixelSize(R.dimen.dp_65)
      val params = tvData.layoutParams as FrameLayout.LayoutParams
      params.setMargins(dp, dp65, dp, 0)
      params.gravity = Gravity.TOP or Gravity.CENTER
      hideContentView()
   }

   override fun showSalesManPickerView(clueId: String, list: List<AccountItem>) {
      val pickerView = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
         override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
            // options1 is an index into the same list given to setPicker, so it maps straight to
            // the chosen AccountItem.
            mPresenter.allocateClue(clueId, list[options1].dealerUserId)
         }
      })
            .setTitleText("选择分配销售员")
            .setTitleSize(15)
            .setContentTextSize(15)
            .setSubCalSize(14)
            .build<AccountItem>()
      pickerView.setPicker(list)
      // The first salesperson is preselected.
      pickerView.setSelectOptions(0)
      pickerView.show()
   }

   // Removes only the first row whose id matches and then stops, because going on after removeAt
   // would shift the indexes. If nothing matches, the list stays unchanged.
   override fun updateListViewDelivered(clueId: String) {
      for ((index, value) in mRecordAdapter.dataSet.withIndex()) {
         if (value.id == clueId) {
            mRecordAdapter.dataSet.removeAt(index)
            mRecordAdapter.notifyItemRemoved(index)
            break
         }
      }
   }

   override fun showSalesManView(clueId: String, list: List<AccountItem>?) {
      // A null or empty list shows a toast instead of an empty picker.
      if ((list?.size ?: 0) > 0) {
         list?.let { showSalesManPickerView(clueId, it) }
      } else {
         ToastUtils.showToast("门店暂无销售员")
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
   }

   // Binds clue rows. The status given at construction picks which status-dependent fields each
   // row shows.
   class RecordAdapter(private val status: String) : BaseAdapter<ClueRecord>() {
      override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = OrderViewHolder(itemView)

      override fun getItemLayoutId(viewType: Int) = R.layout.item_reservation_record

      override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         val item = getItem(position)
         holder.let {
            ImageLoader.loadUrl(it.itemView.context, it.itemView.carImage, item.image)

            it.itemView.carInfo.text = "咨询车款：${item.carSeriesName}"
            it.itemView.guidePrice.text = "厂商指导价：${item.guidePrice}万"
            it.itemView.contactInfo.text = "客户姓名：${item.userName}"
            it.itemView.carTime.text = "看车时间：${item.lookingCarDate}"

            // Only DEALER_WAIT can show the assign button, and only when the item allows it.
            // ALLOCATED shows the assigned salesperson. Any other status shows neither.
            when (status) {
               "DEALER_WAIT" -> {
                  it.itemView.salesMan.text = ""
                  if (item.isHigherCanAllot) {
                     it.itemView.btnDelivery.visibility = View.VISIBLE
                  } else {
                     it.itemView.btnDelivery.visibility = View.INVISIBLE
                  }
               }
               "ALLOCATED" -> {
                  it.itemView.btnDelivery.visibility = View.INVISIBLE
                  it.itemView.salesMan.text = "已分配${item.dealerUserName}"
               }
               else -> {
                  it.itemView.btnDelivery.visibility = View.INVISIBLE
                  it.itemView.salesMan.text = ""
               }
            }

            // All four views share the adapter's click listener, and onItemClick in the fragment
            // tells them apart by view id.
            it.itemView.btnCall.setOnClickListener(mOnItemClickListener)
            it.itemView.btnDelivery.setOnClickListener(mOnItemClickListener)
            it.itemView.btnToDetails.setOnClickListener(mOnItemClickListener)
            it.itemView.topInfo.setOnClickListener(mOnItemClickListener)
         }
      }
   }

   companion object {
      const val EXTRA_STATUS = "status"

      /**
       * The status travels in the arguments under EXTRA_STATUS and is read in onCreate on a fresh
       * start.
       */
      fun newInstance(status: String): ReservationClueListFragment {
         val fragment = ReservationClueListFragment()
         fragment.arguments = args(status)
         return fragment
      }

      fun args(status: String) = Bundle().apply {
         putString(EXTRA_STATUS, status)
      }
   }
}
