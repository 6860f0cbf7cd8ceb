/*
 * Lists the class groups (turmas) of one discipline for a given topology and publishes them, with
 * the discipline description, as a one-column table in the response. init copies request
 * parameters into the fields and loads the CSE configuration. validator then rejects the request
 * when that configuration or a key parameter is missing. run reloads the configuration, writes the
 * description and topology label, and builds the table. Every step reads the same instance fields,
 * so init must run before validator and run.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEConfigurationData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.TurmaData;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Manager das turmad de uma disciplina
 * 
 *
 */
public class EscolhaTurmasDisciplina extends DIFBusinessLogic{

	private String anoSemestre;
	private String anoSemestreCurDis;
	private Long cdAluno;
	private Integer cdCurso;
	private Integer cdCursoDiscip;
	private String cdDisciplina;
	private Long cdDiscipMae;
	private String cdDuracao;
	private String cdLectivo;
	private Integer cdPlanoDiscip;
	private Integer cdPlanoEspDiscip;
	private Integer cdRamoDiscip;
	private String cdRegime;
	private String cdTurmaAcesso;
	private CSEConfigurationData cseConfigurations;
	/**
	 * Created with the instance and filled only by buildResumoTable, which publishes it under the
	 * response key EscolhaTurmasDisciplina.
	 */
	private Datatable datatable = new Datatable();
	private String fromPage = null;

	private String preInscricaoMode;
	private String 				topologia;
	/**
	 * Queries the turmas matching the current discipline, period, course, student and plan fields,
	 * then turns each one into a selectable row of the shared datatable.
	 */
	private void buildResumoTable() throws SQLException {
		// The SIA configuration is cached in the DIF session: it is loaded from the factory and
		// stored only when the session has none yet.
		SIAConfigurationData configurationData = (SIAConfigurationData) getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION);
		if (configurationData==null){
			configurationData = SIAFactoryHome.getFactory().getAllConfigurations();
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION, configurationData);
		}
		// cdDisciplina is parsed as a Long, so a non-numeric code throws NumberFormatException
		// here even though validator has ensured it is non-null. The topology is passed twice,
		// followed by three fixed flags.
		ArrayList<TurmaData> turmas = CSEFactoryHome.getFactory().getTurmasDisciplina(getCdLectivo(), 
									 													getCdDuracao(),
									 													new Long(getCdDisciplina()),
									 													getCdCurso(),
									                                                    getCdAluno(),
									                                                    getCseConfigurations().getVagasExlusivas(),
									                                                    getTopologia(), 
									                                                    getTopologia(), 
									                                                    getCdCursoDiscip(), 
									                                                    getCdPlanoDiscip(), 
									                                                    getCdPlanoEspDiscip(), 
									                                                    getCdRamoDiscip(),  
									                                                    getCdDiscipMae(), 
									                                                    getPreInscricaoMode(),
									                                                    "S","S","N" );
		// One counter numbers both the separator and the rows. With two turmas and topology "LS",
		// the separator gets id "0" with label "${LS}", and the rows get ids "1" and "2".
		int i = 0;
		
		datatable.setTotalPages(1);
		datatable.addHeader("TURMAS","TURMAS",false);
		// The separator is added only when at least one turma exists. An empty result therefore
		// yields a table with just the TURMAS header.
		if(turmas.size()>0)
			datatable.addSeparator2(i++ +"",	"${"+getTopologia()+"}");
		for(TurmaData turmaOb:turmas){
			// Each row carries the turma, discipline, topology and period codes as attributes, so
			// a selection can be sent back without a further lookup. Its single visible column
			// shows the turma code.
			datatable.startRow("" + i++);			
			datatable.addAttributeToRow("cdTurma", turmaOb.getCdTurma());
			datatable.addAttributeToRow("cdDiscip", getCdDisciplina());
			datatable.addAttributeToRow("topologia", getTopologia());
			datatable.addAttributeToRow("cdDuracao", getCdDuracao());
			datatable.addColumn("TURMAS", true, turmaOb.getCdTurma(), null);
		}
		getContext().putResponse("EscolhaTurmasDisciplina", datatable);
	}
	
	public String getAnoSemestre() {
		return anoSemestre;
	}

	/**
	 * @return the anoSemestreCurDis
	 */
	public String getAnoSemestreCurDis() {
		return anoSemestreCurDis;
	}

	public Long getCdAluno() {
		return cdAluno;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	/**
	 * @return the cdCursoDiscip
	 */
	public Integer getCdCursoDiscip() {
		return cdCursoDiscip;
	}
	
	/**
	 * @return the cdDiscipMae
	 */
	public Long getCdDiscipMae() {
		return cdDiscipMae;
	}

	public String getCdDisciplina() {
		return cdDisciplina;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}


	public String getCdLectivo() {
		return cdLectivo;
	}

	/**
	 * @return the cdPlanoDiscip
	 */
	public Integer getCdPlanoDiscip() {
		return cdPlanoDiscip;
	}

	/**
	 * @return the cdPlanoEspDiscip
	 */
	public Integer getCdPlanoEspDiscip() {
		return cdPlanoEspDiscip;
	}

	/**
	 * @return the cdRamoDiscip
	 */
	public Integer getCdRamoDiscip() {
		return cdRamoDiscip;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public String getCdTurmaAcesso() {
		return cdTurmaAcesso;
	}

	public CSEConfigurationData getCseConfigurations() {
		return cseConfigurations;
	}

	
	public String getFromPage() {
		return fromPage;
	}

	/**
	 * @return the preInscricaoMode
	 */
	public String getPreInscricaoMode() {
		return preInscricaoMode;
	}

	public String getTopologia() {
		return topologia;
	}

	/**
	 * Get the request parameters
	 */
	public boolean init() {
		// Request attribute names differ from the field names, for example cdDiscip fills
		// cdDisciplina and cdTurma fills cdTurmaAcesso. String parameters that are absent stay
		// null, and validator catches them.
		DIFRequest request = getContext().getDIFRequest();
		setTopologia(request.getStringAttribute("topologia", null));
		setCdDisciplina(request.getStringAttribute("cdDiscip", null));
		setCdLectivo(request.getStringAttribute("cdLectivo", null));
		setCdDuracao(request.getStringAttribute("cdDuracao", null));
		setCdAluno(request.getLongAttribute("cd_aluno"));
		setCdCurso(request.getIntegerAttribute("cd_curso"));		
		setCdTurmaAcesso(request.getStringAttribute("cdTurma", null));
		setCdRegime(request.getStringAttribute("cdRegime", null));
		setAnoSemestre(request.getStringAttribute("anoSemestre", null));		
		setAnoSemestreCurDis(request.getStringAttribute("anoSemestreCurDis", null));
		// The plan, branch, special plan and course of the discipline are optional. They are kept
		// as null when absent and passed on unchanged to the turma query.
		setCdPlanoDiscip(request.getIntegerAttribute("planoDis", null));
		setCdRamoDiscip(request.getIntegerAttribute("ramoDis", null));
		setCdPlanoEspDiscip(request.getIntegerAttribute("planoEspDis", null));
		setCdCursoDiscip(request.getIntegerAttribute("cursoDis", null));		
		setCdDiscipMae(request.getLongAttribute("cdDiscipMae"));
		setPreInscricaoMode(request.getStringAttribute("modoPreInscricao", null));
		
		// A database failure while loading the configuration is logged and rethrown as
		// SIANetException, so init returns true only when the configuration has been loaded.
		try {
			setCseConfigurations();
			return true;
		} catch (SQLException e) {
		    e.printStackTrace();
			throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());

			
		}

		
	}

	/**
	 * The configuration is fetched again before every run. Info data is written first, then the
	 * table. Any SQLException from these steps ends the request as SIANetException.
	 */
	public boolean run() {
		try {
			setCseConfigurations();
			writeInfoData();
			buildResumoTable();
			return true;
		} catch (SQLException e) {
		    e.printStackTrace();
			throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
		}
	}

	
	public void setAnoSemestre(String anoSemestre) {
		this.anoSemestre = anoSemestre;
	}

	/**
	 * @param anoSemestreCurDis the anoSemestreCurDis to set
	 */
	public void setAnoSemestreCurDis(String anoSemestreCurDis) {
		this.anoSemestreCurDis = anoSemestreCurDis;
	}

	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	/**
	 * @param cdCursoDiscip the cdCursoDiscip to set
	 */
	public void setCdCursoDiscip(Integer cdCursoDiscip) {
		this.cdCursoDiscip = cdCursoDiscip;
	}

	/**
	 * @param cdDiscipMae the cdDiscipMae to set
	 */
	public void setCdDiscipMae(Long cdDiscipMae) {
		this.cdDiscipMae = cdDiscipMae;
	}

	public void setCdDisciplina(String cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}


	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	/**
	 * @param cdPlanoDiscip the cdPlanoDiscip to set
	 */
	public void setCdPlanoDiscip(Integer cdPlanoDiscip) {
		this.cdPlanoDiscip = cdPlanoDiscip;
	}

	/**
	 * @param cdPlanoEspDiscip the cdPlanoEspDiscip to set
	 */
	public void setCdPlanoEspDiscip(Integer cdPlanoEspDiscip) {
		this.cdPlanoEspDiscip = cdPlanoEspDiscip;
	}

	/**
	 * @param cdRamoDiscip the cdRamoDiscip to set
	 */
	public void setCdRamoDiscip(Integer cdRamoDiscip) {
		this.cdRamoDiscip = cdRamoDiscip;
	}
	
	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}
	

	public void setCdTurmaAcesso(String cdTurmaAcesso) {
		this.cdTurmaAcesso = cdTurmaAcesso;
	}
	

	/**
	 * Replaces the field with a fresh factory read. If the read throws, the assignment is skipped
	 * and the previous value remains.
	 */
	public void setCseConfigurations() throws SQLException {
		this.cseConfigurations = CSEFactoryHome.getFactory().getCSEConfigurations();
	}

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}

	/**
	 * @param preInscricaoMode the preInscricaoMode to set
	 */
	public void setPreInscricaoMode(String preInscricaoMode) {
		this.preInscricaoMode = preInscricaoMode;
	}

	public void setTopologia(String topologia) {
		this.topologia = topologia;
	}
	
	/**
	 * The checks run in order and the first missing value raises. A missing configuration raises
	 * TaskException, while missing parameters raise SIANetException.
	 */
	@Override
	public void validator() throws TaskException {

		if (getCseConfigurations() == null) {
			throw new TaskException("Problema a obter as configuracoes do CSE!", null, getContext().getDIFRequest());
		}
		if (getTopologia() == null) {
			throw new SIANetException("Problema a obter Topologia!", null, getContext().getDIFRequest());
		}
		
		if (getCdDisciplina() == null) {
			throw new SIANetException("Problema a obter Disciplina!", null, getContext().getDIFRequest());
		}
		
		if (getCdLectivo() == null) {
			throw new SIANetException("Problema a obter Ano Lectivo!", null, getContext().getDIFRequest());
		}
		if (getCdDuracao() == null) {
			throw new SIANetException("Problema a obter Periodo Lectivo!", null, getContext().getDIFRequest());
		}
		if (getCdAluno() == null) {
			throw new SIANetException("Problema a obter Ano Lectivo!", null, getContext().getDIFRequest());
		}
	}
	
	/**
	 * Puts the discipline description and a display form of the topology into the response. Here
	 * the discipline code is parsed as an Integer, so it must fit in an int.
	 */
	private void writeInfoData() throws SQLException {
		getContext().putResponse("Disciplina", CSEFactoryHome.getFactory().getDescricaoDisciplina(new Integer(getCdDisciplina())));
		// The code "LS" is shown as "L/S" and any other topology is shown unchanged. It is
		// non-null here because validator has already checked it.
		getContext().putResponse("Topologia", ((getTopologia().equals("LS"))?"L/S":getTopologia()));
	}
 
}
