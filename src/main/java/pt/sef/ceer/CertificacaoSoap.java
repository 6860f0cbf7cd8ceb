package pt.sef.ceer;

/** The certification web service's port (namespace http://ceer.sef.pt/, port CertificacaoSoap). */
public interface CertificacaoSoap extends java.rmi.Remote {
    /**
     * Both calls throw RemoteException when the call to the service fails.
     */
    public pt.sef.ceer.ResultadoCertificacao certificaAluno(pt.sef.ceer.DadosPedidoCertificacao pedidoCertificacao) throws java.rmi.RemoteException;
    public String olaMundo() throws java.rmi.RemoteException;
}
