/*
 * Shows a small dialog whose content string chooses which views appear. An empty string shows only
 * the progress spinner, "已完成" shows the icon and the text, "已是最新版本" shows the text without the
 * icon, and any other string shows the text with the icon. Views are set up in onCreate, so the
 * choice is fixed once the dialog is created.
 */
package com.gartatra.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.dealer.R;

public class RoundProgressDialog extends Dialog{

    private String content;

    /**
     * content must not be null, because switching on a null String throws a NullPointerException.
     */
    public RoundProgressDialog(Context context, String content) {
        super(context, R.style.CustomDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_view);
        TextView content = findViewById(R.id.tvContent);
        ImageView icon = findViewById(R.id.ivFinish);
        IOSLoadingView progressBar = findViewById(R.id.icon);
        switch (this.content){
            case "":{
                content.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }
            // Text visibility is left as the layout defines it in this case and the next; only the
            // default case forces the text visible.
            case "已完成":{
                progressBar.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                content.setText(this.content);
            }
            break;
            case "已是最新版本":{
                progressBar.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                content.setText(this.content);
            }
            break;
            default:
                content.setText(this.content);
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                break;
        }

        setCanceledOnTouchOutside(true);
        // setCancelable(false) runs last, so the back key cannot cancel the dialog.
        setCancelable(false);
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Makes the whole dialog window 90% opaque.
            lp.alpha = 0.9f;
            window.setAttributes(lp);
        }
    }
}
