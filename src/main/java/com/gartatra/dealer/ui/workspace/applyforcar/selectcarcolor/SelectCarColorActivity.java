/*
 * Keeps the style id across recreation through the saved-state bundle. It asks the presenter for
 * that style's colours both in onCreate and in onSituationData. The list is filled only by the
 * view callback updateColorListView, which swaps in the new names. The row listener reads from the
 * same adapter, so a tap maps to the name currently shown at that position.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarcolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter;
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration;
import com.gartatra.dealer.bean.CarAuditInfo;
import com.gartatra.dealer.bean.CarColorsBean;
import com.gartatra.dealer.mvp.MVPTitleBarActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.ApplyForCarActivity;

/**
 * Lists the colours for one car style, identified by CAR_STYLE_ID_KEY. Tapping a colour stores it
 * in the CarAuditInfo singleton and opens ApplyForCarActivity with this screen's extras.
 */
public class SelectCarColorActivity extends MVPTitleBarActivity<SelectCarColorContract.View, SelectCarColorPresenter> implements
        SelectCarColorContract.View {
    /**
     * Used both as the incoming intent extra key and as the saved-state key, so the id is read
     * back the same way in either case.
     */
    public static final String CAR_STYLE_ID_KEY = "carStyleId";

    RecyclerView colorList;

    private String carStyleId;

    private ColorAdapter colorAdapter;

    @Override
    public SelectCarColorPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_car_color;
    }

    public SelectCarColorPresenter buildPresenter() {
        return new SelectCarColorPresenter();
    }

    @Override
    protected void onSituationData() {
        super.onSituationData();
        // Repeats the onCreate fetch with the same style id.
        mPresenter.fetchCarColors(carStyleId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the id comes from the launching intent; on
        // recreation it comes from what onSaveInstanceState wrote. A missing extra leaves
        // carStyleId null, and that null is passed to the presenter as is.
        if (savedInstanceState == null) {
            carStyleId = getIntent().getStringExtra(CAR_STYLE_ID_KEY);
        } else {
            carStyleId = savedInstanceState.getString(CAR_STYLE_ID_KEY);
        }

        // initViews must run before the fetch because updateColorListView uses colorAdapter, which
        // is created there.
        initViews();
        mPresenter.fetchCarColors(carStyleId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Without this, a recreated screen would read a null id from the bundle.
        outState.putString(CAR_STYLE_ID_KEY, carStyleId);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        setTitle("选择颜色");
        colorList = (RecyclerView) findViewById(R.id.colorList);
        colorAdapter = new ColorAdapter();
        colorAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(colorList) {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 is skipped, since getItem needs a real row index.
                if (position != -1) {
                    // The colour goes only into the singleton, not into the intent, so it is set
                    // before the next screen starts.
                    CarAuditInfo.getInstance().setCarColor(colorAdapter.getItem(position));
                    // The clue's relation (relationType, relationId) goes on with the colour.
                    startActivity(new Intent(SelectCarColorActivity.this, ApplyForCarActivity.class).putExtras(getIntent()));
                }
            }
        });
        colorList.setAdapter(colorAdapter);
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color
                .divider_line_color);
        divider.setHeight(getResources().getDimensionPixelSize(R.dimen.divider_line_height));
        colorList.addItemDecoration(divider);

    }

    @Override
    public void updateColorListView(@NonNull CarColorsBean carColorsBean) {
        // Clearing first makes each callback a full replacement rather than an append.
        colorAdapter.clear();
        colorAdapter.addCollection(carColorsBean.getColor());
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter of plain colour-name strings; each bound row shows one name and carries the
     * adapter's single item listener.
     */
    static class ColorAdapter extends BaseAdapter<String> {

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_car_color;
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(@NonNull View view, int viewType) {
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder cvh = (ColorViewHolder) holder;
            cvh.colorName.setText(getItem(position));
            // The listener is set on every bind, so recycled row views keep it.
            cvh.itemView.setOnClickListener(mOnItemClickListener);
        }

        static class ColorViewHolder extends RecyclerView.ViewHolder {
            TextView colorName;

            ColorViewHolder(View itemView) {
                super(itemView);
                colorName = (TextView) itemView.findViewById(R.id.colorName);
            }
        }
    }
}
