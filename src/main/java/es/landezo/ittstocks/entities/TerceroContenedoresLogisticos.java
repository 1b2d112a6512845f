/*
 * Groups a list of ContenedorLogistico objects under the pair idTercero and idTerceroCentro, and
 * equality is decided by that pair alone. The container list plays no part in equals or hashCode.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TerceroContenedoresLogisticos {
    private long idTercero;
    private long idTerceroCentro;
    private List<ContenedorLogistico> contenedores;

    /**
     * Starts with an empty list so getContenedores() can be used before any setter is called; both
     * ids default to 0.
     */
    public TerceroContenedoresLogisticos() {
        contenedores = new ArrayList<>();
    }

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

    public long getIdTerceroCentro() {
        return idTerceroCentro;
    }

    public void setIdTerceroCentro(long idTerceroCentro) {
        this.idTerceroCentro = idTerceroCentro;
    }

    /**
     * Returns the stored list itself, so a caller's additions change this object.
     */
    public List<ContenedorLogistico> getContenedores() {
        return contenedores;
    }

    public void setContenedores(List<ContenedorLogistico> contenedores) {
        this.contenedores = contenedores;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TerceroContenedoresLogisticos that = (TerceroContenedoresLogisticos) o;
        return idTercero == that.idTercero && idTerceroCentro == that.idTerceroCentro;
    }

    @Override
    public int hashCode() {
        return Objects.hash(idTercero, idTerceroCentro);
    }
}
