package pt.bratevex.siges.model.data.sia_optico;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of SIA_OPTICO.T_MATRICULAS (a student's matricula of a year). */
public class MatriculasSiaOpt extends DataEntity {

	/** The attribute paths. */
	public static final class Fields {
		public Fields id() {
			return this;
		}

		public String CODELECTIVO() {
			return "id.codeLectivo";
		}

		public String NUMBERMATRICULA() {
			return "id.numberMatricula";
		}
	}

	public static Fields FK() {
		return new Fields();
	}

	public String getCodeEstado() {
		return getString("codeEstado");
	}

	public void setCodeEstado(char codeEstado) {
		set("codeEstado", String.valueOf(codeEstado));
	}
}
