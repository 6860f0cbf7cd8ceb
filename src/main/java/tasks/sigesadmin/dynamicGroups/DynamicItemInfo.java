package tasks.sigesadmin.dynamicGroups;

import java.util.Objects;

/**
 * One condition of a dynamic group's set: the item (what is compared, such as CD_CURSO) of a
 * profile's users, equal to value, or between value and endValue when there is an end value.
 */
public class DynamicItemInfo {

	private final String setID;
	private final String profileID;
	private final String itemID;
	private final String value;
	private final String endValue;

	/**
	 * A null endValue means a single-value comparison.
	 */
	public DynamicItemInfo(String setID, String profileID, String itemID, String value, String endValue) {
		this.setID = setID;
		this.profileID = profileID;
		this.itemID = itemID;
		this.value = value;
		this.endValue = endValue;
	}

	public String getSetID() {
		return setID;
	}

	public String getProfileID() {
		return profileID;
	}

	public String getItemID() {
		return itemID;
	}

	public String getValue() {
		return value;
	}

	public String getEndValue() {
		return endValue;
	}

	/**
	 * Equal when all five fields match, nulls included, so addItem keeps one copy of a repeated
	 * condition.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DynamicItemInfo)) {
			return false;
		}
		DynamicItemInfo i = (DynamicItemInfo) o;
		return Objects.equals(setID, i.setID) && Objects.equals(profileID, i.profileID)
				&& Objects.equals(itemID, i.itemID) && Objects.equals(value, i.value)
				&& Objects.equals(endValue, i.endValue);
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields as equals, so equal conditions land in the same HashSet
		// bucket.
		return Objects.hash(setID, profileID, itemID, value, endValue);
	}
}
