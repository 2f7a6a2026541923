/*
 * Base DialogFragment that inflates a layout chosen by the subclass and passes a view holder to
 * convertView for binding. Window options are set with chained setters before show: margin, size
 * in dp, dim, bottom gravity, animation and cancelability. They are written to the instance-state
 * bundle and read back when the fragment is recreated. onStart applies them to the dialog window.
 * showToast creates a ToastDialog on first use, anchored to this fragment's view, and onDestroy
 * dismisses it.
 */
package com.jaltatia.smbcloudbizcommon.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.smbcloudbizcommon.R;
import com.jaltatia.smbcloudbizcommon.TPUtils;

public abstract class BaseCustomLayoutDialog extends DialogFragment {

    /**
     * Filled from intLayoutId in onCreate, then replaced by the saved value when restoring.
     */
    protected int mLayoutId;
    private int margin;
    private int width;
    private int height;
    private int animStyle;
    private boolean showBottom;
    /**
     * Width, height and margin default to 0, which applyWindowParams treats as full width and
     * wrap-content height.
     */
    private float dimAmount = 0.5f;
    private boolean outCancel = true;

    private ToastDialog toastDialog;

    public BaseCustomLayoutDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDialog);
        // Must run before onCreateView, which inflates this id.
        mLayoutId = intLayoutId();
        // The keys here must match those written in onSaveInstanceState, including "mHeight" for
        // the height.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("mHeight");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            mLayoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        // Runs on every view creation, including after recreation, so subclasses must rebind
        // everything here.
        convertView(CustomLayoutDialogViewHolder.create(view), this);
        return view;
    }

    public abstract int intLayoutId();

    public abstract void convertView(CustomLayoutDialogViewHolder viewHolder, BaseCustomLayoutDialog dialog);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a toast popup that would otherwise stay on screen after the fragment is gone.
        if (toastDialog != null) {
            toastDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", this.margin);
        outState.putInt("width", this.width);
        outState.putInt("mHeight", this.height);
        outState.putFloat("dim_amount", this.dimAmount);
        outState.putBoolean("show_bottom", this.showBottom);
        outState.putBoolean("out_cancel", this.outCancel);
        outState.putInt("anim_style", this.animStyle);
        outState.putInt("layout_id", this.mLayoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    public BaseCustomLayoutDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseCustomLayoutDialog setWidthInDp(int width) {
        this.width = width;
        return this;
    }

    public BaseCustomLayoutDialog setHeightInDp(int height) {
        this.height = height;
        return this;
    }

    public BaseCustomLayoutDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseCustomLayoutDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseCustomLayoutDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseCustomLayoutDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * The tag is the current time in milliseconds, so each show gets its own tag unless two calls
     * land in the same millisecond.
     */
    public BaseCustomLayoutDialog show(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    private void applyWindowParams() {
        // getDialog is expected to be non-null here because onStart runs after the dialog exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                // A bottom dialog with no animation set gets the pop style; this writes the field,
                // so the choice is also saved.
                if (animStyle == 0) {
                    animStyle = R.style.SharePopDialogAnimation;
                }
            }
            // A size of 0 means match-parent width or wrap-content height; other values are dp and
            // are converted to pixels. A margin in dp insets a full-width window from both edges.
            params.width = width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : TPUtils.dp2px(width, getContext());
            // Example: a margin of 16 on a 1080-pixel-wide screen, where dp2px gives 48, yields a
            // width of 1080 − 96 = 984 pixels.
            if (width == 0 && margin != 0) {
                params.width = getResources().getDisplayMetrics().widthPixels - 2 * TPUtils.dp2px(margin, getContext());
            }
            params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : TPUtils.dp2px(height, getContext());
            // When not shown at the bottom and no style was set, 0 is passed.
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        // Runs even when the window is null, so cancelability is applied either way.
        setCancelable(outCancel);
    }

    public void showToast(String text) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(getActivity(), false);
        }
        // The popup uses the host activity as context and this fragment's root view as its anchor.
        toastDialog.showToast(text, BaseToast.DEFAULT_DURATION, getView());
    }

}
