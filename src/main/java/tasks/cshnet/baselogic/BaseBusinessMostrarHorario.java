/*
 * Builds the shared request state and response values for timetable pages. It chooses the school
 * year, institution, week dates and schedule period from the request, the session or computed
 * defaults, then writes them and the option lists to the response context and the XML document.
 * Subclasses supply the year, institution and period lists and the schedule type.
 * initCommunAttributes fixes the call order: configCSH loads first because institution handling
 * reads it, and the year is set before institution and dates because the cached schedule structure
 * is looked up by both. Session keys carry choices between requests, and reset clears them when
 * the page stage changes.
 */
package tasks.cshnet.baselogic;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;

import util.dateutils.DateConverter;

/**
 * Classe Abstracta que implementa as classes comuns aos diferentes portais do
 * CSH.NET.
 */
public abstract class BaseBusinessMostrarHorario extends BaseInformacoesLogic {
	/**
	 * Compared against DOCENTE ("D") and ALUNO ("A"); those two values decide whether session
	 * defaults are read, whether a year change resets the institution, and whether the option
	 * lists are loaded and written.
	 */
	private String horario = null;

	private String anoLectivo; // Código que identifica o ano lectivo
	
	/**
	 * Set to true by inicializarAnoLectivo when a D or A page receives a year different from the
	 * one in session; inicializarInstituicao then ignores the request and session institution
	 * values.
	 */
	private Boolean anoLectivoChanged = false;
	
	private Long codAluno; // Código do aluno
	private Integer codCurso; // Código do curso
	private String codCursoturmaUnica; // Código do curso da turma única
	private Long codDiscip;
	private String codDocente; // Código do docente
	private Integer codInstituicao; // Código da instituição de ensino
	/**
	 * Week bounds as dd-MM-yyyy strings; only filled for the weekly ("S") schedule type, with
	 * dtFinal always six days after dtInicial.
	 */
	private String dtFinal;
	private String dtInicial;
	/**
	 * Occupation date bounds as dd-MM-yyyy strings read from the cached schedule structure, or
	 * empty strings when no institution or year is known.
	 */
	private String maiorDataOcupacao;
	private String menorDataOcupacao;
	/**
	 * Selected period id; when it does not match any listed period, construirPeriodosHorario
	 * replaces it with the first listed one.
	 */
	private String periodoHorario;
	/**
	 * Only ever holds "R", "S" or null, because setTipoHorario ignores any other value.
	 */
	private String tipoHorario;
	private String turmaUnica; // Código da turma única
	
	public static final String OBSERVACOES = "OBSERVACOES";

	/**
	 * Reference and weekly schedule codes accepted by setTipoHorario and checked by
	 * UtilizadorTemHorarios.
	 */
	public static final String TIPO_HORARIO_REFERENCIA = "R";
	public static final String TIPO_HORARIO_SEMANAL = "S";
	protected static final String ALUNO = "A";
	protected static final String DOCENTE = "D";
	
	public static String LINK_DISCIPLINA = "paginaDiscip";
	
    /**
     * Filled by ConstruirXMLDescAnoLectivo; it keeps its previous value when the current year is
     * null.
     */
    public AnoLectivoData anoLectivoObj = null; 
	
    /**
     * Loaded once per session by initConfigCSH; its VldSobHorInst flag equal to "S" enables the
     * "all institutions" choice and the shared-configuration institution list.
     */
    protected ConfigCsh configCSH = null;
    
    /**
     * Comma-separated codes of institutions sharing a base configuration, set only in "S" mode and
     * passed on to HorarioCacheManager.
     */
    protected String instituicoes = null;
    
    /**
     * Option lists filled by loadInstituicoesAnosLectivos; instituicoesCombo is also filled by
     * inicializarInstituicao on D and A pages.
     */
    ArrayList<AnoLectivoData> anosLectivosCombo = new ArrayList<AnoLectivoData>();
	ArrayList<InstituicaoData> instituicoesCombo = new ArrayList<InstituicaoData>();
	ArrayList<PeriodoHorarioData> periodosHorarioCombo = new ArrayList<PeriodoHorarioData>();

	/**
	 * Adiciona atributos ao TimeTableCellInterface
	 * 
	 * @param cell
	 *            TimeTableCellInterface
	 * @param cdAluno
	 *            cdAluno
	 * @param cdCurso
	 *            cdCurso
	 * @param cdPlano
	 *            cdPlano
	 * @param cdDiscip
	 *            cdDiscip
	 * @param cdRamo
	 *            cdRamo
	 */
	public static void AdicionarAtribuitosPaginaDisciplina(
			TimeTableCellInterface cell, Long cdAluno, Integer cdCurso,
			String cdPlano, String cdDiscip, String cdRamo) {

		// cdAluno and cdCurso must not be null because toString is called on them; the other
		// values are stored as given.
		cell.addAttribute("cdAluno", cdAluno.toString());
		cell.addAttribute("cdCurso", cdCurso.toString());
		cell.addAttribute("cdPlano", cdPlano);
		cell.addAttribute("cdDiscip", cdDiscip);
		cell.addAttribute("cdRamo", cdRamo);
	}

	/**
	 * 
	 * @param cell
	 * @param cdAluno
	 * @param cdCurso
	 * @param cdPlano
	 * @param cdDiscip
	 * @param cdRamo
	 * @param cdTurma
	 * @param cdSala
	 * @param cdDocente
	 */
	public static void AdicionarAtribuitosPaginaDisciplina(
			TimeTableCellInterface cell, Long cdAluno, Integer cdCurso,
			String cdPlano, String cdDiscip, String cdRamo, String cdTurma,
			String cdSala, String cdDocente) {

		// Writes the five common attributes first, then the class, room and teacher attributes on
		// the same cell.
		AdicionarAtribuitosPaginaDisciplina(cell, cdAluno, cdCurso, cdPlano,
				cdDiscip, cdRamo);

		cell.addAttribute("cdTurma", cdTurma);
		cell.addAttribute("cdSala", cdSala);
		cell.addAttribute("cdDocente", cdDocente);

	}
	
	/**
	 * Construir Link para a página da disciplina
	 * @param timeTable
	 */
	public void AdicionarLinkPaginaDisciplina( TimeTableBuilder <ConfiguracaoHorarioData> timeTable) {
		// The ${...} placeholder names match the attribute names written by
		// AdicionarAtribuitosPaginaDisciplina, so each cell carrying them can supply its own
		// values to this link.
		timeTable
		.addLink(LINK_DISCIPLINA,
				"DIFTasks?_AP_=3&_MD_=1&_SR_=117&_ST_=1&cd_aluno=${cdAluno}&cod_curso=${cdCurso}&cd_plano=${cdPlano}&cd_discip=${cdDiscip}&cd_ramo=${cdRamo}");
	}

	/**
	 * Supplies the school years offered; used both for the year list and by getDefaultAnoLectivo,
	 * which treats a null or empty result as no default.
	 */
	public abstract ArrayList<AnoLectivoData> AnosLectivos();

	/**
	 * Construir XML para o Ano Lectivo
	 */
	public void ConstruirXMLAnoLectivo() {

		getContext().putResponse("anoLectivo", getAnoLectivo());
	}

	/**
	 * Construir XML para os anos lectivos
	 */
	private void ConstruirXMLAnosLectivos() {
		// Adds an AnosLectivos element with one A child per year, carrying its code and formatted
		// description, and puts the selected year in attribute V.
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.getDocumentElement();
		Element elements = null;
		Element element = null;
		AnoLectivoData anoLectivo = null;
		boolean anoLectivoValido = false;

		elements = dom.createElement("AnosLectivos");
		for (int i = 0; i < this.anosLectivosCombo.size(); i++) {
			anoLectivo = this.anosLectivosCombo.get(i);
			element = dom.createElement("A");
			element.setAttribute("CodLectivo", anoLectivo.getCdLectivo()
					.toString());
			element.setAttribute("DescLectivo", anoLectivo.getCdLectivoForm()
					.toString());
			elements.appendChild(element);

			// A year counts as selected only when the current anoLectivo is non-empty and equals
			// one of the listed codes.
			if ((anoLectivo != null)
					&& (anoLectivo.getCdLectivo().equals(this.anoLectivo))
					&& ((this.anoLectivo != null) && (!("".equals(this.anoLectivo))))) {
				anoLectivoValido = true;
			}
		}
		if (anoLectivoValido)
			elements.setAttribute("V", getAnoLectivo());
		else
			if(anosLectivosCombo.size() != 0){
			setAnoLectivo(anosLectivosCombo.get(0)
					.getCdLectivo());
			elements.setAttribute("V", getAnoLectivo());
		}
		rootElement.appendChild(elements);
	}

	/**
	 * 
	 */
	public void ConstruirXMLDescAnoLectivo() {
		// Looks up the current year in the database and writes its formatted description; with no
		// year the previous anoLectivoObj is used, or an empty string if there is none.
		CSEFactory CSEfact = CSEFactoryHome.getFactory();
		try{
			if(getAnoLectivo() != null)
				anoLectivoObj = CSEfact.getAnoLectivo(getAnoLectivo());

			getContext().putResponse(
					"descAnoLectivo",
					anoLectivoObj != null ? anoLectivoObj.getCdLectivoForm() : "");
		}
		catch(SQLException e){
			// On a database error the trace is printed and no descAnoLectivo value is written for
			// this request.
			e.printStackTrace();
		}
	}

	/**
	 * Construir XML para indicar se o Utilizador tem horario
	 * 
	 * @param temHorario temHorario
	 */
	public void ConstruirXMLHorario(String temHorario) {
		getContext().putResponse("temHorario", temHorario);
	}

	/**
	 * Construir XML para a Instituição
	 */
	public void ConstruirXMLInstituicao() {
		getContext().putResponse("instituicao", getCodInstituicao());
	}

	/**
	 * Construir XML para as instituições
	 * @throws DOMException 
	 * @throws ConfigurationException 
	 */
	private void ConstruirXMLInstituicoes() throws DOMException, ConfigurationException {
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.getDocumentElement();
		Element elements = null;
		Element element = null;
		InstituicaoData instituicao = null;

		elements = dom.createElement("Instituicoes");
		
		boolean encontrouInstituicao = false;
		
		// Com sobreposição de horários entre instituições e sem instituição configurada
		// é possível escolher todas as instituições
		if ("S".equals(this.configCSH.getId().getVldSobHorInst())
				&& !StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao())) {
			element = dom.createElement("I");
			element.setAttribute("CodInstituicao", "-1");
			element.setAttribute("DescInstituicao", "Todas");
			elements.appendChild(element);
		}
			
		for (int i = 0; i < this.instituicoesCombo.size(); i++) {
			instituicao = this.instituicoesCombo.get(i);
			element = dom.createElement("I");
			element.setAttribute("CodInstituicao", instituicao
					.getCdInstituic().toString());
			element.setAttribute("DescInstituicao", instituicao
					.getDsInstituic().toString());
			elements.appendChild(element);	
			// The listed code is a string, so it is turned into an Integer before comparing it
			// with the selected institution.
			if (new Integer(instituicao.getCdInstituic()).equals(getCodInstituicao())) {
				elements.setAttribute("V", instituicao.getCdInstituic());
				elements.setAttribute("D", instituicao.getDsInstituic());
				encontrouInstituicao = true; 
			}
			
		}
		

		
		// Three cases force the first listed institution as the selection: a selected code that is
		// not in the list, an institution fixed in configuration, or a single-entry list equal to
		// the default. For a list of 10 and 20 and a selected code 30, V becomes 10 and D its
		// description.
		if ((!encontrouInstituicao && instituicoesCombo.size() != 0 && getCodInstituicao() != null	)
				|| (StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) && instituicoesCombo.size() != 0)
				|| (instituicoesCombo.size() == 1 && getDefaultCodInsituicao()!=null && instituicoesCombo.get(0).getCdInstituic().equals(getDefaultCodInsituicao().toString()))) {
			elements.setAttribute("V", instituicoesCombo.get(0)
					.getCdInstituic());
			elements.setAttribute("D", instituicoesCombo.get(0)
					.getDsInstituic());
			
        }else if (("S".equals(this.configCSH.getId().getVldSobHorInst())
        		 && !StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao())
        		 && (this.codInstituicao == null || "-1".equals(this.codInstituicao)))) {
            elements.setAttribute("V", "");
            elements.setAttribute("D", "Todas");
        }
	
		// T counts only the real institutions, not the added "Todas" entry.
		elements.setAttribute("T", Integer.toString(this.instituicoesCombo.size()));
		rootElement.appendChild(elements);
	}

	/**
	 * Construir XML para indicar se o horário do Utilizador é Docente ou
	 * Estudante
	 */
	public void ConstruirXMLTipoHorario() {
		getContext().putResponse("tipoHorario", getTipoHorario());
	}

	/**
	 * Construir XML para indicar o total de aulas que têem de ser construídas
	 * 
	 * @param totalAulas
	 *            totalAulas
	 */
	public void ConstruirXMLTotalAulas(int totalAulas) {
		getContext().putResponse("totalAulas", String.valueOf(totalAulas));
	}

	/*** Auxiliary Functions ***/

	/**
	 * 
	 */
	private void InicializarLimitesDataOcupacao() {
		// Sets the occupation date bounds from the cached schedule structure for the institution
		// and year, using the default institution when none is chosen.
		Integer codeInstituicao;
		
		try {
			codeInstituicao = this.getCodInstituicao() == null ? getDefaultCodInsituicao() : this.getCodInstituicao();
			
			// Without an institution or a year the bounds become empty strings, which
			// getDefaultDataInicial then turns into an empty start date.
			if ((codeInstituicao == null) || (codeInstituicao.equals("")) || (getAnoLectivo() == null) || (getAnoLectivo().equals(""))) {
				setMaiorDataOcupacao("");
				setMenorDataOcupacao("");
			}else{ 
				// The structure is looked up by institution, year, overlap mode and the shared
				// institution list, so those must be initialised before this call.
				EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(
						codeInstituicao,
						this.getAnoLectivo(),
						"S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false),
						this.instituicoes);

				setMaiorDataOcupacao(estruturaHorarioInstituicao.datasOcupacao.getDtOcupacaoMax());
				setMenorDataOcupacao(estruturaHorarioInstituicao.datasOcupacao.getDtOcupacaoMin());
			}
		} catch (SQLException e) {
			// Any of these errors is only printed, leaving the bounds as they were before the
			// call.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Callers pass "N".equals(VldSobHorInst) when building the institution list, and whether
	 * horario is D or A when picking a default institution.
	 */
	public abstract ArrayList<InstituicaoData> Instituicoes(boolean showAll);

	public abstract ArrayList<PeriodoHorarioData> PeriodosHorario();

	/**
	 * Tratamento dos links do mudança de semana
	 * @param timeTable
	 */
	public void TratamentoLinksMudancaSemana(
			TimeTableBuilder <ConfiguracaoHorarioData> timeTable) {
		// Decides whether the previous-week and next-week links are shown by comparing the day
		// before the week and the day after it with the occupation bounds.
		Calendar dataInicial = Calendar.getInstance();
		Calendar dataFinal = Calendar.getInstance();
		Calendar maiorData = Calendar.getInstance();
		Calendar menorData = Calendar.getInstance();

		try {
			dataInicial.setTime(DateConverter.stringToDate(
					getDtInicial(), "dd-MM-yyyy"));
			// The start is moved back one day so that the previous link appears only when an
			// earlier day is still after the minimum. If dtInicial is one day after the minimum,
			// the moved date equals the minimum and Prev is hidden; at two days after, Prev is
			// shown.
			dataInicial.add(Calendar.DAY_OF_MONTH, -1);
			dataFinal.setTime(DateConverter.stringToDate(
					getDtFinal(), "dd-MM-yyyy"));
			dataFinal.add(Calendar.DAY_OF_MONTH, 1);

			maiorData.setTime(DateConverter.stringToDate(
					getMaiorDataOcupacao(), "dd-MM-yyyy"));
			menorData.setTime(DateConverter.stringToDate(
					getMenorDataOcupacao(), "dd-MM-yyyy"));
			
		} catch (ParseException e) {
			// If parsing fails, the calendars that were not yet set keep the current time and are
			// compared with that value.
			e.printStackTrace();
		}

		timeTable.setShowPrev(dataInicial.after(menorData));
		// Both comparisons are strict, so a week ending the day before the maximum does not show
		// Next.
		timeTable.setShowNext(dataFinal.before(maiorData));
	}

	/**
	 * Verifica se tem Horario
	 * 
	 * @return boolean
	 * @throws ConfigurationException 
	 */
	public boolean UtilizadorTemHorarios() throws NumberFormatException, ConfigurationException {

		// Checks the inputs a timetable needs, in order: institution, then year, then schedule
		// type. The first check that fails writes a trace message and returns false.
		DIFTrace trace = getContext().getDIFTrace();
		Integer codeInstituicao = this.getCodInstituicao() == null ? getDefaultCodInsituicao(): this.getCodInstituicao();
		
		if (codeInstituicao == null) {
			trace.doTrace("Tem de indicar o codigo da instituio.",
					0);
			return false;
		} else if ((getAnoLectivo() == null) || getAnoLectivo().equals("")) {
			trace.doTrace("Tem de indicar o ano lectivo.", 0);
			return false;
		} else if ((getTipoHorario() == null)
				|| (getTipoHorario().equals("R") == false
						&& getTipoHorario().equals("S") == false)
				|| (getTipoHorario().equals("S")
						&& (getDtInicial() == null 
								|| getDtFinal() == null))) {
			trace.doTrace("Tipo de horario invlido.", 0);
			return false;
		} else
			return true;
	}

	/**
	 * verifica a Data Parametro
	 * 
	 * @param data data
	 * 
	 * @return String
	 */
	private String VerificacaoDataParametro(String data) {
		// Returns the given date unchanged only when it lies from the minimum occupation date
		// (included) up to the maximum (excluded); otherwise it returns null.
		String result = null;
		Calendar dataParametro = Calendar.getInstance();
		Calendar dataMaior = Calendar.getInstance();
		Calendar dataMenor = Calendar.getInstance();

		// Null, empty or unparsable input also gives null, so callers can fall back to another
		// source.
		if ((data != null) && (data.equals("") == false)) {
			try {
				dataParametro.setTime(DateConverter.stringToDate(
								data, "dd-MM-yyyy"));

				dataMaior.setTime(DateConverter
						.stringToDate(getMaiorDataOcupacao(), "dd-MM-yyyy"));
				dataMenor.setTime(DateConverter
						.stringToDate(getMenorDataOcupacao(), "dd-MM-yyyy"));

				// A date equal to the minimum is accepted, but a date equal to the maximum is
				// rejected because before is strict.
				if (((dataParametro.after(dataMenor)) || (dataParametro
						.equals(dataMenor)))
						&& (dataParametro.before(dataMaior))) {
					result = data;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Construir a lista dos períodos de horário
	 */
	private void construirPeriodosHorario() {
		// Builds the period select list and makes sure periodoHorario refers to a listed period.
		PeriodoHorarioData periodoObj;
		boolean periodoValido = false;
		
		SelectInputValues lista = new SelectInputValues();
		
		List<String> periodosAdiocionados = new ArrayList<String>();

		for (Iterator<PeriodoHorarioData> i = this.periodosHorarioCombo.iterator(); i.hasNext();){
			periodoObj = i.next();
			
			// Periods with an id already added are skipped, so each id appears once, labelled as
			// "description - start | end".
			if (!periodosAdiocionados.contains(periodoObj.getIdPeriodo())) {
				
				lista.add(periodoObj.getIdPeriodo(),
						periodoObj.getDescricao() + " - " + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
				
				periodosAdiocionados.add(periodoObj.getIdPeriodo());
				
				// The current selection is kept only if it matches the id of one of the added
				// periods.
				if ( (this.periodoHorario != null) && (!"".equals(this.periodoHorario)) && getPeriodoHorario().equals(periodoObj.getIdPeriodo())){
					periodoValido = true;
				}
			}
		}
		
		// Otherwise the first period in the list becomes the selection; with an empty list the
		// selection stays as it was.
		if (!periodoValido && this.periodosHorarioCombo.size() != 0){
			setPeriodoHorario(this.periodosHorarioCombo.get(0).getIdPeriodo());
		}
			
		getContext().putResponse("PeriodoHorario", lista);
	}
	
	/**
	 * Construir XML comum aos diferentes portais
	 * @param totalAulas
	 * @param temHorario
	 */
	public void construirXMLCommun(int totalAulas, String temHorario) {
		// Writes the common single values; ConstruirXMLDescAnoLectivo in this sequence also
		// queries the database.
		this.ConstruirXMLInstituicao();
		this.ConstruirXMLAnoLectivo();
		this.ConstruirXMLDescAnoLectivo();
		this.ConstruirXMLTipoHorario();
		this.ConstruirXMLTotalAulas(totalAulas);
		this.ConstruirXMLHorario(temHorario);
	}

	/*** GETS and SETS ***/

	/**
	 * 
	 * @return String
	 */
	public String getAnoLectivo() {
		return anoLectivo;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setAnoLectivo(String value) {
		// Null becomes an empty string, which is why the year checks elsewhere test for both null
		// and "".
		if (value == null)
			anoLectivo = "";
		else
			anoLectivo = value;
	}

	/**
	 * 
	 * @return Boolean
	 */	
	public Boolean getAnoLectivoChanged() {
		return anoLectivoChanged;
	}

	/**
	 * 
	 * @param anoLectivoChanged anoLectivoChanged
	 */	
	public void setAnoLectivoChanged(Boolean anoLectivoChanged) {
		this.anoLectivoChanged = anoLectivoChanged;
	}
	/**
	 * 
	 * @return Long
	 */
	public Long getCodAluno() {
		return codAluno;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodAluno(Long value) {
		codAluno = value;
	}

	/**
	 * 
	 * @return Integer
	 */
	public Integer getCodCurso() {
		return codCurso;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodCurso(Integer value) {
		codCurso = value;
	}

	/**
	 * 
	 * @return String
	 */
	public String getCodCursoturmaUnica() {
		return codCursoturmaUnica;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodCursoturmaUnica(String value) {
		codCursoturmaUnica = value;
	}

	/**
	 * 
	 * @return Long
	 */
	public Long getCodDiscip() {
		return codDiscip;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodDiscip(Long value) {
		codDiscip = value;
	}

	/**
	 * 
	 * @return String
	 */
	public String getCodDocente() {
		return codDocente;
	}

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodDocente(String value) {
		codDocente = value;
	}

	/**
	 * 
	 * @return Integer
	 */
	public Integer getCodInstituicao() {
   		return codInstituicao;
    }

	/**
	 * 
	 * @param value
	 *            value
	 */
	public void setCodInstituicao(Integer value) {
		if (value == null)
			codInstituicao = null;
		else
			codInstituicao = value;
	}

	/**
	 * 
	 * @return String
	 */
	private String getDefaultAnoLectivo() {
		// Returns null when there are no school years or no current period. Otherwise it returns
		// the current period's year if that year is listed, or the first listed year if it is not.
		String result = null; // Resultado a devolver no caso de não existir o
								// ano lectivo corrente

		try {
			ArrayList<AnoLectivoData> anosLectivos = this.AnosLectivos();
			String inicioAnoLectCorrente = (DateConverter.getYear(new Date()) - 1) + ""; // Ano Actual Lectivo Corrente

			if ((anosLectivos != null) && (anosLectivos.size() > 0)) {
				CSEFactory cseFactory = CSEFactoryHome.getFactory();
				ArrayList<PeriodoData> periodosLectivos = cseFactory.findCurrentPeriodoLectivo();

				// Only the first current period is used to find the current year.
				if (periodosLectivos.size() > 0) {
					// Se existir pelo menos um período lectivo então há um ano
					// lectivo corrente,
					// por este motivo significa que devemos escolher
					// sempre o ano lectivo corrente

					inicioAnoLectCorrente = periodosLectivos.get(0)
							.getCdLectivo();

					// Verificar se existe o ano lectivo corrente nos anos
					// lectivos possiveis
					for (int i = 0; i < anosLectivos.size(); i++)
						if (inicioAnoLectCorrente.equals(
								anosLectivos.get(i)
										.getCdLectivo()) == true) {

							result = inicioAnoLectCorrente;
							break;
						}

					if (result == null)
						result = anosLectivos.get(0)
								.getCdLectivo();
				}
			}
		} catch (Exception e) {
			// Any failure, including a null list from the factory, gives null so the caller can
			// leave the year empty.
			e.printStackTrace();
			result = null;
		}

		return result;
	}
	
	/**
	 * 
	 * @return Integer
	 * @throws ConfigurationException 
	 * @throws NumberFormatException 
	 */
	protected Integer getDefaultCodInsituicao() throws NumberFormatException, ConfigurationException {
		
		// Resolves the institution in this order: the institution fixed in configuration, then
		// (except on D and A pages) the default stored in session, then the first entry returned
		// by Instituicoes.
		Integer codeInstituicao = null;
		
		if (StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao())) {
			// The configured value must be numeric; otherwise the NumberFormatException reaches
			// the caller.
			codeInstituicao = new Integer(CSHHorariosConfiguration.getInstance().getInstituicao());
		}
		
		if (codeInstituicao != null) {
			return codeInstituicao;
		}

		DIFSession objSession = getContext().getDIFSession();
		// D and A pages skip the stored session default, so they recompute it from the list each
		// time.
		if (this.getHorario() == null || (!this.getHorario().equals(DOCENTE) && !this.getHorario().equals(ALUNO))) {
			
			//If the user in on the docente page his shall not enter here because
			//the user shall choose between institutions every time,
			// the code bellow are for retrieving data from session when the code
			//of the institution is not choosen previously.

			codeInstituicao = (Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT);
			
			
			if (codeInstituicao != null) {
				return codeInstituicao;
			}
		}
		Integer result = null; // Resultado a devolver no caso de não existir a
								// instituição Corrente
		try {
			// The first listed institution is also stored in session as the default, so later
			// non-D/A requests reuse it without querying again.
			ArrayList<InstituicaoData> instituicoes = Instituicoes(this.getHorario() != null && (this.getHorario().equals(DOCENTE) || this.getHorario().equals(ALUNO)));
			if ((instituicoes != null) && (instituicoes.size() > 0)) {
				InstituicaoData instituicao = instituicoes.get(0);
				result = new Integer(instituicao.getCdInstituic());
				objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT, result);
			}
		} catch (Exception e) {
			// A failure while listing leaves the result null, meaning no default institution.
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * 
	 * @param dataInicial
	 * @return String
	 */
	protected String getDefaultDataFinal(String dataInicial) {
		// Returns the week end six days after the start, in the same dd-MM-yyyy form; a Monday
		// start gives the following Sunday. An empty start gives an empty end, and dataInicial
		// must not be null.
		String result = null;
		Calendar dateActual = Calendar.getInstance();

		if (dataInicial.equals("") == false) {
			try {
				dateActual.setTime(DateConverter.stringToDate(
						dataInicial, "dd-MM-yyyy"));
				dateActual.add(Calendar.DAY_OF_MONTH, 6);
				result = DateConverter.dateToString(dateActual.getTime(), "dd-MM-yyyy");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else
			result = "";

		return result;
	}

	/**
	 * 
	 * @return String
	 */
	public String getDefaultDataInicial() {
		// Clamps today's date into the occupation bounds and returns the Monday of that week. If
		// today is after the maximum, the Monday of the maximum's week is used. Both bounds must
		// be non-null, and if either is empty the result is an empty string.
		String result = null;
		Calendar dataActual = Calendar.getInstance();
		Calendar maiorData = Calendar.getInstance();
		Calendar menorData = Calendar.getInstance();

		if ((getMaiorDataOcupacao().equals("") == false)
				&& (getMenorDataOcupacao().equals("") == false)) {
			try {
				dataActual.setTime(dataActual.getTime());

				maiorData.setTime(DateConverter.stringToDate(
						getMaiorDataOcupacao(), "dd-MM-yyyy"));
				menorData.setTime(DateConverter.stringToDate(
						getMenorDataOcupacao(), "dd-MM-yyyy"));

				if (dataActual.before(menorData)) {
					dataActual.setTime(menorData.getTime());
				} else if (dataActual.after(maiorData)) {
					dataActual.setTime(maiorData.getTime());
				}

				result = DateConverter.dateToString(
						DateConverter.getMonday(dataActual.getTime()), "dd-MM-yyyy");
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			result = "";
		}

		return result;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getDefaultTipoHorario() {
		// The weekly type is the default.
		return "S";
	}

	/**
	 * 
	 * @return String
	 */
	public String getDtFinal() {
		return dtFinal;
	}

	/**
	 * 
	 * @param value value
	 */
	public void setDtFinal(String value) {
		dtFinal = value;
	}

	/**
	 * 
	 * @return String
	 */
	public String getDtInicial() {
		return dtInicial;
	}

	/**
	 * 
	 * @param value value
	 */
	public void setDtInicial(String value) {
		dtInicial = value;
	}

	/**
	 * Getter for the property.
	 * 
	 * @return the horario
	 */
	public String getHorario() {
		return horario;
	}

	/**
	 * Setter for the property.
	 * 
	 * @param horario
	 *            the horario to set
	 */
	public void setHorario(String horario) {
		this.horario = horario;
	}

	/**
	 * 
	 * @return String
	 */
	public String getMaiorDataOcupacao() {
		return maiorDataOcupacao;
	}

	/**
	 * 
	 * @param value value
	 */
	public void setMaiorDataOcupacao(String value) {
		this.maiorDataOcupacao = value;
	}

	/**
	 * 
	 * @return String
	 */
	public String getMenorDataOcupacao() {
		return menorDataOcupacao;
	}

	/**
	 * 
	 * @param value value
	 */
	public void setMenorDataOcupacao(String value) {
		this.menorDataOcupacao = value;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getPeriodoHorario() {
		return periodoHorario;
	}

	/**
	 * Setter for the property.
	 * 
	 * @param periodoHorario
	 *            the periodoHorario to set
	 */
	public void setPeriodoHorario(String periodoHorario) {
		this.periodoHorario = periodoHorario;
	}

	/**
	 * 
	 * @return String
	 */
	public String getTipoHorario() {
		return tipoHorario;
	}

	/**
	 * 
	 * @param value value
	 */
	public void setTipoHorario(String value) {
		// Matching is case-insensitive and the value is stored in upper case, so "r" becomes "R".
		// Null or any other value is ignored and the previous type is kept.
		if ((value != null) &&
			(value.equalsIgnoreCase("R")
			 || value.equalsIgnoreCase("S"))){ 
			tipoHorario = value.toUpperCase();
		}

	}
	
	/**
	 * 
	 * @return String
	 */
	public String getTurmaUnica() {
		return turmaUnica;
	}
	
	/**
	 * 
	 * @param value
	 */
	public void setTurmaUnica(String value) {
		turmaUnica = value;
	}

	/**
	 * 
	 * @param anoLectivoFromSession
	 * 
	 */
	public void inicializarAnoLectivo(String anoLectivoFromSession){
		
		// Chooses the year in order of precedence: request attribute cdLectivo, then the value
		// passed in, then getDefaultAnoLectivo. The result is saved in session for the next
		// request.
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		String anoLectivoAnterior = (String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO);
		
		setAnoLectivo((String) request.getAttribute("cdLectivo"));
		
		// Only on D and A pages does a new non-empty year that differs from the one in session
		// mark a change and clear the institution, so it is chosen again for that year.
		if(this.anoLectivo != null && !"".equals(this.anoLectivo) && anoLectivoAnterior != null && this.anoLectivo.equals(anoLectivoAnterior) == false &&
				this.getHorario() != null && (this.getHorario().equals(DOCENTE)|| this.getHorario().equals(ALUNO))){
			anoLectivoChanged = true;
			codInstituicao = null;
		}
		
		if ((getAnoLectivo() == null) || getAnoLectivo().equals("")) {
			setAnoLectivo(anoLectivoFromSession);
			if ((getAnoLectivo() == null) || getAnoLectivo().equals(""))
				setAnoLectivo(getDefaultAnoLectivo());
		}
		// The chosen year, possibly empty, overwrites the session value.
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, this.anoLectivo);
	}
	
	/**
	 * 
	 * @param dataInicialFromSession
	 */
	public void inicializarDatasHorario(String dataInicialFromSession) {
		
		// Does nothing unless the type is weekly; tipoHorario must already be set, because equals
		// is called on it outside the try block.
		DIFRequest request = getContext().getDIFRequest();
		
		if (getTipoHorario().equals(TIPO_HORARIO_SEMANAL)) {
			try {
				// The occupation bounds are computed first because each candidate start date is
				// checked against them.
				this.InicializarLimitesDataOcupacao();
				setDtInicial((String) request.getAttribute("dtInicial"));
						
				// A request date outside the bounds is replaced by null, so the session value and
				// then the computed default are tried next.
				setDtInicial(VerificacaoDataParametro(this.getDtInicial()));

				if(getDtInicial() == null){
					if(dataInicialFromSession != null){
						this.setDtInicial(VerificacaoDataParametro(dataInicialFromSession));
					}
					if(this.getDtInicial() == null){
						this.setDtInicial(getDefaultDataInicial());
					}
				}	
				// The end date is always derived from the chosen start, never read from the
				// request.
				setDtFinal(getDefaultDataFinal(getDtInicial()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @throws NumberFormatException 
	 * @throws ConfigurationException 
	 */
	public void inicializarInstituicao() throws NumberFormatException, ConfigurationException {
		// Chooses the institution from the request, then the session, then the list or the
		// default. After a year change on D and A pages, the request and session values are
		// skipped.
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		
		if(this.anoLectivoChanged == false || (!this.getHorario().equals(DOCENTE) && !this.getHorario().equals(ALUNO))){
			setCodInstituicao(request.getIntegerAttribute("cdInstituic"));
		}
		
		// A request value of -1 (the "Todas" choice) clears the institution both here and in
		// session.
		if("-1".equals(request.getStringAttribute("cdInstituic"))){
			setCodInstituicao(null);
			objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, null);
		}
		if (getCodInstituicao() == null || getCodInstituicao().equals("")) {
			if(this.anoLectivoChanged == false || (!this.getHorario().equals(DOCENTE) && !this.getHorario().equals(ALUNO))){
				setCodInstituicao((Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
			}	
			// On D and A pages, when an institution is already known or overlap mode is not "N",
			// the institution list is loaded instead of taking the default.
			if (((getCodInstituicao() != null && !getCodInstituicao().equals(""))
					|| !"N".equals(configCSH.getId().getVldSobHorInst()))
					&& this.getHorario() != null && (this.getHorario().equals(DOCENTE) || this.getHorario().equals(ALUNO))) {
				if (this.getHorario().equals(DOCENTE) || this.getHorario().equals(ALUNO) ) {
					this.instituicoesCombo = this.Instituicoes("N"
							.equals(this.configCSH != null ? this.configCSH
									.getId().getVldSobHorInst() : "N"));
					// A single listed institution is selected automatically; with more than one
					// the choice is left empty for the user.
					if (this.instituicoesCombo.size() == 1) {
						this.codInstituicao = new Integer(
								(this.instituicoesCombo.get(0))
										.getCdInstituic());
					}
				}
			} else {
				// The default chain in getDefaultCodInsituicao is used in every other case,
				// including non-D/A pages.
				setCodInstituicao(getDefaultCodInsituicao());
			}
		}
	}
	
	
	/**
	 * inicializarTipoHorario
	 */
	public abstract void inicializarTipoHorario();

	/**
	 * 
	 * @param anoLectivoFromSession
	 * @param dataInicialFromSession
	 * @throws NumberFormatException 
	 * @throws ConfigurationException 
	 */
	public void initCommunAttributes(String anoLectivoFromSession, String dataInicialFromSession) throws NumberFormatException, ConfigurationException {
		
		// periodoHorario comes only from the request; when it is absent, the later list building
		// picks the first period.
		setPeriodoHorario(getContext().getDIFRequest().getStringAttribute("periodoHorario",null));
		initConfigCSH();
		inicializarAnoLectivo(anoLectivoFromSession);
		inicializarInstituicao();
		initInstituicoesWithSameBaseConfig();
		inicializarDatasHorario(dataInicialFromSession);
		
		if ((this.getHorario() != null)
				&& (this.getHorario().equals(DOCENTE) || this.getHorario().equals(ALUNO))) {
			// Lists and task values are written only on D and A pages, after year, institution and
			// dates are settled, so the lists can correct the year and period before
			// writeTaskValues reads them.
			loadInstituicoesAnosLectivos();
			writeTaskValues();
		}
	}

	public void initConfigCSH(){
		try{
			// The DIF session is found through the IoC registry from the HTTP session id.
			ISessionManager sessionManager = (ISessionManager)DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
			IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));
			ISIGESInstance sigesInstance = null;

			sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

			// The configuration is fetched once per session and reused from attribute
			// CSHCONFIG_SESSION after that.
			if(session.getAttribute("CSHCONFIG_SESSION") == null){
				configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
				session.addAttribute("CSHCONFIG_SESSION",configCSH);
			}else{
				configCSH = (ConfigCsh) session.getAttribute("CSHCONFIG_SESSION");
			}
		}catch(Exception e){
			// Errors are logged at info level and leave configCSH unchanged, possibly null.
			DIFLogger.getLogger().info(e);
		}
	}

	
	protected void initInstituicoesWithSameBaseConfig(){
		try{
			ISessionManager sessionManager = (ISessionManager)DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
			IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));
			ISIGESInstance sigesInstance = null;

			sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			
			// The shared-configuration institution list is built only in overlap mode ("S"), using
			// the default institution when none is chosen.
			if("S".equals(configCSH.getId().getVldSobHorInst())){
				this.instituicoes =  CSHRules.getInstance(sigesInstance).getInstituicoesConfigBaseSeparatedByComma(session, 
						this.getCodInstituicao() == null ? this.getDefaultCodInsituicao() : this.getCodInstituicao(), this.getAnoLectivo());
			}
			
		}catch(Exception e){
			DIFLogger.getLogger().info(e);
		}	
	}
	
	/**
	 * 
	 * @return result
	 */
	private boolean loadInstituicoesAnosLectivos() {
		// Loads the three lists before building the XML. ConstruirXMLAnosLectivos may replace
		// anoLectivo and construirPeriodosHorario may replace periodoHorario, so both must run
		// before writeTaskValues.
		boolean result = true;
		/* para gerar a lista dos lectivos e das instituicoes */
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			this.anosLectivosCombo = this.AnosLectivos();
			this.instituicoesCombo = Instituicoes("N".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N"));
			this.periodosHorarioCombo = PeriodosHorario();
			this.ConstruirXMLAnosLectivos();
			this.ConstruirXMLInstituicoes();
			this.construirPeriodosHorario();
		} catch (Exception e) {
			e.printStackTrace();
			// The cause's message is traced when there is one, since it usually carries the
			// underlying error text.
			Throwable causa = e.getCause() != null ? e.getCause() : e;
			objTrace.doTrace( "..." + causa.getMessage(),
					1);
			result = false;
		}
		return result;
	}

	/**
	 * Reset internal variables
	 * @param currentStage
	 */
	public void reset(String currentStage) {
		// When the stage differs from the last one recorded, the stored year, institution, period
		// and teacher values are cleared and the new stage is recorded; the same stage leaves the
		// session untouched. currentStage must not be null.
		DIFSession objSession = getContext().getDIFSession();

		String lastAcessedCSH = (String) objSession.getValue(SigesNetSessionKeys.LAST_CSH_STAGE);
	
		if(!currentStage.equals(lastAcessedCSH)){
			objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO,null);
			objSession.putValue(SigesNetSessionKeys.CD_LECTIVO,null);
			objSession.putValue(SigesNetSessionKeys.PERIODO_HORARIO,null);
			objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT,null);
			objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE,null);
			objSession.putValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE,null);
			objSession.putValue(SigesNetSessionKeys.LAST_CSH_STAGE,currentStage);
		}
	}
	
	public void resetSessionAttributes(){
	}
	
	/**
	 * 
	 * @throws NumberFormatException 
	 * @throws ConfigurationException 
	 * 
	 */
	public void summarizeDiasSemana() throws SQLException, NumberFormatException, ConfigurationException {

		// Shortens each weekday description in the returned structure to its first three
		// characters, changing those objects in place; for example "Segunda" becomes "Seg". A
		// description shorter than three characters would throw.
		Integer codeInstituicao = this.getCodInstituicao() == null ? getDefaultCodInsituicao(): this.getCodInstituicao();
		
		EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(codeInstituicao, this.getAnoLectivo(),
				"S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false), this.instituicoes);

		for (int i = 0; i < estruturaHorarioInstituicao.listDiasSemana.size(); i++) {
			ConfiguracaoHorarioData config = estruturaHorarioInstituicao.listDiasSemana.get(i);
			config.setDescDiaSemana(config.getDescDiaSemana().substring(0, 3));
		}
	}
	
	/**
	 * 
	 */
	private void writeTaskValues(){
            // Writes the final type, period and list sizes; the counts come from the lists loaded
            // by loadInstituicoesAnosLectivos.
            super.getContext().putResponse("tipoHorario", this.getTipoHorario());
            super.getContext().putResponse("periodoHorario", this.getPeriodoHorario());
            super.getContext().putResponse("totalAnosLectivos", this.anosLectivosCombo.size()+"");
            super.getContext().putResponse("totalPeriodoHorario", this.periodosHorarioCombo.size()+"");
	}
}
