/*
 * Builds the class-choice screen from the disciplines a student is already enrolled in, for the
 * latest academic year recorded in that course. init loads that history and those enrolments. It
 * then overwrites the inherited access turma, year, regime, semester and course organisation with
 * values from the history before preparing the week schedule. run may first handle the student's
 * matricula: when prerequisite checking is configured, it can create one, mark its optical-SIA
 * record, store it in the session and redirect when prerequisites are not validated. Otherwise it
 * seeds the inherited turma state from the enrolments, builds the header and delegates to the
 * parent run.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.cse.dao.InscricaoData;
import model.cse.dao.PlanoData;
import model.sia.dao.MatriculaData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.MatriculasSiaOpt;
import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.SigesNetOperationContants;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.sianet.horario.EscolhaTurmasHorarios;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taskexceptions.sianet.SIANetException;

public class EscolhaTurmasInscri extends EscolhaTurmasHorarios {

	/**
	 * Starts empty and is replaced by setDisciplinaInscritas only when a history exists, so
	 * getDisciplinaInscritas never returns null.
	 */
	ArrayList<InscricaoData> disciplinaInscritas = new ArrayList<InscricaoData>();

	HistAlunoData historicoAluno;
	InformationHeader informationHeader = new InformationHeader();

	private String nmAluno;
	private String nmCurso;
	
	/**
	 * Adds the year of the loaded history and, when the course is found, the course name with its
	 * code in brackets. The course line goes into the same header object already placed in the
	 * response. A database error there is only logged, so the header still shows without the
	 * course line.
	 */
	public void buildHeaderInformation()
	{
		getInformationHeader().addInformation("LECTIVO", getHistoricoAluno().getCdLectivoFmt());
		getContext().putResponse("InformationHeader", getInformationHeader());		
		
        try 
		{
			CursoData curso = CSEFactoryHome.getFactory().getCurso(getCdCurso());
			if (curso != null)
			{
				getInformationHeader().addInformation("CursoInfoHeader", curso.getNmCurso() + " ["+curso.getCdCurso() +"]");
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @return the disciplinaInscritas
	 */
	public ArrayList<InscricaoData> getDisciplinaInscritas() {
		return disciplinaInscritas;
	}

	/**
	 * @return the historicoAluno
	 */
	public HistAlunoData getHistoricoAluno() {
		return historicoAluno;
	}

	/**
	 * @return the informationHeader
	 */
	public InformationHeader getInformationHeader() {
		return informationHeader;
	}

	/**
	 * @param informationHeader the informationHeader to set
	 */
	public void setInformationHeader(InformationHeader informationHeader) {
		this.informationHeader = informationHeader;
	}

	/**
	 * @return the nmAluno
	 */
	public String getNmAluno() {
		return nmAluno;
	}


	/**
	 * @return the nmCurso
	 */
	public String getNmCurso() {
		return nmCurso;
	}


	/**
	 * @param nmAluno the nmAluno to set
	 */
	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}


	/**
	 * @param nmCurso the nmCurso to set
	 */
	public void setNmCurso(String nmCurso) {
		this.nmCurso = nmCurso;
	}


	/**
	 * Get the organization of the course to be used
	 * 
	 * @return org curso
	 */
	private String getOrganizacaoCursoToBeUsed()
	{
		String orgCurso = null;
		try 
		{
		    PlanoData plano = CSEFactoryHome.getFactory().getPlano(getCdCurso(), new Integer(getHistoricoAluno().getCdPlano()), super.getContext().getDIFRequest().getDIF2LanguageISO()); 
		    orgCurso = plano.getCdOrgCurso();
		} catch (NumberFormatException e) 
		{
			orgCurso = SigesNetOperationContants.OrganizacaoCurso.Anos.getValue();
		} catch (SQLException e) 
		{
			orgCurso = SigesNetOperationContants.OrganizacaoCurso.Anos.getValue();
		}
		return orgCurso;
	}
	

	@Override
	protected String getTipoInscricao() {
		return "D";
	}


	/**
	 * The parent init runs first, because cdCurso and cdAluno, which the history lookup uses, come
	 * from it. When no history exists, a redirection to stage 1 with alert NAO_TEM_DISC_INSCR is
	 * set and false is returned.
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		super.init();
		setNmAluno(request.getStringAttribute("nmAluno"));
		setNmCurso(request.getStringAttribute("NMCURSO"));
		try {
			setHistoricoAluno();
			if (getHistoricoAluno() != null) {
				setDisciplinaInscritas();
				// These setters overwrite the values the parent init read from the request, so the
				// rest of the flow uses the stored history. initWeekSchedule is called only after
				// they are set.
				super.setCdTurmaAcesso(getHistoricoAluno().getCdAcesso());
				super.setCdLectivo(getHistoricoAluno().getCdLectivo());
				super.setCdRegime(getHistoricoAluno().getCdRegime());
				super.setAnoSemestre(getHistoricoAluno().getCdASCur());
				super.setOrganizacaoCurso(this.getOrganizacaoCursoToBeUsed());
				super.initWeekSchedule();
				return true;
			} else {
				DIFRedirection redirection = request.getDefaultRedirector();
				redirection.setStage(Short.valueOf("1"));
				redirection.addParameter("alertId", "NAO_TEM_DISC_INSCR");
				request.setRedirection(redirection);
				return false;
			}


		} catch (SQLException e) {
		    e.printStackTrace();
			throw new SIANetException("Erro a obter os dados da base de dados", null, getContext().getDIFRequest());
			
        } catch (ConfigurationException e) 
        {
            e.printStackTrace();
            throw new SIANetException("Erro a ler as confugurações", null, getContext().getDIFRequest());
        }
	}
	
	
	@Override
	public boolean isInPreInscricaoMode() {

		return false;
	}

    
	
	/**
	 * Builds one SessionTurma per enrolled discipline from its T, P, TP, L, E, O, C and S turma
	 * codes, plan and branch. An empty or null parent-discipline code becomes null. Entries are
	 * keyed by discipline plus period, so two enrolments with the same pair keep only the last.
	 */
	private void processDisciplinasTurmas() {
		HashMap<String, SessionTurma> turmasTemp = new HashMap<String, SessionTurma>();
		for (InscricaoData inscObj : getDisciplinaInscritas()) {
			SessionTurma sessionTurmaObj = new SessionTurma(new Long(inscObj.getCdDiscip()), 
									inscObj.getCdDuracao(), 
									new Integer(inscObj.getCdCurDis()),
									inscObj.getDsDiscip(), 
									inscObj.getCdTurmaT(), 
									inscObj.getCdTurmaP(), 
									inscObj.getCdTurmaTP(), 
									inscObj.getCdTurmaL(), 
									inscObj.getCdTurmaE(),
									inscObj.getCdTurmaO(), 
									inscObj.getCdTurmaC(), 
									inscObj.getCdTurmaS(), 
									false, 
									inscObj.getAnoSemestreCurDis(), 
									inscObj.getAbrevDiscip(), 
									new Integer(inscObj.getCdPlaDis()), 
									new Integer(inscObj.getCdRamDis()), 
									(inscObj.getCdDisMae()!=null && inscObj.getCdDisMae().length()>0)?(new Long(inscObj.getCdDisMae())):null);
			turmasTemp.put(getDiscipCode(inscObj.getCdDiscip()+"", inscObj.getCdDuracao()), sessionTurmaObj);
		}
		super.setTurmas(turmasTemp);
	}


	/**
	 * When prerequisite checking is configured and prerequisites are not validated, run sets
	 * backStage and a redirection to stage 4 and returns true without calling the parent run.
	 */
	public boolean run() {

		try {
			MatriculaData l_matricula = SIAFactoryHome.getFactory().getMatricula(getCdAluno(), getCdCurso(), getHistoricoAluno().getCdLectivo(), super.getSIAConfigurations().getPeriodo(), super.getContext().getDIFRequest().getDIF2LanguageISO());
			
			
			if (SIAConfiguration.getInstance().getPreRequisitosAtivoTurmasInscri())
			{
				boolean	b_createdMatricula = false;
				// A matricula is created only when none exists and the student has at least one
				// enrolled discipline. It is then read again so that the new record is used below.
				if ((l_matricula == null) && ! this.getDisciplinaInscritas().isEmpty())
				{
					SIAFactoryHome.getFactory().createMatricula(getHistoricoAluno().getCdLectivo(), super.getSIAConfigurations().getPeriodo(), getCdAluno(), getCdCurso(), false);
					b_createdMatricula = true;
				}
				
				l_matricula = SIAFactoryHome.getFactory().getMatricula(getCdAluno(), getCdCurso(), getHistoricoAluno().getCdLectivo(), super.getSIAConfigurations().getPeriodo(), super.getContext().getDIFRequest().getDIF2LanguageISO());
				if (l_matricula != null && b_createdMatricula)
				{
					// Only for a matricula created in this call, the matching optical-SIA record,
					// found by year and matricula number, has its state set to 'E' and saved. Any
					// failure in this is only logged and the flow continues.
					try
					{
						//Query the DB to get the relation object
						ISIGESInstance l_sigesInstance = (DIFIoCRegistry
								.getRegistry()
								.getImplementation(ISIGESInstanceInitializer.class))
								.getSIGESInstance(null);
						Query<MatriculasSiaOpt> l_query = l_sigesInstance.getSIAOptico().getMatriculasSiaOptDataSet().query();
						l_query.addFilter(new Filter(MatriculasSiaOpt.FK().id().CODELECTIVO(), FilterType.EQUALS, getHistoricoAluno().getCdLectivo())); 
						l_query.addFilter(new Filter(MatriculasSiaOpt.FK().id().NUMBERMATRICULA(), FilterType.EQUALS, l_matricula.getCdMatricula())); 						
						MatriculasSiaOpt l_RelObj = l_query.singleValue();
						//change the state
						l_RelObj.setCodeEstado('E');
						
						//save the state
						l_sigesInstance.getSIAOptico().getMatriculasSiaOptDataSet().update(l_RelObj);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				if (l_matricula != null)
				{
					// The session matricula is flagged as coming from this screen before it is
					// stored under SIA_SESSION_MATRICULA.
					SessionMatricula sessionMatricula = SessionMatricula.loadSessionObject(getCdAluno(), getCdCurso(), getHistoricoAluno().getCdLectivo(), super.getSIAConfigurations().getPeriodo(), super.getSIAConfigurations().getEctsModular().equals("M"), super.getContext().getDIFRequest().getDIF2LanguageISO());
					sessionMatricula.setEscolhaTurmasInscri(true);
					getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA, sessionMatricula);					
					if ((! "S".equals(l_matricula.getValidouPreRequisitos())))
					{
						
						getContext().getHTTPRequest().getSession().setAttribute("backStage", "TurmasInscri");
						DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
						redirection.setStage((short) 4);
						getContext().getDIFRequest().setRedirection(redirection);					
						return true;
					}					
				}
				// Reached only when no redirection happened, so a backStage left by an earlier
				// stage-4 redirect is cleared.
				getContext().getHTTPRequest().getSession().setAttribute("backStage", null);
			}
			
			// The enrolment turmas are seeded, stored in the session and validated only when the
			// parent reports no data already loaded.
			if (super.getCarregaDados() == null) {
					processDisciplinasTurmas();
					super.putTurmasOnSession();	
					super.validaTurmasInscricao("N");
			}
			buildHeaderInformation();

		} catch (SQLException e) {
		    e.printStackTrace();
			throw new SIANetException("Erro a obter os dados da base de dados", null, getContext().getDIFRequest());
		} catch (ConfigurationException e) {
			throw new SIANetException("Erro a executar o serviço", e, getContext().getDIFRequest());
		}
		return super.run();
	}
	


	/**
	 * Leaves the current list unchanged when there is no history, because the lookup needs the
	 * history's year.
	 */
	public void setDisciplinaInscritas() throws SQLException {
		if (getHistoricoAluno() != null) {
			this.disciplinaInscritas = CSEFactoryHome.getFactory().getDisciplinasInscritas(super.getCdCurso(), super.getCdAluno(), getHistoricoAluno().getCdLectivo(), super.getContext().getDIFRequest().getDIF2LanguageISO());
		}

	}
	
	
	/**
	 * Uses the most recent academic year the factory reports for this course and student, and
	 * reads the history for that year. The field is set on each call, including to whatever the
	 * lookup returns when nothing is found.
	 */
	public void setHistoricoAluno() throws SQLException {
		String ultimoAnoLectivo = CSEFactoryHome.getFactory().getLastLectivo(super.getCdCurso(), super.getCdAluno());
		this.historicoAluno = CSEFactoryHome.getFactory().getHistAluno(ultimoAnoLectivo, super.getCdCurso(), super.getCdAluno());
	}

	/**
	 * Runs the inherited checks first. A missing history is an error, but an empty enrolment list
	 * only sets the stage-1 redirection with alert NAO_TEM_DISC_INSCR and does not throw.
	 */
	public void validator() throws TaskException {
		super.validator();
		if (getHistoricoAluno() == null) {
			throw new TaskException("Problema a obter hist&otilde;rico do aluno!");
		}
		if (getDisciplinaInscritas().size() == 0) {
			DIFRequest request = getContext().getDIFRequest();
			DIFRedirection redirection = request.getDefaultRedirector();
			redirection.setStage(Short.valueOf("1"));
			redirection.addParameter("alertId", "NAO_TEM_DISC_INSCR");
			request.setRedirection(redirection);
		}

	}

}
