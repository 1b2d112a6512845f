/*
 * Represents one UbicacionReservaObsoleta entry for JAXB: four label strings and a distintosSscc
 * count. Equality and hashing rest on etiqueta only. Two entries with the same etiqueta are
 * therefore duplicates in a set, whatever their other fields hold.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionReservaObsoleta",
   propOrder = {"etiqueta", "etiquetaOrden", "etiquetaOrdenColocacion", "etiquetaOrdenRecogida", "distintosSscc"}
)
public class UbicacionReservaObsoleta {
   @XmlElement(
      required = true
   )
   protected String etiqueta;
   @XmlElement(
      required = true
   )
   protected String etiquetaOrden;
   @XmlElement(
      required = true
   )
   protected String etiquetaOrdenColocacion;
   @XmlElement(
      required = true
   )
   protected String etiquetaOrdenRecogida;
   // Stored as a long, as an unsignedInt needs, and defaults to 0. Unlike the string fields it
   // carries no required flag, yet as a primitive it is always marshalled.
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long distintosSscc;

   public String getEtiqueta() {
      return this.etiqueta;
   }

   public void setEtiqueta(String value) {
      this.etiqueta = value;
   }

   public String getEtiquetaOrden() {
      return this.etiquetaOrden;
   }

   public void setEtiquetaOrden(String value) {
      this.etiquetaOrden = value;
   }

   public String getEtiquetaOrdenColocacion() {
      return this.etiquetaOrdenColocacion;
   }

   public void setEtiquetaOrdenColocacion(String value) {
      this.etiquetaOrdenColocacion = value;
   }

   public String getEtiquetaOrdenRecogida() {
      return this.etiquetaOrdenRecogida;
   }

   public void setEtiquetaOrdenRecogida(String value) {
      this.etiquetaOrdenRecogida = value;
   }

   public long getDistintosSscc() {
      return this.distintosSscc;
   }

   public void setDistintosSscc(long value) {
      this.distintosSscc = value;
   }

   // Adds 287 to the hash of etiqueta, which keeps it consistent with equals. A null etiqueta
   // hashes as 0, giving 287. For example, etiqueta "A" gives 287 + 65 = 352.
   public int hashCode() {
      return 287 + Objects.hashCode(this.etiqueta);
   }

   // Null and any other class, including a subclass, are unequal. Otherwise only etiqueta is
   // compared, and two null etiquetas count as equal.
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (this.getClass() != obj.getClass()) {
         return false;
      } else {
         UbicacionReservaObsoleta other = (UbicacionReservaObsoleta)obj;
         return Objects.equals(this.etiqueta, other.etiqueta);
      }
   }
}
