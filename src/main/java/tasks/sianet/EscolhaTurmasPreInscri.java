/*
 * Prepares the pre-registration class-choice step. init reads the matricula and configuration
 * objects from the DIF session, copies the matricula's access class, year, duration, regime,
 * year/semester and organisation codes into the schedule superclass, and keeps the matricula's
 * three disciplina maps (normal, melhoria, extracurricular). validator rejects the request when
 * the matricula or any of those maps is null. run merges the three maps into one SessionTurma map
 * only when getCarregaDados() is null, then validates and stores it, writes two permission flags
 * and the information header, and then hands over to the superclass run. validator and run rely on
 * init having filled the fields first.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import pt.bratevex.utils.config.ConfigurationException;

import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionInscricao;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.sianet.horario.EscolhaTurmasHorarios;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taskexceptions.sianet.SIANetException;
import tasks.taskexceptions.sianet.SIANetInvalidAccessException;

public class EscolhaTurmasPreInscri extends EscolhaTurmasHorarios {

	InformationHeader				informationHeader					= new InformationHeader();
	/**
	 * Hold whatever maps the session matricula returns. They are set in init and checked for null
	 * in validator before mergeDisciplinas iterates them.
	 */
	private HashMap<String, SessionInscricao>	disciplinas;
	private HashMap<String, SessionInscricao>	extraCurriculares;
	private HashMap<String, SessionInscricao>	melhorias;
	private SessionConfigurations		sessionConfigurations;
	private SessionMatricula			sessionMatricula;
	
	public void buildHeaderInformation() {		
		
		// Lectivo with the period description in brackets only when a period exists, e.g. lectivo
		// "X" and period description "Y" give "X [Y]", with no period just "X".
		getInformationHeader().addInformation("LECTIVO", getSessionMatricula().getLectivo() + 
				(getSessionMatricula().getPeriodo() != null ? " [" + getSessionMatricula().getDescricaoPeriodo() + "]" : ""));
		
		getInformationHeader().addInformation("MATRICULA", getSessionMatricula().getDescEstado().toString(), getSessionMatricula().getCdMatricula().toString());		

		// A failed course lookup only prints the stack trace, and a null course is skipped. In
		// both cases the header lacks CursoInfoHeader but the remaining entries are still added.
		try {
			CursoData curso = CSEFactoryHome.getFactory().getCurso(getSessionMatricula().getCdCurso());

			if (curso != null) {
				getInformationHeader().addInformation("CursoInfoHeader",
						curso.getNmCurso() + " [" + curso.getCdCurso() + "]");
			}
		}
		
		catch (SQLException e) {
			e.printStackTrace();
			
		}
		
		getInformationHeader().addInformation("TENTATIVA", getSessionMatricula().getTentativa().toString());
		// Published after all entries are added, so the page receives the complete header
		// including TENTATIVA.
		getContext().putResponse("InformationHeader",getInformationHeader());

	}
	
	public HashMap<String, SessionInscricao> getDisciplinas() {
		return disciplinas;
	}

	public HashMap<String, SessionInscricao> getExtraCurriculares() {
		return extraCurriculares;
	}

	public InformationHeader getInformationHeader() {
		return informationHeader;
	}

	public void setInformationHeader(InformationHeader informationHeader) {
		this.informationHeader = informationHeader;
	}

	public HashMap<String, SessionInscricao> getMelhorias() {
		return melhorias;
	}

	public SessionConfigurations getSessionConfigurations() {
		return sessionConfigurations;
	}

	public SessionMatricula getSessionMatricula() {
		return this.sessionMatricula;
	}

	@Override
	protected String getTipoInscricao() {
		// "R" for a reinscricao, "I" for a first inscricao.
		return getSessionMatricula().isReinscricao() ? "R" :"I";
	}

	@Override
	public boolean init() {
		// The superclass result is ignored, so only a missing schedule configuration below makes
		// init fail.
		super.init();

		setSessionMatricula();
		setSessionConfigurations();

		// Returning true without a matricula defers the failure to validator, which throws
		// SIANetInvalidAccessException instead of a null dereference on the setters below.
		if (getSessionMatricula() == null) {
			return true;
		}

		super.setCdTurmaAcesso(getSessionMatricula().getCdTurmaAcesso());
		super.setCdLectivo(getSessionMatricula().getCdLectivo());
		super.setCdDuracao(getSessionMatricula().getDuracao());
		super.setCdRegime(getSessionMatricula().getCdRegimeFrequencia());
		super.setAnoSemestre(getSessionMatricula().getAnoSemestre().toString());
		super.setOrganizacaoCurso(getSessionMatricula().getCdOrganizacaoCurso());
		String cdOrganizacaoCurso = getSessionMatricula().getCdOrganizacaoCurso();

		
		setDisciplinas();
		setMelhorias();
		setExtraCurriculares();

		// A ConfigurationException while building the week schedule makes init return false after
		// printing the trace.
		try {
			super.initWeekSchedule();
		}

		catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean isInPreInscricaoMode() {
		return true;
	}

	/**
	 * Merges DISCIPLINAS, MELHORIAS and EXTRACURRIC maps
	 */
	@SuppressWarnings("rawtypes")
	private void mergeDisciplinas() {

		// Maps are merged in the order normal, melhoria, extracurricular with putAll, so when the
		// same discipline code and duration appear in more than one map the later map's
		// SessionTurma replaces the earlier one.
		HashMap<String, SessionTurma> turmasTemp = new HashMap<String, SessionTurma>();

		Iterator<SessionInscricao> normais = getDisciplinas().values().iterator();
		Iterator<SessionInscricao> melhorias = getMelhorias().values().iterator();
		Iterator<SessionInscricao> extracurriculares = getExtraCurriculares().values().iterator();

		turmasTemp.putAll(processIndividualTurmas(normais));
		turmasTemp.putAll(processIndividualTurmas(melhorias));
		turmasTemp.putAll(processIndividualTurmas(extracurriculares));

		super.setTurmas(turmasTemp);

	}
	
	/**
	 * Builds one SessionTurma per inscricao carrying all class codes (T, P, TP, L, E, O, C, S)
	 * plus plan, branch and parent-discipline data.
	 */
	private HashMap<String, SessionTurma> processIndividualTurmas(Iterator<SessionInscricao> disciplinaIterator) {
		
		HashMap<String, SessionTurma> turmasTemp =  new HashMap<String, SessionTurma>();
		
		while (disciplinaIterator.hasNext()) {
			SessionInscricao inscObj = disciplinaIterator.next();
			boolean inscricaoPendente;
			// In a reinscricao where the configuration allows changing all classes, every
			// disciplina counts as pending and so is editable; otherwise only those with
			// cdPendente "P" are. The negated flag is what SessionTurma receives.
			if(getSessionMatricula().isReinscricao() && getSessionConfigurations().isAlterarTodasTurmasReinscricao())
			{
				inscricaoPendente=true;
			}
			else{
				inscricaoPendente = inscObj.getCdPendente().equals("P");
			}

			SessionTurma sessionTurmaObj = new SessionTurma(inscObj.getCdDisciplina(), inscObj.getDuracao(),
					inscObj.getCdCursoDiscip(), inscObj.getDsDisciplina(), inscObj.getCdTurmaT(), inscObj.getCdTurmaP(),
					inscObj.getCdTurmaTP(), inscObj.getCdTurmaL(), inscObj.getCdTurmaE(), inscObj.getCdTurmaO(),
					inscObj.getCdTurmaC(), inscObj.getCdTurmaS(), !inscricaoPendente, inscObj.getAnoCurricular(),
					inscObj.getAbrevDiscip(),inscObj.getCdPlano(), inscObj.getCdRamo(), inscObj.getCdDisciplinaMae());

			// Keyed by getDiscipCode of the discipline code and duration, so two inscricoes with
			// the same pair in one map collapse to the last one iterated.
			turmasTemp.put(getDiscipCode("" + inscObj.getCdDisciplina(), inscObj.getDuracao()), sessionTurmaObj);

		}
		
		return turmasTemp;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean run() {

		try {

			// When getCarregaDados() is non-null, merging, validation and storing on session are
			// skipped, but the permission flags and header are still written.
			if (super.getCarregaDados() == null) {				
				
				mergeDisciplinas();	
				
				super.validaTurmasInscricao("S");

				super.putTurmasOnSession();

			}

			writeConfigData();

			buildHeaderInformation();

		}

		catch (SQLException e) {
			e.printStackTrace();
			// A database error stops the task here with SIANetException, so the superclass run is
			// not reached.
			throw new SIANetException("Erro a obter os dados da base de dados", null, getContext().getDIFRequest());
		}

		return super.run();
	}

	public void setDisciplinas() {
		this.disciplinas = getSessionMatricula().getDisciplinas();
	}
	
	public void setExtraCurriculares() {
		this.extraCurriculares = getSessionMatricula().getExtraCurriculares();
	}
	
	public void setMelhorias() {
		this.melhorias = getSessionMatricula().getMelhorias();
	}
	
	public void setSessionConfigurations() {
		this.sessionConfigurations = (SessionConfigurations) getContext().getDIFSession().getValue(
				SigesNetSessionKeys.SIA_SESSION_CONFIGURATION);
	}

	public void setSessionMatricula() {
		this.sessionMatricula = (SessionMatricula) getContext().getDIFSession().getValue(
				SigesNetSessionKeys.SIA_SESSION_MATRICULA);
	}

	@Override
	public void validator() throws TaskException {
		super.validator();
		
		// Checked in this order, so a missing matricula is reported before any missing map.
		if (getSessionMatricula() == null) {
			throw new SIANetInvalidAccessException("Nao foi possivel obter os dados da matricula!", null, getContext()
					.getDIFRequest());
		}

		if (getDisciplinas() == null) {
			throw new SIANetInvalidAccessException("Problema a resolver disciplinas normail!", null, getContext()
					.getDIFRequest());
		}

		if (getMelhorias() == null) {
			throw new SIANetInvalidAccessException("Problema a resolver disciplinas de melhoria!", null, getContext()
					.getDIFRequest());
		}
		
		if (getExtraCurriculares()== null) {
			throw new SIANetInvalidAccessException("Problema a resolver disciplinas extracurriculares!", null, getContext()
					.getDIFRequest());
		}

	}
	
	private void writeConfigData() throws SQLException
	{
		// "S" only when alteracaoTurmaUnica is "S", either mostraHistReinsc is "S" or this is not
		// a reinscricao, atribPrimeiraDisp is "N" and baseAtribTurmas is "U". For example, with
		// alteracaoTurmaUnica "S", mostraHistReinsc "N" and a reinscricao the result is "N".
		getContext().putResponse("permiteAlteracaoTurmaUnica",
				("S".equals(getSIAConfigurations().getAlteracaoTurmaUnica()))
				&& (("S".equals(getSIAConfigurations().getMostraHistReinsc()) | (!getSessionMatricula().isReinscricao())))
				&& (getSIAConfigurations().getAtribPrimeiraDisp()
								.equals("N"))
				&& (getSIAConfigurations().getBaseAtribTurmas()
								.equals("U")) ? "S" : "N");
		// Same conditions as above but with alteracaoAcesso and baseAtribTurmas "A". Because
		// baseAtribTurmas cannot be both "U" and "A", at most one of the two flags is "S".
		getContext().putResponse("permiteAlteracaoTurmaAcesso",
				("S".equals(getSIAConfigurations().getAlteracaoAcesso())) && 
				(("S".equals(getSIAConfigurations().getMostraHistReinsc())|| (!getSessionMatricula().isReinscricao())))
				&& (getSIAConfigurations().getAtribPrimeiraDisp()
								.equals("N"))
				&& (getSIAConfigurations().getBaseAtribTurmas()
								.equals("A")) ? "S" : "N");
	}
}
