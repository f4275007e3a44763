package com.os12.lock.screen.module.event;

/**
 * Pairs a name with a count; neither value is validated here.
 */
public final class NameCountHolder {
	private String name;
	private int count;

	public NameCountHolder(String name, int count) {
		this.name = name;
		this.count = count;
	}



	public final String getName() {
		return this.name;
	}



	public final int getCount() {
		return this.count;
	}
}
