// Stands in for the Bank of Moscow payment form: takes the form the payer is sent with, checks its P_SIGN with the terminal's shared secret, and once the order is marked paid or declined notifies the payment pages and sends the payer to BACKREF.
package com.valritix.spg.stubs;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.valritix.spg.common.crypto.MBankMacCryptor;

public class MoscowBankStub implements StubsMain.Bank {

    /** The fields of a purchase form (TRTYPE 1) that its MAC covers, in MAC order. */
    static final List<String> MAC_FIELDS = Arrays.asList("AMOUNT", "CURRENCY", "ORDER", "DESC", "MERCH_NAME", "MERCH_URL", "MERCHANT",
            "TERMINAL", "EMAIL", "TRTYPE", "COUNTRY", "MERCH_GMT", "TIMESTAMP", "NONCE", "BACKREF");

    /** The fields of a notice to the payment pages that its P_SIGN covers, in MAC order. */
    static final List<String> NOTICE_MAC_FIELDS = Arrays.asList("ORDER", "RRN", "RC", "ACTION");

    /** An order taken from a form: the form's fields, the bank's reference number and the ACTION it was marked with. */
    static class Order {
        final Map<String, String> form;
        final String rrn = String.format("%012d", RRN.incrementAndGet() % 1000000000000L);
        volatile String action;

        Order(Map<String, String> form) {
            this.form = form;
        }
    }

    private static final AtomicLong RRN = new AtomicLong(System.currentTimeMillis());

    /** Orders by ORDER. */
    final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    private final String terminal;
    private final String key;
    private final String notifyUrl;
    private final String control;

    /**
     * terminal and key: the one terminal whose forms it takes and its MAC key (hex); notifyUrl: where
     * it sends the result of each order; control: its address on the control interface, ending in '/'.
     */
    public MoscowBankStub(String terminal, String key, String notifyUrl, String control) {
        this.terminal = terminal;
        this.key = key;
        this.notifyUrl = notifyUrl;
        this.control = control;
    }

    /** The payment page of a form whose TERMINAL and P_SIGN match (403 otherwise); an ORDER seen before shows its first form. */
    public StubsMain.Answer form(Map<String, String> form) {
        // Only forms for the one configured terminal are taken here, while the real bank serves
        // many terminals.
        if (!terminal.equals(form.get("TERMINAL")) || form.get("ORDER") == null || !mac(form, MAC_FIELDS).equalsIgnoreCase(String.valueOf(form.get("P_SIGN")))) {
            return new StubsMain.Answer(403, "Unknown TERMINAL or P_SIGN does not match");
        }
        orders.putIfAbsent(form.get("ORDER"), new Order(form));
        return control("form", form.get("ORDER"));
    }

    /** HMAC-SHA1 with the hex key over each of the fields as its length and value, or "-" when empty; hex. */
    String mac(Map<String, String> form, List<String> fields) {
        StringBuilder source = new StringBuilder();
        for (String field : fields) {
            String value = form.get(field);
            source.append(value == null || value.isEmpty() ? "-" : value.length() + value);
        }
        return MBankMacCryptor.macValue(source.toString(), key, "HmacSHA1");
    }

    /**
     * form: the order's page; pay and decline: mark it (ACTION 0, RC 00 or ACTION 2, RC 05), notify the
     * payment pages with ORDER, RRN, RC and ACTION, signed with P_SIGN, and send the payer to BACKREF. A failed notice
     * answers 502 and leaves the order unpaid.
     */
    @Override
    public StubsMain.Answer control(String action, String number) {
        Order order = number == null ? null : orders.get(number);
        if (order == null) {
            return new StubsMain.Answer(404, "No order " + number);
        }
        Map<String, String> form = order.form;
        if ("form".equals(action)) {
            return StubsMain.page("Order " + number, "Amount " + form.get("AMOUNT") + " " + form.get("CURRENCY") + " to " + form.get("MERCH_NAME")
                    + ", " + form.get("PAYMENT_TEXT") + ", " + (order.action == null ? "unpaid" : "ACTION " + order.action), control, "order", number);
        }
        synchronized (order) {
            if (order.action != null) {
                return new StubsMain.Answer(409, "Order " + number + " is already marked with ACTION " + order.action);
            }
            order.action = "pay".equals(action) ? "0" : "2";
        }
        Map<String, String> notice = new LinkedHashMap<String, String>();
        notice.put("ORDER", number);
        notice.put("RRN", order.rrn);
        notice.put("RC", "0".equals(order.action) ? "00" : "05");
        notice.put("ACTION", order.action);
        notice.put("P_SIGN", mac(notice, NOTICE_MAC_FIELDS));
        int status = StubsMain.post(notifyUrl, notice);
        if (status / 100 != 2) {
            order.action = null;
            return new StubsMain.Answer(502, "The payment pages answered " + status);
        }
        return StubsMain.Answer.redirect(form.get("BACKREF"));
    }
}
