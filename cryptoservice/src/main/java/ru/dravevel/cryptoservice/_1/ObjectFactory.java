package ru.dravevel.cryptoservice._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the ru.dravevel.cryptoservice._1 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Element names in the service namespace for the messages whose content is raw bytes; each
     * name must match the schema exactly or JAXB will not bind the element.
     */
    private final static QName _CreateSmevHeaderSecurityWithKeyResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "createSmevHeaderSecurityWithKeyResponse");
    private final static QName _CheckZipRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "checkZipRequest");
    private final static QName _CreateSmevHeaderSecurityWithCertResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "createSmevHeaderSecurityWithCertResponse");
    private final static QName _SignXmlTagExResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signXmlTagExResponse");
    private final static QName _CreateSmevHeaderSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "createSmevHeaderSecurityRequest");
    private final static QName _CheckSmevRootSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "checkSmevRootSecurityRequest");
    private final static QName _SignXmlRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signXmlRequest");
    private final static QName _SignXmlResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signXmlResponse");
    private final static QName _SignZipExResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signZipExResponse");
    private final static QName _CheckXmlRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "checkXmlRequest");
    private final static QName _CreateSmevHeaderSecurityResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "createSmevHeaderSecurityResponse");
    private final static QName _SignXmlTagResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signXmlTagResponse");
    private final static QName _SignZipResponse_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "signZipResponse");
    private final static QName _CheckSmevHeaderSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "checkSmevHeaderSecurityRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.dravevel.cryptoservice._1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CheckZipResponse }
     * 
     */
    public CheckZipResponse createCheckZipResponse() {
        // The factory methods below build plain bound classes with no fields set; callers fill
        // them before use.
        return new CheckZipResponse();
    }

    /**
     * Create an instance of {@link SignZipRequest }
     * 
     */
    public SignZipRequest createSignZipRequest() {
        return new SignZipRequest();
    }

    /**
     * Create an instance of {@link CheckXmlTagRequest }
     * 
     */
    public CheckXmlTagRequest createCheckXmlTagRequest() {
        return new CheckXmlTagRequest();
    }

    /**
     * Create an instance of {@link SignXmlTagExRequest }
     * 
     */
    public SignXmlTagExRequest createSignXmlTagExRequest() {
        return new SignXmlTagExRequest();
    }

    /**
     * Create an instance of {@link SignZipExRequest }
     * 
     */
    public SignZipExRequest createSignZipExRequest() {
        return new SignZipExRequest();
    }

    /**
     * Create an instance of {@link CreateSmevHeaderSecurityWithKeyRequest }
     * 
     */
    public CreateSmevHeaderSecurityWithKeyRequest createCreateSmevHeaderSecurityWithKeyRequest() {
        return new CreateSmevHeaderSecurityWithKeyRequest();
    }

    /**
     * Create an instance of {@link CreateSmevHeaderSecurityWithCertRequest }
     * 
     */
    public CreateSmevHeaderSecurityWithCertRequest createCreateSmevHeaderSecurityWithCertRequest() {
        return new CreateSmevHeaderSecurityWithCertRequest();
    }

    /**
     * Create an instance of {@link CheckXmlTagResponse }
     * 
     */
    public CheckXmlTagResponse createCheckXmlTagResponse() {
        return new CheckXmlTagResponse();
    }

    /**
     * Create an instance of {@link CheckSmevHeaderSecurityResponse }
     * 
     */
    public CheckSmevHeaderSecurityResponse createCheckSmevHeaderSecurityResponse() {
        return new CheckSmevHeaderSecurityResponse();
    }

    /**
     * Create an instance of {@link CheckSmevRootSecurityResponse }
     * 
     */
    public CheckSmevRootSecurityResponse createCheckSmevRootSecurityResponse() {
        return new CheckSmevRootSecurityResponse();
    }

    /**
     * Create an instance of {@link CheckZipExResponse }
     * 
     */
    public CheckZipExResponse createCheckZipExResponse() {
        return new CheckZipExResponse();
    }

    /**
     * Create an instance of {@link CheckZipExRequest }
     * 
     */
    public CheckZipExRequest createCheckZipExRequest() {
        return new CheckZipExRequest();
    }

    /**
     * Create an instance of {@link CheckXmlTagExResponse }
     * 
     */
    public CheckXmlTagExResponse createCheckXmlTagExResponse() {
        return new CheckXmlTagExResponse();
    }

    /**
     * Create an instance of {@link CheckXmlResponse }
     * 
     */
    public CheckXmlResponse createCheckXmlResponse() {
        return new CheckXmlResponse();
    }

    /**
     * Create an instance of {@link CheckXmlTagExRequest }
     * 
     */
    public CheckXmlTagExRequest createCheckXmlTagExRequest() {
        return new CheckXmlTagExRequest();
    }

    /**
     * Create an instance of {@link SignXmlTagRequest }
     * 
     */
    public SignXmlTagRequest createSignXmlTagRequest() {
        return new SignXmlTagRequest();
    }

    /**
     * Create an instance of {@link Fault }
     * 
     */
    public Fault createFault() {
        // Fault and FaultDetail are bound classes used for fault content returned by the service.
        return new Fault();
    }

    /**
     * Create an instance of {@link FaultDetail }
     * 
     */
    public FaultDetail createFaultDetail() {
        return new FaultDetail();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "createSmevHeaderSecurityWithKeyResponse")
    public JAXBElement<byte[]> createCreateSmevHeaderSecurityWithKeyResponse(byte[] value) {
        // Each byte[] element is wrapped in a JAXBElement because a bare byte array carries no
        // element name; the QName gives the tag JAXB writes. The null scope makes it a global
        // element declaration.
        return new JAXBElement<byte[]>(_CreateSmevHeaderSecurityWithKeyResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "checkZipRequest")
    public JAXBElement<byte[]> createCheckZipRequest(byte[] value) {
        // The value is stored as given; a null array yields an element with null content.
        return new JAXBElement<byte[]>(_CheckZipRequest_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "createSmevHeaderSecurityWithCertResponse")
    public JAXBElement<byte[]> createCreateSmevHeaderSecurityWithCertResponse(byte[] value) {
        return new JAXBElement<byte[]>(_CreateSmevHeaderSecurityWithCertResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signXmlTagExResponse")
    public JAXBElement<byte[]> createSignXmlTagExResponse(byte[] value) {
        return new JAXBElement<byte[]>(_SignXmlTagExResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "createSmevHeaderSecurityRequest")
    public JAXBElement<byte[]> createCreateSmevHeaderSecurityRequest(byte[] value) {
        return new JAXBElement<byte[]>(_CreateSmevHeaderSecurityRequest_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "checkSmevRootSecurityRequest")
    public JAXBElement<byte[]> createCheckSmevRootSecurityRequest(byte[] value) {
        return new JAXBElement<byte[]>(_CheckSmevRootSecurityRequest_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signXmlRequest")
    public JAXBElement<byte[]> createSignXmlRequest(byte[] value) {
        return new JAXBElement<byte[]>(_SignXmlRequest_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signXmlResponse")
    public JAXBElement<byte[]> createSignXmlResponse(byte[] value) {
        return new JAXBElement<byte[]>(_SignXmlResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signZipExResponse")
    public JAXBElement<byte[]> createSignZipExResponse(byte[] value) {
        return new JAXBElement<byte[]>(_SignZipExResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "checkXmlRequest")
    public JAXBElement<byte[]> createCheckXmlRequest(byte[] value) {
        return new JAXBElement<byte[]>(_CheckXmlRequest_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "createSmevHeaderSecurityResponse")
    public JAXBElement<byte[]> createCreateSmevHeaderSecurityResponse(byte[] value) {
        return new JAXBElement<byte[]>(_CreateSmevHeaderSecurityResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signXmlTagResponse")
    public JAXBElement<byte[]> createSignXmlTagResponse(byte[] value) {
        return new JAXBElement<byte[]>(_SignXmlTagResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "signZipResponse")
    public JAXBElement<byte[]> createSignZipResponse(byte[] value) {
        return new JAXBElement<byte[]>(_SignZipResponse_QNAME, byte[].class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/1.0", name = "checkSmevHeaderSecurityRequest")
    public JAXBElement<byte[]> createCheckSmevHeaderSecurityRequest(byte[] value) {
        // Adding a byte[] message to the schema needs a new QName constant and a matching
        // annotated method here, or JAXB cannot map that element.
        return new JAXBElement<byte[]>(_CheckSmevHeaderSecurityRequest_QNAME, byte[].class, null, value);
    }

}
