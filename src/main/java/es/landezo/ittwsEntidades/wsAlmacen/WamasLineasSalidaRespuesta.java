/*
 * Holds a list of Estacion entries, a proposed station id and a Respuesta as a JAXB-bound XML
 * type, written in propOrder sequence. lineasSalida keeps its field name as its element name,
 * while the respuesta field is written as Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WamasLineasSalidaRespuesta", propOrder = {
    "lineasSalida",
    "idEstacionPropuesta",
    "respuesta"
})
public class WamasLineasSalidaRespuesta {

    @XmlElement(required = true)
    protected List<Estacion> lineasSalida;
    // Declared as xsd unsignedInt but held in a long, because the unsigned range up to 4294967295
    // does not fit a Java int. As a primitive it reads 0 when it was never set.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEstacionPropuesta;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily created and never null; entries are added through the returned list.
    public List<Estacion> getLineasSalida() {
        if (lineasSalida == null) {
            lineasSalida = new ArrayList<Estacion>();
        }
        return this.lineasSalida;
    }

    public long getIdEstacionPropuesta() {
        return idEstacionPropuesta;
    }

    public void setIdEstacionPropuesta(long value) {
        this.idEstacionPropuesta = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
