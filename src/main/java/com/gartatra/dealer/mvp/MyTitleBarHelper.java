/*
 * TitleBarHelper whose View constructor uses custom_content_container as the view initTitleBar
 * offsets below the bar; its Activity constructor still uses base_content_container.
 */
package com.gartatra.dealer.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.dealer.R;

public class MyTitleBarHelper extends TitleBarHelper {
    public MyTitleBarHelper(@NonNull View rootView) {
        super(rootView);
    }

    public MyTitleBarHelper(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected ViewGroup getContentContainer(@NonNull View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.custom_content_container);
    }
}
