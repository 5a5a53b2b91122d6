package com.valritix.spg.dbaccess.model;

import com.valritix.spg.dbaccess.hibernate.LoggingBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.springframework.util.Assert;

/**
 * Участник платежной цепочки.
 */
@Entity(name="PARTNERS")
public class Partners implements Serializable, LoggingBean {

    /**
     * Property names mapped to PARTNERS column names for the event log; filled once when the class
     * loads and returned without copying, so callers must not change it.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(7);

    public static final String SP_EPP = "EPP";

    public static final String SPG_MERCHANT = "SPG";

    public static final String RNIP = "RNIP";

    public static final String PROTOCOL = "PROTOCOL";

    public static final String PROTOCOL_DEFAULT = "DEFAULT";

    /**
     * Protocol values; isDefaultProtocol compares against PROTOCOL, not PROTOCOL_DEFAULT.
     */
    public static final String PROTOCOL_E_MOSCOW = "RURU";
    public static final String PROTOCOL_BANK_MOSCOW = "BANKMOSCOW";
    public static final String PROTOCOL_ALFA_BANK = "ALFABANK";

    public static final String ALFA_BANK_KEY = "ALFABANK";
    public static final String BANK_MOSCOW_KEY = "BANKMOSCOW";


    static {
        PROPERTIES_MAP.put("name", "NAME");
        PROPERTIES_MAP.put("shortName", "SHORT_NAME");
        PROPERTIES_MAP.put("weight", "WEIGHT");
        PROPERTIES_MAP.put("active", "ACTIVE");
        PROPERTIES_MAP.put("serviceEndpointUrl", "SERVICE_ENDPOINT_URL");
        PROPERTIES_MAP.put("logoPath", "LOGO_PATH");
    }

    private String partnersKey;
    private String senderId;
    private PartnerTypes partnerTypes;
    private String shortName;
    private String name;
    private boolean active;
    private boolean isClarifyCommission;
    private String serviceEndpointUrl;
    private int weight;
    private PaymentMethods paymentMethods;
    private Date insertDate;
    private String logoPath;
    private String certificate;
    private String protocol;

    private Commissions commissions;

    private PartnerBankSettings partnerBankSettings;

    public Partners() {
    }

    public Partners(String partnersKey) {
        this.partnersKey = partnersKey;
    }

    /**
     * The key is assigned by the caller; GUID generation does not apply because this class does
     * not extend CommonGuidEntity.
     */
    @Id
    @Column(name="ID", unique=true, nullable=false, length=144)
    public String getPartnersKey() {
        return this.partnersKey;
    }

    public void setPartnersKey(String partnersKey) {
        this.partnersKey = partnersKey;
    }

    @Column(name="SENDER_ID", length=36)
    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="TYPE", nullable=false)
    public PartnerTypes getPartnerTypes() {
        return this.partnerTypes;
    }

    public void setPartnerTypes(PartnerTypes partnerTypes) {
        this.partnerTypes = partnerTypes;
    }

    @Column(name="SHORT_NAME", nullable=false, length=200)
    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Column(name="NAME", length=1020)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean is stored as a one-digit number.
     */
    @Column(name="ACTIVE", nullable=false, precision=1, scale=0)
    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The column allows null, but the primitive field cannot hold it; loading a null value depends
     * on the persistence provider.
     */
    @Column(name="IS_CLARIFY_COMMISSION", nullable=true, precision=1, scale=0)
    public boolean isClarifyCommission() {
        return this.isClarifyCommission;
    }

    public void setClarifyCommission(boolean isClarifyCommission) {
        this.isClarifyCommission = isClarifyCommission;
    }

    @Column(name="SERVICE_ENDPOINT_URL", length = 2000)
    public String getServiceEndpointUrl() {
        return this.serviceEndpointUrl;
    }

    public void setServiceEndpointUrl(String serviceEndpointUrl) {
        this.serviceEndpointUrl = serviceEndpointUrl;
    }


    @Column(name="WEIGHT", nullable=false, precision=5, scale=0)
    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Column(name="INSERT_DATE", nullable=false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name="LOGO_PATH", length=500)
    public String getLogoPath() {
        return this.logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Column(name="CERTIFICATE", length=1024)
    public String getCertificate() {
        return this.certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    @OneToOne(fetch=FetchType.LAZY, mappedBy="partners")
    public Commissions getCommissions() {
        return this.commissions;
    }

    public void setCommissions(Commissions commissions) {
        this.commissions = commissions;
    }

    @OneToOne(fetch=FetchType.LAZY, mappedBy="partners")
    public PartnerBankSettings getPartnerBankSettings() {
        return this.partnerBankSettings;
    }

    public void setPartnerBankSettings(PartnerBankSettings partnerBankSettings) {
        this.partnerBankSettings = partnerBankSettings;
    }

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PAYMENT_METHOD_GUID")
    public PaymentMethods getPaymentMethods() {
        return this.paymentMethods;
    }

    public void setPaymentMethods(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Column(name="PROTOCOL")
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Equality and hash code use only the key, so two partners without a key are equal, and
     * changing the key of an object held in a hash set breaks lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Partners)) {
            return false;
        }
        Partners partners = (Partners)o;
        return new EqualsBuilder().append(partnersKey, partners.partnersKey).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(partnersKey).hashCode();
    }

    @Transient
    public boolean isDefaultProtocol() {
        // True only when the protocol is the literal text "PROTOCOL".
        return PROTOCOL.equals(getProtocol());
    }


    /**
     * Определяет, относится ли контрагент к ТСП.
     *
     * @return true - если контрагент относится к ТСП и false в противном случае
     */
    @Transient
    public boolean isAcquirer() {
        // The type codes are checked on a lazy relation; a null partnerTypes throws
        // NullPointerException, and using a detached object may fail to load it.
        return "ACQR".equals(this.partnerTypes.getCode());
    }

    /**
     * Определяет, относится ли контрагент к поставщику.
     *
     * @return true - если контрагент относится к поставщику и false в противном случае
     */
    @Transient
    public boolean isMerchant() {
        return "MRCH".equals(this.partnerTypes.getCode());
    }

    /**
     * Определяет, относится ли контрагент к PSS.
     *
     * @return true - если контрагент относится к PSS и false в противном случае
     */
    @Transient
    public boolean isPortal() {
        return "SRPR".equals(this.partnerTypes.getCode());
    }

    /**
     * Определяет, относится ли контрагент к брокеру.
     *
     * @return true - если контрагент относится к брокеру и false в противном случае
     */
    @Transient
    public boolean isBroker() {
        return "PMBR".equals(this.partnerTypes.getCode());
    }

    /**
     * Определяет, относится ли контрагент к агрегатору.
     *
     * @return true - если контрагент относится к агрегатору и false в противном случае
     */
    @Transient
    public boolean isAggregator() {
        return "AGGR".equals(this.partnerTypes.getCode());
    }

    /**
     * Определяет, относится ли контрагент к SPG (участник платежной цепочки).
     *
     * @return true - если контрагент это SPG (участник платежной цепочки) и false в противном случае
     */
    @Transient
    public boolean isSpg() {
        return Partners.SPG_MERCHANT.equals(this.partnersKey);
    }

    /**
     * Определяет, относится ли контрагент к альфа-банку
     *
     * @return true - если контрагент это альфа-банк и false в противном случае
     */
    @Transient
    public boolean isAlfa() {
        return ALFA_BANK_KEY.equals(this.partnersKey);
    }

    /**
     * Определяет, относится ли контрагент к Банку Москва
     *
     * @return true - если контрагент это Банк Москва и false в противном случае
     */
    @Transient
    public boolean isBankMoscow() {
        return BANK_MOSCOW_KEY.equals(this.partnersKey);
    }

    /**
     * Возвращает текстовое описание комиссии для контрагента. Включает в себя текстовое представление комиссии.
     * Если для контрагента задана комиссия, например:
     * Комиссия в фиксированной сумме - в результате будет строка вида <фиксированная комиссия> руб.
     * Комиссия в процентах - в результате будет строка вида <процент> %
     * Комиссия с указанием процента, минимальной и максимальной сумм - в результате строка вида
     * <процент>[ %,] [не менее <минимальная сумма> руб.] [и] [не более <максимальная сумма> руб.]
     * Если комиссия не задана, возвращает null
     * @return текст комиссии
     */
    @Transient
    public String getCommissionText() {
        Commissions commission = this.commissions;
        if (commission == null) {
            return null;
        }
        // A null commission type throws NullPointerException; an unknown type code returns null at
        // the end.
        String commTypeCode = commission.getCommissionTypes().getCode();

        // комиссия в процентах
        if ("FXPR".equals(commTypeCode)) {
            return commission.getPercent() + " %";
        } else // комиссия в фикс сумме
        if ("FXAM".equals(commTypeCode)) {
            return commission.getAmount() + " руб.";
        } else // комиссия с указанием процента, минимальной и максимальной сумм
        if ("CMMM".equals(commTypeCode)) {
            StringBuffer commissionText = new StringBuffer();
            BigDecimal percent = commission.getPercent();
            BigDecimal minAmount = commission.getMinAmount();
            BigDecimal maxAmount = commission.getMaxAmount();

            if (percent != null) {
                commissionText.append(percent).append(" %");
            }
            if (minAmount != null) {
                if (percent != null) {
                    commissionText.append(", но ");
                }
                commissionText.append("не менее ").append(minAmount).append(" руб.");
            }
            if (maxAmount != null) {
                if (minAmount != null) {
                    commissionText.append(" и ");
                } else if (percent != null) {
                    commissionText.append(", но ");
                }
                commissionText.append("не более ").append(maxAmount).append(" руб.");
            }
            return commissionText.toString();
        }
        return null;
    }

    /**
     * Вычисляет величину комиссии у контрагента. По заданной сумме вычисляется сумма комиссии
     * Если при вычислении процента от указанной суммы меньше минимальной вернется минимальная,
     * Если процент от указанной суммы больше максимальной вернется максимальная.
     * Если комиссия не задана или её тип неизвестен - вернется null
     * @param amount - сумма для вычисления процентной доли
     * @return величина комиссии для заданной суммы
     */
    @Transient
    public BigDecimal evaluateCommission(Long amount) {
        // A null amount fails with IllegalArgumentException before the commission is checked.
        Assert.notNull(amount, "Amount must be not null");
        Commissions commission = this.commissions;
        if (commission == null) {
            return null;
        }
        String commTypeCode = commission.getCommissionTypes().getCode();

        // Комиссия в фикс процентах, комиссия в фикс сумме
        if ("FXPR".equals(commTypeCode)) {
            // Divided by 100 twice: the amount is in kopecks, so 1.5 percent of 10000 gives 1.5
            // roubles (1.5 * 10000 / 100 / 100). Without a scale, a quotient with no exact decimal
            // form throws ArithmeticException.
            return commission.getPercent()
                .multiply(new BigDecimal(amount))
                .divide(new BigDecimal(100))
                .divide(new BigDecimal(100));
        } else if ("FXAM".equals(commTypeCode)) {
            return commission.getAmount();
        } else
        // Комиссия с указанием процента, минимальной и максимальной сумм
        if ("CMMM".equals(commTypeCode)) {
            BigDecimal percent = commission.getPercent();
            BigDecimal commissionAmount = commission.getMinAmount();
            BigDecimal maxAmount = commission.getMaxAmount();

            if (percent != null) {
                BigDecimal percentAmount = commission.getPercent()
                    .multiply(new BigDecimal(amount))
                    .divide(new BigDecimal(100))
                    .divide(new BigDecimal(100));
                // The larger of the percent amount and the minimum wins; with no minimum the
                // percent amount is used.
                if (commissionAmount == null || percentAmount.compareTo(commissionAmount) == 1) {
                    commissionAmount = percentAmount;
                }
            }
            // The maximum only caps a computed value; with neither percent nor minimum the result
            // is null even when a maximum is set.
            if ((maxAmount != null) && (commissionAmount != null) && commissionAmount.compareTo(maxAmount) == 1 ) {
                commissionAmount = maxAmount;
            }
            return commissionAmount;
        }
        return null;
    }

    /**
     * Возвращает словарь с набором свойств данного контрагента, подлежащих записи в журнал событий
     *
     * @return Map<String, String> словарь, в котором ключами являются названия свойств в данном классе, а значения - названия колонок
     * в таблице PARTNERS базы данных, соответствующие этим свойствам
     */
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    /**
     * Возвращает наименование сущности, соответствующей данному бину
     *
     * @return наименование сущности, соответствующей данному бину. Данное наименование записывается в журнал системных событий
     */
    @Override
    @Transient
    public String getEntityName() {
        return "PARTNERS";
    }

}
