// Stand-in for the maker's permission library class com.lb.library.permission.PermissionRequest
// (not served): a permission request and the dialog that explains it. With permissions the
// dialog's OK asks for them again; without, it opens the app's system settings.
package com.lb.library.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.dialog.DialogParams;

public final class PermissionRequest {
    final Activity activity;
    int requestCode;
    String[] permissions;
    DialogParams params;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest setDialogParams(DialogParams params) {
        this.params = params;
        return this;
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Dialog build() {
        final DialogParams p = params != null ? params : DialogParams.create(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (p.customBackground && p.background != null) {
            root.setBackground(p.background);
        }
        TextView message = new TextView(activity);
        message.setTextColor(p.messageColor);
        message.setText(p.message != null ? p.message : "This needs a permission that has not been granted.");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = addButton(buttons, p, android.R.string.cancel);
        Button ok = addButton(buttons, p, android.R.string.ok);
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (permissions != null && activity instanceof PermissionUtils.PermissionCallbacks) {
                    ((PermissionUtils.PermissionCallbacks) activity).onPermissionDenied(requestCode,
                            PermissionUtils.getDenied(activity, permissions));
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (permissions != null) {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
        dialog.setContentView(root);
        if (p.customBackground) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private Button addButton(LinearLayout parent, DialogParams p, int textRes) {
        Button button = new Button(activity);
        button.setText(textRes);
        button.setTextColor(p.itemTextColor);
        if (p.buttonBackground != null && p.buttonBackground.getConstantState() != null) {
            button.setBackground(p.buttonBackground.getConstantState().newDrawable());
        }
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
