/*
 * Answers with one HuecoExt slot, a Picking string and a numeric Capacidad, followed by the
 * Respuesta block, in that element order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropuestaHuecoResponse", propOrder = {
    "hueco",
    "picking",
    "capacidad",
    "respuesta"
})
public class PropuestaHuecoResponse {
    // The object fields may be null and are then omitted from the output.
    @XmlElement(name = "Hueco", required = true)
    protected HuecoExt hueco;    
    @XmlElement(name = "Picking", required = true)
    protected String picking;
    // capacidad is a primitive double without required, yet it is written on every marshal and
    // reads 0.0 when never set. As a result, a real 0.0 cannot be told apart from an unset value.
    @XmlElement(name = "Capacidad")
    protected double capacidad;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public HuecoExt getHueco() {
        return hueco;
    }

    public void setHueco(HuecoExt hueco) {
        this.hueco = hueco;
    }
    
    public String getPicking() {
        return picking;
    }

    public void setPicking(String picking) {
        this.picking = picking;
    }

    public double getCapacidad() {
        return capacidad;
    }

    public void setCapacidad(double capacidad) {
        this.capacidad = capacidad;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }
    
}
