/*
 * Builds the enrolment summary for the student's matricula and, on request, stores the pending
 * changes through the SIA factory. validator loads the normal, melhoria and extracurricular
 * discipline maps plus historico and tipos de aluno, and throws if any is missing. run then calls
 * buildResumoTable, which both fills the "ResumoPreRequisitos" datatable and sorts every entry
 * into the insert, confirm, annul or delete list by its database action. Only after that, when the
 * "gravarPreInscricoes" request flag is set, processPreInscricao sends those lists in one call,
 * turns backend errors into a message and, on success, reloads the session and redirects to stage
 * 10.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import model.sia.dao.InscricaoData;
import model.sia.dao.ProcessarInscricaoData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetOperationContants;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.InscricoesBaseLogic;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionInscricao;
import tasks.sianet.data.SessionTipoAluno;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class Confirmar extends InscricoesBaseLogic { 

	/**
	 * Filled row by row by buildResumoTable and published in the response as
	 * "ResumoPreRequisitos".
	 */
	private final Datatable datatable = new Datatable();
	private HashMap<String, SessionInscricao> disciplinas;
	/**
	 * Set by processPreInscricao for ERROR_DISNOR or ERROR_DISEXT; run then adds
	 * "erroMensagensDuplicadas" to the response.
	 */
	private boolean erroDisciplinasDuplicadas = false;
	private HashMap<String, SessionInscricao> extraCurriculares;
	/**
	 * Read from the request in init; when true, run stores the queued changes.
	 */
	private Boolean gravarPreInscricoes = false;
	/**
	 * These four lists are filled by populateInscricaoToProcess while buildResumoTable walks the
	 * disciplines; inscricaoToDelete also receives the rows found by excludeInscricoes, and all
	 * four go to processarInscricao together.
	 */
	private ArrayList<InscricaoData> inscricaoToAnular = new ArrayList<InscricaoData>();
	private ArrayList<InscricaoData> inscricaoToConfirm = new ArrayList<InscricaoData>();
	private ArrayList<InscricaoData> inscricaoToDelete = new ArrayList<InscricaoData>();
	private ArrayList<InscricaoData> inscricaoToInsert = new ArrayList<InscricaoData>();
	private HashMap<String, SessionInscricao> melhorias;


	/**
	 * Adiciona as colunas a tabela do resumo.
	 * 
	 * @param inscObj
	 * @param pos
	 * @param isExtraCurriculares indica se se trata de uma disciplina normal ou extracurricular
	 */
	private void addColumns(SessionInscricao inscObj, int pos, boolean isExtraCurriculares) {
		this.datatable.startRow(pos+"");
		this.datatable.addColumn("DURACAO", false, inscObj.getDuracao(), null);
		this.datatable.addColumn("DESCRICAO", false, inscObj.getDsDisciplina(), null);
		this.datatable.addColumn("ECTS", false, inscObj.getEcts(), null);
		this.datatable.addColumn("TIPODIS", false, inscObj.getEstruturaDisciplina(), null);

		if(SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(super.getSessionMatricula().getCdOrganizacaoCurso())) {
			this.datatable.addColumn("ANO", false, inscObj.getAnoCurricular()+"", null);
		}

		if(this.getExtraCurriculares() != null && this.getExtraCurriculares().size() > 0) {
			this.datatable.addColumn("CURSO", false, (isExtraCurriculares ? inscObj.getCdCursoDiscip() : "${NA}")+"", null);
			this.datatable.addColumn("PLANO", false, (isExtraCurriculares ? inscObj.getCdPlano() : "${NA}") +"", null);
			// For a normal discipline RAMO shows "${NA}" when its ramo is non-zero or equals the
			// matricula's ramo; e.g. ramo 0 with matricula ramo 5 shows "0". Extracurriculars
			// always show their ramo. Both ramo values must be non-null because of intValue.
			this.datatable.addColumn("RAMO", false, ((!isExtraCurriculares && (inscObj.getCdRamo().intValue() != 0 || super.getSessionMatricula().getCdRamo().intValue() == inscObj.getCdRamo().intValue() )) ? "${NA}" : inscObj.getCdRamo()) +"", null);
		}

		// The action is written as the placeholder "${" + action + "}", so its string form serves
		// as the label key.
		this.datatable.addColumn("ACCAO", false, "${"+inscObj.getAction()+"}", null);
	}


	private void buildHistoricoInfo() {
	}


	/**
	 * Codes are turned into text with +"", so a null code becomes "null"; only disciplinaMae and
	 * grupo are left unset when null. type is the discipline kind passed by buildResumoTable: "1"
	 * for pre-inscritas and normal, "3" for melhoria, "4" for extracurricular.
	 */
	private InscricaoData buildInscricaoDataObject(SessionInscricao inscricao, String type) {
		InscricaoData objInscr = new InscricaoData();

		objInscr.setCdTipoDisciplina(type);
		objInscr.setCdDiscip(inscricao.getCdDisciplina()+"");	
		objInscr.setCdCursoDisciplina(inscricao.getCdCursoDiscip()+"");	
		objInscr.setCdRamoDisciplina(inscricao.getCdRamo()+"");
		if(inscricao.getCdDisciplinaMae() != null)
			objInscr.setCdDisciplinaMae(inscricao.getCdDisciplinaMae()+"");
		if(inscricao.getCdGrupo() != null)
			objInscr.setCdGrupo(inscricao.getCdGrupo()+"");
		objInscr.setCdDuracao(inscricao.getDuracao());
		objInscr.setCdLectivo(inscricao.getLectivo());
		objInscr.setCdPlanoDisciplina(inscricao.getCdPlano()+"");

		return objInscr;
	} 


	private void buildResumoTable() {
		Iterator<SessionTipoAluno> tiposAluno = null;
		int i = 0;
		SessionInscricao inscObj = null;
		boolean preInscritasSeparatorWritten = false;
		boolean normaisSeparatorWritten = false;

		// The whole summary is shown as a single page.
		this.datatable.setTotalPages(1);

		if(SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals( super.getSessionMatricula().getCdOrganizacaoCurso())) {
			this.datatable.addHeader("ANO", "ANOSEM", false);
		}

		this.datatable.addHeader("DURACAO", "DURACAO", false);
		this.datatable.addHeader("DESCRICAO", "DESCRICAO", false);
		this.datatable.addHeader("ECTS", "ECTS", false);
		this.datatable.addHeader("TIPODIS", "TIPODIS", false);

		if(this.getExtraCurriculares() != null && this.getExtraCurriculares().size() > 0) {
			this.datatable.addHeader("CURSO", "CURSO", false);
			this.datatable.addHeader("PLANO", "PLANOTBL", false);
			this.datatable.addHeader("RAMO", "RAMOTBL", false);
		}


		this.datatable.addHeader("ACCAO", "ACCAO", false);

		tiposAluno = getTiposAluno().values().iterator();
		i = 0;

		// Each group is copied and sorted by SessionInscricao's natural ordering, so the session
		// maps are left untouched.
		ArrayList<SessionInscricao> disciplinasList = new ArrayList<SessionInscricao>(this.getDisciplinas().values());
		Collections.sort(disciplinasList);

		ArrayList<SessionInscricao> melhoriasList = new ArrayList<SessionInscricao>(this.getMelhorias().values());
		Collections.sort(melhoriasList);

		ArrayList<SessionInscricao> extracurricularesList = new ArrayList<SessionInscricao>(this.getExtraCurriculares().values());
		Collections.sort(extracurricularesList);
		

		Iterator<SessionInscricao> normais = disciplinasList.iterator();
		Iterator<SessionInscricao> melhorias = melhoriasList.iterator();
		Iterator<SessionInscricao> extracurriculares = extracurricularesList.iterator();

		/*
		 * Processa 1-as as inscrições que estão "Pré-Inscritas".
		 */
		if(normais.hasNext()) {
			while(normais.hasNext()) {
				inscObj = normais.next();
				if(inscObj.getCdPendente() != null && inscObj.getCdPendente().equals("P")) {
					if(!preInscritasSeparatorWritten) {
						preInscritasSeparatorWritten = true;
						this.datatable.addSeparator2(i++ + "", "${PRE_INSCRITAS}");
					}
					this.addColumns(inscObj, i++, false);
					this.populateInscricaoToProcess(inscObj, "1");
				}
			}
		}

		// A fresh iterator makes a second pass over the same list that skips pending "P" entries,
		// so each normal discipline is shown and queued exactly once.
		normais = disciplinasList.iterator();

		/*
		 * Processa 2-a as inscrições "Normais"
		 */
		if(normais.hasNext()) {
			while(normais.hasNext()) {
				inscObj = normais.next();
				if(inscObj.getCdPendente() != null && inscObj.getCdPendente().equals("P"))
					continue;

				if(!normaisSeparatorWritten) {
					normaisSeparatorWritten = true;
					this.datatable.addSeparator2(i++ + "", "${NORMAIS}");
				}

				this.addColumns(inscObj, i++, false);
				this.populateInscricaoToProcess(inscObj, "1");
			}
		}


		/*
		 * Processa 3-a as de melhoria.
		 */
		if(melhorias.hasNext()) {
			this.datatable.addSeparator2(i++ + "", "${MELHORIAS}");
			while(melhorias.hasNext()) {
				inscObj = melhorias.next();
				this.addColumns(inscObj, i++, false);
				this.populateInscricaoToProcess(inscObj, "3");
			}
		}

		/*
		 * Processa 4-a extracurriculares.
		 */
		if(extracurriculares.hasNext()) {
			this.datatable.addSeparator2(i++ + "", "${EXTRACURRICULARES}");
			while(extracurriculares.hasNext()) {
				inscObj = extracurriculares.next();
				this.addColumns(inscObj, i++, true);
				this.populateInscricaoToProcess(inscObj, "4");
			}
		}

		/*
		 * Processa 5-a os tipos de aluno.
		 */
		if(tiposAluno.hasNext()) {
			this.datatable.addSeparator2(i++ + "", "${TIPOSALUNO}");
			SessionTipoAluno tipoAlunoObj = null;
			while(tiposAluno.hasNext()) {
				tipoAlunoObj = tiposAluno.next();
				this.datatable.startRow(i+"");
				this.datatable.addColumn("DURACAO", false, tipoAlunoObj.getCdDuracao(), null);
				this.datatable.addColumn("DESCRICAO", false, tipoAlunoObj.getTipoAlunoDesc(), null);
				this.datatable.addColumn("TIPODIS", false, "${NA}", null);

				if(SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(super.getSessionMatricula().getCdOrganizacaoCurso())) {
					this.datatable.addColumn("ANO", false, "${NA}", null);
				}

				if(this.getExtraCurriculares() != null && this.getExtraCurriculares().size() > 0) {
					this.datatable.addColumn("CURSO", false, "${NA}", null);
					this.datatable.addColumn("PLANO", false, "${NA}", null);
					this.datatable.addColumn("RAMO", false, "${NA}", null);
				}

				this.datatable.addColumn("ACCAO", false, "${"+tipoAlunoObj.getAction()+"}", null);

				this.populateTiposAlunoToProcess(tipoAlunoObj);
			}
		}

		this.getContext().putResponse("ResumoPreRequisitos", this.datatable);
	}


	/**
	 * Marca para eliminação as inscrições a excluir.
	 * 
	 * @throws SQLException
	 */
	private void excludeInscricoes() throws SQLException {
		@SuppressWarnings("unchecked")
		ArrayList<InscricaoData> exclude = SIAFactoryHome.getFactory().findInscricoesByToExclude(
				super.getSessionMatricula().getCdMatricula(), 
				super.getSessionMatricula().getCdLectivo(), 
				super.getSessionMatricula().getCdCurso(), 
				super.getSessionMatricula().getCdAluno(),
				super.getContext().getDIFRequest().getDIF2LanguageISO());

		if(exclude.size() > 0) {
			for(InscricaoData inscricaoData : exclude) {
				this.getInscricaoToDelete().add(inscricaoData);
			}
		}
	}


	/**
	 * Obtem a descrição da disciplina
	 *
	 * @param messageValues
	 * @return
	 */
	private String getDescricaoDisciplina(String[] messageValues) {
		String errorMessageToSend;
		String discipKey;


		discipKey = SessionInscricao.obtainKey(super.getSessionMatricula().getCdLectivo(), 
				messageValues[0], 
				new Long(messageValues[1]), 
				(messageValues.length <= 7) ? null : new Long(messageValues[7]), 
				new Integer(messageValues[2]),
				new Integer(messageValues[3]),
				new Integer(messageValues[4]),
				(messageValues.length <= 6) ? null : new Integer(messageValues[6]));


		/*
		 * Monta o erro com a descrição da disciplina.
		 */
		errorMessageToSend = new StringBuffer().toString();
		errorMessageToSend += " [" + messageValues[1] +"] ";
		String dsDiscip = "";
		if(super.getSessionMatricula().getDisciplinas().get(discipKey) != null) {
			dsDiscip = super.getSessionMatricula().getDisciplinas().get(discipKey).getDsDisciplina();
		} else if(super.getSessionMatricula().getMelhorias().get(discipKey) != null) {
			dsDiscip =  super.getSessionMatricula().getMelhorias().get(discipKey).getDsDisciplina();
		} else if(super.getSessionMatricula().getExtraCurriculares().get(discipKey) != null) {
			dsDiscip = super.getSessionMatricula().getExtraCurriculares().get(discipKey).getDsDisciplina();
		} 

		if(dsDiscip != null && !"".equals(dsDiscip)) {
			errorMessageToSend  += dsDiscip;
		}

		errorMessageToSend += " (" + messageValues[0] +") - ";

		return errorMessageToSend;
	}


	public HashMap<String, SessionInscricao> getDisciplinas() {
		return this.disciplinas;
	}


	public HashMap<String, SessionInscricao> getExtraCurriculares() {
		return this.extraCurriculares;
	}


	public ArrayList<InscricaoData> getInscricaoToAnular() {
		return inscricaoToAnular;
	}


	public void setInscricaoToAnular(ArrayList<InscricaoData> inscricaoToAnular) {
		this.inscricaoToAnular = inscricaoToAnular;
	}


	private ArrayList<InscricaoData> getInscricaoToConfirm() {
		return inscricaoToConfirm;
	}


	public void setInscricaoToConfirm(ArrayList<InscricaoData> inscricaoToConfirm) {
		this.inscricaoToConfirm = inscricaoToConfirm;
	}


	private ArrayList<InscricaoData> getInscricaoToDelete() {
		return inscricaoToDelete;
	}


	public void setInscricaoToDelete(ArrayList<InscricaoData> inscricaoToDelete) {
		this.inscricaoToDelete = inscricaoToDelete;
	}


	private ArrayList<InscricaoData> getInscricaoToInsert() {
		return inscricaoToInsert;
	}


	public void setInscricaoToInsert(ArrayList<InscricaoData> inscricaoToInsert) {
		this.inscricaoToInsert = inscricaoToInsert;
	}


	public HashMap<String, SessionInscricao> getMelhorias() {
		return melhorias;
	}


	public void setMelhorias(HashMap<String, SessionInscricao> melhorias) {
		this.melhorias = melhorias;
	}


	@Override
	public boolean init() {
		DIFRequest request = super.getContext().getDIFRequest();
		super.init();
		this.setGravarPreInscricoes(request.getBooleanAttribute("gravarPreInscricoes"));
		this.resetSiaProcess();
		return true;
	}


	/**
	 * Every discipline is reported as not definitive.
	 */
	@Override
	protected boolean isDefinitiva(String discipKey) {
		return false;
	}


	public boolean isErroDisciplinasDuplicadas() {
		return erroDisciplinasDuplicadas;
	}


	public void setErroDisciplinasDuplicadas(boolean erroDisciplinasDuplicadas) {
		this.erroDisciplinasDuplicadas = erroDisciplinasDuplicadas;
	}


	/**
	 * Every discipline is reported as not selected.
	 */
	@Override
	protected boolean isSelected(String discipKey) {
		return false;
	}


	private Boolean isToGravarPreInscricoes() {
		return gravarPreInscricoes;
	}


	/**
	 * Coloca a inscrição na lista correspondente à acção a executar na BD.
	 * 
	 * @param inscricao
	 * @param type
	 */
	private void populateInscricaoToProcess(SessionInscricao inscricao, String type) {
		if(inscricao.getAction().equals(SessionInscricao.DatabaseAction.TOINSERT) || inscricao.getAction().equals(SessionInscricao.DatabaseAction.TOCANCELAR)) {
			this.getInscricaoToInsert().add(this.buildInscricaoDataObject(inscricao, type));
		} else if(inscricao.getAction().equals(SessionInscricao.DatabaseAction.TODELETE)) {
			this.getInscricaoToDelete().add(this.buildInscricaoDataObject(inscricao, type));
		} else if(inscricao.getAction().equals(SessionInscricao.DatabaseAction.INREPOSITORY) && inscricao.getCdPendente() != null && inscricao.getCdPendente().equals("P")) {
			this.getInscricaoToConfirm().add(this.buildInscricaoDataObject(inscricao, type));
		} else if(inscricao.getAction().equals(SessionInscricao.DatabaseAction.TOANULAR)) {
			this.getInscricaoToAnular().add(this.buildInscricaoDataObject(inscricao, type));
		}
	}


	/**
	 * Processa o registo das novas inscrições na BD.
	 *  
	 * @return a mensagem de erro, ou vazio se não houve erros
	 * @throws SQLException
	 */
	private String processPreInscricao() throws SQLException {
		boolean validIP = true;
		String errorMessageToSend = "";

		/*
		 * É necessário primeiro eliminar as inscrições incompatíveis, caso existam.
		 */
		this.excludeInscricoes();

		String remoteAddress = super.getContext().getHTTPRequest().getRemoteAddr();
		String[] octet = remoteAddress.split("\\.");

		/*
		 * IPs formalmente inválidos são registados como "N/A".
		 */
		if(octet.length != 4) {
			validIP = false;
		}

		ProcessarInscricaoData processarInscricaoData = 
			SIAFactoryHome.getFactory().processarInscricao(
				super.getSessionMatricula().getCdLectivo()+"",
				super.getSessionMatricula().getCdMatricula().intValue(),
				super.getSessionMatricula().getTentativa().intValue(),
				this.getInscricaoToInsert(),
				this.getInscricaoToConfirm(),
				this.getInscricaoToAnular(),
				this.getInscricaoToDelete(),
				this.getTipoAlunoToInsert(),
				this.getTipoAlunoToDelete(),
				null,
				null,
				null,
				this.getHistorico(),
				null,
				MatriculasBaseLogic.isToCreateTentativa(super.getContext().getDIFSession()),
				(validIP ? remoteAddress : "N/A"),
				false
		);


		// The backend's report that a tentativa was created is kept in the session for later
		// steps.
		if(processarInscricaoData.getTentativaCriada())
			super.getContext().getDIFSession().putValue(SigesNetSessionKeys.TENTATIVA_CRIADA, true);


		// The error text is split on "-" and part 1 holds the comma-separated discipline values;
		// e.g. "ERROR_DISAPG-A,1234,1,0,0-texto" becomes " [1234] desc (A) - texto". For
		// ERROR_DISNOR and ERROR_DISEXT the trailing text is not appended and the duplicate flag
		// is set instead.
		if(processarInscricaoData.getErrors() != null && !"".equals(processarInscricaoData.getErrors())) {
			String message = processarInscricaoData.getErrors();
			String[] errorMessage = message.split("-");
			errorMessageToSend = super.processInscricaoErrors(message);
			/*
			 * Monta o erro com a descrição da disciplina.
			 */
			if(message.contains("ERROR_DISAPG") || message.contains("ERROR_DISMEL") || message.contains("ERROR_DISEXT") || message.contains("ERROR_DISCNF") || message.contains("ERROR_DISNOR") ) {
				String[] messageValues = errorMessage[1].split(",");
				errorMessageToSend = this.getDescricaoDisciplina(messageValues);
				
				if(message.contains("ERROR_DISNOR") || message.contains("ERROR_DISEXT")) {
					this.setErroDisciplinasDuplicadas(true);
				} else {
					errorMessageToSend += errorMessage[errorMessage.length - 1];					
				}
			}
		} else {
			//não houve erros!!!
			//necessário refrescar a sessão dos dados relativos à matricula
			super.getSessionMatricula().loadSessionObject();

			DIFRequest request = super.getContext().getDIFRequest();
			DIFRedirection redirection = request.getDefaultRedirector();
			redirection.setStage(Short.valueOf("10"));
			request.setRedirection(redirection);
		}
		return errorMessageToSend;
	}


	/**
	 * Remove da sessão indicadores relativos ao processo de ISS.
	 * 
	 */
	private void resetSiaProcess() {
		DIFSession session = super.getContext().getDIFSession();
		session.putValue(SigesNetSessionKeys.SIA_SESSION_ISS_PROCESS, null);
	}
	


	@Override
	public boolean run() {
		// Order matters: buildResumoTable must run before processPreInscricao because it fills the
		// lists that are sent. TaskException is thrown from run without being declared, so
		// SQLException is wrapped in it. "error" is always put, empty when nothing was stored or
		// there was no error.
		String errorMessageToSend = "";

		super.run();

		this.buildResumoTable();
		this.buildHistoricoInfo();

		if(this.isToGravarPreInscricoes()) {
			try {
				errorMessageToSend = this.processPreInscricao();
			} catch (SQLException e) {
				throw new TaskException(e);
			}
		}
		
		this.getContext().putResponse("error", errorMessageToSend);
		
		if(this.isErroDisciplinasDuplicadas()) {
			this.getContext().putResponse("erroMensagensDuplicadas", "true");
		}
		
		this.writeInfo();

		return true;
	}


	public void setDisciplinas() {
		this.disciplinas = super.getSessionMatricula().getDisciplinas();
	}


	public void setExtraCurriculares() {
		this.extraCurriculares = super.getSessionMatricula().getExtraCurriculares();
	}


	private void setGravarPreInscricoes(Boolean gravarPreInscricoes) {
		this.gravarPreInscricoes = gravarPreInscricoes;
	}


	public void setMelhorias() {
		this.melhorias = super.getSessionMatricula().getMelhorias();
	}


	@Override
	public boolean showInformationHeader() {
		return true;
	}


	@Override
	public void validator() throws TaskException {
		super.validator();
		this.setDisciplinas();
		this.setMelhorias();
		this.setExtraCurriculares();
		this.setHistorico();
		this.setTiposAluno();

		if(this.getDisciplinas() == null) {
			throw new TaskException("Problema a resolver disciplinas normail!");
		}

		if(this.getMelhorias() == null) {
			throw new TaskException("Problema a resolver disciplinas de melhoria!");
		}

		if(this.getExtraCurriculares() == null) {
			throw new TaskException("Problema a resolver disciplinas extracurriculares!");
		}

		if(this.getHistorico() == null) {
			throw new TaskException("Problema a obter historico!");
		}

		if(this.getTiposAluno() == null) {
			throw new TaskException("Problema a obter tipos de aluno!");
		}
	}




	/**
	 * Coloca na resposta a informação de ECTS inscritos.
	 */
	private void writeInfo() {
		// Global and active-period ECTS totals are sent as text; each period's total is then
		// wrapped in bold spans.
		super.getContext().putResponse("ectsInscritosGlobal", super.getSessionMatricula().getEctsInscritos() + "");
		super.getContext().putResponse("ectsInscritosPeriodosActivos", super.getSessionMatricula().getEctsInscritosPeriodosActivos() + "");

		String ectsPeriodo = "";
		for(MatriculasBaseLogic.Periodos periodo : super.getAvailablePeriodos()) {
			// Each period adds "Desc (id) = [value]," followed by the closing span and &nbsp;.
			ectsPeriodo += "<span class=\"textobold font110\">" + periodo.getDescricao()+ " (" + periodo.getId() + ")" + " = [</span>" + super.getSessionMatricula().getEctsPeriodo(periodo.getId()) + "<span class=\"textobold font110\">],</span>&nbsp;";
		}

		// Cuts the last 14 characters, ",</span>&nbsp;", so the text ends at "]". With no periods
		// the string is empty and is left as it is.
		if(ectsPeriodo.length() > 0)
			ectsPeriodo = ectsPeriodo.substring(0, ectsPeriodo.length() - 14);
		super.getContext().putResponse("ectsPeriodo", ectsPeriodo);

		// The credits flag is sent as "T" or "F".
		super.getContext().putResponse("isCreditos", (super.getSessionMatricula().isCreditos() ? "T" : "F") + "");
	}
}
