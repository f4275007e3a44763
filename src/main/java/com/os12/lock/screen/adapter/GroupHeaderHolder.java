/*
 * Holder for a header row, meaning an entry with no notifications, that sits above an app's
 * expanded notifications in NotificationAdapter. It reads and rewrites the adapter's shared items
 * list directly and reports its edits through the adapter's notify calls. The clear button only
 * posts a bus event with the app's package name. Tapping the header folds every entry of that
 * package back into one entry holding all their notifications, which undoes GroupViewHolder's
 * expand.
 */
package com.os12.lock.screen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.NotificationRecord;

import java.util.ArrayList;
import java.util.List;

final class GroupHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final NotificationAdapter owner;
    TextView appName;

    GroupHeaderHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.owner = notificationAdapter;
        this.appName = (TextView) view.findViewById(R.id.expand_app_name);
        // The header body and its clear button both go to onClick below, which tells them apart by
        // view id.
        view.findViewById(R.id.expand_layout).setOnClickListener(this);
        view.findViewById(R.id.expand_group_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.expand_group_clear:
                // Posts code 2 with the package name for a bus subscriber to act on; the list
                // itself is not changed here.
                MainThreadBus.getInstance().post(new NotificationRecord(2, ((AppInformation) this.owner.items.get(getAdapterPosition())).getPackageName()));
                break;
            case R.id.expand_layout:
                // collapse the expanded entries of this app back into a single group
                String packageName = ((AppInformation) this.owner.items.get(getAdapterPosition())).getPackageName();
                try {
                    List entries = new ArrayList();
                    int firstIndex = -1;
                    for (int index = 0; index < this.owner.items.size(); index++) {
                        AppInformation entry = (AppInformation) this.owner.items.get(index);
                        // Matching is by package name over the whole list, so the header (no
                        // notifications) and each single entry are collected, and firstIndex is
                        // the first of them in list order.
                        if (entry.getPackageName().equals(packageName)) {
                            if (firstIndex == -1) {
                                firstIndex = index;
                            }
                            entries.add(entry);
                        }
                    }
                    if (!(firstIndex == -1 || entries.isEmpty())) {
                        List notifications = new ArrayList();
                        for (AppInformation entry : (List<AppInformation>) entries) {
                            notifications.addAll(entry.getNotifications());
                        }
                        // The merged entry's row type follows from its count: a header at 2 with
                        // singles at 3 and 4 gives 2 notifications, which getItemViewType reports
                        // as a group (type 1), while one single would give a single row (type 2).
                        AppInformation merged = new AppInformation();
                        merged.setPackageName(packageName);
                        merged.setAppName(((AppInformation) entries.get(0)).getAppName());
                        merged.getNotifications().addAll(notifications);
                        this.owner.items.removeAll(entries);
                        this.owner.items.add(firstIndex, merged);
                        // Continuing the example, three entries were removed and one was put back
                        // at 2, so rows from 3 are reported removed with count entries.size() - 1
                        // = 2; Math.max keeps the count from going negative.
                        this.owner.notifyItemRangeRemoved(firstIndex + 1, Math.max(0, entries.size() - 1));
                        // The header's row now shows the merged entry.
                        this.owner.notifyItemChanged(firstIndex);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }
}
