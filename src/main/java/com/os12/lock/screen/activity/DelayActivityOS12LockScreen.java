/*
 * Lets the user pick a screen-off delay from a list of rows and applies it when leaving. onCreate
 * reads the delay values from a resource array, counting the first two as seconds and the rest as
 * minutes. It marks the row whose value in milliseconds equals the stored delay and attaches a
 * SelectItemListener to each row. onBackPressed converts the selected value to milliseconds, saves
 * it in AppSettings and writes it to the system SCREEN_OFF_TIMEOUT setting.
 */
package com.os12.lock.screen.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.view.CustomToolbarLayout;

public class DelayActivityOS12LockScreen extends BaseActivity {

    /**
     * The initial size of 7 only fixes the length of the two view arrays below. onCreate replaces
     * this array with the resource values.
     */
    private int[] delayTimes = new int[7];
    /**
     * Stays 0, the first row, when no option matches the stored delay.
     */
    int selectedIndex;
    ImageView[] checkImages = new ImageView[delayTimes.length];
    private CustomToolbarLayout toolbar;
    private LinearLayout[] itemLayouts = new LinearLayout[delayTimes.length];
    private ViewGroup rootView;
    private int currentTimeout;

    // Marks the selected delay option with the checked radio image.
    static void updateCheckImages(DelayActivityOS12LockScreen screen) {
        for (int i = 0; i < screen.checkImages.length; i++) {
            if (i == screen.selectedIndex) {
                screen.checkImages[i].setImageResource(R.drawable.radio_true);
            } else {
                screen.checkImages[i].setImageResource(R.drawable.radio_false);
            }
        }
    }

    /**
     * A failed write, for example when the app may not change system settings, is only printed.
     * The AppSettings value is still saved either way.
     */
    private void setScreenOffTimeout(int timeout) {
        try {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Index 0 and 1 are seconds and the others minutes, the same split onCreate uses. For
        // example, a value of 5 at index 3 gives 1000 * 60 * 5 = 300000 ms, and 15 at index 0
        // gives 15000 ms.
        if (selectedIndex > 1) {
            AppSettings.getInstance().setScreenDelay(1000 * 60 * delayTimes[selectedIndex]);
            setScreenOffTimeout(1000 * 60 * delayTimes[selectedIndex]);
        } else {
            setScreenOffTimeout(1000 * delayTimes[selectedIndex]);
            AppSettings.getInstance().setScreenDelay(1000 * delayTimes[selectedIndex]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);
        applyStatusBarColor();
        toolbar = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbar.setTitle(this,getResources().getString(R.string.main_screen_delay));
        AppSettings.getInstance();
        currentTimeout = AppSettings.getScreenDelay();
        delayTimes = getResources().getIntArray(R.array.delayTime);

        // When several options match the stored delay, the last one wins.
        for (int i = 0; i < this.delayTimes.length; i++) {
            if (i > 1) {
                if (delayTimes[i] * 1000 * 60 == currentTimeout) {
                    selectedIndex = i;
                }
            } else {
                if (delayTimes[i] * 1000 == currentTimeout) {
                    selectedIndex = i;
                }
            }
        }
        rootView = (ViewGroup) findViewById(R.id.delay_rootview);
        // Expects at least seven child rows under delay_rootview, each holding layout, check_image
        // and name views.
        for (int i = 0; i < this.checkImages.length; i++) {
            View child = rootView.getChildAt(i);
            this.itemLayouts[i] = (LinearLayout) child.findViewById(R.id.layout);
            this.checkImages[i] = (ImageView) child.findViewById(R.id.check_image);
            if (i == selectedIndex) {
                this.checkImages[i].setImageResource(R.drawable.radio_true);
            } else {
                this.checkImages[i].setImageResource(R.drawable.radio_false);
            }
            this.itemLayouts[i].setOnClickListener(new SelectItemListener(this, i));

            // Labels are set only for indices the resource array covers, so a shorter array leaves
            // the remaining rows without a label.
            if (i < delayTimes.length) {
                if (i < 2) {
                    ((TextView) child.findViewById(R.id.name)).setText(delayTimes[i] + " " + getString(R.string.delay_second));
                } else {
                    ((TextView) child.findViewById(R.id.name)).setText(delayTimes[i] + " " + getString(R.string.minute));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
