package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Equality and hashing depend only on etiqueta, so two locations with the same label are treated
 * as duplicates in sets and maps, whatever their dates or detail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ReposicionUrgenteUbicacion implements Serializable {

  @XmlElement(required = true)
  protected String etiqueta;
  /**
   * The only field without an annotation. It is still bound through field access,
   * as an element named "fechaColocacion".
   */
  protected String fechaColocacion;
  @XmlElement(required = true)
  protected String fechaColocacionAnt;
  @XmlElement(required = true)
  protected String fechaColocacionMin;
  /**
   * Lot detail for this location. It does not take part in equals or hashCode.
   */
  @XmlElement(name = "Detalle", required = true)
  protected List<Lote> detalle;

  /**
   * Gets the value of the etiqueta property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getEtiqueta() {
    return etiqueta;
  }

  /**
   * Sets the value of the etiqueta property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setEtiqueta(String value) {
    this.etiqueta = value;
  }

  /**
   * Gets the value of the fechaColocacion property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getFechaColocacion() {
    return fechaColocacion;
  }

  /**
   * Sets the value of the fechaColocacion property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setFechaColocacion(String value) {
    this.fechaColocacion = value;
  }

  /**
   * Gets the value of the fechaColocacionAnt property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getFechaColocacionAnt() {
    return fechaColocacionAnt;
  }

  /**
   * Sets the value of the fechaColocacionAnt property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setFechaColocacionAnt(String value) {
    this.fechaColocacionAnt = value;
  }

  /**
   * Gets the value of the fechaColocacionMin property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getFechaColocacionMin() {
    return fechaColocacionMin;
  }

  /**
   * Sets the value of the fechaColocacionMin property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setFechaColocacionMin(String value) {
    this.fechaColocacionMin = value;
  }

  /**
   * Gets the value of the detalle property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will
   * be present inside the Jakarta XML Binding object. This is why there is
   * not a <CODE>set</CODE> method for the detalle property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getDetalle().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link Lote }
   * 
   * 
   */
  public List<Lote> getDetalle() {
    if (detalle == null) {
      detalle = new ArrayList<Lote>();
    }
    return this.detalle;
  }

  /**
   * Uses an exact class match rather than instanceof, so a subclass instance never equals a base
   * instance, even with the same label. Two instances whose etiqueta is null compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ReposicionUrgenteUbicacion that = (ReposicionUrgenteUbicacion) o;
    return Objects.equals(etiqueta, that.etiqueta);
  }

  /**
   * Kept consistent with equals by hashing only etiqueta. Changing the label of an element already
   * inside a HashSet strands it under its old bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(etiqueta);
  }
}
