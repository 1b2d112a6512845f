package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly by JAXB; propOrder fixes the element order in the XML, so it must list
 * every bound field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Movimiento", propOrder = { "ubicacionOrg", "ssccOrg",
		"ubicacionDest", "ssccDest", "idArticulo", "lote", "fechaCaducidad",
		"cantidad", "identificacion" })
public class Movimiento {

	// The XML names use underscores while the Java fields use camel case; the name attribute keeps
	// the wire format unchanged if the field is renamed.
	@XmlElement(name = "ubicacion_org", required = true)
	protected String ubicacionOrg;
	@XmlElement(name = "sscc_org", required = true)
	protected String ssccOrg;
	@XmlElement(name = "ubicacion_dest", required = true)
	protected String ubicacionDest;
	@XmlElement(name = "sscc_dest", required = true)
	protected String ssccDest;
	// Without a name attribute the element name is taken from the field name, so renaming
	// idArticulo, lote, fechaCaducidad or identificacion changes the XML.
	@XmlElement(required = true)
	protected String idArticulo;
	@XmlElement(required = true)
	protected String lote;
	// The expiry date is carried as plain text; no date format is parsed or enforced here.
	@XmlElement(required = true)
	protected String fechaCaducidad;
	// A primitive double with no annotation is always written, defaulting to 0.0 when never set,
	// so an unset quantity cannot be told apart from zero.
	protected double cantidad;
	@XmlElement(required = true)
	protected String identificacion;

	/**
	 * Obtiene el valor de la propiedad ubicacionOrg.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getUbicacionOrg() {
		return ubicacionOrg;
	}

	/**
	 * Define el valor de la propiedad ubicacionOrg.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setUbicacionOrg(String value) {
		this.ubicacionOrg = value;
	}

	/**
	 * Obtiene el valor de la propiedad ssccOrg.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getSsccOrg() {
		return ssccOrg;
	}

	/**
	 * Define el valor de la propiedad ssccOrg.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setSsccOrg(String value) {
		this.ssccOrg = value;
	}

	/**
	 * Obtiene el valor de la propiedad ubicacionDest.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getUbicacionDest() {
		return ubicacionDest;
	}

	/**
	 * Define el valor de la propiedad ubicacionDest.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setUbicacionDest(String value) {
		this.ubicacionDest = value;
	}

	/**
	 * Obtiene el valor de la propiedad ssccDest.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getSsccDest() {
		return ssccDest;
	}

	/**
	 * Define el valor de la propiedad ssccDest.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setSsccDest(String value) {
		this.ssccDest = value;
	}

	/**
	 * Obtiene el valor de la propiedad idArticulo.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getIdArticulo() {
		return idArticulo;
	}

	/**
	 * Define el valor de la propiedad idArticulo.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setIdArticulo(String value) {
		this.idArticulo = value;
	}

	/**
	 * Obtiene el valor de la propiedad lote.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getLote() {
		return lote;
	}

	/**
	 * Define el valor de la propiedad lote.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setLote(String value) {
		this.lote = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaCaducidad.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getFechaCaducidad() {
		return fechaCaducidad;
	}

	/**
	 * Define el valor de la propiedad fechaCaducidad.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setFechaCaducidad(String value) {
		this.fechaCaducidad = value;
	}

	/**
	 * Obtiene el valor de la propiedad cantidad.
	 * 
	 */
	public double getCantidad() {
		return cantidad;
	}

	/**
	 * Define el valor de la propiedad cantidad.
	 * 
	 */
	public void setCantidad(double value) {
		this.cantidad = value;
	}

	/**
	 * Obtiene el valor de la propiedad identificacion.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getIdentificacion() {
		return identificacion;
	}

	/**
	 * Define el valor de la propiedad identificacion.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setIdentificacion(String value) {
		this.identificacion = value;
	}

}
