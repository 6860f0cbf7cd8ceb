package pt.bratevex.siges.model.storedprocs;

/**
 * Stand-in for the maker's stored-procedure result of a person's SIGES profile look-up (made by
 * AbstractNetpaUserPreferences): what the person is in SIGES and the person's individual code.
 */
public class ResultData {

	private final boolean aluno;
	private final boolean alunoLeccionamento;
	private final boolean alumin;
	private final boolean candidato;
	private final boolean funcionario;
	private final boolean docente;
	private final String codeIndividuo;

	public ResultData(boolean aluno, boolean alunoLeccionamento, boolean alumin, boolean candidato,
			boolean funcionario, boolean docente, String codeIndividuo) {
		this.aluno = aluno;
		this.alunoLeccionamento = alunoLeccionamento;
		this.alumin = alumin;
		this.candidato = candidato;
		this.funcionario = funcionario;
		this.docente = docente;
		this.codeIndividuo = codeIndividuo;
	}

	/** A student (a record in CSE.T_ALUNOS). */
	public boolean isAluno() {
		return aluno;
	}

	/** A student who also teaches classes (CSD.T_DOC_TURMA). */
	public boolean isAlunoLeccionamento() {
		return alunoLeccionamento;
	}

	/** A former student: a student record with its course's final average. */
	public boolean isAlumin() {
		return alumin;
	}

	/** An applicant (CSS.T_CANDIDATOS). */
	public boolean isCandidato() {
		return candidato;
	}

	/** A member of staff (CSP.T_FUNCIONARIOS). */
	public boolean isFuncionario() {
		return funcionario;
	}

	/** A member of staff who teaches classes (CSD.T_DOC_TURMA). */
	public boolean isDocente() {
		return docente;
	}

	/** The person's individual code (SIGES.T_INDIVIDUO), or null. */
	public String getCodeIndividuo() {
		return codeIndividuo;
	}
}
