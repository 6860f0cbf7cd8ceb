/*
 * Shows the matricula summary once the matricula process is closed. init clears the ISS finalize
 * flag on session, runs the superclass init and reads the reGerarDocumentos and generationErrors
 * request attributes. run first runs the superclass run, then writes page attributes (print flags,
 * state, generation errors, online payments, CGD web-service result), then removes the
 * matricula-related session keys, and finally puts back the student, course, lectivo and matricula
 * codes. Because of this order, writePageAttributes can still read SIA_SESSION_ESCOLHA_TURMAS
 * before cleanSession removes it, and the four codes survive the cleanup. Any exception inside run
 * is reported as one SIANetException.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.cgd.CGDISConfigurations;
import pt.bratevex.cgd.iesservice.CGDIESResult;
import pt.bratevex.cgd.iesservice.CGDIESWebService;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;
import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;
import tasks.sianet.requirement.engine.EngineValues;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * <p>
 * Tarefa para mostrar os dados da matrícula de alunos para alunos com processo
 * de matrícula já fechado no SIA.
 * 
 */
public class GeraComprovativo extends MatriculasBaseLogic {

	/**
	 * Erros de geração dos documentos para serem mostrados na página
	 */
	private String erroGeracao = null;

	/**
	 * Se o período de inscrição de turmas está ativo
	 */
	private boolean periodoInscricaoTurmas = false;

	/**
	 * Indica se foi pedido para regerar os comprovativos de matrícula
	 */
	private boolean regerarComprovativo = false;

	/**
	 * Limpa da sessão informação relacionada com a matrícula
	 * 
	 */
	private void cleanSession() {
		// The four SIA_CD_* keys removed here are written again by writeSessionAttributes
		// immediately after, in run.
		DIFSession session = this.getContext().getDIFSession();
		session.removeValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);

		session.removeValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_ATIVO);
		session.removeValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_TURMAS_ATIVO);

		session.removeValue(SigesNetSessionKeys.ALUNO);
		session.removeValue(SigesNetSessionKeys.CONTA_CORRENTE_ALUNO);
		session.removeValue(SigesNetSessionKeys.ANOS_LECTIVOS_ALUNO);

		session.removeValue(SigesNetSessionKeys.SIA_SESSION_ISS_PROCESS);
		session.removeValue(SigesNetSessionKeys.SIA_SESSION_ISS_FINALIZE_PROCESS);
		session.removeValue(SigesNetSessionKeys.SIA_FICHA_CGD);
		
		session.removeValue(SigesNetSessionKeys.SIA_CD_ALUNO);
		session.removeValue(SigesNetSessionKeys.SIA_CD_CURSO);
		session.removeValue(SigesNetSessionKeys.SIA_CD_MATRICULA);
		session.removeValue(SigesNetSessionKeys.SIA_CD_LECTIVO);
		session.removeValue(SigesNetSessionKeys.SIA_DISCIPLINAS_OPCAO);
		// Turma selections and the escolha-turmas flag are dropped too, so a later class choice
		// starts without them.
		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS);
		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS);
		session.removeValue(SigesNetSessionKeys.SIA_SESSION_ESCOLHA_TURMAS);
	}
	
	

	private String getErroGeracao() {
		return erroGeracao;
	}


	private void setErroGeracao(String erroGeracao) {
		this.erroGeracao = erroGeracao;
	}
	
	
	public Boolean getPagamentosActivos() throws ConfigurationException {
		return CXAConfiguration.getInstance().getPagamentosOnlineAtivo();
	}
	


	/**
	 * Returns true only when FICHA_CGD is set, faseActivaImpressao accepts it, and its trimmed,
	 * upper-cased value contains the text of EngineValues.P.
	 */
	protected boolean imprimeFichaCGD() {
		String property = engineSianetConfiguration.getProperty("FICHA_CGD");
		if ( property != null) {
			if ( faseActivaImpressao(property) ) {
				if ( property.trim().toUpperCase().contains(EngineValues.P.toString())) {
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public boolean init() {
		/*
		 * importante colocar a null as flags de estado do isss
		 */
		resetFinalizeSiaProcess();
		// super.init's result is returned as is, and the two request attributes are read whatever
		// it returned.
		boolean res = super.init();
		
		this.setRegerarComprovativo(this.getContext().getDIFRequest().getBooleanAttribute("reGerarDocumentos"));
		// Defaults to null when absent and is echoed back to the page as generationErrors in
		// writePageAttributes.
		setErroGeracao(getContext().getDIFRequest().getStringAttribute("generationErrors", null));

		return res;
	}

	public boolean isPeriodoInscricaoTurmas() {
		return periodoInscricaoTurmas;
	}

	public void setPeriodoInscricaoTurmas(boolean periodoInscricaoTurmas) {
		this.periodoInscricaoTurmas = periodoInscricaoTurmas;
	}

	public boolean isRegerarComprovativo() {
		return regerarComprovativo;
	}

	public void setRegerarComprovativo(boolean regerarComprovativo) {
		this.regerarComprovativo = regerarComprovativo;
	}

	/**
	 * Reset atributo finalizeSiaProcess a null
	 */
	private void resetFinalizeSiaProcess() {
		// The key is given a null value rather than removed, unlike the keys in cleanSession.
		DIFSession session = this.getContext().getDIFSession();
		session.putValue(SigesNetSessionKeys.SIA_SESSION_ISS_FINALIZE_PROCESS,
				null);
	}

	@Override
	public boolean run() {

		try {			
			// The superclass runs first, so the page and session writes below happen after its
			// processing, and its result is what run returns.
			boolean res = super.run();

			this.writePageAttributes();
			cleanSession();
			this.writeSessionAttributes();
			
			return res;

		} catch (Exception e) {
			// Checked exceptions from the page writes (SQL, SIGES, data set, configuration) and
			// runtime errors all end up as this one message.
			throw new SIANetException(
					"Erro a retornar dados da base de dados", null, this
							.getContext().getDIFRequest());
		}

	}

	@Override
	public void validator() throws TaskException {
		super.validator();
	}

	/**
	 * Escreve na página atributos para serem processados
	 * 
	 * 
	 * @throws SIGESException
	 * @throws ConfigurationException 
	 * @throws DataSetException 
	 * 
	 */
	private void writePageAttributes() throws SQLException, SIGESException, DataSetException, ConfigurationException {
		// Config text arrives with literal escape sequences. A backslash followed by t is removed,
		// a backslash followed by n becomes "<br />", and a backslash before a quote becomes a
		// plain quote. For example, the characters a,\,n,b become "a<br />b". A null setting gives
		// "".
		String htmlPersonalizadoFinalInscri = SIAConfiguration.getInstance().getHtmlPersonalizadoFinalInscri() != null ?
				SIAConfiguration.getInstance().getHtmlPersonalizadoFinalInscri().replace("\\t","").replace("\\n","<br />").replace("\\\"","\"")
				:"";		
		this.getContext().putResponse("htmlPersonalizadoFinalInscri",htmlPersonalizadoFinalInscri);		
		if (this.getSiaConfigurations().isImprimirAuto()) {
			this.getContext().putResponse("Imprime", "S");
		} else {
			this.getContext().putResponse("Imprime", "N");
		}
		
		if(getSessionMatricula().isReinscricao()){
			this.getContext().putResponse("imprimeReinscricao", "S");
		} else {
			this.getContext().putResponse("imprimeReinscricao", "N");
		}

		// The inscricao proof is printable only when a document row exists for this lectivo,
		// matricula and FinalizarInscricao.JOINED_DOCUMENT_ID.
		DocumentosImprimirData newDocImp=SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(getSessionMatricula().getCdLectivo(),
				getSessionMatricula().getCdMatricula(),FinalizarInscricao.JOINED_DOCUMENT_ID);
		if(newDocImp!=null){
			this.getContext().putResponse("imprimeComprovativoInscricao", "S");
		} else {
			this.getContext().putResponse("imprimeComprovativoInscricao", "N");
		}

		this.getContext().putResponse("cdEstado",
				getSessionMatricula().getEstado());
		this.getContext().putResponse("Estado",
				getSessionMatricula().getDescEstado());
		this.getContext().putResponse("generationErrors", this.getErroGeracao());
		
		// Written only when online payments are active; otherwise the page receives no
		// showPagamentosOnline attribute at all.
		if (getPagamentosActivos()) {
			this.getContext().putResponse("showPagamentosOnline", "true");
		}
		
		// Read before cleanSession removes SIA_SESSION_ESCOLHA_TURMAS, which is why run calls this
		// method first.
		this.getContext().putResponse("showLinkTurmas", this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_ESCOLHA_TURMAS));
	
		// Defaults to "false". It becomes "true" only when the CGD integration is active, the
		// FICHA_CGD print phase applies to this matricula and the student's CGD consent is active.
		// The web-service result and the CGD-form print flag are then added as "true"/"false"
		// strings.
		this.getContext().putResponse("showCGDWSResult", "false");
		String property = EngineSianetConfiguration.getInstance().getProperty("FICHA_CGD");
		if ( CGDISConfigurations.getInstance().getActive() && ComprovativoMatriculaProcessor.faseActivaImpressao(getSessionMatricula(), property)
				&&	this.getSessionMatricula().getCGDConsentStatus().isActive()) {
			this.getContext().putResponse("showCGDWSResult", "true");
			CGDIESResult result = CGDIESWebService.getResult(this.getSessionMatricula().getCdCurso(), this.getSessionMatricula().getCdAluno(), this.getSessionMatricula().getCdLectivo());
			this.getContext().putResponse("envioDadosWSCGDSuccess", result.isSuccess()+"");
			this.getContext().putResponse("imprimeComprovativoCGD", imprimeFichaCGD()+"");
		}
	}

	/**
	 * Escreve informação na sessão DIF
	 * 
	 */
	private void writeSessionAttributes() {
		// Restores the four identifiers from the matricula object after cleanSession has removed
		// them from the session.
		DIFSession session = this.getContext().getDIFSession();

		session.putValue(SigesNetSessionKeys.SIA_CD_ALUNO, getSessionMatricula().getCdAluno());
		session.putValue(SigesNetSessionKeys.SIA_CD_CURSO, getSessionMatricula().getCdCurso());
		session.putValue(SigesNetSessionKeys.SIA_CD_LECTIVO, getSessionMatricula().getCdLectivo());
		session.putValue(SigesNetSessionKeys.SIA_CD_MATRICULA, getSessionMatricula().getCdMatricula());

	}
}
