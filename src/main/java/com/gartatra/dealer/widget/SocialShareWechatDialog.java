package com.gartatra.dealer.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.dealer.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Offers WeChat and Moments; a tap shares through shareImage, which subclasses fill with what
 * they share. The outcome goes to shareListener.
 */
public class SocialShareWechatDialog extends DialogFragment implements View.OnClickListener {

    protected UMShareListener shareListener;

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_share_wechat, container, false);
        view.findViewById(R.id.lin_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.lin_share_wechat_circle).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_share_wechat) {
            shareImage(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.lin_share_wechat_circle) {
            shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    public void shareImage(SHARE_MEDIA platform) {
    }
}
