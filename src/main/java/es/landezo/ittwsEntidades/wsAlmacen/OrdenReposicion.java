package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly by JAXB in the propOrder sequence; only fecha has an explicit element
 * name, so the other four take their field names in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrdenReposicion", propOrder = { "idOrdenReposicion",
		"idTipoOrden", "idCentroDestino", "idAlmacenDestino", "fecha" })
public class OrdenReposicion {

	// The unsignedInt identifiers are held in long so the full unsigned 32-bit range fits; no
	// range check is made on set.
	@XmlSchemaType(name = "unsignedInt")
	protected long idOrdenReposicion;

	@XmlSchemaType(name = "unsignedInt")
	protected long idTipoOrden;

	// The destination ids are plain int with no schema type override, so they map to xs:int and
	// accept negative values.
	protected int idCentroDestino;

	protected int idAlmacenDestino;

	// The date travels as text under the capitalised name Fecha; no format is checked here, and
	// required only affects the generated schema.
	@XmlElement(name = "Fecha", required = true)
	protected String fecha;

	/**
	 * Obtiene el valor de la propiedad idOrdenReposicion.
	 * 
	 */
	public long getIdOrdenReposicion() {
		return idOrdenReposicion;
	}

	/**
	 * Define el valor de la propiedad idOrdenReposicion.
	 * 
	 */
	public void setIdOrdenReposicion(long value) {
		this.idOrdenReposicion = value;
	}

	/**
	 * Obtiene el valor de la propiedad idTipoOrden.
	 * 
	 */
	public long getIdTipoOrden() {
		return idTipoOrden;
	}

	/**
	 * Define el valor de la propiedad idTipoOrden.
	 * 
	 */
	public void setIdTipoOrden(long value) {
		this.idTipoOrden = value;
	}

	/**
	 * Obtiene el valor de la propiedad idCentroDestino.
	 * 
	 */
	public int getIdCentroDestino() {
		return idCentroDestino;
	}

	/**
	 * Define el valor de la propiedad idCentroDestino.
	 * 
	 */
	public void setIdCentroDestino(int value) {
		this.idCentroDestino = value;
	}

	/**
	 * Obtiene el valor de la propiedad idAlmacenDestino.
	 * 
	 */
	public int getIdAlmacenDestino() {
		return idAlmacenDestino;
	}

	/**
	 * Define el valor de la propiedad idAlmacenDestino.
	 * 
	 */
	public void setIdAlmacenDestino(int value) {
		this.idAlmacenDestino = value;
	}

	/**
	 * Obtiene el valor de la propiedad fecha.
	 * 
	 * @return posible objeto es {@link String }
	 * 
	 */
	public String getFecha() {
		return fecha;
	}

	/**
	 * Define el valor de la propiedad fecha.
	 * 
	 * @param value
	 *            permitido objeto es {@link String }
	 * 
	 */
	public void setFecha(String value) {
		this.fecha = value;
	}

}
