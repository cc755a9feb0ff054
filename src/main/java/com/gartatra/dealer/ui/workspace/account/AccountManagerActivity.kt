/*
 * Shows a list of sales accounts in one of two modes, picked from an intent extra on first
 * creation: active accounts, with a create button and a title-bar link to the disabled list, or
 * disabled accounts. The presenter loads data through fetchOrderListByType and pushes results back
 * through the view callbacks such as updateRecordsListView and showNoDataView. A row button stores
 * the user id and a flag, then shows a confirmation dialog. On confirm, onAlertButtonClick hands
 * both to disableAccount. The list reloads from the start on every resume, on pull-down, in
 * onSituationData and in onAccountUpdate.
 */
package com.gartatra.dealer.ui.workspace.account

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evernote.android.state.State
import com.hanter.xpulltorefresh.PullToRefreshLayout
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.account.AccountItem
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import kotlinx.android.synthetic.main.activity_account_manager.*

class AccountManagerActivity : MVPTitleBarActivity<AccountManagerContract.View, AccountManagerPresenter>(), AppAlertDialog.OnButtonClickListener, AccountManagerContract.View {
    // Flag handed to disableAccount on confirm: true when the disable button was tapped, false for
    // the enable button. It is kept in @State so it survives recreation while the dialog is open.
    @State
    var mClickDisable = true

    // Selects the mode. It is read from the intent only on first creation; after that, the
    // restored @State value is used.
    @State
    var mDisable = false
    // A fresh instance is assigned in each onCreate and then given to the presenter.
    @State
    lateinit var mPageMemoHelper: PageMemoHelper
    // User id of the row whose button was tapped last. While it is null, confirming the dialog
    // sends nothing.
    @State
    var mClickUserId: String? = null
    // Given to the adapter as its data set; initViews replaces it with a new empty list on each
    // onCreate.
    @State
    lateinit var mRecordList: ArrayList<AccountItem>
    private lateinit var mOrderAdapter: OrderAdapter

    override fun createPresenter(): AccountManagerPresenter {
        return AccountManagerPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_account_manager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation, the intent is skipped so the restored @State value stands.
        if (savedInstanceState == null) {
            mDisable = intent.getBooleanExtra(EXTRA_ACCOUNT_DISABLE, false)
        }
        // Disabled mode has no create button and no right title text. onClick also ignores
        // title-bar clicks in this mode.
        if (mDisable) {
            setTitle("禁用账号")
            btnCreate.visibility = View.GONE
        } else {
            setTitle("销售管理")
            setRightTitleText("禁用账号")
        }

        initViews()

        mPageMemoHelper = PageMemoHelper()
        mPresenter.pageMemoHelper = mPageMemoHelper
    }

    override fun onResume() {
        super.onResume()

        // Passing true makes updateRecordsListView clear the rows first, so returning from another
        // screen shows fresh data rather than duplicates.
        mPresenter.fetchOrderListByType(mDisable, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_right_titlebar_container -> {
                if (!mDisable) {
                    // Opens a second instance of this same screen, in disabled mode.
                    val intent = Intent(this, AccountManagerActivity::class.java)
                    intent.putExtra(EXTRA_ACCOUNT_DISABLE, true)
                    startActivity(intent)
                }
            }
            R.id.btnCreate -> {
                Navigator.ActivityNavigator.startActivity(this, CreateMemberActivity::class.java)
            }
            else -> {
                super.onClick(v)
            }
        }
    }


    override fun onAlertButtonClick(dialog: AppAlertDialog?, v: View?) {
        // The dialog is dismissed first, whichever button was pressed.
        dialog?.dismissAllowingStateLoss()

        when (v?.id) {
            AppAlertDialog.BUTTON_ENTER -> {
                // A local copy lets the null check smart-cast the mutable property.
                val clickUserId = mClickUserId
                if (clickUserId != null) {
                    mPresenter.disableAccount(clickUserId, mClickDisable)
                }
            }
        }
    }


    private fun initViews() {
        mOrderAdapter = OrderAdapter(mDisable)
        mRecordList = ArrayList()
        mOrderAdapter.setDataSet(mRecordList)
        mOrderAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvDataList) {
            override fun onItemClick(view: View, position: Int) {
                // Position -1 is ignored, so no item is looked up for it.
                if (position != -1) {
                    val accountItem = mOrderAdapter.getItem(position)
                    mClickUserId = accountItem.dealerUserId
                    // Both row buttons share this listener, so the view id tells which action was
                    // asked for.
                    when (view.id) {
                        R.id.enableAccount -> {
                            // false means re-enable; the flag is passed as-is to disableAccount
                            // when the user confirms.
                            mClickDisable = false
                            val alertDialog = AppAlertDialog.newInstance("提示", "确定启用该账号？启用后该账号可重新登录！")
                            alertDialog.setContentGravity(Gravity.START or Gravity.TOP)
                            alertDialog.show(supportFragmentManager, null)
                        }
                        R.id.disableAccount -> {
                            mClickDisable = true
                            val alertDialog = AppAlertDialog.newInstance("提示", "账号禁用后，销售账号将无法再登录，请确认该销售的业务已移交完成！")
                            alertDialog.setContentGravity(Gravity.START or Gravity.TOP)
                            alertDialog.show(supportFragmentManager, null)
                        }
                    }
                }
            }
        })
        rcvDataList.adapter = mOrderAdapter

        val itemDecoration = DividerDecoration(this, 1, R.color.divider_line_color)
        itemDecoration.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        rcvDataList.addItemDecoration(itemDecoration)

        // Pull-down reloads from the start and pull-up appends. Because pull-up is switched off
        // below, only the pull-down path runs from the gesture.
        prlContent.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchOrderListByType(mDisable, true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {
                mPresenter.fetchOrderListByType(mDisable, false)
            }
        })
        prlContent.setPullUpRefreshEnabled(false)
    }

    override fun onSituationData() {
        super.onSituationData()

        mPresenter.fetchOrderListByType(mDisable, true)
    }

    override fun updateRecordsListView(list: List<AccountItem>?, isPullDown: Boolean) {
        // With 10 rows shown, a pull-down result of 5 leaves 5 rows, while an append of 5 gives
        // 15.
        if (isPullDown) {
            mOrderAdapter.clear()
        }

        // A null list leaves the current rows in place, but the adapter is still notified.
        if (list != null) {
            mOrderAdapter.addCollection(list)
        }

        mOrderAdapter.notifyDataSetChanged()
    }

    override fun completePullRefresh() {
        prlContent.completeRefresh()
    }

    override fun showListView() {
        prlContent.visibility = View.VISIBLE
    }

    override fun hideListView() {
        // INVISIBLE keeps the list's layout space, unlike GONE used for the placeholder.
        prlContent.visibility = View.INVISIBLE
    }

    override fun showNoDataView() {
        tvPlaceHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_reservation_default_holder, 0, 0)
        tvPlaceHolder.text = "您暂时还没有销售"
        tvPlaceHolder.visibility = View.VISIBLE
    }

    override fun hideNoDataView() {
        tvPlaceHolder.visibility = View.GONE
    }

    // Reloads from the start, the same as a pull-down.
    override fun onAccountUpdate() {
        mPresenter.fetchOrderListByType(mDisable, true)
    }

    // The disable flag is fixed at construction and decides which button and which date each row
    // shows.
    class OrderAdapter(private val disable: Boolean) : BaseAdapter<AccountItem>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_account_manager
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder = ViewHolder(itemView)

            // Button visibility is set once per view holder at creation, since the mode never
            // changes for this adapter.
            if (disable) {
                viewHolder.itemView.findViewById<Button>(R.id.disableAccount).visibility = View.GONE
                viewHolder.itemView.findViewById<Button>(R.id.enableAccount).visibility = View.VISIBLE
            } else {
                viewHolder.itemView.findViewById<Button>(R.id.disableAccount).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<Button>(R.id.enableAccount).visibility = View.GONE
            }

            return viewHolder
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because newViewHolder always builds this ViewHolder type.
            val viewHolder = oHolder as ViewHolder
            val item = getItem(position)

            viewHolder.itemView.findViewById<TextView>(R.id.name).text = "姓名：" + item.name
            viewHolder.itemView.findViewById<TextView>(R.id.contactInfo).text = "联系方式：" + item.contact

            // Disabled rows show the lock time and active rows show the creation time.
            if (disable) {
                viewHolder.itemView.findViewById<TextView>(R.id.datetime).text = "禁用时间：" + item.dateLocked
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.datetime).text = "创建时间：" + item.dateCreated
            }

            // Both buttons get the listener set on the adapter, which the activity supplies in
            // initViews.
            viewHolder.itemView.findViewById<Button>(R.id.disableAccount).setOnClickListener(mOnItemClickListener)  //disableAccount
            viewHolder.itemView.findViewById<Button>(R.id.enableAccount).setOnClickListener(mOnItemClickListener)
        }
    }

    companion object {
        /**
         * Intent extra key; true opens the screen as the disabled-account list.
         */
        const val EXTRA_ACCOUNT_DISABLE = "accountDisable"
    }
}
