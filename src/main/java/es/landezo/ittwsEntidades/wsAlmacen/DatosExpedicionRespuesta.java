/*
 * Wraps one DatosExpedicion with a Respuesta, written as a DatosExpedicion element followed by a
 * Respuesta element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosExpedicionRespuesta", propOrder = {
        "datosExpedicion",
        "respuesta"
})
public class DatosExpedicionRespuesta {
    @XmlElement(name = "DatosExpedicion", required = true)
    protected DatosExpedicion datosExpedicion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // Returns the held instance itself, so changes made through it show in this response. It is
    // null until set or unmarshalled.
    public DatosExpedicion getDatosExpedicion() {
        return datosExpedicion;
    }


    public void setDatosExpedicion(DatosExpedicion value) {
        this.datosExpedicion = value;
    }


    public Respuesta getRespuesta() {
        return respuesta;
    }


    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
