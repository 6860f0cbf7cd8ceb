package standin.sef;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the immigration service's certification web service (SEF, namespace
 * http://ceer.sef.pt/): a small SOAP 1.1 endpoint on localhost, answering the document/literal
 * operations olaMundo (a greeting) and certificaAluno by this rule on the request's tipoDocumento:
 * no numeroDocumento: Nao_Analisado; "AR" (residence permit): Aceitar_Matricula; "VE" (study
 * visa): Aceitar_Matricula_Encaminhar_SEF; any other document: Encaminhar_SEF.
 */
public final class CertificacaoService extends AbstractHandler {

	static final String NS = "http://ceer.sef.pt/";
	static final String GREETING = "Ola Mundo";

	/** Starts the endpoint on localhost; port 0 takes a free port. */
	public static Server start(int port) throws Exception {
		Server server = controller.DIFServer.localServer(port);
		server.setHandler(new CertificacaoService());
		server.start();
		return server;
	}

	/**
	 * The example: starts the endpoint at the port of the setting sef.ceer.url, then calls both
	 * operations through CertificacaoSoapProxy (the endpoint from the settings) for two students,
	 * one with a residence permit and one with a passport, and prints the answers.
	 */
	public static void main(String[] args) throws Exception {
		Server server = start(new java.net.URL(controller.Settings.get("sef.ceer.url")).getPort());
		try {
			pt.sef.ceer.CertificacaoSoapProxy proxy = new pt.sef.ceer.CertificacaoSoapProxy();
			System.out.println("endpoint " + proxy.getEndpoint());
			System.out.println("olaMundo: " + proxy.olaMundo());
			for (pt.sef.ceer.DadosPedidoCertificacao pedido : new pt.sef.ceer.DadosPedidoCertificacao[] {
					new pt.sef.ceer.DadosPedidoCertificacao("Ana Souza", "BR", "AR", "AR1234567"),
					new pt.sef.ceer.DadosPedidoCertificacao("John Smith", "US", "PP", "P9876543") }) {
				pt.sef.ceer.ResultadoCertificacao r = proxy.certificaAluno(pedido);
				System.out.println("certificaAluno " + pedido.getNome() + " (" + pedido.getTipoDocumento() + " "
						+ pedido.getNumeroDocumento() + "): " + r.getResposta() + " - " + r.getMensagem());
			}
		} finally {
			server.stop();
		}
	}

	static String answer(Element pedido) {
		String documento = child(pedido, "numeroDocumento");
		if (documento == null || documento.isEmpty()) return "Nao_Analisado";
		String tipo = child(pedido, "tipoDocumento");
		if ("AR".equals(tipo)) return "Aceitar_Matricula";
		if ("VE".equals(tipo)) return "Aceitar_Matricula_Encaminhar_SEF";
		return "Encaminhar_SEF";
	}

	private static String child(Element parent, String name) {
		NodeList list = parent == null ? null : parent.getElementsByTagNameNS(NS, name);
		return list == null || list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	@Override
	public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response) throws IOException {
		base.setHandled(true);
		String body;
		int status = 200;
		try (InputStream in = request.getInputStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(in);
			Node op = doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0).getFirstChild();
			while (op != null && op.getNodeType() != Node.ELEMENT_NODE) op = op.getNextSibling();
			String name = op == null ? "" : op.getLocalName();
			if ("olaMundo".equals(name)) {
				body = "<olaMundoResponse xmlns=\"" + NS + "\"><olaMundoResult>" + GREETING + "</olaMundoResult></olaMundoResponse>";
			} else if ("certificaAluno".equals(name)) {
				String resposta = answer((Element) ((Element) op).getElementsByTagNameNS(NS, "pedidoCertificacao").item(0));
				body = "<certificaAlunoResponse xmlns=\"" + NS + "\"><certificaAlunoResult><resposta>" + resposta
						+ "</resposta><mensagem>Pedido " + resposta + "</mensagem></certificaAlunoResult></certificaAlunoResponse>";
			} else {
				throw new IllegalArgumentException("no operation " + name);
			}
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e.getMessage() + "</faultstring></soap:Fault>";
		}
		response.setStatus(status);
		response.setContentType("text/xml; charset=utf-8");
		response.getWriter().write("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>");
	}
}
