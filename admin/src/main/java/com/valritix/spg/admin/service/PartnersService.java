/*
 * Loads, creates, updates and pages partner records for the admin UI, using the Dozer mapper to
 * convert between the UI model and the database entity in both directions. save and create both
 * look up the partner type and an optional payment method by id and attach them to the entity.
 * Both then call saveLogo, which uploads a logo file and records its URL before the entity is
 * persisted. Each write method runs in a transaction that rolls back on any exception, including
 * the RequestMethodException thrown when a logo is rejected or its upload fails.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.admin.exception.RequestMethodException;
import com.valritix.spg.admin.model.ui.partner.UiPartner;
import com.valritix.spg.admin.model.ui.partner.UiPartnerSearchCriteria;
import com.valritix.spg.admin.service.exception.PartnerAlreadyExistException;
import com.valritix.spg.admin.service.exception.PartnerNotFoundException;
import com.valritix.spg.admin.util.ClusterFileUploader;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.dbaccess.dao.PartnerTypesDao;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.PaymentMethodsDao;
import com.valritix.spg.dbaccess.datatypes.PartnerSearchCriteria;
import com.valritix.spg.dbaccess.model.PartnerTypes;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;
import com.valritix.spg.dbaccess.model.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;

@Component
public class PartnersService {

    private final static Logger log = LoggerFactory.getLogger( PartnersService.class );

    @Autowired
    private ClusterFileUploader clusterFileUploader;

    @Autowired
    private PartnersDao partnersDao;

    @Autowired
    private PartnerTypesDao partnerTypesDao;

    @Autowired
    private PaymentMethodsDao paymentMethodsDao;

    @Autowired
    private SystemPropertiesService systemPropertiesService;
    
    @Autowired
    private Mapper mapper;

    @Transactional(rollbackFor = Exception.class)
    public UiPartner save( UiPartner partner, HttpServletRequest request ) throws PartnerNotFoundException {

        // Editing requires an existing row; the UI id selects it, and no row means
        // PartnerNotFoundException before anything is changed.
        Partners db = partnersDao.getById( partner.getId() );

        if( db == null ) {
            throw new PartnerNotFoundException( "ID = " + partner.getId() );
        }

        PartnerTypes partnerType = partnerTypesDao.getById( partner.getType() );
        
        // Without a payment method in the request, the entity's current association is left as it
        // was.
        if (partner.getPaymentMethod() != null) {
            PaymentMethods paymentMethod = paymentMethodsDao.getById(partner.getPaymentMethod());
            db.setPaymentMethods(paymentMethod);
        }
        // The payment method, sender id and type are set before mapper.map copies the UI fields
        // onto the same entity, so any of these fields the mapping also covers ends up with the
        // mapped value.
        db.setSenderId(partner.getSenderId());

        db.setPartnerTypes( partnerType );
        mapper.map( partner, db );

        saveLogo( partner, db, request );

        // The instance returned by update is the one mapped back to the UI model, not the one
        // passed in.
        db = partnersDao.update( db );
        return mapper.map( db, UiPartner.class );
    }

    @Transactional(rollbackFor = Exception.class)
    public UiPartner create( UiPartner partner, HttpServletRequest request ) throws PartnerAlreadyExistException {

        Partners db = partnersDao.getById( partner.getId() );

        // Creation rejects an id that is already stored rather than overwriting that row.
        if( db != null ) {
            throw new PartnerAlreadyExistException( "ID = " + partner.getId() );
        }

        PartnerTypes partnerType = partnerTypesDao.getById( partner.getType() );

        db = mapper.map( partner, Partners.class );
        if (partner.getPaymentMethod() != null) {
            PaymentMethods paymentMethod = paymentMethodsDao.getById(partner.getPaymentMethod());
            db.setPaymentMethods(paymentMethod);
        }
        db.setPartnerTypes( partnerType );
        db.setInsertDate( new Date() );
        // A new partner gets a weight one below the current minimum, so it sits below every
        // existing weight; for example, a minimum of 5 gives 4.
        db.setWeight( partnersDao.getMinWeight().intValue() - 1 );

        saveLogo( partner, db, request );

        // The protocol is set after the mapping, so any protocol value in the UI model is replaced
        // by the default.
        db.setProtocol( Partners.PROTOCOL_DEFAULT );
        partnersDao.save( db );
        return mapper.map( db, UiPartner.class );
    }

    @Transactional(rollbackFor = Exception.class)
    public PagedListHolder<UiPartner> searchPartners( UiPartnerSearchCriteria partnerSearchCriteria ) {
        // Only filter fields go through the mapper; page, page size and sort are passed to the DAO
        // separately.
        PartnerSearchCriteria criteria = mapper.map( partnerSearchCriteria, PartnerSearchCriteria.class );
        SearchResult<Partners> searchResult = partnersDao.search( criteria,partnerSearchCriteria.getPage(),
                partnerSearchCriteria.getPageSize(), partnerSearchCriteria.getSort(),partnerSearchCriteria.getSortOrder() );
        List<UiPartner> result = new ArrayList<UiPartner>();
        for( Partners partners : searchResult.getResult() ) {
            result.add( mapper.map( partners, UiPartner.class ) );
        }
        // Paging values come from the DAO's result rather than from the request, and the total
        // element count is narrowed to int.
        return new PagedListHolder<UiPartner>( result,
                searchResult.getPage(), searchResult.getPageSize(), searchResult.getPageCount(),
                searchResult.getTotalElements().intValue(),searchResult.getSort(), searchResult.getSortOrder() );
    }

    @Transactional(rollbackFor = Exception.class)
    public UiPartner getPartnerById( String id ) throws PartnerNotFoundException {
        Partners db = partnersDao.getById( id );

        if( db == null ) {
            throw new PartnerNotFoundException( "ID = " + id );
        }

        return mapper.map( db, UiPartner.class );
    }

    private void saveLogo( UiPartner partner, Partners dbPartner, HttpServletRequest request ) {
        // getLogo() is dereferenced directly, so every UI partner must carry a logo object, even
        // an empty one.
        if( partner.getLogo().isEmpty() ) {
            // файл логотипа не задан - лого не загружаем и во внутреннюю модель PARTNER поле LOGO_PATH не сетим
            return;
        }

        // Both prefixes are read on every call; the directory prefix is concatenated without a
        // separator, so it must already end with one, unlike the URL prefix, which is fixed up
        // below.
        String dirPrefix = systemPropertiesService.getByCode( "spg.ui.acquirer.logos.directory.prefix" ).getValue();
        String urlPrefix = systemPropertiesService.getByCode( "spg.ui.acquirer.logos.url.prefix" ).getValue();

        if( !urlPrefix.endsWith( "/" ) ) {
            urlPrefix += "/";
        }

        // The stored name is the partner id plus the uploaded file's extension in its original
        // case; for example, id p1 and Logo.PNG give p1.PNG, which passes the lower-cased png
        // check.
        String fileName = partner.getId() + "." + FilenameUtils.getExtension( partner.getLogo().getOriginalFilename() );

        // An ID containing a path separator changes the name getName returns, and a logo must have
        // an image extension, so other uploads are rejected.
        if( !fileName.equals( FilenameUtils.getName( fileName ) )
                || !FilenameUtils.isExtension( fileName.toLowerCase(), new String[] { "png", "jpg", "jpeg", "gif", "bmp" } ) ) {
            // имя файла не должно содержать каталогов
            throw new RequestMethodException( new ModelAndView( "editPartner" ), "spg.page.editPartner.failed.to.load.file" );
        }

        boolean result = clusterFileUploader.uploadFile( dirPrefix + fileName, partner.getLogo(), request );

        if( !result ) {
            // файл не удалось загрузить
            throw new RequestMethodException( new ModelAndView( "editPartner" ), "spg.page.editPartner.failed.to.load.file" );
        }

        // The logo path is set only after a successful upload; for example, URL prefix /logos and
        // p1.png give /logos/p1.png.
        dbPartner.setLogoPath( urlPrefix + fileName );
    }

}
