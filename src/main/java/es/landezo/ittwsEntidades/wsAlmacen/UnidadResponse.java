/*
 * Wraps one Unidad and a Respuesta as a JAXB reply, marshalled as the elements Unidad and
 * Respuesta in that order. Both stay null until they are set.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UnidadResponse",
   propOrder = {"unidad", "respuesta"}
)
public class UnidadResponse {
   @XmlElement(
      name = "Unidad",
      required = true
   )
   protected Unidad unidad;
   @XmlElement(
      name = "Respuesta",
      required = true
   )
   protected Respuesta respuesta;

   public Unidad getUnidad() {
      return this.unidad;
   }

   public void setUnidad(Unidad value) {
      this.unidad = value;
   }

   public Respuesta getRespuesta() {
      return this.respuesta;
   }

   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }
}
