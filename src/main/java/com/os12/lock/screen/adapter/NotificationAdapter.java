package com.os12.lock.screen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.AppUtil;
import com.os12.lock.screen.util.ClockUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each item is an AppInformation whose notification count sets its view type. With none it is a
 * header (0), with several a collapsed group (1), and with exactly one a single entry (2). An
 * app's expanded single entries sit right after its header.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {
    private Context context;
    private View emptyView;
    List items;

    public NotificationAdapter(Context context, View view) {
        this.context = context;
        this.emptyView = view;
        this.items = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new GroupHeaderHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notificationg_group_header, viewGroup, false));
        } else if (viewType == 1) {
            return new GroupViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notificationg_group, viewGroup, false));
        } else {
            return new SingleViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notification_single, viewGroup, false));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String string;
        TextView textView;
        if (holder instanceof GroupHeaderHolder) {
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.appName.setText(((AppInformation) this.items.get(i)).getAppName());
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            AppInformation appInformation2 = (AppInformation) groupViewHolder.owner.items.get(groupViewHolder.getAdapterPosition());
            // A group row always has at least two notifications, so index 0 exists. Only that
            // first one is shown.
            NotificationInfo notificationInfo = (NotificationInfo) appInformation2.getNotifications().get(0);
            groupViewHolder.icon.setImageDrawable(AppUtil.getAppIcon(groupViewHolder.owner.context, appInformation2.getPackageName()));
            groupViewHolder.appName.setText(appInformation2.getAppName());
            if (TextUtils.isEmpty(notificationInfo.getTitle())) {
                groupViewHolder.notificationTitle.setVisibility(8);
            } else {
                groupViewHolder.notificationTitle.setVisibility(0);
                groupViewHolder.notificationTitle.setText(notificationInfo.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo.getContent())) {
                groupViewHolder.notificationContent.setVisibility(8);
            } else {
                groupViewHolder.notificationContent.setVisibility(0);
                AppSettings.getInstance();
                // With the notification status setting on, a fixed string replaces the real
                // content.
                if (AppSettings.isNotificationStatus()) {
                    textView = groupViewHolder.notificationContent;
                    string = groupViewHolder.owner.context.getResources().getString(R.string.have_notification);
                    textView.setText(string);
                } else {
                    groupViewHolder.notificationContent.setText(notificationInfo.getContent());
                }
            }
            groupViewHolder.postTime.setText(ClockUtil.getRelativeTime(groupViewHolder.owner.context, notificationInfo.getPostTime()));
            // Counts the notifications beyond the one shown. For example, 4 notifications show 3
            // more.
            groupViewHolder.moreCount.setText(groupViewHolder.owner.context.getResources().getString(R.string.more_notifications, new Object[]{Integer.valueOf(appInformation2.getNotifications().size() - 1)}));
            return;
        } else if (holder instanceof SingleViewHolder) {
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            AppInformation appInformation3 = (AppInformation) singleViewHolder.owner.items.get(singleViewHolder.getAdapterPosition());
            NotificationInfo notificationInfo = (NotificationInfo) appInformation3.getNotifications().get(0);
            singleViewHolder.icon.setImageDrawable(AppUtil.getAppIcon(singleViewHolder.owner.context, appInformation3.getPackageName()));
            singleViewHolder.appName.setText(appInformation3.getAppName());
            if (TextUtils.isEmpty(notificationInfo.getTitle())) {
                singleViewHolder.notificationTitle.setVisibility(8);
            } else {
                singleViewHolder.notificationTitle.setVisibility(0);
                singleViewHolder.notificationTitle.setText(notificationInfo.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo.getContent())) {
                singleViewHolder.notificationContent.setVisibility(8);
            } else {
                singleViewHolder.notificationContent.setVisibility(0);
                AppSettings.getInstance();
                if (AppSettings.isNotificationStatus()) {
                    textView = singleViewHolder.notificationContent;
                    string = singleViewHolder.owner.context.getResources().getString(R.string.have_notification);
                } else {
                    textView = singleViewHolder.notificationContent;
                    string = notificationInfo.getContent();
                }
                textView.setText(string);
            }
            singleViewHolder.postTime.setText(ClockUtil.getRelativeTime(singleViewHolder.owner.context, notificationInfo.getPostTime()));
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Example: 0 notifications give type 0, 3 give type 1 and 1 gives type 2.
        int size = ((AppInformation) this.items.get(i)).getNotifications().size();
        return size == 0 ? 0 : size > 1 ? 1 : 2;
    }

    /**
     * Removes every entry of the package, including a header and its expanded entries. One app's
     * entries lie next to each other, so the first index and the match count cover the whole
     * removed range. Exceptions are swallowed.
     */
    public final void removeApp(String str) {
        try {
            List arrayList = new ArrayList();
            int i = -1;
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                AppInformation appInformation = (AppInformation) this.items.get(i2);
                if (appInformation.getPackageName().equals(str)) {
                    if (i < 0) {
                        i = i2;
                    }
                    arrayList.add(appInformation);
                }
            }
            if (i != -1 && !arrayList.isEmpty()) {
                this.items.removeAll(arrayList);
                notifyItemRangeRemoved(i, arrayList.size());
                if (this.items.isEmpty()) {
                    // As in setData, the view is hidden (GONE) once no items remain.
                    this.emptyView.setVisibility(8);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the notification with this id among the package's entries. Inside a multi-notification
     * group it is removed and that row is refreshed. A single entry is removed as a whole row.
     * Exceptions are swallowed.
     */
    public final void removeNotificationById(String str, int id) {
        try {
            Iterator iterator = this.items.iterator();
            AppInformation appInformation = null;
            NotificationInfo notificationInfo = null;
            int count = 0;
            while (iterator.hasNext()) {
                AppInformation appInformation2 = (AppInformation) iterator.next();
                if (!appInformation2.getPackageName().equals(str)) {
                    continue;
                }
                List list = appInformation2.getNotifications();
                if (list.size() == 1 && ((NotificationInfo) list.get(0)).getId() == id) {
                    appInformation = appInformation2;
                    break;
                }
                if (list.size() > 1) {
                    for (NotificationInfo notificationInfo2 : (List<NotificationInfo>) list) {
                        if (notificationInfo2.getId() == id) {
                            appInformation = appInformation2;
                            notificationInfo = notificationInfo2;
                            break;
                        }
                    }
                }
            }
            if (appInformation != null) {
                if (notificationInfo != null) {
                    appInformation.getNotifications().remove(notificationInfo);
                    notifyItemChanged(this.items.indexOf(appInformation));
                } else {
                    // The index is taken before removal, so it is the removed row's position.
                    int indexOf = this.items.indexOf(appInformation);
                    this.items.remove(appInformation);
                    AppInformation appInformation3 = null;
                    for (AppInformation appInformation4 : (List<AppInformation>) this.items) {
                        if (appInformation4.getPackageName().equals(str)) {
                            count++;
                            appInformation3 = appInformation4;
                        }
                    }
                    // only the empty group header is left, so it goes as well
                    if (count == 1 && appInformation3.getNotifications().size() == 0) {
                        this.items.remove(appInformation3);
                        // Expanded entries follow their header, so the header is the row just
                        // above. Two rows starting there are reported.
                        notifyItemRangeRemoved(indexOf - 1, 2);
                        if (this.items.isEmpty()) {
                            this.emptyView.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    // Otherwise only the removed row itself is reported.
                    notifyItemRemoved(indexOf);
                    if (this.items.isEmpty()) {
                        this.emptyView.setVisibility(8);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the package already has entries, a notification with the same id and tag is replaced in
     * place in the entry that holds it, and otherwise the new one is appended to the last entry of
     * the package. An unknown package gets a new single entry. Exceptions are swallowed.
     */
    public final void addOrUpdateNotification(String str, NotificationInfo notificationInfo) {
        try {
            Iterator iterator = this.items.iterator();
            AppInformation appInformation2 = null;
            NotificationInfo notificationInfo2 = null;
            outer:
            while (iterator.hasNext()) {
                AppInformation appInformation3 = (AppInformation) iterator.next();
                if (appInformation3.getPackageName().equals(str)) {
                    for (NotificationInfo notificationInfo3 : (List<NotificationInfo>) appInformation3.getNotifications()) {
                        if (notificationInfo3.getId() == notificationInfo.getId() && TextUtils.equals(notificationInfo3.getTag(), notificationInfo.getTag())) {
                            appInformation2 = appInformation3;
                            notificationInfo2 = notificationInfo3;
                            break outer;
                        }
                    }
                    appInformation2 = appInformation3;
                }
            }
            if (appInformation2 != null) {
                int indexOf = this.items.indexOf(appInformation2);
                if (notificationInfo2 != null) {
                    appInformation2.getNotifications().set(appInformation2.getNotifications().indexOf(notificationInfo2), notificationInfo);
                } else {
                    appInformation2.getNotifications().add(notificationInfo);
                }
                notifyItemChanged(indexOf);
                return;
            }
            AppInformation appInformation4 = new AppInformation();
            appInformation4.setPackageName(str);
            appInformation4.setAppName(AppUtil.getAppLabel(this.context, str));
            appInformation4.getNotifications().add(notificationInfo);
            // New apps go to position 0, so the most recent app is listed first.
            this.items.add(0, appInformation4);
            notifyDataSetChanged();
            // The view is visible only while items exist, matching setData.
            this.emptyView.setVisibility(this.items.isEmpty() ? 8 : 0);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the entries into the adapter's own list, and a null list just clears it. The view
     * given as emptyView is visible only when items exist.
     */
    public final void setData(List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
        this.emptyView.setVisibility(this.items.isEmpty() ? 8 : 0);
    }
}
