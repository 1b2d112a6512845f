/*
 * Holds the reply of a web service call as a JAXB-bound object. It carries a list of
 * TraspasoStockMarcoLinea entries, a Fecha string and a Respuesta, which are marshalled as the
 * elements Linea, Fecha and Respuesta in that order.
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
   name = "TraspasoStockMarcoLineaResponse",
   propOrder = {"linea", "fecha", "respuesta"}
)
public class TraspasoStockMarcoLineaResponse {
   @XmlElement(
      name = "Linea",
      required = true
   )
   protected List<TraspasoStockMarcoLinea> linea;
   @XmlElement(
      name = "Fecha",
      required = true
   )
   protected String fecha;
   @XmlElement(
      name = "Respuesta",
      required = true
   )
   protected Respuesta respuesta;

   // Creates the list on first access, because the class has no setter for it; callers fill the
   // reply by adding to the list this method returns. The list is the field itself, not a copy, so
   // any change to it is what gets marshalled.
   public List<TraspasoStockMarcoLinea> getLinea() {
      if (this.linea == null) {
         this.linea = new ArrayList<>();
      }

      return this.linea;
   }

   public String getFecha() {
      return this.fecha;
   }

   public void setFecha(String value) {
      this.fecha = value;
   }

   public Respuesta getRespuesta() {
      return this.respuesta;
   }

   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }
}
