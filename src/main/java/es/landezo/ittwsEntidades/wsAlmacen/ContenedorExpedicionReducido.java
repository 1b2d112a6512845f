package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para ContenedorExpedicionReducido complex type.
 * 
 * </p>
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorExpedicionReducido", propOrder = { "idPedidoSalida", "idCarga", "idExpedicion", "sscc", "tracking", "bultoNumero" })
public class ContenedorExpedicionReducido implements Serializable {
	

	// Serialised as a plain xs:int, unlike the unsignedInt package counts kept as long in the
	// other container types.
	protected int bultoNumero;

	// Declared as unsignedInt in the schema. Its range of 0 to 4294967295 does not fit in a Java
	// int, so the field is a long.
	@XmlSchemaType(name = "unsignedInt")
	protected long idCarga;

	@XmlSchemaType(name = "unsignedInt")
	protected long idExpedicion;

	@XmlSchemaType(name = "unsignedInt")
	protected long idPedidoSalida;

	@XmlTransient
	protected boolean seleccionado;

	// required only marks the element as mandatory in the generated schema. Nothing here rejects a
	// null value.
	@XmlElement(required = true)
	protected String sscc;

	@XmlElement(required = true)
	protected String tracking;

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
	 * Obtiene el valor de la propiedad bultoNumero.
	 * 
	 */
	public int getBultoNumero() {
		return bultoNumero;
	}

	/**
	 * Define el valor de la propiedad bultoNumero.
	 * 
	 */
	public void setBultoNumero(int value) {
		this.bultoNumero = value;
	}

	/**
	 * Obtiene el valor de la propiedad seleccionado.
	 * 
	 */
	public boolean isSeleccionado() {
		return seleccionado;
	}

	/**
	 * Define el valor de la propiedad seleccionado.
	 * 
	 */
	public void setSeleccionado(boolean value) {
		this.seleccionado = value;
	}
	
	

	public ContenedorExpedicionReducido() {
		super();
	}

	// Hashes only sscc, matching equals. Changing sscc while the object sits in a HashSet or
	// HashMap strands it under its old bucket. A null sscc hashes to 0 through Objects.hashCode,
	// giving 97 * 7 + 0 = 679.
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 97 * hash + Objects.hashCode(this.sscc);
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
		// An exact class comparison rather than instanceof, so a subclass instance never equals a
		// base instance and equals stays symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContenedorExpedicionReducido other = (ContenedorExpedicionReducido) obj;
		if (!Objects.equals(this.sscc, other.sscc)) {
			return false;
		}
		return true;
	}
	

	
}
