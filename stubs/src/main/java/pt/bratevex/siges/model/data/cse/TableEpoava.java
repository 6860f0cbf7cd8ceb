package pt.bratevex.siges.model.data.cse;

import pt.bratevex.dif.model.dataset.DataEntity;

/**
 * Stand-in for the maker's row of the evaluation seasons (CSE.T_EPOAVA) and its attribute names:
 * FK().id().CODEGRUAVA() and CODEAVALIA() name the key, "codeMelhoria" the improvement flag.
 */
public class TableEpoava extends DataEntity {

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
