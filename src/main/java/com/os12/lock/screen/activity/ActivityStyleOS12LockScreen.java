/*
 * Shows the lock-style chooser with two fixed tabs, PIN and pattern, each a ThemePageFragment
 * built with its own number, under the titled toolbar. On wide screens the tabs are centred;
 * otherwise they fill the strip.
 */
package com.os12.lock.screen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;

import com.lb.library.ScreenMetrics;
import com.os12.lock.screen.adapter.TabPagerAdapter;
import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.skin.ThemePageFragment;
import com.os12.lock.screen.util.AdHelper;
import com.os12.lock.screen.view.CustomToolbarLayout;
import com.os12.lock.screen.view.pager.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class ActivityStyleOS12LockScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
        applyStatusBarColor();
        CustomToolbarLayout toolbarLayout = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbarLayout.setTitle(this,getResources().getString(R.string.main_styles));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);

        // Titles and fragments are paired by index: the PIN title goes with 111 and the pattern
        // title with 222.
        List fragmentList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.pin_lock_style));
        titleList.add(getString(R.string.pattern_lock_style));
        fragmentList.add(ThemePageFragment.newInstance(111));
        fragmentList.add(ThemePageFragment.newInstance(222));
        DisplayMetrics metrics = ScreenMetrics.getDisplayMetrics(this);
        // This is the smallest screen side in dp. A 1080x1920 display at density 3.0 gives 360, so
        // GRAVITY_FILL is passed, and only widths above 520 get GRAVITY_CENTER.
        int smallest = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        tabLayout.setTabGravity(smallest > 520 ? TabLayout.GRAVITY_CENTER : TabLayout.GRAVITY_FILL);
        // Fixed mode gives every tab a share of the strip instead of scrolling, which suits two
        // tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        AdHelper.showFeaturesInterstitial(this);
    }
}
