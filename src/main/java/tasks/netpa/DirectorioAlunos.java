/*
 * Builds a student directory page. init copies filter values from request attributes into fields
 * and prepares a two-column ordering with paging. run then appends several XML sections to the
 * context's document: institutions (only when MULTI_INST is present and not "Grupo"), academic
 * years, periods and curricular years. It also puts a paged student Datatable into the response
 * under "Alunos" and echoes the filters as attributes. The call order inside run matters:
 * GetAnosLectivos may fill in a missing cdLectivo, and GetPeriodos, GetListaAlunos and
 * WriteTaskAttributes read it afterwards. Any SQLException from these steps is rethrown as a
 * TaskException.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PeriodoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Filter state is filled by init and read by run, so one instance carries a single request's
 * filters between the two calls.
 */
public class DirectorioAlunos extends DIFBusinessLogic {
	private Integer cdASCur = null;
	private Integer cdDiscip = null;
	private Integer cdDocente = null;
	private String cdDuracao = null;
	private String cdLectivo = null;
	private Integer cod_curso = null;
	private Integer codInstituicao = null;
	private String dsDiscip = null;
	private String multiInst = null;
	private String nome = null;
	private String nomeCurso = null;
	/**
	 * Built only by prepareOrderByAlunos during init; GetListaAlunos dereferences it, so init must
	 * run before run.
	 */
	private OrderByClause orderBy = null;

	/**
	 * Appends an "AnosLectivos" section with one "L" per year returned by the factory, giving both
	 * the code and the form code.
	 */
	private void GetAnosLectivos(Document dom, Element root, CSEFactory fact)
			throws SQLException {

		Element rootElement = dom.createElement("AnosLectivos");
		root.appendChild(rootElement);
		Element elementLine = null;
		ArrayList<AnoLectivoData> list = fact.getAnoLectivos();
		AnoLectivoData objAL = null;
		for (int i = 0; i < list.size(); i++) {
			objAL = list.get(i);

			// When the request carried no year, the first listed year with a non-null code becomes
			// the current filter, and later steps then use it.
			if (this.getCdLectivo() == null) {
				this.setCdLectivo(objAL.getCdLectivo());
			}

			elementLine = dom.createElement("L");
			elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo());
			elementLine.setAttribute("codLectivoForm", ""
					+ objAL.getCdLectivoForm());
			rootElement.appendChild(elementLine);
		}

	}

	/**
	 * Fetches the current page of students and the total match count using the same seven filters,
	 * so the row list and the page count describe the same result set.
	 */
	private void GetListaAlunos(Document dom, CSEFactory fact)
			throws SQLException {

		ArrayList<AlunoData> list = fact.getAlunos(this.getCod_curso(),
				this.getCdLectivo(), this.getCdDuracao(), this.getCdASCur(),
				this.getCdDiscip(), this.getNome(), this.getCodInstituicao(),
				this.getOrderBy());

		long counter = fact.countAlunos(this.getCod_curso(),
				this.getCdLectivo(), this.getCdDuracao(), this.getCdASCur(),
				this.getCdDiscip(), this.getNome(), this.getCodInstituicao());

		// The pager of the clause built in init turns the total count into a page count for the
		// table.
		int totalPages = this.getOrderBy().getPagerQuery()
				.getTotalPages(counter);

		Datatable alunosTable = new Datatable();
		alunosTable.setTotalPages(totalPages);
		// The two headers flagged true are exactly the columns for which prepareOrderByAlunos
		// registers sort properties (CdAluno and NmAlunoInt).
		alunosTable.addHeader("cdAluno", "COD", true);
		alunosTable.addHeader("nomeAluno", "NOME", true);
		alunosTable.addHeader("dsCurso", "CURSO", false);

		for (AlunoData aluno : list) {
			// Row keys join course and student codes, e.g. course 9 and student 123 give "9-123",
			// so the same student number under two courses yields distinct rows.
			alunosTable.startRow("" + aluno.getCdCurso() + "-"
					+ aluno.getCdAluno());
			alunosTable.addAttributeToRow("cdAluno", aluno.getCdAluno());
			alunosTable.addAttributeToRow("cdCurso", aluno.getCdCurso());
			alunosTable.addColumn("cdAluno", false, aluno.getCdAluno(), null);
			alunosTable
					.addColumn("nomeAluno", true, aluno.getNmAlunoInt(), null);
			alunosTable.addColumn("dsCurso", false, aluno.getCdCurso() + " - "
					+ aluno.getDsCurso(), null);
		}

		// The student list goes into the response object, not into the XML document.
		this.getContext().putResponse("Alunos", alunosTable);

	}

	/**
	 * Appends an "Instituicoes" section: a leading "L" with no values, then one "L" per
	 * institution.
	 */
	private void GetListaInstituicoes(Document dom, Element root,
			SIGESFactory fact) throws SQLException {

		ArrayList<InstituicaoData> allInst = null;
		try {
			allInst = fact.getAllInstituic();
		} catch (Exception e) {
			// Any failure is converted to SQLException so that run's single catch turns it into a
			// TaskException.
			throw new SQLException(e.getMessage());
		}

		Element rootElement = dom.createElement("Instituicoes");
		root.appendChild(rootElement);
		InstituicaoData instituic = null;
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("codInstituicao", null);
		elementLine.setAttribute("descInstituicao", null);
		rootElement.appendChild(elementLine);

		for (int i = 0; i < allInst.size(); i++) {

			instituic = allInst.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("codInstituicao",
					instituic.getCdInstituic());
			elementLine.setAttribute("descInstituicao",
					instituic.getDsInstituic());

		}

	}

	/**
	 * Appends a "Periodos" section that starts with an attribute-less "L", followed by the periods
	 * of the current academic year.
	 */
	private void GetPeriodos(Document dom, Element root, CSEFactory fact)
			throws SQLException {
		Element rootElement = dom.createElement("Periodos");
		root.appendChild(rootElement);
		Element elementLine = null;
		elementLine = dom.createElement("L");
		rootElement.appendChild(elementLine);

		ArrayList<PeriodoData> list = new ArrayList<PeriodoData>();

		// With no academic year known, the list stays empty and only the leading blank entry is
		// written.
		if (this.getCdLectivo() != null) {
			list = fact.getPeriodo(this.getCdLectivo());
		}

		PeriodoData objPer = null;
		for (int i = 0; i < list.size(); i++) {
			objPer = list.get(i);
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codDuracao", "" + objPer.getCdDuracao());
			elementLine.setAttribute("descDuracao", ""
					+ objPer.getCdDuracaoCalc());
			rootElement.appendChild(elementLine);
		}

	}

	/**
	 * Writes every filter back as an attribute of a "TaskAtributes" element, using "" for null, so
	 * each attribute is always present.
	 */
	private void WriteTaskAttributes(Document dom, Element root) {

		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);

		rootElement.setAttribute("cdInstituic",
				(this.getCodInstituicao() != null) ? this.getCodInstituicao()
						.toString() : "");
		rootElement.setAttribute("nomeAluno",
				(this.getNome() != null) ? this.getNome() : "");
		rootElement.setAttribute("cdASCur",
				(this.getCdASCur() != null) ? this.getCdASCur().toString() : "");
		rootElement.setAttribute("cdDiscip",
				(this.getCdDiscip() != null) ? this.getCdDiscip().toString()
						: "");
		rootElement
				.setAttribute("cdDocente",
						(this.getCdDocente() != null) ? this.getCdDocente()
								.toString() : "");
		rootElement.setAttribute("cod_curso",
				(this.getCod_curso() != null) ? this.getCod_curso().toString()
						: "");
		rootElement.setAttribute("cdLectivo",
				(this.getCdLectivo() != null) ? this.getCdLectivo().toString()
						: "");
		rootElement.setAttribute("cdDuracao",
				(this.getCdDuracao() != null) ? this.getCdDuracao().toString()
						: "");
		rootElement.setAttribute("dsDiscip",
				(this.getDsDiscip() != null) ? this.getDsDiscip() : "");
		rootElement.setAttribute("nomeCurso",
				(this.getNomeCurso() != null) ? this.getNomeCurso() : "");
		rootElement.setAttribute("multiInst",
				(this.getMultiInst() != null) ? this.getMultiInst() : "");
	}

	public Integer getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(Integer cdASCur) {
		this.cdASCur = cdASCur;
	}

	public Integer getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Integer cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public Integer getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public Integer getCodInstituicao() {
		return codInstituicao;
	}

	public void setCodInstituicao(Integer codInstituicao) {
		this.codInstituicao = codInstituicao;
	}

	public Integer getCod_curso() {
		return cod_curso;
	}

	public void setCod_curso(Integer cod_curso) {
		this.cod_curso = cod_curso;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	/**
	 * Appends an "AnoCurricular" section: a leading blank "L", then one "L" per curricular year,
	 * with both Id and codAsCur set to the same cdASCur value.
	 */
	private void getListaAnosCurr(Document dom, Element root, CSEFactory fact)
			throws SQLException {
		Element rootElement = dom.createElement("AnoCurricular");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", null);
		elementLine.setAttribute("codAsCur", null);
		rootElement.appendChild(elementLine);
		ArrayList<HistAlunoData> list = fact.getListaAllAsCur();

		HistAlunoData objAsCur = null;
		for (Iterator i = list.iterator(); i.hasNext();) {
			objAsCur = (HistAlunoData) i.next();
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("Id", "" + objAsCur.getCdASCur());
			elementLine.setAttribute("codAsCur", "" + objAsCur.getCdASCur());

		}

	}

	public String getMultiInst() {
		return multiInst;
	}

	public void setMultiInst(String multiInst) {
		this.multiInst = multiInst;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeCurso() {
		return nomeCurso;
	}

	public void setNomeCurso(String nomeCurso) {
		this.nomeCurso = nomeCurso;
	}

	public OrderByClause getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Reads each filter from its own request attribute; absent attributes leave the field null.
	 * Always returns true.
	 */
	public boolean init() {
		DIFRequest difReq = getContext().getDIFRequest();

		this.setMultiInst(difReq.getStringAttribute("MULTI_INST"));
		this.setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));
		this.setCdASCur(difReq.getIntegerAttribute("cdASCur"));
		this.setCdDiscip(difReq.getIntegerAttribute("cdDiscip"));
		this.setCdDocente(difReq.getIntegerAttribute("cdDocente"));
		this.setCod_curso(difReq.getIntegerAttribute("cod_curso"));
		this.setCdLectivo(difReq.getStringAttribute("cdLectivo"));
		this.setCdDuracao(difReq.getStringAttribute("cdDuracao"));
		this.setDsDiscip(difReq.getStringAttribute("dsDiscip"));
		this.setNomeCurso(difReq.getStringAttribute("nomeCurso"));
		this.setNome(difReq.getStringAttribute("nomeAluno"));

		this.prepareOrderByAlunos(difReq);

		return true;
	}

	/**
	 * Each sortable column takes a mode from "Alunos_FORM_<column>" and an indicator from
	 * "Alunos_FORM_IND_<column>". The current page comes from "Alunos_pageCounter" and rows per
	 * page from "NUM_PAGS".
	 */
	private void prepareOrderByAlunos(DIFRequest req) {

		String cdAlunoMode = (String) req.getAttribute("Alunos_FORM_cdAluno");
		String cdAlunoInd = (String) req
				.getAttribute("Alunos_FORM_IND_cdAluno");

		String descMode = (String) req.getAttribute("Alunos_FORM_nomeAluno");
		String descInd = (String) req.getAttribute("Alunos_FORM_IND_nomeAluno");

		String pageCounter = (String) req.getAttribute("Alunos_pageCounter");
		String numRowsPages = (String) req.getAttribute("NUM_PAGS");

		CSEFactory csefact = CSEFactoryHome.getFactory();
		// The clause is requested with argument 2, and exactly two properties are added below.
		OrderByClause orderByAux = csefact.getNewOrderByClause(2);
		orderByAux.setNumPages(pageCounter);
		orderByAux.setRowsPerPage(numRowsPages);
		orderByAux.addProperty("CdAluno", cdAlunoMode, cdAlunoInd);
		orderByAux.addProperty("NmAlunoInt", descMode, descInd);

		this.setOrderBy(orderByAux);

	}

	public boolean run() {

		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();

		try {
			CSEFactory fact = CSEFactoryHome.getFactory();
			SIGESFactory sigesFact = SIGESFactoryHome.getFactory();

			// Institutions are listed only when MULTI_INST is set to something other than "Grupo";
			// a null value skips them too.
			if (this.getMultiInst() != null
					&& !this.getMultiInst().equals("Grupo")) {
				this.GetListaInstituicoes(dom, root, sigesFact);
			}

			this.GetAnosLectivos(dom, root, fact);
			this.GetPeriodos(dom, root, fact);

			this.getListaAnosCurr(dom, root, fact);

			// Runs after GetAnosLectivos so the student query sees a defaulted academic year.
			this.GetListaAlunos(dom, fact);
			this.WriteTaskAttributes(dom, root);
		} catch (SQLException e) {
			throw new TaskException("Erro na Directorio de Alunos .", e);
		}
		return true;
	}
}
