/*
 * Shows the message timeline for one message group. The group id, avatar, name and detail type
 * come from the launch intent on a fresh start or from the saved state after recreation. The
 * presenter fetches records for that group: pull-down reloads the first page and pull-up loads
 * more. It answers through updateSingleUserMsgListView, which fills MessageAdapter, and through
 * completePullRefresh, which stops the refresh indicator. The process button opens a detail screen
 * chosen by the first record's own type.
 */
package com.gartatra.dealer.ui.message

import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.UserMessageListBean
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.ImageLoader

/**
 * desc :  一个用户的单独消息
 */

class SingleUserMessageActivity : MVPTitleBarActivity<SingleUserMessageContract.View, SingleUserMessagePresenter>(), SingleUserMessageContract.View {

    override fun createPresenter() = SingleUserMessagePresenter()

    override fun getLayout() = R.layout.activity_single_user_message

    private lateinit var msgGroupId: String
    private var userAvatar: String? = null
    private var userName: String? = null
    /**
     * Defaults to 1 when the intent lacks the extra. On restore, the value saved in
     * onSaveInstanceState is read back.
     */
    private var detailType: Int = 0

    private var adapter: MessageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh launch, so the values come from the intent. Otherwise they
        // come from the state written by onSaveInstanceState.
        if (savedInstanceState == null) {
            msgGroupId = intent.getStringExtra(EXTRA_MSG_GROUP_ID)
            userAvatar = intent.getStringExtra(EXTRA_MSG_USER_AVATAR)
            userName = intent.getStringExtra(EXTRA_MSG_USER_NAME)
            detailType = intent.getIntExtra(EXTRA_MSG_DETAIL_TYPE, 1)
        }else{
            msgGroupId = savedInstanceState.getString(EXTRA_MSG_GROUP_ID)
            userAvatar = savedInstanceState.getString(EXTRA_MSG_USER_AVATAR)
            userName = savedInstanceState.getString(EXTRA_MSG_USER_NAME)
            detailType = savedInstanceState.getInt(EXTRA_MSG_DETAIL_TYPE)
        }

        // Must run after the fields above are set, because it reads userAvatar, userName and
        // detailType.
        updateTitleBar()

        // The adapter must exist before the first fetch, because the view callbacks dereference it
        // with !!.
        adapter = MessageAdapter()
        findViewById<RecyclerView>(R.id.rcvMessages).adapter = adapter
        findViewById<View>(R.id.btnProcess).setOnClickListener(this)

        val refreshLayout = findViewById<PullToRefreshLayout>(R.id.prlContent)
        refreshLayout.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override
            fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                // true makes updateSingleUserMsgListView clear the list before adding records, and
                // false appends to the current ones.
                mPresenter.fetchSingleUserMessages(msgGroupId, true)
            }

            override
            fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchSingleUserMessages(msgGroupId, false)
            }
        })


        mPresenter.fetchSingleUserMessages(msgGroupId, true)
    }

    private fun updateTitleBar(){
        setCustomTitleView(R.layout.title_single_user_messages)
        val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
        val tvName = findViewById<TextView>(R.id.tvCustomTitle)

        // The avatar URL is loaded first. Detail types 3, 4 and 5 then load a bundled icon into
        // the same view. For example, detailType 4 ends with the delivery order icon.
        ImageLoader.loadUrl(this, ivAvatar, userAvatar)
        // Some detail types show a fixed icon instead of the user's avatar
        when(detailType){
            3 ->{
                ImageLoader.loadResource(this, ivAvatar, R.mipmap.ic_msg_store_car_new)
            }
            5 ->{
                ImageLoader.loadResource(this, ivAvatar, R.mipmap.ic_msg_show_car)
            }
            4 ->{
                ImageLoader.loadResource(this, ivAvatar, R.mipmap.ic_delivery_car_order_msg)
            }
            else -> {
                ImageLoader.loadUrl(this, ivAvatar, userAvatar)
            }
        }
        tvName.text = userName
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnProcess -> {
                // The button acts only on the first item. Its detailType is the item's String
                // field, not this activity's Int. An empty list leaves nothing to act on.
                val bean = if (adapter!!.itemCount > 0) adapter!!.getItem(0) else return
                // Types "1", "2", "4" and "5" open their detail screen with the item's detailId.
                // "3" and any other value do nothing.
                when(bean?.detailType){
                    "1" -> Navigator.openOrderDetail(this, bean.detailId)
                    "2" -> Navigator.openSaleDetail(this, bean.detailId)
                    "3" -> {} // nothing.
                    "4" -> Navigator.openDeliveryOrderDetail(this, bean.detailId)
                    "5" -> Navigator.openShowCarDetail(this, bean.detailId)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onBackPressed() {
        // Goes up to the parent activity instead of just finishing this one.
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun onSituationData() {
        super.onSituationData()
        // Reloads from the first page, so the list is replaced rather than appended to.
        mPresenter.fetchSingleUserMessages(msgGroupId, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones onCreate reads back when the bundle is not null.
        outState.putString(EXTRA_MSG_GROUP_ID, msgGroupId)
        outState.putString(EXTRA_MSG_USER_AVATAR, userAvatar)
        outState.putString(EXTRA_MSG_USER_NAME, userName)
        outState.putInt(EXTRA_MSG_DETAIL_TYPE, detailType)
        super.onSaveInstanceState(outState)
    }

    override fun completePullRefresh() {
        // Called by the presenter to end both pull-down and pull-up refresh animations.
        findViewById<PullToRefreshLayout>(R.id.prlContent).completeRefresh()
    }

    override fun updateSingleUserMsgListView(list: List<UserMessageListBean.RecordsBean>?, isPullDown: Boolean) {
        if(isPullDown)
            // A pull-down clears the list even when list is null, so a null first page leaves it
            // empty. A pull-up of 10 records adds them after the existing ones.
            adapter!!.clear()
        list?.let { adapter!!.addCollection(it) }
        adapter!!.notifyDataSetChanged()
    }

    companion object {
        const val EXTRA_MSG_GROUP_ID = "msgGroupId"
        const val EXTRA_MSG_USER_NAME = "msgUserName"
        const val EXTRA_MSG_USER_AVATAR = "msgUserAvatar"
        const val EXTRA_MSG_DETAIL_TYPE = "msgDetailType"
    }



    /**
     * Binds each record's time and content, and sets the timeline connector lines above and below
     * each row.
     */
    class MessageAdapter : BaseAdapter<UserMessageListBean.RecordsBean>(){
        override fun getItemLayoutId(viewType: Int) = R.layout.item_single_user_message

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = oHolder as ViewHolder
            val bean = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.datetime).text = bean.time
            holder.itemView.findViewById<TextView>(R.id.message).text = bean.content

            // The first check wins. With one item, position 0 is both first and last, but it takes
            // this branch, so its bottom line stays visible.
            if(isFirst(position)) {
                holder.itemView.findViewById<View>(R.id.timeLineTop).visibility = View.INVISIBLE
                holder.itemView.findViewById<View>(R.id.timeLineBottom).visibility = View.VISIBLE
            } else if (isLast(position)){
                holder.itemView.findViewById<View>(R.id.timeLineTop).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.timeLineBottom).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<View>(R.id.timeLineTop).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.timeLineBottom).visibility = View.VISIBLE
            }
        }

        private fun isFirst(position: Int): Boolean{
            return position == 0
        }

        private fun isLast(position: Int): Boolean{
            // With itemCount 3, position 2 gives 3 == 3, so it counts as last.
            return itemCount == position + 1
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    }

}
