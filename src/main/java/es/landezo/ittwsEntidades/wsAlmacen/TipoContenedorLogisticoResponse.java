package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoContenedorLogisticoResponse", propOrder = {
    "lista",
    "respuesta"
})
public class TipoContenedorLogisticoResponse {

    // No name is given, so the element name is lista, in lower case, repeated once per item.
    @XmlElement(required = true)
    protected List<TipoContenedorLogistico> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Creates the list on first access, so the result is never null. Callers fill the returned
    // list, because there is no setter.
    public List<TipoContenedorLogistico> getLista() {
        if (lista == null) {
            lista = new ArrayList<TipoContenedorLogistico>();
        }
        return this.lista;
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
