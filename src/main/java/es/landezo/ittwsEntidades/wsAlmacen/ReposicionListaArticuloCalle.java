package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The first four elements carry explicit capitalised names; the last three take their XML names
 * from the field names, so renaming those fields changes the wire format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReposicionListaArticuloCalle", propOrder = { "ubicacion", "articulo", "unidades", "etiquetaOrden",
		"lote", "caducidad", "etiquetaAlternativa" })
public class ReposicionListaArticuloCalle {

	@XmlElement(name = "Ubicacion", required = true)
	protected String ubicacion;
	@XmlElement(name = "Articulo", required = true)
	protected Articulo articulo;
	@XmlElement(name = "Unidades", required = true)
	protected Unidad unidades;
	@XmlElement(name = "EtiquetaOrden", required = true)
	protected String etiquetaOrden;
	// No name is given, so the element is written as "lote" in lower case, unlike the capitalised
	// siblings. Producers must match this exact case.
	@XmlElement(required = true)
	protected String lote;
	// The expiry date is kept as a raw string; no date parsing or format check happens here.
	@XmlElement(required = true)
	protected String caducidad;
	// The element name comes from the field name "etiquetaAlternativa", so changing the field
	// renames the XML element.
	@XmlElement(required = true)
	protected String etiquetaAlternativa;

	/**
	 * Gets the value of the ubicacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUbicacion() {
		return ubicacion;
	}

	/**
	 * Sets the value of the ubicacion property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setUbicacion(String value) {
		this.ubicacion = value;
	}

	/**
	 * Gets the value of the articulo property.
	 * 
	 * @return possible object is {@link Articulo }
	 * 
	 */
	public Articulo getArticulo() {
		return articulo;
	}

	/**
	 * Sets the value of the articulo property.
	 * 
	 * @param value allowed object is {@link Articulo }
	 * 
	 */
	public void setArticulo(Articulo value) {
		this.articulo = value;
	}

	/**
	 * Gets the value of the unidades property.
	 * 
	 * @return possible object is {@link Unidad }
	 * 
	 */
	public Unidad getUnidades() {
		return unidades;
	}

	/**
	 * Sets the value of the unidades property.
	 * 
	 * @param value allowed object is {@link Unidad }
	 * 
	 */
	public void setUnidades(Unidad value) {
		this.unidades = value;
	}

	/**
	 * Gets the value of the etiquetaOrden property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEtiquetaOrden() {
		return etiquetaOrden;
	}

	/**
	 * Sets the value of the etiquetaOrden property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEtiquetaOrden(String value) {
		this.etiquetaOrden = value;
	}

	/**
	 * Gets the value of the lote property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLote() {
		return lote;
	}

	/**
	 * Sets the value of the lote property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setLote(String value) {
		this.lote = value;
	}

	/**
	 * Gets the value of the caducidad property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCaducidad() {
		return caducidad;
	}

	/**
	 * Sets the value of the caducidad property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCaducidad(String value) {
		this.caducidad = value;
	}

	/**
	 * Gets the value of the etiquetaAlternativa property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEtiquetaAlternativa() {
		return etiquetaAlternativa;
	}

	/**
	 * Sets the value of the etiquetaAlternativa property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEtiquetaAlternativa(String value) {
		this.etiquetaAlternativa = value;
	}

}
