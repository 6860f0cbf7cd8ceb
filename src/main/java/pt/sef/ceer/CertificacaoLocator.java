/*
 * Builds client stubs for the certification service's port. The no-argument getter parses the
 * address from the settings into a URL and hands it to the URL getter, which creates a stub bound
 * to this locator and names its port.
 */
package pt.sef.ceer;

/** Gives the port's stub; its default address is the setting sef.ceer.url. */
public class CertificacaoLocator extends org.apache.axis.client.Service implements pt.sef.ceer.Certificacao {

    /**
     * Read once, when the locator is constructed; a later change to the setting is not seen by an
     * existing locator.
     */
    private final java.lang.String CertificacaoSoap_address = controller.Settings.get("sef.ceer.url");

    public pt.sef.ceer.CertificacaoSoap getCertificacaoSoap() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        // A malformed address surfaces as a ServiceException that wraps the MalformedURLException.
        try {
            endpoint = new java.net.URL(CertificacaoSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCertificacaoSoap(endpoint);
    }

    public pt.sef.ceer.CertificacaoSoap getCertificacaoSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Passing this makes the stub use this locator as its service instead of a fresh one.
            pt.sef.ceer.CertificacaoSoapStub _stub = new pt.sef.ceer.CertificacaoSoapStub(portAddress, this);
            _stub.setPortName("CertificacaoSoap");
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ceer.sef.pt/", "Certificacao");
    }
}
