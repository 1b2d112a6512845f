package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PedidoCompra.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera
 * que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="PedidoCompra">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="idTercero" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 * &lt;element name="idPedidoEntrada" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoCompra", propOrder = {"idTercero", "idPedidoEntrada"})
public class PedidoCompra {

   // Both ids are unsignedInt, held in a long to cover values above Integer.MAX_VALUE. With no
   // @XmlElement, the element names are the field names "idTercero" and "idPedidoEntrada", as the
   // schema above lists.
   @XmlSchemaType(name = "unsignedInt")
   protected long idTercero;
   @XmlSchemaType(name = "unsignedInt")
   protected long idPedidoEntrada;

   /**
    * Obtiene el valor de la propiedad idTercero.
    * 
    */
   public long getIdTercero() {
      return idTercero;
   }

   /**
    * Define el valor de la propiedad idTercero.
    * 
    */
   public void setIdTercero(long value) {
      this.idTercero = value;
   }

   /**
    * Obtiene el valor de la propiedad idPedidoEntrada.
    * 
    */
   public long getIdPedidoEntrada() {
      return idPedidoEntrada;
   }

   /**
    * Define el valor de la propiedad idPedidoEntrada.
    * 
    */
   public void setIdPedidoEntrada(long value) {
      this.idPedidoEntrada = value;
   }
}
