/*
 * Defines two verse actions, sharing and copying, each with a longer title and a short label.
 */
package com.bridarel.model;

public enum VerseAction {
	SHARE("Share Verses", "Share"), COPY("Copy Verses", "Copy");

	VerseAction(String title, String shortLabel) {
		this.title = title;
		this.shortLabel = shortLabel;
	}

	private final String title;

	private final String shortLabel;

	public String getShortLabel() {
		return shortLabel;
	}

	public String getTitle() {
		return title;
	}
}
