/*
 * Holds a catalog export response as an optional Catalog wrapper around a list of services, each a
 * ServiceType carrying its payee. Every Service element inside the wrapper is gathered into that
 * one list in document order.
 */
package ru.mirono.gisgmp.xsd._116.messagedata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.gisgmp.xsd._116.catalog.ServiceType;

/**
 * <p>Java class for ExportCatalogResponse complex type: the services found for a CATALOG request.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportCatalogResponse", propOrder = {
    "catalog"
})
public class ExportCatalogResponse {

    // Catalog is not required, so when a response has no catalog the getter returns null before
    // any list can be reached.
    @XmlElement(name = "Catalog")
    protected ExportCatalogResponse.Catalog catalog;

    public ExportCatalogResponse.Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(ExportCatalogResponse.Catalog value) {
        this.catalog = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "service"
    })
    public static class Catalog {

        @XmlElement(name = "Service", required = true)
        protected List<ServiceType> service;

        /**
         * Live list: changes to it change this object; there is no setter.
         */
        public List<ServiceType> getService() {
            // The list is created on first call, so a Catalog with no Service elements still
            // returns an empty list, never null.
            if (service == null) {
                service = new ArrayList<ServiceType>();
            }
            return this.service;
        }

    }

}
