package com.os12.lock.screen.module.event;

/**
 * Wraps a single package name that is fixed at construction.
 */
public final class LabelHolder {
	private String packageName;

	public LabelHolder(String packageName) {
		this.packageName = packageName;
	}


	public final String getPackageName() {
		return this.packageName;
	}
}
