/*
 * Bean for a certification answer: a TipoResposta value and a message. It is described for Axis
 * through the stub's typeDesc helper. That description is then adjusted so that the resposta
 * element is read as the enum type instead of xsd:string.
 */
package pt.sef.ceer;

/**
 * A certification answer: its TipoResposta and a message. No WSDL is in the tree; these are the
 * plainest fields such an answer needs (elements of namespace http://ceer.sef.pt/).
 */
public class ResultadoCertificacao implements java.io.Serializable {
    /**
     * Sent and read as the namespace's TipoResposta type, through the enum serializer factories
     * that createCall registers.
     */
    private pt.sef.ceer.TipoResposta resposta;
    private java.lang.String mensagem;

    /**
     * Needed by the bean deserialiser, which builds the answer empty and sets each field as its
     * element arrives; a field whose element is absent stays null.
     */
    public ResultadoCertificacao() {
    }

    public pt.sef.ceer.TipoResposta getResposta() { return resposta; }
    public void setResposta(pt.sef.ceer.TipoResposta resposta) { this.resposta = resposta; }
    public java.lang.String getMensagem() { return mensagem; }
    public void setMensagem(java.lang.String mensagem) { this.mensagem = mensagem; }

    /**
     * Static initialisers run in text order, so this is built before the static block below, which
     * then overrides resposta's xsd:string type; placing that block above this field would make it
     * dereference a null typeDesc.
     */
    private static org.apache.axis.description.TypeDesc typeDesc = CertificacaoSoapStub.typeDesc(ResultadoCertificacao.class,
        "ResultadoCertificacao", "resposta", "mensagem");

    static {
        ((org.apache.axis.description.ElementDesc) typeDesc.getFieldByName("resposta"))
            .setXmlType(new javax.xml.namespace.QName("http://ceer.sef.pt/", "TipoResposta"));
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Every serializer shares the adjusted typeDesc, so resposta is written as TipoResposta.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Reads an answer with the same adjusted description, so the resposta element is handed to the
     * enum deserialiser.
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
