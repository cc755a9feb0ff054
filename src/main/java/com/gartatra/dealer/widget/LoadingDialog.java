/*
 * A dialog fragment whose whole content is a bare ProgressBar, shown in a frameless, untitled
 * dialog style.
 */
package com.gartatra.dealer.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gartatra.dealer.R;

/**
 * A spinner over the screen while a request runs; it can't be cancelled by the user.
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        // The style is set before the dialog is created so its window takes the frameless theme.
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        // Back presses and taps outside do nothing; only the code that shows it can dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
