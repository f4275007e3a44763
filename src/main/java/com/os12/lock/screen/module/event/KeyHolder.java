package com.os12.lock.screen.module.event;

/**
 * Carries one package name that cannot change after construction.
 */
public final class KeyHolder {

	private String packageName;

	public KeyHolder(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return this.packageName;
	}
}
