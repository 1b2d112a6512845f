/*
 * Maps one Ubicacion value to its quantities and labels for JAXB, with element order fixed by
 * propOrder. Identity rests on ubicacion alone: equals and hashCode ignore every other field, so
 * sets and map keys treat two entries with the same Ubicacion as one.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionCantidad",
   propOrder = {"ubicacion", "unidad", "etiquetaOrden", "tipoHueco", "reserva", "stock", "maximo", "etiquetaAlternativa", "fecha", "fechaAnterior", "fechaMinima"}
)
public class UbicacionCantidad implements Serializable {
   @XmlElement(
      name = "Ubicacion",
      required = true
   )
   protected String ubicacion;
   @XmlElement(
      name = "Unidad",
      required = true
   )
   protected Unidad unidad;
   @XmlElement(
      name = "EtiquetaOrden",
      required = true
   )
   protected String etiquetaOrden;
   // Declared as unsignedInt in the schema but held in a long, because Java has no unsigned int.
   // The schema range 0 to 4294967295 fits a long, while it would overflow an int above
   // 2147483647.
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long tipoHueco;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long reserva;
   // These doubles carry no XmlElement, so field access maps them to elements named after the
   // fields (stock, maximo). Being primitives, they always marshal, with 0.0 when never set.
   protected double stock;
   protected double maximo;
   @XmlElement(
      name = "EtiquetaAlternativa",
      required = true
   )
   protected String etiquetaAlternativa;
   // These three fields have no name attribute, so their elements are the lower-case field names,
   // unlike the capitalised names above.
   @XmlElement(
      required = true
   )
   protected String fecha;
   @XmlElement(
      required = true
   )
   protected String fechaAnterior;
   @XmlElement(
      required = true
   )
   protected String fechaMinima;

   public String getUbicacion() {
      return this.ubicacion;
   }

   public void setUbicacion(String value) {
      this.ubicacion = value;
   }

   public Unidad getUnidad() {
      return this.unidad;
   }

   public void setUnidad(Unidad value) {
      this.unidad = value;
   }

   public String getEtiquetaOrden() {
      return this.etiquetaOrden;
   }

   public void setEtiquetaOrden(String value) {
      this.etiquetaOrden = value;
   }

   public long getTipoHueco() {
      return this.tipoHueco;
   }

   public void setTipoHueco(long value) {
      this.tipoHueco = value;
   }

   public long getReserva() {
      return this.reserva;
   }

   public void setReserva(long value) {
      this.reserva = value;
   }

   public double getStock() {
      return this.stock;
   }

   public void setStock(double value) {
      this.stock = value;
   }

   public double getMaximo() {
      return this.maximo;
   }

   public void setMaximo(double value) {
      this.maximo = value;
   }

   public String getEtiquetaAlternativa() {
      return this.etiquetaAlternativa;
   }

   public void setEtiquetaAlternativa(String value) {
      this.etiquetaAlternativa = value;
   }

   public String getFecha() {
      return this.fecha;
   }

   public void setFecha(String value) {
      this.fecha = value;
   }

   public String getFechaAnterior() {
      return this.fechaAnterior;
   }

   public void setFechaAnterior(String value) {
      this.fechaAnterior = value;
   }

   public String getFechaMinima() {
      return this.fechaMinima;
   }

   public void setFechaMinima(String value) {
      this.fechaMinima = value;
   }

   // Compares only ubicacion, so entries with equal Ubicacion but different stock are equal. Two
   // entries whose ubicacion is null also count as equal. The getClass test keeps a subclass
   // instance from ever equalling a base instance.
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && this.getClass() == obj.getClass()) {
         UbicacionCantidad other = (UbicacionCantidad)obj;
         return Objects.equals(this.ubicacion, other.ubicacion);
      } else {
         return false;
      }
   }

   // Hashes the same single field that equals compares, which keeps the two consistent. Changing
   // ubicacion while the object sits in a hash set or map leaves it in the wrong bucket.
   public int hashCode() {
      return Objects.hash(this.ubicacion);
   }
}
