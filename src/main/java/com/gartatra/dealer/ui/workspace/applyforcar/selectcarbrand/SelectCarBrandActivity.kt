/*
 * Shows car brands as a vertical list grouped by first letter, with sticky letter headers and a
 * side index bar for jumping between letters. The navigation type read from the intent decides
 * where a tapped brand leads; every tap first stores the brand id in the shared CarAuditInfo
 * singleton. The presenter loads the brands and hands them back through updateCarBrandListView,
 * which fills both the adapter and the index bar. In model mode the tap goes through the presenter
 * instead of navigating, and navigation happens only if the presenter calls navToShowCarModel.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.indexbar.widget.IndexBar
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.layoutmanager.FixedLinearLayoutManager
import com.gartatra.dealer.bean.CarAuditInfo
import com.gartatra.dealer.bean.CarBrandBean
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.me.showcar.ShowCarOrdersActivity
import com.gartatra.dealer.util.ImageLoader
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.activity_select_car_brand.*

class SelectCarBrandActivity : MVPTitleBarActivity<SelectCarBrandContract.View, SelectCarBrandPresenter>(), SelectCarBrandContract.View {

    // Each navigation type picks one branch of the item click handler. The last number passed to
    // navToCarSeries differs by type.
    companion object {
        const val EXTRA_NAV_TYPE = "navType"
        const val NAV_TYPE_BROKER_CLUE = 0
        const val NAV_TYPE_CHANGE_CAR_PROMOTION = 1
        const val NAV_TYPE_CHANGE_CAR_RESERVATION = 3
        const val NAV_TYPE_MODEL = 4
        const val NAV_TYPE_RESERVATION = 5
        const val NAV_TYPE_SERIES = 6
        const val NAV_TYPE_SHOW_CAR = 7
    }

    // These @State fields are meant to survive recreation, which is why onCreate reads the intent
    // only on first creation.
    @State var mNavType: Int = 0
    @State var mRelationType: Int = 0
    @State var mRelationId: String? = null

    private lateinit var mBrandAdapter: BrandAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun createPresenter() = SelectCarBrandPresenter()

    override fun getLayout() = R.layout.activity_select_car_brand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the intent is skipped, and these fields are left to be restored from the
        // saved bundle.
        if (null == savedInstanceState) {
            // An intent without this extra falls back to broker-clue mode.
            mNavType = intent.getIntExtra(EXTRA_NAV_TYPE, NAV_TYPE_BROKER_CLUE)
            // Relation type and id are read only in reservation mode. Otherwise they stay 0 and
            // null, and only the reservation branch passes them on.
            if (mNavType == NAV_TYPE_RESERVATION) {
                mRelationType = intent.getIntExtra("relationType", 0)
                mRelationId = intent.getStringExtra("relationId")
            }
        }

        setTitle(R.string.select_car_brand)

        // This one layout manager is shared by the list, the index bar and the index listener's
        // scroll call, so it has to exist before those are set up.
        mLayoutManager = FixedLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvBrandList.layoutManager = mLayoutManager
        mBrandAdapter = BrandAdapter(this)
        mBrandAdapter.setOnItemClickListener(object :
            BaseAdapter.OnItemClickListener(rcvBrandList) {
            override fun onItemClick(v: View, position: Int) {
                // Clicks whose view no longer maps to an adapter position are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val carBrandBean = mBrandAdapter.getItem(position)
                    // The brand id is written to the singleton before the branch runs, whatever
                    // the navigation type.
                    CarAuditInfo.getInstance().brandId = carBrandBean.id
                    when (mNavType) {
                        NAV_TYPE_BROKER_CLUE -> Navigator.navToClueCarSeries(this@SelectCarBrandActivity, carBrandBean.id)
                        NAV_TYPE_SERIES -> Navigator.navToCarSeries(this@SelectCarBrandActivity, carBrandBean.id, 5)
                        NAV_TYPE_CHANGE_CAR_PROMOTION -> Navigator.navToCarSeries(
                            this@SelectCarBrandActivity,
                            carBrandBean.id
                        )
                        NAV_TYPE_CHANGE_CAR_RESERVATION -> Navigator.navToCarSeries(this@SelectCarBrandActivity, carBrandBean.id, 2)
                        NAV_TYPE_SHOW_CAR -> Navigator.navToCarSeries(this@SelectCarBrandActivity, carBrandBean.id, 6)
                        NAV_TYPE_MODEL -> {
                            // Model mode does not navigate directly. The presenter's check leads
                            // to navToShowCarModel, which opens the series screen with 3.
                            mPresenter.checkApplyShowCarNum(carBrandBean.id)
                        }
                        NAV_TYPE_RESERVATION -> Navigator.navToCarSeries(
                            this@SelectCarBrandActivity,
                            carBrandBean.id,
                            0,
                            mRelationType,
                            mRelationId
                        )
                    }
                }
            }
        })
        rcvBrandList.adapter = mBrandAdapter

        // The decoration asks getHeaderId for each row, and consecutive rows with the same id
        // share one sticky header.
        val headersDecoration = StickyRecyclerHeadersDecoration(mBrandAdapter)
        rcvBrandList.addItemDecoration(headersDecoration)

        // While a letter is pressed, it is echoed in tvSideBarHint. The listener below shows the
        // hint on press and hides it when the touch ends.
        indexBar.setPressedShowTextView(tvSideBarHint)
            .setNeedRealIndex(false)
            .layoutManager = mLayoutManager
        indexBar.setOnIndexPressedListener(object : IndexBar.onIndexPressedListener {
            override fun onIndexPressed(index: Int, text: String) {
                tvSideBarHint.visibility = View.VISIBLE
                tvSideBarHint.text = text
                // Pressing "B" scrolls the first brand starting with B to the top. If no brand has
                // that letter, -1 comes back and the list stays put.
                val position = mBrandAdapter.findSectionPosition(text)
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }

            override fun onMotionEventEnd() {
                tvSideBarHint.visibility = View.GONE
            }
        })

        // Model mode also gets an "application records" title action, handled in onClick.
        mPresenter.fetchCarBrandList(mNavType)
        if (mNavType == NAV_TYPE_MODEL) {
            setRightTitleText("申请记录")
        }
    }

    override fun onSituationData() {
        super.onSituationData()
        // The brand list is requested again with the same navigation type.
        mPresenter.fetchCarBrandList(mNavType)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The show-car records join the build with their own area.
            R.id.ll_base_right_titlebar_container -> Navigator.startActivity(this, ShowCarOrdersActivity::class.java)
            else -> super.onClick(v)
        }
    }

    override fun updateCarBrandListView(list: List<CarBrandBean>) {
        // The same list feeds the adapter and the index bar, so the letters and the rows come from
        // one source.
        mBrandAdapter.addCollection(list)
        mBrandAdapter.notifyDataSetChanged()
        indexBar.setNeedRealIndex(false)
            .setSourceDatas(list)
            .invalidate()
    }

    override fun navToShowCarModel(brandId: String) {
        Navigator.navToCarSeries(this, brandId, 3)
    }

    // Adapter for brand rows and their letter headers. It also does the letter-to-position lookup
    // used by the index bar.
    internal class BrandAdapter(context: Context) : BaseAdapter<CarBrandBean>(),
        StickyRecyclerHeadersAdapter<SectionHolder> {

        /**
         * The order of this array sets the header ids, one per letter.
         */
        private val mFirstLetters: Array<String> =
            context.resources.getStringArray(R.array.first_letter_array)

        override fun getItemLayoutId(viewType: Int) = R.layout.item_car_brand_info

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = oHolder as ViewHolder
            val carBrandBean = getItem(position)
            ImageLoader.loadUrl(
                holder.itemView.context,
                holder.itemView.findViewById<ImageView>(R.id.logo),
                carBrandBean.logo
            )
            holder.itemView.findViewById<TextView>(R.id.name).text = carBrandBean.name

            // The divider shows only when the next brand has the same letter, so a section's last
            // row and the list's last row have none. For letters A, A, B the dividers are visible,
            // invisible, invisible.
            if (position + 1 < itemCount) {
                if (carBrandBean.firstLetter == getItem(position + 1).firstLetter) {
                    holder.itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
                }
            } else {
                holder.itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            }

            // The shared click listener is attached again on every bind.
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }

        /**
         * Equal letters give equal ids, so the data must keep each letter's brands next to each
         * other to get one header per letter.
         */
        override fun getHeaderId(position: Int): Long {
            val data = mDataSet[position]
            val firstLetter = data.firstLetter
            return findPosition(firstLetter)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): SectionHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_section_car_brand, parent, false)
            return SectionHolder(itemView)
        }

        /**
         * The header text is the letter of the brand at the position the decoration passes in.
         */
        override fun onBindHeaderViewHolder(holder: SectionHolder, position: Int) {
            val carBrandBean = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.letter).text = carBrandBean.firstLetter
        }

        /**
         * A linear scan that returns the first index whose letter matches. With no match the loop
         * runs off the end and the index is turned into -1. For letters A, B, B, "B" gives 1 and
         * "C" gives 3, which becomes -1.
         */
        fun findSectionPosition(firstLetter: String): Int {
            if (null == mDataSet)
                return -1
            var position = 0
            for (data in mDataSet) {
                if (firstLetter == data.firstLetter) {
                    break
                }
                ++position
            }
            if (position >= itemCount) {
                position = -1
            }
            return position
        }

        // Letters missing from the index list all get the id after the last listed letter.
        private fun findPosition(firstLetter: String): Long {
            // The id is the letter's index in the array. For an array of A, B, C, the letter "B"
            // gives 1 and an unlisted letter gives 3.
            var index = 0
            for (letter in mFirstLetters) {
                if (letter == firstLetter) {
                    return index.toLong()
                }
                ++index
            }
            return index.toLong()
        }
    }

    internal class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    internal class SectionHolder(view: View) : RecyclerView.ViewHolder(view)
}
