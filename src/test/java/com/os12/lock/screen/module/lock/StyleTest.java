/*
 * Checks the style picker in ActivityStyleOS12LockScreen and how the saved styles change lock
 * views built afterwards. A ViewPager holds one fragment per kind, found by its "page" argument,
 * and each fragment has a RecyclerView grid. The tapped cell of a grid is saved to AppSettings and
 * marked with a visible check. New ParentLockView and PatternLockView instances are built after
 * the style is set and then inspected, and native graphics mode lets a drawn pattern be compared
 * pixel by pixel with its icon.
 */
package com.os12.lock.screen.module.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.activity.ActivityStyleOS12LockScreen;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.pattern.PatternLockView;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleTest {
    private ActivityStyleOS12LockScreen activity;

    @Before
    public void setUp() throws Exception {
        Statics.clear(AppSettings.class);
        activity = Robolectric.buildActivity(ActivityStyleOS12LockScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the tab whose ThemePageFragment has this page number (111 PIN, 222 pattern). */
    private RecyclerView grid(int page) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page == 111 ? 0 : 1);
        // Idles so the selected page's fragment and grid are in place before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private void tap(RecyclerView grid, int position) {
        // Only cells already bound have a view holder, so the position must be on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int check(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.theme_check).getVisibility();
    }

    /** The key "1" of a PIN view built now, in verify mode as the lock screen builds it. */
    private ImageView pinKey() {
        ParentLockView lockView = new ParentLockView(activity);
        lockView.setInputEnabled(true);
        return (ImageView) lockView.findViewById(R.id.password_number_one);
    }

    /** Colour inside the left rim of the top-left dot of a pattern view built now, against the icon's own. */
    private void assertPatternIcon(int iconRes) {
        PatternLockView view = new PatternLockView(activity);
        view.setVerifyMode(true);
        // An exact 360 x 360 measure and layout give the view the size that the pixel coordinates
        // below assume.
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 360);
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // 360 px wide: hit radius 35, gap 37, so the first dot's icon fills (37, 37)-(107, 107).
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), iconRes);
        // Point (42, 72) is 5 px in from the left edge of the icon area, at its vertical centre
        // (37 + 35); it is compared with x = 3 on the middle row of the decoded icon.
        assertEquals(icon.getPixel(3, icon.getHeight() / 2), bitmap.getPixel(42, 72));
    }

    @Test
    public void tappingACellSavesItAndMovesTheCheck() {
        RecyclerView pins = grid(111);
        // With the statics cleared, cell 0 starts out checked.
        assertEquals(View.VISIBLE, check(pins, 0));
        tap(pins, 4);
        // The tapped position is saved as the style number itself.
        assertEquals(4, AppSettings.getPinStyle());
        assertEquals(View.VISIBLE, check(pins, 4));
        assertEquals(View.GONE, check(pins, 0));
        // PIN style 4 draws with the large layout and its own digits and key colours.
        ImageView key = pinKey();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.pin_key_large), key.getLayoutParams().width);
        assertEquals(R.drawable.pin_style_4_num_1, shadowOf(key.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void patternViewDrawsTheChosenStyle() {
        RecyclerView patterns = grid(222);
        tap(patterns, 3);
        assertEquals(3, AppSettings.getPatternStyle());
        // Picking a pattern style leaves the PIN style at 0.
        assertEquals(0, AppSettings.getPinStyle());
        assertPatternIcon(R.drawable.pattern_style_icon_emoji);
    }

    @Test
    public void outOfRangeStylesFallBackToTheBaseStyles() {
        // Values that no picker cell gave are saved straight into AppSettings.
        AppSettings.getInstance().setPinStyle(10);
        AppSettings.getInstance().setPatternStyle(-1);
        ImageView key = pinKey();
        // The fallback PIN key uses the normal size and the style 0 digits, and the pattern dots
        // use the heart icon.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.pin_key_normal), key.getLayoutParams().width);
        assertEquals(R.drawable.pin_style_0_num_1, shadowOf(key.getDrawable()).getCreatedFromResId());
        assertPatternIcon(R.drawable.pattern_style_icon_heart);
    }
}
