/*
 * Builds the timetable view for one student in one course. init reads the course, student,
 * schedule type and media from the request, resolves institution, lective year and dates through
 * the base class, stores them in the session and picks a schedule period. run writes the course,
 * student and stage to the response and, when the user has schedules, loads the student's classes
 * for a week or for a period. It turns each class into a timetable cell and appends the generated
 * XML to the document root. run reads the values init sets, so init must run first; both return
 * false when they catch an exception.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.cshnet.baselogic.BaseBusinessMostrarHorario;
import tasks.cshnet.baselogic.EstruturaHorarioInstituicao;
import tasks.cshnet.baselogic.HorarioCacheManager;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;
import tasks.taskexceptions.InvalidSigesUserException;

import viewhelper.timetable.CSHTimeTableConfig;

/**
 * Student variant of the base schedule task; init marks the schedule kind as "A" before doing
 * anything else.
 */
public class MostrarHorarioAluno extends BaseBusinessMostrarHorario {
	/**
	 * Filled by buildHeaderInformation with ALUNO and CURSO lines and put in the response under
	 * "InformationHeader", even when it is left empty.
	 */
	public InformationHeader	informationHeader				= new InformationHeader();

	/**
	 * Set in inicializarPeriodoHorario: the bare description for a period found by date, or
	 * "description - start | end" for a first-period fallback or an explicit period code.
	 */
	private String				descricaoPeriodoHorario			= null;
	
	/**
	 * Read from the request in init; run summarizes the week days only when this equals 3.
	 */
	private Short				media;

	/**
	 * @return the lective years with a schedule
	 */
	@Override
	public ArrayList<AnoLectivoData> AnosLectivos() {
		CSEFactory CSEfact = CSEFactoryHome.getFactory();
		ArrayList<AnoLectivoData> result = null;
		try {
			// Returns null when the student or course is unknown, or when the lookup throws.
			if (getCodAluno() != null && getCodCurso() != null) {
				// Passes null as the institution, so the lookup is not narrowed to the current
				// one.
				result = CSEfact.getByInstituicaoWithHorario(null, this.getTipoHorario());
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Need to save the parameters in the user session
	 */
	public void ColocarParametrosEmSessao() {
		// init calls this after initCommunAttributes, so the session gets the resolved
		// institution, year and dates for later requests. PERIODO_HORARIO, which
		// inicializarPeriodoHorario reads, is not written here.
		DIFSession objSession = this.getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, this.getCodInstituicao());
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, this.getAnoLectivo());
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO, this.getTipoHorario());
		objSession.putValue(SigesNetSessionKeys.DT_INICIAL, this.getDtInicial());
		objSession.putValue(SigesNetSessionKeys.CD_CURSO, this.getCodCurso());
		objSession.putValue(SigesNetSessionKeys.CD_ALUNO, this.getCodAluno());
	}

	/**
	 * Puts the student number in the response
	 */
	public void ConstruirXMLAluno() {
		// A null student code throws here; run calls this inside its try, so run then returns
		// false.
		this.getContext().putResponse("codAluno", this.getCodAluno().toString());
	}
	
	public void ConstruirXMLContexto() {
		// Records the stage of the current request under "stage_origem".
		this.getContext().putResponse("stage_origem", this.getContext().getDIFRequest().getStage().toString());
	}

	/**
	 * Puts the course code in the response
	 */
	public void ConstruirXMLCurso() {
		this.getContext().putResponse("codCurso", this.getCodCurso().toString());
	}

	/**
	 * All instituicao where the student has a schedule
	 * @param predefinido Limit the returning instituicao to the predefined one
	 */
	@Override
	public ArrayList<InstituicaoData> Instituicoes(boolean predefinido) {
		ArrayList<InstituicaoData> result = null;
		SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
		try {
			if (this.getCodAluno() != null && this.getCodCurso() != null) {
				// With predefinido true, the course code narrows the query; with false, null is
				// passed in its place.
				result = sigesFact.getAllInstituicaoByHorarioAluno(predefinido ? getCodCurso() : null, this.getCodAluno(), this.getTipoHorario(), this.getAnoLectivo());
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return result;
	}	
	
	/**
	 * @return the schedule periods
	 */
	@Override
	public ArrayList<PeriodoHorarioData> PeriodosHorario() {
		ArrayList<PeriodoHorarioData> result = null;
		try {
			if (this.getCodAluno() != null && this.getCodCurso() != null) {
				// The overlap flag is true only when a CSH config exists and its VldSobHorInst is
				// "S"; without a config, "N" makes it false.
				result = CSHFactoryHome.getFactory().getAllByInstituicaoCdLectivo(this.getCodInstituicao(), this.getAnoLectivo(), "S".equals((this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N")), this.instituicoes);
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return result;
	}	
	
	/**
	 * Builds the header with the student and course information
	 */
	public void buildHeaderInformation(){

		// extra information
		try {

			// Detail lines are added only when a period is chosen. When no period exists, it is
			// set to "" and the header stays empty.
			if (getPeriodoHorario() != null && !"".equals(getPeriodoHorario())){
				if (super.getCodAluno() != null) {
					AlunoData aluno = CSEFactoryHome.getFactory().getDadosPessoaisAluno(super.getCodCurso(), super.getCodAluno());
					getInformationHeader().addInformation(
													"ALUNO", 
													"[" + aluno.getCdAluno() + "] " + aluno.getNmAlunoInt());		
				}
				
				if (super.getCodCurso() != null) {
					CursoData curso = CSEFactoryHome.getFactory().getCurso(super.getCodCurso());
					getInformationHeader().addInformation(
													"CURSO", 
													"[" + curso.getCdCurso() + "] " + curso.getNmCurso());		
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		this.getContext().putResponse("InformationHeader", getInformationHeader());

		// "expanded" defaults to "false" when the request lacks it; otherwise the boolean
		// attribute is written as text.
		if(this.getContext().getDIFRequest().getAttribute("expanded") == null){
			this.getContext().putResponse("expanded", "false");
		}else{
			this.getContext().putResponse("expanded", this.getContext().getDIFRequest().getBooleanAttribute("expanded").toString());
		}
	}	

	/**
	 * @return the descricaoPeriodoHorario
	 */
	public String getDescricaoPeriodoHorario() {
		return descricaoPeriodoHorario;
	}

	/**
	 * @param descricaoPeriodoHorario the descricaoPeriodoHorario to set
	 */
	public void setDescricaoPeriodoHorario(String descricaoPeriodoHorario) {
		this.descricaoPeriodoHorario = descricaoPeriodoHorario;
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
	 * @return the media
	 */
	public Short getMedia() {
		return media;
	}

	/**
	 * @param media the media to set
	 */
	public void setMedia(Short media) {
		this.media = media;
	}

	/**
	 * Get the student number from the request
	 */
	public void inicializarAluno() {
		DIFRequest request = this.getContext().getDIFRequest();
		this.setCodAluno(request.getLongAttribute("cd_aluno"));
	}	
	
	/**
	 * Get the course number from the request
	 */
	public void inicializarCurso() {
		DIFRequest request = this.getContext().getDIFRequest();
		// A missing cd_curso yields "" and Integer.valueOf throws NumberFormatException. That
		// exception is caught in init, which returns false, so the course is mandatory.
		this.setCodCurso(Integer.valueOf(request.getStringAttribute("cd_curso", "")));
	}
	
	/**
	 * Get the actual horario instituicao
	 */
	private void inicializarPeriodoHorario() {
		DIFSession objSession = this.getContext().getDIFSession();
		
		// The session period is used only when none has been set for this run.
		if (this.getPeriodoHorario() == null) {
			this.setPeriodoHorario((String)objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
		}

		try {
			// Without an institution and a lective year, the period and its description stay as
			// they were.
			if (this.getCodInstituicao() != null 
					&& this.getAnoLectivo() != null) {

				// in case we don't have the code yet
				if (this.getPeriodoHorario() == null) {
					// First tries the period that covers the current date.
					PeriodoHorarioData periodo = CSHFactoryHome.getFactory().getAllByInstituicaoCdLectivoDate(this.getCodInstituicao(), this.getAnoLectivo(), "S".equals((this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N")), this.instituicoes);
					
					// no current period, fall back to the first one
					if (periodo == null) {
						ArrayList<PeriodoHorarioData> periodos = CSHFactoryHome.getFactory().getAllByInstituicaoCdLectivo(this.getCodInstituicao(), this.getAnoLectivo(), "S".equals((this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false)), this.instituicoes);
						// With no current period, falls back to the first listed period and builds
						// its description with start and end dates.
						if (periodos.size() != 0) {
							this.setPeriodoHorario(periodos.get(0).getIdPeriodo());
							this.setDescricaoPeriodoHorario(periodos.get(0).getDescricao() + " - " + periodos.get(0).getDtInicio() + " | " + periodos.get(0).getDtFim());
						} else {
							// An empty string means no period exists; buildHeaderInformation then
							// skips the header details.
							this.setPeriodoHorario("");
							this.setDescricaoPeriodoHorario("");
						}
					} else {
						this.setPeriodoHorario(periodo.getIdPeriodo());
						this.setDescricaoPeriodoHorario(periodo.getDescricao());
					}
				} else {
					// A period code is already known, so it is reloaded only to build its
					// description with dates.
					PeriodoHorarioData periodoObj = CSHFactoryHome.getFactory().getPeriodo(this.getCodInstituicao(), this.getAnoLectivo(), this.getPeriodoHorario());
					this.setDescricaoPeriodoHorario(periodoObj.getDescricao() + " - " + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the actual schedule type
	 */
	@Override
	public void inicializarTipoHorario() {
		this.setTipoHorario(this.getContext().getDIFRequest().getStringAttribute("tipoHorario"));
		// Defaults to "R" when the request has no value or an empty one; "S" selects the weekly
		// view in run.
		if (this.getTipoHorario() == null || getTipoHorario().equals("")) {
			this.setTipoHorario("R");
		}
	}
	
	public boolean init() {
		boolean result = true;
		// The schedule kind is set before reset and every lookup that follows.
		super.setHorario("A");
		DIFRequest difrequest = this.getContext().getDIFRequest();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFSession objSession = this.getContext().getDIFSession();
		
		// reset all information for this run
		reset(this.getClass().getSimpleName());
		
		try {
			// The media code is read first, so run can decide whether to summarize the week days.
			this.setMedia(difrequest.getMedia());
			
			// defined course ... mandatory
			inicializarCurso();
			
			// obtain the aluno
			inicializarAluno();
			
			// obtain the actual tipo horario
			inicializarTipoHorario();
			
			// obtain the actual instituicao, lectivo and date
			super.initCommunAttributes((String)objSession.getValue(SigesNetSessionKeys.CD_LECTIVO), (String)objSession.getValue(SigesNetSessionKeys.DT_INICIAL));
			
			// in case we have not built the parameter in session
			ColocarParametrosEmSessao();
			
			// Runs last because it needs the institution and lective year resolved above.
			inicializarPeriodoHorario();

		} catch (Exception e) {
			e.printStackTrace();
			// The trace shows the cause's message when one exists, else the exception's own.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			objTrace.doTrace("..." + cause.getMessage(), 1);
			result = false;
		}
		return result;
	}

	public boolean run() {
		boolean result = true;
		CSHFactory CSHfact = CSHFactoryHome.getFactory();
		CSEFactory CSEFact = CSEFactoryHome.getFactory();
		HistAlunoData historico = null;

		// obtain the reference to the xml file
		Document dom = this.getContext().getXMLDocument();

		// obtain the reference to use in the aluno to return
		Element rootElement = dom.getDocumentElement();

		try {
			// need to define the curso
			ConstruirXMLCurso();

			// need to set the aluno
			ConstruirXMLAluno();
			
			// need to information about the context
			ConstruirXMLContexto();

			// Without schedules, only "N" is written as the schedule flag; the header is still
			// built.
			if(UtilizadorTemHorarios()) {
				
				// The history supplies the plan and branch used to build each cell's course page
				// link.
				historico = CSEFact.getHistAluno(this.getAnoLectivo(), Integer.valueOf(this.getCodCurso().intValue()), Long.valueOf(this.getCodAluno().longValue()));
				
				if (getMedia().equals(Short.valueOf("3"))) {
					summarizeDiasSemana();
				}

				// Falls back to the default institution when none was resolved.
				Integer codeInstituicao = this.getCodInstituicao() == null ? getDefaultCodInsituicao() : this.getCodInstituicao();
				// Structures come from the cache, keyed by institution, lective year, overlap flag
				// and institution list.
				EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(codeInstituicao, this.getAnoLectivo(),
						"S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N"),
						this.instituicoes);
				
				// create the instance that will allow the building of the timetable
				CSHTimeTableConfig timeTableConfig = new CSHTimeTableConfig(
						estruturaHorarioInstituicao.listConfiguracoes, estruturaHorarioInstituicao.listHorasInicio, estruturaHorarioInstituicao.listDiasSemana,
						estruturaHorarioInstituicao.listConfInstituicao);
				
				// in case it is required the information about the specific day
				if (getTipoHorario().equals("S")) {
					timeTableConfig.setDateInit(this.getDtInicial());
				}
				
				// now the various object must be build
				TimeTableBuilder<ConfiguracaoHorarioData> timeTable = new TimeTableBuilder<ConfiguracaoHorarioData>(dom, timeTableConfig, "HorarioAluno");

				AdicionarLinkPaginaDisciplina(timeTable);
				
				// obtain all aulas for the current aluno
				ArrayList<? extends AbstractDetalheAulaData> detalhesAula ;

				// in case we are showing the time table by week
				if (getTipoHorario().equals("S")) {
					
					// Week navigation links exist only in the weekly view.
					TratamentoLinksMudancaSemana(timeTable);
					
					// The weekly view queries by date range and also passes the CSH config; the
					// other view queries by schedule period.
					detalhesAula = 
						CSHfact.getAulasByAluno(
								this.getCodInstituicao(), 
								this.getAnoLectivo(), 
								this.getCodCurso(), 
								this.getCodAluno(),
								this.getDtInicial(), 
								this.getDtFinal(),
								this.ctx.getDIFRequest().getDIF2LanguageISO(),
								"S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false),
								this.instituicoes,
								this.configCSH);
				} else {
					// case we are extracting information about the ocupation
					detalhesAula = 
							CSHfact.getAulasByAluno(
									this.getCodInstituicao(), 
									this.getAnoLectivo(), 
									this.getCodCurso(), 
									this.getCodAluno(),
									this.getPeriodoHorario(), 
									this.ctx.getDIFRequest().getDIF2LanguageISO(), 
									"S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false),
									this.instituicoes);
				}
				// we need to know the cell that we already have processed
				HashMap<String, TimeTableCellInterface> listCelulas = new HashMap<String,TimeTableCellInterface>();

				for (AbstractDetalheAulaData aula : detalhesAula) {
					TimeTableCellInterface cell = HorarioCacheManager.desenhaCelula(aula, listCelulas, timeTable, getContext().getDIFRequest().getBooleanAttribute("expanded"));
					
					this.AdicionarAtribuitosPaginaDisciplina(
							cell,
							this.getCodAluno(),
							this.getCodCurso(),
							historico.getCdPlano(),
							aula.getCdDiscip(),
							historico.getCdRamo());

					// Detail keys 7 to 10 carry subject (with link), class group, room and period.
					// The room is added only when non-empty.
					cell.addNewDetail("7", aula.getDsDiscip(), LINK_DISCIPLINA);
					cell.addNewDetail("8", aula.getCdTurma());
					if (!aula.getDescSala().equals("")) cell.addNewDetail("9", aula.getDescSala());
					cell.addNewDetail("10", aula.getDescPeriodo());
					// The occupation type is shown when present; otherwise the class type fills
					// TIPO_OCU.
					if (aula.getDescTipoOcupacao() == null) {
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoAula());
					}else{
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoOcupacao());
					}

				}
				
				// Passes the number of classes loaded, with "S" as the schedule flag.
				construirXMLCommun(detalhesAula.size(), "S");
				// The grid XML is appended only after every cell is filled.
				rootElement.appendChild(timeTable.generateXML());
			} else {
				this.ConstruirXMLHorario("N");
			}
			
			buildHeaderInformation();

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public void validator() throws TaskException {
		if (getCodCurso().equals("") || getCodAluno().equals(""))  { 
			throw new InvalidSigesUserException("No foi possivel calular o cdigo do Aluno", null, this.getContext().getDIFRequest()); 
		}
	}
}
