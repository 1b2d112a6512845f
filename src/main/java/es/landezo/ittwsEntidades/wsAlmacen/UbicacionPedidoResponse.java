/*
 * Holds the JAXB reply that describes an order's placement: an Articulo, the Ubicacion and label
 * strings, a Matricula, the numeric idExpedicion, a Respuesta and a Unidad. propOrder puts
 * Respuesta before Unidad, so the field order in the class does not match the XML.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The element sequence follows this propOrder; if fields are reordered in the class, the XML does
 * not change.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionPedidoResponse",
   propOrder = {"articulo", "ubicacion", "etiquetaOrden", "etiquetaAlternativa", "matricula", "idExpedicion", "respuesta", "unidad"}
)
public class UbicacionPedidoResponse {
   // Holds a nested object that is marshalled as an Articulo element. It stays null until it is
   // set.
   @XmlElement(
      name = "Articulo",
      required = true
   )
   protected Articulo articulo;
   @XmlElement(
      name = "Ubicacion",
      required = true
   )
   protected String ubicacion;
   @XmlElement(
      name = "EtiquetaOrden",
      required = true
   )
   protected String etiquetaOrden;
   @XmlElement(
      name = "EtiquetaAlternativa",
      required = true
   )
   protected String etiquetaAlternativa;
   @XmlElement(
      name = "Matricula",
      required = true
   )
   protected String matricula;
   // This is the only field in the class without a name attribute, so its element is written as
   // idExpedicion, not in capitalised form. It is stored as a long to hold the full unsignedInt
   // range, and it defaults to 0 instead of null.
   @XmlSchemaType(
      name = "unsignedInt"
   )
   protected long idExpedicion;
   @XmlElement(
      name = "Respuesta",
      required = true
   )
   protected Respuesta respuesta;
   // Unidad follows Respuesta in the XML despite being a separate object. Like Articulo, it is
   // null until set.
   @XmlElement(
      name = "Unidad",
      required = true
   )
   protected Unidad unidad;

   public Articulo getArticulo() {
      return this.articulo;
   }

   public void setArticulo(Articulo value) {
      this.articulo = value;
   }

   public String getUbicacion() {
      return this.ubicacion;
   }

   public void setUbicacion(String value) {
      this.ubicacion = value;
   }

   public String getEtiquetaOrden() {
      return this.etiquetaOrden;
   }

   public void setEtiquetaOrden(String value) {
      this.etiquetaOrden = value;
   }

   public String getEtiquetaAlternativa() {
      return this.etiquetaAlternativa;
   }

   public void setEtiquetaAlternativa(String value) {
      this.etiquetaAlternativa = value;
   }

   public String getMatricula() {
      return this.matricula;
   }

   public void setMatricula(String value) {
      this.matricula = value;
   }

   public long getIdExpedicion() {
      return this.idExpedicion;
   }

   public void setIdExpedicion(long value) {
      this.idExpedicion = value;
   }

   public Respuesta getRespuesta() {
      return this.respuesta;
   }

   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }

   public Unidad getUnidad() {
      return this.unidad;
   }

   public void setUnidad(Unidad value) {
      this.unidad = value;
   }
}
