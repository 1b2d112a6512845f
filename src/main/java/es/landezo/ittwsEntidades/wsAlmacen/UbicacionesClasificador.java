/*
 * Groups UbicacionClasificador entries under one idLinea for JAXB, in two lists, lista and
 * listaRestante, plus summary fields for position, sscc and quantity. The lists are reached only
 * through their getters, which create them on demand. Equality and hashing use idLinea alone.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionesClasificador",
   propOrder = {"idLinea", "lista", "listaRestante", "posicion", "nivel", "hueco", "descripcion", "sscc", "cantidad", "etiquetaEuropea"}
)
public class UbicacionesClasificador implements Serializable {
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idLinea;
   // lista and listaRestante are independent lists of the same type. Nothing here moves entries
   // between them or checks for overlap.
   @XmlElement(
      required = true
   )
   protected List<UbicacionClasificador> lista;
   @XmlElement(
      required = true
   )
   protected List<UbicacionClasificador> listaRestante;
   @XmlElement(
      required = true
   )
   protected String posicion;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long nivel;
   @XmlElement(
      required = true
   )
   protected String hueco;
   @XmlElement(
      required = true
   )
   protected String descripcion;
   @XmlElement(
      required = true
   )
   protected String sscc;
   protected double cantidad;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long etiquetaEuropea;

   public long getIdLinea() {
      return this.idLinea;
   }

   public void setIdLinea(long value) {
      this.idLinea = value;
   }

   // Null becomes an empty, mutable list that is stored in the field. Later calls return that same
   // list, so additions persist.
   public List<UbicacionClasificador> getLista() {
      if (this.lista == null) {
         this.lista = new ArrayList<>();
      }

      return this.lista;
   }

   public List<UbicacionClasificador> getListaRestante() {
      if (this.listaRestante == null) {
         this.listaRestante = new ArrayList<>();
      }

      return this.listaRestante;
   }

   public String getPosicion() {
      return this.posicion;
   }

   public void setPosicion(String value) {
      this.posicion = value;
   }

   public long getNivel() {
      return this.nivel;
   }

   public void setNivel(long value) {
      this.nivel = value;
   }

   public String getHueco() {
      return this.hueco;
   }

   public void setHueco(String value) {
      this.hueco = value;
   }

   public String getDescripcion() {
      return this.descripcion;
   }

   public void setDescripcion(String value) {
      this.descripcion = value;
   }

   public String getSscc() {
      return this.sscc;
   }

   public void setSscc(String value) {
      this.sscc = value;
   }

   public double getCantidad() {
      return this.cantidad;
   }

   public void setCantidad(double value) {
      this.cantidad = value;
   }

   public long getEtiquetaEuropea() {
      return this.etiquetaEuropea;
   }

   public void setEtiquetaEuropea(long value) {
      this.etiquetaEuropea = value;
   }

   // Folds the 64-bit idLinea into an int by XOR-ing its high half into its low half, then adds
   // 413. For example, idLinea 5 gives 5 ^ 0 = 5, so 418. idLinea 4294967296 gives 4294967297,
   // which is cast to 1, so 414.
   public int hashCode() {
      int hash = 413;
      hash = 413 + (int)(this.idLinea ^ this.idLinea >>> 32);
      return hash;
   }

   // Instances with equal idLinea are equal even when their lists and other fields differ. This
   // matches hashCode, which also uses only idLinea.
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (this.getClass() != obj.getClass()) {
         return false;
      } else {
         UbicacionesClasificador other = (UbicacionesClasificador)obj;
         return this.idLinea == other.idLinea;
      }
   }
}
