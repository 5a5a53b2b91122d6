/*
 * Validates a partner form before saving: required id, short name and type, length limits, a
 * sender id for ACQR partners, and an optional uploaded logo. Each field check adds its errors to
 * the shared Errors and continues, so one call can report every field problem. The logo checks
 * stop at their first failure. The logo limits come from application properties injected into the
 * fields.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.partner.UiPartner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.multipart.MultipartFile;

@Component
public class UiPartnerValidator extends ValidatorBase implements Validator {

    private static final Logger log = LoggerFactory.getLogger(UiPartnerValidator.class);

    private static final int ID_LENGTH = 36;
    private static final int SHORT_NAME_LENGTH = 50;
    private static final int NAME_LENGTH = 255;
    private static final int SERVICE_ENDPOINT_URL_LENGTH = 500;

    /**
     * 3145728 bytes is 3 MiB; the tooBig message shows the limit divided by 1024*1024, which here
     * is 3.
     */
    private static final Integer DEFAULT_LOGO_MAX_SIZE = 3145728;

    /**
     * When Spring creates the bean, field injection runs after the constructor, so this property
     * value replaces the constructor's default.
     */
    @Value("${partner.logoMaxFileSize}")
    private Integer partnerLogoMaxFileSize;

    @Value("${partner.logoMaxWidth}")
    private Integer partnerLogoMaxWidth;

    @Value("${partner.logoMaxHeight}")
    private Integer partnerLogoMaxHeight;

    public UiPartnerValidator() {
        this(DEFAULT_LOGO_MAX_SIZE);
    }

    /**
     * A null argument falls back to the 3 MiB default, so the size comparison in validate has a
     * value to compare against.
     */
    public UiPartnerValidator(Integer partnerLogoMaxFileSize) {
        if (partnerLogoMaxFileSize == null) {
            partnerLogoMaxFileSize = DEFAULT_LOGO_MAX_SIZE;
        }
        this.partnerLogoMaxFileSize = partnerLogoMaxFileSize;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return UiPartner.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiPartner partner = (UiPartner) target;

        if (!StringUtils.hasText(partner.getId())) {
            rejectRequiredField(errors, "id", "partner.validation.field.id");
        } else if (partner.getId().length() > ID_LENGTH) {
            rejectLongField(errors, "id", "partner.validation.field.id", ID_LENGTH);
        }

        // Sender id is required only for ACQR partners; for other types it is not examined.
        if ("ACQR".equals(partner.getType())) {
            if (!StringUtils.hasText(partner.getSenderId())) {
                rejectRequiredField(errors, "senderId", "partner.validation.field.senderId");
            } else if (partner.getSenderId().length() > ID_LENGTH) {
                rejectLongField(errors, "senderId", "partner.validation.field.senderId", ID_LENGTH);
            }
        }

        if (!StringUtils.hasText(partner.getShortName())) {
            rejectRequiredField(errors, "shortName", "partner.validation.field.shortName");
        } else if (partner.getShortName().length() > SHORT_NAME_LENGTH) {
            rejectLongField(errors, "shortName", "partner.validation.field.shortName", SHORT_NAME_LENGTH);
        }

        // Name and endpoint URL are optional and are only length-checked when they contain text.
        if (StringUtils.hasText(partner.getName()) && partner.getName().length() > NAME_LENGTH) {
            rejectLongField(errors, "name", "partner.validation.field.name", NAME_LENGTH);
        }

        if (!StringUtils.hasText(partner.getType())) {
            rejectRequiredField(errors, "type", "partner.validation.field.type");
        }

        if (StringUtils.hasText(partner.getServiceEndpointUrl())
                && partner.getServiceEndpointUrl().length() > SERVICE_ENDPOINT_URL_LENGTH) {
            rejectLongField(errors, "serviceEndpointUrl", "partner.validation.field.serviceEndpointUrl",
                    SERVICE_ENDPOINT_URL_LENGTH);
        }

        MultipartFile logo = partner.getLogo();
        if (!logo.isEmpty()) {
            // Size is checked before type, so a non-ACQR partner whose file is over the limit sees
            // only the tooBig error.
            if (logo.getSize() > partnerLogoMaxFileSize) {
                // Integer division truncates, so a 3.5 MiB limit would be shown as 3.
                errors.rejectValue("logo", "partner.validation.field.logo.tooBig",
                        new Object[] { partnerLogoMaxFileSize / (1024 * 1024) }, "");
            } else if (!"ACQR".equals(partner.getType())) {
                errors.rejectValue("logo", "partner.validation.field.logo.cannotHave");
            } else {
                // The declared content type decides the allowed formats: PNG, JPEG, GIF and both
                // BMP spellings. Anything else gets incorrectMime before any bytes are read.
                MediaType logoMediaType = MediaType.parseMediaType(logo.getContentType());
                if (!logoMediaType.equals(MediaType.IMAGE_PNG)
                        && !logoMediaType.equals(MediaType.IMAGE_JPEG)
                        && !logoMediaType.equals(MediaType.IMAGE_GIF)
                        && !logoMediaType.equals(MediaType.valueOf("image/bmp"))
                        && !logoMediaType.equals(MediaType.valueOf("image/x-bmp"))) {
                    errors.rejectValue("logo", "partner.validation.field.logo.incorrectMime");
                } else {
                    try {
                        // Decoding gives the real pixel size. ImageIO.read returns null for data
                        // it cannot decode, and the exception that follows lands in the catch
                        // below along with read failures, so such files get the io code.
                        BufferedImage image = ImageIO.read(new ByteArrayInputStream(logo.getBytes()));
                        if (image.getWidth() > partnerLogoMaxWidth || image.getHeight() > partnerLogoMaxHeight) {
                            // The message arguments are passed height first, then width.
                            errors.rejectValue("logo", "partner.validation.field.logo.size",
                                    new Object[] { partnerLogoMaxHeight, partnerLogoMaxWidth }, "");
                        }
                    } catch (Exception ex) {
                        errors.rejectValue("logo", "partner.validation.field.logo.io");
                        log.error("Exception during image check:", ex);
                    }
                }
            }
        }
    }

}
