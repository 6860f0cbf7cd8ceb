package pt.bratevex.siges.model;

import pt.bratevex.dif.model.dataset.DataSet;
import pt.bratevex.siges.model.data.cse.TableAreas;
import pt.bratevex.siges.model.data.cse.TableEpoava;

/**
 * Stand-in for the maker's CSE data sets of a SIGES instance, on the SIGES database.
 */
public class CSEDataSets {

	public DataSet<TableEpoava> getTableEpoavaDataSet() {
		return new DataSet<TableEpoava>(null, TableEpoava.class, "cse.t_epoava", "cse.t_epoava t", 2, "id.codeGruAva",
				"t.cd_gru_ava", "id.codeAvalia", "t.cd_avalia", "codeMelhoria", "t.cd_melhoria");
	}

	public DataSet<TableAreas> getTableAreasDataSet() {
		return new DataSet<TableAreas>(null, TableAreas.class, "cse.t_tbareas", "cse.t_tbareas t", 1, "codeArea",
				"t.cd_area", "descArea", "t.ds_area");
	}
}
