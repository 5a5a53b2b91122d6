/*
 * String codes naming security services; the merchant handler compares OTR and BSS with its
 * configured crypto service type.
 */
package com.valritix.spg.common.service.handler;

public class CommonConstants {

    public static final String SECURITY_SERVICE_OTR = "OTR";
    public static final String SECURITY_SERVICE_BSS = "BSS";
    public static final String SECURITY_SERVICE_JINN = "JINN";
    public static final String SECURITY_SERVICE_AFS = "AFS";
    
}
