/*
 * Pairs a list of Tabla entries, each written as a TipoPicking element, with a Respuesta element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosArticuloResponse", propOrder = {
        "tipoPicking",
        "respuesta"
})
public class DatosArticuloResponse {
    @XmlElement(name = "TipoPicking", required = true)
    protected List<Tabla> tipoPicking;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // Lazily created and returned live, with no setter, so callers fill it in place. A response
    // with no entries marshals no TipoPicking element at all.
    public List<Tabla> getTipoPicking() {
        if (tipoPicking == null) {
            tipoPicking = new ArrayList<Tabla>();
        }
        return this.tipoPicking;
    }


    public Respuesta getRespuesta() {
        return respuesta;
    }


    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
