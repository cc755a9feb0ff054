package com.gartatra.dealer.baseui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gartatra.dealer.R;

/**
 * Alert with a title, a message and the buttons "取消" and "确定". A tap on a button is passed to
 * the listener, which dismisses the dialog itself. The listener is the one set with
 * setOnButtonClickListener, else the parent fragment or the host activity when it implements
 * OnButtonClickListener; with none of them the dialog just closes.
 * Texts, options and the extra object are kept in the arguments, so they survive recreation; the
 * listener set with setOnButtonClickListener does not.
 */
public class AppAlertDialog extends DialogFragment implements View.OnClickListener {

    /** Id of the enter button, the view passed to onAlertButtonClick when it is tapped. */
    public static final int BUTTON_ENTER = R.id.btnAlertEnter;

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_EXTRA = "extra";
    private static final String ARG_CONTENT_GRAVITY = "contentGravity";
    private static final String ARG_BUTTON_STYLE = "buttonStyle";
    private static final String ARG_ENTER_TEXT = "enterText";

    /** Button style bits: show the enter button, show the cancel button, emphasise enter. */
    private static final int STYLE_ENTER = 1;
    private static final int STYLE_CANCEL = 2;
    private static final int STYLE_ENTER_EMPHASIS = 0x80000000;

    /**
     * The extra object given to newInstance, or null. Read it as {@code dialog.extraData} from
     * Kotlin, or with getExtraData; don't assign it.
     */
    @Nullable
    public Parcelable extraData;

    @Nullable
    private OnButtonClickListener mListener;

    public static AppAlertDialog newInstance(String title, String content) {
        return newInstance(title, content, null);
    }

    /**
     * @param extra an object the listener reads back with getExtraData, e.g. the list item the
     *              dialog is about
     */
    public static AppAlertDialog newInstance(String title, String content, @Nullable Parcelable extra) {
        AppAlertDialog dialog = new AppAlertDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putParcelable(ARG_EXTRA, extra);
        dialog.setArguments(args);
        dialog.extraData = extra;
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        return dialog;
    }

    public static AppAlertDialog newInstance(Context context, @StringRes int title, @StringRes int content) {
        return newInstance(context.getString(title), context.getString(content));
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Parcelable> T getExtraData() {
        return (T) extraData;
    }

    /**
     * Gravity of the message text, e.g. Gravity.START | Gravity.TOP for a long text; centred when
     * not set.
     */
    public void setContentGravity(int gravity) {
        getArguments().putInt(ARG_CONTENT_GRAVITY, gravity);
        updateViews();
    }

    public int getContentGravity() {
        return getArguments().getInt(ARG_CONTENT_GRAVITY, Gravity.CENTER);
    }

    /**
     * Which buttons show: bit 1 the enter button, bit 2 the cancel button (both when neither is
     * set), and the sign bit draws the enter button filled, e.g. 1 for an enter button only, or
     * 0x80000003 for both buttons with a filled enter button.
     */
    public void setButtonStyle(int style) {
        getArguments().putInt(ARG_BUTTON_STYLE, style);
        updateViews();
    }

    /**
     * Text of the enter button instead of "确定".
     */
    public void setEnterText(String text) {
        getArguments().putString(ARG_ENTER_TEXT, text);
        updateViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraData = getArguments().getParcelable(ARG_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_alert, container, false);
        view.findViewById(R.id.btnAlertCancel).setOnClickListener(this);
        view.findViewById(R.id.btnAlertEnter).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 80% of the screen width; the height wraps the content.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        OnButtonClickListener listener = findListener();
        if (listener != null) {
            listener.onAlertButtonClick(this, v);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    private OnButtonClickListener findListener() {
        if (mListener != null) {
            return mListener;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof OnButtonClickListener) {
            return (OnButtonClickListener) parent;
        }
        if (getActivity() instanceof OnButtonClickListener) {
            return (OnButtonClickListener) getActivity();
        }
        return null;
    }

    /**
     * Shows the arguments in the views; does nothing before the view exists.
     */
    private void updateViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tvAlertTitle)).setText(args.getString(ARG_TITLE));
        TextView content = view.findViewById(R.id.tvAlertContent);
        content.setText(args.getString(ARG_CONTENT));
        content.setGravity(getContentGravity());

        TextView enter = view.findViewById(R.id.btnAlertEnter);
        String enterText = args.getString(ARG_ENTER_TEXT);
        if (enterText != null) {
            enter.setText(enterText);
        }

        int style = args.getInt(ARG_BUTTON_STYLE, STYLE_ENTER | STYLE_CANCEL);
        boolean showEnter = (style & STYLE_ENTER) != 0;
        boolean showCancel = (style & STYLE_CANCEL) != 0;
        if (!showEnter && !showCancel) {
            showEnter = true;
            showCancel = true;
        }
        enter.setVisibility(showEnter ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnAlertCancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.vAlertButtonDivider).setVisibility(showEnter && showCancel ? View.VISIBLE : View.GONE);

        if ((style & STYLE_ENTER_EMPHASIS) != 0) {
            enter.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.core_btn_primary));
            enter.setTextColor(ContextCompat.getColor(view.getContext(), R.color.core_white));
            enter.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public interface OnButtonClickListener {
        /**
         * @param v the tapped button; its id is BUTTON_ENTER for the enter button
         */
        void onAlertButtonClick(AppAlertDialog dialog, View v);
    }
}
