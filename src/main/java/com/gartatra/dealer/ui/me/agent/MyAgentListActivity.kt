/*
 * Shows the user's agents in a pull-to-refresh list and opens an agent's sales screen when a row
 * is tapped. The presenter is asked for data on create, on onSituationData and on each pull
 * gesture, and answers through the View callbacks below. The isPullDown flag it passes back
 * decides whether the adapter is emptied before new records are appended. An empty result hides
 * the content and shows a placeholder pinned near the top.
 */
package com.gartatra.dealer.ui.me.agent

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.CircleImageView
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.agent.MyAgents
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.OrderViewHolder
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_my_agent_list.*

class MyAgentListActivity : MVPTitleBarActivity<MyAgentListContract.View, MyAgentListPresenter>(), MyAgentListContract.View {

    // Created in setupListViews, which onCreate runs before the first fetch, so presenter
    // callbacks find it initialized.
    private lateinit var mAgentAdapter: AgentAdapter

    override fun createPresenter(): MyAgentListPresenter = MyAgentListPresenter()

    override fun getLayout() = R.layout.activity_my_agent_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的代理商")
        setupListViews()
        // Passing true means updateListView clears the adapter first, so this load replaces any
        // rows rather than adding to them.
        mPresenter.fetchDataList(true)
    }

    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchDataList(true)
    }

    private fun setupListViews() {
        mAgentAdapter = AgentAdapter()
        mAgentAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvDataList) {
            override fun onItemClick(v: View?, position: Int) {
                // Negative positions are ignored, so a click that cannot be mapped to a row starts
                // nothing.
                if (position >= 0) {
                    val intent = Intent(this@MyAgentListActivity, MyAgentSalesActivity::class.java)
                    // The agent's dealerId, not any other id, is sent under the key "agentId".
                    intent.putExtra("agentId", mAgentAdapter.getItem(position).dealerId)
                    startActivity(intent)
                }
            }
        })
        rcvDataList.adapter = mAgentAdapter
        val divider = DividerDecoration(this, 1, R.color.divider_line_color)
        // The height from the dimension resource is set after construction, in addition to the
        // value 1 given to the constructor.
        divider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvDataList.addItemDecoration(divider)
        // Pull-down refetches with true so the list is replaced, while pull-up fetches with false
        // so the new records are appended below the current ones.
        prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(view: PullToRefreshLayout?) {
                mPresenter.fetchDataList(true)
            }

            override fun onPullUpToRefresh(view: PullToRefreshLayout?) {
                mPresenter.fetchDataList(false)
            }
        })
    }

    override fun completePullRefresh() {
        prlContent.completeRefresh()
    }

    override fun updateListView(records: List<MyAgents.MyAgent>, isPullDown: Boolean) {
        // For example, 10 rows plus a pull-up reply of 5 gives 15 rows, while a pull-down reply of
        // 5 leaves 5 rows.
        if (isPullDown) mAgentAdapter.clear()
        mAgentAdapter.addCollection(records)
        mAgentAdapter.notifyDataSetChanged()
    }

    override fun showDefaultView() {
        showNoDataView(R.mipmap.ic_reservation_default_holder, "您暂时还没有代理商")
        val l = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        val t = resources.getDimensionPixelSize(R.dimen.dp_65)
        // The cast requires tvData's parent to be a FrameLayout and throws ClassCastException
        // otherwise, and the margins are set after showNoDataView has run.
        val params = tvData.layoutParams as FrameLayout.LayoutParams
        params.setMargins(l, t, l, 0)
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        hideContentView()
    }

    override fun hideDefaultView() {
        hideNoData()
        completeLoading()
    }

    class AgentAdapter : BaseAdapter<MyAgents.MyAgent>() {

        override fun getItemLayoutId(viewType: Int) = R.layout.item_broker_agent_member

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = OrderViewHolder(itemView)

        /**
         * Each bind looks the row's views up by id again and gives the row the adapter's shared
         * click listener.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.name).text = item.leadName
            ImageLoader.loadCircle(holder.itemView.context, item.headImage, holder.itemView.findViewById<CircleImageView>(R.id.avatar))
            holder.itemView.findViewById<TextView>(R.id.phone).text = item.mobile
            holder.itemView.findViewById<TextView>(R.id.datetime).text = "发展日期：${item.dateInfo}"
            holder.itemView.findViewById<TextView>(R.id.salesCount).text = "销量：${item.salesVolume}辆 >"
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

}
