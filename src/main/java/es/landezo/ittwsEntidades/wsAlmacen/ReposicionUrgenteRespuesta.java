package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for ReposicionUrgenteRespuesta complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReposicionUrgenteRespuesta", propOrder = { "lista", "respuesta" })
public class ReposicionUrgenteRespuesta implements Serializable {

  // No name is given, so each entry is written as a "lista" element; renaming the field changes
  // the XML.
  @XmlElement(required = true)
  protected List<ReposicionUrgente> lista;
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
   * Objects of the following type(s) are allowed in the list {@link ReposicionUrgente }
   * 
   * 
   */
  public List<ReposicionUrgente> getLista() {
    // Never null; an answer with no urgent replenishments yields an empty list.
    if (lista == null) {
      lista = new ArrayList<ReposicionUrgente>();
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
