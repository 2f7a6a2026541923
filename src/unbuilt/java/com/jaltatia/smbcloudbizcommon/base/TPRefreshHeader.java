/*
 * Customizes the library's classic pull-to-refresh header in the same way as the footer. It sets
 * this module's strings, a light grey background, no last-update line and no arrow, a grey loading
 * drawable and a zero finish pause. It keeps a reference to the library's centered text container
 * so onStateChanged can hide it outside idle, pulling and release states. setRefreshingText swaps
 * the text used while refreshing.
 */
package com.jaltatia.smbcloudbizcommon.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jaltatia.smbcloudbizcommon.R;
import com.jaltatia.smbcloudbizcommon.TPLog;

public class TPRefreshHeader extends ClassicsHeader {
    private static final String TAG = TPRefreshHeader.class.getSimpleName();

    /**
     * Stays null if the lookup in initView fails, so readers must null-check it.
     */
    protected LinearLayout llCenterView;

    public TPRefreshHeader(Context context) {
        this(context, null);
    }

    public TPRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mTextPulling = context.getString(R.string.base_header_pulling);
        mTextRelease = context.getString(R.string.base_header_release);
        mFinishDuration = 0;
        setPrimaryColor(ContextCompat.getColor(context, R.color.base_F2F2F2));//这是背景色
        // Hides the base class's last-refresh time line under the title.
        setEnableLastTime(false);
        setArrowDrawable(null);
        setDrawableProgressSize(24);
        setProgressResource(R.drawable.loading_grey);
        setTextSizeTitle(12);
        setAccentColorId(R.color.black_40);//这是文字颜色
        // Lookup and centering share one try block, so a failed cast here also skips the progress
        // centering below.
        try {
            // Uses the library's own id for its center container; the cast assumes that container
            // is a LinearLayout.
            llCenterView = (LinearLayout) findViewById(R.id.srl_classics_center);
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
        // Guards against initView having failed to find or cast the container.
        if (llCenterView != null) {
            // The text block shows only in None, PullDownToRefresh, ReleaseToRefresh and
            // ReleaseToTwoLevel, leaving just the spinner while refreshing or finishing.
            llCenterView.setVisibility(newState == RefreshState.None || newState == RefreshState.PullDownToRefresh || newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToTwoLevel
                    ? VISIBLE : GONE);
        }
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    /**
     * Replaces the text the base class shows for the refreshing state.
     */
    public void setRefreshingText(String refreshingText) {
        this.mTextRefreshing = refreshingText;
    }
}
