/*
 * Shows the same key grid as a popup window, with the mode fixed when the window is constructed.
 * Type 0 lists the province array in 8 columns with the bottom bar hidden and dismisses after each
 * key; any other type lists car_no_chars in 9 columns with the bottom bar shown and stays open.
 * Key taps pass through a BaseAdapter.OnItemClickListener that the adapter sets on each row, while
 * the delete, cancel and dismiss views are handled by onClick. Everything is built once in the
 * constructor, which must finish before the popup is shown.
 */
package com.gartatra.dealer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter;
import com.gartatra.dealer.widget.recycleview.DividerGridItemDecoration;

import java.util.Arrays;
import java.util.List;

public class KeyboardPopupWindow extends PopupWindow implements View.OnClickListener {


    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    private List<String> mDataBean;

    private int mType;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The window settings come first; the focus calls at the end need the content view that
     * onCreateView installs, so they must follow it.
     */
    public KeyboardPopupWindow(Context context, int type) {
        super(context);
        mContext = context;
        mType = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可触摸
        setTouchable(true);
        //设置点击窗口外边窗口消失
        setOutsideTouchable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        onCreateView(LayoutInflater.from(context));
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
    }

    private void onCreateView(LayoutInflater inflater) {
        // Inflated with no parent, so the popup's own width and height set in the constructor
        // govern its size.
        View view = inflater.inflate(R.layout.dialog_keyboard, null ,false);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDismiss = view.findViewById(R.id.tv_dismiss);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        RecyclerView rv = view.findViewById(R.id.rv);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
        // The type is read only here, so changing it would require a new window.
        if(mType == 0){
            llBottom.setVisibility(View.GONE);
            mDataBean = Arrays.asList(mContext.getResources().getStringArray(R.array.province));
            rv.setLayoutManager(new GridLayoutManager(mContext, 8));
            // Unlike CarPlateProvinceView, no divider color or size is passed, so the decoration
            // uses whatever its two-argument constructor provides.
            rv.addItemDecoration(new DividerGridItemDecoration(mContext, 8));


        }else{
            llBottom.setVisibility(View.VISIBLE);
            mDataBean = Arrays.asList(mContext.getResources().getStringArray(R.array.car_no_chars));
            rv.setLayoutManager(new GridLayoutManager(mContext, 9));
            rv.addItemDecoration(new DividerGridItemDecoration(mContext, 9));

        }
        KeyboardAdapter adapter = new KeyboardAdapter();
        adapter.setDataSet(mDataBean);
        // The listener is built with the RecyclerView, and the adapter installs it as the click
        // listener of each bound row.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener(rv) {
            @Override
            public void onItemClick(View view, int position) {
                if(mOnItemClickListener != null){
                    // position indexes the same list handed to setDataSet, so key and row stay in
                    // step.
                    mOnItemClickListener.onItemClick(mDataBean.get(position));
                }
                if(mType == 0){
                    dismiss();
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_delete:
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onRemoveClick();
                }
                break;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String item);
        void onRemoveClick();
    }

    /**
     * Holder shared by the adapter: newViewHolder wraps every inflated row in it, which is what
     * the cast in onBindViewHolder depends on.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    static class KeyboardAdapter extends BaseAdapter<String> {

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_dialog_keyboard;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            h.tv.setText(mDataSet.get(position));
            // The same listener object is set again on every bind, so recycled rows always report
            // through it.
            h.itemView.setOnClickListener(mOnItemClickListener);
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(@NonNull View view, int viewType) {
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return mDataSet == null ? 0 : mDataSet.size();
        }
    }
}
