package pt.sef.ceer;

/** The certification web service, with its one port. */
public interface Certificacao extends javax.xml.rpc.Service {
    /**
     * The stub at the default address.
     */
    public pt.sef.ceer.CertificacaoSoap getCertificacaoSoap() throws javax.xml.rpc.ServiceException;

    /**
     * The stub at the given address.
     */
    public pt.sef.ceer.CertificacaoSoap getCertificacaoSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
