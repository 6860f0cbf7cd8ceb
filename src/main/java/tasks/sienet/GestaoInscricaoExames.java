/*
 * Builds the staff page that lists students with exam registrations, filtered by academic year,
 * period, evaluation season, registration status, course, student, debt, class, discipline,
 * student-number range, institution and excluded season statuses. init copies the filters from the
 * request, falling back to values left in the session by an earlier request. validator loads the
 * academic years and picks a default year. run writes select options, XML elements and a paginated
 * student table into the response, then saves the current filters back to the session.
 * loadPeriodos rebuilds only the period list through AJAX when the year changes.
 */
package tasks.sienet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.PeriodoData;
import model.cse.dao.StatusEpocaData;
import model.sie.dao.SIEFactoryHome;
import model.sie.dao.StatusInscricaoExameData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.TableInstituic;
import pt.bratevex.siges.model.rules.SIGESRules;
import pt.bratevex.siges.model.rules.netpa.config.NetpaConfiguration;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class GestaoInscricaoExames extends DIFBusinessLogic 
{
	
	/**
	 * Response key of the student datatable, and also the prefix of the request parameter that
	 * carries its current page.
	 */
	private static final String TABLE_NAME 			= "AlunoComInscricoes";
	
	/**
	 * Academic years loaded by validator; buildAnosLectivos reads it without a null check, so run
	 * expects validator to have filled it first.
	 */
	private ArrayList<AnoLectivoData> anosLectivos 	= null;
	/**
	 * Null is read as "" by getCdDuracao, so comparisons and session writes never see null.
	 */
	private String cdDuracao 						= null;
	private String cdLectivo 						= null;
	/**
	 * Registration status filter, taken from the request or else from the session in init.
	 */
	private Integer cdStatus 						= null;
	private String codAluno 						= null;
	/**
	 * Set together with codGruAva from one encoded request value or from the session; both are
	 * either set or null.
	 */
	private Integer codAvalia 						= null;
	private String codCurso 						= null;
	/**
	 * "-1" stands for the "Todas" option and is treated like no value when the table is filtered.
	 */
	private String codeInstituicao 					= null;
	private Integer codGruAva 						= null;
	/**
	 * Upper and lower student-code bounds, passed to the query as given.
	 */
	private Long codigoAlunoA 						= null;
	private Long codigoAlunoDe 						= null;
	private Long codigoDisciplina					= null;
	/**
	 * "S", "N" or null when the request has no value; it goes to both queries unchanged.
	 */
	private String divida 							= null;
	private String dsDuracao 						= null;
	private String dsLectivo 						= null;
	private String nmAluno 							= null;
	/**
	 * Rows per page and page number, kept as request strings and handed to the OrderByClause.
	 */
	private String numRowsPages 					= null;
	private String pageCounter 						= null;
	private String turma							= null;
	private String turmaUnica						= null;
	
	/**
	 * All values of the repeated "statusEpoca" parameter; used both to build the exclusion list
	 * for the queries and to mark the matching checkboxes.
	 */
	List<String> epocasExclusaoExcludedSelected = new ArrayList<String>();
	/**
	 * Localized labels from the context; set in init and used for the Yes/No debt options.
	 */
	CaseInsensitiveHashMap<String> stageMessages	= null;


	/**
	 * Echoes the selected student back; codCurso and codAluno are never null because init defaults
	 * them to "", so the concatenation yields "" rather than "null".
	 */
	private void buildAlunoSeleccionado() {
		getContext().putResponse("codCurso", getCodCurso()+"");
		getContext().putResponse("codAluno", getCodAluno()+"");
		getContext().putResponse("nmAluno", getNmAluno());
	}
	
	/**
	 * Fills the year select and, while looping, stores the display label of the selected year in
	 * dsLectivo, which putDataOnSession later saves; run must call this before putDataOnSession.
	 */
	private void buildAnosLectivos() 
	{
		SelectInputValues inputValues = new SelectInputValues();

		for(int i=0; i <getAnosLectivos().size(); i++){
			// Needs a non-null cdLectivo, which validator guarantees by defaulting to the first
			// year.
			if(getCdLectivo().equals(getAnosLectivos().get(i).getCdLectivo())){
				setDsLectivo(getAnosLectivos().get(i).getCdLectivoForm());
			}
			inputValues.add(getAnosLectivos().get(i).getCdLectivo(), getAnosLectivos().get(i).getCdLectivoForm());
		}
		getContext().putResponse("lectivo",getCdLectivo());
		getContext().putResponse("anosLectivos", inputValues);
	}
	
	/**
	 * Options are blank, "S" and "N", labelled with the SIM and NAO stage messages; the current
	 * divida value is put alongside so the page can preselect it.
	 */
	private void buildDividaInputValues(){
		SelectInputValues inputValues = new SelectInputValues();
		inputValues.add("", "");
		inputValues.add("S", stageMessages.get("SIM"));
		inputValues.add("N", stageMessages.get("NAO"));
		
		getContext().putResponse("divida", divida);
		getContext().putResponse("dividaOptions", inputValues);
	}
	
	/**
	 * Fills the evaluation season select; each option value packs the group code and season code
	 * into one string with SIENetUtil.encodeCodigoAvalia.
	 */
	private void buildEpocasAvaliacao() 
	{
		try
		{
			ArrayList<EpocaAvaliacaoData> epocas = CSEFactoryHome.getFactory().getEpocasAvaliacao();
			
			// The selected value is encoded the same way as the options so the page can match it;
			// init decodes it again from the codGruAva parameter.
			if(getCodGruAva() != null && getCodAvalia() != null)
				getContext().putResponse("epoca",SIENetUtil.encodeCodigoAvalia(getCodGruAva().toString(), getCodAvalia().toString()));
			else
				getContext().putResponse("epoca","");
			
			SelectInputValues inputValues = new SelectInputValues();
			
			// Leading blank option lets the user choose no season.
			inputValues.add("", "");
			for(int i=0; i <epocas.size(); i++)
				inputValues.add(SIENetUtil.encodeCodigoAvalia(epocas.get(i).getCdGruAva(),epocas.get(i).getCdAvalia()),epocas.get(i).getCdGruAvaForm());
			 
			getContext().putResponse("Epocas", inputValues);
			
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			// A database failure here aborts the request with a TaskException.
			throw new TaskException(e.getMessage());
		} 


	}
	


	/**
	 * Coloca no contexto a lista de instituicoes do SIGES.
	 */
	private void buildInstituices() {
		try {
			
			// Fetches the SIGES instance through the IoC registry to run the institution rules.
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
					.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			
			try {
				Query<TableInstituic> query = null;
				// In multi-institution mode only the employee's institutions from the user
				// preferences are offered; otherwise all institutions are.
				if (NetpaConfiguration.getInstance().getMultiInstituicaoActiva()) {

					query = SIGESRules.getInstance(sigesInstance)
							.getInstituicoes(SigesNetUserPreferences.getUserPreferences(getContext()).getInstituicoesFuncionario()).getResult();

				} else {

					query = SIGESRules.getInstance(sigesInstance)
							.getInstituicoes().getResult();
				}

				// Options are sorted by description before being turned into select values.
				query = query.sortBy("descInstituic", SortMode.ASCENDING);
				List<TableInstituic> instituicoes = query.asList();
				SelectInputValues inputValues = new SelectInputValues();

				// "-1" is the catch-all choice; buildTableAlunos treats it like no institution
				// selected.
				inputValues.add("-1", "Todas");

				for (TableInstituic tbInstituic : instituicoes) {

					inputValues.add(tbInstituic.getCodeInstituic().toString(), tbInstituic.getDescInstituic());

				}
				
				getContext().putResponse("Instituicoes", inputValues);
				getContext().putResponse("instituicao", getCodeInstituicao());
				
				
			} catch (Exception e) {
				throw new Exception(e);
			}
			
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Adds to the context the list of <em>AJAX</em> methods
	 * available on this class.
	 */
	private void buildListAjaxMethodsAvailable() {
		// Publishes the name of loadPeriodos, the only @AjaxMethod in this class, under its own
		// name.
		getContext().putResponse("loadPeriodos","loadPeriodos");
	}


	/**
	 * Appends a Periodos element to the given document for the periods of cdLectivo in the request
	 * language, and records the label of the selected period in dsDuracao as a side effect.
	 */
	private void buildPeriodos(String cdLectivo,Document dom){

		ArrayList<PeriodoData> periodos = null;
		try {
			periodos = CSEFactoryHome.getFactory().getPeriodoByPeriodoLectivo(cdLectivo,super.getContext().getDIFRequest().getDIF2LanguageISO());
		} catch (SQLException e) {
			e.printStackTrace();
			
			// A database failure is handled like an empty year, so an empty Periodos element is
			// still appended.
			periodos = new ArrayList<PeriodoData>();
			
		}

		// {{{ Generate <Periodos> element
		Element rootElement = dom.getDocumentElement();
		Element head		= dom.createElement("Periodos");
		Element element 	= null;
		
		// With no periods the element keeps no attributes and no children.
		if(periodos.size()>0){		

			// V holds the selected period code ("" when none), so the page can preselect it.
			head.setAttribute("V", getCdDuracao());
			// count is the number of real periods; with 2 periods it reads "2" while the element
			// holds 3 children because of the blank entry below.
			head.setAttribute("count",String.valueOf(periodos.size()));

			// {{{ Criar o elemento vazio
			element = dom.createElement("Periodo");
			// Blank first entry lets the user choose no period.
			element.setAttribute("cdDuracao","");
			element.setAttribute("dsDuracao","");
			head.appendChild(element);
			// }}}

			for (int i=0; i < periodos.size(); i++) {
				
				element = dom.createElement("Periodo");
				
				// getCdDuracao never returns null, so this comparison is always possible.
				if(getCdDuracao().equals(periodos.get(i).getCdDuracao())){
					setDsDuracao(periodos.get(i).getCdDuracaoCalc());
				}
				
				element.setAttribute("cdDuracao", periodos.get(i).getCdDuracao());
				element.setAttribute("dsDuracao", periodos.get(i).getCdDuracaoCalc());
				
				head.appendChild(element);
			}

		}

		// Appended even when empty, so the page always finds the element.
		rootElement.appendChild(head);
	}
	
	//Select //StatusEpocaExcluir
	private void buildStatusEpocaOptions() 
	{
		// Starts empty so that, if the query fails, the element is still written with count "0".
		ArrayList<StatusEpocaData> listaStatusEpoca	= new ArrayList<StatusEpocaData>();
		try{
			listaStatusEpoca	= CSEFactoryHome.getFactory().getStatusEpocaPublicos();
		} catch(SQLException e){
			e.printStackTrace();
		}
		
		Document dom 				= getContext().getXMLDocument();
		Element statusEpocaExcluir	= dom.createElement("StatusEpocaExcluir");
		// Each StatusEpoca child carries its code, description and whether it was ticked in this
		// request.
		statusEpocaExcluir.setAttribute("count",String.valueOf(listaStatusEpoca.size()));
		for(StatusEpocaData statusEpoca: listaStatusEpoca)
		{
			Element statusEpocaElement = dom.createElement("StatusEpoca");
			statusEpocaElement.setAttribute("cdStatusEpo",statusEpoca.getCdStatusEpo() + "");
			statusEpocaElement.setAttribute("dsStatusEpo",statusEpoca.getDsStatusEpo() + "");
			// Checks the code against the values posted in "statusEpoca", so ticked boxes stay
			// ticked after the page reloads.
			statusEpocaElement.setAttribute("checked", epocasExclusaoExcludedSelected.contains(statusEpoca.getCdStatusEpo()) + "");
			statusEpocaExcluir.appendChild(statusEpocaElement);
		}
		dom.getDocumentElement().appendChild(statusEpocaExcluir);
	}




	/**
	 * Fills the registration status select with a blank first option; a database failure aborts
	 * the request.
	 */
	private void buildStatusInscricaoExames() 
	{

		ArrayList<StatusInscricaoExameData> status = new ArrayList<StatusInscricaoExameData>();

		try {
			status = SIEFactoryHome.getFactory().getStatusInscricaoExames();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(),e.getCause());
		}


		
		SelectInputValues inputValues = new SelectInputValues();

		inputValues.add("", "");
		for(int i=0; i <status.size(); i++){
			inputValues.add(status.get(i).getCdStaInscExame(), status.get(i).getDsStaInscExame());
		}
		

		// When no status is set, the concatenation gives the string "null".
		getContext().putResponse("status",getCdStatus()+"");
		getContext().putResponse("StatusInscricaoExames", inputValues);
	}

	/**
	 * Runs the filtered student query for the current page and the matching count query, and puts
	 * the result in the response as a datatable with one name column and the course and student
	 * codes as row attributes.
	 */
	private void buildTableAlunos() throws ConfigurationException
	{
		// The OrderByClause is used here only as the pager: it takes the page number and page size
		// and later turns the total count into a page count.
		OrderByClause orderBy	= CSEFactoryHome.getFactory().getNewOrderByClause(4);

		orderBy.setNumPages(getPageCounter());
		orderBy.setRowsPerPage(getNumRowsPages());

		ArrayList<AlunoData> alunosComInscricoes;
		Integer countAlunosComInscricoes;

		try 
		{
			String epocasExcluir	= "";
			
			// Quoted list of the selected epoch statuses; embedded quotes are doubled
			for (String epocaExcluirStr:epocasExclusaoExcludedSelected)
				epocasExcluir = epocasExcluir+"'"+epocaExcluirStr.replace("'", "''")+"'"+",";

			// Drops the trailing comma; for the selections A and B'C the string goes from
			// 'A','B''C', to 'A','B''C'.
			if(!"".equals(epocasExcluir))
				epocasExcluir = epocasExcluir.substring(0,epocasExcluir.length()-1);

	
			// Institution filter: an explicit choice wins, otherwise multi-institution mode uses
			// the employee's institutions, otherwise it stays "".
			String instituicoes = "";
			if (getCodeInstituicao() != null
					&& !"-1".equals(getCodeInstituicao())) {
				instituicoes = getCodeInstituicao();

			} else {
			
				if (NetpaConfiguration.getInstance().getMultiInstituicaoActiva()) {

					try {
						// If the preferences cannot be read, the failure is only logged and the
						// filter stays "".
						instituicoes = SigesNetUserPreferences.getUserPreferences(getContext()).getInstituicoesFuncionario();
					} catch (UserPreferencesException e) {
						DIFLogger.getLogger().debug(e);
					}

				} else {

					instituicoes = "";
				}
			}
			
			
			// The null argument is passed as given; both calls must receive the same filters,
			// since the count sets the number of pages for the rows fetched here.
			alunosComInscricoes 	= CSEFactoryHome.getFactory().getAlunosComExames(
					getCdLectivo(),
					getCdDuracao(),
					getIntCodGruAva(),
					getIntCodAvalia(),
					getIntCdStatus(),
					getIntCodCurso(),
					getIntCodAluno(),
					null,
					divida,
					epocasExcluir,
					getCodigoDisciplina(),
					getCodigoAlunoDe(),
					getCodigoAlunoA(),
					getTurma(),
					getTurmaUnica(),
					instituicoes,
					orderBy);

			
			// Same arguments as the list query without the pager.
			countAlunosComInscricoes 	= CSEFactoryHome.getFactory().countAlunosComExames(
					getCdLectivo(),
					getCdDuracao(),
					getIntCodGruAva(),
					getIntCodAvalia(),
					getIntCdStatus(),
					getIntCodCurso(),
					getIntCodAluno(),
					null,
					divida,
					epocasExcluir,
					getCodigoDisciplina(),
					getCodigoAlunoDe(),
					getCodigoAlunoA(),
					getTurma(),
					getTurmaUnica(),
					instituicoes);
			
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw new TaskException(e.getMessage(),e.getCause());
		}


		// The header key ALUNOS_INS_EXAMES labels the only column.
		Datatable datatableEpocas = new Datatable();
		datatableEpocas.addHeader("nmAluno","ALUNOS_INS_EXAMES",false);
		

		for(int i=0; i <alunosComInscricoes.size(); i++){
			// Row ids are positions within the current page, starting at 0.
			datatableEpocas.startRow(String.valueOf(i));
			datatableEpocas.addAttributeToRow("codCurso", alunosComInscricoes.get(i).getCdCurso());
			datatableEpocas.addAttributeToRow("codAluno", alunosComInscricoes.get(i).getCdAluno());
			datatableEpocas.addColumn("nmAluno", true, alunosComInscricoes.get(i).getNmAlunoInt(),null);

		}


		// Total pages come from the full count, not from the size of this page.
		datatableEpocas.setTotalPages(orderBy.getPagerQuery().getTotalPages(countAlunosComInscricoes));

		getContext().putResponse(TABLE_NAME,datatableEpocas);
	}

	
	private ArrayList<AnoLectivoData> getAnosLectivos() {
		return anosLectivos;
	}

	
	private void setAnosLectivos(ArrayList<AnoLectivoData> anosLectivos) {
		this.anosLectivos = anosLectivos;
	}

	
	/**
	 * Returns "" for null, so putDataOnSession stores "" rather than null when no period is
	 * chosen.
	 */
	private String getCdDuracao() {
		if(cdDuracao ==null)
			return "";
		else
			return cdDuracao;
	}

	
	private void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	
	private String getCdLectivo() {
		return cdLectivo;
	}
	
	private void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	

	private Integer getCdStatus() {
		return cdStatus;
	}

	
	private void setCdStatus(Integer cdStatus) {
		this.cdStatus = cdStatus;
	}
	
	private String getCodAluno() {
		return codAluno;
	}

	
	private void setCodAluno(String codAluno) {
		this.codAluno = codAluno;
	}

	
	private Integer getCodAvalia() {
		return codAvalia;
	}

	
	private void setCodAvalia(Integer codAvalia) {
		this.codAvalia = codAvalia;
	}

	
	private String getCodCurso() {
		return codCurso;
	}

	
	private void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	
	private Integer getCodGruAva() {
		return codGruAva;
	}
	
	
	private void setCodGruAva(Integer codGruAva) {
		this.codGruAva = codGruAva;
	}
	
	
	public String getCodeInstituicao() {
		return codeInstituicao;
	}
	
	
	public void setCodeInstituicao(String codeInstituicao) {
		this.codeInstituicao = codeInstituicao;
	}
	
	public Long getCodigoAlunoA() {
		return codigoAlunoA;
	}
	
	
	public void setCodigoAlunoA(Long codigoAlunoA) {
		this.codigoAlunoA = codigoAlunoA;
	}
	
	
	public Long getCodigoAlunoDe() {
		return codigoAlunoDe;
	}
	
	
	public void setCodigoAlunoDe(Long codigoAlunoDe) {
		this.codigoAlunoDe = codigoAlunoDe;
	}
	
	
	public Long getCodigoDisciplina() {
		return codigoDisciplina;
	}
	
	
	public void setCodigoDisciplina(Long codigoDisciplina) {
		this.codigoDisciplina = codigoDisciplina;
	}

	
	private String getDsDuracao() {
		return dsDuracao;
	}
	
	
	private void setDsDuracao(String dsDuracao) {
		this.dsDuracao = dsDuracao;
	}
	
	
	private String getDsLectivo() {
		return dsLectivo;
	}
	
	
	private void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
	}
	
	
	/**
	 * Returns a new Integer with the same value, or null when no status is set.
	 */
	private Integer getIntCdStatus() {
		if(cdStatus != null && !cdStatus.equals(""))
			return new Integer(cdStatus.intValue());
		else
			return null;
	}

	/**
	 * Turns the string code into an Integer; "" gives null, and a non-numeric value makes the
	 * Integer constructor throw NumberFormatException.
	 */
	private Integer getIntCodAluno() {
		
		if(codAluno != null && !codAluno.equals(""))
		   return new Integer(codAluno);
		else
			return null;
	}

	
	private Integer getIntCodAvalia() {
		if(codAvalia != null && !codAvalia.equals(""))
			return new Integer(codAvalia.intValue());
		else
			return null;
	}

	/**
	 * Same conversion as getIntCodAluno, applied to the course code.
	 */
	private Integer getIntCodCurso() {
		if(codCurso != null && !codCurso.equals(""))
			return new Integer(codCurso);
		else
			return null;
	}
	
	/**
	 * Copies the group code, or null when it is unset.
	 */
	private Integer getIntCodGruAva() {
		if(codGruAva!= null && !codGruAva.equals(""))
			return new Integer(codGruAva.intValue());
		else
			return null;
	}
	
	private String getNmAluno() {
		return nmAluno;
	}

	
	private void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}

	
	private String getNumRowsPages() {
		return numRowsPages;
	}

	
	private void setNumRowsPages(String numRowsPages) {
		this.numRowsPages = numRowsPages;
	}

	
	private String getPageCounter() {
		return pageCounter;
	}

	
	private void setPageCounter(String pageCounter) {
		this.pageCounter = pageCounter;
	}
	
	
	public String getTurma() {
		return turma;
	}

	
	public void setTurma(String turma) {
		this.turma = turma;
	}
	
	
	public String getTurmaUnica() {
		return turmaUnica;
	}

	
	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}
	
	/*(non-Javadoc)
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() 
	{
		// Must be set before buildDividaInputValues reads the Yes/No labels.
		stageMessages	= super.getContext().getStageMessages();
		
		DIFRequest request 	= getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		       
		// May stay null here; validator then fills in the first academic year.
		setCdLectivo(request.getStringAttribute("cdLectivo", null));
		setCdDuracao(request.getStringAttribute("cdDuracao", null));
		// The page parameter name is TABLE_NAME plus "_pageCounter", the key the datatable uses.
		setPageCounter(request.getStringAttribute(TABLE_NAME + "_pageCounter"));
		setNumRowsPages(request.getStringAttribute("NUM_PAGS"));
		divida = request.getStringAttribute("divida", null);
		setCodigoDisciplina(request.getLongAttribute("codigoDisciplina"));
		setCodigoAlunoDe(request.getLongAttribute("codigoAlunoDe"));
		setCodigoAlunoA(request.getLongAttribute("codigoAlunoA"));
		setCodeInstituicao(request.getStringAttribute("codeInstituic"));
		setTurma(request.getStringAttribute("turma"));
		setTurmaUnica(request.getStringAttribute("turmaUnica"));
	
		
		// Precedence: request value, then the value saved in the session by an earlier run, then
		// none.
		if(request.getStringAttribute("cdStaInscri", null) != null)
			setCdStatus(request.getIntegerAttribute("cdStaInscri"));
	    else if(objSession.getValue(SigesNetSessionKeys.CD_STATUS_INSCRICAO) != null)
	    	setCdStatus((Integer)objSession.getValue(SigesNetSessionKeys.CD_STATUS_INSCRICAO));
	    else
	    	setCdStatus(null);
		
		// One request value carries both codes and is split by the SIENetUtil decoders; the
		// session fallback needs both codes present.
		if(request.getStringAttribute("codGruAva", null) != null)
		{
			setCodGruAva(SIENetUtil.decodeCdGruAva(request.getStringAttribute("codGruAva")));
			setCodAvalia(SIENetUtil.decodeCdAvalia(request.getStringAttribute("codGruAva")));
		}
		else if(objSession.getValue(SigesNetSessionKeys.CD_GRU_AVA) != null && objSession.getValue(SigesNetSessionKeys.CD_AVALIA) != null  )
		{
			setCodGruAva((Integer)objSession.getValue(SigesNetSessionKeys.CD_GRU_AVA));
			setCodAvalia((Integer)objSession.getValue(SigesNetSessionKeys.CD_AVALIA));
		}
		else
		{
			setCodGruAva(null);
			setCodAvalia(null);
		}
			
		// Defaults to "", which getIntCodCurso and getIntCodAluno turn into null.
		setCodCurso(request.getStringAttribute("cdCurso", ""));
		setCodAluno(request.getStringAttribute("cdAluno", ""));
		setNmAluno(request.getStringAttribute("nmAluno", ""));
		
		// Read from the raw HTTP request so that every value of the repeated parameter is kept.
		String[] statusEpocaExclude = super.getContext().getDIFRequest().getHTTPRequest().getParameterValues("statusEpoca");
		
		if (statusEpocaExclude != null)
			for(String statusEpoca: statusEpocaExclude)
				epocasExclusaoExcludedSelected.add(statusEpoca);
			
		return true;
	}
	
	/**
	 * AJAX entry point that returns XML; it only appends the period list to the given document.
	 */
	@AjaxMethod(resultType="XML")
	public void loadPeriodos(HttpServletRequest request,Document dom) {
		
		// Read as a request attribute, not a parameter; the V attribute still uses the cdDuracao
		// that init read.
		String cdLectivo = (String)request.getAttribute("cdLectivo");
		buildPeriodos(cdLectivo, dom);
	}
	
	
	/**
	 * Saves the filters so init can restore them on the next request; dsLectivo and dsDuracao must
	 * already be set by buildAnosLectivos and buildPeriodos.
	 */
	private void putDataOnSession() 
	{
		DIFSession objSession = getContext().getDIFSession();		
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, getCdLectivo());
		// The year, period and both labels are always written, even when null or "".
		objSession.putValue(SigesNetSessionKeys.CD_DURACAO, getCdDuracao());
		objSession.putValue(SigesNetSessionKeys.DESC_LECTIVO, getDsLectivo());
		objSession.putValue(SigesNetSessionKeys.DESC_DURACAO, getDsDuracao());
		
		// Season codes and status are written only when set, so a request without them leaves the
		// earlier session values in place, and init will reload them.
		if(getCodGruAva() != null && getCodAvalia() != null)
		{
			objSession.putValue(SigesNetSessionKeys.CD_GRU_AVA, getCodGruAva());
			objSession.putValue(SigesNetSessionKeys.CD_AVALIA, getCodAvalia());
		}
		if(getCdStatus() != null)
		{
			objSession.putValue(SigesNetSessionKeys.CD_STATUS_INSCRICAO, getCdStatus());
		}
	}
	
	/**
	 * Echoes the optional filters back only when they are set, leaving the other keys absent from
	 * the response.
	 */
	private void putValuesOnContext() 
	{
		if(getCodigoDisciplina() != null)
			getContext().putResponse("codigoDisciplina", getCodigoDisciplina()+"");
		if(getCodigoAlunoDe() != null)
			getContext().putResponse("codigoAlunoDe", getCodigoAlunoDe()+"");
		if(getCodigoAlunoA() != null)
			getContext().putResponse("codigoAlunoA", getCodigoAlunoA()+"");
		if (getTurma()!= null)
			getContext().putResponse("turma", getTurma());
		if(getTurmaUnica() != null)
			getContext().putResponse("turmaUnica", getTurmaUnica());
	}
	/*(non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() 
	{
		// Shared document that buildPeriodos and buildStatusEpocaOptions append their elements to.
		Document dom = getContext().getXMLDocument();
		
		buildListAjaxMethodsAvailable();
		// Must run before putDataOnSession because it sets dsLectivo.
		buildAnosLectivos();
		// Also sets dsDuracao for putDataOnSession.
		buildPeriodos(getCdLectivo(),dom); 
		buildStatusInscricaoExames();
		buildEpocasAvaliacao();
		buildAlunoSeleccionado();
		
		try 
		{
			// A ConfigurationException here skips every step after it, including saving to the
			// session; TaskException is not caught and leaves run.
			buildTableAlunos();
			buildDividaInputValues();
			buildInstituices();
			buildStatusEpocaOptions();
			putValuesOnContext();
			putDataOnSession();

		} 
		catch (ConfigurationException e) 
		{
			// A configuration failure ends the task with false.
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/*(non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException 
	{
		try 
		{
			// A database failure is handled like having no years, which the check below rejects.
			setAnosLectivos(CSEFactoryHome.getFactory().getAnoLectivos());
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			setAnosLectivos(null);
		}
		// Without any academic year the task cannot build the page, so it stops with a
		// TaskException.
		if(getAnosLectivos() == null || getAnosLectivos().isEmpty())
			throw new TaskException("N\u00ef\u00bf\u00bdo existem anos lectivos configurados");
		
			
		// With no year in the request, the first entry of the loaded list becomes the selected
		// year.
		if(getCdLectivo() == null)
		{
			setCdLectivo(getAnosLectivos().get(0).getCdLectivo());
		
		}
	
	}

}
