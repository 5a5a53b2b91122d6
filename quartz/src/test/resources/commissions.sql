-- Acquirers of the commission job's test: only these three are active. Q7OLD has a commission as
-- registered before (with its header), Q7DOWN answers nothing.
UPDATE PARTNERS SET ACTIVE = false WHERE TYPE = 'ACQR';
INSERT INTO PARTNERS (ID, TYPE, SHORT_NAME, ACTIVE, SERVICE_ENDPOINT_URL, WEIGHT, INSERT_DATE) VALUES
    ('Q7NEW', 'ACQR', 'Q7 new', true, 'http://localhost:18070/acquirer', 1, now()),
    ('Q7OLD', 'ACQR', 'Q7 old', true, 'http://localhost:18070/acquirer', 1, now()),
    ('Q7DOWN', 'ACQR', 'Q7 down', true, 'http://localhost:18079/acquirer', 1, now());
INSERT INTO REQUESTS (ID, REQUEST_TYPE, INSERT_DATE) VALUES ('q7-r0', 'REGISTER_COMMISSION', now());
INSERT INTO HEADERS (GUID, SENDER_ID, RECIPIENT_ID, REQUEST_GUID, INSERT_DATE) VALUES ('q7-h0', 'Q7OLD', 'SPG', 'q7-r0', now());
INSERT INTO COMMISSIONS (ID, TYPE, AMOUNT, PERCENT, INSERT_DATE, HEADER_GUID) VALUES
    ('Q7OLD', 'FXPR', NULL, 2.5, '2020-01-01', 'q7-h0'),
    ('Q7DOWN', 'FXAM', 30, NULL, '2020-01-01', 'q7-h0');
