/*
 * Holds one wallet entry's data: identity, version, data URI, position within a group, a string
 * field map and a set of tags. The getActiveTags overloads all funnel into the two-argument form,
 * which passes the tag set through Functional.filter with a time-window predicate and a category
 * predicate. The survivors are copied into a fresh HashSet, so callers can change the result
 * without touching the entry's own tags. hasActiveTag builds on that result to look up a tag name.
 */
package com.norsarel.mobile.wallet.domain;

import com.norsarel.mobile.wallet.util.Functional;
import com.norsarel.mobile.wallet.util.IFilterPredicate;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WalletEntry
{
	private Integer id;
	private Integer walletId;
	private String address;
	private int version;
	private String dataUri;
	/**
	 * Group position defaults to ungrouped with index 0 and size 0. Nothing here checks that the
	 * index lies within the size.
	 */
	private boolean grouped = false;
	private int groupIndex = 0;
	private int groupSize = 0;

	/**
	 * setFields substitutes an empty map for null, so getField can call get without a null check.
	 * getFields hands out this live map rather than a copy.
	 */
	private Map<String,String> fields = new HashMap<String, String>();

	/**
	 * Starts as an empty set so that addTag works on a fresh entry. setTags stores whatever it is
	 * given, however, and after a null has been set addTag throws NullPointerException.
	 */
	private Set<WalletEntryTag> tags = new HashSet<WalletEntryTag>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getWalletId() {
		return walletId;
	}

	public void setWalletId(Integer walletId) {
		this.walletId = walletId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDataUri() {
		return dataUri;
	}

	public void setDataUri(String dataUri) {
		this.dataUri = dataUri;
	}

	public Map<String, String> getFields() {
		return fields;
	}

	/**
	 * Returns field value by name.
	 *
	 * @param fieldName name of the field
	 * @return field value or null if this entry have not such a field
	 */
	public String getField(String fieldName) {
		return fields.get(fieldName);
	}

	public void setFields(Map<String, String> fields) {
		this.fields = (fields != null)
				? fields
				: new HashMap<String, String>();
	}

	public Set<WalletEntryTag> getTags() {
		return tags;
	}

	/**
	 * Returns the set of all active tags for given entry. Active means that the
	 * tag's start and end date (if present) are before or after (respectively)
	 * the current time.
	 * @return - set of active tags
	 */
	public Set<WalletEntryTag> getActiveTags() {
		// Uses the device's current time, so repeated calls on the same entry can return different
		// sets as tags start or expire.
		return getActiveTags(new Date());
	}


	/**
	 * Returns the set of all active tags for given entry. Active means that the
	 * tag's start and end date (if present) are before or after (respectively)
	 * the given time.
	 * @param asOfTime - the time that must be within the tag's start and
	 * end date in order for the tag to be included in the result set
	 * @return - set of active tags
	 */
	public Set<WalletEntryTag> getActiveTags(Date asOfTime) {
		// A null category switches category filtering off (see CategoryFilter), so every tag
		// active at asOfTime is returned.
		return getActiveTags(asOfTime, null);
	}


	/**
	 * Returns the set of all active tags for given entry. Active means that the
	 * tag's start and end date (if present) are before or after (respectively)
	 * the given time.
	 * @param asOfTime - the time that must be within the tag's start and
	 * end date in order for the tag to be included in the result set
	 * @param category - the tag category used to filter the tags in the result set
	 * @return - set of active tags
	 */
	public Set<WalletEntryTag> getActiveTags(Date asOfTime, String category) {
		Collection<WalletEntryTag> filteredTags =
			Functional.filter(getTags(), new ActiveTimeFilter(asOfTime), new CategoryFilter(category));
		// Copying into a new HashSet gives set semantics and a result that is independent of the
		// entry's tag set. Duplicates collapse under WalletEntryTag.equals.
		Set<WalletEntryTag> activeTags = new HashSet<WalletEntryTag>();
		activeTags.addAll(filteredTags);
		return activeTags;
	}

	/**
	 * Indicates if the entry has an active tag with the given category and name
	 * @param time - the time that must be within the tag's start and
	 * end date in order for the tag to be included in the result set
	 * @param category - the tag category used to filter the tags in the result set
	 * @param name - the tag name to look for among the active tags
	 * @return - true if the entry has tag matching the given category and name
	 * which is active at the given time, false otherwise
	 */
	public boolean hasActiveTag(Date time, String category, String name) {
		Set<WalletEntryTag> activeTags = getActiveTags(time, category);
		for (WalletEntryTag tag : activeTags) {
			// equals is called on the argument, so a null name throws NullPointerException as soon
			// as one active tag is found. Tags with a null name never match. Only tags that pass
			// both the category and the time filters are checked.
			if (name.equals(tag.getName())) {
				return true;
			}
		}
		return false;
	}

	public void setTags(Set<WalletEntryTag> tags) {
		// Stores the reference as given and, unlike setFields, does not replace null.
		this.tags = tags;
	}

	public void addTag(WalletEntryTag tag) {
		this.tags.add(tag);
	}

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	/**
	 * Passes every element when category is null. Otherwise it passes only non-null tags whose
	 * category equals the given one exactly, case-sensitively.
	 */
	private static final class CategoryFilter implements IFilterPredicate
	{
		private String category;

		public CategoryFilter(String category) {
			this.category = category;
		}

		@Override
		public final boolean apply(Object element) {
			WalletEntryTag tag = (WalletEntryTag) element;
			return category == null || (tag != null && category.equals(tag.getCategory()));
		}
	}

	/**
	 * Keeps tags whose active window contains the given instant, with both bounds exclusive.
	 * getTime is reached only when a bound is set, so a null time throws only for tags that have a
	 * start or end.
	 */
	private static final class ActiveTimeFilter implements IFilterPredicate
	{
		private Date time;

		public ActiveTimeFilter(Date time) {
			this.time = time;
		}

		/**
		 * Returns true if the tag's active start and end time are before or
		 * after (respectively) the given time. If the start or end
		 * time aren't set (null or 0), they are not treated as constraints.
		 */
		@Override
		public final boolean apply(Object element) {
			WalletEntryTag tag = (WalletEntryTag) element;
			if (tag == null) {
				return false;
			}
			Long startTime = tag.getActiveStartTime();
			Long endTime = tag.getActiveEndTime();
			// Worked example: start 1000 and end 2000 pass a time of 1500, but fail at 1000 or
			// 2000. A start of 0 with an end of 2000 passes any time before 2000.
			return (startTime == null || startTime == 0 || startTime < time.getTime()) &&
				(endTime == null || endTime == 0 || endTime > time.getTime());
		}
	}
}
