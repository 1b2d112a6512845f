package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Groups the articles of one aisle for replenishment. numeroArticulos is a separate stored value
 * and is not derived from lista.size(), so the two can disagree.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReposicionListaCalles", propOrder = { "calle", "numeroArticulos", "noBloquear", "lista" })
public class ReposicionListaCalles {

	@XmlElement(name = "Calle", required = true)
	protected String calle;
	// Declared as xs:unsignedInt, which ranges from 0 to 4294967295 and therefore needs a Java
	// long. Negative values set here would still be written out.
	@XmlSchemaType(name = "unsignedInt")
	protected long numeroArticulos;
	// Stored as an unsigned number rather than a boolean, and the element name is "noBloquear" in
	// lower case. Its meaning beyond the number is not interpreted here.
	@XmlSchemaType(name = "unsignedInt")
	protected long noBloquear;
	@XmlElement(name = "Lista", required = true)
	protected List<ReposicionListaArticuloCalle> lista;

	/**
	 * Gets the value of the calle property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCalle() {
		return calle;
	}

	/**
	 * Sets the value of the calle property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCalle(String value) {
		this.calle = value;
	}

	/**
	 * Gets the value of the numeroArticulos property.
	 * 
	 */
	public long getNumeroArticulos() {
		return numeroArticulos;
	}

	/**
	 * Sets the value of the numeroArticulos property.
	 * 
	 */
	public void setNumeroArticulos(long value) {
		this.numeroArticulos = value;
	}

	/**
	 * Gets the value of the noBloquear property.
	 * 
	 */
	public long getNoBloquear() {
		return noBloquear;
	}

	/**
	 * Sets the value of the noBloquear property.
	 * 
	 */
	public void setNoBloquear(long value) {
		this.noBloquear = value;
	}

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
	 * {@link ReposicionListaArticuloCalle }
	 * 
	 * 
	 */
	public List<ReposicionListaArticuloCalle> getLista() {
		// Created on first access, so callers can add to the list without a null check.
		if (lista == null) {
			lista = new ArrayList<ReposicionListaArticuloCalle>();
		}
		return this.lista;
	}

}
