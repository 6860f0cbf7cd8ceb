/*
 * Forwards each CertificacaoSoap call to a stub from CertificacaoLocator, and creates that stub
 * again whenever it is still null. The endpoint address follows the stub's JAX-RPC endpoint
 * property. An address given to the constructor or to setEndpoint is pushed onto the stub. With no
 * address given, the stub's default address is read back into _endpoint.
 */
package pt.sef.ceer;

public class CertificacaoSoapProxy implements pt.sef.ceer.CertificacaoSoap {
  private String _endpoint = null;
  private pt.sef.ceer.CertificacaoSoap certificacaoSoap = null;
  
  public CertificacaoSoapProxy() {
    _initCertificacaoSoapProxy();
  }
  
  public CertificacaoSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initCertificacaoSoapProxy();
  }
  
  /**
   * If the locator throws ServiceException, certificacaoSoap stays null, and the next forwarding
   * call runs this setup again.
   */
  private void _initCertificacaoSoapProxy() {
    try {
      certificacaoSoap = (new pt.sef.ceer.CertificacaoLocator()).getCertificacaoSoap();
      if (certificacaoSoap != null) {
        // A non-null _endpoint overrides the stub's address; otherwise the default is copied back
        // so that getEndpoint reports it.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)certificacaoSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)certificacaoSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public pt.sef.ceer.ResultadoCertificacao certificaAluno(pt.sef.ceer.DadosPedidoCertificacao pedidoCertificacao) throws java.rmi.RemoteException{
    if (certificacaoSoap == null)
      _initCertificacaoSoapProxy();
    return certificacaoSoap.certificaAluno(pedidoCertificacao);
  }
  
  public pt.sef.ceer.CertificacaoSoap getCertificacaoSoap() {
    if (certificacaoSoap == null)
      _initCertificacaoSoapProxy();
    return certificacaoSoap;
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // With no stub yet, the address is only stored; _initCertificacaoSoapProxy applies it once a
    // stub exists.
    if (certificacaoSoap != null)
      ((javax.xml.rpc.Stub)certificacaoSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }

  public String olaMundo() throws java.rmi.RemoteException{
    if (certificacaoSoap == null)
      _initCertificacaoSoapProxy();
    return certificacaoSoap.olaMundo();
  }
}
