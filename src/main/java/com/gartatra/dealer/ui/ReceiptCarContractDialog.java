package com.gartatra.dealer.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.dealer.R;

/**
 * Asks to confirm the signing for a dispatched car, with a link to the car's hand-over contract.
 * A tap on "取消" or "确认签收" goes to the host activity when it implements OnButtonClickListener
 * (which dismisses the dialog itself), else the dialog just closes; a tap on the link goes to the
 * contract listener. The title is kept in the arguments; the contract listener does not survive
 * recreation.
 */
public class ReceiptCarContractDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "title";

    @Nullable
    private OnContractClickListener contractClickListener;

    public static ReceiptCarContractDialog newInstance(String title) {
        ReceiptCarContractDialog dialog = new ReceiptCarContractDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        return dialog;
    }

    @Nullable
    public OnContractClickListener getContractClickListener() {
        return contractClickListener;
    }

    public void setContractClickListener(@Nullable OnContractClickListener listener) {
        contractClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_receipt_car_contract, container, false);
        ((TextView) view.findViewById(R.id.tvContractTitle)).setText(getArguments().getString(ARG_TITLE));
        view.findViewById(R.id.tvContract).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnEnter).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 80% of the screen width; the height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvContract) {
            if (contractClickListener != null) {
                contractClickListener.onContractClick();
            }
        } else if (getActivity() instanceof OnButtonClickListener) {
            ((OnButtonClickListener) getActivity()).onAlertButtonClick(this, v);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public interface OnContractClickListener {
        void onContractClick();
    }

    public interface OnButtonClickListener {
        /**
         * @param confirmView the tapped button: R.id.btnEnter or R.id.btnCancel
         */
        void onAlertButtonClick(ReceiptCarContractDialog dialog, View confirmView);
    }
}
