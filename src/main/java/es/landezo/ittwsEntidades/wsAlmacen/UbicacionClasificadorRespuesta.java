/*
 * Pairs one UbicacionClasificador with a Respuesta as a JAXB reply. The two are marshalled as the
 * elements UbicacionClasificador and Respuesta in that order. Either reference may be null until
 * it is set.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionClasificadorRespuesta",
   propOrder = {"ubicacionClasificador", "respuesta"}
)
public class UbicacionClasificadorRespuesta {
   @XmlElement(
      name = "UbicacionClasificador",
      required = true
   )
   protected UbicacionClasificador ubicacionClasificador;
   @XmlElement(
      name = "Respuesta",
      required = true
   )
   protected Respuesta respuesta;

   public UbicacionClasificador getUbicacionClasificador() {
      return this.ubicacionClasificador;
   }

   public void setUbicacionClasificador(UbicacionClasificador value) {
      this.ubicacionClasificador = value;
   }

   public Respuesta getRespuesta() {
      return this.respuesta;
   }

   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }
}
