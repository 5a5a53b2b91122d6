/*
 * Converts between java.util.Date, formatted text and XMLGregorianCalendar for JAXB fields. The
 * text paths all go through parse, which applies a strict SimpleDateFormat and requires the whole
 * input to be consumed. toXMLCalendar(String, String) turns its ParseException into an
 * IllegalArgumentException, and isDateMatchPattern turns it into false. One DatatypeFactory,
 * created when the class loads, serves every XML conversion.
 */
package com.valritix.spg.common.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Conversions between Date, text and XMLGregorianCalendar. Null in gives null out.
 */
public final class DateUtils {

    private static final DatatypeFactory DATATYPE_FACTORY;

    static {
        try {
            // If no factory implementation can be found, class initialisation fails and the class
            // cannot be used at all.
            DATATYPE_FACTORY = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private DateUtils() {
    }

    public static XMLGregorianCalendar toXMLCalendar(Date date) {
        if (date == null) {
            return null;
        }
        // The calendar takes the JVM's default time zone, so the XML value carries that zone's
        // offset.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return DATATYPE_FACTORY.newXMLGregorianCalendar(calendar);
    }

    /**
     * Parses the text with the pattern; text that does not match throws IllegalArgumentException.
     */
    public static XMLGregorianCalendar toXMLCalendar(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            return toXMLCalendar(parse(value, pattern));
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public static Date toDate(XMLGregorianCalendar calendar) {
        return calendar == null ? null : calendar.toGregorianCalendar().getTime();
    }

    /**
     * Strict parse: the whole text must match the pattern.
     */
    public static Date parse(String value, String pattern) throws ParseException {
        // A new format is built per call because SimpleDateFormat keeps parse state in the
        // instance.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient, so "2024-02-30" with "yyyy-MM-dd" is refused instead of rolling over to 1
        // March.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        // The parser stops where the pattern ends. For example, "2024-01-15x" with "yyyy-MM-dd"
        // stops at index 10 of 11; no error index is set, so 10 becomes the reported offset.
        if (date == null || position.getIndex() != value.length()) {
            throw new ParseException("Unparseable date: \"" + value + "\"", position.getErrorIndex() >= 0 ? position.getErrorIndex() : position.getIndex());
        }
        return date;
    }

    public static String format(Date date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static boolean isDateMatchPattern(String value, String pattern) {
        if (value == null) {
            return false;
        }
        try {
            parse(value, pattern);
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }
}
