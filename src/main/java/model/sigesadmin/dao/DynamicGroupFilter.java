package model.sigesadmin.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/**
 * The SQL condition of a dynamic group's sets for one population: a row belongs to the group when
 * it meets every condition of one of the sets. Only the items of the population's profiles (or of
 * no profile) count; a set with none of them, or with an item the population does not have, takes
 * no one.
 */
public final class DynamicGroupFilter {

	private DynamicGroupFilter() {
	}

	/**
	 * @param columns the population's items (CD_CURSO, ...) and the column each compares
	 * @param args receives the values to bind, in the order of the condition's parameters
	 */
	public static String condition(HashMap<String, HashSet<DynamicItemInfo>> sets, Map<String, String> columns,
			List<Object> args, Short... profiles) {
		List<String> anySet = new ArrayList<String>();
		// The TreeMap walks the sets by key, so the text and the args come out in the same order
		// on every call. Keys sort as text, so "10" comes before "2".
		for (HashSet<DynamicItemInfo> set : new TreeMap<String, HashSet<DynamicItemInfo>>(sets).values()) {
			List<String> every = new ArrayList<String>();
			List<Object> values = new ArrayList<Object>();
			boolean known = true;
			// Each item's values are added together with its clause, so the binds follow the
			// clauses whatever order the HashSet gives.
			for (DynamicItemInfo item : set) {
				if (!ofProfile(item.getProfileID(), profiles)) {
					continue;
				}
				String column = item.getItemID() == null ? null : columns.get(item.getItemID().toUpperCase());
				// An item of these profiles with no column, or with no id, drops the whole set.
				if (column == null) {
					known = false;
					break;
				}
				values.add(item.getValue());
				// An empty end value counts as none and gives an equality, not a range.
				if (item.getEndValue() != null && !item.getEndValue().isEmpty()) {
					every.add(column + " between ? and ?");
					values.add(item.getEndValue());
				} else {
					every.add(column + " = ?");
				}
			}
			// Values join args only for sets that are kept, which keeps args in step with the
			// placeholders.
			if (known && !every.isEmpty()) {
				anySet.add("(" + String.join(" and ", every) + ")");
				args.addAll(values);
			}
		}
		// "1 = 0" matches no row but is still a valid condition.
		return anySet.isEmpty() ? "1 = 0" : "(" + String.join(" or ", anySet) + ")";
	}

	private static boolean ofProfile(String profileID, Short... profiles) {
		// A blank profile counts for every population. Otherwise the trimmed id must equal a
		// profile's decimal text, so "03" never matches 3.
		if (profileID == null || profileID.trim().isEmpty()) {
			return true;
		}
		for (Short p : profiles) {
			if (p.toString().equals(profileID.trim())) {
				return true;
			}
		}
		return false;
	}
}
