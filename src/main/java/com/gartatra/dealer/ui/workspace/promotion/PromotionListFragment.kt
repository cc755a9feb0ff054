/*
 * Shows a paged, pull-to-refresh list of promotion records for one status string, and lets the
 * user open a record's detail, call its phone number or assign it to a salesperson. The status,
 * the page memo helper and the loaded records are @State fields, and onCreate builds fresh ones
 * only when there is no saved state. onActivityCreated hands the memo helper to the presenter and
 * asks for the first page. The presenter answers through updateRecordsListView,
 * completePullRefresh, showNoDataView and updateListViewDelivered. RecordAdapter renders each
 * record and sends clicks on four child views to one listener, which branches on the clicked
 * view's id.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.gartatra.dealer.bean.promotion.Record
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_promotion_list.*
import kotlinx.android.synthetic.main.item_promotion_record.view.*

class PromotionListFragment : MVPBaseFragment<PromotionListContract.View, PromotionListPresenter>(), PromotionListContract.View {

    // Built in initViews with mRecordList as its data set; the view callbacks all read and change
    // the list through this adapter.
    private lateinit var mRecordAdapter: RecordAdapter

    @State
    lateinit var mStatus: String

    @State
    lateinit var mPageMemoHelper: PageMemoHelper

    @State
    lateinit var mRecordList: ArrayList<Record>

    override fun createPresenter() = PromotionListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fresh values are made only on first creation; after a restore these lateinit fields must
        // already hold saved values, or reading them throws.
        if (savedInstanceState == null) {
            // A missing argument gives an empty status, which RecordAdapter handles in its else
            // branch.
            mStatus = arguments?.getString(EXTRA_STATUS) ?: ""
            mPageMemoHelper = PageMemoHelper()
            mRecordList = ArrayList()
        }
    }

    override fun getLayout() = R.layout.fragment_promotion_list

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The helper is handed over before the first loadRecords call below.
        mPresenter.setPageMemoHelper(mPageMemoHelper)
        // true asks for a reload from the start, the same flag pull-down uses, so
        // updateRecordsListView clears the list first.
        mPresenter.loadRecords(mStatus, true)
    }

    override fun initViews() {
        super.initViews()
        mRecordAdapter = RecordAdapter(mStatus).apply {
            setDataSet(mRecordList)
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvOrderList) {
                override fun onItemClick(v: View, position: Int) {
                    // -1 means the click did not map to a bound row.
                    if (position != -1) {//invalid
                        val record: Record = mRecordAdapter.getItem(position)
                        context?.let {
                            when (v.id) {
                                R.id.topInfo, R.id.btnToDetails -> {
                                    Navigator.toClueDetail(it, record.clueId)
                                }
                                R.id.btnDelivery -> {
                                    // A null sales list counts as size 0, so the toast is shown
                                    // instead of an empty picker.
                                    if ((record.sales?.size ?: 0) > 0) {
                                        showSalesManPickerView(record.clueId, record.sales)
                                    } else {
                                        ToastUtils.showToast("门店暂无销售员")
                                    }
                                }
                                R.id.btnCall -> {
                                    Navigator.toCall(it, record.userMobile)
                                }
                            }
                        }

                    }
                }
            })
        }
        rcvOrderList.adapter = mRecordAdapter
        if (context != null) {
            val mDividerDecoration = DividerDecoration(context!!, LinearLayoutManager.VERTICAL, R.color.divider_line_color).apply {
                setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
            }
            rcvOrderList.addItemDecoration(mDividerDecoration)
        }
        prlOrder.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.loadRecords(mStatus, true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.loadRecords(mStatus, false)
            }
        })

    }

    // Reloads from the start, like a pull-down.
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.loadRecords(mStatus, true)
    }

    override fun updateRecordsListView(list: List<Record>?, isPullDown: Boolean) {
        // Pull-down with 10 records clears and adds 10; pull-up adds after the old rows; a null
        // list adds nothing, but the adapter is still notified.
        if (isPullDown) mRecordAdapter.clear()
        list?.let {
            mRecordAdapter.addCollection(list)
        }
        mRecordAdapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        prlOrder.completeRefresh()
    }

    override fun showNoDataView() {
        // Places the empty-state text near the top, centred, with side margins, then hides the
        // content; the cast needs tvData's parent to be a FrameLayout.
        showNoDataView(R.mipmap.ic_promotion_records_default, "您暂时还没有推广线索")
        val margin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val top = resources.getDimensionPixelSize(R.dimen.dp_65)
        (tvData.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(margin, top, margin, 0)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        hideContentView()
    }

    override fun showSalesManPickerView(clueId: String, list: List<Record.SalesBean>) {
        // Only the first picker column is used: options1 indexes list, and that salesperson's code
        // is sent with the clue id.
        OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            mPresenter.allotSalesMan(clueId, list[options1].code)
        })
            .setTitleText("选择分配销售员")
            .setTitleSize(15)
            .setContentTextSize(15)
            .setSubCalSize(14)
            .build<Record.SalesBean>().apply {
                setPicker(list)
                // The picker opens on the first salesperson.
                setSelectOptions(0)
                show()
            }
    }

    // Removes only the first record whose clueId matches. With A, B, C and B matching, index 1 is
    // removed and notifyItemRemoved(1) runs. If nothing matches, the list is unchanged.
    override fun updateListViewDelivered(clueId: String) {
        var index = 0
        for (record in mRecordAdapter.dataSet) {
            if (record.clueId == clueId) {
                mRecordAdapter.dataSet.removeAt(index)
                mRecordAdapter.notifyItemRemoved(index)
                break
            }
            index++
        }
    }

    // The status is fixed when the adapter is built, so every row follows the same branch of the
    // when below.
    class RecordAdapter(private var status: String) : BaseAdapter<Record>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_promotion_record

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val record = getItem(position)
            with(holder.itemView) {
                ImageLoader.loadUrl(context, carImage, record.image)
                carInfo.text = "咨询车款：${record.carSeriesName}"
                guidePrice.text = "厂商指导价：${record.guidePrice}万"
                contactInfo.text = "联系电话：${record.userMobile}"
                // PENDING_SUBMIT shows the delivery button only for records with isHigherCanAllot.
                // ALLOTED shows the assigned salesperson's name. Any other status shows neither.
                // INVISIBLE keeps the button's space in the layout.
                when (status) {
                    "PENDING_SUBMIT" -> {
                        salesMan.text = ""
                        if (record.isHigherCanAllot) {
                            btnDelivery.visibility = View.VISIBLE
                        } else {
                            btnDelivery.visibility = View.INVISIBLE
                        }
                    }
                    "ALLOTED" -> {
                        btnDelivery.visibility = View.INVISIBLE
                        salesMan.text = "已分配${record.salesName}"
                    }
                    else -> {
                        salesMan.text = ""
                        btnDelivery.visibility = View.INVISIBLE
                    }
                }
                // The listener given to setOnItemClickListener is set again on every bind, so
                // onItemClick can branch on these four view ids.
                btnCall.setOnClickListener(mOnItemClickListener)
                btnDelivery.setOnClickListener(mOnItemClickListener)
                btnToDetails.setOnClickListener(mOnItemClickListener)
                topInfo.setOnClickListener(mOnItemClickListener)
            }
        }

    }

    companion object {
        /**
         * 标识：状态
         */
        const val EXTRA_STATUS = "status"

        /**
         * Passes the status as an argument, which onCreate reads back under EXTRA_STATUS.
         */
        fun newInstance(status: String): PromotionListFragment {
            val fragment = PromotionListFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_STATUS, status)
            }
            return fragment
        }

        /**
         * Builds the same argument bundle without creating the fragment.
         */
        fun args(status: String) = Bundle().apply {
            putString(EXTRA_STATUS, status)
        }
    }

}
