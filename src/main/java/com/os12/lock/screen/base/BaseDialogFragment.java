/*
 * Gives dialog fragments one window setup: on each start the dialog window is sized, placed,
 * dimmed, animated and given a background, each chosen through an overridable hook.
 * isBottomAligned is the switch the other hooks consult. When true it picks bottom gravity, the
 * default activity background and a translate animation; when false it picks center gravity, the
 * popup menu background and a scale animation. The host activity is kept from onAttach so the
 * hooks can load resources.
 */
package com.os12.lock.screen.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.WindowManager;

import com.lb.library.ScreenMetrics;
import com.os12.lock.screen.iphone12.R;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Called on every dismiss after the base handling; when null, nobody else is told.
     */
    private DialogInterface.OnDismissListener dismissListener;
    protected Activity activity;

    protected Drawable createBackground() {
        if (isBottomAligned()) {
            return ContextCompat.getDrawable(this.activity, R.drawable.activity_default_background);
        }
        return ContextCompat.getDrawable(this.activity, R.drawable.popup_menu_bg);
    }

    protected int getAnimationStyle() {
        return isBottomAligned() ? R.style.dialog_anim_translate_style : R.style.dialog_anim_scale_style;
    }

    protected int getWidth() {
        return ScreenMetrics.getDialogWidth(this.activity);
    }

    protected boolean isBottomAligned() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the field is set before any later lifecycle callback or
        // hook reads it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null only when the fragment is shown as a dialog, so this relies on
        // show() having been used.
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        attributes.gravity = isBottomAligned() ? Gravity.BOTTOM : Gravity.CENTER;
        attributes.width = getWidth();
        // The height follows the content.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.horizontalMargin = 0.0f;
        // Dims whatever sits behind the dialog to half brightness.
        attributes.dimAmount = 0.5f;
        attributes.windowAnimations = getAnimationStyle();
        // The changed gravity, size, dim and animation take effect when the attributes are set
        // back on the window.
        this.getDialog().getWindow().setAttributes(attributes);
        this.getDialog().getWindow().setBackgroundDrawable(createBackground());
        // Together with setCancelable(true) from onCreate, a tap outside or the back key closes
        // the dialog.
        this.getDialog().setCanceledOnTouchOutside(true);
    }
}
