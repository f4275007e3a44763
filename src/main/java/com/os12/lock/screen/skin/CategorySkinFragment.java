/*
 * Lists the skins of one category in a three-column grid and keeps the grid current. The fragment
 * is itself the load task. run fetches the list from SkinRepository off the main thread and hands
 * it to CategoryUpdater on the UI thread, which passes it to the adapter. A load runs when the
 * view is built and again on every DataChangeEvent; SelectedChangeEvent only makes the adapter
 * update its selected skin.
 */
package com.os12.lock.screen.skin;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lb.library.DensityUtils;
import com.os12.lock.screen.adapter.CategorySkinAdapter;
import com.os12.lock.screen.base.BaseFragment;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.DataChangeEvent;
import com.os12.lock.screen.module.event.SelectedChangeEvent;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.skin.ThreadPools;
import com.os12.lock.screen.view.decoration.SpacingDecoration;

import java.util.List;

public final class CategorySkinFragment extends BaseFragment implements Runnable {
    /**
     * Package-private so CategoryUpdater can reach it; null until initView runs.
     */
    CategorySkinAdapter adapter;
    private int categoryId;

    public static CategorySkinFragment newInstance(int categoryId) {
        CategorySkinFragment fragment = new CategorySkinFragment();
        Bundle args = new Bundle();
        args.putInt("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initView() {
        if (getArguments() != null) {
            // Without arguments, categoryId stays 0.
            this.categoryId = getArguments().getInt("id");
        }
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        // Two dp of spacing between cells, converted to pixels for the screen's density.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(this.activity, 2.0F)));
        this.adapter = new CategorySkinAdapter(this.activity);
        recyclerView.setAdapter(this.adapter);
        // The first load runs on the cached executor; reloads from onDataChange use the download
        // executor.
        ThreadPools.getCachedExecutor().execute(this);
    }

    @Override
    protected final boolean needsEventBus() {
        return true;
    }

    @Subscribe
    public final void onDataChange(DataChangeEvent event) {
        ThreadPools.getDownloadExecutor().execute(this);
    }

    @Subscribe
    public final void onSelectedChange(SelectedChangeEvent event) {
        if (this.adapter != null) {
            this.adapter.updateSelectedSkin();
        }
    }

    @Override
    public final void run() {
        // Runs on an executor thread, keeping the repository read off the main thread; only the
        // adapter update is posted back.
        List skins = SkinRepository.getSkinList(this.activity, this.categoryId);
        this.activity.runOnUiThread(new CategoryUpdater(this, skins));
    }
}
