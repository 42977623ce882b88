/*
 * Describes a tag on a wallet entry: a name, a category and an optional active window, with value
 * equality over all five fields. WalletEntry keeps tags in a HashSet and filters them by category
 * and by window. That makes equals and hashCode decide which tags collapse as duplicates, and the
 * window fields decide when a tag counts as active.
 */
package com.norsarel.mobile.wallet.domain;

public class WalletEntryTag
{

	private Integer id;

	private String name;

	private String category;

	/**
	 * WalletEntry compares the bounds with Date.getTime, so they are milliseconds since the epoch.
	 * A null or 0 value means no bound on that side.
	 */
	private Long activeStartTime;

	private Long activeEndTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Long getActiveStartTime() {
		return activeStartTime;
	}

	public void setActiveStartTime(Long activeStartTime) {
		this.activeStartTime = activeStartTime;
	}

	public Long getActiveEndTime() {
		return activeEndTime;
	}

	public void setActiveEndTime(Long activeEndTime) {
		this.activeEndTime = activeEndTime;
	}

	/**
	 * Folds all five fields with the multiplier 31, counting null as 0, so tags that are equal
	 * under equals hash alike. Because every field is mutable, changing one while the tag sits in
	 * a HashSet leaves it in the wrong bucket, and contains or remove then miss it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((activeEndTime == null) ? 0 : activeEndTime.hashCode());
		result = prime * result + ((activeStartTime == null) ? 0 : activeStartTime.hashCode());
		result = prime * result + ((category == null) ? 0 : category.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Two tags are equal only when they have the same runtime class and each of the five fields is
	 * either null in both or equal. The getClass check means a subclass instance is never equal to
	 * a plain WalletEntryTag.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		WalletEntryTag other = (WalletEntryTag) obj;
		if (activeEndTime == null) {
			if (other.activeEndTime != null) {
				return false;
			}
		}
		else if (!activeEndTime.equals(other.activeEndTime)) {
			return false;
		}
		if (activeStartTime == null) {
			if (other.activeStartTime != null) {
				return false;
			}
		}
		else if (!activeStartTime.equals(other.activeStartTime)) {
			return false;
		}
		if (category == null) {
			if (other.category != null) {
				return false;
			}
		}
		else if (!category.equals(other.category)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		}
		else if (!id.equals(other.id)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		}
		else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}
}
