/*
 * Holds one pallet line for JAXB XML binding: an article, a lot code, an expiry string and a list
 * of location quantities, written in that element order by propOrder. JAXB reads and writes the
 * fields directly because of field access, so the getters and setters serve Java callers only.
 * LineaCarro extends this type and its Ubicacion element follows these four.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Línea de un palet: artículo, lote, caducidad y ubicaciones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineasPalet", propOrder = {
    "articulo",
    "lote",
    "caducidad",
    "ubicaciones"
})
public class LineasPalet implements Serializable {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Lote", required = true)
    protected String lote;
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    @XmlElement(name = "Ubicaciones", required = true)
    protected List<UbicacionCantidad> ubicaciones;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String value) {
        this.lote = value;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    // Creates the list on first call, so it never returns null. Callers add locations to the
    // returned list itself, which is the one this object holds and marshals.
    public List<UbicacionCantidad> getUbicaciones() {
        if (ubicaciones == null) {
            ubicaciones = new ArrayList<UbicacionCantidad>();
        }
        return this.ubicaciones;
    }

    public void setUbicaciones(List<UbicacionCantidad> value) {
        this.ubicaciones = value;
    }

}
