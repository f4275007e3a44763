// Stand-in for the maker's permission library class com.lb.library.permission.PermissionRequestBuilder
// (not served): builds a runtime permission request.
package com.lb.library.permission;

import android.app.Activity;

import com.lb.library.dialog.DialogParams;

public final class PermissionRequestBuilder {
    private final PermissionRequest request;

    public PermissionRequestBuilder(Activity activity, int requestCode, String[] permissions) {
        request = new PermissionRequest(activity).setRequestCode(requestCode);
        request.permissions = permissions;
    }

    public PermissionRequestBuilder setDialogParams(DialogParams params) {
        request.setDialogParams(params);
        return this;
    }

    public PermissionRequest build() {
        return request;
    }
}
