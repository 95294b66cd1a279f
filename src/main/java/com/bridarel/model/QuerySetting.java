/*
 * Holds up to three Bible versions chosen for display and search, where a null slot means unused;
 * the first two default to KJV and BIBLIA. Each version's table name is used as a column of the
 * verse table, so getVersionNames feeds SELECT lists and buildWhereClause feeds search filters.
 * bindVersions writes the slots to Settings, and validate rejects a setting whose slots are all
 * empty.
 */
package com.bridarel.model;

import android.database.sqlite.SQLiteDatabase;

import com.bridarel.error.BibleException;
import com.bridarel.util.Settings;
import com.bridarel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuerySetting {
	private BibleVersion version1 = BibleVersion.KJV;
	private BibleVersion version2 = BibleVersion.BIBLIA;
	private BibleVersion version3;

	public int getVersionCount() {
		int versionCount = 0;
		if (version1 != null)
			versionCount++;
		if (version2 != null)
			versionCount++;
		if (version3 != null)
			versionCount++;
		return versionCount;
	}

	/**
	 * Passes all three slots, including null ones, to Settings with the given database.
	 */
	public void bindVersions(SQLiteDatabase db) {
		Settings.setVersion1(version1, db);
		Settings.setVersion2(version2, db);
		Settings.setVersion3(version3, db);
	}

	public void copyFrom(QuerySetting otherSetting) {
		this.version1 = otherSetting.version1;
		this.version2 = otherSetting.version2;
		this.version3 = otherSetting.version3;
	}

	public void setVersion1(BibleVersion version1) {
		this.version1 = version1;
	}

	/**
	 * Keeps slot order and skips nulls, so KJV plus BUGNA gives "verse, bugna".
	 */
	public String getVersionNames() {
		List<String> versionNames = new ArrayList<String>();
		if (version1 != null)
			versionNames.add(version1.getTableName());
		if (version2 != null)
			versionNames.add(version2.getTableName());
		if (version3 != null)
			versionNames.add(version3.getTableName());
		return StringUtils.join(versionNames, ", ");
	}

	/**
	 * Builds one LIKE test per non-null slot of updatedQuerySetting, joined with OR; KJV and
	 * BIBLIA give "verse like ? OR verse2 like ?", which needs two bound arguments.
	 */
	public String buildWhereClause(QuerySetting updatedQuerySetting) {
		List<String> searchSentence = new ArrayList<String>(getVersionCount());
		if (updatedQuerySetting.version1 != null)
			searchSentence.add(updatedQuerySetting.version1.getTableName() + " like ?");
		if (updatedQuerySetting.version2 != null)
			searchSentence.add(updatedQuerySetting.version2.getTableName() + " like ?");
		if (updatedQuerySetting.version3 != null)
			searchSentence.add(updatedQuerySetting.version3.getTableName() + " like ?");
		return StringUtils.join(searchSentence, " OR ");
	}

	public void setVersion2(BibleVersion version2) {
		this.version2 = version2;
	}

	public List<BibleVersion> getVersions() {
		List<BibleVersion> bibleVersions = new ArrayList<BibleVersion>();
		if (getVersion1() != null)
			bibleVersions.add(getVersion1());
		if (getVersion2() != null)
			bibleVersions.add(getVersion2());
		if (getVersion3() != null)
			bibleVersions.add(getVersion3());
		return bibleVersions;
	}

	public void setVersion3(BibleVersion version3) {
		this.version3 = version3;
	}

	public BibleVersion getVersion1() {
		return version1;
	}

	public BibleVersion getVersion2() {
		return version2;
	}

	public BibleVersion getVersion3() {
		return version3;
	}

	public boolean isEmpty() {
		return version1 == null && version2 == null && version3 == null;
	}

	/**
	 * Same test as isEmpty, but throws BibleException instead of returning true.
	 */
	public void validate() throws BibleException {
		if (this.version1 == null && this.version2 == null && this.version3 == null)
			throw new BibleException("A Bible version must always be selected");
	}

	@Override
	public String toString() {
		return "QuerySetting{" + "version1=" + version1 + ", version2=" + version2 + ", version3="
				+ version3 + '}';
	}
}
