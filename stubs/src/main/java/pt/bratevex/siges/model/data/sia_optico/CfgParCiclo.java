package pt.bratevex.siges.model.data.sia_optico;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of SIA_OPTICO.T_CFG_PAR_CICLO (enrolment settings of a study cycle). */
public class CfgParCiclo extends DataEntity {

	public String getRecolhaBolsa() {
		return getString("recolhaBolsa");
	}
}
