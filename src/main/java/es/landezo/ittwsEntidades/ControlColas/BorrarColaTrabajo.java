/*
 * Mutable holder of four long fields, idCola, idColaRegla, idColaTrabajo and origen, each starting
 * at 0 and read or replaced through plain getters and setters that do no validation. A field that
 * is never set therefore stays 0.
 */
package es.landezo.ittwsEntidades.ControlColas;

public class BorrarColaTrabajo {

    private long idCola= 0;
    private long idColaRegla = 0;
    private long idColaTrabajo = 0;
    private long origen = 0;

    public long getIdCola() {
        return idCola;
    }

    public void setIdCola(long idCola) {
        this.idCola = idCola;
    }

    public long getIdColaRegla() {
        return idColaRegla;
    }

    public void setIdColaRegla(long idColaRegla) {
        this.idColaRegla = idColaRegla;
    }

    public long getIdColaTrabajo() {
        return idColaTrabajo;
    }

    public void setIdColaTrabajo(long idColaTrabajo) {
        this.idColaTrabajo = idColaTrabajo;
    }

    public long getOrigen() {
        return origen;
    }

    public void setOrigen(long origen) {
        this.origen = origen;
    }
}
