/*
 * Describes a bulk move: one origin and one destination, each given as a ubicacion and an sscc, a
 * list of PaletLineaReducida lines, observaciones and a consumo int, each behind a plain getter
 * and setter.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PaletLineaReducida;

import java.util.ArrayList;
import java.util.List;

public class MovimientoMasivo {
    /**
     * Every string here defaults to empty text, observaciones included, whereas in Movimiento
     * observaciones starts as null.
     */
    private String ubicacionOrigen = "";
    private String ssccOrigen = "";
    private String ubicacionDestino = "";
    private String ssccDestino = "";
    /**
     * Starts empty, not null; getLista returns this same list, so adding to the result changes the
     * object, and setLista(null) makes getLista return null.
     */
    private List<PaletLineaReducida> lista = new ArrayList<>();
    private String observaciones = "";
    /**
     * consumo is an int that defaults to 0; the class does not restrict its values.
     */
    private int consumo = 0;

    public String getUbicacionOrigen() {
        return ubicacionOrigen;
    }

    public void setUbicacionOrigen(String ubicacionOrigen) {
        this.ubicacionOrigen = ubicacionOrigen;
    }

    public String getSsccOrigen() {
        return ssccOrigen;
    }

    public void setSsccOrigen(String ssccOrigen) {
        this.ssccOrigen = ssccOrigen;
    }

    public String getUbicacionDestino() {
        return ubicacionDestino;
    }

    public void setUbicacionDestino(String ubicacionDestino) {
        this.ubicacionDestino = ubicacionDestino;
    }

    public String getSsccDestino() {
        return ssccDestino;
    }

    public void setSsccDestino(String ssccDestino) {
        this.ssccDestino = ssccDestino;
    }

    public List<PaletLineaReducida> getLista() {
        return lista;
    }

    public void setLista(List<PaletLineaReducida> lista) {
        this.lista = lista;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getConsumo() {
        return consumo;
    }

    public void setConsumo(int consumo) {
        this.consumo = consumo;
    }
}
