/*
 * Static helpers that apply one View, ImageView, TextView or Animator setting to a single view or
 * to a varargs list of views. Most of them skip null entries, so callers can pass views that may
 * be absent from the current layout. The nested OnOnlyClickListener drops clicks that arrive too
 * soon after the previous one, and setOnOnlyClickListenerTo attaches it. Other helpers measure the
 * width of drawn text and apply a shared pull-to-refresh setup with the module's header and
 * footer. The only state kept is inside each listener instance.
 */
package com.jaltatia.smbcloudbizcommon;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.jaltatia.smbcloudbizcommon.base.TPRefreshFooter;
import com.jaltatia.smbcloudbizcommon.base.TPRefreshHeader;

public class TPViewUtils {

    /**
     * 忽略间隔过短的重复点击
     */
    public abstract static class OnOnlyClickListener implements View.OnClickListener{
        /**
         * Time of the last click received, whether it was passed on or dropped; it starts at 0, so
         * the first click always passes because its interval is the whole current epoch time.
         */
        private long mLastClickTime;
        /**
         * Minimum gap between clicks in milliseconds; the field is private and this class has no
         * setter, so it stays at 1000 ms.
         */
        private long mMinClickInterval = 1000L;

        /**
         * Returns true when a click comes too soon, and records the current time on every call,
         * including calls that drop the click. For example, taps 600 ms apart after a first tap
         * are all dropped, because each dropped tap restarts the 1000 ms window.
         */
        private boolean checkRapidClick(){
            long interval = System.currentTimeMillis() - mLastClickTime;
            mLastClickTime = System.currentTimeMillis();
            return interval < mMinClickInterval;
        }

        @Override
        public void onClick(View v) {
            // Subclasses implement onOnlyClick instead of onClick; only clicks that pass the
            // interval check reach it.
            if (!checkRapidClick()){
                onOnlyClick(v);
            }
        }

        public abstract void onOnlyClick(View v);
    }

    /**
     * 更新进度条进度
     * @param progressBar 进度条
     * @param progress 进度
     */
    public static void updateProgress(ProgressBar progressBar, int progress) {
        // The two-argument setProgress animates the change and needs API 24 or later; there is no
        // null check here, so progressBar must not be null.
        progressBar.setProgress(progress, true);
    }

    /**
     * Null entries are skipped rather than throwing; the other varargs helpers below follow the
     * same pattern.
     */
    public static void setVisibility(int visibility, View... views){
        for (View view : views) {
            if (view != null){
                view.setVisibility(visibility);
            }
        }
    }

    public static void startAnimation(Animation animation, View... views){
        for (View view : views) {
            if (view != null){
                view.startAnimation(animation);
            }
        }
    }

    public static void setEnabled(boolean enable, View... views){
        for (View view : views) {
            if (view != null){
                view.setEnabled(enable);
            }
        }
    }

    public static void setAlpha(float alpha, View... views){
        for (View view : views) {
            if (view != null){
                view.setAlpha(alpha);
            }
        }
    }

    public static void setSelected(boolean selected, View... views){
        for (View view : views) {
            if (view != null){
                view.setSelected(selected);
            }
        }
    }

    public static void setBackgroundColor(View view, int color){
        if (view != null){
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置文本的显示
     * @param view textView
     * @param resid 文本
     */
    public static void setText(TextView view, int resid){
        if (view != null){
            view.setText(resid);
        }
    }

    public static void setText(TextView view, String text){
        if (view != null){
            view.setText(text);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /**
     * 设置文本的颜色
     * @param view 控件
     * @param colors 颜色组
     */
    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null){
            view.setTextColor(colors);
        }
    }

    public static void setAnimation(View view, Animation animation){
        if (view != null){
            view.setAnimation(animation);
        }
    }

    /**
     * Loads a new Animation from the resource id on every call, and only when the view is
     * non-null.
     */
    public static void startAnimation(Context context, View view, int id){
        if (view != null){
            view.startAnimation(AnimationUtils.loadAnimation(context, id));
        }
    }


    public static void startAnimator(Animator... animators){
        for (Animator animator : animators) {
            if (animator != null){
                animator.start();
            }
        }
    }

    /**
     * Only animators that report isRunning are cancelled; an animator still waiting out its start
     * delay reports false and is left alone.
     */
    public static void cancelAnimator(Animator... animators){
        for (Animator animator : animators) {
            if (animator != null && animator.isRunning()){
                animator.cancel();
            }
        }
    }

    public static void clearAnimation(View... views){
        for (View view : views) {
            if (view != null){
                view.clearAnimation();
            }
        }
    }


    public static void setImageSource(ImageView img, int id){
        if (img != null){
            img.setImageResource(id);
        }
    }


    public static void setImageDrawable(ImageView img, Drawable drawable){
        if (img != null){
            img.setImageDrawable(drawable);
        }
    }

    public static void setImageURI(ImageView img, Uri uri){
        if (img != null){
            img.setImageURI(uri);
        }
    }

    public static void setScaleType(ImageView img, ImageView.ScaleType scaleType){
        if (img != null){
            img.setScaleType(scaleType);
        }
    }

    /**
     * 设置背景
     * @param view 控件
     * @param drawable 背景资源
     */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null){
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundResource(View view, int resid){
        if (view != null){
            view.setBackgroundResource(resid);
        }
    }


    /**
     * 设置控件的Z轴平移
     * @param view 控件
     * @param translationZ Z轴平移量
     */
    public static void setTranslationZ(View view, float translationZ){
        if (view != null){
            ViewCompat.setTranslationZ(view, translationZ);
        }
    }

    /**
     * 计算文本的宽度. 单位：像素px
     *
     * @param text 真实的文本
     * @param textPaint 一定要用你要绘制的时候真实使用的Paint。因为Paint的一些特性比如TextSize对计算Text宽度有影响
     */
    public static int calculateTextWidth(String text, Paint textPaint) {
        // Returns 0 for a null paint or for null or empty text, without measuring.
        if(textPaint == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        // getTextBounds gives the tight box around the drawn glyphs, so the result can differ from
        // the advance width that Paint.measureText returns.
        textPaint.getTextBounds(text, 0, text.length(), rect); // 获得了字符串所占区域
        return rect.width(); // 返回字符串所占区域的宽度
    }

    /**
     * 设置 onclick 事件
     * @param listener 事件监听器
     * @param views 控件
     */
    public static void setOnClickListenerTo(View.OnClickListener listener, View... views){
        for (View view : views) {
            if (view != null){
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置防重复点击的 onclick 事件
     * @param listener 事件监听器
     * @param views 控件
     */
    public static void setOnOnlyClickListenerTo(OnOnlyClickListener listener, View... views){
        // One listener instance attached to several views shares a single mLastClickTime, so a
        // click on any of those views suppresses clicks on all of them for the next 1000 ms.
        for (View view : views) {
            if (view != null){
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置 clickable 事件
     * @param clickable 是否可点击
     * @param views 控件
     */
    public static void setClickable(boolean clickable, View... views){
        for (View view : views) {
            if (view != null){
                view.setClickable(clickable);
            }
        }
    }

    /**
     * 设置 touch 事件
     * @param listener 事件监听器
     * @param views 控件
     */
    public static void setOnTouchListener(View.OnTouchListener listener, View... views){
        for (View view : views) {
            if (view != null){
                view.setOnTouchListener(listener);
            }
        }
    }

    /**
     * 设置 Elevation
     * @param elevation Elevation
     * @param views 控件
     */
    public static void setElevation(int elevation, View... views){
        for (View view : views) {
            if (view != null){
                // Callers pass the unconverted int; TPUtils.dp2px converts it before ViewCompat
                // applies the elevation.
                ViewCompat.setElevation(view, TPUtils.dp2px(elevation));
            }
        }
    }

    /**
     * 设置 OnFousChangeListener
     * @param listener 事件监听器
     * @param views 控件
     */
    public static void setOnFousChangeListenerTo(View.OnFocusChangeListener listener, View... views){
        for (View view : views) {
            if (view != null){
                view.setOnFocusChangeListener(listener);
            }
        }
    }

    /**
     * View.setForeground is available on plain views only from API 23.
     */
    public static void setForeground(Drawable drawable, View... views){
        for (View view : views) {
            if (view != null){
                view.setForeground(drawable);
            }
        }
    }

    /**
     * Locks the content while a refresh or a load is running, and keeps load-more possible even
     * when the content does not fill the layout. Load-more only starts from the user's pull, not
     * automatically at the end. New TPRefreshHeader and TPRefreshFooter instances are created on
     * each call, and refreshLayout is not null-checked.
     */
    public static void setRefreshLayoutStyle(Context context, RefreshLayout refreshLayout){
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new TPRefreshHeader(context));
        refreshLayout.setRefreshFooter(new TPRefreshFooter(context));
    }

}
