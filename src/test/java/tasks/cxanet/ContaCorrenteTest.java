/*
 * Builds a student account with three items, plus requests on two accounts, then drives the debt
 * list and request page over HTTP as a student and as staff. Before each test, the @Before method
 * first runs the @After cleanup, so rows left by an interrupted run cannot collide with the
 * inserts. The helpers turn XPath matches into comma-joined strings, so whole columns or attribute
 * lists compare in one assertion.
 */
package tasks.cxanet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import controller.ResponseValue;
import tasks.DIFContext;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.HostTestSupport;
import tasks.SigesNetSessionKeys;

/** CXA-DEBT and CXA-REQ on a student's account with three items (one paid) and a request. */
public class ContaCorrenteTest extends HostTestSupport {

	/**
	 * Rows of the Items datatable in the page's XML answer.
	 */
	private static final String ROWS = "/DIF/Response[@name='Items']/Datatable/Rows/Row";
	/**
	 * Prefix for an attribute of the Requisicao element; req appends each attribute name.
	 */
	private static final String REQ = "/DIF/Requisicao/@";

	@Before
	public void rows() throws Exception {
		after();
		// A merge, so an already present currency row does not make the insert fail.
		siges("merge into cxa.t_moedas key (cd_moeda) values (1, 'Euro', 'EUR', 'S', 1)");
		siges("insert into siges.t_individuo (id_individuo, nm_completo) values (990301, 'Ana Conta')");
		siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_conta) values (9903, 990301, 990301, 990301)");
		siges("insert into cxa.t_contas values (990301, date '2099-01-01')");
		// Item 1 owes 0 of 100. Item 2 owes all of its 100. Item 3 owes 25.5 of 30, so 4.50 is
		// paid and the debt total is 100 + 25.5 = 125.50.
		Object[][] items = { { 1, 0, "Propina 1", "P", "2099-10-01", 100 }, { 2, 100, "Propina 2", "P", "2099-11-01", 100 },
				{ 3, 25.5, "Certidao", "E", "2099-09-15", 30 } };
		for (Object[] i : items) {
			// Each array fills the five placeholders in column order.
			siges("insert into cxa.t_itens_conta (id_item, cd_conta, vl_divida, ds_item, cd_tipo_item, dt_vencimento, "
					+ "vl_total) values (?, 990301, ?, ?, ?, to_date(?, 'YYYY-MM-DD'), ?)", i);
		}
		siges("insert into cxa.t_situacoes_req values (990301, 'Pendente', 'PEND', 'S', 'N', 'N')");
		siges("insert into cxa.t_situacoes_req values (990302, 'Concluida', 'CONC', 'N', 'S', 'N')");
		siges("insert into cxa.t_documentos values (990301, 'Certidao de matricula', null, 'C', 30, 1, null, 'S')");
		siges("merge into cxa.t_modos_pagamento key (cd_modo_pagamento) values (1, 'Multibanco')");
		// The student's own request, updated on 2099-01-02, which the page shows as 02-01-2099.
		siges("insert into cxa.t_requisicoes (nr_requisicao, cd_conta, cd_documento, cd_situacao, cd_modo_pagamento, "
				+ "dt_actualizacao, vl_requisicao, cd_pago, nr_ref_mb) values (990301, 990301, 990301, 990301, 1, "
				+ "date '2099-01-02', 30, 'N', 123456789)");
		siges("insert into cxa.t_contas values (990302, date '2099-01-01')");
		// A request on a second account, used to check that the student cannot open it.
		siges("insert into cxa.t_requisicoes (nr_requisicao, cd_conta, cd_documento, cd_situacao, cd_modo_pagamento, "
				+ "vl_requisicao, cd_pago, nr_ref_mb) values (990302, 990302, 990301, 990301, 1, 30, 'N', 987654321)");
	}

	@After
	public void after() throws Exception {
		// Signing out keeps one test's session out of the next.
		signOut();
		// Items and requests go before the accounts they name; then the situations, document,
		// student and person go.
		for (String t : new String[] { "cxa.t_itens_conta", "cxa.t_requisicoes", "cxa.t_contas" }) {
			siges("delete from " + t + " where cd_conta in (990301, 990302)");
		}
		siges("delete from cxa.t_situacoes_req where cd_situacao in (990301, 990302)");
		siges("delete from cxa.t_documentos where cd_documento = 990301");
		siges("delete from cse.t_alunos where cd_curso = 9903");
		siges("delete from siges.t_individuo where id_individuo = 990301");
	}

	/**
	 * Joins the text of every match with commas, in document order; no match gives an empty
	 * string.
	 */
	private static String texts(Document doc, String xpath) throws Exception {
		NodeList n = nodes(doc, xpath);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n.getLength(); i++) {
			s.append(i == 0 ? "" : ",").append(n.item(i).getTextContent());
		}
		return s.toString();
	}

	/** The request's attributes, in the order named. */
	private static String req(Document doc, String... names) throws Exception {
		// One value per named attribute, comma-joined, so the expected string lists them in the
		// order asked.
		StringBuilder s = new StringBuilder();
		for (String name : names) {
			s.append(s.length() == 0 ? "" : ",").append(texts(doc, REQ + name));
		}
		return s.toString();
	}

	/**
	 * Asks for description ascending and due date in the given order; the assertions show the due
	 * date decides the row order.
	 */
	private static String debts(String order) throws Exception {
		return "page?stage=CXA-DEBT&Items_FORM_descricao=ASC&Items_FORM_dataVencimento=" + order
				+ "&Items_FORM_IND_dataVencimento=1";
	}

	@Test
	public void studentSeesTheUnpaidItemsWithTheDebtTotalSortedByDueDate() throws Exception {
		signIn("alunocxa");
		Document asc = get(debts("ASC"));
		// Item 1 owes nothing, so it is absent. Item 3, due 2099-09-15, comes before item 2, due
		// 2099-11-01.
		assertEquals("3,2", texts(asc, ROWS + "/@id"));
		// The type column holds ${…} keys, one for type E and one for type P.
		assertEquals("${18},${16}", texts(asc, ROWS + "/Column[@id='tipo']"));
		// Paid is total minus debt: 30 − 25.5 = 4.50 and 100 − 100 = 0.00.
		assertEquals("4.50 EUR,0.00 EUR", texts(asc, ROWS + "/Column[@id='totalPago']"));
		assertEquals("${6}: 125.50 EUR", texts(asc, "//BottomSeparator[2]"));
		assertEquals("false", texts(asc, "/DIF/Response[@name='showPagamentosOnline']"));
		// Descending due date puts 2 first even though description is still ascending, which would
		// put Certidao first.
		assertEquals("2,3", texts(get(debts("DESC")), ROWS + "/@id"));
	}

	@Test
	public void staffSeesTheAccountOfTheStudentInTheSessionOnly() throws Exception {
		signIn("cxa");
		// Through the page, staff have no student in the session, so the list is empty.
		assertEquals("", texts(get(debts("ASC")), ROWS + "/@id"));

		// The task reads the student from these two session keys; setting them directly picks the
		// student without a page visit.
		DIFSession session = new DIFSession("staff");
		session.putValue(SigesNetSessionKeys.CXA_CD_CURSO, Integer.valueOf(9903));
		session.putValue(SigesNetSessionKeys.CXA_CD_ALUNO, Long.valueOf(990301));
		// The task writes into this document, which needs a DIF root.
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		dom.appendChild(dom.createElement("DIF"));
		DIFUser staff = new DIFUser(301L, "cxa", "cxa", (short) 14, Arrays.asList((short) 14),
				new HashMap<String, String>());
		DIFContext context = new DIFContext(new DIFRequest(null, session, null, null, null), staff, dom, null);
		ItemsDivida task = new ItemsDivida();
		// The test drives the task itself: context first, then init, validator and run.
		task.setContext(context);
		task.init();
		task.validator();
		task.run();
		Element items = (Element) ((ResponseValue) context.getResponses().get("Items")).toXML(dom);
		// Both unpaid items of the student in the session appear.
		assertEquals(2, items.getElementsByTagName("Row").getLength());
	}

	@Test
	public void requestPageShowsTheRequestAndStaffChangesItsSituation() throws Exception {
		signIn("alunocxa");
		Document doc = get("page?stage=CXA-REQ&numRequisicao=990301");
		assertEquals("Certidao de matricula,02-01-2099,30.00 EUR,Multibanco,123456789,Pendente,S",
				req(doc, "descricao", "data", "valor", "modoPagamento", "refMB", "situacao", "cancelavel"));
		// A student's view carries no staff flag and no situation list.
		assertEquals("false,0", texts(doc, "/DIF/Funcionario/@value") + "," + nodes(doc, "//Situacoes").getLength());
		// a student's situacao is not taken
		doc = get("page?stage=CXA-REQ&numRequisicao=990301&situacao=990302");
		// The situacao parameter is ignored for a student, so the code stays 990301.
		assertEquals("Pendente,990301", req(doc, "situacao", "codSituacao"));
		// nor is another account's request shown to him
		doc = get("page?stage=CXA-REQ&numRequisicao=990302");
		// Request 990302 is on account 990302, not the student's, so the page fails and shows no
		// request.
		assertEquals("failed,0", texts(doc, "/DIF/@status") + "," + nodes(doc, "/DIF/Requisicao").getLength());

		signOut();
		signIn("cxa");
		doc = get("page?stage=CXA-REQ&numRequisicao=990301&situacao=990302");
		// For staff the situation does change to 990302, and the student is shown with course and
		// number.
		assertEquals("Concluida,990302,Ana Conta ( 9903 / 990301 )", req(doc, "situacao", "codSituacao", "aluno"));
		// The filter keeps an option with an empty id plus the two seeded situations; the
		// descricao read back holds their short codes.
		assertEquals(",PEND,CONC", texts(doc, "//Situacoes/Situacao[@id='' or @id>990300]/@descricao"));
	}

	@Test
	public void requestPageWithoutANumberAnswersItsError() throws Exception {
		signIn("alunocxa");
		Document doc = get("page?stage=CXA-REQ");
		// Without numRequisicao the page fails, and its error names the missing request number.
		assertEquals(Collections.singletonList("failed"), Collections.singletonList(texts(doc, "/DIF/@status")));
		assertEquals(1, nodes(doc, "/DIF/Error[contains(., 'numero da requisi')]").getLength());
	}
}
