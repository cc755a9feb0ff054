/*
 * Abstract base fragment that places a subclass layout under a shared title bar, together with a
 * loading image and a retry or no-data TextView, all stacked in one FrameLayout container.
 * onCreate restores the loading flag and builds the presenter. onCreateView inflates the base
 * layout, fills the container and wires the title bar through TitleBarHelper. onViewCreated then
 * attaches the presenter and calls initViews. The BaseView callbacks switch visibility among the
 * loading image, the content view and tvData, and start or stop the animation that Glide delivers.
 * setShowContentLoading must run before onCreateView for the loading and retry views to be built
 * up front; otherwise tvData is created lazily by the error callbacks.
 */
package com.gartatra.dealer.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gartatra.dealer.R;
import com.gartatra.dealer.mvp.statusbar.StatusBarModeHelper;
import com.gartatra.dealer.widget.LoadingDialog;

/**
 * V is the view type the presenter is bound to, and T is a BasePresenterImpl for that same V, so
 * attachView receives this fragment typed as V.
 */
public abstract class MVPTitleBarFragment<V extends BaseView,T extends BasePresenterImpl<V>>
        extends BaseFragment implements View.OnClickListener,BaseView{

    /**
     * Null until onCreate calls createPresenter; attached in onViewCreated and detached in
     * onDestroyView.
     */
    public T mPresenter;
    /**
     * Subclass layout from getLayout(), a child of baseContentContainer that the loading and error
     * callbacks hide and show.
     */
    protected View mContentView;

    /**
     * Built only when mShowLoading is true during onCreateView; otherwise it stays null and every
     * loading callback skips it.
     */
    private AppCompatImageView mLoadingView;
    /**
     * Last view added by setCustomTitleView, kept so the next call can remove it before adding a
     * replacement.
     */
    private View mCustomView;
    private View mRootView;
    private FrameLayout baseContentContainer;

    private LoadingDialog mLoadingDialog;
    /**
     * Saved under "contentLoading" and restored in onCreate, so a recreated fragment rebuilds the
     * same set of views.
     */
    private boolean mShowLoading = false;
    /**
     * Set in onAttach and used only to forward back presses from the left title bar.
     */
    private Activity mActivity;
    //加载动画
    @Nullable
    private AnimationDrawable animationDrawable;

    /**
     * Created in onCreateView, so every title setter below throws NullPointerException if it is
     * called before the view exists.
     */
    protected TitleBarHelper titleBarHelper;
    /**
     * Retry or no-data label; created eagerly when loading is on, otherwise on the first
     * showNoData, showNoDataView, showNoNetWork or showPageFault.
     */
    protected TextView tvData;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise it throws
        // ClassCastException; the status bar mode is reapplied on every attach.
        mActivity = (Activity) context;
        StatusBarModeHelper.setStatusBarMode(mActivity.getWindow(), true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("contentLoading", mShowLoading);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            // Restored before onCreateView runs, so initBaseContentView builds the loading views
            // again; if the key is absent, the current value is kept.
            mShowLoading = savedInstanceState.getBoolean("contentLoading", mShowLoading);
        }
        // The presenter exists before any view does; it is only attached once onViewCreated runs.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned root to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_mvp_base, container, false);
        // Order matters: the container is filled first, TitleBarHelper then looks up its views
        // inside mRootView, and initTitleBar sizes them and reads the container's layout params.
        initBaseContentView();
        initBaseViews();
        initTitleBar();
        return mRootView;
    }

    private void initBaseViews() {
        // A new helper is made for each view creation; clicks on both bars are routed to onClick
        // here.
        titleBarHelper = new TitleBarHelper(mRootView);
        titleBarHelper.leftBar.setOnClickListener(this);
        titleBarHelper.rightBar.setOnClickListener(this);
    }


    public abstract T createPresenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载完视图后再进行视图填充和数据处理
        mPresenter.attachView((V)this);
        initViews();
    }

    public abstract void initViews();

    @Override
    public void onDestroyView() {
        // Detaches before the views are torn down and closes any open progress dialog, so neither
        // outlives the view.
        if(mPresenter !=null)
            mPresenter.detachView();
        disProgressDialog();
        //停止动画
        if(animationDrawable != null){
            animationDrawable.stop();
        }

        super.onDestroyView();
    }

    @LayoutRes
    protected abstract  int getLayout();

    /**
     * INVISIBLE hides the left button but keeps its space in the bar; subclasses override this to
     * show it.
     */
    protected void initTitleBar() {
        titleBarHelper.initTitleBar();
        titleBarHelper.leftBarButton.setVisibility(View.INVISIBLE);
    }

    private void initBaseContentView() {
        baseContentContainer = (FrameLayout) mRootView.findViewById(R.id.base_content_container);
        // In the FrameLayout, later children draw on top, so the order is loading image, then
        // tvData, then content; all three are built only when loading was requested.
        if(mShowLoading){
            mLoadingView = (AppCompatImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_base_content_loading,
                    baseContentContainer, false);
            baseContentContainer.addView(mLoadingView);

            initLoadingViewImage();
            createNoDataNetwork();

        }

        createAddContentView();
    }

    private void initLoadingViewImage() {
        // SIZE_ORIGINAL stops Glide from scaling the loading drawable to the view's size.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL);

        Glide.with(this)
                .load(Integer.valueOf(R.drawable.animation_loading))
                .apply(options)
                .into(new DrawableImageViewTarget(mLoadingView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource,transition);
                        // Stored so the loading callbacks can start and stop it; until Glide
                        // delivers the resource, the field is null and those calls leave the
                        // animation alone.
                        animationDrawable = (AnimationDrawable)resource;
                    }
                });
    }

    private void createNoDataNetwork() {
        // Each call inflates and adds a new TextView, which is why the lazy callers first check
        // that tvData is null.
        tvData = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_network, baseContentContainer, false);
        tvData.setOnClickListener(this);
        baseContentContainer.addView(tvData);
        // Starts hidden while loading; tapping it later triggers a retry through onClick.
        if(mShowLoading){
            tvData.setVisibility(View.INVISIBLE);
        }
    }

    private void createAddContentView(){
        // Inflated against the container for its layout params, then added explicitly below.
        mContentView = LayoutInflater.from(getContext()).inflate(getLayout(), baseContentContainer, false);

        if(mContentView!=null){
            baseContentContainer.addView(mContentView);
            // Hidden at first when loading is on; completeLoading makes it VISIBLE again.
            if(mShowLoading){
                mContentView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Disable the left back button and clear its icon
     */
    public void setLeftUiInit() {
        titleBarHelper.leftBar.setEnabled(false);
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 重试做处理
     */
    protected void onSituationData(){


    }

    @Override
    public void onClick(View v) {
        // Only the left container and tvData are handled; taps on the right bar reach the default
        // branch and do nothing unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.ll_base_left_titlebar_container:
                mActivity.onBackPressed();
                break;
            case R.id.tvData:
                //网络>数据
                tvData.setVisibility(View.INVISIBLE);
                showLoadingView();
                onSituationData();
                break;
            default:
                break;
        }
    }


    /**
     * Read only in onCreate restore and in onCreateView, so it must be set before the view is
     * created to take effect.
     */
    public void setShowContentLoading(boolean show) {
        mShowLoading = show;
    }

    @Override
    public void showProgressDialog() {
        // One dialog instance is shown until disProgressDialog clears it. The next show then
        // creates a new one.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
            mLoadingDialog.show(getChildFragmentManager(), "loadingDialog");
        }
    }

    @Override
    public void disProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showNoData() {
        // Hides both the loading view and tvData and clears its icon and text; the content view's
        // visibility is left unchanged.
        if(animationDrawable != null){
            animationDrawable.stop();
        }
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.GONE);
        }
        if(tvData == null){

            createNoDataNetwork();
        }

        tvData.setVisibility(View.GONE);
        tvData.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tvData.setText(null);
    }

    @Override
    public void showNoDataView(int image, String data) {
        if(mLoadingView != null){
            if(animationDrawable != null){
                animationDrawable.stop();
            }

            mLoadingView.setVisibility(View.GONE);
        }
        if(tvData == null){

            createNoDataNetwork();
        }

        tvData.setVisibility(View.VISIBLE);

        tvData.setCompoundDrawablesWithIntrinsicBounds(0,image,0,0);
        tvData.setText(data);
    }

    @Override
    public void hideNoData() {
        if(tvData != null)
            tvData.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWork() {
        if(mLoadingView != null){
            if(animationDrawable != null){
                animationDrawable.stop();
            }
            mLoadingView.setVisibility(View.GONE);
        }
        if(tvData == null){
            createNoDataNetwork();
        }
        // Content is hidden so that only the error label shows; tapping the label retries through
        // onClick.
        mContentView.setVisibility(View.GONE);
        tvData.setVisibility(View.VISIBLE);
        tvData.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_network,0,0);
        tvData.setText(getResources().getString(R.string.mvp_1));
    }

    @Override
    public void showPageFault() {
        if(mLoadingView != null){
            if(animationDrawable != null){
                animationDrawable.stop();
            }
            mLoadingView.setVisibility(View.GONE);
        }
        if(tvData == null){
            createNoDataNetwork();
        }


        mContentView.setVisibility(View.GONE);
        tvData.setVisibility(View.VISIBLE);
        tvData.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_fail,0,0);
        // Colours the last two characters of mvp_2, so the string must have at least two
        // characters; for example, a length of 10 spans indices 8 to 10.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.mvp_2));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_0fb9f7)),
                getResources().getString(R.string.mvp_2).length()-2,
                getResources().getString(R.string.mvp_2).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvData.setText(spannableString);
    }


    @Override
    public void showLoadingView() {
        // The image and animation change only if the loading views were built, but the content
        // view is hidden either way.
        if(mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
        if(mContentView != null)
            mContentView.setVisibility(View.GONE);
    }

    @Override
    public void completeLoading() {
        // Reverse of showLoadingView: stops the animation, hides the image and shows the content.
        if(animationDrawable != null){
            animationDrawable.stop();
        }
        if(mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if(mContentView != null)
            mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        // INVISIBLE keeps the content's layout space, unlike the GONE used by the loading and
        // error callbacks.
        if(mContentView != null)
            mContentView.setVisibility(View.INVISIBLE);

    }


    /**
     * Fragment布局里查找View
     *
     * @param resId 控件ID
     * @return View
     */
    public <W extends View> W findViewById(@IdRes int resId) {
        // Returns null before onCreateView; the generic cast is unchecked, so a wrong W fails with
        // ClassCastException at the caller.
        if (mRootView != null) {
            return (W) mRootView.findViewById(resId);
        }
        return null;
    }

    public void setColorPrimaryDark(int color) {
        // initTitleBar also colours this spacer, so calling this before the view is created would
        // either throw or be overwritten.
        titleBarHelper.compatPrimaryDark.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        titleBarHelper.title.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleBarHelper.title.setText(title);
    }

    public void setTitleBackground(int resource) {
        titleBarHelper.titleBar.setBackgroundResource(resource);
    }

    public void setColorPrimary(@ColorInt int color) {
        titleBarHelper.titleBar.setBackgroundColor(color);
    }

    public void setCustomTitleView(@LayoutRes int resId) {
        // Inflated with realTitleBar as the parent only to get layout params; the overload below
        // adds it.
        setCustomTitleView(LayoutInflater.from(getContext()).inflate(resId, titleBarHelper.realTitleBar, false));
    }

    public void setCustomTitleView(View view) {
        // Replaces any earlier custom view and disables the left bar, so its back click no longer
        // fires.
        if (mCustomView != null) {
            titleBarHelper.realTitleBar.removeView(mCustomView);
        }
        titleBarHelper.leftBar.setEnabled(false);
        titleBarHelper.realTitleBar.addView(view);
        mCustomView = view;
    }

    public void setRealShow(boolean realShow) {
        // Toggles only titleBar and leaves titleBarLine alone; the content top margin set in
        // initTitleBar is not recomputed.
        if (realShow) {
            titleBarHelper.titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBarHelper.titleBar.setVisibility(View.GONE);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        // Unlike TitleBarHelper.setTitleBarVisibility, this hides the whole bar and its line
        // without resizing anything.
        titleBarHelper.titleBar.setVisibility(visibility);
        titleBarHelper.titleBarLine.setVisibility(visibility );
    }

    public void setLeftTitleText(@NonNull String text) {
        titleBarHelper.leftBarButton.setText(text);
    }

    public void setLeftTitleText(@StringRes int res) {
        titleBarHelper.leftBarButton.setText(res);
    }

    public void setRightTitleText(@NonNull String text) {
        titleBarHelper.rightBarButton.setText(text);
    }

    public void setRightTitleTextColor(@ColorInt int color) {
        titleBarHelper.rightBarButton.setTextColor(color);
    }

    public void setRightTitleText(@StringRes int res) {
        titleBarHelper.rightBarButton.setText(res);
    }

    public void setLeftTitleImage(@DrawableRes int res) {
        // Places the icon in the start slot and clears the other three compound drawables.
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setRightTitleImage(@DrawableRes int res) {
        titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    public Button addRightButton(@NonNull String content) {
        return addRightButton(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
    }

    public Button addRightButton(@NonNull String content, int width, int height) {
        // Each call appends another button; the TextView and View minimum sizes are separate
        // limits, so all four are zeroed to keep default Button minimums from enlarging the bar.
        Button btn = new Button(getContext());
        btn.setText(content);
        titleBarHelper.rightBar.addView(btn, width, height);
        btn.setMinWidth(0);
        btn.setMinHeight(0);
        btn.setMinimumHeight(0);
        btn.setMinimumWidth(0);
        return btn;
    }


}
