/*
 * Shows a full-width list of strings pinned to the bottom of the screen, reporting the tapped
 * string to a listener and then closing. newInstance packs the list and a type int into the
 * arguments bundle, onAttach copies them into fields, and onCreateView builds the adapter from
 * those fields, so arguments must be set before the fragment attaches. The cancel view only closes
 * the dialog and never notifies the listener.
 */
package com.gartatra.dealer.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends DialogFragment {
    public static final String TAG_PROBLEM_DIALOG = "problemDialog";

    /**
     * Bundle keys shared by newInstance, which writes the values, and onAttach, which reads them
     * back.
     */
    private static String LIST_DATA = "listData";
    private static String TYPE = "TYPE";

    private int mType;

    TextView tvCancel;
    RecyclerView mRv;


    private List<String> data;

    /**
     * When this is null, tapping a row does nothing at all: it neither reports nor dismisses, and
     * only the cancel view closes the dialog.
     */
    private OnButtonClickListener mListener;


    public void setListener(OnButtonClickListener listener) {
        mListener = listener;
    }


    @Override
    public void onDestroyView() {
        dismiss();
        super.onDestroyView();
    }

    public static BottomListDialog newInstance(ArrayList<String> data, int type) {
        BottomListDialog fragment = new BottomListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(LIST_DATA, data);
        args.putInt(TYPE, type);
        fragment.setArguments(args);

        // The style is applied here, before the fragment ever creates its dialog, so the no-title,
        // no-frame theme is in place when the dialog window is built.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an instance made by newInstance; a plain constructor leaves getArguments() null
        // and this line throws.
        data = getArguments().getStringArrayList(LIST_DATA);
        mType = getArguments().getInt(TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog has been created, so sizing is done here; the
        // guard skips it when the fragment runs without a dialog.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Width fills the screen and height wraps the rows, and together with bottom gravity this
        // makes a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {
        tvCancel = view.findViewById(R.id.tvCancel);
        mRv = view.findViewById(R.id.mRv);

        // The adapter copies the list, but click handling indexes the data field, so row positions
        // match only while that list is left unchanged.
        mRv.setAdapter(new DialogAdapter(getContext(), data, mType));
        mRv.addOnItemTouchListener(new ItemClickListener(mRv, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(mListener != null){
                    mListener.onButtonClick(data.get(position));
                    // Dismissal is inside the null check, so a tap closes the dialog only when a
                    // listener is set.
                    dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        tvCancel.setOnClickListener(v -> dismiss());
    }


    static class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

        private List<String> mDatas;
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int type;

        DialogAdapter(final Context context, List<String> datas, int type) {
            // The copy needs a non-null list, because the ArrayList copy constructor throws on
            // null.
            mDatas = new ArrayList<>(datas);
            mContext = context;
            this.type = type;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_dialog_base, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(mDatas.get(position));
            // Hides the separator under the last row only; with three items, position 2 hides its
            // line while positions 0 and 1 show theirs.
            if (position == mDatas.size() - 1) {
                holder.tvLine.setVisibility(View.GONE);
            } else {
                holder.tvLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvLine;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvLine = itemView.findViewById(R.id.tv_line);
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(String item);
    }
}
