/*
 * Holds the JAXB reply that carries a list of UbicacionReservaObsoleta entries and a Respuesta.
 * The list, whose element is named lista, precedes the Respuesta element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "UbicacionReservaObsoletaRespuesta",
   propOrder = {"lista", "respuesta"}
)
public class UbicacionReservaObsoletaRespuesta {
   @XmlElement(
      required = true
   )
   protected List<UbicacionReservaObsoleta> lista;
   @XmlElement(
      name = "Respuesta",
      required = true
   )
   protected Respuesta respuesta;

   // Replaces a null list with an empty one, as there is no setter. Callers add to the returned
   // list, which is the stored field itself.
   public List<UbicacionReservaObsoleta> getLista() {
      if (this.lista == null) {
         this.lista = new ArrayList<>();
      }

      return this.lista;
   }

   public Respuesta getRespuesta() {
      return this.respuesta;
   }

   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }
}
