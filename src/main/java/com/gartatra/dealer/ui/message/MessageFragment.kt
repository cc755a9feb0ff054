/*
 * Lists message groups in a RecyclerView with pull-down refresh. MessagePresenter fetches the
 * groups and returns them through updateMessageGroups, which replaces everything the adapter
 * holds. Tapping a row asks the presenter to clear that group's unread count and opens its thread
 * right away. The presenter fetches the list again once the clear succeeds.
 */
package com.gartatra.dealer.ui.message

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.MessageGroupBean
import com.gartatra.dealer.mvp.MVPTitleBarFragment
import com.gartatra.dealer.ui.Navigator
import com.hanter.xpulltorefresh.PullToRefreshLayout

/**
 * The home screen's message tab: a row per sender with its unread count and latest message; a row
 * opens the sender's thread.
 */
class MessageFragment : MVPTitleBarFragment<MessageContract.View, MessagePresenter>(), MessageContract.View {

    /**
     * One adapter is created with the fragment; initViews attaches it to the list.
     */
    private val adapter = MessageGroupAdapter()

    override fun getLayout() = R.layout.fragment_message

    override fun createPresenter() = MessagePresenter()

    override fun initViews() {
        setTitle("消息")
        val rcvMessageGroups = findViewById<RecyclerView>(R.id.rcvMessageGroups)
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvMessageGroups) {
            override fun onItemClick(itemView: View, position: Int) {
                // The click listener can report NO_POSITION, and getItem is never called with it.
                if (position == RecyclerView.NO_POSITION) return
                val group = adapter.getItem(position)
                // The clear request is sent without waiting for it, so the refetch it causes runs
                // while the thread screen is open.
                mPresenter.clearMessageCount(group.id)
                Navigator.openMessageThread(requireActivity(), group)
            }
        })
        rcvMessageGroups.adapter = adapter

        val refreshLayout = findViewById<PullToRefreshLayout>(R.id.prlMessages)
        // Only pull-down is enabled, because the groups arrive as one list; the pull-up callback
        // is empty.
        refreshLayout.setPullUpRefreshEnabled(false)
        refreshLayout.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchMessageGroups()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {}
        })
        // The first load starts only after the adapter and refresh listener are in place.
        mPresenter.fetchMessageGroups()
    }

    override fun updateMessageGroups(list: List<MessageGroupBean>) {
        // Clear, add, then notify the whole data set. For example, three old groups replaced by
        // two new ones leaves exactly two rows.
        adapter.clear()
        adapter.addCollection(list)
        adapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        // The layout is looked up at each call; if it is not found, nothing happens.
        findViewById<PullToRefreshLayout>(R.id.prlMessages)?.completeRefresh()
    }

    class MessageGroupAdapter : BaseAdapter<MessageGroupBean>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_message_group

        /**
         * The holder keeps no fields, since onBindViewHolder looks up its TextViews on the item
         * view at every bind.
         */
        override fun newViewHolder(view: View, viewType: Int) = object : RecyclerView.ViewHolder(view) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val group = getItem(position)
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tvName).text = group.name
            itemView.findViewById<TextView>(R.id.tvContent).text = group.content
            itemView.findViewById<TextView>(R.id.tvTime).text = group.time
            val tvUnreadCount = itemView.findViewById<TextView>(R.id.tvUnreadCount)
            tvUnreadCount.text = group.unreadCount.toString()
            // INVISIBLE, not GONE, keeps the badge's space, so rows keep one layout. A count of 0
            // or less hides the badge.
            tvUnreadCount.visibility = if (group.unreadCount > 0) View.VISIBLE else View.INVISIBLE
            // Every row shares the adapter's mOnItemClickListener, which initViews built with the
            // RecyclerView.
            itemView.setOnClickListener(mOnItemClickListener)
        }
    }
}
