/*
 * Keeps the lock screen notification list as per-app entries and draws each entry as one of three
 * row kinds by its notification count: none is a header, more than one is a collapsed group, and
 * exactly one is a single row. The holders share the items list and rewrite it themselves on
 * expand and collapse. The public methods here load, add, update and remove entries and then
 * report precise changes so RecyclerView can animate them. The view passed in as emptyView is
 * shown when setData or an add leaves entries and is hidden when the list becomes empty.
 */
package com.os12.lock.screen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.AppUtil;
import com.os12.lock.screen.util.ClockUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    private Context context;
    private View emptyView;
    /**
     * Package-private so the holders in this package can read and edit it; each element is an
     * AppInformation, and the list order is the display order.
     */
    List items;

    public NotificationAdapter(Context context, View emptyView) {
        this.context = context;
        this.emptyView = emptyView;
        this.items = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType: 0 builds a header, 1 a group, and anything else a
        // single row.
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupHeaderHolder) {
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.appName.setText(((AppInformation) this.items.get(position)).getAppName());
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // Uses the holder's adapter position rather than the position parameter, and reads the
            // first notification, which a group row has because type 1 needs more than one.
            AppInformation appInformation = (AppInformation) groupViewHolder.owner.items.get(groupViewHolder.getAdapterPosition());
            NotificationInfo notificationInfo = (NotificationInfo) appInformation.getNotifications().get(0);
            groupViewHolder.icon.setImageDrawable(AppUtil.getAppIcon(groupViewHolder.owner.context, appInformation.getPackageName()));
            groupViewHolder.appName.setText(appInformation.getAppName());
            if (TextUtils.isEmpty(notificationInfo.getTitle())) {
                groupViewHolder.notificationTitle.setVisibility(View.GONE);
            } else {
                groupViewHolder.notificationTitle.setVisibility(View.VISIBLE);
                groupViewHolder.notificationTitle.setText(notificationInfo.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo.getContent())) {
                groupViewHolder.notificationContent.setVisibility(View.GONE);
            } else {
                groupViewHolder.notificationContent.setVisibility(View.VISIBLE);
                // When the AppSettings flag is on, the real text is replaced by the
                // have_notification string resource; empty content stays hidden either way.
                AppSettings.getInstance();
                if (AppSettings.isNotificationStatus()) {
                    groupViewHolder.notificationContent.setText(groupViewHolder.owner.context.getResources().getString(R.string.have_notification));
                } else {
                    groupViewHolder.notificationContent.setText(notificationInfo.getContent());
                }
            }
            groupViewHolder.postTime.setText(ClockUtil.getRelativeTime(groupViewHolder.owner.context, notificationInfo.getPostTime()));
            // The count given to the more_notifications format is the size minus one, so four
            // notifications show 3.
            groupViewHolder.moreCount.setText(groupViewHolder.owner.context.getResources().getString(R.string.more_notifications, appInformation.getNotifications().size() - 1));
            return;
        } else if (holder instanceof SingleViewHolder) {
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            AppInformation appInformation = (AppInformation) singleViewHolder.owner.items.get(singleViewHolder.getAdapterPosition());
            NotificationInfo notificationInfo = (NotificationInfo) appInformation.getNotifications().get(0);
            singleViewHolder.icon.setImageDrawable(AppUtil.getAppIcon(singleViewHolder.owner.context, appInformation.getPackageName()));
            singleViewHolder.appName.setText(appInformation.getAppName());
            if (TextUtils.isEmpty(notificationInfo.getTitle())) {
                singleViewHolder.notificationTitle.setVisibility(View.GONE);
            } else {
                singleViewHolder.notificationTitle.setVisibility(View.VISIBLE);
                singleViewHolder.notificationTitle.setText(notificationInfo.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo.getContent())) {
                singleViewHolder.notificationContent.setVisibility(View.GONE);
            } else {
                singleViewHolder.notificationContent.setVisibility(View.VISIBLE);
                AppSettings.getInstance();
                if (AppSettings.isNotificationStatus()) {
                    singleViewHolder.notificationContent.setText(singleViewHolder.owner.context.getResources().getString(R.string.have_notification));
                } else {
                    singleViewHolder.notificationContent.setText(notificationInfo.getContent());
                }
            }
            singleViewHolder.postTime.setText(ClockUtil.getRelativeTime(singleViewHolder.owner.context, notificationInfo.getPostTime()));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int size = ((AppInformation) this.items.get(position)).getNotifications().size();
        // For example, 0 notifications give 0, 3 give 1 and 1 gives 2; this mapping decides which
        // holder onCreateViewHolder builds.
        return size == 0 ? 0 : size > 1 ? 1 : 2;
    }

    /**
     * Removes every entry of the package, whether a group or a header with its singles, and
     * reports one range from the first match with the number removed. That range fits the screen
     * when the entries are consecutive, as expand leaves them.
     */
    public final void removeApp(String packageName) {
        try {
            List entries = new ArrayList();
            int firstIndex = -1;
            for (int index = 0; index < this.items.size(); index++) {
                AppInformation entry = (AppInformation) this.items.get(index);
                if (entry.getPackageName().equals(packageName)) {
                    if (firstIndex < 0) {
                        firstIndex = index;
                    }
                    entries.add(entry);
                }
            }
            if (firstIndex != -1 && !entries.isEmpty()) {
                this.items.removeAll(entries);
                notifyItemRangeRemoved(firstIndex, entries.size());
                // An emptied list hides the emptyView, as setData does.
                if (this.items.isEmpty()) {
                    this.emptyView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A match on an entry whose only notification has the id removes the whole row. A match inside
     * a group removes just that notification and redraws the row.
     */
    public final void removeNotificationById(String packageName, int id) {
        try {
            Iterator iterator = this.items.iterator();
            AppInformation appInformation = null;
            NotificationInfo notificationInfo = null;
            int count = 0;
            while (iterator.hasNext()) {
                AppInformation entry = (AppInformation) iterator.next();
                if (!entry.getPackageName().equals(packageName)) {
                    continue;
                }
                List list = entry.getNotifications();
                // An entry whose only notification matches ends the search at once.
                if (list.size() == 1 && ((NotificationInfo) list.get(0)).getId() == id) {
                    appInformation = entry;
                    break;
                }
                if (list.size() > 1) {
                    for (NotificationInfo info : (List<NotificationInfo>) list) {
                        if (info.getId() == id) {
                            appInformation = entry;
                            notificationInfo = info;
                            break;
                        }
                    }
                }
            }
            if (appInformation != null) {
                if (notificationInfo != null) {
                    appInformation.getNotifications().remove(notificationInfo);
                    // notifyItemChanged makes RecyclerView ask getItemViewType again, so a group
                    // left with one notification is redrawn as a single row.
                    notifyItemChanged(this.items.indexOf(appInformation));
                } else {
                    // The index is read before removal, so it is the position the removed row had
                    // on screen.
                    int indexOf = this.items.indexOf(appInformation);
                    this.items.remove(appInformation);
                    AppInformation remaining = null;
                    for (AppInformation entry : (List<AppInformation>) this.items) {
                        if (entry.getPackageName().equals(packageName)) {
                            count++;
                            remaining = entry;
                        }
                    }
                    // only the empty group header is left, so it goes as well
                    if (count == 1 && remaining.getNotifications().size() == 0) {
                        this.items.remove(remaining);
                        // Reports the header, taken to sit directly above the removed single,
                        // together with that single: a header at 4 and a single at 5 give a
                        // removal of rows 4 and 5.
                        notifyItemRangeRemoved(indexOf - 1, 2);
                        if (this.items.isEmpty()) {
                            this.emptyView.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    notifyItemRemoved(indexOf);
                    if (this.items.isEmpty()) {
                        this.emptyView.setVisibility(View.GONE);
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
    public final void addOrUpdateNotification(String packageName, NotificationInfo notificationInfo) {
        try {
            Iterator iterator = this.items.iterator();
            AppInformation target = null;
            NotificationInfo existing = null;
            outer:
            while (iterator.hasNext()) {
                AppInformation entry = (AppInformation) iterator.next();
                if (entry.getPackageName().equals(packageName)) {
                    for (NotificationInfo info : (List<NotificationInfo>) entry.getNotifications()) {
                        // A notification counts as the same one only when both id and tag match;
                        // TextUtils.equals treats two null tags as equal.
                        if (info.getId() == notificationInfo.getId() && TextUtils.equals(info.getTag(), notificationInfo.getTag())) {
                            target = entry;
                            existing = info;
                            // The labelled break ends the scan at the first entry that already
                            // holds the same notification.
                            break outer;
                        }
                    }
                    target = entry;
                }
            }
            if (target != null) {
                int indexOf = this.items.indexOf(target);
                if (existing != null) {
                    target.getNotifications().set(target.getNotifications().indexOf(existing), notificationInfo);
                } else {
                    target.getNotifications().add(notificationInfo);
                }
                // The index is read before the edit. Appending to a single entry gives it two
                // notifications, so this rebind redraws it as a group.
                notifyItemChanged(indexOf);
                return;
            }
            AppInformation newEntry = new AppInformation();
            newEntry.setPackageName(packageName);
            newEntry.setAppName(AppUtil.getAppLabel(this.context, packageName));
            newEntry.getNotifications().add(notificationInfo);
            // A new app goes to the top of the list, and the whole list is reported changed rather
            // than a single insertion.
            this.items.add(0, newEntry);
            notifyDataSetChanged();
            // The list always has an entry after the add, so this shows the emptyView.
            this.emptyView.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the given entries into the existing list object that the holders read through
     * owner.items; null leaves it empty.
     */
    public final void setData(List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
        this.emptyView.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
