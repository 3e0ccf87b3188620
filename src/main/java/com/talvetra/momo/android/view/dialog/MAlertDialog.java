/*
 * Wraps the AppCompat AlertDialog so that empty titles and messages are ignored, and failures in
 * show and dismiss are logged instead of thrown. Custom content is placed inside an inflated stub
 * layout. Clicks that reach its View.OnClickListener are reported for tracking and then close the
 * dialog.
 */
package com.talvetra.momo.android.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;
import com.talvetra.cydeza.android.sdk.MATInstrumented;
import com.talvetra.momo.R;

import app.report3.CydeZaHelper;

/**
 * dialog
 *
 */
public class MAlertDialog extends AlertDialog implements View.OnClickListener {
    
    /**
     * Stub layout inflated by setContentView and handed to AlertDialog.setView; a new stub
     * replaces it on each call.
     */
    public View rootView;
    /**
     * Container inside rootView that holds the caller's content view; null until setContentView
     * has run.
     */
    public ViewGroup contentContainer;

    protected MAlertDialog() {
        super(null);
    }
    
    @Override
    public final void setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        throw null;
    }

    @Override
    public final void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        throw null;
    }

    @Override
    public final void setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
        throw null;
    }

    @Override
    public final void setOnShowListener(final DialogInterface.OnShowListener onShowListener) {
        throw null;
    }

    @Override
    public final void setTitle(final int titleId) {
        // Resolves the string resource and routes it through the CharSequence overload so the same
        // empty check applies.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Null or empty titles are skipped, which leaves any earlier title in place instead of
        // clearing it.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }

    @Override
    public final void setMessage(CharSequence message) {
        // Null or empty messages are skipped in the same way, so an earlier message is kept.
        if (!TextUtils.isEmpty(message)) {
            super.setMessage(message);
        }
    }

    @Override
    public final void show() {
        try {
            // An exception of any kind is caught and only its message is logged, so callers never
            // see the failure.
            super.show();
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }
        // Runs even if show failed; the message TextView is looked up after show because the
        // dialog's views are built when it is shown, and the 16sp size is applied when the view
        // exists.
        TextView tipView = getWindow().findViewById(android.R.id.message);
        if (tipView != null)
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            MDLog.e("dialog dismiss exception", e.getMessage());
        }
    }

    @Override
    public final void setContentView(View content) {
        // Inflated without a parent on every call, so each call builds a fresh stub and the
        // previous stub and container are dropped.
        rootView = getLayoutInflater().inflate(R.layout.dialog_content_stub, null);
        super.setView(rootView);
        
        contentContainer = rootView.findViewById(R.id.dialog_container);
        contentContainer.setVisibility(View.VISIBLE);
        
        // A freshly inflated stub may still hold children declared in the layout; these are
        // cleared so only the caller's content remains.
        if (contentContainer.getChildCount() > 0) {
            // XXX: should also destroy child view?
            contentContainer.removeAllViews();
        }

        contentContainer.addView(content);
    }


    @Override
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        throw null;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        // The click is reported before dismissing; dismiss logs its own failures instead of
        // throwing them.
        CydeZaHelper.trackModuleClick(v);
        dismiss();
    }
    
}
