package pt.bratevex.siges.model.data.cse_mestrados;

import java.util.LinkedHashSet;
import java.util.Set;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of CSE_MESTRADOS.T_MESTRADOS (a student's advanced-training record). */
public class Mestrados extends DataEntity {

	/** The attribute paths. */
	public static final class Fields {
		public Fields alunos() {
			return this;
		}

		public Fields id() {
			return this;
		}

		public String CODECURSO() {
			return "alunos.id.codeCurso";
		}

		public String CODEALUNO() {
			return "alunos.id.codeAluno";
		}
	}

	public static Fields FK() {
		return new Fields();
	}

	/** The record's supervisors (their codes). */
	public Set<String> getOrientadors() {
		Set<String> set = new LinkedHashSet<String>();
		String list = getString("orientadors");
		if (list != null) {
			for (String s : list.split(",")) {
				set.add(s);
			}
		}
		return set;
	}
}
