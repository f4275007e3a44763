/*
 * Holder for an app's grouped row, an entry carrying more than one notification, in
 * NotificationAdapter. Like the other holders it reads the adapter's shared items list at its
 * adapter position, and its fields are filled in onBindViewHolder. The clear, settings and open
 * buttons post bus events. Tapping the body expands the group in place: the entry becomes a header
 * with no notifications, followed by one single-notification entry per notification, which
 * GroupHeaderHolder can later merge back.
 */
package com.os12.lock.screen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.AppInfoHolder;
import com.os12.lock.screen.module.event.LabelHolder;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.NotificationRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final NotificationAdapter owner;
    TextView appName;
    ImageView icon;
    TextView moreCount;
    TextView notificationContent;
    TextView notificationTitle;
    TextView postTime;

    GroupViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.owner = notificationAdapter;
        this.icon = (ImageView) view.findViewById(R.id.item_icon);
        this.appName = (TextView) view.findViewById(R.id.app_name);
        this.notificationTitle = (TextView) view.findViewById(R.id.notification_title);
        this.notificationContent = (TextView) view.findViewById(R.id.notification_content);
        this.postTime = (TextView) view.findViewById(R.id.post_time);
        // Shows how many notifications the collapsed row hides; the adapter sets it to the count
        // minus one.
        this.moreCount = (TextView) view.findViewById(R.id.notification_more);
        view.findViewById(R.id.notification_open).setOnClickListener(this);
        view.findViewById(R.id.group_content).setOnClickListener(this);
        view.findViewById(R.id.group_setting).setOnClickListener(this);
        view.findViewById(R.id.group_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_clear:
                // Same code 2 event as the header's clear button, carrying only the package name.
                MainThreadBus.getInstance().post(new NotificationRecord(2, ((AppInformation) this.owner.items.get(getAdapterPosition())).getPackageName()));
                break;
            case R.id.group_content:
                // expand the group into one entry per notification below an empty header
                String packageName = ((AppInformation) this.owner.items.get(getAdapterPosition())).getPackageName();
                try {
                    int index = -1;
                    // Looks up the first entry with the clicked row's package name; that entry,
                    // found by name rather than by position, is the one expanded.
                    for (int i = 0; i < this.owner.items.size(); i++) {
                        if (((AppInformation) this.owner.items.get(i)).getPackageName().equals(packageName)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        AppInformation group = (AppInformation) this.owner.items.get(index);
                        List notifications = group.getNotifications();
                        List singles = new ArrayList();
                        // An entry with no notifications is already a header, so nothing is
                        // expanded.
                        if (!notifications.isEmpty()) {
                            AppInformation header = new AppInformation();
                            header.setPackageName(group.getPackageName());
                            header.setAppName(group.getAppName());
                            // The group is replaced in place by an entry with no notifications,
                            // which getItemViewType reports as a header (type 0).
                            this.owner.items.set(index, header);
                            // The singles follow the group's notification order, so the first
                            // single holds the notification the collapsed row displayed.
                            Iterator it = notifications.iterator();
                            while (it.hasNext()) {
                                NotificationInfo notificationInfo = (NotificationInfo) it.next();
                                AppInformation single = new AppInformation();
                                single.setPackageName(group.getPackageName());
                                single.setAppName(group.getAppName());
                                single.getNotifications().add(notificationInfo);
                                singles.add(single);
                            }
                            // For example, a group at 2 with three notifications becomes a header
                            // at 2 followed by singles at 3, 4 and 5.
                            this.owner.items.addAll(index + 1, singles);
                            // The group's row is now the header; then the first added index and
                            // the number of added entries.
                            this.owner.notifyItemChanged(index);
                            // With that example this reports rows 3 to 5 as inserted (start 3,
                            // count 3).
                            this.owner.notifyItemRangeInserted(index + 1, singles.size());
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.group_setting:
                // Settings posts a LabelHolder with the package name, while open posts the whole
                // entry wrapped in an AppInfoHolder.
                MainThreadBus.getInstance().post(new LabelHolder(((AppInformation) this.owner.items.get(getAdapterPosition())).getPackageName()));
                break;
            case R.id.notification_open:
                MainThreadBus.getInstance().post(new AppInfoHolder((AppInformation) this.owner.items.get(getAdapterPosition())));
                break;
        }
    }
}
