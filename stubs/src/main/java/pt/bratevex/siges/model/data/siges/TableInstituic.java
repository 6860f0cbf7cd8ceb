package pt.bratevex.siges.model.data.siges;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.model.dataset.TableDataSet;

/**
 * Stand-in for the maker's row of the institutions (SIGES.T_TBINSTITUIC): code and name, attributes
 * "codeInstituic" and "descInstituic".
 */
public class TableInstituic {

	private static final Map<String, String> COLUMNS = new HashMap<String, String>();

	static {
		COLUMNS.put("codeInstituic", "cd_instituic");
		COLUMNS.put("descInstituic", "ds_instituic");
	}

	private final Long codeInstituic;
	private final String descInstituic;

	private TableInstituic(Map<String, Object> row) {
		Object code = row.get("cd_instituic");
		this.codeInstituic = code == null ? null : Long.valueOf(((Number) code).longValue());
		this.descInstituic = (String) row.get("ds_instituic");
	}

	public static TableDataSet<TableInstituic> dataSet() {
		return new TableDataSet<TableInstituic>("siges.t_tbinstituic", COLUMNS, TableInstituic::new);
	}

	public Long getCodeInstituic() {
		return codeInstituic;
	}

	public String getDescInstituic() {
		return descInstituic;
	}
}
