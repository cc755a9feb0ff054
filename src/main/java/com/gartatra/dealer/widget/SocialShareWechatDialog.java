package com.gartatra.dealer.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gartatra.dealer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom sheet that shares a web link (url, title, description) to WeChat friends or Moments
 * through the share SDK; the outcome goes to the share listener.
 */
public class SocialShareWechatDialog extends DialogFragment implements View.OnClickListener {

    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private UMShareListener shareListener;

    public static SocialShareWechatDialog newInstance() {
        SocialShareWechatDialog dialog = new SocialShareWechatDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        return dialog;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_share_wechat, container, false);
        view.findViewById(R.id.btnShareWechat).setOnClickListener(this);
        view.findViewById(R.id.btnShareMoments).setOnClickListener(this);
        view.findViewById(R.id.btnShareCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShareCancel) {
            dismissAllowingStateLoss();
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setDescription(shareDesc);
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(v.getId() == R.id.btnShareWechat ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }
}
