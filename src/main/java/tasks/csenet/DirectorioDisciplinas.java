/*
 * Builds the directory of course units (disciplinas) for one request. init reads the filter values
 * from the request into the fields, and run writes lookup lists and a paged results table. run
 * appends optional institution and department lists to the XML document, then the school years,
 * the periods of the chosen year and finally a TaskAtributes element echoing the filters. The
 * fields are state shared between these steps: getAnosLectivos may default codLectivo, which
 * getPeriodos, the disciplinas filter and the echoed attributes then use, so the call order
 * matters. The disciplinas table goes into the response context rather than the XML document,
 * sorted and paged by the OrderByClause that init prepares.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.DisciplinaDataFilter;
import model.cse.dao.PeriodoData;
import model.siges.dao.DepartamentoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class DirectorioDisciplinas extends DIFBusinessLogic {

	// parametros de entrada
	private Integer codCurso = null;
	private Integer codDepartamento = null;
	private Integer codDisciplina = null;
	private Integer codDocente = null;
	private String codDuracao = null;
	/**
	 * Derived from the department's record when cdDepart is given, otherwise read from the
	 * cdInstituic request parameter.
	 */
	private Integer codInstituicao = null;
	/**
	 * Set from cdLectivo in init, or defaulted by getAnosLectivos to the first listed school year
	 * when the request has none.
	 */
	private String codLectivo = null;
	private String descDisciplina = null;
	/**
	 * Built in init by prepareOrderByDisciplinas; getListaDisciplinas needs it non-null for
	 * sorting and paging.
	 */
	private OrderByClause discOrderBy = null;
	/**
	 * Raw DEPAR_FILTRO text; isFilterDepartamentoOn interprets it.
	 */
	private String filterDepartamento = null;
	private String filterDocente = null;
	/**
	 * Raw MULTI_INST text, consulted by showInstituicoes.
	 */
	private String multiInst = null;
	private String nomeCurso = null;
	private String nomeDocente = null;

	/**
	 * Lists every school year as an L element with its code and formatted code. While codLectivo
	 * is still null, the first year returned becomes the selected one, so a request without
	 * cdLectivo gets the first year in the factory's list. Errors are printed and swallowed, which
	 * can leave a partial AnosLectivos element.
	 */
	private void getAnosLectivos(Document dom, Element root, CSEFactory fact) {
		try {
			Element rootElement = dom.createElement("AnosLectivos");
			root.appendChild(rootElement);

			Element elementLine = null;

			ArrayList<AnoLectivoData> list = fact.getAnoLectivos();
			AnoLectivoData objAL = null;

			for (int i = 0; i < list.size(); i++) {
				objAL = list.get(i);

				if (getCodLectivo() == null) {
					setCodLectivo(objAL.getCdLectivo());
				}

				elementLine = dom.createElement("L");
				elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo());
				elementLine.setAttribute("codLectivoForm", "" + objAL.getCdLectivoForm());
				rootElement.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Integer getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	public Integer getCodDepartamento() {
		return codDepartamento;
	}

	public void setCodDepartamento(Integer codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	public Integer getCodDisciplina() {
		return codDisciplina;
	}

	public void setCodDisciplina(Integer codDisciplina) {
		this.codDisciplina = codDisciplina;
	}

	public Integer getCodDocente() {
		return codDocente;
	}

	public void setCodDocente(Integer codDocente) {
		this.codDocente = codDocente;
	}

	public String getCodDuracao() {
		return codDuracao;
	}

	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	public Integer getCodInstituicao() {
		return codInstituicao;
	}

	public void setCodInstituicao(Integer codInstituicao) {
		this.codInstituicao = codInstituicao;
	}

	public String getCodLectivo() {
		return codLectivo;
	}

	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}

	public String getDescDisciplina() {
		return descDisciplina;
	}

	public void setDescDisciplina(String descDisciplina) {
		this.descDisciplina = descDisciplina;
	}

	public OrderByClause getDiscOrderBy() {
		return discOrderBy;
	}

	public void setDiscOrderBy(OrderByClause discOrderBy) {
		this.discOrderBy = discOrderBy;
	}

	/**
	 * Copies the current field values into a new filter on each call, so getListaDisciplinas can
	 * use one instance for both the page query and the count and get matching totals.
	 */
	private DisciplinaDataFilter getDisciplinasFilter() {
		DisciplinaDataFilter filter = new DisciplinaDataFilter();

		filter.setCdLectivo(getCodLectivo());
		filter.setCdDuracao(getCodDuracao());
		filter.setCdDocente(getCodDocente());
		filter.setCdDepart(getCodDepartamento());
		filter.setCdDiscip(getCodDisciplina());
		filter.setDsDiscip(getDescDisciplina());
		filter.setCdCurso(getCodCurso());
		filter.setCdInstituicao(getCodInstituicao());
		// The active flag is fixed to S whatever the request contains.
		filter.setActiva("S");

		return filter;
	}

	public String getFilterDepartamento() {
		return filterDepartamento;
	}

	public void setFilterDepartamento(String filterDepartamento) {
		this.filterDepartamento = filterDepartamento;
	}

	public String getFilterDocente() {
		return filterDocente;
	}

	public void setFilterDocente(String filterDocente) {
		this.filterDocente = filterDocente;
	}

	/**
	 * Get all departments available
	 * 
	 * @param dom
	 * @param root
	 */
	private void getListaDepartamentos(Document dom, Element root) {

		try {
			Element rootElement = dom.createElement("Departamentos");
			root.appendChild(rootElement);

			Element elementLine = null;

			ArrayList<DepartamentoData> list = null;

			// With an institution set, only that institution's departments are listed; otherwise
			// all of them are.
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			if ((getCodInstituicao() != null) && (!getCodInstituicao().equals(""))) {
				list = fact.getDepartamentoByInstituic(getCodInstituicao());
			} else {
				// get all DEPARTAMENTOS
				list = fact.getDepartamentos();
			}
			// A leading L line with no department is appended ahead of the real entries.
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codDepartamento", null);
			elementLine.setAttribute("desigDepartamento", null);
			rootElement.appendChild(elementLine);

			// object DEPARTAMENTOS
			for (DepartamentoData objDep : list) {

				elementLine = dom.createElement("L");
				elementLine.setAttribute("codDepartamento", objDep.getCdDepart());
				elementLine.setAttribute("desigDepartamento", "" + objDep.getCdDepartForm());
				rootElement.appendChild(elementLine);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get all disciplinas available
	 * 
	 * @param dom
	 * @param fact
	 * @throws SQLException
	 * @throws ConfigurationException
	 */
	private void getListaDisciplinas(Document dom, CSEFactory fact) throws SQLException, ConfigurationException {

		// The same flag decides both the FUC header and each row's FUC cell, so the two stay in
		// step.
		boolean fucRegistered = DEMRegistryImpl.getRegistry().getApplication("fuc").isRegistered();

        DisciplinaDataFilter filter = getDisciplinasFilter();
        
		ArrayList<DisciplinaData> list = fact.getDisciplinasByFilter(filter, getDiscOrderBy());
		// Counts with the same filter to get the total number of pages across all results; the
		// pager comes from getDiscOrderBy, which init must already have set.
		long counter = fact.countDisciplinasByFilter(filter);
		int totalPages = getDiscOrderBy().getPagerQuery().getTotalPages(counter);
		DisciplinaData objDiscip = null;
		boolean fucPublicada;
		
		Datatable disciplinasTable = new Datatable();
		
		disciplinasTable.setTotalPages(totalPages);
		// Set columns of attributes
		disciplinasTable.addHeader("cdDiscip", "CODDISCIP", true);
		disciplinasTable.addHeader("descricao", "DESCDISCIP", true);
		// Set the FUC column
		if( fucRegistered ){
			disciplinasTable.addHeader("fuc",       "FUC",       true);
		}

		for (int i = 0; i < list.size(); i++) {
			objDiscip = list.get(i);
			// A hasFuc of S marks the unit as published: its FUC cell is then flagged and shows
			// the ${CONSULTAR} placeholder, while any other value, null included, gives
			// ${POR_PUBLICAR}.
			fucPublicada = "S".equals(objDiscip.getHasFuc());
			// Each row is keyed by the unit code and carries the description, the selected year
			// and the unit's own institution as row attributes.
			disciplinasTable.startRow("" + objDiscip.getCdDiscip());
			disciplinasTable.addAttributeToRow("descricao", objDiscip.getCdDiscipForm());
			disciplinasTable.addAttributeToRow("cd_lectivo", getCodLectivo());
			disciplinasTable.addAttributeToRow("cd_instituic", objDiscip.getCdInstituic());
			// Set column content
			disciplinasTable.addColumn("cdDiscip", false, objDiscip.getCdDiscip(), null);
			disciplinasTable.addColumn("descricao", true, objDiscip.getCdDiscipForm(), null);
			if( fucRegistered ){
				// Set the FUC column
				disciplinasTable.addColumn("fuc", fucPublicada, (fucPublicada?"${CONSULTAR}":"${POR_PUBLICAR}"), null);
			}
		}
		
		// The table goes into the response context, not into dom; its key matches the
		// directorioDisciplinas_ prefix of the sort and page parameters read by
		// prepareOrderByDisciplinas.
		getContext().putResponse("directorioDisciplinas", disciplinasTable);

	}

	/**
	 * Get all instituicoes available
	 * 
	 * @param dom
	 * @param root
	 */
	private void getListaInstituicoes(Document dom, Element root) {
		Element rootElement;
		try {
			// Every institution becomes an L line after a leading empty one. Any failure is
			// printed, and the Instituicoes element is left as far as it got, or absent if the
			// lookup failed before it was created.
			try {
				SIGESFactory fact = SIGESFactoryHome.getFactory();
				ArrayList<InstituicaoData> allInst = fact.getAllInstituic();

				rootElement = dom.createElement("Instituicoes");
				root.appendChild(rootElement);

				Element elementLine = dom.createElement("L");
				elementLine.setAttribute("codInstituicao", null);
				elementLine.setAttribute("descInstituicao", null);
				rootElement.appendChild(elementLine);

				for (int i = 0; i < allInst.size(); i++) {
					InstituicaoData instituic = allInst.get(i);
					elementLine = dom.createElement("L");
					rootElement.appendChild(elementLine);
					elementLine.setAttribute("codInstituicao", instituic.getCdInstituic());
					elementLine.setAttribute("descInstituicao", instituic.getDsInstituic());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
		}
	}

	public String getMultiInst() {
		return multiInst;
	}

	public void setMultiInst(String multiInst) {
		this.multiInst = multiInst;
	}

	public String getNomeCurso() {
		return nomeCurso;
	}

	public void setNomeCurso(String nomeCurso) {
		this.nomeCurso = nomeCurso;
	}

	public String getNomeDocente() {
		return nomeDocente;
	}

	public void setNomeDocente(String nomeDocente) {
		this.nomeDocente = nomeDocente;
	}

	private void getPeriodos(Document dom, Element root, CSEFactory fact) {
		try {
			Element rootElement = dom.createElement("Periodos");
			root.appendChild(rootElement);

			// create empty line with key/value
			Element elementLine = null;
			// The empty L line comes first, so with no year or no periods the element holds just
			// that line.
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);

			ArrayList list = new ArrayList();
			// Without a school year no periods are fetched; getAnosLectivos normally sets one
			// beforehand unless no years were found.
			if (getCodLectivo() != null) {
				list = fact.getPeriodo(getCodLectivo());
			}

			PeriodoData objPer = null;

			for (int i = 0; i < list.size(); i++) {
				objPer = (PeriodoData) list.get(i);

				elementLine = dom.createElement("L");
				elementLine.setAttribute("codDuracao", "" + objPer.getCdDuracao());
				elementLine.setAttribute("descDuracao", "" + objPer.getCdDuracaoCalc());
				rootElement.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean init() {
		try {
			DIFRequest difReq = getContext().getDIFRequest();
			setMultiInst(difReq.getStringAttribute("MULTI_INST"));

			// DOCENTE_FILTRO must be loaded before the teacher fallback below reads it.
			loadFilterDocente();
			setFilterDepartamento(difReq.getStringAttribute("DEPAR_FILTRO"));

			setCodLectivo(difReq.getStringAttribute("cdLectivo"));
			setCodDuracao(difReq.getStringAttribute("cdDuracao"));
			setCodDocente(difReq.getIntegerAttribute("cdDocente"));

			// When the teacher filter is explicitly false in any letter case and no cdDocente was
			// sent, cd_funcionario is used as the teacher: DOCENTE_FILTRO=FALSE, no cdDocente and
			// cd_funcionario=57 give codDocente 57.
			if ((getFilterDocente() != null) && (getFilterDocente().equalsIgnoreCase("false"))
					&& (getCodDocente() == null)) {

				setCodDocente(difReq.getIntegerAttribute("cd_funcionario"));
			}

			setCodDepartamento(difReq.getIntegerAttribute("cdDepart"));

			// get Institution and codInstituic from CODDEPART
			if (getCodDepartamento() != null) {

				DepartamentoData departData = SIGESFactoryHome.getFactory().getDepartamento(getCodDepartamento());
				if (departData.getCdInstituicao() != null && !departData.getCdInstituicao().equals("")) {
					setCodInstituicao(new Integer(departData.getCdInstituicao()));
				}
			} else {
				setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));
			}

			setCodDisciplina(difReq.getIntegerAttribute("cdDiscip"));
			setDescDisciplina(difReq.getStringAttribute("dsDiscip"));
			setCodCurso(difReq.getIntegerAttribute("cod_curso"));
			setNomeCurso(difReq.getStringAttribute("nomeCurso"));
			setNomeDocente(difReq.getStringAttribute("nomeDocente"));

			// Must run before run(), since getListaDisciplinas reads its pager from the clause
			// built here.
			prepareOrderByDisciplinas(difReq);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are traced with the cause's message when there is a cause, and init reports
			// them by returning false.
			getContext().getDIFTrace().doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 1);
			return false;
		}
	}

	public boolean isFilterDepartamentoOn() {
		// The comparison ignores case: true, TRUE or True turn the filter on, while null or any
		// other text leaves it off.
		return ((this.getFilterDepartamento() != null) && (this.getFilterDepartamento().toLowerCase().equals("true")));

	}

	public void loadFilterDocente() {
		setFilterDocente(getContext().getDIFRequest().getStringAttribute("DOCENTE_FILTRO"));
	}

	private void prepareOrderByDisciplinas(DIFRequest req) {

		// Sort mode and indicator for each column come from form fields named after the table and
		// its column ids cdDiscip and descricao.
		String cdDiscipMode = (String) req.getAttribute("directorioDisciplinas_FORM_cdDiscip");
		String cdDiscipInd = (String) req.getAttribute("directorioDisciplinas_FORM_IND_cdDiscip");
		String descMode = (String) req.getAttribute("directorioDisciplinas_FORM_descricao");
		String descInd = (String) req.getAttribute("directorioDisciplinas_FORM_IND_descricao");
		String pageCounter = (String) req.getAttribute("directorioDisciplinas_pageCounter");
		String numRowsPages = (String) req.getAttribute("NUM_PAGS");

		OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(2);
		// Page counter and rows per page are passed as the raw request strings, which may be null.
		orderBy.setNumPages(pageCounter);
		orderBy.setRowsPerPage(numRowsPages);
		// Column cdDiscip sorts on CdDiscip, and column descricao sorts on CdDiscipForm.
		orderBy.addProperty("CdDiscip", cdDiscipMode, cdDiscipInd);
		orderBy.addProperty("CdDiscipForm", descMode, descInd);

		setDiscOrderBy(orderBy);
	}

	public boolean run() {
		Document dom;
		Element root;

		CSEFactory fact;

		dom = getContext().getXMLDocument();

		root = dom.getDocumentElement();

		try {
			fact = CSEFactoryHome.getFactory();

			// The institution and department helpers swallow their own errors, so failures
			// reaching the catch below come from the factory, getListaDisciplinas or
			// writeTaskAttributes.
			if (showInstituicoes())
				getListaInstituicoes(dom, root);

			if (this.isFilterDepartamentoOn()) {
				getListaDepartamentos(dom, root); // list of Departamentos
			}

			// Years are listed before periods and disciplinas because this call may set the
			// default codLectivo that both depend on.
			getAnosLectivos(dom, root, fact);

			getPeriodos(dom, root, fact);

			// get lista disciplinas
			getListaDisciplinas(dom, fact);

			// write task attributes to the dom
			writeTaskAttributes(dom, root);

			return true;

		} catch (Exception e) {
			// Such failures are rethrown wrapped in a TaskException instead of returning false.
			throw new TaskException("Erro na Directorio de disciplinas .", e);
		}
	}

	protected boolean showInstituicoes() {
		// Reduces to: multiInst is present and not Grupo, and either the department filter is on
		// or no institution is selected. For example, multiInst=X with the filter off and
		// codInstituicao=3 gives false, while the same with codInstituicao null gives true.
		return ((this.getMultiInst() != null)
				&& (!this.getMultiInst().equals("Grupo")) && 
				((this.isFilterDepartamentoOn()) || 
						(!this.isFilterDepartamentoOn()) && this.getCodInstituicao() == null));

	}

	/**
	 * Echoes the final filter values, including any default set during run, writing null as empty
	 * text; showInst and filterDepart are recomputed here and written as true or false.
	 */
	private void writeTaskAttributes(Document dom, Element root) {

		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);

		rootElement.setAttribute("cdDiscip", (this.getCodDisciplina() != null) ? getCodDisciplina().toString() : "");
		rootElement.setAttribute("cdLectivo", (this.getCodLectivo() != null) ? getCodLectivo().toString() : "");
		rootElement.setAttribute("cdDuracao", (this.getCodDuracao() != null) ? getCodDuracao().toString() : "");
		rootElement.setAttribute("cdDocente", (this.getCodDocente() != null) ? getCodDocente().toString() : "");
		rootElement.setAttribute("cdDepart", (this.getCodDepartamento() != null) ? getCodDepartamento().toString()
				: "");
		rootElement.setAttribute("cod_curso", (this.getCodCurso() != null) ? getCodCurso().toString() : "");
		rootElement.setAttribute("dsDiscip", (this.getDescDisciplina() != null) ? getDescDisciplina() : "");
		rootElement.setAttribute("cdInstituic", (this.getCodInstituicao() != null) ? getCodInstituicao().toString()
				: "");
		rootElement.setAttribute("nomeCurso", (this.getNomeCurso() != null) ? getNomeCurso() : "");
		rootElement.setAttribute("nomeDocente", (this.getNomeDocente() != null) ? getNomeDocente() : "");
		rootElement.setAttribute("showInst", this.showInstituicoes() + "");
		rootElement.setAttribute("filterDocente", (this.getFilterDocente() != null) ? getFilterDocente() : "");
		rootElement.setAttribute("filterDepart", this.isFilterDepartamentoOn() + "");
	}

}
