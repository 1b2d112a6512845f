/*
 * Returns the pending rows as a list plus a Respuesta block. The list field has no explicit name,
 * so each row is written as a repeated pedidos element before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PendienteServirArticuloRespuesta", propOrder = {
    "pedidos",
    "respuesta"
})
public class PendienteServirArticuloRespuesta {
    @XmlElement(required = true)
    protected List<PendienteServirArticulo> pedidos;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Creates the list on first use and hands back that same instance afterwards. Rows are added
    // through it, and an empty response never yields null.
    public List<PendienteServirArticulo> getPedidos() {
        if (pedidos == null) {
            pedidos = new ArrayList<>();
        }
        return this.pedidos;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }    
}
