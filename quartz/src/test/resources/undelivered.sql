-- Confirmations waiting for portal Q7P (four to send: more than one block of 2; q7-c4 was delivered
-- already) and for portal Q7PDOWN, which answers nothing. Requests q7-u1..3 are older than any other.
INSERT INTO PARTNERS (ID, TYPE, SHORT_NAME, ACTIVE, SERVICE_ENDPOINT_URL, WEIGHT, INSERT_DATE) VALUES
    ('Q7P', 'SRPR', 'Q7 portal', true, 'http://localhost:18070/sp', 1, now()),
    ('Q7PDOWN', 'SRPR', 'Q7 down', true, 'http://localhost:18079/sp', 1, now());
INSERT INTO REQUESTS (ID, INSERT_DATE) VALUES ('q7-r1', now()), ('q7-r2', now());
INSERT INTO HEADERS (GUID, SENDER_ID, RECIPIENT_ID, REQUEST_GUID, INSERT_DATE) VALUES
    ('q7-h1', 'Q7P', 'SPG', 'q7-r1', now()), ('q7-h2', 'Q7PDOWN', 'SPG', 'q7-r2', now());
INSERT INTO TX_SUPPLIER_ORG_INFOS (GUID) VALUES ('q7-o');
INSERT INTO TRANSACTIONS (PAYMENT_UUID, SUPPLIER_ORG_INFO_GUID, STATUS_CODE, HEADER_GUID, STATUS_DATE, AMOUNT, INSERT_DATE) VALUES
    ('q7-p1', 'q7-o', 'APRP', 'q7-h1', now(), 150000, now()), ('q7-p2', 'q7-o', 'DECL', 'q7-h1', now(), 100, now()),
    ('q7-p3', 'q7-o', 'APRP', 'q7-h1', now(), 200, now()), ('q7-p4', 'q7-o', 'APRP', 'q7-h1', now(), 300, now()),
    ('q7-p5', 'q7-o', 'APRP', 'q7-h2', now(), 400, now());
INSERT INTO BANKS (GUID, NAME, BIK) VALUES ('q7-b', 'Q7 bank', '044525000');
INSERT INTO PAYMENT_INFOS (GUID, BANK_GUID, SUPPLIER_BILL_ID, AMOUNT, PAYMENT_DATE, SYSTEM_IDENTIFIER, INSERT_DATE) VALUES
    ('q7-i', 'q7-b', 'Q7BILL', 150000, '2024-05-06', 'Q7SYSID', now());
INSERT INTO PAYMENT_CONFIRMS (GUID, PAYEE_BANK_GUID, PAYMENT_INFO_GUID, CHANGE_STATUS, PAYEE_INN, PAYEE_KPP, KBK, PAYEE_BANK_ACCOUNT) VALUES
    ('q7-pc', 'q7-b', 'q7-i', '1', '7701000001', '770101001', '18811630020016000140', '40101810800000010041');
INSERT INTO TX_CONFIRMATIONS (GUID, SEND_STATUS_AGGR, SEND_STATUS_SP, STATUS_CODE, TX_GUID, CONFIRM_PAYMENT_GUID, HEADER_GUID, STATUS_DATE, STATUS_REASON, INSERT_DATE) VALUES
    ('q7-c1', 'NREQ', 'POST', 'APRP', 'q7-p1', 'q7-pc', 'q7-h1', now(), NULL, '2024-01-01 00:01'),
    ('q7-c2', 'NREQ', 'DECL', 'DECL', 'q7-p2', NULL, 'q7-h1', now(), 'Q7 declined', '2024-01-01 00:02'),
    ('q7-c3', 'NREQ', 'POST', 'APRP', 'q7-p3', 'q7-pc', 'q7-h1', now(), NULL, '2024-01-01 00:03'),
    ('q7-c4', 'NREQ', 'PSOK', 'APRP', 'q7-p4', 'q7-pc', 'q7-h1', now(), NULL, '2024-01-01 00:04'),
    ('q7-c5', 'NREQ', 'POST', 'APRP', 'q7-p4', NULL, 'q7-h1', now(), NULL, '2024-01-01 00:05'),
    ('q7-c6', 'NREQ', 'POST', 'APRP', 'q7-p5', 'q7-pc', 'q7-h2', now(), NULL, '2024-01-01 00:06');
INSERT INTO UNDELIVERED_REQUESTS (GUID, REQUEST_GUID, PARTNER_ID, STATUS_CODE, INSERT_DATE) VALUES
    ('q7-u1', 'q7-r1', 'Q7P', 'NEW', '1970-01-01'), ('q7-u2', 'q7-r2', 'Q7PDOWN', 'NEW', '1970-01-02'),
    ('q7-u3', 'q7-r1', 'Q7P', 'NEW', '1970-01-03');
INSERT INTO UNDEL_REQUEST_TX_STATUSES (GUID, UNDEL_REQUEST_GUID, STATUS_CODE) VALUES
    ('q7-s1', 'q7-u1', 'APRP'), ('q7-s2', 'q7-u1', 'DECL'), ('q7-s3', 'q7-u2', 'APRP'), ('q7-s4', 'q7-u3', 'APRP');
