// Stand-in for the app wall library's com.prisario.appwall.AppWallCountView (not served): the
// badge that shows how many gifts there are.
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppWallCountView extends TextView {
    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(String count) {
        setText(count);
    }
}
