/*
 * Describes one packaging type as a JAXB-bound XML element: an id, a tu_type code and a
 * description, in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WamasTipoEmbalaje", propOrder = {
    "idTipoEmbalaje",
    "tuType",
    "descripcion"
})
public class WamasTipoEmbalaje {

    // Both numeric fields are xsd unsignedInt held in a long, so values above Integer.MAX_VALUE
    // fit. Being primitives, they marshal as 0 when unset.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoEmbalaje;
    // In XML the element is named tu_type, not after the Java field.
    @XmlElement(name = "tu_type")
    @XmlSchemaType(name = "unsignedInt")
    protected long tuType;
    @XmlElement(required = true)
    protected String descripcion;

    public long getIdTipoEmbalaje() {
        return idTipoEmbalaje;
    }

    public void setIdTipoEmbalaje(long value) {
        this.idTipoEmbalaje = value;
    }

    public long getTuType() {
        return tuType;
    }

    public void setTuType(long value) {
        this.tuType = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

}
