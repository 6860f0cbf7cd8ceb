package pt.bratevex.siges.model.data.cse;

import pt.bratevex.dif.model.dataset.DataEntity;

/**
 * Stand-in for the maker's row of the scientific areas (CSE.T_TBAREAS): "codeArea" names the key,
 * "descArea" the description.
 */
public class TableAreas extends DataEntity {

	public String getDescArea() {
		return getString("descArea");
	}
}
