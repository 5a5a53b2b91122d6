package com.valritix.spg.admin.util.converter;

import org.dozer.CustomConverter;
import org.springframework.util.StringUtils;

/**
 * Dozer converter of the user form's password to the stored user: a password left blank (on edit)
 * keeps the stored one.
 */
public class PasswordConverter implements CustomConverter {

	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
						  Class<?> sourceClass) {
		// The source must be a String. Null, empty or whitespace-only input keeps the
		// destination's current value.
		return StringUtils.hasText((String) sourceFieldValue) ? sourceFieldValue : existingDestinationFieldValue;
	}
}
