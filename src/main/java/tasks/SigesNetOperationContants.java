package tasks;

/** Codes the enrolment stages share: kinds of enrolment, course organisation, course periodicity. */
public final class SigesNetOperationContants {

	private SigesNetOperationContants() {
	}

	/** Kinds of enrolment: matricula, inscricao, reinscricao, class choice of a definitive enrolment. */
	public enum TipoMatricula {
		/**
		 * The constant names are the codes themselves: name() gives "M", "I", "R" or "E".
		 */
		M, I, R, E
	}

	/** How a course is organised: by curricular years or by credits. */
	public enum OrganizacaoCurso {
		/**
		 * getValue gives the one-letter code, e.g. Creditos gives "C".
		 */
		Anos("A"), Creditos("C");

		private final String value;

		OrganizacaoCurso(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** The periodicity of a course's curricular units: yearly, by semester, by trimester. */
	public enum PERIOCIDADE {
		ANUAL("A"), SEMESTRAL("S"), TRIMESTRAL("T");

		private final String value;

		PERIOCIDADE(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/** The periodicity of a code, or null for an unknown one. */
		public static PERIOCIDADE eval(String value) {
			// Exact, case-sensitive match: eval("S") is SEMESTRAL, eval("s") and eval(null) are
			// null.
			for (PERIOCIDADE p : values()) {
				if (p.value.equals(value)) {
					return p;
				}
			}
			return null;
		}
	}
}
