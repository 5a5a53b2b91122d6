package com.valritix.schemas.report.service.v1;

import static org.junit.Assert.fail;

import com.valritix.schemas.report.service.common.v1.HeaderType;
import com.valritix.schemas.report.service.common.v1.InitiatorType;
import com.valritix.schemas.report.service.types.v1.*;

import java.io.File;
import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.crypto.dsig.*;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The report XSD, loaded as 008's SecurityInInterceptor loads it, against the getReportRequest
 * element JAXB marshals from a request filled like 004's UserReportService fills it.
 */
public class ReportMessagesXsdTest {

    private static final String TYPES_NS = "http://schemas.valritix.com/report/service/types/v1";

    private final Validator validator;

    public ReportMessagesXsdTest() throws Exception {
        validator = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema").newSchema(
                new File("../002_com/src/main/resources/wsdl/xsd/report-messages-v1.xsd")).newValidator();
    }

    @Test
    public void acceptsMarshalledRequestWithEveryValueTypeUnsignedAndSigned() throws Exception {
        Element root = marshal();
        validator.validate(new DOMSource(root));
        XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
        Reference ref = f.newReference("", f.newDigestMethod(DigestMethod.SHA256, null),
                Collections.singletonList(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
        SignedInfo si = f.newSignedInfo(f.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                f.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
        f.newXMLSignature(si, null).sign(new DOMSignContext(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), root));
        validator.validate(new DOMSource(root));
    }

    @Test
    public void refusesMalformedRequests() throws Exception {
        Element wrongFormat = marshal();
        wrongFormat.getElementsByTagNameNS(TYPES_NS, "format").item(0).setTextContent("DOC");
        Element noHeader = marshal();
        noHeader.removeChild(noHeader.getElementsByTagNameNS(TYPES_NS, "requestHeader").item(0));
        Element twoValues = marshal();
        Element value = (Element) twoValues.getElementsByTagNameNS(TYPES_NS, "value").item(0);
        value.appendChild(value.getFirstChild().cloneNode(true));
        Element badNumber = marshal();
        badNumber.getElementsByTagNameNS(TYPES_NS, "numberValue").item(0).setTextContent("12,5");
        for (Element request : new Element[]{wrongFormat, noHeader, twoValues, badNumber}) {
            try {
                validator.validate(new DOMSource(request));
                fail("accepted a malformed request");
            } catch (SAXException expected) {
            }
        }
    }

    private static Element marshal() throws Exception {
        DatatypeFactory dtf = DatatypeFactory.newInstance();
        GetReportRequestType request = new GetReportRequestType();
        request.setReportUUID("0a1b2c3d-report");
        request.setFormat(ReportFormat.PDF);
        HeaderType header = new HeaderType();
        header.setCreateDateTime(dtf.newXMLGregorianCalendar(new GregorianCalendar()));
        header.setHeaderUUID("5d0c9a4e-header");
        InitiatorType sender = new InitiatorType();
        sender.setId("SPG");
        header.setSender(sender);
        request.setRequestHeader(header);
        ReportParameterListType list = new ReportParameterListType();
        request.setReportParameters(list);

        ParameterValueType v = param(list, "String");
        v.setStringValue("abc");
        param(list, "Number").setNumberValue(new BigDecimal("12.5"));
        param(list, "Date").setDateValue(dtf.newXMLGregorianCalendar(new GregorianCalendar(2021, 2, 5)));
        IntervalDateType dates = new IntervalDateType();
        dates.setDateFrom(dtf.newXMLGregorianCalendar(new GregorianCalendar(2021, 0, 1)));
        dates.setDateTo(dtf.newXMLGregorianCalendar(new GregorianCalendar(2021, 2, 5)));
        param(list, "IntervalDate").setIntervalDateValue(dates);
        IntervalNumberType numbers = new IntervalNumberType();
        numbers.setNumberFrom(BigDecimal.ONE);
        numbers.setNumberTo(new BigDecimal("100"));
        param(list, "IntervalNumber").setIntervalNumberValue(numbers);
        ArraySrtingType strings = new ArraySrtingType();
        strings.getString().add("a");
        strings.getString().add("b");
        param(list, "ArrayString").setArrayStringValue(strings);
        ArrayNumberType numberArray = new ArrayNumberType();
        numberArray.getNumber().add(BigDecimal.TEN);
        param(list, "ArrayNumber").setArrayNumberValue(numberArray);
        param(list, "Boolean").setBooleanValue(Boolean.TRUE);
        // UserReportService passes an unset checkbox through as a null Boolean: an empty value.
        param(list, "BooleanUnset").setBooleanValue(null);

        DOMResult result = new DOMResult();
        JAXBContext.newInstance(GetReportRequestType.class).createMarshaller().marshal(new JAXBElement<GetReportRequestType>(
                new QName("http://schemas.valritix.com/report/service/messages/v1", "getReportRequest"),
                GetReportRequestType.class, request), result);
        return ((Document) result.getNode()).getDocumentElement();
    }

    private static ParameterValueType param(ReportParameterListType list, String name) {
        ReportParameterType parameter = new ReportParameterType();
        parameter.setName(name);
        parameter.setValue(new ParameterValueType());
        list.getParameter().add(parameter);
        return parameter.getValue();
    }
}
