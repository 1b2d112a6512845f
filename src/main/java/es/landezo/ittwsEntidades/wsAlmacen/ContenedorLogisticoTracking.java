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
 * Clase Java para ContenedorLogisticoTracking complex type.
 * 
 * </p>
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorLogisticoTracking", 
	propOrder = {
		"idContenedorLogistico",
		"codigoBarras",
		"bultoNumero",
		"idEnvio",
		"enviado",
		"fechaSalida" })
public class ContenedorLogisticoTracking implements Serializable {

	// unsignedInt, held in a long to cover values above Integer.MAX_VALUE.
	@XmlSchemaType(name = "unsignedInt")
	protected long bultoNumero;

	@XmlElement(required = true)
	protected String codigoBarras;

	// The element name is capitalised (Enviado), matching the same field in ContenedorLogistico.
	// It is a numeric flag, not a boolean.
	@XmlElement(name = "Enviado")
	@XmlSchemaType(name = "unsignedInt")
	protected long enviado;

	@XmlElement(required = true)
	protected String fechaSalida;

	@XmlElement(required = true)
	protected String idContenedorLogistico;

	@XmlSchemaType(name = "unsignedInt")
	protected long idEnvio;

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
	 * Obtiene el valor de la propiedad codigoBarras.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigoBarras() {
		return codigoBarras;
	}

	/**
	 * Define el valor de la propiedad codigoBarras.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCodigoBarras(String value) {
		this.codigoBarras = value;
	}

	/**
	 * Obtiene el valor de la propiedad bultoNumero.
	 * 
	 */
	public long getBultoNumero() {
		return bultoNumero;
	}

	/**
	 * Define el valor de la propiedad bultoNumero.
	 * 
	 */
	public void setBultoNumero(long value) {
		this.bultoNumero = value;
	}

	/**
	 * Obtiene el valor de la propiedad idEnvio.
	 * 
	 */
	public long getIdEnvio() {
		return idEnvio;
	}

	/**
	 * Define el valor de la propiedad idEnvio.
	 * 
	 */
	public void setIdEnvio(long value) {
		this.idEnvio = value;
	}

	/**
	 * Obtiene el valor de la propiedad enviado.
	 * 
	 */
	public long getEnviado() {
		return enviado;
	}

	/**
	 * Define el valor de la propiedad enviado.
	 * 
	 */
	public void setEnviado(long value) {
		this.enviado = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaSalida.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaSalida() {
		return fechaSalida;
	}

	/**
	 * Define el valor de la propiedad fechaSalida.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFechaSalida(String value) {
		this.fechaSalida = value;
	}

	// Only idContenedorLogistico is hashed. Every tracking entry of the same container gets the
	// same hash and is equal to the others.
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 97 * hash + Objects.hashCode(this.idContenedorLogistico);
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContenedorLogisticoTracking other = (ContenedorLogisticoTracking) obj;
		if (!Objects.equals(this.idContenedorLogistico, other.idContenedorLogistico)) {
			return false;
		}
		return true;
	}

}
