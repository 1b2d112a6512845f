package es.landezo.ittwsEntidades.wsComun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista los artículos filtrando por lo que se le haya solicitado. Es la de wsAlmacen con la lista
 * de artículos de este paquete, que es la que leen las pantallas de consulta de artículos.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticulosResponse", propOrder = {
    "articulo",
    "respuesta"
})
public class ArticulosResponse implements Serializable {

    @XmlElement(name = "Articulo", required = true)
    protected List<Articulo> articulo;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // The list is created on first use, so callers can add to it without a null check. The list
    // itself is returned, so changes through it are kept.
    public List<Articulo> getArticulo() {
        if (articulo == null) {
            articulo = new ArrayList<Articulo>();
        }
        return this.articulo;
    }

    // Setting null is allowed. The next getArticulo then starts a new empty list.
    public void setArticulo(List<Articulo> value) {
        this.articulo = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
