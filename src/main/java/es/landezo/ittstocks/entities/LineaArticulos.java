/*
 * Serializable pairing of an Articulo with a Lote plus a selection flag; the fields start null, as
 * no constructor sets them.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.io.Serializable;
import java.util.Objects;

public class LineaArticulos implements Serializable {

    private Articulo articulo;
    private Lote lote;
    private boolean seleccionado;

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public Lote getLote() {
        return lote;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    /**
     * Equality uses article and lote through their own equals and leaves out seleccionado, so
     * toggling selection changes neither equality nor hash; Objects.equals accepts nulls, so two
     * unset lines are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LineaArticulos that = (LineaArticulos) o;

        if (!Objects.equals(articulo, that.articulo)) return false;
        return Objects.equals(lote, that.lote);
    }

    @Override
    public int hashCode() {
        return Objects.hash(articulo, lote);
    }
}
