/*
 * Carries an entry type id with its name, a destination string and an int agruparEnNormal value,
 * as a plain mutable object.
 */
package es.landezo.ittstocks.entities;

public class TipoEntradaDestino {
    private int idTipoEntrada;
    private String destino;
    private String nombreEntrada;
    private int agruparEnNormal;

    /**
     * Defaults are 0 for the ints and empty strings, not null.
     */
    public TipoEntradaDestino() {
        this.idTipoEntrada = 0;
        this.destino = "";
        this.nombreEntrada = "";
        this.agruparEnNormal = 0;
    }

    /**
     * The parameters put nombreEntrada before destino, the reverse of the field order, so callers
     * must pass the name second and the destination third.
     */
    public TipoEntradaDestino(int idTipoEntrada, String nombreEntrada, String destino, int agruparEnNormal) {
        this.idTipoEntrada = idTipoEntrada;
        this.nombreEntrada = nombreEntrada;
        this.destino = destino;
        this.agruparEnNormal = agruparEnNormal;
    }

    public int getIdTipoEntrada() {
        return idTipoEntrada;
    }

    public void setIdTipoEntrada(int idTipoEntrada) {
        this.idTipoEntrada = idTipoEntrada;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public String getNombreEntrada() {
        return nombreEntrada;
    }

    public void setNombreEntrada(String nombreEntrada) {
        this.nombreEntrada = nombreEntrada;
    }

    public int getAgruparEnNormal() {
        return agruparEnNormal;
    }

    public void setAgruparEnNormal(int agruparEnNormal) {
        this.agruparEnNormal = agruparEnNormal;
    }
}
