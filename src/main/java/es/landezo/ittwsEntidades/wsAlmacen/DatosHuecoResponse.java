/*
 * Returns three lists of Tabla entries, written as repeated TipoHueco, TipoLogia and Estado
 * elements in that order, followed by a Respuesta element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosHuecoResponse", propOrder = {
        "tipoHueco",
        "tipoLogia",
        "estado",
        "respuesta"
})
public class DatosHuecoResponse {
    @XmlElement(name = "TipoHueco", required = true)
    protected List<Tabla> tipoHueco;
    @XmlElement(name = "TipoLogia", required = true)
    protected List<Tabla> tipoLogia;
    @XmlElement(name = "Estado", required = true)
    protected List<Tabla> estado;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // Each of the three list getters creates its list on first call and returns it live, and there
    // are no setters, so callers fill the lists in place. A list whose getter never runs stays
    // null in its field and marshals to no elements.
    public List<Tabla> getTipoHueco() {
        if (tipoHueco == null) {
            tipoHueco = new ArrayList<Tabla>();
        }
        return this.tipoHueco;
    }


    public List<Tabla> getTipoLogia() {
        if (tipoLogia == null) {
            tipoLogia = new ArrayList<Tabla>();
        }
        return this.tipoLogia;
    }


    public List<Tabla> getEstado() {
        if (estado == null) {
            estado = new ArrayList<Tabla>();
        }
        return this.estado;
    }


    // respuesta is the only member with a setter, and it stays null until set or unmarshalled.
    public Respuesta getRespuesta() {
        return respuesta;
    }


    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
