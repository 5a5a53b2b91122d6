package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.schemas.spg.service.common.v1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name used when wrapping a FaultType as the global "fault" element; it must match
     * the namespace and name in the element declaration below.
     */
    private final static QName _Fault_QNAME = new QName("http://schemas.valritix.com/spg/service/common/v1", "fault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.service.common.v1
     * 
     */
    public ObjectFactory() {
    }
    
    /**
     * Each factory method only returns a new empty instance; JAXB finds the package's classes
     * through this registry, so a type left out here may not be known to the context.
     */
    public XMLDSigSignatureType createXMLDSigSignatureType() {
      return new XMLDSigSignatureType();
    }

    public SystemType createSystemType() {
      return new SystemType();
    }
    
    public CommissionType createCommissionType() {
      return new CommissionType();
    }
    
    public HeaderRequestType createHeaderRequestType() {
        return new HeaderRequestType();
    }
    
    public FaultType createFaultType() {
        return new FaultType();
    }
    
    public ResultResponseType createResultResponseType() {
        return new ResultResponseType();
    }
    
    public PaymentStatusType createPaymentStatusType() {
        return new PaymentStatusType();
    }
    
    public HeaderResponseType createHeaderResponseType() {
        return new HeaderResponseType();
    }
    
    public CommissionMinMaxType createCommissionMinMaxType() {
      return new CommissionMinMaxType();
    }
    
    /**
     * FaultType has no root element annotation, so a fault can only be marshalled as a top-level
     * element through this JAXBElement wrapper.
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/service/common/v1", name = "fault")
    public JAXBElement<FaultType> createFault(FaultType value) {
        // The null scope makes this a global element, not one local to an enclosing type.
        return new JAXBElement<FaultType>(_Fault_QNAME, FaultType.class, null, value);
    }

}
