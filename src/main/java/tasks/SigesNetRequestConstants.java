package tasks;

/**
 * Simple helper class which allows for  code using  constants to retrieve the diverse
 * values that are stored in the request object
 * <p>
 * Note that the constants are attribute names where the values are stored.
 * </p>
 * <p>
 * The constants should be organized into functionality domains
 * </p>
 * 
 */
public class SigesNetRequestConstants extends DIFRequestConstants {
	/**
	 * Each value is the attribute name used to store or read a value on the request, so changing a
	 * string breaks every reader still using the old name.
	 */
	public static final String ACTION = "ACTION";

	/**
	 * Same attribute name as CD_TURMA_UNICA, so both constants address one request value.
	 */
	public static final String TURMA_UNICA = "turmaUnica";

	public static final String RESPOSTA = "resposta";

	public static final String TIPO_HORARIO = "tipoHorario";

	public static final String FORMULA = "formula";

	/*** Bolonha Constants ***/
	public static final String CD_CURSO = "cd_curso";
	/**
	 * Underscored names such as this one differ from camel-case keys like CDALUNO; the two read
	 * separate attributes.
	 */
	public static final String CD_ALUNO = "cd_aluno";
	public static final String CD_DISCIP = "cd_discip";
	public static final String DS_DISCIP = "ds_discip";
	public static final String CD_TURMA = "cdTurma";
	public static final String CD_SALA = "cdSala";
	public static final String CD_RAMO = "cd_ramo";
	public static final String CD_PLANO = "cd_plano";
	/** Código docente */
	public static final String CD_DOCENTE = "cd_funcionario";
	public static final String CD_TIPALUNO = "cd_tipAluno";
	public static final String CD_BOLONHA = "cdBolonha";
	/** Código do departamento */
	public static final String CD_DEPARTAMENTO = "cdDepart";
	/** Nome de instituição */
	public static final String DSINTITUICAO = "dsinstituic";
	/** Endereço de email */
	public static final String DSEMAIL = "dsemail";
	/** Código de activo ou não activo */
	public static final String COD_ACTIVO = "cod_activo";
	public static final String CDCIVIL = "cdcivil";
	/** Data de nascimento */
	public static final String DTNASCIMENTO = "dtnascimento";
	/** Código do país de origem */
	public static final String CD_NATURAL = "cdnatural";
	/** Código do distrito e do país de origem */
	public static final String NATURALIDADE_DISTRITO = "distpais";
	/** Código do concelho de origem */
	public static final String NATURALIDADE_CONCELHO = "natconcelho";
	/** Código da freguesia de origem */
	public static final String NATURALIDADE_FREGUESIA = "natfreguesia";
	/** Código da nacionalidade (Português, Estrangeiro) */
	public static final String CD_NACIONA = "cdNaciona";
	/** Distrito */
	public static final String DISTRITO = "distrito";
	/** Distrito em francês */
	public static final String DISTRITO_FR = "distritofr";
	/** Distrito em inglês */
	public static final String DISTRITO_ING = "distritoing";
	/** Concelho */
	public static final String CONCELHO = "concelho";
	/** Concelho em francês */
	public static final String CONCELHO_FR = "concelhofr";
	/** Concelho em inglês */
	public static final String CONCELHO_ING = "concelhoing";
	/** Freguesia */
	public static final String FREGUESIA = "freguesia";
	/** Freguesia em francês */
	public static final String FREGUESIA_FR = "freguesiafr";
	/** Freguesia em inglês */
	public static final String FREGUESIA_ING = "freguesiaing";
	/** Código postal */
	public static final String COD_POSTAL = "codpos";
	/** Subcódigo postal */
	public static final String SUB_COD_POSTAL = "subcodpos";
	/** Localidade */
	public static final String LOCALIDADE = "localidade";
	/** Localidade em francês */
	public static final String LOCALIDADE_FR = "localidadefr";
	/** Código postal em francês */
	public static final String COD_POSTAL_FR = "codposfr";
	/** Subcódigo postal em francês */
	public static final String SUB_COD_POSTAL_FR = "subcodposfr";
	/** País em francês */
	public static final String PAIS_FR = "paisfr";
	/** País com distritos */
	public static final String PAIS_COM_DISTRITOS = "Portugal";
	/** Código postal */
	public static final String CD_COD_POSTAL = "cdcodpostal";
	/** Código do aluno */
	public static final String CDALUNO = "cdAluno";
	/** Código do plano */
	public static final String CDPLANO = "cdPlano";
	/** Código do candidato */
	public static final String CDCANDIDATO = "cdCandidato";
	public static final String CDASCURRICULAR = "cdAsCurricular";
	/** Código do docente */
	public static final String CDDOCENTE = "cdDocente";
	/** Nome do aluno */
	public static final String NMALUNO = "nmAluno";
	/** Nome internacional do aluno */
	public static final String NMINTALUNO = "nmIntAluno";
	public static final String TURMAS_CARREGA_DADOS = "carregaDados";
	public static final String CD_TURMA_UNICA = "turmaUnica";
	/** Alerta de confirmacao */
	public static final String ALERT_MSG = "alertMsg";
	/** Identificador do alerta */
	public static final String ALERT_ID = "alertId";
	/** Chave para a incrição ao aluno */
	public static final String KEY_INSCR = "keyInscr";
	public static final String TURMAS_ORIGINAL_STAGE = "originalStage";
	/** Código da disciplina */
	public static final String CDDISCIP = "cdDiscip";
	/** Código da disciplina mãe */
	public static final String CD_DISP_MAE = "cdDiscipMae";
	/** Objectivo dos pedidos AJAX */
	public static final String OBJECTIVO_AJAX = "objectivo";
	/** Tipo de inscrição */
	public static final String TYPE_INSCR = "typeInscr";
	/** Forma de inscrição, via aluno ou CAD (MULTI_INST) */
	public static final String MULTI_INST = "MULTI_INST";

	/** Identificador da mensagem quando está vazia */
	public static final String EMPTY_MESSAGE_ID = "emptyMessageId";

	/** Flag para redireccionar */
	public static final String CTX_REDIRECT = "ctx_redirect";

	/**** Reports ****/

	/** Imprimir boletim */
	public static final String IMPRIME_BOLETIM_MATRICULA = "IMPRIME_BOLETIM_MATRICULA";
	public static final String XMLOUTPUT = "xmlOutput";
	public static final String GERAR_COMPROVATIVO = "GERAR_COMPROVATIVO";
	/**
	 * Not final, so this key can be reassigned at run time and then affects every caller.
	 */
	public static String DOC_COMP_CAND_BOLSA = "COMP_CAND_BOLSA";
	/**
	 * Not final, so this key can be reassigned at run time and then affects every caller.
	 */
	public static String DOC_PREP_INSCRI = "DOC_PREP_INSCRI";
	public static final String REGERAR_DOCUMENTOS = "reGerarDocumentos";
	public static final String REGERAR_STAGE = "reGerarStage";
	public static final String NUM_PAGS = "NUM_PAGS";
	public static final String COMPONENTE = "COMP";

	public static final String TOPOLOGIA = "topologia";
	public static final String SAVE_PASSWORD = "savePassword";
	public static final String SHOW_NOTICIAS = "SHOW_NOTICIAS";
	public static final String SHOW_LOGIN_ERROR_ALERT = "SHOW_LOGIN_ERROR_ALERT";
	public static final String TOPO_PAGINA = "TOPO";

	/*** Ajax Constants ***/
	public static final String SCROLL_TO = "goScroll";
	public static final String REFERENCIA_MB = "refMB";

	/*** Aviso de formularios ***/
	public static final String PAGE_COUNTER = "pageCounter";

	/*** Login Constants ***/
	public static final String USER_LOGIN = "nomeAcesso";
	public static final String USER_NAME = "nome";
	public static final String USER_GROUP = "grupo";

	/*** Documents ***/
	public static final String IDENTIFICADOR = "identificador";
	public static final String OBSERVACOES = "observacoes";

	/****** Dados Iniciais do Aluno **********/

	public static final String CDLECTIVO = "cdLectivo";
	public static final String COD_CURSO = "cod_curso";
	public static final String DURACAO = "duracao";
	public static final String NMCURSO = "NMCURSO";
	/**
	 * Same name as PLANO_HISTORICO; both constants read the same request attribute.
	 */
	public static final String PLANOID = "planoId";
	public static final String PERIODOLECTIVOID = "periodoId";
	public static final String INSTITUICAOID = "instituicaoId";
	/**
	 * Same name as RAMO_HISTORICO; both constants read the same request attribute.
	 */
	public static final String RAMOID = "ramoId";
	public static final String REGIME_ESTUDO = "regimeEstudoId";

	/******* Turmas constants ************/

	public static final String ANO_SEMESTRE_CUR_DIS = "anoSemestreCurDis";

	/**** Cursos Disponiveis Constants *****/

	public static final String CURSO_DIS = "cursoDis";
	public static final String RAMO_DIS = "ramoDis";
	public static final String PLANO_DIS = "planoDis";
	public static final String PLANO_ESP_DIS = "planoEspDis";
	public static final String PERIODO_HOR = "periodoHorario";
	public static final String ANO_SEMESTRE = "anoSemestre";

	/**** Dados para horario *****/

	public static final String HORA_INICIO = "hrInicio";
	public static final String PERIODO_HORARIO = "perHorario";
	public static final String DT_INICIAL = "dtInicial";

	public static final String FROM_PAGE = "fromPage";

	/*** Manifesto de interesse ***/
	public static final String CDCURSO = "cdCurso";
	public static final String ANO_CURRICULAR_HISTORICO = "anosCurrId";
	/**
	 * Shares "planoId" with PLANOID, so a value set under one is visible under the other.
	 */
	public static final String PLANO_HISTORICO = "planoId";
	public static final String REGIME_HISTORICO = "regimeId";
	public static final String CANDIDATURA_BOLSA_HISTORICO = "recolhaBolsa";
	/**
	 * Shares "ramoId" with RAMOID.
	 */
	public static final String RAMO_HISTORICO = "ramoId";
	public static final String CICLO_HISTORICO = "cicloId";
	public static final String CDRAMO = "cdRamo";

	/*** Factura ***/
	public static final String NR_PEDIDO_REQUISICAO = "nrPedido";
	public static final String NR_PEDIDO_STATUS = "pedidoStatus";

	/*** Tipo de pre-inscricao **/
	public static final String PRE_INSCRI_MODE = "modoPreInscricao";
	public static final String TURMA_HISTORICO = "turmaAcesso";

	/**
	 * Same name as CD_DOCENTE.
	 */
	public static final String CD_FUNCIONARIO = "cd_funcionario";

	/**** Alteracao da password do utilizador ***/

	public static final String NEW_PASSWORD = "newPassword";
	public static final String CONFIRM_PASSWORD = "confirmPassword";

	/***** SIA Gestao docente **/

	public static final String DT_PEDIDO = "dtPedido";
	public static final String DT_OCUPACAO = "dtOcupacao";
	public static final String CD_TIPO_OCUPACAO = "cdTipoOcupacao";
	public static final String CD_PEDIDO = "cdPedido";
	public static final String CD_CICLO = "cd_ciclo";
	public static final String GRAVAR_PRE_INSCRICOES = "gravarPreInscricoes";
	public static final String CD_CURSO_TURMA = "cdCursoTurma";
	public static final String GENERATION_ERRORS = "generationErrors";

	public static final String CD_REGIME = "cdRegime";

	public static final String SIA_REINSCREVER = "reinscrever";

	/**** Apoio Tecnico Remoto ***/
	public static final String CDFUNC = "cdFunc";

	/********** SIA *****************/

	public static final String SIA_REDIRECT = "redirect";

	/**
	 * With SOCER_PW these keys hold credentials on the request, which stay there until the request
	 * ends.
	 */
	public static final String SOCER_US = "socer_us";
	public static final String SOCER_PW = "socer_pw";

	public static final String ERROR_MESSAGE = "errorMessage";
	public static final String ERRORMESSAGEID = "errorMessageId";
	public static final String EXCEPTIONMSG = "exceptionMsg";
	public static final String EXCEPTIONSTACKTRACE = "exceptionStackTrace";
	public static final String DIF_JOB_ID = "jobId";

	public static final String CD_INSTITUICAO = "cdInstituic";
	public static final String CD_DURACAO = "cdDuracao";

	/**** Aceitar termos e condicoes ****/
	public static final String ACEITA_TERMOS_CONDICOES = "aceitaTermosCondicoes";
}
