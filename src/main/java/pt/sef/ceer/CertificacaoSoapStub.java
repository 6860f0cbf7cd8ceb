/*
 * Client stub that sends the certification operations over SOAP 1.1 with Axis. A static block
 * describes both operations once. For each invocation, createCall builds a fresh Call from the
 * stub's cached endpoint, timeout, port name and properties, plus the bean type mappings. Each
 * operation method invokes that call and converts the reply. typeDesc is shared with the bean
 * classes to describe their fields. Calls work only when the constructor was given an endpoint;
 * without one, each operation throws NoEndPointException.
 */
package pt.sef.ceer;

/**
 * The port's SOAP stub (document/literal, wrapped): the operations certificaAluno and olaMundo of
 * namespace http://ceer.sef.pt/ and the type mappings of their beans.
 */
public class CertificacaoSoapStub extends org.apache.axis.client.Stub implements pt.sef.ceer.CertificacaoSoap {
    /**
     * The namespace of every element, type and SOAP action the stub uses.
     */
    static final java.lang.String NS = "http://ceer.sef.pt/";

    /**
     * Indexed by operation: 0 is certificaAluno and 1 is olaMundo, and createCall and the
     * operation methods rely on these positions.
     */
    static org.apache.axis.description.OperationDesc[] _operations = new org.apache.axis.description.OperationDesc[2];

    static {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("certificaAluno");
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName(NS, "pedidoCertificacao"),
            org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(NS, "DadosPedidoCertificacao"), pt.sef.ceer.DadosPedidoCertificacao.class, false, false);
        // The request element may be absent from the message.
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName(NS, "ResultadoCertificacao"));
        oper.setReturnClass(pt.sef.ceer.ResultadoCertificacao.class);
        // The reply is read from the certificaAlunoResult element of the wrapped response.
        oper.setReturnQName(new javax.xml.namespace.QName(NS, "certificaAlunoResult"));
        // Wrapped document/literal: the parameters are children of an element named after the
        // operation.
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Takes no parameters and returns a plain xsd:string.
        oper.setName("olaMundo");
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName(NS, "olaMundoResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[1] = oper;
    }

    /** A bean's type description: each field an optional element of the namespace, of xsd:string. */
    static org.apache.axis.description.TypeDesc typeDesc(java.lang.Class<?> cls, java.lang.String type, java.lang.String... fields) {
        org.apache.axis.description.TypeDesc desc = new org.apache.axis.description.TypeDesc(cls, true);
        desc.setXmlType(new javax.xml.namespace.QName(NS, type));
        for (java.lang.String field : fields) {
            org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
            elemField.setFieldName(field);
            elemField.setXmlName(new javax.xml.namespace.QName(NS, field));
            // Every field is declared xsd:string; a bean with a field of another type must
            // override that element's type afterwards, as ResultadoCertificacao does for resposta.
            elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
            // With minOccurs 0 and not nillable, a field may be left out of the message but is not
            // sent as xsi:nil.
            elemField.setMinOccurs(0);
            elemField.setNillable(false);
            desc.addFieldDesc(elemField);
        }
        return desc;
    }

    public CertificacaoSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Without a service, a plain Axis Service is created so the stub can also be built
        // directly.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        }
        else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // createCall copies this into each Call, and the operations check it for null.
        super.cachedEndpoint = endpointURL;
    }

    protected org.apache.axis.client.Call createCall(int operation) throws java.rmi.RemoteException {
        try {
            // A fresh Call for each invocation; the stub's cached settings are copied onto it
            // first.
            org.apache.axis.client.Call _call = super._createCall();
            if (super.cachedEndpoint != null) _call.setTargetEndpointAddress(super.cachedEndpoint);
            if (super.cachedTimeout != null) _call.setTimeout(super.cachedTimeout);
            if (super.cachedPortName != null) _call.setPortName(super.cachedPortName);
            // Every stub property is copied onto the call. Keys are cast to String, so a
            // non-String key fails here and comes out as an AxisFault.
            java.util.Enumeration<Object> keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // A null encoding style means literal use, matching the operation descriptions.
            _call.setEncodingStyle(null);
            // All three mappings are registered on every call, whatever the operation, so
            // certificaAluno's request, its reply and the enum inside that reply can be serialised
            // and read.
            registerBean(_call, pt.sef.ceer.DadosPedidoCertificacao.class, "DadosPedidoCertificacao", org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
            registerBean(_call, pt.sef.ceer.ResultadoCertificacao.class, "ResultadoCertificacao", org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
            registerBean(_call, pt.sef.ceer.TipoResposta.class, "TipoResposta", org.apache.axis.encoding.ser.EnumSerializerFactory.class, org.apache.axis.encoding.ser.EnumDeserializerFactory.class);
            _call.setOperation(_operations[operation]);
            _call.setUseSOAPAction(true);
            _call.setSOAPActionURI(NS + _operations[operation].getName());
            // Keeps the messages plain: elements carry no xsi:type attribute and shared objects
            // are not sent as multi-refs.
            _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
            _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
            _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
            _call.setOperationName(new javax.xml.namespace.QName(NS, _operations[operation].getName()));
            setRequestHeaders(_call);
            setAttachments(_call);
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building the call becomes an AxisFault, which is a
            // RemoteException, so callers see only the declared exception.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    private static void registerBean(org.apache.axis.client.Call call, java.lang.Class<?> cls, java.lang.String type, java.lang.Class<?> sf, java.lang.Class<?> df) {
        call.registerTypeMapping(cls, new javax.xml.namespace.QName(NS, type), sf, df, false);
    }

    public pt.sef.ceer.ResultadoCertificacao certificaAluno(pt.sef.ceer.DadosPedidoCertificacao pedidoCertificacao) throws java.rmi.RemoteException {
        // Checked before building the call, so a stub without an endpoint fails before any work is
        // done.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall(0);
        // The request bean is the single argument; the wrapped style puts it inside a
        // certificaAlunoResult-paired certificaAluno element.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] { pedidoCertificacao });
        // Axis can hand back a fault as the return value instead of throwing it; the fault is
        // rethrown here unchanged.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // The response's attachments are read into the stub before the result is returned.
        extractAttachments(_call);
        try {
            // A direct cast normally suffices; when the reply was read as another type, the
            // ClassCastException falls through to JavaUtils.convert.
            return (pt.sef.ceer.ResultadoCertificacao) _resp;
        }
        catch (java.lang.Exception _exception) {
            return (pt.sef.ceer.ResultadoCertificacao) org.apache.axis.utils.JavaUtils.convert(_resp, pt.sef.ceer.ResultadoCertificacao.class);
        }
    }

    public java.lang.String olaMundo() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall(1);
        // No arguments, so the request is an empty olaMundo element.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
        try {
            return (java.lang.String) _resp;
        }
        catch (java.lang.Exception _exception) {
            return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
        }
    }
}
