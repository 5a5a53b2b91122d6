/*
 * Calls the acquirer, service-provider and merchant security handlers directly on hand-built
 * contexts. ctx marshals a payload into a SOAP 1.1 body inside a map-backed SOAPMessageContext.
 * wire injects the shared in-test Crypto into the handler's securityService field, and init runs
 * before handleMessage. Refusals are recognised by a fixed RuntimeException message and its cause.
 * Signing is checked by counting ds:Signature elements under the payload and verifying the
 * payload's own last signature with the key that made it.
 */
package com.valritix.spg.common.service.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType.SupplierOrgInfo;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.acquirer.service.handler.AcquirerSecurityHandler;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.merchant.service.handler.MerchantSecurityHandler;
import com.valritix.spg.sp.service.handler.ServiceProviderSecurityHandler;

import ru.mirono.xsd.budgetindex.BudgetIndexType;

/**
 * The refusals of the three client-side handlers, and their signing of outgoing requests, on SAAJ messages marshalled from the JAXB types, as CXF
 * hands them over on a client built from the SEI (service name = SEI simple name + "Service"); the signed
 * calls that pass are MerchantServiceTest's.
 */
public class SecurityHandlersTest {

    /**
     * Namespace used both to count signatures and, in checkSignXml, to accept only a real
     * ds:Signature as the root's last child.
     */
    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    /**
     * Factories of the three message packages. Their create methods give the root elements each
     * service exchanges, which is how the refusal cases build payloads of the wrong service or
     * direction.
     */
    private static final com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory ACQ =
            new com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory();
    private static final com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory MER =
            new com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory();
    private static final com.valritix.schemas.spg.sp.service.messages.v1.ObjectFactory SP =
            new com.valritix.schemas.spg.sp.service.messages.v1.ObjectFactory();

    /**
     * One per test instance, wired into each handler and used by the assertions, so signatures
     * made by a handler verify with the same key pair.
     */
    private final Crypto crypto = new Crypto();

    @Test
    public void acquirerHandlerRefusesWrongRequestsAndResponses() throws Exception {
        // The first constructor flag is false, which the signing test shows yields no signature on
        // outgoing requests. The handler is wired before init, as in assertSigned.
        AcquirerSecurityHandler h = wire(new AcquirerSecurityHandler(false, true, "OTR"));
        h.init();
        // Local name of the WSDL service the handler acts on; the last call below shows that
        // another name is let through unchecked.
        String svc = "AcquirerServiceInterfaceService";
        // A ReceiveCommissionRequest with no RequestHeader fails schema validation, so the cause
        // is a SAXParseException rather than a message of the handler's own.
        assertRefused(h, ctx(svc, true, ACQ.createReceiveCommissionRequest(new ReceiveCommissionRequestType()), 0), null);
        // A well-formed service-provider request sent on the acquirer service is still refused.
        assertRefused(h, ctx(svc, true, SP.createConfirmPaymentRequest(confirmPayment()), 0), "Wrong Acquirer Service request.");
        // Inbound direction with a request payload, where the handler expects a response.
        assertRefused(h, ctx(svc, false, ACQ.createRegisterPaymentRequest(registerPayment()), 0), "Wrong Acquirer Service response.");
        // sign = 1 signs the response and then alters its root, so the check fails with the
        // handler's text for a bad signature.
        assertRefused(h, ctx(svc, false, ACQ.createRegisterPaymentResponse(acquirerResponse()), 1), "Неверная ЭЦП.");
        // Messages of any other service pass untouched.
        assertTrue(h.handleMessage(ctx("AcquirerService", true, SP.createConfirmPaymentRequest(confirmPayment()), 0)));
    }

    @Test
    public void serviceProviderHandlerRefusesWrongRequestsAndResponses() throws Exception {
        ServiceProviderSecurityHandler h = wire(new ServiceProviderSecurityHandler(false, true, "OTR"));
        h.init();
        String svc = "ServiceProviderServiceInterfaceService";
        // Without PaymentInfo the request breaks the schema, giving a SAXParseException cause.
        ConfirmPaymentRequestType noInfo = confirmPayment();
        noInfo.setPaymentInfo(null);
        assertRefused(h, ctx(svc, true, SP.createConfirmPaymentRequest(noInfo), 0), null);
        assertRefused(h, ctx(svc, true, ACQ.createRegisterPaymentRequest(registerPayment()), 0), "Wrong Service Provider Service request.");
        assertRefused(h, ctx(svc, false, SP.createConfirmPaymentRequest(confirmPayment()), 0), "Wrong Service Provider Service response.");
        // This response is unsigned, yet the expected refusal is the same text as for the altered
        // acquirer response. The merchant handler below reports an unsigned response with a
        // different text.
        assertRefused(h, ctx(svc, false, SP.createConfirmPaymentResponse(confirmResponse()), 0), "Неверная ЭЦП.");
    }

    @Test
    public void merchantHandlerRefusesWrongRequestsAndResponses() throws Exception {
        MerchantSecurityHandler h = wire(new MerchantSecurityHandler(false, true, "OTR"));
        h.init();
        String svc = "MerchantServiceInterfaceService";
        // Dropping the RequestHeader makes the outgoing request fail schema validation.
        RegisterPaymentRequestType noHeader = registerPayment();
        noHeader.setRequestHeader(null);
        assertRefused(h, ctx(svc, true, MER.createRegisterPaymentRequest(noHeader), 0), null);
        // An unsigned response gets the merchant handler's own text for that case, which differs
        // from the altered case that follows.
        assertRefused(h, ctx(svc, false, MER.createRegisterPaymentResponse(merchantResponse()), 0), "Отсутствует ЭЦП.");
        assertRefused(h, ctx(svc, false, MER.createRegisterPaymentResponse(merchantResponse()), 1), "Неверная ЭЦП.");
    }

    @Test
    public void handlersSignOutgoingRequestsOnlyWhenTheyAreToSign() throws Exception {
        // Each case wires a fresh handler and sends one outbound request; the expected count
        // includes nested signatures.
        String acq = "AcquirerServiceInterfaceService";
        ReceiveCommissionRequestType receive = new ReceiveCommissionRequestType();
        receive.setRequestHeader(header());
        // the payment details, then the request
        assertSigned(2, new AcquirerSecurityHandler(true, true, "OTR"), ctx(acq, true, ACQ.createRegisterPaymentRequest(registerPayment()), 0));
        // This request has no payment details, so only the request itself is signed.
        assertSigned(1, new AcquirerSecurityHandler(true, true, "OTR"), ctx(acq, true, ACQ.createReceiveCommissionRequest(receive), 0));
        // The same request as the two-signature case, but with the first flag false, so nothing is
        // signed.
        assertSigned(0, new AcquirerSecurityHandler(false, true, "OTR"), ctx(acq, true, ACQ.createRegisterPaymentRequest(registerPayment()), 0));
        String sp = "ServiceProviderServiceInterfaceService";
        // A true first flag with a false second flag still signs the request once.
        assertSigned(1, new ServiceProviderSecurityHandler(true, false, "OTR"), ctx(sp, true, SP.createConfirmPaymentRequest(confirmPayment()), 0));
        assertSigned(0, new ServiceProviderSecurityHandler(false, true, "OTR"), ctx(sp, true, SP.createConfirmPaymentRequest(confirmPayment()), 0));
        String mer = "MerchantServiceInterfaceService";
        assertSigned(1, new MerchantSecurityHandler(true, false, "OTR"), ctx(mer, true, MER.createConfirmPaymentRequest(confirmPayment()), 0));
        assertSigned(0, new MerchantSecurityHandler(false, true, "OTR"), ctx(mer, true, MER.createConfirmPaymentRequest(confirmPayment()), 0));
        // A register-payment request carries payment details, yet with the first flag false
        // neither they nor the request are signed.
        assertSigned(0, new MerchantSecurityHandler(false, true, "OTR"), ctx(mer, true, MER.createRegisterPaymentRequest(registerPayment()), 0));
    }

    /** The handler passes the outbound message with this many signatures in its body, the request's own valid. */
    private void assertSigned(int signatures, BaseHandler h, SOAPMessageContext c) throws Exception {
        // init is looked up on the handler's runtime class and invoked after wire has set the
        // crypto service.
        h.getClass().getMethod("init").invoke(wire(h));
        assertTrue(h.handleMessage(c));
        // addDocument made the payload's root element the first child of the body.
        Node request = c.getMessage().getSOAPBody().getFirstChild();
        // getElementsByTagNameNS counts descendants at any depth, so a signature inside the
        // payment details counts alongside the request's own.
        assertEquals(signatures, ((Element) request).getElementsByTagNameNS(DS, "Signature").getLength());
        // checkSignXml examines only the request's last child. With two signatures, the request's
        // own must therefore have been added last. With none, the last child is not a signature,
        // and INVALID confirms that the request was left unsigned.
        assertEquals(signatures > 0 ? "VALID" : "INVALID", crypto.checkSignXml(bytes(request)).getResultCode());
    }

    /** cause: the message of the handler's own refusal, or null for a schema violation. */
    private void assertRefused(SOAPHandler<SOAPMessageContext> h, SOAPMessageContext c, String cause) {
        // Each refusal tested here is a RuntimeException with this fixed message; the reason sits
        // in its cause.
        RuntimeException e = assertThrows(RuntimeException.class, () -> h.handleMessage(c));
        assertEquals("SOAPException was thrown.", e.getMessage());
        if (cause == null) {
            // The cause's text is the assertion message, so a failure shows what was thrown
            // instead.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SAXParseException);
        } else {
            // The handler's own refusals are matched by exact text, trailing full stop included.
            assertEquals(cause, e.getCause().getMessage());
        }
    }

    private <T> T wire(T handler) throws Exception {
        // getDeclaredField searches only the concrete class, so each handler must declare
        // securityService itself; otherwise this throws NoSuchFieldException.
        Field f = handler.getClass().getDeclaredField("securityService");
        f.setAccessible(true);
        f.set(handler, crypto);
        return handler;
    }

    /** The payload in a SOAP 1.1 body; sign: 0 as is, 1 signed and then altered. */
    private SOAPMessageContext ctx(String service, boolean outbound, JAXBElement<?> payload, int sign) throws Exception {
        DOMResult dom = new DOMResult();
        // A new context per call, built from the payload's declared type. Marshalling into a
        // DOMResult yields a Document that can be signed or added to the body.
        JAXBContext.newInstance(payload.getDeclaredType()).createMarshaller().marshal(payload, dom);
        Document doc = (Document) dom.getNode();
        if (sign > 0) {
            // Serialise, sign the whole fragment, then parse back so the signed form replaces the
            // marshalled one.
            doc = parse(crypto.signXml(bytes(doc.getDocumentElement())));
            // Changing an attribute of the signed root after signing makes the enveloped
            // signature's digest mismatch.
            doc.getDocumentElement().setAttribute("Id", "altered");
        }
        SOAPMessage message = MessageFactory.newInstance().createMessage();
        // addDocument moves the document element into the body, so doc is not used again
        // afterwards.
        message.getSOAPBody().addDocument(doc);
        Ctx c = new Ctx();
        c.message = message;
        // Only the local part differs between cases; the handlers pick their checks from it, as
        // the pass-through case in the acquirer test shows.
        c.put(MessageContext.WSDL_SERVICE, new QName("http://schemas.valritix.com/spg", service));
        // true marks a request being sent; false marks a message being received.
        c.put(MessageContext.MESSAGE_OUTBOUND_PROPERTY, outbound);
        return c;
    }

    /**
     * A new UUID and the current time on each call, so each built request gets its own header.
     */
    private static HeaderRequestType header() {
        HeaderRequestType h = new HeaderRequestType();
        h.setSender(system("SPG"));
        h.setRecipient(system("PARTNER"));
        h.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        h.setRequestUUID(UUID.randomUUID().toString());
        return h;
    }

    /**
     * Sender and recipient are swapped relative to header(), as in a partner's reply.
     */
    private static HeaderResponseType responseHeader() {
        HeaderResponseType h = new HeaderResponseType();
        h.setSender(system("PARTNER"));
        h.setRecipient(system("SPG"));
        h.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        h.setResponseUUID(UUID.randomUUID().toString());
        return h;
    }

    private static SystemType system(String id) {
        SystemType s = new SystemType();
        s.setId(id);
        return s;
    }

    private static ResultResponseType result() {
        ResultResponseType r = new ResultResponseType();
        r.setResultCode("0");
        return r;
    }

    /**
     * A request that passes the handlers' schema checks, as the signing cases show: a header plus
     * payment details with supplier codes, KBK and a budget index.
     */
    private static RegisterPaymentRequestType registerPayment() {
        PaymentDetails d = new PaymentDetails();
        d.setPaymentUUID(UUID.randomUUID().toString());
        d.setAmount(12345);
        SupplierOrgInfo org = new SupplierOrgInfo();
        org.setINN("7701234567");
        org.setKPP("770101001");
        org.setOKATO("45000000");
        d.setSupplierOrgInfo(org);
        d.setKBK("18210101010010000110");
        BudgetIndexType bi = new BudgetIndexType();
        bi.setStatus("01");
        bi.setPaytReason("ТП");
        bi.setTaxPeriod("МС.01.2024");
        bi.setTaxDocNumber("0");
        bi.setTaxDocDate("0");
        bi.setPaymentType("0");
        d.setBudgetIndex(bi);
        RegisterPaymentRequestType r = new RegisterPaymentRequestType();
        r.setRequestHeader(header());
        r.setPaymentDetails(d);
        return r;
    }

    private static RegisterPaymentAcquirerResponseType acquirerResponse() {
        RegisterPaymentAcquirerResultType rr = new RegisterPaymentAcquirerResultType();
        rr.setResult(result());
        rr.setFormURL("http://localhost:8090/acquirer/form");
        RegisterPaymentAcquirerResponseType r = new RegisterPaymentAcquirerResponseType();
        r.setResponseHeader(responseHeader());
        r.setResponseResult(rr);
        return r;
    }

    private static RegisterPaymentMerchantResponseType merchantResponse() {
        RegisterPaymentMerchantResultType rr = new RegisterPaymentMerchantResultType();
        rr.setResult(result());
        RegisterPaymentMerchantResponseType r = new RegisterPaymentMerchantResponseType();
        r.setResponseHeader(responseHeader());
        r.setResponseResult(rr);
        return r;
    }

    private static ConfirmPaymentRequestType confirmPayment() {
        // A fresh payment UUID and a fixed status; the service-provider test clears PaymentInfo
        // when it needs a schema violation.
        PaymentStatusType status = new PaymentStatusType();
        status.setStatus(PaymentStatusCode.APRP);
        ConfirmPaymentInformationType info = new ConfirmPaymentInformationType();
        info.setPaymentUUID(UUID.randomUUID().toString());
        info.setPaymentStatus(status);
        ConfirmPaymentRequestType r = new ConfirmPaymentRequestType();
        r.setRequestHeader(header());
        r.setPaymentInfo(info);
        return r;
    }

    private static ConfirmPaymentResponseType confirmResponse() {
        ConfirmPaymentResponseType r = new ConfirmPaymentResponseType();
        r.setResponseHeader(responseHeader());
        r.setResponseResult(result());
        return r;
    }

    private static byte[] bytes(Node node) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Identity transform that serialises a node, whole document or fragment, to bytes for the
        // crypto service.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(out));
        return out.toByteArray();
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets getNamespaceURI and the namespace-based signature lookup see
        // the ds namespace.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    /** In-test OTR crypto service: enveloped XML signature of the whole fragment with the tests' own RSA key. */
    private static class Crypto implements SignWebServicePortType {
        private final XMLSignatureFactory xsf = XMLSignatureFactory.getInstance("DOM");

        @Override
        public byte[] signXml(byte[] xml) {
            try {
                // Parse, sign the root element in place, then serialise; any failure becomes an
                // IllegalStateException, so the calling handler sees an unchecked error.
                Document doc = parse(xml);
                TestSigner.sign(doc.getDocumentElement());
                return bytes(doc);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** VALID when the root's own (last) ds:Signature verifies. */
        @Override
        public CheckResultResponse checkSignXml(byte[] xml) {
            boolean valid;
            try {
                // Only the root's last child is examined, so an earlier signature, such as one
                // nested in the payment details, is not checked here.
                Node sig = parse(xml).getDocumentElement().getLastChild();
                DOMValidateContext vc = new DOMValidateContext(TestSigner.KEYS.getPublic(), sig);
                // The namespace test comes first, so a last child that is not a signature is
                // rejected without unmarshalling it.
                valid = DS.equals(sig.getNamespaceURI()) && xsf.unmarshalXMLSignature(vc).validate(vc);
            } catch (Exception e) {
                // Any failure, such as a root with no children or a malformed signature, counts as
                // INVALID instead of failing the test.
                valid = false;
            }
            CheckResultResponse r = new CheckResultResponse();
            r.setResultCode(valid ? "VALID" : "INVALID");
            return r;
        }

        @Override
        public byte[] createSmevHeaderSecurity(byte[] xml) {
            // A handler that calls this during a test fails it with this exception.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A HashMap, so put and get carry message properties such as WSDL_SERVICE and the outbound
     * flag to the handler.
     */
    private static class Ctx extends HashMap<String, Object> implements SOAPMessageContext {
        private SOAPMessage message;

        public SOAPMessage getMessage() {
            return message;
        }

        public void setMessage(SOAPMessage message) {
            this.message = message;
        }

        public Object[] getHeaders(QName header, JAXBContext context, boolean allRoles) {
            // Header lookup through JAXB is not supported; a handler calling it fails the test.
            throw new UnsupportedOperationException();
        }

        public Set<String> getRoles() {
            return Collections.emptySet();
        }

        /**
         * Scopes are ignored, and every property reports HANDLER scope.
         */
        public void setScope(String name, Scope scope) {
        }

        public Scope getScope(String name) {
            return Scope.HANDLER;
        }
    }
}
