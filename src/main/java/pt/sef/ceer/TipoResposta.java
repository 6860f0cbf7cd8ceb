/*
 * Holds a closed set of four response codes as single instances, each stored by its string value
 * in a static map when it is built. fromValue looks a string up in that map. readResolve swaps a
 * deserialized copy for the stored instance, so the identity check in equals still holds after
 * Java serialization. Static methods supply Axis enum serializers, and typeDesc binds the class to
 * the TipoResposta XML type.
 */
package pt.sef.ceer;

public class TipoResposta implements java.io.Serializable {
    private String _value_;
    /**
     * This map must stay declared above the static instances, because static initializers run in
     * textual order and the constructor needs the map to exist.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected TipoResposta(String value) {
        _value_ = value;
        // A second instance with the same value replaces the earlier map entry.
        _table_.put(_value_,this);
    }

    public static final String _Nao_Analisado = "Nao_Analisado";
    public static final String _Encaminhar_SEF = "Encaminhar_SEF";
    public static final String _Aceitar_Matricula = "Aceitar_Matricula";
    public static final String _Aceitar_Matricula_Encaminhar_SEF = "Aceitar_Matricula_Encaminhar_SEF";
    public static final TipoResposta Nao_Analisado = new TipoResposta(_Nao_Analisado);
    public static final TipoResposta Encaminhar_SEF = new TipoResposta(_Encaminhar_SEF);
    public static final TipoResposta Aceitar_Matricula = new TipoResposta(_Aceitar_Matricula);
    public static final TipoResposta Aceitar_Matricula_Encaminhar_SEF = new TipoResposta(_Aceitar_Matricula_Encaminhar_SEF);
    public String getValue() { return _value_;}
    public static TipoResposta fromValue(String value) throws IllegalArgumentException {
        TipoResposta enumeration = (TipoResposta)
            _table_.get(value);
        // The lookup is case-sensitive: "Encaminhar_SEF" returns Encaminhar_SEF, while
        // "encaminhar_sef" or null throws.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static TipoResposta fromString(String value) throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough here because each value maps to one stored instance, and hashCode stays
     * consistent with it since it comes from the value string.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * An unknown value in the stream makes this throw IllegalArgumentException.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TipoResposta.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ceer.sef.pt/", "TipoResposta"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
