/*
 * Lists students who have grade-revision requests, filtered by a date range, a request state and
 * whether the grade was changed, and writes the results into the task's XML response. init reads
 * the filters and paging from the request, falling back to dates kept in the session, and builds
 * the OrderByClause. validator fills in a default seven-day window when either date is still
 * missing. run then adds the period and state drop-down data, the paged student table and the
 * echoed filter values to the shared DOM. run needs orderBy to have been set first, by init or
 * setOrderBy.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EstadosPedidoRevisaoData;
import model.cse.dao.PeriodoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class ListaAlunosRevisao extends DIFBusinessLogic {

	/**
	 * Only passed through to each table row's attributes; it plays no part in the query.
	 */
	private String codDuracao;
	private Integer codEstado;

	private String dsLectivo;
	private Timestamp endDate;

	private Timestamp initDate;

	/**
	 * Holds "S", "N" or null; any empty string from the request is turned into null by
	 * setNotaAlterada.
	 */
	private String notaAlterada;

	private OrderByClause orderBy;
	/**
	 * Starts empty and is read only by getPeriodos.
	 */
	private ArrayList<PeriodoData> periodos = new ArrayList<PeriodoData>();
	
	
	/**
	 * Saves the state, duration and changed-grade filters in the session and echoes the dates and
	 * filters as attributes of a TaskAtributes element, so the page can redisplay the current
	 * search.
	 */
	private void WriteFilterDataToXML(Document dom)
	{
		// Save the filter data into
		// session
		DIFSession objSession = getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_ESTADO,		(this.getCodEstado()!=null?this.getCodEstado().toString():null));
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_DURACAO,		(this.getCodDuracao()!=null? this.getCodDuracao().toString():null) );
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_NT_ALTERADA,		(this.getNotaAlterada()!=null ? this.getNotaAlterada().toString(): null) );
	
		
		
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);

		// Each date attribute is written only when that date is set; both use the same dd-MM-yyyy
		// pattern that init parses.
		if (initDate != null)
			rootElement.setAttribute("dataInicio", DateConverter
					.timestampToString(initDate, "dd-MM-yyyy"));
		if (endDate != null)
			rootElement.setAttribute("dataFim", DateConverter.timestampToString(
					endDate, "dd-MM-yyyy"));
		
		
		rootElement.setAttribute("cdEstado", (this.getCodEstado()!=null?this.getCodEstado().toString():null));
		rootElement.setAttribute("ntAlterada", (this.getNotaAlterada()!=null ? this.getNotaAlterada().toString(): null));
	
	}
	
	
	
	
	/**
	 * Runs the search and a matching count, then fills a Datatable stored in the response under
	 * AlunosRevisaoNotas.
	 */
	private void buildAlunosPedidosRevisaoTable(Document dom) {
		try {
			
			// Maps the text filter to a tri-state value: "S" gives true, "N" gives false, and null
			// or any other text leaves it null, so the changed-grade flag does not restrict the
			// search.
			Boolean ntAlterada = null;
			if (this.getNotaAlterada() != null
					&& this.getNotaAlterada().equals("S")) {
				ntAlterada = new Boolean(true);

			} else if (this.getNotaAlterada() != null
					&& this.getNotaAlterada().equals("N")) {
				ntAlterada = new Boolean(false);

			}

			ArrayList<AlunoData> alunos = CSEFactoryHome.getFactory()
					.getAlunosPedidoRevisao(initDate, endDate, this.getCodEstado(), ntAlterada, this.getOrderBy());

			// The count takes the same filters but no OrderByClause, so it covers every match, not
			// only the rows of the current page.
			long counter = CSEFactoryHome.getFactory().countAlunosPedidoRevisao( initDate, endDate, this.getCodEstado(), ntAlterada);

			// Dereferences orderBy, so a null orderBy fails here; the count from above sets the
			// page total.
			int totalPages = this.getOrderBy().getPagerQuery().getTotalPages(counter);

			Datatable datatablePedidos = new Datatable();
			datatablePedidos.setTotalPages(totalPages);

			/* addHeaders */
			datatablePedidos.addHeader("cdAluno", "CDALUNO", false);
			datatablePedidos.addHeader("nomeAluno", "NOMEALUNO", false);
			datatablePedidos.addHeader("curso", "CURSO", false);

			if (alunos != null) {
				for (int i = 0; i < alunos.size(); i++) {
					AlunoData aluno = alunos.get(i);
					// Row ids are positions within the returned page, so the first row on every
					// page is "0".
					String rowId = String.valueOf(i);
					datatablePedidos.startRow(rowId);
					// Each row repeats the current filters next to its own student and course
					// codes, so a chosen row carries the search context with it.
					datatablePedidos.addAttributeToRow("cdDuracao", this.getCodDuracao());
					datatablePedidos.addAttributeToRow("cdEstado", (this.getCodEstado()!=null?this.getCodEstado().toString():null) );
					datatablePedidos.addAttributeToRow("cdAluno", (aluno.getCdAluno() != null ? aluno.getCdAluno().toString() : null));
					datatablePedidos.addAttributeToRow("cdCurso", (aluno.getCdCurso() != null ? aluno.getCdCurso().toString() : null));
					datatablePedidos.addAttributeToRow("ntAlterada", this.getNotaAlterada());
					datatablePedidos.addColumn("cdAluno", true, aluno
							.getCdAluno(), null);
					datatablePedidos.addColumn("nomeAluno", true, aluno
							.getNmAlunoInt(), null);
					datatablePedidos.addColumn("curso", false, aluno
							.getDsCurso(), null);

				}

			}
			getContext().putResponse("AlunosRevisaoNotas", datatablePedidos);
		} catch (SQLException e) {
			e.printStackTrace();
			// TaskException is thrown here without being declared, so it is unchecked; run catches
			// it and returns false.
			throw new TaskException(e.getMessage());
		}
	}

	/**
	 * @return Returns the codDuracao.
	 */
	public String getCodDuracao() {
		return codDuracao;
	}

	/**
	 * @param codDuracao
	 *            The codDuracao to set.
	 */
	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	/**
	 * @return Returns the codEstado.
	 */
	public Integer getCodEstado() {
		return codEstado;
	}

	/**
	 * @param codEstado
	 *            The codEstado to set.
	 */
	public void setCodEstado(Integer codEstado) {
		this.codEstado = codEstado;
	}

	/**
	 * @param codEstado
	 */
	public void setCodEstado(String codEstado) {
		try {
			this.codEstado = new Integer(codEstado);
		} catch (NumberFormatException nfe) {
			this.codEstado = null;
		}
	}

	/**
	 * @return Returns the dsLectivo.
	 */
	public String getDsLectivo() {
		return dsLectivo;
	}

	/**
	 * @param dsLectivo
	 *            The dsLectivo to set.
	 */
	public void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
	}

	/**
	 * Appends an Estados element holding one L line per revision state from the factory, with
	 * codEstado and descEstado attributes.
	 */
	private void getEstados(Document dom, Element root, CSEFactory fact)
			throws SQLException {
		// Constrói elemento Estados usado no xsl/*.xsl para construir a drop
		// down Estados na pesquisa de alunos com pedidos de revisão de notas

		Element rootElement;
		Element elementLine = null;

		rootElement = dom.createElement("Estados");
		root.appendChild(rootElement);

		// Primeira linha do elemento Estados - vazia
		elementLine = dom.createElement("L");

		// The first L carries no attributes and comes before the state lines.
		rootElement.appendChild(elementLine);

		ArrayList<EstadosPedidoRevisaoData> estados = fact.getEstadosPedidoRevisao();
		
		EstadosPedidoRevisaoData objPer = null;

		// Construcao dos elementos linha do elemento Estados...
		for (int i = 0; i < estados.size(); i++) {
			objPer = estados.get(i);
			elementLine = dom.createElement("L");

			// String concatenation writes a null code as the text "null" instead of failing.
			elementLine.setAttribute("codEstado", ""
					+ objPer.getCdEstado());
			elementLine.setAttribute("descEstado", "" + objPer.getDsEstado());
			rootElement.appendChild(elementLine);
		}
	}

	/**
	 * @return Returns the notaAlterada.
	 */
	public String getNotaAlterada() {
		return notaAlterada;
	}

	/**
	 * @param notaAlterada
	 *            The notaAlterada to set.
	 */
	public void setNotaAlterada(String notaAlterada) {
		// Null and empty input both end as null, so an empty form field means no filter.
		if (notaAlterada != null && notaAlterada.length() > 0) {
			this.notaAlterada = notaAlterada;
		} else {
			this.notaAlterada = null;
		}
	}

	/**
	 * @return Returns the orderBy.
	 */
	public OrderByClause getOrderBy() {
		return orderBy;
	}

	/**
	 * @param orderBy
	 *            The orderBy to set.
	 */
	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Appends a Periodos element with an empty first L and then one L per entry of periodos,
	 * carrying codDuracao and descDuracao.
	 */
	private void getPeriodos(Document dom, Element root, CSEFactory fact)
			throws SQLException {
		// Constrói elemento Periodos usado no xsl/*.xsl para construir a drop
		// down Periodo

		Element rootElement;
		Element elementLine = null;

		rootElement = dom.createElement("Periodos");
		root.appendChild(rootElement);

		// Primeira linha do elemento Periodos - vazia
		elementLine = dom.createElement("L");

		rootElement.appendChild(elementLine);

		PeriodoData objPer = null;

		// Construcao dos elementos linha do elemento Periodos...
		for (int i = 0; i < periodos.size(); i++) {
			objPer = periodos.get(i);
			elementLine = dom.createElement("L");

			elementLine.setAttribute("codDuracao", "" + objPer.getCdDuracao());
			elementLine.setAttribute("descDuracao", "" + objPer.getCdDuracaoCalc());
			rootElement.appendChild(elementLine);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			/* estados e duracao */
			setCodEstado((String) request.getAttribute("cdEstado"));
			setNotaAlterada((String) request.getAttribute("ntAlterada"));

			String pageCounter = (String) request.getAttribute("AlunosRevisaoNotas_pageCounter");
			String numRowsPages = (String) request.getAttribute("NUM_PAGS");

			// Makes a fresh OrderByClause from the factory and loads it with the requested page
			// number and rows per page.
			OrderByClause orderByAux = CSEFactoryHome.getFactory().getNewOrderByClause(2);
			orderByAux.setNumPages(pageCounter);
			orderByAux.setRowsPerPage(numRowsPages);
			setOrderBy(orderByAux);

			// Joins the day, month and year fields with hyphens into dd-MM-yyyy form for parsing.
			String initDateStr = request
					.getStringAttribute("InitDate_dia");
			initDateStr += "-" + request.getStringAttribute("InitDate_mes");
			initDateStr += "-" + request.getStringAttribute("InitDate_ano");
			try {
				initDate = DateConverter.stringToTimestamp(initDateStr,
						"dd-MM-yyyy");
			} catch (ParseException e) {

				initDate = null;
			}
			// A date that fails to parse is taken from the session, while a parsed date replaces
			// the one stored there, so the last valid search dates are kept across requests.
			if (initDate == null) {
				initDate = (Timestamp) session
						.getValue(SigesNetSessionKeys.DATA_INICIO_PESQ);
			} else {
				session.putValue(SigesNetSessionKeys.DATA_INICIO_PESQ, initDate);
			}
			String endDateStr = request
					.getStringAttribute("EndDate_dia");
			endDateStr += "-" + request.getStringAttribute("EndDate_mes");
			endDateStr += "-" + request.getStringAttribute("EndDate_ano");

			try {
				endDate = DateConverter.stringToTimestamp(endDateStr,
						"dd-MM-yyyy");
			} catch (ParseException e) {

				endDate = null;
			}
			// Same session fallback and update as for the start date, using DATA_FIM_PESQ.
			if (endDate == null) {
				endDate = (Timestamp) session
						.getValue(SigesNetSessionKeys.DATA_FIM_PESQ);
			} else {
				session.putValue(SigesNetSessionKeys.DATA_FIM_PESQ, endDate);
			}

			return true;
		}

		catch (Exception e) {
			e.printStackTrace();

			// Traces the cause's message when there is one, otherwise the exception's own message.
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 0);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		try {
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();

			CSEFactory cseFact = CSEFactoryHome.getFactory();

			
			getPeriodos(dom, root, cseFact);
			
			getEstados(dom,root,cseFact);

			buildAlunosPedidosRevisaoTable(dom);
			
			WriteFilterDataToXML(dom);

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + ex.getMessage(),
					1);
			return false;
		}
	}

	/**
	 * Runs only when a date is still missing and replaces both dates, not just the missing one.
	 */
	@Override
	public void validator() {
		// Todos os parametros passados sao opcionais por isso nao necessita
		// validacao.
		if (endDate == null || initDate == null) {
			try {
				
				/* validate dates */
				PeriodoData periodo = CSEFactoryHome.getFactory().getPeriodoDateOfAnoLectivo();
				
				if(periodo == null){
					throw new TaskException("Nï¿½o existem Anos Lectivos configurados (Calculo das datas do ano lectivo)!");					
				}
				
				// The window ends now and starts seven days earlier, and both values go into the
				// session for later requests.
				endDate = new Timestamp(System.currentTimeMillis());
				initDate = new Timestamp(DateConverter.addDays(endDate, -7)
						.getTime());
				
				DIFSession session = getContext().getDIFSession();
				session.putValue(SigesNetSessionKeys.DATA_INICIO_PESQ, initDate);
				session.putValue(SigesNetSessionKeys.DATA_FIM_PESQ, endDate);
				
				
			} catch (TaskException e) {
				// TaskException is rethrown to the caller; any other exception is printed and
				// swallowed, and the dates may then stay null.
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
