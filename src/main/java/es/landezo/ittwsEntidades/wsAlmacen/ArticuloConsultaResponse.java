package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Dados un conjunto de parámetros que muestran información propia de un artículo en una bodega así como si realiza movimientos en ella o no.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloConsultaResponse", propOrder = {
    "articuloConsulta",
    "respuesta"
})
public class ArticuloConsultaResponse {

    // Marshalled as element "ArticuloConsulta", first in propOrder; required means the schema
    // expects it, yet the field stays null until a setter or unmarshalling fills it.
    @XmlElement(name = "ArticuloConsulta", required = true)
    protected ArticuloConsulta articuloConsulta;
    // Always written after ArticuloConsulta because of propOrder; swapping the field order here
    // does not change the XML order.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the articuloConsulta property.
     * 
     * @return
     *     possible object is
     *     {@link ArticuloConsulta }
     *     
     */
    public ArticuloConsulta getArticuloConsulta() {
        // Returns the held reference, so changes made through it show in the marshalled response.
        return articuloConsulta;
    }

    /**
     * Sets the value of the articuloConsulta property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArticuloConsulta }
     *     
     */
    public void setArticuloConsulta(ArticuloConsulta value) {
        this.articuloConsulta = value;
    }

    /**
     * Gets the value of the respuesta property.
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
     * Sets the value of the respuesta property.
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
