package com.os12.lock.screen.module.event;

/**
 * Wraps a single label string that is fixed at construction.
 */
public final class LabelHolder {
	private String label;

	public LabelHolder(String label) {
		this.label = label;
	}


	public final String getLabel() {
		return this.label;
	}
}
