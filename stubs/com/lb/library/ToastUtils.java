// Stand-in for the maker's utility library class com.lb.library.ToastUtils (not served): short toasts.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
