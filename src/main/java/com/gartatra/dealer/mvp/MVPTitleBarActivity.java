/*
 * Base screen that wraps a subclass layout in a shared container with a title bar and switchable
 * display states: a loading animation, the content, and one message view used for no data, no
 * network and load failure. onCreate sets the base layout, builds the container views, then the
 * title bar, and only then creates and attaches the presenter. Presenter callbacks through
 * BaseView switch visibility among the loading image, the message view and the content. Tapping
 * the message view hides it, restarts the loading animation and calls onSituationData so a
 * subclass can retry.
 */
package com.gartatra.dealer.mvp;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gartatra.dealer.R;
import com.gartatra.dealer.http.RxTaskManager;
import com.gartatra.dealer.mvp.statusbar.StatusBarModeHelper;
import com.gartatra.dealer.util.AppManager;
import com.gartatra.dealer.util.DisplayUtils;
import com.gartatra.dealer.widget.LoadingDialog;
import com.gartatra.dealer.widget.WindowInsetsFrameLayout;

/**
 * mvp模式
 * 标题
 * 全局显示有数据、无数据、加载中，加载异常，无网络
 */
public abstract class MVPTitleBarActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity
	implements View.OnClickListener, BaseView {

	protected View mContentView;
	protected WindowInsetsFrameLayout baseContentContainer;

	protected TextView tvData;
	/**
	 * Stays null until Glide delivers the loading drawable, which is why every start or stop call
	 * checks it first.
	 */
	@Nullable
	private AnimationDrawable animationDrawable;
	private AppCompatImageView mLoadingView;
	private LoadingDialog mLoadingDialog;
	/**
	 * Decides whether the loading and message views are built at all in onCreate; it is saved and
	 * restored under the key "contentLoading".
	 */
	private boolean mShowLoading = false;
	private View mCustomView;
	protected T mPresenter;

	protected TitleBarHelper mTitleBarHelper;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mvp_base);
		DisplayUtils.setStatusBarTransparent(this, true);

		StatusBarModeHelper.setStatusBarMode(this, true);

		// A restored value replaces whatever setShowContentLoading set before this point.
		if (savedInstanceState != null) {
			mShowLoading = savedInstanceState.getBoolean("contentLoading", false);
		}

		// The content views are built before the title bar and presenter, so attachView receives
		// an activity whose views already exist.
		initBaseContentView();
		initBaseViews();
		initTitleBar();

		mPresenter = createPresenter();
		// Unchecked cast: a subclass must itself implement V, or later view calls from the
		// presenter will fail.
		mPresenter.attachView((V) this);
	}

	private void initBaseViews() {
		mTitleBarHelper = new TitleBarHelper(this);

		mTitleBarHelper.leftBar.setOnClickListener(this);
		mTitleBarHelper.rightBar.setOnClickListener(this);
	}

	protected void initTitleBar() {
		mTitleBarHelper.initTitleBar();
	}

	protected void initBaseContentView() {
		baseContentContainer = findViewById(R.id.base_content_container);

		// With loading enabled, three views go into the container: the loading image, the message
		// view (added invisible), and the content (also invisible), so only the loading image
		// shows at first.
		if (mShowLoading) {
			mLoadingView = (AppCompatImageView) LayoutInflater.from(this).inflate(R.layout.layout_base_content_loading,
				baseContentContainer, false);
			baseContentContainer.addView(mLoadingView);
			initLoadingViewImage();
			// 无数据网络
			createNoDataNetwork();
		}
		createAddContentView();
	}

	private void initLoadingViewImage() {
		// SIZE_ORIGINAL keeps the animation frames at their own pixel size instead of scaling them
		// to the view.
		RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL);
		Glide.with(this)
			.load(R.drawable.animation_loading)
			.apply(requestOptions)
			.into(new DrawableImageViewTarget(mLoadingView) {
				@Override public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super
					Drawable> transition) {
					super.onResourceReady(resource, transition);

					// Kept so the state methods can stop the animation and showLoadingView can
					// restart it; the cast assumes the resource is an AnimationDrawable.
					animationDrawable = (AnimationDrawable) resource;
				}
			});

	}

	/**
	 * 无数据、无网络
	 */
	private void createNoDataNetwork() {
		// Also called lazily from the show methods when loading was disabled and the view does not
		// exist yet.
		tvData = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_no_data_network, baseContentContainer,
			false);
		// Registering the click here is what routes taps into the retry branch of onClick.
		tvData.setOnClickListener(this);
		baseContentContainer.addView(tvData);

		if (mShowLoading) {
			tvData.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 具体内容
	 */
	private void createAddContentView() {
		// Inflated with attachToRoot false, so it gets the container's layout params but is added
		// explicitly below.
		mContentView = inflate(getLayout(), baseContentContainer);

		if (mContentView != null) {
			baseContentContainer.addView(mContentView);

			if (mShowLoading) {
				mContentView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public View inflate(@LayoutRes int layoutRes, ViewGroup root) {
		return LayoutInflater.from(this).inflate(layoutRes, root, false);
	}

	@LayoutRes protected abstract int getLayout();

	@Override public Context getContext() {
		return this;
	}

	/**
	 * Takes effect only if called before this class's onCreate runs, because initBaseContentView
	 * reads the flag there.
	 */
	public void setShowContentLoading(boolean showLoading) {
		mShowLoading = showLoading;
	}

	@Override public void showProgressDialog() {

		// Only one dialog at a time: repeat calls do nothing until disProgressDialog clears the
		// field.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.newInstance();
			mLoadingDialog.show(getSupportFragmentManager(), "loadingDialog");
		}
	}

	@Override public void disProgressDialog() {
		if (mLoadingDialog != null) {
			// dismissAllowingStateLoss lets the dismissal go through even after the state has been
			// saved.
			mLoadingDialog.dismissAllowingStateLoss();
			mLoadingDialog = null;
		}
	}

	/**
	 * Hides both the loading image and the message view and clears its icon and text, leaving the
	 * content view's visibility unchanged.
	 */
	@Override public void showNoData() {

		if (mLoadingView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
		}

		if (tvData == null) {
			createNoDataNetwork();
		}
		tvData.setVisibility(View.GONE);
		tvData.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		tvData.setText(null);
	}

	@Override public void showNoDataView(int resIcon, String content) {
		if (mLoadingView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
		}

		if (tvData == null) {
			createNoDataNetwork();
		}
		tvData.setVisibility(View.VISIBLE);
		// The icon is placed above the text (top compound drawable); a resIcon of 0 shows no icon.
		tvData.setCompoundDrawablesWithIntrinsicBounds(0, resIcon, 0, 0);

		tvData.setText(content);
	}

	@Override public void hideContentView() {
		if (mContentView != null) {
			mContentView.setVisibility(View.INVISIBLE);
		}
	}

	@Override public void hideNoData() {
		if (tvData != null) {
			tvData.setVisibility(View.GONE);
		}
	}

	@Override public void showPageFault() {

		if (mLoadingView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
		}

		if (tvData == null) {
			createNoDataNetwork();
		}
		// Uses GONE, unlike showNoNetWork, so the content gives up its layout space.
		mContentView.setVisibility(View.GONE);
		tvData.setVisibility(View.VISIBLE);
		tvData.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_fail, 0, 0);

		// Colors only the last two characters of the string; for a 10-character string the span
		// covers indices 8 to 10, and EXCLUSIVE_INCLUSIVE lets text appended at the end take the
		// same color.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.mvp_2));
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_0fb9f7)),
			getResources().getString(R.string.mvp_2).length() - 2, getResources().getString(R.string.mvp_2).length(),
			Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		tvData.setText(spannableString);
	}

	@Override public void showNoNetWork() {
		if (mLoadingView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
		}

		if (tvData == null) {
			createNoDataNetwork();
		}
		// INVISIBLE keeps the content's layout space while the message view shows.
		mContentView.setVisibility(View.INVISIBLE);
		tvData.setVisibility(View.VISIBLE);
		tvData.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_network, 0, 0);

		tvData.setText(getResources().getString(R.string.mvp_1));
	}

	/**
	 * Does nothing when loading views were never created.
	 */
	@Override public void showLoadingView() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
			if (animationDrawable != null) {
				animationDrawable.start();
			}
		}
	}

	/**
	 * Leaves the message view as it is; callers that showed a message must hide it with
	 * hideNoData.
	 */
	@Override public void completeLoading() {
		if (mLoadingView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
		}
		if (mContentView != null) {
			mContentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty by default; subclasses reload their data here when the user taps the message view.
	 */
	protected void onSituationData(){};

	@Override public void onClick(View v) {

		// rightBar also has this listener, but no case handles it here unless a subclass overrides
		// onClick.
		switch (v.getId()) {
			case R.id.ll_base_left_titlebar_container:
				onBackPressed();
				break;
			case R.id.tvData:
				// Retry flow: the message is hidden and loading shown before the subclass reload
				// starts.
				tvData.setVisibility(View.INVISIBLE);
				showLoadingView();
				onSituationData();
				break;
		}
	}

	public void setColorPrimaryDark(@ColorInt int color) {
		mTitleBarHelper.compatPrimaryDark.setBackgroundColor(color);
	}

	/**
	 * Unlike the resource overload, this skips the call when there is no title view.
	 */
	public void setTitle(@NonNull String title) {
		if (mTitleBarHelper.title != null) {
			mTitleBarHelper.title.setText(title);
		}
	}

	@Override public void setTitle(@StringRes int resid) {
		mTitleBarHelper.title.setText(resid);
	}

	public void setTitleBackground(@DrawableRes int resid) {
		mTitleBarHelper.titleBar.setBackgroundResource(resid);
	}

	public void setColorPrimary(@ColorInt int color) {
		mTitleBarHelper.titleBar.setBackgroundColor(color);
	}

	/**
	 * Set the custom center title view
	 *
	 * @param layoutRes The layout resource.
	 */
	public void setCustomTitleView(@LayoutRes int layoutRes) {
		setCustomTitleView(LayoutInflater.from(getContext()).inflate(layoutRes, mTitleBarHelper.realTitleBar, false));
	}

	/**
	 * Set the custom center title view
	 *
	 * @param centerTitleView The view
	 */
	public void setCustomTitleView(@NonNull View centerTitleView) {
		// Removing the previous custom view keeps at most one custom title in the bar.
		if (mCustomView != null) {
			mTitleBarHelper.realTitleBar.removeView(mCustomView);
		}
		// MATCH_CONSTRAINT with both sides tied to the parent makes the view span the full width,
		// from the top of rl_bar down to the parent's bottom.
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
			ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
		params.topToTop = R.id.rl_bar;
		params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		mTitleBarHelper.realTitleBar.addView(centerTitleView, params);
		mCustomView = centerTitleView;
	}

	/**
	 * Applies the visibility to both the bar and its divider line, then runs initTitleBar again.
	 */
	public void setTitleBarVisibility(int visibility) {
		mTitleBarHelper.titleBar.setVisibility(visibility);
		mTitleBarHelper.titleBarLine.setVisibility(visibility);
		initTitleBar();
	}
	public void setLeftTitleText(@NonNull String title) {
		mTitleBarHelper.leftBarButton.setText(title);
	}

	public void setLeftTitleText(@StringRes int resid) {
		mTitleBarHelper.leftBarButton.setText(resid);
	}

	public void setRightTitleText(@NonNull String title) {
		mTitleBarHelper.rightBarButton.setText(title);
	}

	public void setRightTitleTextColor(@ColorInt int color) {
		mTitleBarHelper.rightBarButton.setTextColor(color);
	}

	public void setRightTitleText(@StringRes int resid) {
		mTitleBarHelper.rightBarButton.setText(resid);
	}

	public void setRightTextImage(@NonNull String text, @DrawableRes int resid) {
		mTitleBarHelper.rightBarButton.setText(text);
		mTitleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
		// Sets the gap between the left icon and the text to the dp_5 dimension.
		mTitleBarHelper.rightBarButton.setCompoundDrawablePadding(
			getResources().getDimensionPixelOffset(R.dimen.dp_5));
	}

	public void setLeftTitleImage(@DrawableRes int resid) {
		mTitleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
	}

	public void setRightTitleImage(@DrawableRes int resid) {
		mTitleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
	}

	public ImageView addRightImage(@DrawableRes int resid, int padding_left, int padding_right) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(resid);
		// Added without params, so rightBar supplies its default LinearLayout params, which are
		// then edited in place; the cast requires rightBar to be a LinearLayout.
		mTitleBarHelper.rightBar.addView(imageView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageView.setPadding(padding_left, 0, padding_right, 0);
		return imageView;
	}

	public abstract T createPresenter();

	@Override protected void onSaveInstanceState(Bundle outState) {
		// Written before super so the flag goes into the same bundle that onCreate later reads.
		outState.putBoolean("contentLoading", mShowLoading);
		super.onSaveInstanceState(outState);
	}

	@Override protected void onDestroy() {
		// The presenter is detached first, so later callbacks do not reach a view that is being
		// destroyed.
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		// Requests sent under the screen itself (Navigator.callCenter) end with it.
		RxTaskManager.get().cancel(this);
		// Dismisses any open progress dialog and stops the animation so nothing outlives the
		// screen.
		disProgressDialog();
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		// On API 19 and later, clears AppManager and registers it again with the application
		// before the superclass finishes destruction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppManager.getInstance().clear();
			AppManager.getInstance().register(getApplication());
		}
		super.onDestroy();
	}
}
