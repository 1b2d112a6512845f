/*
 * Models one WamasUT record for JAXB: order and sub-order ids, an idCodigoUT code, an sscc string,
 * a DatosExpedicion, status and lane numbers, a tu_type code, an enEstacionIndicada number and a
 * list of WamasUTLinea lines. Field access and propOrder fix the element sequence. Unsigned ints
 * are carried in long, and several elements are renamed to snake_case, such as order_id and
 * lane_id.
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
@XmlType(name = "WamasUT", propOrder = {
    "orderId",
    "subOrderId",
    "idCodigoUT",
    "sscc",
    "datosExpedicion",
    "estado",
    "laneId",
    "tuType",
    "enEstacionIndicada",
    "lineas"
})
public class WamasUT {

    // Every unsignedInt field here is a primitive long, so it can never be absent. An unset value
    // marshals as 0, and a long holds the full unsigned range up to 4294967295.
    @XmlElement(name = "order_id")
    @XmlSchemaType(name = "unsignedInt")
    protected long orderId;
    @XmlElement(name = "sub_order_id")
    @XmlSchemaType(name = "unsignedInt")
    protected long subOrderId;
    // These three reference fields stay null until set. Marking them required does not make the
    // setters reject null.
    @XmlElement(required = true)
    protected String idCodigoUT;
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected DatosExpedicion datosExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long estado;
    @XmlElement(name = "lane_id")
    @XmlSchemaType(name = "unsignedInt")
    protected long laneId;
    @XmlElement(name = "tu_type")
    @XmlSchemaType(name = "unsignedInt")
    protected long tuType;
    // Carried as an unsignedInt number rather than a boolean, so callers compare it as a long
    // value.
    @XmlSchemaType(name = "unsignedInt")
    protected long enEstacionIndicada;
    @XmlElement(required = true)
    protected List<WamasUTLinea> lineas;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long value) {
        this.orderId = value;
    }

    public long getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(long value) {
        this.subOrderId = value;
    }

    public String getIdCodigoUT() {
        return idCodigoUT;
    }

    public void setIdCodigoUT(String value) {
        this.idCodigoUT = value;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String value) {
        this.sscc = value;
    }

    public DatosExpedicion getDatosExpedicion() {
        return datosExpedicion;
    }

    public void setDatosExpedicion(DatosExpedicion value) {
        this.datosExpedicion = value;
    }

    public long getEstado() {
        return estado;
    }

    public void setEstado(long value) {
        this.estado = value;
    }

    public long getLaneId() {
        return laneId;
    }

    public void setLaneId(long value) {
        this.laneId = value;
    }

    public long getTuType() {
        return tuType;
    }

    public void setTuType(long value) {
        this.tuType = value;
    }

    public long getEnEstacionIndicada() {
        return enEstacionIndicada;
    }

    public void setEnEstacionIndicada(long value) {
        this.enEstacionIndicada = value;
    }

    // Created on first call, so it never returns null. Lines are added by changing the returned
    // list, because there is no setter.
    public List<WamasUTLinea> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<WamasUTLinea>();
        }
        return this.lineas;
    }

}
