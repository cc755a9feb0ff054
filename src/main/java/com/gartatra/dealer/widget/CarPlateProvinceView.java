/*
 * Provides an on-screen keyboard laid out inside this LinearLayout, showing a grid of keys taken
 * from one of two string arrays. The mode is mType: 0 shows the province array in 8 columns with
 * the bottom bar hidden, and any other value shows the car_no_chars array in 9 columns with the
 * bottom bar shown. Key taps go to OnItemClickListener.onItemClick, the delete view calls
 * onRemoveClick, and the cancel and dismiss views hide the view. setType switches mode at runtime
 * by rebuilding the grid, and the view hides itself with GONE, so a caller shows it again by
 * changing its visibility.
 */
package com.gartatra.dealer.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.widget.recycleview.DividerGridItemDecoration;
import com.gartatra.dealer.baseui.widget.recyclerview.ItemClickListener;

import java.util.Arrays;
import java.util.List;

public class CarPlateProvinceView extends LinearLayout implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    private List<String> mDataBean;

    /**
     * Kept so updateTypeView can remove the previous decoration before adding a new one; without
     * the removal each setType call would stack another divider decoration.
     */
    private DividerGridItemDecoration mItemDecoration;

    /**
     * Starts at 0, so a freshly created view is in province mode until setType is called.
     */
    private int mType;

    public CarPlateProvinceView(Context context) {
        this(context, null);
    }

    public CarPlateProvinceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPlateProvinceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CarPlateProvinceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        // Attaching to this view makes the layout's children its own, which is why initViews and
        // updateTypeView can look them up with findViewById on this.
        LayoutInflater.from(context).inflate(R.layout.dialog_keyboard, this, true);
        initViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void initViews() {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDismiss = findViewById(R.id.tv_dismiss);
        TextView tvDelete = findViewById(R.id.tv_delete);

        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
        // The touch listener below is added only once, but it reads mDataBean at tap time, so it
        // always indexes whatever list the latest updateTypeView installed.
        updateTypeView();
        RecyclerView rv = findViewById(R.id.rv);
        rv.addOnItemTouchListener(new ItemClickListener(rv, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(mDataBean.get(position));
                }
                // In province mode one pick hides the keyboard; in character mode it stays open
                // for further keys.
                if(mType == 0){
                    dismissView();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void updateTypeView() {
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayout llBottom = findViewById(R.id.ll_bottom);
        // On the first call from initViews the field is still null, so nothing is removed.
        if (mItemDecoration != null) {
            rv.removeItemDecoration(mItemDecoration);
        }

        if (mType == 0) {
            llBottom.setVisibility(GONE);
            mDataBean = Arrays.asList(getResources().getStringArray(R.array.province));
            rv.setLayoutManager(new GridLayoutManager(getContext(), 8));
            // The decoration's column count matches the grid's span count of 8, and likewise 9 in
            // the other branch.
            mItemDecoration = new DividerGridItemDecoration(getContext(), 8 , R.color.divider_line_color);

        } else {
            llBottom.setVisibility(VISIBLE);
            mDataBean = Arrays.asList(getContext().getResources().getStringArray(R.array.car_no_chars));
            rv.setLayoutManager(new GridLayoutManager(getContext(), 9));
            mItemDecoration = new DividerGridItemDecoration(getContext(), 9 , R.color.divider_line_color);

        }
        // Both modes share a divider width and height equal to the dp_1 dimension in pixels.
        mItemDecoration.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_1));
        mItemDecoration.setHeight(getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv.addItemDecoration(mItemDecoration);
        // A new adapter is set on each call, so setType replaces the whole key set; the adapter
        // holds mDataBean itself, not a copy.
        rv.setAdapter(new KeyboardAdapter(getContext(), mDataBean));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and dismiss behave the same: both only hide the view and neither informs the
            // listener.
            case R.id.tv_cancel:
                dismissView();
                break;
            case R.id.tv_dismiss:
                dismissView();
                break;
            case R.id.tv_delete:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRemoveClick();
                }
                break;
        }
    }

    private void dismissView(){
        setVisibility(GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(String item);

        void onRemoveClick();
    }


    /**
     * Any nonzero value selects character mode; the grid, columns and bottom bar are rebuilt at
     * once.
     */
    public void setType(int type) {
        mType = type;
        updateTypeView();
    }


    public int getType(){
        return mType;
    }

    static class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.ViewHolder> {

        private List<String> mDatas;

        private LayoutInflater mLayoutInflater;

        KeyboardAdapter(final Context context, List<String> datas) {
            this.mDatas = datas;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_dialog_keyboard, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tv.setText(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
            }
        }
    }


}
