/*
 * Signs DOM elements for tests with one 2048-bit RSA key pair that is generated once, when the
 * class is first initialised, and kept in a static field. Every call uses that same pair, so a
 * test can verify any signature it produced with KEYS.getPublic(). That public key is also written
 * into each signature's KeyInfo.
 */
package com.valritix.spg.common.service.handler;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Element;

/** Enveloped XML signatures (RSA-SHA256, exclusive c14n, public key as KeyInfo) with the tests' own RSA key. */
public final class TestSigner {

    public static final KeyPair KEYS;

    static {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KEYS = g.generateKeyPair();
        } catch (Exception e) {
            // An unchecked exception thrown from a static initialiser surfaces as
            // ExceptionInInitializerError on first use of the class. Later uses of the class then
            // fail with NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    private TestSigner() {
    }

    /** Appends a ds:Signature over the whole element to it, as the JDK's XML Signature API writes it. */
    public static void sign(Element element) throws Exception {
        XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
        KeyInfoFactory keyInfo = f.getKeyInfoFactory();
        // The enveloped transform leaves the Signature element out of the digested content, so
        // appending it to the element does not change its own digest. The DOMSignContext with the
        // element as parent is what appends the signature there.
        f.newXMLSignature(
                f.newSignedInfo(
                        f.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                        f.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null),
                        Collections.singletonList(f.newReference("", f.newDigestMethod(DigestMethod.SHA256, null),
                                Arrays.asList(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                                        f.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
                                null, null))),
                keyInfo.newKeyInfo(Collections.singletonList(keyInfo.newKeyValue(KEYS.getPublic()))))
                .sign(new DOMSignContext(KEYS.getPrivate(), element));
    }
}
