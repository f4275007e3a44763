package com.os12.lock.screen.module.event;

/**
 * Pairs a package name with a notification id; neither value is validated here.
 */
public final class NameCountHolder {
	private String packageName;
	private int notificationId;

	public NameCountHolder(String packageName, int notificationId) {
		this.packageName = packageName;
		this.notificationId = notificationId;
	}



	public final String getPackageName() {
		return this.packageName;
	}



	public final int getNotificationId() {
		return this.notificationId;
	}
}
