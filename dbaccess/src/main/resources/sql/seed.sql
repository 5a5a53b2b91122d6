-- Rows the programs read. Addresses point at the programs and stand-ins on localhost.

-- Reference codes
INSERT INTO PARTNER_TYPES (CODE, NAME) VALUES
    ('MRCH', 'Платежный шлюз'),
    ('ACQR', 'Поставщик платежных сервисов'),
    ('SRPR', 'Портал предоставления услуг'),
    ('AGGR', 'Агрегатор начислений и предложений услуг'),
    ('PMBR', 'Платежный брокер');

INSERT INTO TX_STATUSES (CODE, NAME) VALUES
    ('REGS', 'Платеж зарегистрирован'),
    ('POST', 'Платеж передан на оплату'),
    ('PROC', 'Платеж обрабатывается'),
    ('APRI', 'Платеж исполнен, зачисление подтверждено'),
    ('APRP', 'Платеж исполнен'),
    ('DECL', 'Платеж отклонен');

INSERT INTO TX_CONFIRM_SEND_STATUSES (CODE, NAME) VALUES
    ('NEW', 'Новое'),
    ('NREQ', 'Отправка не требуется'),
    ('POST', 'Отправлено, не принято'),
    ('PSOK', 'Доставлено'),
    ('DECL', 'Ошибка отправки');

INSERT INTO UNDELIVERED_REQUEST_STATUSES (CODE, NAME) VALUES
    ('NEW', 'Новое'),
    ('FINISHED', 'Обработано'),
    ('ERROR', 'Ошибка обработки');

INSERT INTO COMMISSION_TYPES (CODE, NAME) VALUES
    ('FXPR', 'Процент от суммы'),
    ('FXAM', 'Фиксированная сумма'),
    ('CMMM', 'Процент, не менее и не более заданных сумм');

INSERT INTO ROLES (CODE, NAME) VALUES
    ('ADMIN', 'Администратор'),
    ('OPERATOR', 'Оператор'),
    ('SUPERVISOR', 'Супервизор'),
    ('VIEWER', 'Наблюдатель');

INSERT INTO USER_ACTION_TYPES (CODE, NAME) VALUES
    ('SITE', 'Действие на сайте'),
    ('DATABASE', 'Изменение данных');

INSERT INTO RP_RPR_TYPES (CODE, NAME) VALUES
    ('Date', 'Дата'),
    ('Number', 'Число'),
    ('String', 'Строка'),
    ('Boolean', 'Логическое значение'),
    ('IntervalDate', 'Интервал дат'),
    ('IntervalNumber', 'Интервал чисел'),
    ('ArrayString', 'Список строк'),
    ('ArrayNumber', 'Список чисел');

-- User actions (the code compares the values of the UserActions constants)
INSERT INTO USER_ACTIONS (CODE, NAME, TYPE_CODE) VALUES
    ('LOGIN', 'Вход в систему', 'SITE'),
    ('LOGOUT', 'Выход из системы', 'SITE'),
    ('CHANGE_PASS', 'Смена своего пароля', 'SITE'),
    ('CREATE_USER_PAGE', 'Страница создания пользователя', 'SITE'),
    ('CREATE_USER', 'Создание пользователя', 'DATABASE'),
    ('EDIT_USER_PAGE', 'Страница изменения пользователя', 'SITE'),
    ('EDIT_USER', 'Изменение пользователя', 'DATABASE'),
    ('VIEW_USER_PAGE', 'Просмотр пользователя', 'SITE'),
    ('SEARCH_USER_PAGE', 'Страница поиска пользователей', 'SITE'),
    ('SEARCH_USER', 'Поиск пользователей', 'SITE'),
    ('USER_LOGS_PAGE', 'Страница журнала действий', 'SITE'),
    ('SEARCH_USER_LOGS', 'Поиск в журнале действий', 'SITE'),
    ('CREATE_PARTNER_PAGE', 'Страница создания участника', 'SITE'),
    ('CREATE_PARTNER', 'Создание участника', 'DATABASE'),
    ('VIEW_PARTNER_PAGE', 'Просмотр участника', 'SITE'),
    ('EDIT_PARTNER_PAGE', 'Страница изменения участника', 'SITE'),
    ('EDIT_PARTNER', 'Изменение участника', 'DATABASE'),
    ('SEARCH_PARTNER_PAGE', 'Страница поиска участников', 'SITE'),
    ('SEARCH_PARTNER', 'Поиск участников', 'SITE'),
    ('PAYMENT_METHOD_PAGE', 'Страница способов оплаты', 'SITE'),
    ('PAYMENT_METHOD_EDIT_PAGE', 'Страница изменения способа оплаты', 'SITE'),
    ('PAYMENT_METHOD_CHANGE', 'Изменение способа оплаты', 'DATABASE'),
    ('SYSTEM_PROPERTIES_PAGE', 'Страница системных настроек', 'SITE'),
    ('SYSTEM_PROPERTIES_UPDATE_PAGE', 'Страница изменения системной настройки', 'SITE'),
    ('SYSTEM_PROPERTIES_CHANGE', 'Изменение системной настройки', 'DATABASE'),
    ('REPORTS_PAGE', 'Страница отчетов', 'SITE'),
    ('REPORT_ADD_PAGE', 'Страница добавления отчета', 'SITE'),
    ('REPORT_UPDATE_PAGE', 'Страница изменения отчета', 'SITE'),
    ('CREATE_REPORT', 'Добавление отчета', 'DATABASE'),
    ('EDIT_REPORT', 'Изменение отчета', 'DATABASE'),
    ('DELETE_REPORT', 'Удаление отчета', 'DATABASE'),
    ('REPORT_PARAMS_PAGE', 'Страница параметров отчета', 'SITE'),
    ('ADD_REPORT_PARAMS_PAGE', 'Страница добавления параметра отчета', 'SITE'),
    ('EDIT_REPORT_PARAMS_PAGE', 'Страница изменения параметра отчета', 'SITE'),
    ('CREATE_REPORT_PARAM', 'Добавление параметра отчета', 'DATABASE'),
    ('EDIT_REPORT_PARAM', 'Изменение параметра отчета', 'DATABASE'),
    ('DELETE_REPORT_PARAM', 'Удаление параметра отчета', 'DATABASE'),
    ('CHANGE_USER_PASS_PAGE', 'Страница смены пароля пользователя', 'SITE'),
    ('CHANGE_USER_PASS', 'Смена пароля пользователя', 'DATABASE'),
    ('CHANGE_USER_PERMISSIONS_PAGE', 'Страница прав пользователя', 'SITE'),
    ('USER_REPORTS_PAGE', 'Страница отчетов пользователя', 'SITE'),
    ('GET_REPORT_PAGE', 'Страница получения отчета', 'SITE'),
    ('GET_REPORT_CALL', 'Получение отчета', 'SITE');

-- Payment methods, highest weight shown first
INSERT INTO PAYMENT_METHODS (GUID, NAME, ACTIVE, WEIGHT) VALUES
    ('b0000000-0000-4000-8000-000000000001', 'Банковская карта', true, 3),
    ('b0000000-0000-4000-8000-000000000002', 'Электронные деньги', true, 2),
    ('b0000000-0000-4000-8000-000000000003', 'Мобильный платеж', false, 1);

-- Partners: SPG itself, the acquirers (stand-in acquirer, Alfa-Bank, Bank of Moscow, EMoscow),
-- the service provider portal and the aggregator
INSERT INTO PARTNERS (ID, SENDER_ID, TYPE, SHORT_NAME, NAME, ACTIVE, IS_CLARIFY_COMMISSION,
        SERVICE_ENDPOINT_URL, WEIGHT, INSERT_DATE, PAYMENT_METHOD_GUID, PROTOCOL) VALUES
    ('SPG', NULL, 'MRCH', 'SPG', 'Платежный шлюз', true, false,
        'http://localhost:8081/merchant/services/MerchantService', 70, now(), NULL, NULL),
    ('ACQUIRER', 'ACQUIRER', 'ACQR', 'Эквайер', 'Банк-эквайер (SOAP)', true, true,
        'http://localhost:8090/acquirer', 40, now(), 'b0000000-0000-4000-8000-000000000001', 'PROTOCOL'),
    ('ALFABANK', 'ALFABANK', 'ACQR', 'Альфа-Банк', 'АО "Альфа-Банк"', true, false,
        'http://localhost:8090/alfa', 30, now(), 'b0000000-0000-4000-8000-000000000001', 'ALFABANK'),
    ('BANKMOSCOW', 'BANKMOSCOW', 'ACQR', 'Банк Москвы', 'ОАО "Банк Москвы"', true, false,
        'http://localhost:8090/mbank', 20, now(), 'b0000000-0000-4000-8000-000000000001', 'BANKMOSCOW'),
    ('EMOSCOW', 'EMOSCOW', 'ACQR', 'Электронная Москва', 'Электронная Москва', true, false,
        'http://localhost:8090/emoscow?lang=ru', 10, now(), 'b0000000-0000-4000-8000-000000000002', 'RURU'),
    ('PORTAL', NULL, 'SRPR', 'Портал услуг', 'Портал предоставления услуг', true, false,
        'http://localhost:8090/sp', 5, now(), NULL, NULL),
    ('AGGREGATOR', NULL, 'AGGR', 'Агрегатор', 'Агрегатор начислений', true, false,
        'http://localhost:8090/aggr', 1, now(), NULL, NULL);

-- Bank details of the acquirers whose processors require them
INSERT INTO PARTNER_BANK_SETTINGS (PARTNER_ID, NAME, CORR_ACCOUNT, BIK, SWIFT) VALUES
    ('ALFABANK', 'АО "Альфа-Банк"', '30101810200000000593', '044525593', 'ALFARUMM'),
    ('BANKMOSCOW', 'ОАО "Банк Москвы"', '30101810500000000219', '044525219', 'MOSWRUMM');

-- The commissions, each with the header of the request that brought it (as the programs store them:
-- a later change keeps that header's GUID in the commission's history)
INSERT INTO REQUESTS (ID, REQUEST_TYPE, INSERT_DATE, MESSAGE_CODE) VALUES
    ('c0000000-0000-4000-8000-000000000001', 'REGISTER_COMMISSION', now(), 0),
    ('c0000000-0000-4000-8000-000000000002', 'REGISTER_COMMISSION', now(), 0),
    ('c0000000-0000-4000-8000-000000000003', 'REGISTER_COMMISSION', now(), 0),
    ('c0000000-0000-4000-8000-000000000004', 'REGISTER_COMMISSION', now(), 0);
INSERT INTO HEADERS (GUID, SENDER_ID, RECIPIENT_ID, REQUEST_GUID, INSERT_DATE) VALUES
    ('c0000000-0000-4000-8000-000000000001', 'ACQUIRER', 'SPG', 'c0000000-0000-4000-8000-000000000001', now()),
    ('c0000000-0000-4000-8000-000000000002', 'ALFABANK', 'SPG', 'c0000000-0000-4000-8000-000000000002', now()),
    ('c0000000-0000-4000-8000-000000000003', 'BANKMOSCOW', 'SPG', 'c0000000-0000-4000-8000-000000000003', now()),
    ('c0000000-0000-4000-8000-000000000004', 'EMOSCOW', 'SPG', 'c0000000-0000-4000-8000-000000000004', now());
INSERT INTO COMMISSIONS (ID, TYPE, AMOUNT, PERCENT, MIN_AMOUNT, MAX_AMOUNT, INSERT_DATE, HEADER_GUID) VALUES
    ('ACQUIRER', 'FXPR', NULL, 1.5, NULL, NULL, now(), 'c0000000-0000-4000-8000-000000000001'),
    ('ALFABANK', 'CMMM', NULL, 2, 10, 500, now(), 'c0000000-0000-4000-8000-000000000002'),
    ('BANKMOSCOW', 'FXAM', 30, NULL, NULL, NULL, now(), 'c0000000-0000-4000-8000-000000000003'),
    ('EMOSCOW', 'FXPR', NULL, 1, NULL, NULL, now(), 'c0000000-0000-4000-8000-000000000004');

-- Bank credentials of one supplier, keyed by the MD5 (lower-case hex) of its INN, KPP, KBK and
-- OKATO written one after another: INN 7701000001, KPP 770101001, KBK 18811630020016000140,
-- OKATO 45000000000.
INSERT INTO EXTERNAL_PROTOCOL_SETTINGS (ID, ALFA_BANK_LOGIN, ALFA_BANK_PASSWORD, BM_CLIENT_ID,
        BM_CLIENT_NAME, BM_CLIENT_TERMINAL, BM_MAC_KEY) VALUES
    (md5('7701000001' || '770101001' || '18811630020016000140' || '45000000000'),
        'spg-alfa', 'spg-alfa-password', 'SPG0001', 'SPG Test Supplier', '10000001',
        '00112233445566778899AABBCCDDEEFF');

-- System properties read by the programs
INSERT INTO SYSTEM_PROPERTIES (CODE, NAME, VALUE) VALUES
    ('spg.merchant.ui.page.prefix.payment.start', 'Адрес страницы выбора способа оплаты (к нему дописывается paymentUUID)',
        'http://localhost:8085/ui/payment-start.html?paymentUUID='),
    ('spg.merchant.ui.page.prefix.payment.status', 'Адрес страницы статуса платежа (к нему дописывается paymentUUID)',
        'http://localhost:8085/ui/payment-status.html?paymentUUID='),
    ('spg.merchant.service.check.signature.on', 'Проверка подписи запросов к сервису поставщика', 'true'),
    ('spg.merchant.service.validation.on', 'Проверка запросов к сервису поставщика по схеме', 'true'),
    ('spg.merchant.service.signature.out.on', 'Подпись ответов сервиса поставщика', 'true'),
    ('spg.report.service.check.signature.on', 'Проверка подписи запросов к сервису отчетов', 'false'),
    ('spg.report.service.signature.out.on', 'Подпись ответов сервиса отчетов', 'true'),
    ('spg.security.xmldsig.ws.client', 'Сервис подписи (BSS или OTR)', 'BSS'),
    ('spg.rnip.check.payment.on', 'Проверка платежных реквизитов у агрегатора (true/false)', 'false'),
    ('spg.rnip.transfer.message.type.sender.code', 'СМЭВ: код отправителя', 'SPG001'),
    ('spg.rnip.transfer.message.type.sender.name', 'СМЭВ: наименование отправителя', 'Платежный шлюз'),
    ('spg.rnip.transfer.message.type.recipient.code', 'СМЭВ: код получателя', 'RNIP01'),
    ('spg.rnip.transfer.message.type.recipient.name', 'СМЭВ: наименование получателя', 'ГИС ГМП'),
    ('spg.rnip.transfer.message.type.type.code', 'СМЭВ: тип сообщения', 'GFNC'),
    ('spg.rnip.transfer.message.type.status', 'СМЭВ: статус сообщения', 'REQUEST'),
    ('spg.rnip.transfer.message.type.exchange.type', 'СМЭВ: тип обмена', '2'),
    ('spg.rnip.transfer.message.type.service.name', 'СМЭВ: наименование сервиса', 'GISGMP'),
    ('spg.rnip.import.sender.identifier', 'Идентификатор отправителя в ГИС ГМП', '000001'),
    ('report.url.prefix', 'Адрес каталога готовых отчетов', 'http://localhost:8083/report/files/'),
    ('report.directory.prefix', 'Каталог готовых отчетов', '/tmp/spg/reports/'),
    ('spg.ui.acquirer.logos.directory.prefix', 'Каталог логотипов участников', '/tmp/spg/logos/'),
    ('spg.ui.acquirer.logos.url.prefix', 'Адрес каталога логотипов участников', 'http://localhost:8085/ui/logos/');

-- Result messages of the merchant service
INSERT INTO MESSAGES (CODE, TEXT) VALUES
    (0, 'Запрос успешно обработан'),
    (10004, 'Системная ошибка при регистрации комиссии'),
    (10005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (10006, 'Незарегистрированный отправитель запроса'),
    (10007, 'Отправитель запроса не является поставщиком платежных сервисов'),
    (10008, 'Получателем запроса может быть только SPG'),
    (10009, 'Инициатор запроса не найден'),
    (10010, 'Отправитель запроса заблокирован'),
    (10011, 'SPG временно недоступен'),
    (20004, 'Системная ошибка при регистрации платежа'),
    (20005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (20006, 'Незарегистрированный отправитель запроса'),
    (20007, 'Отправитель запроса не является порталом предоставления услуг или платежным брокером'),
    (20008, 'Получателем запроса может быть только SPG'),
    (20009, 'Инициатор запроса не найден'),
    (20010, 'Отправитель запроса заблокирован'),
    (20011, 'SPG временно недоступен'),
    (20012, 'Инициатор запроса заблокирован'),
    (20013, 'Инициатор запроса не является агрегатором начислений и предложений услуг'),
    (20014, 'Получатель запроса не найден'),
    (20015, 'Получатель запроса заблокирован'),
    (20016, 'Получатель запроса не является поставщиком платежных сервисов'),
    (20017, 'Платеж с такими реквизитами уже зарегистрирован'),
    (20018, 'Ошибка поставщика платежных сервисов'),
    (20019, 'Инициатор запроса обязателен при проверке платежных реквизитов'),
    (20020, 'Ошибка вызова сервиса агрегатора'),
    (20021, 'Начисление не найдено или не может быть оплачено'),
    (20022, 'Услуга не найдена или не может быть оплачена'),
    (20023, 'Не передан идентификатор начисления supplierBillID'),
    (30004, 'Системная ошибка при проверке статуса платежа'),
    (30005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (30006, 'Незарегистрированный отправитель запроса'),
    (30007, 'Отправитель запроса не является порталом предоставления услуг'),
    (30008, 'Получателем запроса может быть только SPG'),
    (30009, 'Инициатор запроса не найден'),
    (30010, 'Отправитель запроса заблокирован'),
    (30011, 'SPG временно недоступен'),
    (30012, 'Платеж не найден'),
    (40004, 'Системная ошибка при подтверждении платежа'),
    (40005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (40006, 'Незарегистрированный отправитель запроса'),
    (40007, 'Отправитель запроса не является поставщиком платежных сервисов'),
    (40008, 'Получателем запроса может быть только SPG'),
    (40009, 'Инициатор запроса не найден'),
    (40010, 'Отправитель запроса заблокирован'),
    (40011, 'SPG временно недоступен'),
    (40012, 'Инициатор запроса заблокирован'),
    (40013, 'Инициатор запроса не является агрегатором начислений и предложений услуг'),
    (40014, 'Платеж не найден'),
    (40015, 'Отсутствует подтверждение зачисления'),
    (40016, 'Отсутствует подтверждение платежа'),
    (40017, 'Недопустимый статус платежа'),
    (40018, 'Недопустимая последовательность статусов платежа'),
    (50004, 'Системная ошибка при запросе недоставленных уведомлений'),
    (50005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (50006, 'Незарегистрированный отправитель запроса'),
    (50007, 'Отправитель запроса не является порталом предоставления услуг'),
    (50008, 'Получателем запроса может быть только SPG'),
    (50009, 'Инициатор запроса не найден'),
    (50010, 'Отправитель запроса заблокирован'),
    (50011, 'SPG временно недоступен'),
    (50012, 'Для портала уже есть необработанное обращение'),
    (60004, 'Системная ошибка при проверке статусов платежей'),
    (60005, 'Дублирующий запрос: запрос с таким requestUUID уже обработан'),
    (60006, 'Незарегистрированный отправитель запроса'),
    (60007, 'Отправитель запроса не является порталом предоставления услуг'),
    (60008, 'Получателем запроса может быть только SPG'),
    (60009, 'Инициатор запроса не найден'),
    (60010, 'Отправитель запроса заблокирован'),
    (60011, 'SPG временно недоступен'),
    (60012, 'Платеж не найден'),
    (90001, 'Системная ошибка'),
    (90002, 'Запрос не соответствует схеме'),
    (90003, 'Ошибка проверки электронной подписи'),
    (90004, 'Ошибка разбора SOAP-сообщения');

-- Result messages of the report service
INSERT INTO RP_REP_ERRORS (CODE, TEXT) VALUES
    (0, 'Запрос успешно обработан'),
    (20008, 'Файл отчета не найден'),
    (20101, 'Отчет не зарегистрирован'),
    (20102, 'Отчет отключен'),
    (20201, 'Для отчета передача параметров не требуется'),
    (20202, 'Не передан обязательный параметр отчета'),
    (20203, 'Значение параметра отчета не соответствует его типу'),
    (20204, 'Значение параметра отчета не соответствует шаблону'),
    (20205, 'Передано два параметра с одинаковым именем'),
    (90001, 'Системная ошибка'),
    (90002, 'Запрос не соответствует схеме'),
    (90003, 'Ошибка проверки электронной подписи');

-- First administrator: login admin, password admin, stored as the SHA-256 hex digest that
-- Spring Security's ShaPasswordEncoder(256) gives with no salt
INSERT INTO USERS (GUID, LOGIN, PASSWORD, ROLE_CODE, FIRST_NAME, LAST_NAME, ACTIVE, LOGIN_ATTEMPTS, INSERT_DATE) VALUES
    ('a0000000-0000-4000-8000-000000000001', 'admin', encode(sha256(convert_to('admin', 'UTF8')), 'hex'),
        'ADMIN', 'Администратор', 'Системный', true, 0, now());

-- One report: payments of a period, optionally of one status. The template is a classpath
-- resource of the report service.
INSERT INTO RP_REPORTS (GUID, NAME, DESCRIPTION, IS_ACTIVE, PATH, INSERT_DATE) VALUES
    ('c0000000-0000-4000-8000-000000000001', 'Платежи за период', 'Платежи, зарегистрированные за период',
        true, 'reports/payments.jasper', now());
INSERT INTO RP_REP_PARAMETERS (GUID, RPT_CODE, REP_GUID, NAME, LABEL, DESCRIPTION, PATTERN, IS_REQUIRED) VALUES
    ('c0000000-0000-4000-8000-000000000101', 'IntervalDate', 'c0000000-0000-4000-8000-000000000001',
        'PERIOD', 'Период', 'Дата регистрации платежа', NULL, true),
    ('c0000000-0000-4000-8000-000000000102', 'String', 'c0000000-0000-4000-8000-000000000001',
        'STATUS', 'Статус', 'Код статуса платежа', '[A-Z]{4}', false);
-- The period's bounds reach the template as parameters DATE_FROM and DATE_TO
INSERT INTO RP_RPR_INTERVAL (RPR_GUID, NAME, SEQ_NUMBER, LABEL, DESCRIPTION) VALUES
    ('c0000000-0000-4000-8000-000000000101', 'DATE_FROM', 1, 'С', 'Начало периода'),
    ('c0000000-0000-4000-8000-000000000101', 'DATE_TO', 2, 'По', 'Конец периода');
INSERT INTO USER_REPORTS (USER_GUID, REP_GUID) VALUES
    ('a0000000-0000-4000-8000-000000000001', 'c0000000-0000-4000-8000-000000000001');
