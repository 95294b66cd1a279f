/*
 * Lists the supported Bible versions, each with a code, the table name its text is read from and a
 * string resource for its display name. Versions are looked up by constant name, by display name
 * or by position in the options array.
 */
package com.bridarel.model;

import android.content.Context;

import com.bridarel.R;

public enum BibleVersion {
	KJV("KJV", "verse", "English", R.string.version_king_james),
	BIBLIA("Biblia", "verse2", "Tagalog", R.string.version_biblia),
	BUGNA("Bugna", "bugna", "Cebuano", R.string.version_bugna),
	PINADAYAG("Pinadayag", "pinadayag", "Cebuano", R.string.version_pinadayag);

	private final String code;
	private final int nameResId;
	private final String tableName;

	BibleVersion(String code, String tableName, String language, int nameId) {
		this.code = code;
		this.tableName = tableName;
		this.nameResId = nameId;
	}

	/**
	 * Maps a position in the options_bible_version array to its display name and then to the
	 * matching version; an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static BibleVersion fromIndex(int index, Context context) {
		String name = context.getResources().getStringArray(R.array.options_bible_version)[index];
		return fromDisplayName(name, context);
	}

	public static BibleVersion fromName(String name) {
		if (name == null)
			return null;
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Compares ignoring case against each version's localized name and returns null when none
	 * matches.
	 */
	public static BibleVersion fromDisplayName(String displayName, Context c) {
		for (BibleVersion val : BibleVersion.values()) {
			if (val.getDisplayName(c).equalsIgnoreCase(displayName))
				return val;
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName(Context context) {
		return context.getResources().getString(nameResId);
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Returns the constant name, so fromName(version.toString()) gives the same version back.
	 */
	@Override
	public String toString() {
		return name();
	}
}
