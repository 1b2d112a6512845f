package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para ContenedorLogisticoLineas complex type.
 * 
 * </p>
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorLogisticoLineas", 
	propOrder = {
		"idContenedorLogistico",
		"idExpedicion",
		"sscc",
		"idPedidoSalida",
		"idCarga",
		"fechaCreacion",
		"idUsuarioCreacion",
		"nombreUsuarioCreacion",
		"tracking",
		"codigobarras",
		"eliminado"})
public class ContenedorLogisticoLineas implements Serializable {

	

	// The field is spelled codigobarras here, in lower case, and the propOrder entry matches it.
	// The related types use codigoBarras, so the XML element names differ between them.
	@XmlElement(required = true)
	protected String codigobarras;

	protected boolean eliminado;

	@XmlElement(required = true)
	protected String fechaCreacion;

	@XmlSchemaType(name = "unsignedInt")
	protected long idCarga;

	// The owning container's id, as a string to match ContenedorLogistico. It does not take part
	// in equality; only tracking does.
	@XmlElement(required = true)
	protected String idContenedorLogistico;

	@XmlSchemaType(name = "unsignedInt")
	protected long idExpedicion;

	@XmlSchemaType(name = "unsignedInt")
	protected long idPedidoSalida;

	@XmlSchemaType(name = "unsignedInt")
	protected long idUsuarioCreacion;

	@XmlElement(required = true)
	protected String nombreUsuarioCreacion;

	@XmlElement(required = true)
	protected String sscc;

	@XmlElement(required = true)
	protected String tracking;

	/**
	 * Obtiene el valor de la propiedad idContenedorLogistico.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdContenedorLogistico() {
		return idContenedorLogistico;
	}

	/**
	 * Define el valor de la propiedad idContenedorLogistico.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIdContenedorLogistico(String value) {
		this.idContenedorLogistico = value;
	}

	/**
	 * Obtiene el valor de la propiedad idExpedicion.
	 * 
	 */
	public long getIdExpedicion() {
		return idExpedicion;
	}

	/**
	 * Define el valor de la propiedad idExpedicion.
	 * 
	 */
	public void setIdExpedicion(long value) {
		this.idExpedicion = value;
	}

	/**
	 * Obtiene el valor de la propiedad sscc.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSscc() {
		return sscc;
	}

	/**
	 * Define el valor de la propiedad sscc.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSscc(String value) {
		this.sscc = value;
	}

	/**
	 * Obtiene el valor de la propiedad idPedidoSalida.
	 * 
	 */
	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	/**
	 * Define el valor de la propiedad idPedidoSalida.
	 * 
	 */
	public void setIdPedidoSalida(long value) {
		this.idPedidoSalida = value;
	}

	/**
	 * Obtiene el valor de la propiedad idCarga.
	 * 
	 */
	public long getIdCarga() {
		return idCarga;
	}

	/**
	 * Define el valor de la propiedad idCarga.
	 * 
	 */
	public void setIdCarga(long value) {
		this.idCarga = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaCreacion.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaCreacion() {
		return fechaCreacion;
	}

	/**
	 * Define el valor de la propiedad fechaCreacion.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFechaCreacion(String value) {
		this.fechaCreacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad idUsuarioCreacion.
	 * 
	 */
	public long getIdUsuarioCreacion() {
		return idUsuarioCreacion;
	}

	/**
	 * Define el valor de la propiedad idUsuarioCreacion.
	 * 
	 */
	public void setIdUsuarioCreacion(long value) {
		this.idUsuarioCreacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreUsuarioCreacion.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreUsuarioCreacion() {
		return nombreUsuarioCreacion;
	}

	/**
	 * Define el valor de la propiedad nombreUsuarioCreacion.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNombreUsuarioCreacion(String value) {
		this.nombreUsuarioCreacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad tracking.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTracking() {
		return tracking;
	}

	/**
	 * Define el valor de la propiedad tracking.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTracking(String value) {
		this.tracking = value;
	}

	/**
	 * Obtiene el valor de la propiedad codigobarras.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigobarras() {
		return codigobarras;
	}

	/**
	 * Define el valor de la propiedad codigobarras.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCodigobarras(String value) {
		this.codigobarras = value;
	}

	/**
	 * Obtiene el valor de la propiedad eliminado.
	 * 
	 */
	public boolean isEliminado() {
		return eliminado;
	}

	/**
	 * Define el valor de la propiedad eliminado.
	 * 
	 */
	public void setEliminado(boolean value) {
		this.eliminado = value;
	}

	// Keyed on tracking alone, matching equals. Lines that share a tracking value collide and
	// count as duplicates. A null tracking hashes to 97 * 5 = 485.
	@Override
	public int hashCode() {
		int hash = 5;
		hash = 97 * hash + Objects.hashCode(this.tracking);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class check keeps equals symmetric when subclasses are involved.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContenedorLogisticoLineas other = (ContenedorLogisticoLineas) obj;
		if (!Objects.equals(this.tracking, other.tracking)) {
			return false;
		}
		return true;
	}

}
