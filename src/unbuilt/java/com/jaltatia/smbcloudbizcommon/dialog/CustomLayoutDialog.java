/*
 * A dialog whose layout and view binding are supplied by the caller: setLayoutId picks the layout
 * that intLayoutId returns, and setConvertViewHolder supplies the callback that convertView
 * forwards to. When dismissed, it also passes the event to its activity if that activity
 * implements DialogInterface.OnDismissListener.
 */
package com.jaltatia.smbcloudbizcommon.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class CustomLayoutDialog extends BaseCustomLayoutDialog {

    protected CustomLayoutDialogConvertListener mConvertViewHolder;

    public static CustomLayoutDialog init() {

        return new CustomLayoutDialog();

    }

    @Override
    public void convertView(CustomLayoutDialogViewHolder holder, BaseCustomLayoutDialog dialog) {
        // Without a callback, nothing is bound and the layout shows as inflated.
        if (mConvertViewHolder != null) {
            mConvertViewHolder.convertView(holder, dialog);
        }
    }

    @Override
    public int intLayoutId() {
        return mLayoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // instanceof is false for null, so a dialog with no activity skips this forwarding.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public CustomLayoutDialog setConvertViewHolder(CustomLayoutDialogConvertListener convertViewHolder) {
        this.mConvertViewHolder = convertViewHolder;
        return this;
    }


    public CustomLayoutDialog setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
        return this;
    }

}
