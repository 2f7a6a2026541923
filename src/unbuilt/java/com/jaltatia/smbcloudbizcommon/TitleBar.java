/*
 * A title bar of fixed height, built from an inflated layout with left, center, center-sub and
 * right slots. Chainable update methods fill each slot and return the bar itself. Text slots go
 * through setTextWithColor or setTextWithColorAndClick, and image slots go through
 * setImageWithClick. Those helpers hide a slot when its text is empty or its resource id is not
 * positive, and show it otherwise, so callers toggle a slot by what they pass. A color of 0 keeps
 * the current text color. Views are looked up by id on every call rather than cached.
 */
package com.jaltatia.smbcloudbizcommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class TitleBar extends RelativeLayout {
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated straight into this RelativeLayout with attach set to true. The
     * default color is applied after super has read the XML attributes, so any android:background
     * given in XML is replaced by it.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(getInflateID(), this, true);

        updateBackground(getResources().getColor(R.color.tpfoundation_title_bar_background));
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialized and must not depend on them.
     */
    protected int getInflateID() {
        return R.layout.foundation_view_title_bar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height that is not EXACTLY is replaced with the tpfoundation_title_bar_height
        // dimension as an exact size; wrap_content arrives as AT_MOST and an unbounded parent
        // sends UNSPECIFIED. Only an exact height from the parent, such as a fixed dp value,
        // changes the bar's height.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getContext().getResources().getDimensionPixelOffset(R.dimen.tpfoundation_title_bar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置背景颜色
     * @param color 颜色
     * @return TitleBar
     */
    public TitleBar updateBackground(@ColorInt int color) {
        setBackgroundColor(color);

        return this;
    }

    /**
     * 设置背景资源
     * @param resid 资源
     * @return TitleBar
     */
    public TitleBar updateBackgroundResource(@DrawableRes int resid){
        setBackgroundResource(resid);
        return this;
    }

    /**
     * 更新中间Text
     * @param text 文本
     * @return TitleBar
     */
    public TitleBar updateCenterText(String text) {
        return updateCenterText(text, null);
    }

    public TitleBar updateCenterText(String text, View.OnClickListener onClickListener) {
        return updateCenterText(text, 0, onClickListener);
    }

    public TitleBar updateCenterText(String text, @ColorInt int color) {
        return updateCenterText(text, color, null);
    }

    public TitleBar updateCenterText(String text, @ColorInt int color, View.OnClickListener onClickListener) {
        return updateCenterText(text, true, color, onClickListener);
    }

    /**
     * Every shorter overload ends here with bold set to true, color 0 (keep the current color)
     * and, unless one is given, a null listener. setFakeBoldText draws synthetic bold on the
     * view's own Paint, and it stays until changed.
     */
    public TitleBar updateCenterText(String text,  boolean isHasBold, @ColorInt int color, View.OnClickListener onClickListener) {
        TextView tv = findViewById(R.id_2.title_bar_center_tv);
        tv.getPaint().setFakeBoldText(isHasBold);
        setTextWithColorAndClick(tv, text, color, onClickListener);
        return this;
    }

    /**
     * 更新中间SubText
     * @param text 文本
     * @return TitleBar
     */
    public TitleBar updateCenterSubText(String text) {
        return updateCenterSubText(text, 0);
    }

    /**
     * 更新中间SubText
     * @param text 文本
     * @param color 颜色
     * @return TitleBar
     */
    public TitleBar updateCenterSubText(String text, @ColorInt int color){
        TextView tv = findViewById(R.id_2.title_bar_center_sub_tv);
        setTextWithColor(tv, text, color);
        return this;
    }

    /**
     * 更新中间Image
     * @param resId 图片
     * @return TitleBar
     */
    public TitleBar updateCenterImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        setImageWithClick(findViewById(R.id_2.title_bar_center_iv), resId, onClickListener);
        return this;
    }

    /**
     * 更新中间的控件显示状态
     * @param isVisible 显示 or 隐藏
     * @return TitleBar
     */
    public TitleBar updateCenterImageVisible(boolean isVisible) {
        ImageView centerImageView = findViewById(R.id_2.title_bar_center_iv);
        // Changes only visibility; the image and listener from updateCenterImage stay in place, so
        // showing the view again restores them.
        centerImageView.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public TitleBar updateCenterTextDecorations(@DrawableRes int drawableStart, @DrawableRes int drawableEnd) {
        TextView textView = findViewById(R.id_2.title_bar_center_tv);
        // Passing 0 for either side removes that drawable, because
        // setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, drawableEnd, 0);
        return this;
    }


    /**
     * 更新底部分割线显示状态
     * @param visibility 显示 or 隐藏
     * @return TitleBar
     */
    public TitleBar updateDividerVisibility(int visibility) {
        // Goes through TPViewUtils, so if the layout has no divider id, findViewById returns null
        // and nothing happens.
        TPViewUtils.setVisibility(visibility, findViewById(R.id_2.title_bar_divider_iv));
        return this;
    }

    public TitleBar updateLeftImage(View.OnClickListener clickListener) {
        // Uses the dark back selector when TPScreenUtil.isLandscape reports true and the light one
        // otherwise; the choice is made only when this method is called.
        setImageWithClick(findViewById(R.id_2.title_bar_left_back_iv),
                TPScreenUtil.isLandscape(getContext()) ? R.drawable.tpfoundation_selector_back_dark : R.drawable.tpfoundation_selector_back_light, clickListener);
        return this;
    }

    /**
     * 更新左侧的Image
     * @param resId 图片
     * @return TitleBar
     */
    public TitleBar updateLeftImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        setImageWithClick(findViewById(R.id_2.title_bar_left_back_iv), resId, onClickListener);
        return this;
    }

    public ImageView getLeftIv(){
        return findViewById(R.id_2.title_bar_left_back_iv);
    }

    /**
     * 更新左侧Text
     * 1. Text
     * @param text 文本
     * @return TitleBar
     */
    public TitleBar updateLeftText(String text) {
        // The literal 0 resolves to the (String, int) overload, so this sets only the text and
        // leaves any listener already on the left text untouched.
        return updateLeftText(text, 0);
    }

    /**
     * 更新左侧Text
     * 1. Text
     * 2. onClickListener
     * @param text 文本
     * @param onClickListener 事件
     * @return TitleBar
     */
    public TitleBar updateLeftText(String text, View.OnClickListener onClickListener){
        // Passes color 0, so the current text color is kept, while the listener is replaced even
        // when it is null.
        setTextWithColorAndClick(findViewById(R.id_2.title_bar_left_tv), text,0, onClickListener);
        return this;
    }

    /**
     * 更新左侧Text
     * 1. Text
     * 2. Color
     * 3. onClickListener
     * @param text 文本
     * @param color 颜色
     * @param onClickListener 事件监听器
     * @return TitleBar
     */
    public TitleBar updateLeftText(String text, @ColorInt int color, View.OnClickListener onClickListener){
        setTextWithColorAndClick(findViewById(R.id_2.title_bar_left_tv), text,color, onClickListener);
        return this;
    }

    /**
     * 更新左侧Text
     * 1. Text
     * 2. Color
     * @param text 文本
     * @param color 颜色
     * @return TitleBar
     */
    public TitleBar updateLeftText(String text, @ColorInt int color){
        setTextWithColor(findViewById(R.id_2.title_bar_left_tv), text, color);
        return this;
    }

    public View getRightImage(){
        return findViewById(R.id_2.title_bar_right_iv);
    }

    public View getSecondRightImage(){
        return findViewById(R.id_2.title_bar_second_right_iv);
    }

    public View getRightText(){
        return findViewById(R.id_2.title_bar_right_tv);
    }

    /**
     * The size is applied in dp, so unlike sp it does not follow the system font scale: 14 stays
     * 14 dp whatever the user's font setting. The cast requires the right-text id to be a
     * TextView.
     */
    public void updateRightTextSize(int textSize){
        ((TextView)findViewById(R.id_2.title_bar_right_tv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * 更新右侧Image状态
     * @param resId Image
     * @param onClickListener 事件
     * @return TitleBar
     */
    public TitleBar updateRightImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        setImageWithClick(findViewById(R.id_2.title_bar_right_iv), resId, onClickListener);
        return this;
    }

    public TitleBar updateAdditionalRightImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        setImageWithClick(findViewById(R.id_2.title_bar_second_right_iv), resId, onClickListener);
        return this;
    }

    /**
     * 更新右侧 Red Dot状态
     * @param visibility 显示 or 隐藏
     * @return TitleBar
     */
    public TitleBar updateRightRedDot(int visibility) {
        ImageView redDotImageView = findViewById(R.id_2.title_bar_red_dot_iv);
        // The value goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or
        // GONE.
        redDotImageView.setVisibility(visibility);

        return this;
    }

    /**
     * 设置右侧Text
     * 1. Text
     * @param text 文本
     * @return TitleBar
     */
    public TitleBar updateRightText(String text) {
        return updateRightText(text, 0);
    }

    /**
     * 设置右侧Text
     * 1. Text
     * 2. onClickListener
     * @param text 文本
     * @param onClickListener 事件监听器
     * @return TitleBar
     */
    public TitleBar updateRightText(String text, View.OnClickListener onClickListener){
        setTextWithColorAndClick(findViewById(R.id_2.title_bar_right_tv), text,0, onClickListener);
        return this;
    }

    /**
     * 设置右侧Text
     * 1. Text
     * 2. color
     * 3. onClickListener
     * @param text 文本
     * @param color 颜色
     * @return TitleBar
     */
    public TitleBar updateRightText(String text, @ColorInt int color, View.OnClickListener onClickListener){
        setTextWithColorAndClick(findViewById(R.id_2.title_bar_right_tv), text,color, onClickListener);
        return this;
    }

    /**
     * 设置右侧Text
     * 1. Text
     * 2. Color
     * @param text 文本
     * @param color 颜色
     * @return TitleBar
     */
    public TitleBar updateRightText(String text, @ColorInt int color){
        setTextWithColor(findViewById(R.id_2.title_bar_right_tv), text,color);
        return this;
    }

    /**
     * 设置带背景的右侧Text
     * @param text 文本
     * @param color 颜色
     * @param onClickListener 事件
     * @return TitleBar
     */
    public TitleBar updateRightTextWithBg(String text, @ColorInt int color, View.OnClickListener onClickListener){
        // The background and the margin are applied even when the text is empty and the view is
        // hidden, and later updateRightText calls never reset them. The cast holds only while the
        // right text's parent is a RelativeLayout; TPUtils.dp2px converts the 8 that becomes the
        // right margin.
        TextView textView = findViewById(R.id_2.title_bar_right_tv);
        setTextWithColorAndClick(textView, text, color, onClickListener);
        textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tpfoundation_selector_background_radius_6_theme_color_button));
        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.rightMargin = TPUtils.dp2px(8, getContext());
        textView.setLayoutParams(params);
        return this;
    }

    private void setTextWithColor(TextView tv, String text, @ColorInt int color){
        // Empty or null text hides the view and leaves its old text and color unchanged, so the
        // old text reappears if something else makes the view visible.
        if(TextUtils.isEmpty(text)) {
            TPViewUtils.setVisibility(GONE, tv);
        } else {
            TPViewUtils.setVisibility(VISIBLE, tv);
            TPViewUtils.setText(tv, text);
            if(color != 0) {
                TPViewUtils.setTextColor(tv, color);
            }
        }
    }

    /**
     * 设置 img 的 image / 状态
     * @param iv 控件
     * @param resId 资源
     * @param onClickListener 事件
     */
    private void setImageWithClick(ImageView iv, @DrawableRes int resId, View.OnClickListener onClickListener){
        // Only a positive id shows the image, and 0 hides it. The listener is set only when the
        // image is shown, so hiding it keeps the previous listener, and a later show with a null
        // listener clears it.
        if (resId > 0){
            TPViewUtils.setVisibility(VISIBLE, iv);
            TPViewUtils.setImageSource(iv, resId);
            TPViewUtils.setOnClickListenerTo(onClickListener, iv);
        } else {
            TPViewUtils.setVisibility(GONE, iv);
        }
    }

    public void setRightTextClickable(boolean clickable){
        TextView tv = findViewById(R.id_2.title_bar_right_tv);
        // View.setOnClickListener makes a view clickable again, so a later non-empty right-text
        // update undoes this; call it after such updates.
        tv.setClickable(clickable);
    }

    public void setRightTextEnable(boolean enable){
        TextView tv = findViewById(R.id_2.title_bar_right_tv);
        tv.setEnabled(enable);
    }


    public void setLeftTextClickable(boolean clickable){
        // As with the right text, a later left-text update with non-empty text makes the view
        // clickable again.
        TextView tv = findViewById(R.id_2.title_bar_left_tv);
        tv.setClickable(clickable);
    }

    public TextView getLeftTv() {
        return findViewById(R.id_2.title_bar_left_tv);
    }


    public void setLeftImageClickable(boolean clickable){
        findViewById(R.id_2.title_bar_left_back_iv).setClickable(clickable);
    }
    /**
     * 设置文本 / 颜色 / 事件
     * @param tv 控件
     * @param text 文本
     * @param color 颜色
     * @param onClickListener 事件
     */
    private void setTextWithColorAndClick(TextView tv, String text,@ColorInt int color, View.OnClickListener onClickListener){
        if(TextUtils.isEmpty(text)) {
            TPViewUtils.setVisibility(GONE, tv);
        } else {
            // The listener is set only for non-empty text; a null listener here removes any
            // listener registered earlier.
            TPViewUtils.setOnClickListenerTo(onClickListener, tv);
            TPViewUtils.setVisibility(VISIBLE, tv);
            TPViewUtils.setText(tv, text);
            if(color != 0) {
                TPViewUtils.setTextColor(tv, color);
            }
        }
    }

}
