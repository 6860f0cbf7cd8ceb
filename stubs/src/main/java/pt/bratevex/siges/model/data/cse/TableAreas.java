package pt.bratevex.siges.model.data.cse;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.model.dataset.TableDataSet;

/**
 * Stand-in for the maker's row of the scientific areas (CSE.T_TBAREAS): "codeArea" names the key,
 * "descArea" the description.
 */
public class TableAreas {

	private static final Map<String, String> COLUMNS = new HashMap<String, String>();

	static {
		COLUMNS.put("codeArea", "cd_area");
		COLUMNS.put("descArea", "ds_area");
	}

	private final Map<String, Object> row;

	private TableAreas(Map<String, Object> row) {
		this.row = row;
	}

	/** The data set of the areas on the SIGES database. */
	public static TableDataSet<TableAreas> dataSet() {
		return new TableDataSet<TableAreas>("cse.t_tbareas", COLUMNS, TableAreas::new);
	}

	public String getDescArea() {
		Object v = row.get("ds_area");
		return v == null ? null : v.toString();
	}
}
