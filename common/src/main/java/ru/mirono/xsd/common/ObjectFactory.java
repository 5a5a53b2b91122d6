package ru.mirono.xsd.common;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ru.mirono.xsd.common package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Element names used by the JAXBElement factories below; each must match the schema
	 * declarations.
	 */
	private final static QName _DiscountSize_QNAME = new QName(
			"http://mirono.ru/xsd/Common", "DiscountSize");
	private final static QName _Discount_QNAME = new QName(
			"http://mirono.ru/xsd/Common", "Discount");
	private final static QName _MultiplierSize_QNAME = new QName(
			"http://mirono.ru/xsd/Common", "MultiplierSize");
	private final static QName _TransKind_QNAME = new QName(
			"http://mirono.ru/xsd/Common", "TransKind");
	private final static QName _DiscountFixed_QNAME = new QName(
			"http://mirono.ru/xsd/Common", "DiscountFixed");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: ru.mirono.xsd.common
	 * 
	 */
	public ObjectFactory() {
	}
	
	/**
	 * Create an instance of {@link DiscountFixed}
	 * 
	 */
	public DiscountFixed createDiscountFixed() {
		return new DiscountFixed();
	}

	/**
	 * Create an instance of {@link MultiplierSize}
	 * 
	 */
	public MultiplierSize createMultiplierSize() {
		return new MultiplierSize();
	}

	/**
	 * Create an instance of {@link DiscountSize}
	 * 
	 */
	public DiscountSize createDiscountSize() {
		return new DiscountSize();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DiscountSize }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://mirono.ru/xsd/Common", name = "DiscountSize", substitutionHeadNamespace = "http://mirono.ru/xsd/Common", substitutionHeadName = "Discount")
	public JAXBElement<DiscountSize> createDiscountSize(DiscountSize value) {
		return new JAXBElement<DiscountSize>(_DiscountSize_QNAME,
				DiscountSize.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DiscountType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://mirono.ru/xsd/Common", name = "Discount")
	public JAXBElement<DiscountType> createDiscount(DiscountType value) {
		// Head of the substitution group; DiscountSize, MultiplierSize and DiscountFixed may stand
		// in its place.
		return new JAXBElement<DiscountType>(_Discount_QNAME, DiscountType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MultiplierSize }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://mirono.ru/xsd/Common", name = "MultiplierSize", substitutionHeadNamespace = "http://mirono.ru/xsd/Common", substitutionHeadName = "Discount")
	public JAXBElement<MultiplierSize> createMultiplierSize(MultiplierSize value) {
		return new JAXBElement<MultiplierSize>(_MultiplierSize_QNAME,
				MultiplierSize.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://mirono.ru/xsd/Common", name = "TransKind")
	public JAXBElement<String> createTransKind(String value) {
		// TransKind has no dedicated class; its value is carried as a plain String.
		return new JAXBElement<String>(_TransKind_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DiscountFixed }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://mirono.ru/xsd/Common", name = "DiscountFixed", substitutionHeadNamespace = "http://mirono.ru/xsd/Common", substitutionHeadName = "Discount")
	public JAXBElement<DiscountFixed> createDiscountFixed(DiscountFixed value) {
		return new JAXBElement<DiscountFixed>(_DiscountFixed_QNAME, DiscountFixed.class, null, value);
	}

}
