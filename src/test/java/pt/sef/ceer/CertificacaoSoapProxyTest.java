/*
 * Starts a local SOAP certification service once for the class and runs CertificacaoSoapProxy
 * against it, stopping the service after all tests. One test checks the greeting and two
 * certification requests that get different answers. The other checks that an endpoint set after
 * the stub already exists still redirects later calls.
 */
package pt.sef.ceer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.sef.CertificacaoService;

/** SEF-CEER: the proxy over SOAP against the stand-in endpoint on a free local port. */
public class CertificacaoSoapProxyTest {

	private static Server sef;
	private static String endpoint;

	@BeforeClass
	public static void startSef() throws Exception {
		sef = CertificacaoService.start(0);
		// Port 0 lets the server choose a free port, so the real port has to be read back from the
		// first connector after start.
		endpoint = "http://127.0.0.1:" + ((ServerConnector) sef.getConnectors()[0]).getLocalPort() + "/ceer/Certificacao.asmx";
	}

	@AfterClass
	public static void stopSef() throws Exception {
		sef.stop();
	}

	@Test
	public void certifiesTwoStudentsWithDifferentAnswers() throws Exception {
		CertificacaoSoapProxy proxy = new CertificacaoSoapProxy(endpoint);
		assertEquals("Ola Mundo", proxy.olaMundo());
		ResultadoCertificacao residente = proxy.certificaAluno(new DadosPedidoCertificacao("Ana Souza", "BR", "AR", "AR1234567"));
		assertSame(TipoResposta.Aceitar_Matricula, residente.getResposta());
		ResultadoCertificacao passaporte = proxy.certificaAluno(new DadosPedidoCertificacao("John Smith", "US", "PP", "P9876543"));
		assertSame(TipoResposta.Encaminhar_SEF, passaporte.getResposta());
		assertEquals("Pedido Encaminhar_SEF", passaporte.getMensagem());
	}

	@Test
	public void setEndpointAfterTheStubExistsRedirectsTheCalls() throws Exception {
		// The first address has no service behind it, so the greeting below can only succeed if
		// setEndpoint reached the stub built by getCertificacaoSoap.
		CertificacaoSoapProxy proxy = new CertificacaoSoapProxy("http://127.0.0.1:1/nowhere");
		proxy.getCertificacaoSoap();
		proxy.setEndpoint(endpoint);
		assertEquals(endpoint, proxy.getEndpoint());
		assertEquals("Ola Mundo", proxy.olaMundo());
	}
}
