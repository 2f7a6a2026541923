/*
 * Shows a dialog with an optional title, help text and picture, one edit field and cancel/confirm
 * buttons, with an optional forgot-password link. Each newInstance overload packs its settings
 * into the arguments Bundle, and createView reads them back, binds the views and calls
 * initEditText, which sets up the field according to dialogType. The field's validator stores its
 * result in sanityCheckResult, and handleConfirm reads that result to either show the error or
 * call the confirm listener. Listeners and hint options are set through chained setters, and
 * hintText and isHideHintText only take effect if they are set before the view is created.
 */
package com.jaltatia.smbcloudbizcommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.smbcloudbizcommon.R;
import com.jaltatia.smbcloudbizcommon.TPLog;
import com.jaltatia.smbcloudbizcommon.TPScreenUtil;
import com.jaltatia.smbcloudbizcommon.TPUtils;
import com.jaltatia.smbcloudbizcommon.TPViewUtils;
import com.jaltatia.smbcloudbizcommon.input.TPCommonEditText;
import com.jaltatia.smbcloudbizcommon.input.TPCommonEditTextCombine;
import com.jaltatia.smbcloudbizcommon.input.TPEditTextValidator;
import com.jaltatia.smbcloudbizcommon.sanitycheck.SanityCheckUtil;
import com.jaltatia.smbcloudbizcommon.sanitycheck.SanityCheckUtilImpl;

/**
 * Serves as the click listener for the cancel, confirm and forgot-password views, and onClick
 * tells them apart by view id.
 */
public class CommonWithPicEditTextDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = CommonWithPicEditTextDialog.class.getSimpleName();
    /**
     * Argument keys read back in createView, initEditText and the two cancel getters; none of the
     * newInstance overloads puts BUNDLE_KEY_SET_INTERCEPT_RULES, so through them it reads as
     * false.
     */
    protected static final String BUNDLE_KEY_CANCELABLE = "bundle_key_cancelable";
    protected static final String BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    protected static final String BUNDLE_TITLE = "bundle_key_title";
    protected static final String BUNDLE_IMAGE = "bundle_key_image";
    protected static final String BUNDLE_KEY_DIALOG_TYPE = "bundle_key_dailog_type";
    protected static final String BUNDLE_KEY_SHOW_FORGOT_PWD = "bundle_key_show_forgot_pwd";
    protected static final String BUNDLE_KEY_SET_INTERCEPT_RULES = "bundle_key_set_intercept_rules";
    protected static final String BUNDLE_KEY_EDIT_TEXT_CONTENT = "bundle_key_edit_text_content";
    protected static final String BUNDLE_KEY_HELP_TEXT = "bundle_key_help_text";

    /**
     * Values for dialogType; DEFAULT is used when the key is absent, and any value not matched in
     * initEditText takes its final branches, which clear the field and set no hint.
     */
    public static final int DIALOG_TYPE_DEFAULT = 0;
    public static final int DIALOG_TYPE_PORT = 1;
    public static final int DIALOG_TYPE_PASSWORD = 2;
    public static final int DIALOG_TYPE_PRESET = 3;
    public static final int DIALOG_TYPE_DEVICE_PASSWORD = 4;
    /**
     * Starts from the given content like RENAME, but the confirm button's enabled state is never
     * tied to text length, so an empty name can be confirmed.
     */
    public static final int DIALOG_TYPE_RENAME_START_LENGTH_ZERO = 5;
    //DIALOG_TYPE_RENAME 限制了名称不能为空
    public static final int DIALOG_TYPE_RENAME = 6;

    protected OnForgotPwdClickListener mForgotPwdListener;
    protected OnTextChangerListener mTextChangerListener;
    protected OnValidatorListener mValidatorListener;
    /**
     * Application context from setContext; it stays null when the overload without a Context is
     * used, and every keyboard-hiding call guarded by it is then skipped.
     */
    private Context appContext;
    protected ImageView mImageView;
    protected TPCommonEditTextCombine mEditText;
    private TextView cancelView;
    private TextView confirmView;
    private TextView forgotPwdView;
    private TextView titleView;
    private TextView helpView;
    private int dialogType;
    private boolean showForgotPwd;
    private boolean setInterceptRules;
    private String hintText;
    private boolean isHideHintText = false;

    private ConfirmOnClickListener confirmListener;

    private OnDismissListener dismissListener;

    /**
     * Last result returned by the field validator; reset to null in createView, and a negative
     * errorCode makes handleConfirm show the error instead of confirming.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    /**
     * Moving focus onto the confirm button takes it off the edit field before the keyboard is
     * hidden, so focus-change handlers set in initEditText run first. For example, the port type
     * refills its default text if the field is empty. A null result, which means no validator has
     * run yet, counts as passing, while an errorCode of -1 shows errorMsg and skips the listener.
     */
    private void handleConfirm() {
        confirmView.setFocusable(true);
        confirmView.requestFocusFromTouch();
        if (null != appContext) {
            TPScreenUtil.hideSoftInput(appContext, mEditText);
        }
        if (null != sanityCheckResult && sanityCheckResult.errorCode < 0) {
            mEditText.setErrorView(sanityCheckResult.errorMsg, R.color.white);
        } else {
            if (confirmListener != null) {
                confirmListener.onConfirmButtonClickListener(CommonWithPicEditTextDialog.this);
            }
        }
    }

    private void handleForgotPwdClick() {
        if (mForgotPwdListener != null) {
            mForgotPwdListener.OnForgotPwdClick(CommonWithPicEditTextDialog.this);
        }
    }

    public interface ConfirmOnClickListener {
        void onConfirmButtonClickListener(CommonWithPicEditTextDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Its return value becomes sanityCheckResult, but it is only consulted for types other than
     * PRESET and PASSWORD, which use fixed checks.
     */
    public interface OnValidatorListener {
        TPEditTextValidator.SanityCheckResult OnValidator(CommonWithPicEditTextDialog dialog, TPCommonEditText editText, String content);
    }

    /**
     * Called after the dialog's own port clamping and confirm-button update, with the text as it
     * was passed to the changer.
     */
    public interface OnTextChangerListener {
        void OnTextChanger(CommonWithPicEditTextDialog dialog, String content);
    }

    public interface OnForgotPwdClickListener {
        void OnForgotPwdClick(CommonWithPicEditTextDialog dialog);
    }

    /**
     * Omitted keys fall back to the defaults in createView: DEFAULT type, no forgot-password link
     * and no help text; with no title key the title view is hidden.
     */
    public static CommonWithPicEditTextDialog newInstance(int imgResId, boolean cancelable, boolean cancelableOnTouchOutside, Context appContext) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_IMAGE, imgResId);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    public static CommonWithPicEditTextDialog newInstance(String title, int imgResId, boolean cancelable, boolean cancelableOnTouchOutside, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putInt(BUNDLE_IMAGE, imgResId);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    /**
     * No Context is set here, so appContext stays null unless setContext is called afterwards.
     */
    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside, int type) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside, int type, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    /**
     * editTextContent prefills the field only for PRESET, RENAME and RENAME_START_LENGTH_ZERO;
     * other types ignore it.
     */
    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside,
                                                          int type, String editTextContent, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        args.putString(BUNDLE_KEY_EDIT_TEXT_CONTENT, editTextContent);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside,
                                                          int type, String editTextContent, String helpText, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        args.putString(BUNDLE_KEY_EDIT_TEXT_CONTENT, editTextContent);
        args.putString(BUNDLE_KEY_HELP_TEXT, helpText);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    /**
     * showForgotPwd shows the link only when type is DEVICE_PASSWORD; with type PASSWORD and true,
     * the link stays hidden.
     */
    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside,
                                                          int type, String editTextContent, String helpText,
                                                          boolean showForgotPwd, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(BUNDLE_KEY_DIALOG_TYPE, type);
        args.putString(BUNDLE_KEY_EDIT_TEXT_CONTENT, editTextContent);
        args.putString(BUNDLE_KEY_HELP_TEXT, helpText);
        args.putBoolean(BUNDLE_KEY_SHOW_FORGOT_PWD, showForgotPwd);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    public static CommonWithPicEditTextDialog newInstance(String title, boolean cancelable, boolean cancelableOnTouchOutside, Context appContext) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    /**
     * No title and no type, so the title is hidden and the field gets the DEFAULT setup.
     */
    public static CommonWithPicEditTextDialog newInstance(boolean cancelable, boolean cancelableOnTouchOutside, Context appContext) {
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        dialog.setContext(appContext);
        return dialog;
    }

    /**
     * dialogType, showForgotPwd and setInterceptRules must be read from the arguments before
     * initEditText runs, because it branches on them. A null title hides the title view, while an
     * empty string still leaves it visible with no text.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.dialog_with_title_pic_edittext, container, false);
        Bundle arguments = getArguments();
        titleView = rootView.findViewById(R.id.dialog_with_elements_title_tv);
        helpView = rootView.findViewById(R.id.dialog_with_elements_help_tv);
        mEditText = rootView.findViewById(R.id.dialog_with_elements_edittext_iv);
        forgotPwdView = rootView.findViewById(R.id.dialog_with_elements_forgot_password_btn);
        mImageView = rootView.findViewById(R.id.dialog_with_elements_pic_iv);
        cancelView = rootView.findViewById(R.id.dialog_with_elements_cancel_btn);
        confirmView = rootView.findViewById(R.id.dialog_with_elements_confirm_btn);
        //获取弹窗类型
        dialogType = arguments.getInt(BUNDLE_KEY_DIALOG_TYPE, DIALOG_TYPE_DEFAULT);
        //设置是否显示忘记密码
        showForgotPwd = arguments.getBoolean(BUNDLE_KEY_SHOW_FORGOT_PWD, false);
        //设置密码拦截规则
        setInterceptRules = arguments.getBoolean(BUNDLE_KEY_SET_INTERCEPT_RULES, false);
        String title = arguments.getString(BUNDLE_TITLE);
        if (null == title) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(arguments.getString(BUNDLE_TITLE));
        }
        String helpText = arguments.getString(BUNDLE_KEY_HELP_TEXT);
        // Help text is only made visible when it is non-empty; otherwise the view keeps its
        // inflated visibility.
        if (!TextUtils.isEmpty(helpText) && helpView != null) {
            helpView.setVisibility(View.VISIBLE);
            helpView.setText(helpText);
        }
        // Clears any failure left from an earlier view so it cannot block the first confirm.
        sanityCheckResult = null;
        initEditText();
        initImageView(arguments.getInt(BUNDLE_IMAGE, 0));
        cancelView.setOnClickListener(CommonWithPicEditTextDialog.this);
        confirmView.setOnClickListener(CommonWithPicEditTextDialog.this);
        // Both conditions are needed: for example, showForgotPwd true with type PASSWORD hides the
        // link.
        TPViewUtils.setVisibility(showForgotPwd && dialogType == DIALOG_TYPE_DEVICE_PASSWORD
                ? View.VISIBLE : View.GONE, forgotPwdView);
        TPViewUtils.setOnClickListenerTo(this, forgotPwdView);
        // Focus and the soft keyboard are requested 200 ms later, and only if the fragment is
        // still attached, has an activity and has its field, since the dialog may have closed by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDetached() && getActivity() != null && mEditText != null) {
                    mEditText.getClearEditText().requestFocus();
                    TPScreenUtil.showSoftInputForCurrentFocusedView(getActivity(), mEditText.getClearEditText());
                }
            }
        }, 200);
        return rootView;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Defaults to false when the key is missing.
        return getArguments().getBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false);
    }

    @Override
    protected boolean getCancelable() {
        return getArguments().getBoolean(BUNDLE_KEY_CANCELABLE, false);
    }


    public TPCommonEditTextCombine getEditText() {
        return mEditText;
    }

    /**
     * 处理editText properties
     */
    public void initEditText() {
        String editContent = getArguments().getString(BUNDLE_KEY_EDIT_TEXT_CONTENT, "");
        mEditText.registerStyleWithUnderLine();
        //根据不同弹窗样式设计初始化弹窗样式
        if (dialogType == DIALOG_TYPE_PASSWORD) {
            // Confirm starts disabled for an empty field; the text changer below enables it once
            // text is entered.
            confirmView.setEnabled(mEditText.getText().length() != 0);
            mEditText.setClearEditTextForDeviceAddWifiPassword(null, R.string.onboarding_device_add_enter_password_hint);
        } else if (dialogType == DIALOG_TYPE_DEVICE_PASSWORD) {
            confirmView.setEnabled(mEditText.getText().length() != 0);
            mEditText.setClearEdtForPasswordCommon(null, R.string.video_auth_dialog_title);
            // Shows the reveal icon, and the focus handler hides the under-field hint while the
            // field is focused and shows it again on focus loss.
            mEditText.getRightHintIv().setVisibility(View.VISIBLE);
            mEditText.getRightHintIv().setImageResource(R.drawable.device_add_password_show_off);
            mEditText.setFocusChanger(new TPCommonEditText.FocusChanger() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    TPViewUtils.setVisibility(hasFocus ? View.GONE : View.VISIBLE,
                            mEditText.getUnderHintTv());
                }
            });
        } else if (dialogType == DIALOG_TYPE_PORT) {
            mEditText.setClearEdtForPort(null, R.string.device_add_enter_port);
            // Prefills the default port string, and the focus handler restores it whenever focus
            // leaves an empty field.
            mEditText.getClearEditText().setText(getString(R.string.device_add_detail_input_port_edt));
            mEditText.setFocusChanger(new TPCommonEditText.FocusChanger() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && mEditText.getText().isEmpty()) {
                        mEditText.setText(getString(R.string.device_add_detail_input_port_edt));
                    }
                }
            });
        } else if (dialogType == DIALOG_TYPE_PRESET || dialogType == DIALOG_TYPE_RENAME) {
            // editContent defaults to "", so a missing prefill leaves the field empty and confirm
            // disabled.
            mEditText.setTextOfClearEdt(editContent, 0);
            confirmView.setEnabled(mEditText.getText().length() != 0);
        } else if (dialogType == DIALOG_TYPE_RENAME_START_LENGTH_ZERO) {
            // Confirm state is not touched here or in the text changer for this type.
            mEditText.setTextOfClearEdt(editContent, 0);
        } else {
            mEditText.setTextOfClearEdt(null, 0);
        }
        // When isHideHintText is true no hint is set. Otherwise an empty or null hintText falls
        // back to a string resource: with setHintText("") and type RENAME, TextUtils.isEmpty is
        // true, so the length hint is used. Types other than RENAME_START_LENGTH_ZERO, PRESET and
        // RENAME get no hint.
        if (!isHideHintText) {
            if (dialogType == DIALOG_TYPE_RENAME_START_LENGTH_ZERO) {
                mEditText.setDialogStyle(!TextUtils.isEmpty(hintText) ? hintText : getString(R.string.dialog_rename_tips));
            } else if (dialogType == DIALOG_TYPE_PRESET || dialogType == DIALOG_TYPE_RENAME) {
                mEditText.setDialogStyle(!TextUtils.isEmpty(hintText) ? hintText : getString(R.string.setting_set_ringtone_name_length_hint));
            } else {
                mEditText.setDialogStyle(null);
            }
        } else {
            mEditText.setDialogStyle(null);
        }
        //设置editText 内容校验
        mEditText.getClearEditText().setValidator((editText, content) -> {
            String errorMsg = "";
            SanityCheckUtil sanityCheckUtil = SanityCheckUtilImpl.INSTANCE;
            if (dialogType == DIALOG_TYPE_PRESET) {
                sanityCheckResult = sanityCheckUtil.sanityCheckDeviceName(content);
                // Despite its name, this is the normal hint that is restored when the PRESET check
                // passes.
                errorMsg = getString(R.string.setting_set_ringtone_name_length_hint);
            } else if (dialogType == DIALOG_TYPE_PASSWORD) {
                sanityCheckResult = sanityCheckUtil.sanityCheckWlanDefaultAp(content);
            } else if (mValidatorListener != null) {
                sanityCheckResult = mValidatorListener.OnValidator(CommonWithPicEditTextDialog.this, editText, content);
            }
            if (dialogType == DIALOG_TYPE_PRESET) {
                if (null != sanityCheckResult && sanityCheckResult.errorCode < 0) {
                    mEditText.setErrorView(sanityCheckResult.errorMsg, R.color.white);
                    confirmView.setEnabled(false);
                } else {
                    mEditText.setNormalHintView(errorMsg);
                    confirmView.setEnabled(true);
                }
            }
            return sanityCheckResult;
        });
        mEditText.setTextChanger((content) -> {
            // Clamps port input: typing "70000" is a number string that parses above 65535, so the
            // text becomes "65535" and the cursor moves to its end.
            if (dialogType == DIALOG_TYPE_PORT && TPUtils.isNumberString(content.toString()) && Integer.parseInt(content.toString()) > 65535) {
                // 设置最大端口号
                mEditText.setText(String.valueOf(65535));
                mEditText.getClearEditText().setSelection(mEditText.getText().length());
            }
            if (dialogType != DIALOG_TYPE_RENAME_START_LENGTH_ZERO) {
                // Enables confirm for any non-empty text, regardless of validation, for all types
                // except RENAME_START_LENGTH_ZERO.
                confirmView.setEnabled(content.length() != 0);
            }
            if (mTextChangerListener != null) {
                mTextChangerListener.OnTextChanger(CommonWithPicEditTextDialog.this, content.toString());
            }
        });
        // The keyboard action confirms only while the button is enabled; otherwise it just hides
        // the keyboard.
        mEditText.setEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (confirmView.isEnabled()) {
                handleConfirm();
            } else if (null != appContext) {
                TPScreenUtil.hideSoftInput(appContext, mEditText);
            }
        });
        if (setInterceptRules) {
            mEditText.setPasswordInterceptRules();
        }
        ((LinearLayout.LayoutParams) mEditText.getUnderHintTv().getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    protected void initImageView(int resId) {
        // Hides the image for id 0 and shows any other id.
        if (resId == 0) {
            mImageView.setVisibility(View.GONE);
        } else {
            // A non-zero id only sets the image and leaves visibility as inflated.
            mImageView.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel hides the keyboard and dismisses without calling the confirm listener; unknown
        // ids are only logged.
        if (v.getId() == R.id.dialog_with_elements_forgot_password_btn) {
            handleForgotPwdClick();
        } else if (v.getId() == R.id.dialog_with_elements_cancel_btn) {
            if (null != appContext) {
                TPScreenUtil.hideSoftInput(appContext, mEditText);
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_with_elements_confirm_btn) {
            handleConfirm();
        } else {
            TPLog.d(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the confirm listener means a dialog whose view is created again needs
        // setOnClickListener again before confirm does anything.
        this.confirmListener = null;
        TPScreenUtil.forceCloseSoftKeyboard(requireActivity());
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether from the cancel button, an outside touch or a dismiss
        // call elsewhere.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * w and h are pixel sizes or LayoutParams constants such as WRAP_CONTENT, and requestLayout
     * applies them.
     */
    protected void resizeImageView(int w, int h) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = w;
        params.height = h;
        mImageView.requestLayout();
    }

    /**
     * A later text change can override this, because the text changer sets the enabled state again
     * for most types.
     */
    public void setConfirmEnable(boolean enable) {
        confirmView.setEnabled(enable);
    }


    /**
     * 设置点击确认的listener
     */
    public CommonWithPicEditTextDialog setOnClickListener(ConfirmOnClickListener listener) {
        // Cleared in onDestroyView; returns this so setters can be chained.
        this.confirmListener = listener;
        return this;
    }

    public CommonWithPicEditTextDialog setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }


    /**
     * 设置点击忘记密码的Listener
     */
    public CommonWithPicEditTextDialog setOnForgotPwdClickListener(OnForgotPwdClickListener listener) {
        this.mForgotPwdListener = listener;
        return this;
    }


    public CommonWithPicEditTextDialog setOnTextChangerListener(OnTextChangerListener listener) {
        this.mTextChangerListener = listener;
        return this;
    }

    public CommonWithPicEditTextDialog setOnValidatorListener(OnValidatorListener listener) {
        this.mValidatorListener = listener;
        return this;
    }

    public CommonWithPicEditTextDialog setContext(Context context) {
        // Only the application context is kept, so the dialog holds no Activity reference; context
        // must be non-null.
        this.appContext = context.getApplicationContext();
        return this;
    }

    public CommonWithPicEditTextDialog setHintText(String hintText) {
        // Read only in initEditText, so it must be set before the view is created to have any
        // effect.
        this.hintText = hintText;
        return this;
    }

    public CommonWithPicEditTextDialog setIsHideHintText(boolean isHideHintText) {
        // Like setHintText, this only takes effect if it is set before the view is created.
        this.isHideHintText = isHideHintText;
        return this;
    }
}
