/*
 * Lets a dealer pick a car brand from a letter-grouped list, then a series from a drawer on the
 * end side, and then opens the style screen for that series. On create the presenter fills the
 * brand list. A brand tap asks the presenter for that brand's series, which arrive in
 * updateCarSeriesListView and appear when openCarSeriesView opens the drawer. A series tap stores
 * its index and closes the drawer, and only once the close has finished does a one-shot drawer
 * listener start SelectDealerCarStyleActivity. The index bar, the sticky headers and the row
 * dividers all depend on the brand list being grouped by first letter.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.indexbar.widget.IndexBar
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.baseui.widget.recyclerview.layoutmanager.FixedLinearLayoutManager
import com.gartatra.dealer.bean.CarBrandBean
import com.gartatra.dealer.bean.CarSeriesBean
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.DisplayUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.mvp.MVPActivity
import com.gartatra.dealer.mvp.MyTitleBarHelper
import com.gartatra.dealer.mvp.TitleBarHelper
import com.gartatra.dealer.mvp.statusbar.StatusBarModeHelper
import com.gartatra.dealer.ui.me.showcar.ShowCarOrdersActivity
import com.gartatra.dealer.ui.workspace.applyforcar.DealerCarPricingOrderListActivity
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class SelectDealerCarBrandActivity : MVPActivity<SelectDealerCarBrandContract.View, SelectDealerCarBrandPresenter>(),
        SelectDealerCarBrandContract.View {

    private lateinit var mBrandAdapter: BrandAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mSeriesAdapter: CarSeriesAdapter
    private lateinit var mSeriesTitleBarHelper: TitleBarHelper
    private lateinit var mTitleBarHelper: TitleBarHelper

    /**
     * Adapter position of the series tapped last, -1 until a tap; mDrawerListener reads it only
     * after the drawer has fully closed.
     */
    private var mSeriesIndex: Int = -1

    override fun createPresenter(): SelectDealerCarBrandPresenter = SelectDealerCarBrandPresenter()

    override fun getLayout() = R.layout.activity_select_dealer_car_brand

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setStatusBarTransparent(this, true)
        StatusBarModeHelper.setStatusBarMode(this, true)
        super.onCreate(savedInstanceState)

        // There are two title bars, one over the brand list (brandLayout) and one inside the
        // series drawer (seriesLayout), and each has its own back action.
        mTitleBarHelper = TitleBarHelper(findViewById<FrameLayout>(R.id.brandLayout))
        mTitleBarHelper.initTitleBar()
        mTitleBarHelper.title.text = "选择品牌"
        mTitleBarHelper.leftBar.setOnClickListener { onBackPressed() }
        mTitleBarHelper.rightBarButton.text = "申请记录"
        // The right button opens the list of earlier applications.
        mTitleBarHelper.rightBar.setOnClickListener({
            val intent = Intent(this, DealerCarPricingOrderListActivity::class.java)
            startActivity(intent)
        })

        mSeriesTitleBarHelper = MyTitleBarHelper(findViewById<FrameLayout>(R.id.seriesLayout))
        mSeriesTitleBarHelper.initTitleBar()
        mSeriesTitleBarHelper.title.text = "选择车系"
        // In the drawer the back arrow only closes the drawer, and the brand screen stays.
        mSeriesTitleBarHelper.leftBar.setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
        }

        // The layout manager is kept in a field because the index bar and its press callback
        // scroll the brand list through it.
        mLayoutManager = FixedLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvBrandList).layoutManager = mLayoutManager
        mBrandAdapter = BrandAdapter(this)
        mBrandAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(findViewById<RecyclerView>(R.id.rcvBrandList)) {
            override fun onItemClick(v: View, position: Int) {
                // A position of -1 is skipped so that getItem never gets it; otherwise the brand
                // id goes to the presenter, which answers through updateCarSeriesListView and
                // openCarSeriesView.
                if(position != -1) {
                    val carBrand = mBrandAdapter.getItem(position)
                    mPresenter.fetchCarSeries(carBrand.id)
                }
            }

        })
        findViewById<RecyclerView>(R.id.rcvBrandList).adapter = mBrandAdapter

        // sticky headers
        val stickyHeadersDecoration = StickyRecyclerHeadersDecoration(mBrandAdapter)
        // Headers come from BrandAdapter.getHeaderId, so each run of brands sharing a first letter
        // gets one pinned letter header.
        findViewById<RecyclerView>(R.id.rcvBrandList).addItemDecoration(stickyHeadersDecoration)

        // indexbar
        findViewById<IndexBar>(R.id.indexBar).setPressedShowTextView(findViewById(R.id.tvSideBarHint))
                .setNeedRealIndex(false).setLayoutManager(mLayoutManager)
        // The hint view shows the pressed letter while a finger is down and is hidden again when
        // the touch ends.
        findViewById<IndexBar>(R.id.indexBar).setOnIndexPressedListener(object : IndexBar.onIndexPressedListener {
            override fun onMotionEventEnd() {
                findViewById<TextView>(R.id.tvSideBarHint).visibility = View.GONE
            }

            override fun onIndexPressed(position: Int, text: String) {
                findViewById<TextView>(R.id.tvSideBarHint).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSideBarHint).setText(text)
                // findPosition gives the first brand with that letter, e.g. letters A, A, B, C and
                // "B" give 2; a letter with no brand gives -1 and the list stays where it is,
                // while offset 0 puts the found brand at the top.
                val index = mBrandAdapter.findPosition(text)
                if (index != -1) {
                    mLayoutManager.scrollToPositionWithOffset(index, 0)
                }
            }
        })

        mSeriesAdapter = CarSeriesAdapter()
        mSeriesAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(findViewById<RecyclerView>(R.id.rcvSeriesStyle)) {
            override fun onItemClick(view: View?, position: Int) {
                if(position != -1){
                    mSeriesIndex = position
                    // Removing before adding keeps exactly one registration, so two taps before
                    // the close ends start the style screen once; the listener is added only here,
                    // so other ways of closing the drawer open nothing.
                    findViewById<DrawerLayout>(R.id.drawerLayout).removeDrawerListener(mDrawerListener)
                    findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(mDrawerListener)
                    findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rcvSeriesStyle).adapter = mSeriesAdapter

        val divider = DividerDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.divider_dealer_car_series)
        divider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        findViewById<RecyclerView>(R.id.rcvSeriesStyle).addItemDecoration(divider)

        // Locked closed, the drawer can't be swiped open by the user, and it opens only through
        // openDrawer in openCarSeriesView.
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        mPresenter.fetchCarBrandList()
    }

    private val mDrawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerClosed(drawerView: View) {
            // The listener drops itself first, so a later close with no series tap launches
            // nothing.
            findViewById<DrawerLayout>(R.id.drawerLayout).removeDrawerListener(this)

            val series = mSeriesAdapter.getItem(mSeriesIndex)
            val intent = Intent(this@SelectDealerCarBrandActivity, SelectDealerCarStyleActivity::class.java)
            // The id of the chosen series is sent under the key brandId.
            intent.putExtra("brandId", series.id)
            startActivity(intent)
        }

        override fun onDrawerOpened(drawerView: View) {
        }
    }

    override fun updateCarBrandListView(list: List<CarBrandBean>) {
        // Brands are appended to what the adapter already holds, not swapped in, and the index bar
        // builds its letters from the same list.
        mBrandAdapter.addCollection(list)
        mBrandAdapter.notifyDataSetChanged()
        findViewById<IndexBar>(R.id.indexBar).setNeedRealIndex(false).setSourceDatas(list).invalidate()
    }

    override fun updateCarSeriesListView(list: List<CarSeriesBean>) {
        // The list is cleared first, so each brand tap replaces the drawer's series instead of
        // adding to them.
        mSeriesAdapter.clear()
        mSeriesAdapter.addCollection(list)
        mSeriesAdapter.notifyDataSetChanged()
    }

    override fun openCarSeriesView() {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END)
    }

    override fun closeCarSeriesView() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
    }

    override fun onBackPressed() {
        // Back closes an open series drawer first and leaves the screen only when the drawer is
        // shut.
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.END)) {
            closeCarSeriesView()
        } else {
            super.onBackPressed()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The show-car records join the build with their own area.
            R.id.ll_base_right_titlebar_container -> Navigator.ActivityNavigator.navigate(this, ShowCarOrdersActivity::class.java)
            else -> super.onClick(v)
        }
    }

    /**
     * Binds brand rows and the sticky letter headers; the letter array from resources fixes the
     * order used for header ids.
     */
    class BrandAdapter(context: Context) : BaseAdapter<CarBrandBean>(), StickyRecyclerHeadersAdapter<SectionHolder> {
        private val mFirstLetters = context.resources.getStringArray(R.array.first_letter_array)

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_car_brand_info
        }

        override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(view)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, i: Int) {
            val viewHolder: ViewHolder = oHolder as ViewHolder

            val brand = getItem(i)

            ImageLoader.loadUrl(viewHolder.itemView.context, viewHolder.itemView.findViewById<ImageView>(R.id.logo), brand.logo)
            viewHolder.itemView.findViewById<TextView>(R.id.name).text = brand.name

            // The divider under a row shows only when the next brand has the same first letter,
            // e.g. for A, A, B row 0 is visible, row 1 invisible (next is B) and row 2 invisible
            // as the last row, so no line sits above a section header.
            if (i + 1 < itemCount) {
                val current = brand.firstLetter
                val next = getItem(i + 1)!!.firstLetter
                if (current == next) {
                    viewHolder.itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
                } else {
                    viewHolder.itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
                }
            } else {
                viewHolder.itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            }

            viewHolder.itemView.setOnClickListener(mOnItemClickListener)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): SectionHolder {
            return createSectionHolder(parent)
        }

        override fun onBindHeaderViewHolder(holder: SectionHolder, position: Int) {
            bindSectionHolder(holder, position)
        }

        /**
         * The header id is the letter's index in mFirstLetters, so neighbouring brands with the
         * same letter share one header and a change of letter starts a new one.
         */
        override fun getHeaderId(position: Int): Long {
            val firstLetter = mDataSet[position].firstLetter
            return findSectionPosition(firstLetter)
        }

        private fun findSectionPosition(firstLetter: String): Long {
            var position = 0
            for (letter in mFirstLetters) {
                if (letter == firstLetter) {
                    return position.toLong()
                }
                position++
            }
            // A letter missing from the array gets the array's size, so every such brand shares
            // one header id.
            return position.toLong()
        }

        fun findPosition(firstLetter: String): Int {
            var position = 0
            // Returns the first index whose brand has firstLetter, scanning from the top.
            if (mDataSet != null) {
                for (brand in mDataSet) {
                    if (firstLetter == brand.firstLetter) {
                        break
                    }
                    ++position
                }
                // With no match the loop runs off the end; e.g. letters A, A, B, C and "D" leave
                // position at 4, which is not below itemCount 4, so -1 is returned.
                if (position >= itemCount) {
                    position = -1
                }
            } else {
                position = -1
            }
            return position
        }

        fun createSectionHolder(parent: ViewGroup): SectionHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_section_car_brand, parent, false)
            return SectionHolder(v)
        }

        fun bindSectionHolder(holder: SectionHolder, position: Int) {
            val textView = holder.itemView.findViewById<TextView>(R.id.letter)
            // The position comes from the sticky decoration as an item position, and the header
            // shows that item's letter.
            val carBrand = getItem(position)
            textView.text = carBrand.firstLetter
        }
    }

    /**
     * Series rows show only the name, and their clicks go to the listener set in onCreate, which
     * records the tapped position.
     */
    class CarSeriesAdapter : BaseAdapter<CarSeriesBean>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_dealer_car_series
        }

        override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return SeriesViewHolder(view)
        }

        override fun onBindViewHolder(oHolder: RecyclerView.ViewHolder, i: Int) {
            val viewHolder: SeriesViewHolder = oHolder as SeriesViewHolder

            val carSeries = getItem(i)
            viewHolder.carStyle.text = carSeries.name

            viewHolder.itemView.setOnClickListener(mOnItemClickListener)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * carStyle is looked up once when the holder is made, while brand rows look their views up
     * again on each bind.
     */
    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var carStyle: TextView = itemView.findViewById(R.id.carStyle)
    }
}
