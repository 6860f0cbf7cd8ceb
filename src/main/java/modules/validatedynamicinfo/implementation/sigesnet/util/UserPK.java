/*
 * Reads a user's SIGES keys out of a details map. Each nested key class takes the map in its
 * constructor and fetches its entries through detail, which trims them and turns a missing or
 * blank entry into null, then parses the numeric ones. The key classes are inner rather than
 * static, so each one is built from a UserPK instance.
 */
package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.util.Map;

/**
 * The SIGES keys of a user, read from the user's details: a student's course and number, an
 * employee's (or teacher's) code, a candidate's school year and number.
 */
class UserPK {

	/**
	 * A value of only spaces counts as absent, so a blank field gives null rather than a parse
	 * error; " 42 " comes back as "42".
	 */
	private static String detail(Map<String, String> details, String name) {
		String value = details.get(name);
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	class AlunoPK {
		private final Integer cdCurso;
		private final Long cdAluno;

		AlunoPK(Map<String, String> details) {
			String curso = detail(details, "cd_curso");
			String aluno = detail(details, "cd_aluno");
			// A null here comes only from an absent or blank entry; a non-numeric value such as
			// "abc" makes Integer.valueOf or Long.valueOf throw NumberFormatException out of the
			// constructor.
			cdCurso = curso == null ? null : Integer.valueOf(curso);
			cdAluno = aluno == null ? null : Long.valueOf(aluno);
		}

		Integer getCdCurso() {
			return cdCurso;
		}

		Long getCdAluno() {
			return cdAluno;
		}
	}

	class FuncionarioPK {
		private final Integer cdFuncionario;

		FuncionarioPK(Map<String, String> details) {
			String funcionario = detail(details, "cd_funcionario");
			cdFuncionario = funcionario == null ? null : Integer.valueOf(funcionario);
		}

		Integer getCdFuncionario() {
			return cdFuncionario;
		}
	}

	class CandidatoPK {
		private final String cdLectivo;
		private final Long cdCandidato;

		CandidatoPK(Map<String, String> details) {
			// The school year is kept as the trimmed text and is not parsed, so any non-blank
			// value is accepted.
			cdLectivo = detail(details, "cd_lectivo");
			String candidato = detail(details, "cd_candidato");
			cdCandidato = candidato == null ? null : Long.valueOf(candidato);
		}

		String getCdLectivo() {
			return cdLectivo;
		}

		Long getCdCandidato() {
			return cdCandidato;
		}
	}
}
