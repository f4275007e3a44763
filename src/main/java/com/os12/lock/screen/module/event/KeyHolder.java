package com.os12.lock.screen.module.event;

/**
 * Carries one key string that cannot change after construction.
 */
public final class KeyHolder {

	private String key;

	public KeyHolder(String key) {
		this.key = key;
	}

	public final String getKey() {
		return this.key;
	}
}
