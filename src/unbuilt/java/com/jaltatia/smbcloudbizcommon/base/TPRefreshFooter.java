/*
 * Customizes the library's classic load-more footer with this module's strings, a grey loading
 * drawable, small title text, no arrow and a transparent background, then moves the progress view
 * to the horizontal center. The base class still drives text and spinner changes; onStateChanged
 * only decides first whether the title is shown. The title shows while idle or being pulled or
 * released and is hidden in every other state. setNoMoreData hides the spinner but keeps its
 * layout space, and setLoadingText swaps the loading-state text.
 */
package com.jaltatia.smbcloudbizcommon.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jaltatia.smbcloudbizcommon.R;
import com.jaltatia.smbcloudbizcommon.TPLog;

public class TPRefreshFooter extends ClassicsFooter {
    private static final String TAG = TPRefreshFooter.class.getSimpleName();

    public TPRefreshFooter(Context context) {
        this(context, null);
    }

    public TPRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mTextPulling = context.getString(R.string.base_footer_pulling);
        mTextRelease = context.getString(R.string.base_footer_release);
        mTextNothing = context.getString(R.string.base_footer_nothing);
        // The base class reports this as how long the finished state stays shown, so 0 removes
        // that pause.
        mFinishDuration = 0;
        // 0 is a fully transparent ARGB value, so the footer paints no background of its own.
        setPrimaryColor(0);//这是背景色
        setArrowDrawable(null);
        setDrawableProgressSize(24);
        setProgressResource(R.drawable.loading_grey);
        setTextSizeTitle(12);
        setAccentColorId(R.color.black_40);//这是文字颜色
        // The cast assumes the progress view sits in a RelativeLayout; a mismatch or missing view
        // throws, is logged, and leaves the default position.
        try {
            //最后把progress位置调整为水平居中方式
            RelativeLayout.LayoutParams progressPara = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
            progressPara.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mProgressView.setLayoutParams(progressPara);
        } catch (Exception e) {
            TPLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only None, PullUpToLoad and ReleaseToLoad keep the title; during loading, finishing and
        // other states only the spinner area remains.
        mTitleText.setVisibility(
                newState == RefreshState.None || newState == RefreshState.PullUpToLoad || newState == RefreshState.ReleaseToLoad
                        ? VISIBLE : GONE);
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    /**
     * Replaces the text the base class uses for the loading state; it is read on later state
     * changes.
     */
    public void setLoadingText(String loadingText) {
        this.mTextLoading = loadingText;
    }

    /**
     * 设置数据全部加载完成，将不能再次触发加载功能
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        //没有更多数据时隐藏进度条，但保留其占位
        mProgressView.setVisibility(noMoreData ? INVISIBLE : VISIBLE);
        return super.setNoMoreData(noMoreData);
    }
}
