package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para ContenedorLogisticoResponse complex type.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorLogisticoResponse", propOrder = { "lista", "paquete", "respuesta" })
public class ContenedorLogisticoResponse {

	// Lazily created by getLista. There is no setter, so entries are added to the returned live
	// list.
	@XmlElement(required = true)
	protected List<ContenedorLogistico> lista;

	@XmlElement(required = true)
	protected Paquete paquete;

	// The element name is capitalised (Respuesta), while the field and the propOrder entry use
	// respuesta.
	@XmlElement(name = "Respuesta", required = true)
	protected Respuesta respuesta;

	// Never returns null. The first call replaces a missing list with an empty ArrayList, so
	// serialising afterwards emits the list even if nothing was added.
	public List<ContenedorLogistico> getLista() {
		if (lista == null) {
			lista = new ArrayList<ContenedorLogistico>();
		}
		return this.lista;
	}

	/**
	 * Obtiene el valor de la propiedad paquete.
	 *
	 * @return possible object is {@link Paquete }
	 *
	 */
	public Paquete getPaquete() {
		return paquete;
	}

	/**
	 * Define el valor de la propiedad paquete.
	 *
	 * @param value allowed object is {@link Paquete }
	 *
	 */
	public void setPaquete(Paquete value) {
		this.paquete = value;
	}

	/**
	 * Obtiene el valor de la propiedad respuesta.
	 *
	 * @return possible object is {@link Respuesta }
	 *
	 */
	public Respuesta getRespuesta() {
		return respuesta;
	}

	/**
	 * Define el valor de la propiedad respuesta.
	 *
	 * @param value allowed object is {@link Respuesta }
	 *
	 */
	public void setRespuesta(Respuesta value) {
		this.respuesta = value;
	}

}
