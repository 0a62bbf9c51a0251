/*
 * Gives SDK dialogs a shared life cycle. customShow adds the fragment under its class's simple
 * name and runs the transaction at once. onViewCreated calls initListener after the subclass built
 * its view, and onDestroyView calls removeListener before the view goes. onStart makes the window
 * background transparent and sets the dialog animation.
 */
package com.veltanex.channel.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog fragment on the Activity it was made for, shown and dismissed with the dialog window
 * animation. Subclasses give the view in onCreateView and hook their listeners to it.
 */
@SuppressLint("ValidFragment")
public abstract class BaseAnimationDialog extends DialogFragment {
    /**
     * Must be an Activity, since customShow casts it to reach the fragment manager.
     */
    protected Context mContext;

    public BaseAnimationDialog(Context context) {
        this.mContext = context;
        setStyle(STYLE_NO_TITLE, 0);
    }

    public abstract void initListener();

    public abstract void removeListener();

    public void customShow() {
        FragmentManager manager = ((Activity) mContext).getFragmentManager();
        show(manager, getClass().getSimpleName());
        // Running pending transactions at once means findFragmentByTag finds the dialog as soon as
        // customShow returns.
        manager.executePendingTransactions();
    }

    public void customDismiss() {
        if (isAdded()) {
            // Skipped when not added, so dismissing twice or before showing does nothing; allowing
            // state loss keeps a dismiss after onSaveInstanceState from throwing.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    @Override
    public void onDestroyView() {
        removeListener();
        super.onDestroyView();
    }
}
