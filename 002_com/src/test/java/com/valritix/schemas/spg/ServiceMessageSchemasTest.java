package com.valritix.schemas.spg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResultType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResultType;
import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.*;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionResponseType;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.schemas.spg.service.common.v1.*;
import com.valritix.schemas.spg.service.confirm.payment.v1.*;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType;
import com.valritix.schemas.spg.service.register.payment.v1.*;
import com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface;
import com.valritix.spg.common.service.handler.TestSigner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import ru.mirono.xsd.budgetindex.BudgetIndexType;
import ru.mirono.xsd.organization.AccountType;
import ru.mirono.xsd.organization.BankType;
import ru.mirono.xsd.paymentinfo.PaymentIdentificationDataType;
import ru.mirono.xsd.paymentinfo.PaymentInfoType;
import ru.mirono.xsd.paymentinfo.PaymentType;

/**
 * Each service XSD (as the SOAP handlers load it) accepts the body elements JAXB writes from the
 * payload types, filled the way the callers fill them, and refuses malformed ones.
 */
public class ServiceMessageSchemasTest {

    private static final String MERCHANT_XSD = "wsdl/xsd/merchant/spg-merchant-service-messages-v1.xsd";
    private static final String ACQUIRER_XSD = "wsdl/xsd/acquirer/spg-acquirer-service-messages-v1.xsd";
    private static final String SP_XSD = "wsdl/xsd/sp/spg-sp-service-messages-v1.xsd";

    private final com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory merchant =
            new com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory();
    private final com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory acquirer =
            new com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory();
    private final com.valritix.schemas.spg.sp.service.messages.v1.ObjectFactory sp =
            new com.valritix.schemas.spg.sp.service.messages.v1.ObjectFactory();

    @Test
    public void merchantSchemaAcceptsMerchantServiceMessages() throws Exception {
        RegisterPaymentRequestType register = new RegisterPaymentRequestType();
        register.setRequestHeader(header());
        register.setPaymentDetails(paymentDetails());
        register.setReturnURL("http://localhost/back");
        RegisterPaymentMerchantResultType registered = new RegisterPaymentMerchantResultType();
        registered.setResult(result());
        registered.setFormURL("http://localhost:8085/ui/start/p1");
        registered.setPaymentStatusFormURL("http://localhost:8085/ui/status/p1");
        RegisterPaymentMerchantResponseType registerResponse = new RegisterPaymentMerchantResponseType();
        registerResponse.setResponseHeader(responseHeader());
        registerResponse.setRequestHeader(header());
        registerResponse.setResponseResult(registered);

        CheckPaymentStatusRequestType status = new CheckPaymentStatusRequestType();
        status.setRequestHeader(header());
        status.setPaymentUUID("p1");
        status.setIsHistory(true);
        CheckPaymentStatusResponseType statusResponse = new CheckPaymentStatusResponseType();
        statusResponse.setResponseHeader(responseHeader());
        statusResponse.setPaymentStatusResult(statusResult());
        CheckPaymentStatusesRequestType statuses = new CheckPaymentStatusesRequestType();
        statuses.setRequestHeader(header());
        statuses.setPaymentUUIDs(new PaymentUUIDListType());
        statuses.getPaymentUUIDs().getPaymentUUID().addAll(Arrays.asList("p1", "p2"));
        CheckPaymentStatusesResponseType statusesResponse = new CheckPaymentStatusesResponseType();
        statusesResponse.setResponseHeader(responseHeader());
        statusesResponse.setResult(result());
        statusesResponse.setPaymentStatusResults(new CheckPaymentStatusResultsListType());
        statusesResponse.getPaymentStatusResults().getPaymentStatusResult().add(statusResult());

        CommissionType commission = new CommissionType();
        commission.setType("CMMM");
        commission.setPercent(new BigDecimal("1.5"));
        commission.setMinAmount(new BigDecimal("10"));
        RegisterCommissionRequestType registerCommission = new RegisterCommissionRequestType();
        registerCommission.setRequestHeader(header());
        registerCommission.setCommission(commission);
        RegisterCommissionResponseType registerCommissionResponse = new RegisterCommissionResponseType();
        registerCommissionResponse.setResponseHeader(responseHeader());
        registerCommissionResponse.setResponseResult(result());

        GetDeadPaymentsRequestType dead = new GetDeadPaymentsRequestType();
        dead.setRequestHeader(header());
        dead.setDeadPaymentsParameters(new GetDeadPaymentsRequestType.DeadPaymentsParameters());
        dead.getDeadPaymentsParameters().getStatuses().addAll(Arrays.asList(DeadPaymentStatusCode.APRP, DeadPaymentStatusCode.DECL));
        GetDeadPaymentsResponseType deadResponse = new GetDeadPaymentsResponseType();
        deadResponse.setResponseHeader(responseHeader());
        deadResponse.setResult(result());

        Validator validator = validator(MERCHANT_XSD);
        JAXBContext context = context(MerchantServiceInterface.class);
        for (JAXBElement<?> message : Arrays.<JAXBElement<?>>asList(
                merchant.createRegisterPaymentRequest(register), merchant.createRegisterPaymentResponse(registerResponse),
                merchant.createConfirmPaymentRequest(confirmRequest(PaymentStatusCode.APRP, paymentConfirm())),
                merchant.createConfirmPaymentRequest(confirmRequest(PaymentStatusCode.DECL, null)),
                merchant.createConfirmPaymentResponse(confirmResponse()),
                merchant.createCheckPaymentStatusRequest(status), merchant.createCheckPaymentStatusResponse(statusResponse),
                merchant.createCheckPaymentStatusesRequest(statuses), merchant.createCheckPaymentStatusesResponse(statusesResponse),
                merchant.createRegisterCommissionRequest(registerCommission),
                merchant.createRegisterCommissionResponse(registerCommissionResponse),
                merchant.createGetDeadPaymentsRequest(dead), merchant.createGetDeadPaymentsResponse(deadResponse))) {
            validator.validate(new DOMSource(marshal(context, message).getDocumentElement()));
        }

        // As the server sees a client's registerPayment: paymentDetails signed, then the request itself.
        Document signed = marshal(context, merchant.createRegisterPaymentRequest(register));
        TestSigner.sign(first(signed, "paymentDetails"));
        TestSigner.sign(signed.getDocumentElement());
        assertEquals(2, signed.getElementsByTagNameNS(DS, "Signature").getLength());
        validator.validate(new DOMSource(signed.getDocumentElement()));
    }

    @Test
    public void acquirerSchemaAcceptsAcquirerServiceMessages() throws Exception {
        RegisterPaymentRequestType register = new RegisterPaymentRequestType();
        register.setRequestHeader(header());
        register.setPaymentDetails(paymentDetails());
        RegisterPaymentAcquirerResultType registered = new RegisterPaymentAcquirerResultType();
        registered.setResult(result());
        registered.setFormURL("http://localhost:8090/acquirer/form/p1");
        RegisterPaymentAcquirerResponseType registerResponse = new RegisterPaymentAcquirerResponseType();
        registerResponse.setResponseHeader(responseHeader());
        registerResponse.setResponseResult(registered);

        ClarifyCommissionRequestType clarify = new ClarifyCommissionRequestType();
        clarify.setRequestHeader(header());
        clarify.setPaymentDetails(paymentDetails());
        ClarifyCommissionResultType clarified = new ClarifyCommissionResultType();
        clarified.setResult(result());
        clarified.setAmount(new BigDecimal("12.50"));
        ClarifyCommissionResponseType clarifyResponse = new ClarifyCommissionResponseType();
        clarifyResponse.setResponseHeader(responseHeader());
        clarifyResponse.setClarifyCommissionResult(clarified);

        ReceiveCommissionRequestType receive = new ReceiveCommissionRequestType();
        receive.setRequestHeader(header());
        CommissionType commission = new CommissionType();
        commission.setType("FXAM");
        commission.setAmount(new BigDecimal("30"));
        ReceiveCommissionResponseType receiveResponse = new ReceiveCommissionResponseType();
        receiveResponse.setResponseHeader(responseHeader());
        receiveResponse.setReceiveCommissionResult(new ReceiveCommissionResultType());
        receiveResponse.getReceiveCommissionResult().setCommission(commission);

        Validator validator = validator(ACQUIRER_XSD);
        JAXBContext context = context(AcquirerServiceInterface.class);
        for (JAXBElement<?> message : Arrays.<JAXBElement<?>>asList(
                acquirer.createRegisterPaymentRequest(register), acquirer.createRegisterPaymentResponse(registerResponse),
                acquirer.createClarifyCommissionRequest(clarify), acquirer.createClarifyCommissionResponse(clarifyResponse),
                acquirer.createReceiveCommissionRequest(receive), acquirer.createReceiveCommissionResponse(receiveResponse))) {
            validator.validate(new DOMSource(marshal(context, message).getDocumentElement()));
        }
    }

    @Test
    public void spSchemaAcceptsServiceProviderMessages() throws Exception {
        Validator validator = validator(SP_XSD);
        JAXBContext context = context(ServiceProviderServiceInterface.class);
        ConfirmPaymentRequestType withoutConfirm = confirmRequest(PaymentStatusCode.APRP, null);
        withoutConfirm.getPaymentInfo().setConfirmation(new ConfirmationType());
        for (JAXBElement<?> message : Arrays.<JAXBElement<?>>asList(
                sp.createConfirmPaymentRequest(confirmRequest(PaymentStatusCode.APRP, paymentConfirm())),
                sp.createConfirmPaymentRequest(withoutConfirm), sp.createConfirmPaymentResponse(confirmResponse()))) {
            validator.validate(new DOMSource(marshal(context, message).getDocumentElement()));
        }
    }

    @Test
    public void schemasRefuseMalformedMessages() throws Exception {
        JAXBContext context = context(MerchantServiceInterface.class);
        RegisterPaymentRequestType register = new RegisterPaymentRequestType();
        register.setRequestHeader(header());
        register.setPaymentDetails(paymentDetails());

        Document noHeader = marshal(context, merchant.createRegisterPaymentRequest(register));
        noHeader.getDocumentElement().removeChild(first(noHeader, "requestHeader"));
        assertRefused(MERCHANT_XSD, noHeader);

        Document badSignature = marshal(context, merchant.createRegisterPaymentRequest(register));
        TestSigner.sign(badSignature.getDocumentElement());
        Element signatureValue = first(badSignature, "SignatureValue");
        signatureValue.getParentNode().removeChild(signatureValue);
        assertRefused(MERCHANT_XSD, badSignature);

        Document wrongService = marshal(context(AcquirerServiceInterface.class), acquirer.createRegisterPaymentRequest(register));
        assertRefused(SP_XSD, wrongService);
    }

    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";

    private static void assertRefused(String xsd, Document document) throws Exception {
        try {
            validator(xsd).validate(new DOMSource(document.getDocumentElement()));
            fail("accepted by " + xsd);
        } catch (SAXException expected) {
            // refused
        }
    }

    private static Validator validator(String xsd) throws Exception {
        return SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema")
                .newSchema(Thread.currentThread().getContextClassLoader().getResource(xsd)).newValidator();
    }

    /** The JAXB context a JAX-WS runtime builds for the SEI: its @XmlSeeAlso factories. */
    private static JAXBContext context(Class<?> sei) throws Exception {
        return JAXBContext.newInstance(sei.getAnnotation(XmlSeeAlso.class).value());
    }

    private static Document marshal(JAXBContext context, Object element) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().newDocument();
        context.createMarshaller().marshal(element, document);
        return document;
    }

    private static Element first(Document document, String localName) {
        return (Element) document.getElementsByTagNameNS("*", localName).item(0);
    }

    private static XMLGregorianCalendar now() throws Exception {
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
    }

    private static SystemType system(String id, String shortName) {
        SystemType system = new SystemType();
        system.setId(id);
        system.setShortName(shortName);
        return system;
    }

    private static HeaderRequestType header() throws Exception {
        HeaderRequestType header = new HeaderRequestType();
        header.setSender(system("SPG", "SPG"));
        header.setRecipient(system("ACQ", null));
        header.setCreateDateTime(now());
        header.setRequestUUID("r1");
        return header;
    }

    private static HeaderResponseType responseHeader() throws Exception {
        HeaderResponseType header = new HeaderResponseType();
        header.setSender(system("SPG", "SPG"));
        header.setRecipient(system("PORTAL", null));
        header.setCreateDateTime(now());
        header.setResponseUUID("s1");
        return header;
    }

    private static ResultResponseType result() {
        ResultResponseType result = new ResultResponseType();
        result.setResultCode("0");
        result.setResultText("OK");
        return result;
    }

    private static BankType bank() {
        BankType bank = new BankType();
        bank.setName("Bank");
        bank.setCorrespondentBankAccount("30101810400000000225");
        bank.setBIK("044525225");
        return bank;
    }

    private static BudgetIndexType budgetIndex() {
        BudgetIndexType index = new BudgetIndexType();
        index.setStatus("01");
        index.setPaytReason("0");
        index.setTaxPeriod("0");
        index.setTaxDocNumber("0");
        index.setTaxDocDate("0");
        index.setPaymentType("0");
        return index;
    }

    /** Payment details as Dozer builds them from a transaction: unsigned, OKATO unknown, bill date with a time. */
    private static PaymentDetails paymentDetails() throws Exception {
        PaymentDetails details = new PaymentDetails();
        details.setPaymentUUID("p1");
        details.setAmount(150000);
        details.setNarrative("Fee");
        PaymentDetailsType.SupplierOrgInfo org = new PaymentDetailsType.SupplierOrgInfo();
        org.setName("Supplier");
        org.setINN("7701234567");
        org.setKPP("770101001");
        org.setAccount(new AccountType());
        org.getAccount().setAccount("40101810800000010041");
        org.getAccount().setBank(bank());
        details.setSupplierOrgInfo(org);
        details.setKBK("18210101010011000110");
        details.setBudgetIndex(budgetIndex());
        details.setSupplierBillID("0001");
        details.setBillDate(now());
        PaymentDetailsType.AdditionalData data = new PaymentDetailsType.AdditionalData();
        data.setName("UserID");
        data.setValue("u1");
        details.getAdditionalData().add(data);
        return details;
    }

    private static CheckPaymentStatusResultListType statusResult() throws Exception {
        PaymentStatusType status = new PaymentStatusType();
        status.setStatus(PaymentStatusCode.REGS);
        status.setDate(now());
        CheckPaymentStatusResultListType statusResult = new CheckPaymentStatusResultListType();
        statusResult.setPaymentUUID("p1");
        statusResult.setResult(result());
        statusResult.setPaymentStatuses(new PaymentStatusListType());
        statusResult.getPaymentStatuses().getPaymentStatus().add(status);
        return statusResult;
    }

    /** The payment confirmation the payment pages send for a paid transaction. */
    private static PaymentInfoType paymentConfirm() throws Exception {
        PaymentInfoType confirm = new PaymentInfoType();
        confirm.setSupplierBillID("0001");
        confirm.setAmount(150000);
        confirm.setPaymentIdentificationData(new PaymentIdentificationDataType());
        confirm.getPaymentIdentificationData().setBank(bank());
        confirm.getPaymentIdentificationData().setSystemIdentifier("order-1");
        confirm.setBudgetIndex(budgetIndex());
        confirm.setPaymentDate(now());
        confirm.setChangeStatus("1");
        PaymentType.AdditionalData data = new PaymentType.AdditionalData();
        data.setName("TransactionID");
        data.setValue("t1");
        confirm.getAdditionalData().add(data);
        confirm.setKBK("18210101010011000110");
        return confirm;
    }

    private static ConfirmPaymentRequestType confirmRequest(PaymentStatusCode code, PaymentInfoType paymentConfirm) throws Exception {
        PaymentStatusType status = new PaymentStatusType();
        status.setStatus(code);
        status.setDate(now());
        status.setReason(paymentConfirm == null ? "Declined" : null);
        ConfirmPaymentInformationType info = new ConfirmPaymentInformationType();
        info.setPaymentUUID("p1");
        info.setPaymentStatus(status);
        if (paymentConfirm != null) {
            info.setConfirmation(new ConfirmationType());
            info.getConfirmation().setPaymentConfirm(paymentConfirm);
        }
        ConfirmPaymentRequestType request = new ConfirmPaymentRequestType();
        request.setRequestHeader(header());
        request.setPaymentInfo(info);
        return request;
    }

    private static ConfirmPaymentResponseType confirmResponse() throws Exception {
        ConfirmPaymentResponseType response = new ConfirmPaymentResponseType();
        response.setResponseHeader(responseHeader());
        response.setRequestHeader(header());
        response.setResponseResult(result());
        return response;
    }
}
