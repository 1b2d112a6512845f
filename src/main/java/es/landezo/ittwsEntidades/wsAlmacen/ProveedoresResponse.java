/*
 * Wraps a list of Proveedor entries with a Respuesta block. Each supplier becomes a repeated
 * Proveedor element ahead of Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProveedoresResponse", propOrder = {
    "proveedor",
    "respuesta"
})
public class ProveedoresResponse {
    @XmlElement(name = "Proveedor", required = true)
    protected List<Proveedor> proveedor;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Returns the live backing list, created empty on first access. Adding to it is the only way
    // to fill the response.
    public List<Proveedor> getProveedor() {
        if (proveedor == null) {
            proveedor = new ArrayList<>();
        }
        return this.proveedor;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }
}
