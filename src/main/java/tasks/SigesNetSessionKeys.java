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

	/** The enrolment wizard (tasks.sianet): its student, course, matricula, configurations and choices. */
	public static final String ALUNO = "ALUNO";
	public static final String ANOS_LECTIVOS_ALUNO = "ANOS_LECTIVOS_ALUNO";
	public static final String ANO_CURRICULAR_ALREADY_SELECTED = "ANO_CURRICULAR_ALREADY_SELECTED";
	public static final String CONTA_CORRENTE_ALUNO = "CONTA_CORRENTE_ALUNO";
	public static final String ERROR_MSG = "ERROR_MSG";
	public static final String REGIME_ESTUDOS_ALREADY_SELECTED = "REGIME_ESTUDOS_ALREADY_SELECTED";
	public static final String SESSION_SIA_CONFIGURATION = "SESSION_SIA_CONFIGURATION";
	public static final String SESSION_TURMAS = "SESSION_TURMAS";
	public static final String SESSION_TURMAS_HORARIO = "SESSION_TURMAS_HORARIO";
	public static final String SESSION_TURMAS_HORARIO_INIT = "SESSION_TURMAS_HORARIO_INIT";
	public static final String SESSION_TURMAS_INSCRITAS = "SESSION_TURMAS_INSCRITAS";
	public static final String SIA_CD_ALUNO = "SIA_CD_ALUNO";
	public static final String SIA_CD_CURSO = "SIA_CD_CURSO";
	public static final String SIA_CD_LECTIVO = "SIA_CD_LECTIVO";
	public static final String SIA_CD_MATRICULA = "SIA_CD_MATRICULA";
	public static final String SIA_DISCIPLINAS_OPCAO = "SIA_DISCIPLINAS_OPCAO";
	public static final String SIA_FICHA_CGD = "SIA_FICHA_CGD";
	public static final String SIA_PERIODO_INSCRICAO_ATIVO = "SIA_PERIODO_INSCRICAO_ATIVO";
	public static final String SIA_PERIODO_INSCRICAO_TURMAS_ATIVO = "SIA_PERIODO_INSCRICAO_TURMAS_ATIVO";
	public static final String SIA_SESSION_CONFIGURATION = "SIA_SESSION_CONFIGURATION";
	public static final String SIA_SESSION_ESCOLHA_TURMAS = "SIA_SESSION_ESCOLHA_TURMAS";
	public static final String SIA_SESSION_ISS_FINALIZE_PROCESS = "SIA_SESSION_ISS_FINALIZE_PROCESS";
	public static final String SIA_SESSION_ISS_PROCESS = "SIA_SESSION_ISS_PROCESS";
	public static final String SIA_SESSION_MATRICULA = "SIA_SESSION_MATRICULA";
	public static final String SIA_SESSION_REGRAS_VALIDAS = "SIA_SESSION_REGRAS_VALIDAS";
	public static final String TENTATIVA_CRIADA = "TENTATIVA_CRIADA";
}
