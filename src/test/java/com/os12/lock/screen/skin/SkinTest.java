/*
 * Exercises the skin picker activity: category grids, the preview and selection, custom skins
 * picked from the gallery, and the long-press menu. It also exports helpers used by other tests.
 * restart clears the static caches, idleUntil polls the main looper against a condition, and grid
 * switches the pager to a tab and waits until that tab's RecyclerView has loaded and laid out a
 * given number of tiles. Custom-skin tests first pick images through the add tile, then use the
 * menu, checking the repository and the saved wallpaper.
 */
package com.os12.lock.screen.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.adapter.TabPagerAdapter;
import com.os12.lock.screen.base.SkinMenuDialog;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTest {
    private ActivitySkinOS12LockScreen activity;

    /** Clears the app's static caches, as a new process would start without them. */
    public static void restart() throws Exception {
        Statics.clear(SkinRepository.class, AppSettings.class, MainThreadBus.class, LockScreenController.class, SkinMenuDialog.class);
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds 20 ms apart, about ten seconds, before it fails. Each round first runs
        // the queued main-thread work, so results posted back from background threads are seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Before
    public void setUp() throws Exception {
        restart();
        activity = Robolectric.buildActivity(ActivitySkinOS12LockScreen.class).setup().get();
    }

    /** The loaded grid of a tab: 0 is the recommended category, 8 the custom skins. */
    public static RecyclerView grid(Activity activity, final int tab, final int count) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((TabPagerAdapter) pager.getAdapter()).getItem(tab);
        final RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    static View tile(RecyclerView grid, int position) {
        // Throws if the position is not laid out, since findViewHolderForAdapterPosition then
        // returns null.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the gallery with storage permission held, through the given tap. */
    private Intent pickIntent(Runnable tap) {
        // With the permission already held, the tap opens the gallery directly instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap.run();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    @Test
    public void categoryTabListsItsCatalogue() throws Exception {
        InputStream in = activity.getAssets().open("xml/skin_recommend.xml");
        String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // Splitting on each item tag gives one more piece than there are tags. Three items yield
        // four pieces and so 3.
        int items = xml.split("<item").length - 1;
        // Waits until every catalogue entry is shown as a tile.
        RecyclerView grid = grid(activity, 0, items);
        // Bundled skins need no download; the catalogue's net skins show the download control.
        assertEquals(View.GONE, tile(grid, 0).findViewById(R.id.theme_progress).getVisibility());
        assertEquals(View.VISIBLE, tile(grid, items - 1).findViewById(R.id.theme_progress).getVisibility());
    }

    @Test
    public void selectingInThePreviewSetsTheLockScreenWallpaper() throws Exception {
        String chosen = "file:///android_asset/skin_img/recommend/recommend_02.webp";
        // Tab 0 has five tiles, and tile 1 opens the preview for the second recommended skin.
        tile(grid(activity, 0, 5), 1).performClick();
        View preview = activity.findViewById(R.id.skin_preview_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        activity.findViewById(R.id.preview_select).performClick();
        assertEquals(chosen, AppSettings.getWallpaper());
        assertEquals(View.GONE, preview.getVisibility());

        AppSettings.getInstance().setSound(false);
        // Sound is off before the lock screen is shown.
        LockScreenController.getInstance().show();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        final ImageView wallpaper = (ImageView) views.get(views.size() - 1).findViewById(R.id.wallpaper);
        // The lock screen shows the chosen picture (recommend_02 is a #C62828 disc).
        idleUntil(() -> {
            Drawable d = wallpaper.getDrawable();
            Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            return b != null && b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == 0xFFC62828;
        });
    }

    /** Picks an image through the custom tab's last tile, the add tile, and waits for its new tile. */
    private File pick(final RecyclerView grid, String name) throws Exception {
        // The last tile is the add tile, and a successful pick adds exactly one tile.
        final int tiles = grid.getChildCount();
        File picked = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(picked);
        // A real 8 × 8 PNG is written, so the app gets a decodable image to copy.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent pick = pickIntent(() -> tile(grid, tiles - 1).performClick());
        // Returns the picked file's URI as the gallery result for the pick request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil(() -> grid.getChildCount() == tiles + 1);
        return picked;
    }

    /** Long-presses a tile and returns the menu it opens. */
    private DialogFragment menu(RecyclerView grid, int position) {
        tile(grid, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = null;
        // Keeps the last SkinMenuDialog among the fragments, so after an earlier menu the newest
        // one is used. The result is null when none is open.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            menu = f instanceof SkinMenuDialog ? (SkinMenuDialog) f : menu;
        }
        return menu;
    }

    @Test
    public void menuActsOnTheSkinLastPressedAfterAnotherMenuWasBackedOutOf() throws Exception {
        // Tab 8 is the custom skins and starts with only the add tile.
        RecyclerView grid = grid(activity, 8, 1);
        pick(grid, "a.png");
        pick(grid, "b.png");
        // The first menu is backed out of through cancel, before a second tile's menu is opened.
        menu(grid, 0).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        menu(grid, 1).getDialog().findViewById(R.id.skin_select).performClick();
        // Selecting from the second menu must set the wallpaper to the skin at position 1, not the
        // one from the cancelled menu.
        assertEquals(((SkinUrl) SkinRepository.getSkinList(activity, 8).get(1)).path, AppSettings.getWallpaper());
    }

    @Test
    public void pickedImageBecomesACustomSkinThatCanBeDeleted() throws Exception {
        final RecyclerView grid = grid(activity, 8, 1);
        File picked = pick(grid, "picked.png");
        final String path = ((SkinUrl) SkinRepository.getSkinList(activity, 8).get(0)).path;
        // The picked image is copied to a new path with the same size, not used in place.
        assertTrue(new File(path).length() == picked.length() && !path.equals(picked.getPath()));
        assertEquals(path, AppSettings.getWallpaper());

        // Clearing the cache forces the list to be rebuilt from storage, which shows the custom
        // skin was saved.
        Statics.clear(SkinRepository.class);
        assertEquals(path, ((SkinUrl) SkinRepository.getSkinList(activity, 8).get(0)).path);

        menu(grid, 0).getDialog().findViewById(R.id.skin_delete).performClick();
        idleUntil(() -> grid.getChildCount() == 1);
        assertFalse(new File(path).exists());
        Statics.clear(SkinRepository.class);
        assertTrue(SkinRepository.getSkinList(activity, 8).isEmpty());
        // Deleting the skin in use resets the wallpaper to the bundled ambilight_01 picture.
        assertEquals("file:///android_asset/skin_img/ambilight/ambilight_01.webp", AppSettings.getWallpaper());
    }

    @Test
    public void pickWithoutImageShowsTheErrorToast() {
        // An OK result with no data URI must produce the skin_result_null toast.
        shadowOf(activity).receiveResult(pickIntent(activity::requestStoragePermissionAndPick), Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.skin_result_null), ShadowToast.getTextOfLatestToast());
    }
}
