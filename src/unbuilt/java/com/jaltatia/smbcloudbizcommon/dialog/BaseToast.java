/*
 * Base for toast-like popups built on a PopupWindow: the constructor asks the subclass for the
 * content view and size, then wraps it in a popup that ignores outside touches. It also creates a
 * handler on the main looper. dismiss cancels any pending auto-dismiss runnable before closing the
 * popup. When that runnable runs it calls dismiss and then notifies the listener, so a manual
 * dismiss does not notify it.
 */
package com.jaltatia.smbcloudbizcommon.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseToast {
    public static final int DEFAULT_DURATION = 2000;
    protected Context mContext;
    protected PopupWindow mToastPopupWindow;
    protected View mToastContentView;
    protected Handler mToastHandler;
    /**
     * The null check only matters if a subclass clears the popup, since the constructor always
     * creates it.
     */
    protected Runnable mToastDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToastPopupWindow != null) {
                dismiss();
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        }
    };
    protected OnDismissListener mDismissListener;

    public BaseToast(Context context, boolean needFocus) {
        this.mContext = context;
        // Called during this constructor, so a subclass implementation runs before the subclass's
        // own field initializers and constructor body; only mContext, set just above, is ready.
        mToastContentView = getToastContentView();
        mToastPopupWindow = new PopupWindow(mToastContentView, getLayoutWidthParam(), getLayoutHeightParam(), needFocus);
        mToastPopupWindow.setOutsideTouchable(false);
        // Bound to the main looper so posted runnables run on the UI thread whichever thread built
        // the toast.
        mToastHandler = new Handler(Looper.getMainLooper());
    }

    protected abstract View getToastContentView();

    protected int getLayoutWidthParam() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getLayoutHeightParam() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void dismiss() {
        // Removing the callback first keeps a pending auto-dismiss from firing later and calling
        // the listener after a manual dismiss.
        mToastHandler.removeCallbacks(mToastDismissRunnable);
        mToastPopupWindow.dismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
