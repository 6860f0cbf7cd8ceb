package tasks;

/**
 * Names of the values the stages keep in the DIF session (the request names are in
 * SigesNetRequestConstants).
 */
public final class SigesNetSessionKeys {

	/**
	 * No instances; each value equals its constant's name, and no two are the same.
	 */
	private SigesNetSessionKeys() {
	}

	/** Start and end of the search window of the grade-review list (Timestamps). */
	public static final String DATA_INICIO_PESQ = "DATA_INICIO_PESQ";
	/**
	 * Kept with DATA_INICIO_PESQ; together they bound the search.
	 */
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
	/**
	 * Kept apart from CD_CURSO, so both courses can be in the session at once.
	 */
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
	/**
	 * A generic name: any stage storing ERROR_MSG shares this one slot.
	 */
	public static final String ERROR_MSG = "ERROR_MSG";
	public static final String REGIME_ESTUDOS_ALREADY_SELECTED = "REGIME_ESTUDOS_ALREADY_SELECTED";
	/**
	 * SESSION_SIA_CONFIGURATION and SIA_SESSION_CONFIGURATION are two distinct keys; a value
	 * stored under one is not seen under the other.
	 */
	public static final String SESSION_SIA_CONFIGURATION = "SESSION_SIA_CONFIGURATION";
	public static final String SESSION_TURMAS = "SESSION_TURMAS";
	public static final String SESSION_TURMAS_HORARIO = "SESSION_TURMAS_HORARIO";
	public static final String SESSION_TURMAS_HORARIO_INIT = "SESSION_TURMAS_HORARIO_INIT";
	public static final String SESSION_TURMAS_INSCRITAS = "SESSION_TURMAS_INSCRITAS";
	/**
	 * The wizard's SIA_ keys are apart from CD_ALUNO, CD_CURSO and CD_LECTIVO, so it leaves other
	 * pages' context untouched.
	 */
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
	/** The timetables (CSH) and summaries: the institution, year, week and kind of timetable each page
	 * keeps, its subject (teacher, single class, subject), the subject page's context, the last
	 * timetable page visited and the summaries' background job. */
	public static final String CD_CURSO_CTX_DISCIP = "CD_CURSO_CTX_DISCIP";
	/**
	 * The *_CTX_DISCIP keys mirror CD_CURSO, CD_PLANO, CD_RAMO and TOPO_PAGINA for the subject
	 * page, so the two contexts do not overwrite each other.
	 */
	public static final String CD_CURSO_TURMA = "CD_CURSO_TURMA";
	public static final String CD_DISCIP = "CD_DISCIP";
	public static final String CD_DISCIP_CTX_DISCIP = "CD_DISCIP_CTX_DISCIP";
	public static final String CD_DOCENTE = "CD_DOCENTE";
	public static final String CD_DURACAO = "CD_DURACAO";
	public static final String CD_INSTITUICAO = "CD_INSTITUICAO";
	/**
	 * Kept apart from CD_INSTITUICAO, so the chosen institution and the default are both held.
	 */
	public static final String CD_INSTITUICAO_DEFAULT = "CD_INSTITUICAO_DEFAULT";
	public static final String CD_LECTIVO_DISCIPLINA = "CD_LECTIVO_DISCIPLINA";
	public static final String CD_LECTIVO_DOCENTE = "CD_LECTIVO_DOCENTE";
	public static final String CD_LECTIVO_TURMA = "CD_LECTIVO_TURMA";
	public static final String CD_PLANO_CTX_DISCIP = "CD_PLANO_CTX_DISCIP";
	public static final String CD_RAMO_CTX_DISCIP = "CD_RAMO_CTX_DISCIP";
	public static final String CD_TURMA_UNICA = "CD_TURMA_UNICA";
	public static final String DIF_JOB_ID = "DIF_JOB_ID";
	public static final String DT_INICIAL = "DT_INICIAL";
	/**
	 * Each timetable kind keeps its own start date, kind and year (the _DISCIPLINA, _DOCENTE and
	 * _TURMA keys), so moving between them keeps each page's choices.
	 */
	public static final String DT_INICIAL_DISCIPLINA = "DT_INICIAL_DISCIPLINA";
	public static final String DT_INICIAL_DOCENTE = "DT_INICIAL_DOCENTE";
	public static final String DT_INICIAL_TURMA = "DT_INICIAL_TURMA";
	public static final String LAST_CSH_STAGE = "LAST_CSH_STAGE";
	public static final String PAG_DISCIP_CTX_REDIRECT = "PAG_DISCIP_CTX_REDIRECT";
	public static final String PERIODO_HORARIO = "PERIODO_HORARIO";
	public static final String TIPO_HORARIO = "TIPO_HORARIO";
	public static final String TIPO_HORARIO_DISCIPLINA = "TIPO_HORARIO_DISCIPLINA";
	public static final String TIPO_HORARIO_DOCENTE = "TIPO_HORARIO_DOCENTE";
	public static final String TIPO_HORARIO_TURMA = "TIPO_HORARIO_TURMA";
	public static final String TOPO_PAGINA_CTX_DISCIP = "TOPO_PAGINA_CTX_DISCIP";
	/** Exam enrolment: the school year, the season (group and evaluation codes, Integers), the subjects
	 * ticked (ArrayList of DadosInscricoes) and the finished rules check (the ISS ServiceRequest). */
	public static final String CD_LECTIVO = "CD_LECTIVO";
	public static final String CD_GRU_AVA = "CD_GRU_AVA";
	public static final String CD_AVALIA = "CD_AVALIA";
	public static final String DISCIP_INS_EXAM = "DISCIP_INS_EXAM";
	/**
	 * Apart from SIA_SESSION_ISS_PROCESS, so the exam check and the wizard's check are held
	 * separately.
	 */
	public static final String SIE_SESSION_ISS_PROCESS_EXAMS = "SIE_SESSION_ISS_PROCESS_EXAMS";
	/** Exam enrolments, staff pages: the descriptions of year and period, the status searched (Integer)
	 * and the errors of the last save of a student's enrolments (HashMap of key to message). */
	public static final String DESC_LECTIVO = "DESC_LECTIVO";
	public static final String DESC_DURACAO = "DESC_DURACAO";
	public static final String CD_STATUS_INSCRICAO = "CD_STATUS_INSCRICAO";
	public static final String SIE_CHANGE_ERRORS = "SIE_CHANGE_ERRORS";

	/** Self-registration: the person being registered, the group, the login and password given. */
	public static final String AR_CD_ALUNO = "AR_CD_ALUNO";
	/**
	 * The AR_ prefix keeps the person being registered apart from the CD_ALUNO and CD_CURSO of
	 * other pages.
	 */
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
	/**
	 * The CXA_ pair is apart from CD_CURSO and CD_ALUNO, so the student looked at does not replace
	 * the course page's context.
	 */
	public static final String CXA_CD_ALUNO = "CXA_CD_ALUNO";
}
