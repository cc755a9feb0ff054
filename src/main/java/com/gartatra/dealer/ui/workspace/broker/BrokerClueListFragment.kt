/*
 * Shows broker clue records for one status string, loaded through the presenter, and lets the user
 * call a clue's mobile number, open its detail screen or allot it to a salesperson. The status is
 * read from the arguments on first creation and kept across recreation by the @State field.
 * onActivityCreated, onSituationData and pull-down each request the list with true, while pull-up
 * passes false. updateListView, completePullRefresh, the default-view methods and removeRecord are
 * the view callbacks of BrokerClueListContract.ClueListView, and removeRecord drops a single row
 * without reloading.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.broker.ClueRecord
import com.gartatra.dealer.mvp.MVPBaseFragment
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.util.ToastUtils

class BrokerClueListFragment : MVPBaseFragment<BrokerClueListContract.ClueListView, BrokerClueListPresenter>(), BrokerClueListContract.ClueListView{
    @State
    lateinit var mStatus: String

    companion object FACTORY {
        const val EXTRA_STATUS = "status"
        // *待提交*
        const val STATUS_PENDING_SUBMIT = "PENDING_SUBMIT"
        // *已转单*
        const val STATUS_TURN_INTO_ORDER = "TURN_INTO_ORDER"
        // 已分配
        const val STATUS_ALLOTED = "ALLOTED"
        // 已废止
        const val STATUS_ABOLISH = "ABOLISH"

        /**
         * Returns a fragment with its arguments set; createArgs builds only the Bundle.
         */
        fun newInstance(status: String): BrokerClueListFragment {
            return BrokerClueListFragment().apply {
                arguments = createArgs(status)
            }
        }
        /**
         * Stores the status under EXTRA_STATUS, the key onCreate reads back.
         */
        fun createArgs(status: String): Bundle {
            val args = Bundle()
            args.putString(EXTRA_STATUS, status)
            return args
        }
    }

    override fun createPresenter(): BrokerClueListPresenter {
        return BrokerClueListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_broker_clue_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read only when there is no saved state, so a restored mStatus is not
        // overwritten; missing arguments give an empty string, which RecomAdapter treats like any
        // unknown status.
        savedInstanceState ?: run {
            mStatus = arguments?.getString(EXTRA_STATUS, "") ?: ""
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // true asks for the list from its start, as pull-down does.
        mPresenter.loadClueList(mStatus, true)
    }

    /**
     * Reloads from the start whenever the base fragment calls this hook.
     */
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.loadClueList(mStatus, true)
    }

    override fun initViews() {
        // The adapter keeps this status for all of its binding, so it decides how every row is
        // drawn.
        recomAdapter = RecomAdapter(mStatus)
        recomAdapter.setOnItemClickListener(object: BaseAdapter.OnItemClickListener(requireView().findViewById<RecyclerView>(R.id.rcvDataList)){
            override fun onItemClick(view: View?, position: Int) {
                // A negative position is dropped before getItem is called with it.
                if(position < 0)
                    return
                val context = context ?: return
                val item = recomAdapter.getItem(position)
                when(view?.id){
                    R.id.btnCall -> {
                        Navigator.callPhone(context, item.mobile)
                    }
                    R.id.btnDelivery -> {
                        // A null sales list counts as size 0, so both null and empty show the
                        // toast that the store has no salespeople instead of an empty picker.
                        if(item.sales?.size ?: 0 > 0) {
                            showSalesManPickerView(item.id, item.sales)
                        }else{
                            ToastUtils.showToast("门店暂无销售员")
                        }
                    }
                    // The details button and the top info area lead to the same detail screen for
                    // the clue id.
                    R.id.btnToDetails, R.id.topInfo -> {
                        Navigator.startClueDetail(context, item.id)
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcvDataList).adapter = recomAdapter

        context?.let {
            // Dividers are also drawn at the header and footer, each divider_line_height pixels
            // tall.
            val dividerLine = DividerDecoration(it, LinearLayoutManager.VERTICAL, R.color.divider_line_color)
            dividerLine.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
            dividerLine.setFooterDividersEnabled(true)
            dividerLine.setHeaderDividersEnabled(true)
            requireView().findViewById<RecyclerView>(R.id.rcvDataList).addItemDecoration(dividerLine)
        }

        val prlContent = requireView().findViewById<PullToRefreshLayout>(R.id.prlContent)
        prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(view: PullToRefreshLayout?) {
                mPresenter.loadClueList(mStatus, true)
            }

            // false: the page after the last one loaded is appended.
            override fun onPullUpToRefresh(view: PullToRefreshLayout?) {
                mPresenter.loadClueList(mStatus, false)
            }
        })
    }

    /**
     * Ends the pull-to-refresh indicator for either direction.
     */
    override fun completePullRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.prlContent).completeRefresh()
    }

    /**
     * Pull-down clears before appending; otherwise records follow the rows already shown. Example:
     * 10 rows plus a pull-up of 10 gives 20, and a later pull-down of 10 gives 10 again.
     */
    override fun updateListView(records: List<ClueRecord>, isPullDown: Boolean) {
        if (isPullDown) {
            recomAdapter.clear()
        }
        recomAdapter.addCollection(records)
        recomAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the no-data image and text, moves the text to the top centre with side margins and a
     * top margin of dp_65. The layout params are cast to FrameLayout.LayoutParams, so tvData's
     * parent must be a FrameLayout or the cast throws.
     */
    override fun showDefaultView() {
        showNoDataView(R.mipmap.ic_promotion_records_default,
                "您暂时还没有经纪人线索")
        val marginH = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val marginT = resources.getDimensionPixelSize(R.dimen.dp_65)
        val tvLayoutParams = tvData.layoutParams as FrameLayout.LayoutParams
        tvLayoutParams.setMargins(marginH, marginT, marginH, 0)
        tvLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        hideContentView()
    }

    override fun hideDefaultView() {
        hideNoData()
        completeLoading()
    }

    /**
     * options1 is an index into salesList; choosing the third entry gives options1 = 2 and calls
     * allotClue with salesList[2].code. setSelectOptions(0) preselects the first salesperson, and
     * the click handler only calls this with a non-empty list.
     */
    override fun showSalesManPickerView(clueId: String, salesList: List<ClueRecord.SalesBean>) {
        //弹出选择器
        val pvCustomOptions = OptionsPickerBuilder(context,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    mPresenter.allotClue(clueId, salesList[options1].code)
                } )
                .setTitleText("选择分配销售员")
                .setTitleSize(15)
                .setContentTextSize(15)
                .setSubCalSize(14)
                .build<ClueRecord.SalesBean>()
        pvCustomOptions.setPicker(salesList)
        pvCustomOptions.setSelectOptions(0)
        pvCustomOptions.show()
    }

    /**
     * Removes the first record whose id matches and notifies just that index; return@run leaves
     * forEachIndexed right after the removal, so the loop does not continue over the changed list.
     * With no match nothing changes, and with duplicate ids only the first goes.
     */
    override fun removeRecord(clueId: String) {
        run {
            recomAdapter.dataSet.forEachIndexed { index, record ->
                if (record.id == clueId) {
                    recomAdapter.dataSet.removeAt(index)
                    recomAdapter.notifyItemRemoved(index)
                    return@run
                }
            }
        }
    }

    /**
     * Binds each ClueRecord row, choosing the allot button and salesperson text from the status
     * given at construction.
     */
    class RecomAdapter(private val status: String) : BaseAdapter<ClueRecord>() {
        override fun newViewHolder(itemView: View, viewType: Int): OrderViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_broker_recom_new
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val nameValue = holder.itemView.resources.getString(R.string.broker_recom_name, item.name)
            holder.itemView.findViewById<TextView>(R.id.name).text = nameValue
            holder.itemView.findViewById<TextView>(R.id.carName).text = "意向车型：${item.carSeriesName}"
            holder.itemView.findViewById<TextView>(R.id.contactInfo).text = "联系电话：${item.mobile}"
            // Every branch sets both the button visibility and the salesMan text, so a recycled
            // row keeps no stale value. PENDING_SUBMIT shows the allot button only when
            // isHigherCanAllot is true, and ALLOTED shows the assigned salesName. INVISIBLE hides
            // the button but keeps its space.
            when (status) {
                STATUS_PENDING_SUBMIT -> {
                    holder.itemView.findViewById<TextView>(R.id.salesMan).text = ""
                    if (item.isHigherCanAllot)
                        holder.itemView.findViewById<Button>(R.id.btnDelivery).visibility = View.VISIBLE
                    else
                        holder.itemView.findViewById<Button>(R.id.btnDelivery).visibility = View.INVISIBLE
                }
                STATUS_ALLOTED -> {
                    holder.itemView.findViewById<Button>(R.id.btnDelivery).visibility = View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.salesMan).text = "已分配${item.salesName}"
                }
                else -> {
                    holder.itemView.findViewById<Button>(R.id.btnDelivery).visibility = View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.salesMan).text = ""
                }
            }
            // All four click targets share the adapter's listener; the fragment's onItemClick
            // tells them apart by view id.
            holder.itemView.findViewById<Button>(R.id.btnCall).setOnClickListener(mOnItemClickListener)
            holder.itemView.findViewById<Button>(R.id.btnDelivery).setOnClickListener(mOnItemClickListener)
            holder.itemView.findViewById<Button>(R.id.btnToDetails).setOnClickListener(mOnItemClickListener)
            holder.itemView.findViewById<View>(R.id.topInfo).setOnClickListener(mOnItemClickListener)
        }
    }

    /**
     * Assigned in initViews; being lateinit, using it earlier throws.
     */
    private lateinit var recomAdapter: RecomAdapter
}
