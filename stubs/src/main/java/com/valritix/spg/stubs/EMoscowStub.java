// Stands in for the EMoscow (RURU) payment page: takes the redirect the payer is sent with, and once the payment is marked paid or declined notifies the payment pages.
package com.valritix.spg.stubs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EMoscowStub implements StubsMain.Bank {

    /** A payment taken from a redirect: its parameters, the system's own identifier and the status it was marked with. */
    static class Payment {
        final Map<String, String> request;
        final String systemIdentifier = UUID.randomUUID().toString();
        volatile String status;

        Payment(Map<String, String> request) {
            this.request = request;
        }
    }

    /** Payments by payment_id. */
    final Map<String, Payment> payments = new ConcurrentHashMap<String, Payment>();
    private final String notifyUrl;
    private final String control;

    /** notifyUrl: where it sends the result of each payment; control: its address on the control interface, ending in '/'. */
    public EMoscowStub(String notifyUrl, String control) {
        this.notifyUrl = notifyUrl;
        this.control = control;
    }

    /** The page of a payment scenario with payment_id and amount (400 otherwise); a payment_id seen before shows its first request. */
    public StubsMain.Answer page(Map<String, String> request) {
        if (!"payment".equals(request.get("scenario")) || request.get("payment_id") == null || request.get("amount") == null) {
            return new StubsMain.Answer(400, "Not a payment: scenario=payment, payment_id and amount are required");
        }
        payments.putIfAbsent(request.get("payment_id"), new Payment(request));
        return control("form", request.get("payment_id"));
    }

    /**
     * form: the payment's page; pay and decline: mark it (status and result 0, or 1) and notify the
     * payment pages with payment_id, systemIdentifier, result and status. A failed notice answers 502
     * and leaves the payment unpaid.
     */
    @Override
    public StubsMain.Answer control(String action, String id) {
        Payment payment = id == null ? null : payments.get(id);
        if (payment == null) {
            return new StubsMain.Answer(404, "No payment " + id);
        }
        if ("form".equals(action)) {
            return StubsMain.page("Payment " + id, "Amount " + payment.request.get("amount") + " roubles from " + payment.request.get("subscriber")
                    + ", " + (payment.status == null ? "unpaid" : "status " + payment.status), control, "order", id);
        }
        synchronized (payment) {
            if (payment.status != null) {
                return new StubsMain.Answer(409, "Payment " + id + " is already marked with status " + payment.status);
            }
            payment.status = "pay".equals(action) ? "0" : "1";
        }
        Map<String, String> notice = new LinkedHashMap<String, String>();
        notice.put("payment_id", id);
        notice.put("systemIdentifier", payment.systemIdentifier);
        notice.put("result", payment.status);
        notice.put("status", payment.status);
        int status = StubsMain.post(notifyUrl, notice);
        if (status / 100 != 2) {
            payment.status = null;
            return new StubsMain.Answer(502, "The payment pages answered " + status);
        }
        return new StubsMain.Answer(200, "Payment " + id + " marked with status " + payment.status + "; the payment pages answered " + status);
    }
}
