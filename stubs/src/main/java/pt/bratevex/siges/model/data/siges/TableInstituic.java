package pt.bratevex.siges.model.data.siges;

import pt.bratevex.dif.model.dataset.DataEntity;

/**
 * Stand-in for the maker's row of the institutions (SIGES.T_TBINSTITUIC): code and name, attributes
 * "codeInstituic" and "descInstituic".
 */
public class TableInstituic extends DataEntity {

	public Long getCodeInstituic() {
		String code = getString("codeInstituic");
		return code == null ? null : Long.valueOf(code);
	}

	public String getDescInstituic() {
		return getString("descInstituic");
	}
}
