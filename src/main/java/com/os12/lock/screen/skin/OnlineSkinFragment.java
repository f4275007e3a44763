/*
 * Shows the skins SkinRepository returns for id 8 in a three-column grid, plus a header cell from
 * SkinAdapter. Loading works as in CategorySkinFragment: run reads the list on an executor thread,
 * and SkinListUpdater applies it on the UI thread. DataChangeEvent triggers a full reload, while
 * SelectedChangeEvent only re-reads the selected wallpaper.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lb.library.DensityUtils;
import com.os12.lock.screen.base.BaseFragment;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.DataChangeEvent;
import com.os12.lock.screen.module.event.SelectedChangeEvent;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.skin.ThreadPools;
import com.os12.lock.screen.view.decoration.SpacingDecoration;

import java.util.List;

public final class OnlineSkinFragment extends BaseFragment implements Runnable {
    /**
     * Read by SkinListUpdater and by the view holders; null until initView.
     */
    SkinAdapter adapter;

    @Override
    protected final void initView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(activity, 2.0F)));
        this.adapter = new SkinAdapter(this);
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
            this.adapter.refreshSelection();
        }
    }

    @Override
    public final void run() {
        // Blocking repository read, kept off the main thread by whichever executor runs this.
        List skins = SkinRepository.getSkinList(this.activity, 8);
        this.activity.runOnUiThread(new SkinListUpdater(this, skins));
    }
}
