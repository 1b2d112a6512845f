/*
 * Groups numero and numeroCarga, a Transporte object and the idCola and idColaRegla ids for one
 * call, each with a plain getter and setter.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.Transporte;

public class ProcesarExpedicion {
    private long numero = 0;
    private long numeroCarga = 0;
    /**
     * Starts as a new Transporte, so getTransporte returns a non-null value unless setTransporte
     * is given null; the getter returns that same object, so changes made through it affect this
     * one.
     */
    private Transporte transporte = new Transporte();
    /**
     * Here idCola and idColaRegla are long, while ListaUsuarioATrabajo holds its idCola and
     * idColaRegla as int.
     */
    private long idCola = 0;
    private long idColaRegla = 0;

    public long getNumero() {
        return numero;
    }

    public void setNumero(long numero) {
        this.numero = numero;
    }

    public long getNumeroCarga() {
        return numeroCarga;
    }

    public void setNumeroCarga(long numeroCarga) {
        this.numeroCarga = numeroCarga;
    }

    public Transporte getTransporte() {
        return transporte;
    }

    public void setTransporte(Transporte transporte) {
        this.transporte = transporte;
    }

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
}
