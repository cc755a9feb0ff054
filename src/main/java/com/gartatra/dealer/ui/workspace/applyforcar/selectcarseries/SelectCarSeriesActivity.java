/*
 * Two-step picker for one brand. The main list shows the brand's series, and tapping a series
 * fetches its styles, which open in a drawer on the end edge. The brand id survives recreation
 * through the saved-state bundle and is fetched in onCreate and again in onSituationData.
 * selectedSeriesIndex ties the two lists together: it is set when a series is tapped and read when
 * a style is tapped, so the pair can be copied into the shared CarAuditInfo instance. Once the
 * drawer has been closed, it is locked and can be reopened only from code.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarseries;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter;
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration;
import com.gartatra.dealer.bean.CarAuditInfo;
import com.gartatra.dealer.bean.CarSeriesBean;
import com.gartatra.dealer.bean.CarSeriesStyleBean;
import com.gartatra.dealer.mvp.MVPTitleBarActivity;
import com.gartatra.dealer.util.ImageLoader;

import java.util.List;

public class SelectCarSeriesActivity extends MVPTitleBarActivity<SelectCarSeriesContract.View, SelectCarSeriesPresenter> implements
        SelectCarSeriesContract.View {

    RecyclerView seriesList;

    RecyclerView styleList;

    /**
     * Holds the style drawer on the END side; the listener set in initViews changes its lock mode
     * and the screen title.
     */
    DrawerLayout drawerLayout;

    /**
     * Brand whose series are listed; it comes from the intent extra "brandId" on first start and
     * from the saved bundle after recreation.
     */
    private String brandId;

    private SeriesAdapter seriesAdapter;

    private StyleAdapter styleAdapter;

    /**
     * Position in seriesAdapter of the last tapped series, or -1 before any tap; a style tap is
     * ignored while it is -1.
     */
    private int selectedSeriesIndex = -1;

    @Override
    public SelectCarSeriesPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_car_series;
    }

    public SelectCarSeriesPresenter buildPresenter() {
        return new SelectCarSeriesPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start; after recreation the id comes from
        // onSaveInstanceState. A missing extra leaves brandId null, and that null is still passed
        // to the fetch.
        if (savedInstanceState == null) {
            brandId = getIntent().getStringExtra("brandId");
        } else {
            brandId = savedInstanceState.getString("brandId");
        }
        // initViews comes before the fetch because both view callbacks use the adapters it
        // creates.
        initViews();
        mPresenter.fetchSeriesList(brandId);
    }

    private void initViews() {
        setTitle("选择车系");
        seriesList = (RecyclerView) findViewById(R.id.seriesList);
        styleList = (RecyclerView) findViewById(R.id.styleList);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        seriesAdapter = new SeriesAdapter();
        seriesAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(seriesList) {
            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {
                    // The index is saved before the fetch so that a later style tap knows which
                    // series its list belongs to.
                    selectedSeriesIndex = position;
                    // Styles for this series are shown when showSeriesStyleListView is called.
                    mPresenter.fetchSeriesStyleList(seriesAdapter.getItem(position).getId());
                }
            }
        });
        seriesList.setAdapter(seriesAdapter);
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color
                .divider_line_color);
        divider.setHeight(getResources().getDimensionPixelSize(R.dimen.divider_line_height));
        seriesList.addItemDecoration(divider);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                setTitle("选择款式详情");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                setTitle("选择车系");
                // Locking it closed after each close stops the user from swiping the drawer open;
                // DrawerLayout still lets openDrawer in showSeriesStyleListView open it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        styleAdapter = new StyleAdapter();
        styleList.setAdapter(styleAdapter);

        styleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(styleList) {
            @Override
            public void onItemClick(View view, int position) {
                // Both checks are needed because the tap uses two lists: the style row from
                // styleAdapter and the last chosen series from seriesAdapter.
                if (position != -1 && selectedSeriesIndex != -1) {
                    CarSeriesStyleBean carSeriesStyleBean = styleAdapter.getItem(position);
                    CarSeriesBean carSeriesBean = seriesAdapter.getItem(selectedSeriesIndex);
                    // The tap only records the pair in the singleton; it neither closes the drawer
                    // nor leaves the screen.
                    CarAuditInfo.getInstance().copyCarStyle(carSeriesBean, carSeriesStyleBean);
                }
            }
        });
        DividerDecoration divider2 = new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color
                .divider_line_color);
        divider2.setHeight(getResources().getDimensionPixelSize(R.dimen.divider_line_height));
        styleList.addItemDecoration(divider2);
    }


    @Override
    public void onBackPressed() {
        // With the drawer open, back closes it instead of leaving the screen:
        // LOCK_MODE_LOCKED_CLOSED shuts an open drawer, and onDrawerClosed then restores the
        // title.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so the recreated screen can fetch the same brand's series again; without it,
        // getString would return null.
        outState.putString("brandId", brandId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onSituationData() {
        super.onSituationData();
        // Refetches the series for the same brand id; the style drawer and selectedSeriesIndex are
        // left as they are.
        mPresenter.fetchSeriesList(brandId);
    }

    @Override
    public void updateSeriesListView(List<? extends CarSeriesBean> carSeriesBeanList) {
        // Clearing first makes each update a full replacement; a null list leaves the series list
        // empty.
        seriesAdapter.clear();
        if (carSeriesBeanList != null) {
            seriesAdapter.addCollection(carSeriesBeanList);
        }
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSeriesStyleListView(List<? extends CarSeriesStyleBean> carStyleBeenList) {
        styleAdapter.clear();
        if (carStyleBeenList != null) {
            styleAdapter.addCollection(carStyleBeenList);
        }

        styleList.setAdapter(styleAdapter);

        // Re-attaching the adapter above makes RecyclerView bind the new rows. The drawer then
        // opens, animated, each time styles arrive, even for an empty list, which triggers the
        // title change in onDrawerOpened.
        drawerLayout.openDrawer(GravityCompat.END, true);

    }

    /**
     * Rows show a style's name and price on two lines; each row carries the adapter's single item
     * listener.
     */
    static class StyleAdapter extends BaseAdapter<CarSeriesStyleBean> {

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_car_series_style;
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(@NonNull View view, int viewType) {
            return new StyleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StyleViewHolder svh = (StyleViewHolder) holder;
            CarSeriesStyleBean CarSeriesStyleBean = getItem(position);
            svh.styleName.setText(CarSeriesStyleBean.getStylingName() + "\n" + CarSeriesStyleBean.getPrice());
            svh.itemView.setOnClickListener(mOnItemClickListener);
        }

        static class StyleViewHolder extends RecyclerView.ViewHolder {
            TextView styleName;

            StyleViewHolder(View itemView) {
                super(itemView);
                styleName = (TextView) itemView.findViewById(R.id.styleName);
            }
        }
    }

    /**
     * Series rows show a logo loaded from its URL plus the name and price; the item listener is
     * set on every bind so recycled rows keep it.
     */
    static class SeriesAdapter extends BaseAdapter<CarSeriesBean> {

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_car_series;
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(@NonNull View view, int viewType) {
            return new SeriesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SeriesViewHolder svh = (SeriesViewHolder) holder;
            CarSeriesBean carSeriesBean = getItem(position);
            ImageLoader.loadUrl(svh.itemView.getContext(), svh.logo, carSeriesBean.getLogo());
            svh.name.setText(carSeriesBean.getName());
            svh.price.setText(carSeriesBean.getPrice());
            svh.itemView.setOnClickListener(mOnItemClickListener);
        }

        static class SeriesViewHolder extends RecyclerView.ViewHolder {
            ImageView logo;

            TextView name;

            TextView price;

            SeriesViewHolder(View itemView) {
                super(itemView);
                logo = (ImageView) itemView.findViewById(R.id.logo);
                name = (TextView) itemView.findViewById(R.id.name);
                price = (TextView) itemView.findViewById(R.id.price);
            }
        }
    }
}
