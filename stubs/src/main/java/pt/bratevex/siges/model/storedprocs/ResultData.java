package pt.bratevex.siges.model.storedprocs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Stand-in for the maker's profile look-up of a person (siges.t_individuo): what the person is on the
 * SIGES database. A student has a row in cse.t_alunos, "in teaching" when it has a year in
 * cse.t_histalun, an alumnus when it has a final average; an employee has an active row in
 * csp.t_funcionarios (a teacher when cd_docente = 'S'), whose institutions are those of its
 * department (siges.t_tbdepart); an applicant has a row in css.t_candidatos.
 */
public class ResultData {

	private final String codeIndividuo;
	private boolean alunoLeccionamento;
	private boolean alumin;
	private boolean candidato;
	private boolean funcionario;
	private boolean docente;
	private String instituicoesFuncionario = "";

	private ResultData(String codeIndividuo) {
		this.codeIndividuo = codeIndividuo;
	}

	/**
	 * The person of the user's details: the person id itself, else the one of the employee
	 * (cd_funcionario), the student (cd_curso, cd_aluno) or the applicant (cd_candidato); null when
	 * none is known.
	 */
	public static ResultData lookUp(String idIndividuo, String cdFuncionario, String cdCurso, String cdAluno,
			String cdCandidato) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			String id = idIndividuo;
			if (id == null && cdFuncionario != null) {
				id = first(conn, "select id_individuo from csp.t_funcionarios where cd_funcionario = ?", cdFuncionario);
			}
			if (id == null && cdCurso != null && cdAluno != null) {
				id = first(conn, "select id_individuo from cse.t_alunos where cd_curso = ? and cd_aluno = ?", cdCurso, cdAluno);
			}
			if (id == null && cdCandidato != null) {
				id = first(conn, "select max(id_individuo) from css.t_candidatos where cd_candidato = ?", cdCandidato);
			}
			if (id == null) {
				return null;
			}
			ResultData data = new ResultData(id);
			data.alunoLeccionamento = first(conn, "select 1 from cse.t_alunos a where a.id_individuo = ? and exists"
					+ " (select 1 from cse.t_histalun h where h.cd_curso = a.cd_curso and h.cd_aluno = a.cd_aluno)", id) != null;
			data.alumin = first(conn, "select 1 from cse.t_alunos where id_individuo = ? and nr_media_final is not null", id) != null;
			data.candidato = first(conn, "select 1 from css.t_candidatos where id_individuo = ?", id) != null;
			data.funcionario = first(conn, "select 1 from csp.t_funcionarios where id_individuo = ?"
					+ " and nvl(activo, 'S') = 'S'", id) != null;
			data.docente = first(conn, "select 1 from csp.t_funcionarios where id_individuo = ? and cd_docente = 'S'", id) != null;
			try (PreparedStatement ps = conn.prepareStatement("select distinct d.cd_instituic from csp.t_funcionarios f"
					+ " join siges.t_tbdepart d on d.cd_depart = f.cd_depart where f.id_individuo = ?"
					+ " and d.cd_instituic is not null order by 1")) {
				ps.setString(1, id);
				try (ResultSet rs = ps.executeQuery()) {
					StringBuilder list = new StringBuilder();
					while (rs.next()) {
						list.append(list.length() > 0 ? "," : "").append(rs.getString(1));
					}
					data.instituicoesFuncionario = list.toString();
				}
			}
			return data;
		}
	}

	private static String first(Connection conn, String sql, String... args) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	public String getCodeIndividuo() {
		return codeIndividuo;
	}

	public boolean isAlunoLeccionamento() {
		return alunoLeccionamento;
	}

	public boolean isAlumin() {
		return alumin;
	}

	public boolean isCandidato() {
		return candidato;
	}

	public boolean isFuncionario() {
		return funcionario;
	}

	public boolean isDocente() {
		return docente;
	}

	/** The employee's institutions, a comma list. */
	public String getInstituicoesFuncionario() {
		return instituicoesFuncionario;
	}
}
