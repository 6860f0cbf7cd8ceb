/*
 * Builds the timetable of a single class group (turma única) of a course as XML in the response.
 * init resolves the class group, course, timetable type and period from request attributes,
 * falling back to session values, and stores them back in the session. run then reads that state:
 * it loads the lessons, draws one timetable cell per lesson and appends the table to the response
 * document. With type "S" lessons are fetched by date range and may get a summary-entry link;
 * other types fetch them by period. init must run before run, since run relies on the fields init
 * fills.
 */
package tasks.cshnet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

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
import tasks.taskexceptions.cshnet.InvalidTurmaUnicaException;

import viewhelper.timetable.CSHTimeTableConfig;

public class MostrarHorarioTurma extends BaseBusinessMostrarHorario {

	/**
	 * Header shown above the timetable; filled by buildHeaderInformation and published under
	 * "InformationHeader".
	 */
	public InformationHeader informationHeader		= new InformationHeader();
	/**
	 * Text shown as the period in the header; set together with periodoHorario by
	 * inicializarPeriodoHorario.
	 */
	private String           descricaoPeriodoHorario	= null;
	/**
	 * Period id; an empty string means the class group has no periods, which suppresses the header
	 * details.
	 */
	private String           periodoHorario			= null;

	public MostrarHorarioTurma() {
		super();
	}

	@Override
	@SuppressWarnings( { "deprecation" })
	public ArrayList<AnoLectivoData> AnosLectivos() {
		CSEFactory fact = CSEFactoryHome.getFactory();
		ArrayList<AnoLectivoData> result = null;
		try {
			if (getCodCursoturmaUnica() != null && getTurmaUnica() != null)
				result = fact.getByInstituicaoTurmaUnica(getCodInstituicao(), Integer.valueOf(getCodCursoturmaUnica()), getTurmaUnica(), getTipoHorario());
		}
		catch (Exception e) {
		}
		return result;
	}

	public void ColocarParametrosEmSessao() {

		DIFSession objSession = getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, this.getCodInstituicao());
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_TURMA, this.getAnoLectivo());
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO_TURMA, this.getTipoHorario());
		objSession.putValue(SigesNetSessionKeys.DT_INICIAL_TURMA, this.getDtInicial());
	}
	
	/**
	 * Stores the four common values first, then the class group and course, so a later request
	 * without attributes can recover them from the session.
	 */
	public void ColocarParametrosEmSessao(DIFSession objSession) {
		this.ColocarParametrosEmSessao();
		objSession.putValue(SigesNetSessionKeys.CD_TURMA_UNICA, this.getTurmaUnica());
		objSession.putValue(SigesNetSessionKeys.CD_CURSO_TURMA, this.getCodCursoturmaUnica());
	}

	public void ConstruirXMLTurmaUnica() {
		getContext().putResponse("turmaUnica", getTurmaUnica());
		getContext().putResponse("codCursoTurmaUnica", getCodCursoturmaUnica());
	}

	@Override
	public ArrayList<InstituicaoData> Instituicoes(boolean predefinido) {
		ArrayList<InstituicaoData> result = null;
		SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
		try {
			if (getCodCursoturmaUnica() != null && getTurmaUnica() != null)
				result = sigesFact.getAllInstituicaoByHorarioTurmaUnica(Integer.valueOf(getCodCursoturmaUnica()), getTurmaUnica(), getTipoHorario());
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		catch (ConfigurationException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public ArrayList<PeriodoHorarioData> PeriodosHorario() {
		// Returns null because the period is resolved in inicializarPeriodoHorario instead.
		return null;
	}

	public void buildHeaderInformation() {

		// Year, class group and period are added only when a period id exists, so a class group
		// with no periods gets an empty header.
		if (getPeriodoHorario() != null && !"".equals(getPeriodoHorario())) {
			if (anoLectivoObj != null)
				getInformationHeader().addInformation("ANO_LECTIVO", anoLectivoObj.getCdLectivoForm());
			if (getTurmaUnica() != null)
				getInformationHeader().addInformation("TURMA_UNICA", getTurmaUnica());
			// Type "S" selects lessons by date rather than by period, so the period line is left
			// out.
			if (!getTipoHorario().equals("S"))
				informationHeader.addInformation("PERIODO_LECTIVO", getDescricaoPeriodoHorario());
		}
		getContext().putResponse("InformationHeader", getInformationHeader());
		// "expanded" is always published: "false" when the request lacks it, otherwise the boolean
		// attribute as text, e.g. "true".
		if (getContext().getDIFRequest().getAttribute("expanded") == null)
			getContext().putResponse("expanded", "false");
		else
			getContext().putResponse("expanded", getContext().getDIFRequest().getBooleanAttribute("expanded").toString());
	}

	public String getDescricaoPeriodoHorario() {
		return descricaoPeriodoHorario;
	}

	public void setDescricaoPeriodoHorario(String descricaoPeriodoHorario) {
		this.descricaoPeriodoHorario = descricaoPeriodoHorario;
	}

	public InformationHeader getInformationHeader() {
		return informationHeader;
	}

	public void setInformationHeader(InformationHeader informationHeader) {
		this.informationHeader = informationHeader;
	}

	@Override
	public String getPeriodoHorario() {
		return periodoHorario;
	}

	@Override
	public void setPeriodoHorario(String periodoHorario) {
		this.periodoHorario = periodoHorario;
	}

	/**
	 * Request attribute wins over the session value; if neither holds one, the course code keeps
	 * its current value.
	 */
	public void inicializarCursoTurma() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		if (request.getAttribute("cdCursoTurma") != null)
			setCodCursoturmaUnica(request.getAttribute("cdCursoTurma").toString());
		else if (objSession.getValue(SigesNetSessionKeys.CD_CURSO_TURMA) != null)
			setCodCursoturmaUnica(((String) objSession.getValue(SigesNetSessionKeys.CD_CURSO_TURMA)).toString());
	}

	/**
	 * The period is the request's, else the session's; only when neither holds one is it looked up: first
	 * the period that matches the current date, then the first of all periods of the class. With
	 * no periods, both fields become "" so buildHeaderInformation skips the header details.
	 */
	private void inicializarPeriodoHorario() {
		DIFSession objSession = getContext().getDIFSession();
		PeriodoHorarioData periodoObj;
		ArrayList<PeriodoHorarioData> periodos;

		// A period already set, or taken from the session here, skips the lookups and only reloads
		// its description.
		if (getPeriodoHorario() == null)
		setPeriodoHorario((String) objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
		if (getCodInstituicao() != null && getAnoLectivo() != null) {
			try {
				if (getPeriodoHorario() == null) {
					// First choice is the period that matches the current date; the flag passed is
					// true only when configCSH exists and its VldSobHorInst is "S".
					PeriodoHorarioData periodo = CSHFactoryHome.getFactory().getAllByInstituicaoAnoTurmaDate(getCodInstituicao(), getAnoLectivo(), getCodCursoturmaUnica(),
							getTurmaUnica(), "S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N"), instituicoes);
					if (periodo == null) {
						periodos = CSHFactoryHome.getFactory().getAllByInstituicaoAnoTurma(getCodInstituicao(), getAnoLectivo(), getCodCursoturmaUnica(), getTurmaUnica(),
								"S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N"), instituicoes);
						if (periodos.size() != 0) {
							setPeriodoHorario(periodos.get(0).getIdPeriodo());
							// Description format is "description - start | end"; the date-matched
							// period at the next branch gets the bare description only.
							setDescricaoPeriodoHorario(periodos.get(0).getDescricao() + " - " + periodos.get(0).getDtInicio() + " | " + periodos.get(0).getDtFim());
						}
						else {
							setPeriodoHorario("");
							setDescricaoPeriodoHorario("");
						}
					}
					else {
						setPeriodoHorario(periodo.getIdPeriodo());
						setDescricaoPeriodoHorario(periodo.getDescricao());
					}
				}
				else {
					// Rebuilds the description of a known period; if it is not found the
					// description is left unchanged.
					periodoObj = CSHFactoryHome.getFactory().getPeriodo(getCodInstituicao(), getAnoLectivo(), getPeriodoHorario());
					if (periodoObj != null)
						setDescricaoPeriodoHorario(periodoObj.getDescricao() + " - " + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void inicializarTipoHorario() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		this.setTipoHorario((String) request.getAttribute("tipoHorario"));
		if (this.getTipoHorario() == null) {
			if (objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO_TURMA) != null)
				this.setTipoHorario((String) objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO_TURMA));
			else
				setTipoHorario(getDefaultTipoHorario());
		}
	}

	public void inicializarTurmaUnica() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		// A missing request attribute becomes "", which then triggers the session fallback; with
		// neither, the class group stays "".
		this.setTurmaUnica(request.getStringAttribute("turmaUnica", ""));
		if (this.getTurmaUnica().equals(""))
			if (objSession.getValue(SigesNetSessionKeys.CD_TURMA_UNICA) != null)
				this.setTurmaUnica(((String) objSession.getValue(SigesNetSessionKeys.CD_TURMA_UNICA)).toString());
	}

	/**
	 * Returns false when any step throws; the cause's message, or the exception's own when there
	 * is no cause, is traced at level 1.
	 */
	public boolean init() {
		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();
		boolean result = true;
		// Clears state left from earlier runs, keyed by the simple class name.
		this.reset(this.getClass().getSimpleName());
		try {
			inicializarTurmaUnica();
			inicializarCursoTurma();
			inicializarTipoHorario();
			// Year and start date come from the session, so a value stored by an earlier request
			// carries over.
			super.initCommunAttributes((String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO_TURMA), (String) objSession.getValue(SigesNetSessionKeys.DT_INICIAL_TURMA));
			// Runs after initCommunAttributes so the session receives the resolved year and start
			// date, and before the period lookup, which needs the year.
			ColocarParametrosEmSessao(objSession);
			inicializarPeriodoHorario();
		}
		catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 1);
			result = false;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public boolean run() {
		boolean result = true;
		CSHFactory CSHfact = CSHFactoryHome.getFactory();
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.getDocumentElement();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {

			ConstruirXMLTurmaUnica();
			// Without timetables only the common XML with "N" is produced; the header is still
			// built in both branches.
			if (UtilizadorTemHorarios()) {
				
				// A null institution falls back to the default institution only for the cached
				// structure lookup.
				Integer codeInstituicao = this.getCodInstituicao() == null ? getDefaultCodInsituicao() : this.getCodInstituicao();
				
				EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(codeInstituicao, getAnoLectivo(), 
						"S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N"), instituicoes);
				
				CSHTimeTableConfig timeTableConfig = new CSHTimeTableConfig(estruturaHorarioInstituicao.listConfiguracoes,
						estruturaHorarioInstituicao.listHorasInicio, estruturaHorarioInstituicao.listDiasSemana,
						estruturaHorarioInstituicao.listConfInstituicao);
				if(this.getTipoHorario().equals("S")){
					timeTableConfig.setDateInit(getDtInicial());
				}

				// Elements of the table go into the response document under the name
				// "HorarioTurmaUnica".
				TimeTableBuilder<ConfiguracaoHorarioData> timeTable = new TimeTableBuilder<ConfiguracaoHorarioData>(dom, timeTableConfig, "HorarioTurmaUnica");

				ArrayList<DetalheAulaData> aulasTurmaUnicaComSumarios = new ArrayList<DetalheAulaData>();
				ArrayList<? extends AbstractDetalheAulaData> detalhesAula;
				if (getTipoHorario().equals("S")) {
					timeTableConfig.setDateInit(getDtInicial());
					TratamentoLinksMudancaSemana(timeTable);
					// The ${...} placeholders are filled per cell from the attributes added below;
					// the target page depends on the summaries legacy mode setting.
					timeTable.addLink("lancSum", (!CSHSumariosConfiguration.getInstance().getLegacyMode() ? "page?stage=ListarAulas" : "DIFTasks?_AP_=5&_MD_=1&_SR_=140&_ST_=4")
							+ "&dtOcupacao=${dtOcupacao}&campoReferencia=${campoReferencia}&nrDetalhe=${nrDetalhe}&nrOcupacao=${nrOcupacao}&cdDiscip=${cdDiscip}&cdTurma=${cdTurma}&anoLectivo=${anoLectivo}");
					// With Boolean false and no staff code this returns all lessons in the date
					// range; the institution is passed as null when unset.
					detalhesAula = CSHfact.getAulasByTurmaUnica(getCodInstituicao() != null ? Integer.valueOf(getCodInstituicao()) : null, this.getAnoLectivo(), Integer
							.valueOf(this.getCodCursoturmaUnica()), this.getTurmaUnica(), this.getDtInicial(), this.getDtFinal(), new Boolean(false), null, ctx.getDIFRequest().getDIF2LanguageISO()
							.toUpperCase(), Boolean.valueOf("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N")), instituicoes, configCSH);
					// Second query with Boolean true and the current user's "cd_funcionario";
					// membership in this list decides below whether a cell gets the summary link.
					aulasTurmaUnicaComSumarios = CSHfact.getAulasByTurmaUnica(getCodInstituicao() != null ? Integer.valueOf(getCodInstituicao()) : null, this.getAnoLectivo(),
							Integer.valueOf(this.getCodCursoturmaUnica()), this.getTurmaUnica(), this.getDtInicial(), this.getDtFinal(), new Boolean(true), new Long(getContext()
									.getDIFUser().getUserDetail("cd_funcionario")), ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(), Boolean.valueOf("S".equals(configCSH != null ? configCSH
									.getId().getVldSobHorInst() : "N")), instituicoes, configCSH);
				}
				else {
					// Period-based query for all types other than "S"; here the institution code
					// goes through Integer.valueOf with no null check.
					detalhesAula = CSHfact.getAulasByTurmaUnica(Integer.valueOf(this.getCodInstituicao()), this.getAnoLectivo(), Integer.valueOf(this.getCodCursoturmaUnica()), this
							.getTurmaUnica(), this.getPeriodoHorario(), ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(), Boolean.valueOf("S".equals(configCSH != null ? configCSH
							.getId().getVldSobHorInst() : "N")), instituicoes);
				}

				TimeTableCellInterface cell;
				// The same map is passed to desenhaCelula for every lesson of the loop.
				HashMap<String, TimeTableCellInterface> listCelulas = new HashMap<String, TimeTableCellInterface>();
				for (AbstractDetalheAulaData aula : detalhesAula) {

					cell = HorarioCacheManager.desenhaCelula(aula, listCelulas, timeTable, (getContext().getDIFRequest()).getBooleanAttribute("expanded"));

					cell.addNewDetail("8", aula.getNmDocente());
					cell.addNewDetail("9", aula.getDsDiscip());
					cell.addNewDetail("10", aula.getCdTurma());
					// Room detail is added only when the description is non-empty.
					if (!aula.getDescSala().equals(""))
						cell.addNewDetail("11", aula.getDescSala());
					cell.addNewDetail("12", aula.getDescPeriodo());
					// Falls back to the lesson type when no occupation type is set.
					if (aula.getDescTipoOcupacao() == null) {
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoAula());
					}
					else {
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoOcupacao());
					}
					if (this.getTipoHorario().equals("S")) {
						// The cast relies on type "S" having loaded detalhesAula through the
						// date-based query, which yields DetalheAulaData.
						DetalheAulaData detAula = (DetalheAulaData) aula;
						// Only lessons with no summary code get the link attributes, since those
						// fill the lancSum placeholders.
						if (detAula.getCdSumario().equals("")) {
							cell.addAttribute("dtOcupacao", detAula.getDtOcupacao());
							cell.addAttribute("campoReferencia", detAula.getCampoReferencia());
							cell.addAttribute("nrDetalhe", detAula.getNrDetalhe());
							cell.addAttribute("nrOcupacao", detAula.getNrOcupacao());
							cell.addAttribute("cdDiscip", detAula.getCdDiscip());
							cell.addAttribute("cdTurma", detAula.getCdTurma());
							cell.addAttribute("anoLectivo", detAula.getCdLectivo());
							// Link "13" is added only when the lesson is also in the user's list
							// and its PodeGerarSumarios is "S".
							if (aulasTurmaUnicaComSumarios.contains(aula) && detAula.getPodeGerarSumarios().equals("S"))
								cell.addNewDetailLink("13", "lancSum");
						}
					}
				}
				// Common XML always gets the lesson count; the table itself is appended only when
				// at least one lesson exists.
				construirXMLCommun(detalhesAula.size(), "S");
				if (detalhesAula.size() > 0)
					rootElement.appendChild(timeTable.generateXML());
			}
			else {
				this.ConstruirXMLHorario("N");
			}
			buildHeaderInformation();
		}
		catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 1);
			result = false;
		}
		return result;
	}

	@Override
	public void validator() {
		// Course code is the required input; null or empty aborts with InvalidTurmaUnicaException.
		if (getCodCursoturmaUnica() == null || getCodCursoturmaUnica().equals(""))
			throw new InvalidTurmaUnicaException("Tem de indicar a turma ï¿½nica.", null, getContext().getDIFRequest());
	}

}
