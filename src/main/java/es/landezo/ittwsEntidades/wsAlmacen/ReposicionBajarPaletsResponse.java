package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response carrying the pallets to bring down plus the call outcome. The list has no setter, so it
 * is filled through getLista().
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReposicionBajarPaletsResponse", propOrder = { "lista", "respuesta" })
public class ReposicionBajarPaletsResponse {

	// Left null until first access or until unmarshalling adds an entry; when marshalling, an
	// empty list writes no Lista elements at all.
	@XmlElement(name = "Lista", required = true)
	protected List<PaletBajarReposicion> lista;

	@XmlElement(name = "Respuesta", required = true)
	protected Respuesta respuesta;

	/**
	 * Gets the value of the lista property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the Jakarta XML Binding object. This is why there is
	 * not a <CODE>set</CODE> method for the lista property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLista().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PaletBajarReposicion }
	 * 
	 * 
	 */
	public List<PaletBajarReposicion> getLista() {
		// Lazy creation means getLista never returns null, and an empty response still yields a
		// usable empty list.
		if (lista == null) {
			lista = new ArrayList<PaletBajarReposicion>();
		}
		return this.lista;
	}

	/**
	 * Gets the value of the respuesta property.
	 * 
	 * @return possible object is {@link Respuesta }
	 * 
	 */
	public Respuesta getRespuesta() {
		return respuesta;
	}

	/**
	 * Sets the value of the respuesta property.
	 * 
	 * @param value allowed object is {@link Respuesta }
	 * 
	 */
	public void setRespuesta(Respuesta value) {
		this.respuesta = value;
	}

}
