package pt.bratevex.siges.model.data.sia_optico;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of SIA_OPTICO.T_CFG_TUR_AUTORIZ (the classes a student may keep choosing). */
public class CfgTurAutoriz extends DataEntity {

	public String getCodeTurma() {
		return getString("codeTurma");
	}
}
