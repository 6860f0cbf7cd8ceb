package pt.bratevex.siges.model.data.cse;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.model.dataset.TableDataSet;

/**
 * Stand-in for the maker's row of the evaluation seasons (CSE.T_EPOAVA) and its attribute names:
 * FK().id().CODEGRUAVA() and CODEAVALIA() name the key, "codeMelhoria" the improvement flag.
 */
public class TableEpoava {

	private static final Map<String, String> COLUMNS = new HashMap<String, String>();

	static {
		COLUMNS.put("id.codeGruAva", "cd_gru_ava");
		COLUMNS.put("id.codeAvalia", "cd_avalia");
		COLUMNS.put("codeMelhoria", "cd_melhoria");
	}

	private final Map<String, Object> row;

	private TableEpoava(Map<String, Object> row) {
		this.row = row;
	}

	/** The data set of the seasons on the SIGES database. */
	public static TableDataSet<TableEpoava> dataSet() {
		return new TableDataSet<TableEpoava>("cse.t_epoava", COLUMNS, TableEpoava::new);
	}

	public Object get(String attribute) {
		return row.get(COLUMNS.get(attribute));
	}

	public static Fields FK() {
		return new Fields();
	}

	/** The attribute names. */
	public static class Fields {

		public Fields id() {
			return this;
		}

		public String CODEGRUAVA() {
			return "id.codeGruAva";
		}

		public String CODEAVALIA() {
			return "id.codeAvalia";
		}
	}
}
