/*
 * Groups an ArticuloReducido, a Ubicacion string and a Unidad with a list of TablaNum entries.
 * JAXB binds them through the fields and writes them as the Articulo, Ubicacion, Unidad and Cajas
 * elements, in that order. The three single values have plain accessors.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloCajasUbicacion", propOrder = { "articulo", "ubicacion", "unidad", "cajas" })
public class ArticuloCajasUbicacion {

    @XmlElement(name = "Articulo", required = true)
    protected ArticuloReducido articulo;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    @XmlElement(name = "Cajas", required = true)
    protected List<TablaNum> cajas;

    public ArticuloReducido getArticulo() {
        return articulo;
    }

    public void setArticulo(final ArticuloReducido value) {
        this.articulo = value;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(final String value) {
        this.ubicacion = value;
    }

    public Unidad getUnidad() {
        return unidad;
    }

    public void setUnidad(final Unidad value) {
        this.unidad = value;
    }

    // Created on the first call, so callers can add entries straight away. There is no setter to
    // replace it, so the marshaller reads this same list.
    public List<TablaNum> getCajas() {
        if (cajas == null) {
            cajas = new ArrayList<>();
        }
        return cajas;
    }
}
