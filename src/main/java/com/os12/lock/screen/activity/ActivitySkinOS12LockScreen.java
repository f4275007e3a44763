/*
 * Runs the lock-screen wallpaper picker: nine scrollable tabs, eight of them category grids and
 * one an online page, plus a full-screen preview overlay in the same layout. Grid items call
 * showSkinPreview, which filters the list and opens the overlay. Choosing a skin there stores its
 * path as the wallpaper, posts a SelectedChangeEvent and closes the overlay through onBackPressed.
 * requestStoragePermissionAndPick gets storage permission, launches the system image picker, turns
 * the returned Uri into a file path in onActivityResult and hands that path to ApplySkinTask on
 * the download executor. Pressing back with no overlay open, or destroying the activity, cancels
 * all skin downloads.
 */
package com.os12.lock.screen.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogParams;
import com.lb.library.permission.PermissionRequest;
import com.lb.library.permission.PermissionUtils;
import com.os12.lock.screen.adapter.TabPagerAdapter;
import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.SelectedChangeEvent;
import com.os12.lock.screen.module.skin.DownloadProgressView;
import com.os12.lock.screen.module.skin.SkinDownloader;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.module.skin.ThreadPools;
import com.os12.lock.screen.skin.CategorySkinFragment;
import com.os12.lock.screen.skin.OnlineSkinFragment;
import com.os12.lock.screen.util.AdHelper;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.AppUtil;
import com.os12.lock.screen.util.ClockUtil;
import com.os12.lock.screen.util.PopupStyle;
import com.os12.lock.screen.view.CustomToolbarLayout;
import com.os12.lock.screen.view.pager.SkinPreviewAdapter;
import com.os12.lock.screen.view.pager.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class ActivitySkinOS12LockScreen extends BaseActivity implements View.OnClickListener {

    /**
     * SkinViewHolder also asks for this permission set, under request code 1204, which
     * onPermissionRequestResult handles separately.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Matched in onActivityResult, so only results from pickImage are treated as picked images.
     */
    private final int pickRequestCode = 12;
    /**
     * When a grant comes back under this code, onPermissionRequestResult continues straight into
     * pickImage.
     */
    private final int storageRequestCode = 1203;

    ViewPagerFixed previewPager;
    private View previewLayout;
    private SkinPreviewAdapter previewAdapter;
    private TextView weekText, monthText;

    /**
     * A "file" Uri already holds the path. Any other Uri is looked up in MediaStore and the DATA
     * column of its first row is read. The result is null when the query returns no cursor or
     * anything throws, including a null Uri. The cursor is closed in finally on every path.
     */
    private static String getImagePath(Context context, Uri data) {
        Cursor cursor = null;
        String result = null;
        try {
            if ("file".equals(data.getScheme())) {
                return data.getPath();
            }
            final String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(data, projection, null, null, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked, so an empty cursor makes getString
                // throw, and the catch turns that into a null result.
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, pickRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        applyStatusBarColor();
        CustomToolbarLayout toolbarLayout = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbarLayout.setTitle(this,
                getResources()
                        .getString(R.string.main_lock_screen_wallpaper));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);

        // Titles and fragments are paired by index, nine of each. The category numbers are not in
        // tab order (the second tab gets 4), so keep each title next to its fragment when editing
        // either list.
        List fragmentList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.skin_recomed));
        titleList.add(getString(R.string.skin_ambilight));
        titleList.add(getString(R.string.skin_dreamland));
        titleList.add(getString(R.string.skin_texture));
        titleList.add(getString(R.string.skin_natural));
        titleList.add(getString(R.string.skin_animal));
        titleList.add(getString(R.string.skin_peaceful));
        titleList.add(getString(R.string.skin_modern));
        titleList.add(getString(R.string.skin_custom));

        fragmentList.add(CategorySkinFragment.newInstance(0));
        fragmentList.add(CategorySkinFragment.newInstance(4));
        fragmentList.add(CategorySkinFragment.newInstance(3));
        fragmentList.add(CategorySkinFragment.newInstance(7));
        fragmentList.add(CategorySkinFragment.newInstance(5));
        fragmentList.add(CategorySkinFragment.newInstance(1));
        fragmentList.add(CategorySkinFragment.newInstance(6));
        fragmentList.add(CategorySkinFragment.newInstance(2));

        // The last tab, under the skin_custom title, is the online page rather than a category
        // grid.
        fragmentList.add(new OnlineSkinFragment());

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));

        // The overlay views start out hidden in the layout. showPreview fills and shows them, and
        // onBackPressed hides them again.
        previewLayout = findViewById(R.id.skin_preview_layout);
        previewPager = (ViewPagerFixed) findViewById(R.id.preview_viewpager);
        previewAdapter = new SkinPreviewAdapter(this);
        previewPager.setAdapter(previewAdapter);
        monthText = (TextView) findViewById(R.id.lock_month);
        weekText = (TextView) findViewById(R.id.lock_week);
        findViewById(R.id.preview_close).setOnClickListener(this);
        findViewById(R.id.preview_select).setOnClickListener(this);

        AdHelper.showFeaturesInterstitial(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionRequestResult(int requestCode, List requestPermissions) {
        super.onPermissionRequestResult(requestCode, requestPermissions);
        // A grant under storageRequestCode opens the picker. A grant under 1204, which comes from
        // SkinViewHolder, starts nothing, so the user taps the item again. A denial under either
        // code shows the permission dialog.
        switch (requestCode) {
            case storageRequestCode:
                if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                    pickImage();
                } else {
                    onPermissionDenied(requestCode, requestPermissions);
                }
                break;
            case 1204:
                if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
                    onPermissionDenied(requestCode, requestPermissions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pager stays GONE while its skins and position change, and the jump to startIndex is made
     * without animation. ShowViewTask is posted to the pager's queue, so it runs only after this
     * method returns. Full-screen is turned on here, and onBackPressed turns it off again.
     */
    public final void showPreview(List<SkinUrl> skins, int startIndex) {
        previewPager.setVisibility(View.GONE);
        previewAdapter.setSkins(skins);
        previewPager.setCurrentItem(startIndex, false);
        previewPager.post(new ShowViewTask(this));
        previewLayout.setVisibility(View.VISIBLE);
        weekText.setText(ClockUtil.getWeekday());
        monthText.setText(ClockUtil.getDateString(this));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    public final void showSkinPreview(List<SkinUrl> skins, SkinUrl skinUrl) {
        List<SkinUrl> skinList = new ArrayList<>();
        for (SkinUrl url : skins) {
            // skins of type 2 are listed only once their download has finished
            if (url.type == 2 && SkinDownloader.getSkinState(url) != DownloadProgressView.STATUS_DOWNLOADED) {
                continue;
            }
            skinList.add(url);
        }
        // The index is taken in the filtered list, so positions differ from the caller's list
        // whenever type 2 skins were dropped. If skinUrl is absent, -1 is passed on.
        int index = skinList.lastIndexOf(skinUrl);
        showPreview(skinList, index);
    }

    @Override
    public final void onPermissionDenied(int requestCode, List requestPermissions) {
        super.onPermissionDenied(requestCode, requestPermissions);
        DialogParams style = PopupStyle.createStyledPopup(this);
        style.message = getResources().getString(R.string.permissions_storage_msg);
        new PermissionRequest(this).setDialogParams(style).setRequestCode(requestCode).build()
                .show();
    }

    public final void requestStoragePermissionAndPick() {
        // When this returns true the picker opens at once. Otherwise picking waits for a grant
        // under storageRequestCode.
        if (AppUtil.requestPermission(this, storagePermissions, storageRequestCode)) {
            pickImage();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns null data and is ignored. Path lookup is cheap enough here, but
        // applying the skin runs on the download executor, off the main thread.
        if (data != null && requestCode == pickRequestCode) {
            try {
                final String path = getImagePath(getApplicationContext(), data.getData());
                if (path == null) {
                    ToastUtils.show(this, R.string.skin_result_null);
                } else {
                    ThreadPools.getDownloadExecutor().execute(new ApplySkinTask(this, path));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back only closes it and clears the full-screen flag set in
        // showPreview. A second back cancels downloads and leaves the activity.
        if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            return;
        }
        SkinDownloader.cancelAll();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        SkinDownloader.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_select: {
                // Reads the skin at the pager's current page from the adapter's list, which is the
                // filtered list passed to showPreview.
                SkinUrl skinUrl = (SkinUrl) previewAdapter.getSkins().get(previewPager.getCurrentItem());
                AppSettings.getInstance().setWallpaper(skinUrl.path);
                // Listeners on the bus learn that the wallpaper changed. The onBackPressed call
                // that follows only closes the overlay, since the overlay is still visible at that
                // point.
                MainThreadBus.getInstance().post(new SelectedChangeEvent());
                onBackPressed();
                break;
            }
            case R.id.preview_close:
                onBackPressed();
                break;
        }
    }
}
