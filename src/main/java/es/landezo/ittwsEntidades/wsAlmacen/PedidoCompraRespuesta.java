package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PedidoCompraRespuesta.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera
 * que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="PedidoCompraRespuesta">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="PedidoCompra" type="PedidoCompra"/>
 * &lt;element name="Respuesta" type="Respuesta"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoCompraRespuesta", propOrder = {"pedidoCompra", "respuesta"})
public class PedidoCompraRespuesta {

   // Both parts are marked mandatory in the schema, but either field may be null until it is set.
   // Callers should check before dereferencing.
   @XmlElement(name = "PedidoCompra", required = true)
   protected PedidoCompra pedidoCompra;
   @XmlElement(name = "Respuesta", required = true)
   protected Respuesta respuesta;

   /**
    * Obtiene el valor de la propiedad pedidoCompra.
    * 
    * @return
    *         possible object is
    *         {@link PedidoCompra }
    *         
    */
   public PedidoCompra getPedidoCompra() {
      return pedidoCompra;
   }

   /**
    * Define el valor de la propiedad pedidoCompra.
    * 
    * @param value
    *     allowed object is
    *     {@link PedidoCompra }
    *     
    */
   public void setPedidoCompra(PedidoCompra value) {
      this.pedidoCompra = value;
   }

   /**
    * Obtiene el valor de la propiedad respuesta.
    * 
    * @return
    *         possible object is
    *         {@link Respuesta }
    *         
    */
   public Respuesta getRespuesta() {
      return respuesta;
   }

   /**
    * Define el valor de la propiedad respuesta.
    * 
    * @param value
    *     allowed object is
    *     {@link Respuesta }
    *     
    */
   public void setRespuesta(Respuesta value) {
      this.respuesta = value;
   }
}
