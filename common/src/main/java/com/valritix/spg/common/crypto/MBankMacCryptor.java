package com.valritix.spg.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * MAC (P_SIGN) of the Bank of Moscow payment form.
 */
public final class MBankMacCryptor {

    private MBankMacCryptor() {
    }

    /**
     * The keyed MAC of data, as upper-case hex.
     *
     * @param data      MAC source (the form fields, each as its length and value, or "-" when empty)
     * @param hexKey    the shared secret as hex text
     * @param algorithm MAC algorithm, e.g. "HmacSHA1"
     */
    public static String macValue(String data, String hexKey, String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            // The key is the hex-decoded secret. Odd length or non-hex characters raise
            // DecoderException, which is reported as IllegalStateException. A null key or data
            // throws NullPointerException.
            mac.init(new SecretKeySpec(Hex.decodeHex(hexKey.toCharArray()), algorithm));
            // The MAC is computed over the UTF-8 bytes of data. The hex is upper-cased, so bytes
            // 0x0a 0xff give "0AFF".
            return Hex.encodeHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (GeneralSecurityException | DecoderException ex) {
            throw new IllegalStateException("MAC calculation failed", ex);
        }
    }
}
