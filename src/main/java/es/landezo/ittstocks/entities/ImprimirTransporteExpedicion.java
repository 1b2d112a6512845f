/*
 * Serializable value holding sscc, tracking, bultoNumero and a seleccionado flag. Identity rests
 * on sscc alone, so two entries with the same sscc but different tracking or bultoNumero are equal
 * and collapse into one entry of a hash set or map.
 */
package es.landezo.ittstocks.entities;

import java.io.Serializable;
import java.util.Objects;

public class ImprimirTransporteExpedicion implements Serializable {

    private String sscc;
    private String tracking;
    private int bultoNumero;
    private boolean seleccionado;

    /**
     * Strings start empty rather than null, so getters return non-null values until a setter
     * stores null.
     */
    public ImprimirTransporteExpedicion(){
        this.sscc = "";
        this.tracking = "";
        this.bultoNumero = 0;
        this.seleccionado = false;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }


    public int getBultoNumero() {
        return bultoNumero;
    }

    public void setBultoNumero(int bultoNumero) {
        this.bultoNumero = bultoNumero;
    }


    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    /**
     * Seleccionado is left out, so selecting or unselecting an entry does not change its equality
     * or hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImprimirTransporteExpedicion that = (ImprimirTransporteExpedicion) o;

        return Objects.equals(sscc, that.sscc);
    }

    @Override
    public int hashCode() {

        return Objects.hash(sscc);
    }
}
