// Stand-in for the maker's permission library class com.lb.library.permission.PermissionUtils
// (not served): runtime permission checks and requests, with the rationale dialog when Android
// says one should be shown; results go back to the activity through PermissionCallbacks.
package com.lb.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    /** Implemented by the activities that make requests (the app's BaseActivity). */
    public interface PermissionCallbacks {
        void onPermissionRequestResult(int requestCode, List requestPermissions);

        void onPermissionDenied(int requestCode, List requestPermissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void requestPermissions(PermissionRequest request) {
        Activity activity = request.activity;
        for (String permission : request.permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                request.build().show();
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, request.permissions, request.requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        callbacks.onPermissionRequestResult(requestCode, new ArrayList<>(Arrays.asList(permissions)));
    }
}
