package tasks;

/**
 * Names of the values the stages keep in the DIF session (the request names are in
 * SigesNetRequestConstants).
 */
public final class SigesNetSessionKeys {

	private SigesNetSessionKeys() {
	}

	/** Start and end of the search window of the grade-review list (Timestamps). */
	public static final String DATA_INICIO_PESQ = "DATA_INICIO_PESQ";
	public static final String DATA_FIM_PESQ = "DATA_FIM_PESQ";

	/** The grade-review list's last filters. */
	public static final String SER_RECLAMACAO_CD_ESTADO = "SER_RECLAMACAO_CD_ESTADO";
	public static final String SER_RECLAMACAO_CD_DURACAO = "SER_RECLAMACAO_CD_DURACAO";
	public static final String SER_RECLAMACAO_NT_ALTERADA = "SER_RECLAMACAO_NT_ALTERADA";

	/** The course page's context: the course, plan, branch and student it shows, and the student's own course. */
	public static final String CD_CURSO = "CD_CURSO";
	public static final String CD_PLANO = "CD_PLANO";
	public static final String CD_RAMO = "CD_RAMO";
	public static final String CD_ALUNO = "CD_ALUNO";
	public static final String CD_CURSO_ALUNO = "CD_CURSO_ALUNO";
	/** The course sub-page to return to (a PaginaCurso redirect key). */
	public static final String PAG_CURSO_CTX_REDIRECT = "PAG_CURSO_CTX_REDIRECT";
	/** The page's top part. */
	public static final String TOPO_PAGINA = "TOPO_PAGINA";

	/** The password-change users list's last filters: name, login and group (Short). */
	public static final String CHPWD_USER_NAME = "CHPWD_USER_NAME";
	public static final String CHPWD_USER_LOGIN = "CHPWD_USER_LOGIN";
	public static final String CHPWD_USER_GROUP = "CHPWD_USER_GROUP";

	/** Exam enrolment: the school year, the season (group and evaluation codes, Integers), the subjects
	 * ticked (ArrayList of DadosInscricoes) and the finished rules check (the ISS ServiceRequest). */
	public static final String CD_LECTIVO = "CD_LECTIVO";
	public static final String CD_GRU_AVA = "CD_GRU_AVA";
	public static final String CD_AVALIA = "CD_AVALIA";
	public static final String DISCIP_INS_EXAM = "DISCIP_INS_EXAM";
	public static final String SIE_SESSION_ISS_PROCESS_EXAMS = "SIE_SESSION_ISS_PROCESS_EXAMS";

	/** Self-registration: the person being registered, the group, the login and password given. */
	public static final String AR_CD_ALUNO = "AR_CD_ALUNO";
	public static final String AR_CD_CURSO = "AR_CD_CURSO";
	public static final String AR_CD_CANDIDATO = "AR_CD_CANDIDATO";
	public static final String AR_CD_LECTIVO = "AR_CD_LECTIVO";
	public static final String AR_CD_FUNCIONARIO = "AR_CD_FUNCIONARIO";
	public static final String AR_GROUP_ID = "AR_GROUP_ID";
	public static final String AR_USERNAME = "AR_USERNAME";
	public static final String AR_PASSWORD = "AR_PASSWORD";
	/** Self-registration: the decoy addresses offered with the real one (ArrayList of String). */
	public static final String AR_MORADAS_DECOY = "AR_MORADAS_DECOY";

	/** The student (course, Long student) whose current account an employee sees. */
	public static final String CXA_CD_CURSO = "CXA_CD_CURSO";
	public static final String CXA_CD_ALUNO = "CXA_CD_ALUNO";
}
