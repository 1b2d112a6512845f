/*
 * Describes one UbicacionClasificador record for JAXB as a flat set of numeric ids, strings and a
 * double cantidad. Every field is written in the propOrder sequence, which is independent of the
 * order of the field declarations. The class defines no equals or hashCode, so instances compare
 * by identity.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field. When a field is added, it has to go into this list as
 * well, or the JAXB context fails to build because of the unlisted property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionClasificador",
   propOrder = {"idExpedicion", "idPedidoSalida", "idArticulo", "etiqueta", "idCentro", "idAlmacen", "idZona", "idCalle", "idSeccion", "idNivel", "idHueco", "idSubHueco", "posicion", "nivel", "hueco", "descripcion", "sscc", "etiquetaEuropea", "abrirHueco", "cantidad"}
)
public class UbicacionClasificador implements Serializable {
   // Like the other unsignedInt fields here, this is a long so that the full unsigned 32-bit range
   // fits. Because it is a primitive, it reads 0 when the element was absent or never set, and 0
   // cannot be told apart from a real zero.
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idExpedicion;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idPedidoSalida;
   // No name attribute is given, so the XML element takes the field name (idArticulo). The same
   // holds for every field in this class.
   @XmlElement(
      required = true
   )
   protected String idArticulo;
   @XmlElement(
      required = true
   )
   protected String etiqueta;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idCentro;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idAlmacen;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idZona;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idCalle;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idSeccion;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idNivel;
   // idHueco and idSubHueco are strings even though the ids before them are numbers, so a value
   // here is not limited to digits.
   @XmlElement(
      required = true
   )
   protected String idHueco;
   @XmlElement(
      required = true
   )
   protected String idSubHueco;
   @XmlElement(
      required = true
   )
   protected String posicion;
   // nivel and hueco are separate elements from idNivel and idHueco, and nothing in this class
   // keeps the two pairs in step.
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
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long etiquetaEuropea;
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long abrirHueco;
   // cantidad is a double with no schema type annotation, so it marshals with JAXB's default
   // mapping for double. It always appears, with 0.0 when never set.
   protected double cantidad;

   public long getIdExpedicion() {
      return this.idExpedicion;
   }

   public void setIdExpedicion(long value) {
      this.idExpedicion = value;
   }

   public long getIdPedidoSalida() {
      return this.idPedidoSalida;
   }

   public void setIdPedidoSalida(long value) {
      this.idPedidoSalida = value;
   }

   public String getIdArticulo() {
      return this.idArticulo;
   }

   public void setIdArticulo(String value) {
      this.idArticulo = value;
   }

   public String getEtiqueta() {
      return this.etiqueta;
   }

   public void setEtiqueta(String value) {
      this.etiqueta = value;
   }

   public long getIdCentro() {
      return this.idCentro;
   }

   public void setIdCentro(long value) {
      this.idCentro = value;
   }

   public long getIdAlmacen() {
      return this.idAlmacen;
   }

   public void setIdAlmacen(long value) {
      this.idAlmacen = value;
   }

   public long getIdZona() {
      return this.idZona;
   }

   public void setIdZona(long value) {
      this.idZona = value;
   }

   public long getIdCalle() {
      return this.idCalle;
   }

   public void setIdCalle(long value) {
      this.idCalle = value;
   }

   public long getIdSeccion() {
      return this.idSeccion;
   }

   public void setIdSeccion(long value) {
      this.idSeccion = value;
   }

   public long getIdNivel() {
      return this.idNivel;
   }

   public void setIdNivel(long value) {
      this.idNivel = value;
   }

   public String getIdHueco() {
      return this.idHueco;
   }

   public void setIdHueco(String value) {
      this.idHueco = value;
   }

   public String getIdSubHueco() {
      return this.idSubHueco;
   }

   public void setIdSubHueco(String value) {
      this.idSubHueco = value;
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

   public long getEtiquetaEuropea() {
      return this.etiquetaEuropea;
   }

   public void setEtiquetaEuropea(long value) {
      this.etiquetaEuropea = value;
   }

   public long getAbrirHueco() {
      return this.abrirHueco;
   }

   public void setAbrirHueco(long value) {
      this.abrirHueco = value;
   }

   public double getCantidad() {
      return this.cantidad;
   }

   public void setCantidad(double value) {
      this.cantidad = value;
   }
}
