/*
 * Holder for a row with exactly one notification. NotificationAdapter.onBindViewHolder fills its
 * fields. Each click only posts an event on MainThreadBus built from the entry at the holder's
 * current adapter position, and leaves the list to whatever handles the event.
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

final class SingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final NotificationAdapter owner;
    TextView appName;
    ImageView icon;
    TextView notificationContent;
    TextView notificationTitle;
    TextView postTime;

    SingleViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.owner = notificationAdapter;
        this.icon = (ImageView) view.findViewById(R.id.item_icon);
        this.appName = (TextView) view.findViewById(R.id.app_name);
        this.notificationTitle = (TextView) view.findViewById(R.id.notification_title);
        this.notificationContent = (TextView) view.findViewById(R.id.notification_content);
        this.postTime = (TextView) view.findViewById(R.id.post_time);
        view.findViewById(R.id.notification_open).setOnClickListener(this);
        view.findViewById(R.id.single_content).setOnClickListener(this);
        view.findViewById(R.id.single_setting).setOnClickListener(this);
        view.findViewById(R.id.single_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        // Clicks are ignored when the list is empty or getAdapterPosition() gives a negative position.
        if (this.owner.items.size() > 0 && position >= 0) {
            switch (view.getId()) {
                case R.id.notification_open:
                case R.id.single_content:
                    // The open button and the row body post the same AppInfoHolder event with the
                    // whole entry.
                    MainThreadBus.getInstance().post(new AppInfoHolder((AppInformation) this.owner.items.get(position)));
                    return;
                case R.id.single_clear:
                    // Code 1 carries the package name and the entry's only notification, unlike
                    // the code 2 events from the group rows, which carry just the package name.
                    MainThreadBus.getInstance().post(new NotificationRecord(1, ((AppInformation) this.owner.items.get(position)).getPackageName(), (NotificationInfo) ((AppInformation) this.owner.items.get(position)).getNotifications().get(0)));
                    return;
                case R.id.single_setting:
                    // Posts a LabelHolder with the package name, the same event the group row's
                    // settings button sends.
                    MainThreadBus.getInstance().post(new LabelHolder(((AppInformation) this.owner.items.get(position)).getPackageName()));
                    return;
                default:
                    return;
            }
        }
    }
}
