package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecoPickingInversoResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoPickingInversoResponse", propOrder = {
    "idPedidoSalida",
    "serie",
    "numero",
    "suPedido",
    "idExpedicion",
    "ubicacion",
    "listaContenedores",
    "respuesta"
})
public class HuecoPickingInversoResponse {

    // The schema type is unsignedInt, so long is used to hold values up to 4294967295. As a
    // primitive, it reads 0 when the element is absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    // No name is given, so the element is lower-case serie, unlike ListaContenedores and Respuesta
    // in this class.
    @XmlElement(required = true)
    protected String serie;
    // numero is also an unsignedInt held in a long. An unset value is written as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    // The element name defaults to suPedido, the field name exactly.
    @XmlElement(required = true)
    protected String suPedido;
    // idExpedicion follows the same unsignedInt-to-long rule. A value of 0 cannot be told apart
    // from a missing element.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // The element name here is lower-case ubicacion. HuecoArticulo uses Ubicacion for its own
    // field.
    @XmlElement(required = true)
    protected String ubicacion;
    // Each string is its own repeated ListaContenedores element, with no wrapper element.
    @XmlElement(name = "ListaContenedores", required = true)
    protected List<String> listaContenedores;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad idPedidoSalida.
     * 
     */
    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    /**
     * Define el valor de la propiedad idPedidoSalida.
     * 
     */
    public void setIdPedidoSalida(long value) {
        this.idPedidoSalida = value;
    }

    /**
     * Obtiene el valor de la propiedad serie.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Define el valor de la propiedad serie.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerie(String value) {
        this.serie = value;
    }

    /**
     * Obtiene el valor de la propiedad numero.
     * 
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Define el valor de la propiedad numero.
     * 
     */
    public void setNumero(long value) {
        this.numero = value;
    }

    /**
     * Obtiene el valor de la propiedad suPedido.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSuPedido() {
        return suPedido;
    }

    /**
     * Define el valor de la propiedad suPedido.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSuPedido(String value) {
        this.suPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad idExpedicion.
     * 
     */
    public long getIdExpedicion() {
        return idExpedicion;
    }

    /**
     * Define el valor de la propiedad idExpedicion.
     * 
     */
    public void setIdExpedicion(long value) {
        this.idExpedicion = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Define el valor de la propiedad ubicacion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    /**
     * Gets the value of the listaContenedores property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the listaContenedores property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListaContenedores().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getListaContenedores() {
        // Created lazily, so the getter never returns null. Because there is no setter, the
        // contents are changed through this live list.
        if (listaContenedores == null) {
            listaContenedores = new ArrayList<>();
        }
        return this.listaContenedores;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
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
