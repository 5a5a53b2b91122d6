/*
 * Base for merchant service operations, holding the injected Dozer mapper, JAXB helper, message
 * helper and DAOs for partners, messages, requests and headers, plus an ObjectFactory for the
 * merchant message schema. Subclasses build their response results and exceptions from the
 * Messages rows that getMessage looks up.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory;
import com.valritix.spg.common.util.JAXBUtil;
import com.valritix.spg.dbaccess.dao.HeadersDao;
import com.valritix.spg.dbaccess.dao.MessagesDao;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.RequestsDao;
import com.valritix.spg.dbaccess.model.Messages;
import com.valritix.spg.merchant.util.MessagesUtil;

import javax.annotation.Resource;

import org.dozer.Mapper;

public abstract class BaseOperation {
    public static final String WSDL_XSD_MERCHANT_SPG_MERCHANT_SERVICE_MESSAGES_V1_XSD = "wsdl/xsd/merchant/spg-merchant-service-messages-v1.xsd";
    public static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Created once per operation bean and used to wrap response objects in JAXB elements before
     * they are serialized.
     */
    protected final ObjectFactory merchantObjectFactory = new ObjectFactory();

    @Resource(name = "merchantDozerMapper")
    protected Mapper mapper;
    @Resource
    protected JAXBUtil jaxbUtil;
    @Resource
    protected MessagesUtil messagesUtil;

    @Resource
    protected PartnersDao partnersDao;
    @Resource
    protected MessagesDao messagesDao;
    @Resource
    protected RequestsDao requestsDao;
    @Resource
    protected HeadersDao headersDao;

    /**
     * The result code is used directly as the Messages primary key, and the DAO result is passed
     * through unchanged.
     */
    protected Messages getMessage(Integer resultCode) {
        return messagesDao.getById(resultCode);
    }

}
