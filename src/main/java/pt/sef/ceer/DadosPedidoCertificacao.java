/*
 * Bean carrying a certification request's four identification strings. Axis creates and reads it
 * through the no-argument constructor and the getters and setters. It is serialised with a
 * BeanSerializer and a BeanDeserializer that are both driven by one shared type description.
 */
package pt.sef.ceer;

/**
 * A certification request: the student's identification. No WSDL is in the tree; these are the
 * plainest fields such a request needs (elements of namespace http://ceer.sef.pt/).
 */
public class DadosPedidoCertificacao implements java.io.Serializable {
    /**
     * Each field maps to an optional xsd:string element of the same name in the request.
     */
    private java.lang.String nome;
    private java.lang.String nacionalidade;
    private java.lang.String tipoDocumento;
    private java.lang.String numeroDocumento;

    /**
     * Needed by the bean deserialiser, which creates the object empty and fills it through the
     * setters.
     */
    public DadosPedidoCertificacao() {
    }

    public DadosPedidoCertificacao(java.lang.String nome, java.lang.String nacionalidade, java.lang.String tipoDocumento, java.lang.String numeroDocumento) {
        this.nome = nome;
        this.nacionalidade = nacionalidade;
        this.tipoDocumento = tipoDocumento;
        this.numeroDocumento = numeroDocumento;
    }

    public java.lang.String getNome() { return nome; }
    public void setNome(java.lang.String nome) { this.nome = nome; }
    public java.lang.String getNacionalidade() { return nacionalidade; }
    public void setNacionalidade(java.lang.String nacionalidade) { this.nacionalidade = nacionalidade; }
    public java.lang.String getTipoDocumento() { return tipoDocumento; }
    public void setTipoDocumento(java.lang.String tipoDocumento) { this.tipoDocumento = tipoDocumento; }
    public java.lang.String getNumeroDocumento() { return numeroDocumento; }
    public void setNumeroDocumento(java.lang.String numeroDocumento) { this.numeroDocumento = numeroDocumento; }

    /**
     * Built once, at class load, by the stub's helper. The names listed must match the bean's
     * property names, because each element description is tied to a field by that name.
     */
    private static org.apache.axis.description.TypeDesc typeDesc = CertificacaoSoapStub.typeDesc(DadosPedidoCertificacao.class,
        "DadosPedidoCertificacao", "nome", "nacionalidade", "tipoDocumento", "numeroDocumento");

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Called by Axis with the mapping's Java class and XML type; mechType is not used, and every
     * serializer it returns shares the same typeDesc.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * The counterpart of getSerializer for reading a request bean, driven by the same typeDesc.
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
