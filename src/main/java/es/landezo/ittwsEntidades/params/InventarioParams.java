/*
 * Carries the parameters of one inventory request in a single mutable object: the ids
 * idInventario, idZona, idCalle and idInventarioLinea, the bloquear flag, ciego, a list of
 * InventarioRecuento entries, a location range with inicioRango, ubicacionActual and finRango,
 * direccion, idArticulo, filtroSeccion and ubicacionInventario. Every field has a plain getter and
 * setter with no checks, so any value set is stored exactly as given.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.InventarioRecuento;

import java.util.ArrayList;
import java.util.List;

public class InventarioParams {
    /**
     * The id fields start at 0 and the String fields at empty text, so a caller that sets only
     * some values still sends zeros and empty strings for the rest; a String is null only if a
     * setter was given null.
     */
    private long idInventario = 0;
    private long idZona = 0;
    private long idCalle = 0;
    private long idInventarioLinea = 0;

    private boolean bloquear = false;
    private long ciego = 0;
    /**
     * Starts as an empty ArrayList rather than null, so getLista can be iterated or appended to
     * without a null check until setLista replaces it.
     */
    private List<InventarioRecuento> lista = new ArrayList<>();
    /**
     * inicioRango, ubicacionActual and finRango are independent strings; nothing here checks that
     * the current one lies between the other two or that they come in any order.
     */
    private String inicioRango = "";
    private String ubicacionActual = "";
    private String finRango = "";
    /**
     * A plain int with default 0; the class puts no limit on which values it accepts.
     */
    private int direccion = 0;
    private String idArticulo = "";

    private int filtroSeccion = 0;
    private String ubicacionInventario = "";

    public long getIdInventario() {
        return idInventario;
    }

    public void setIdInventario(long idInventario) {
        this.idInventario = idInventario;
    }

    public long getIdZona() {
        return idZona;
    }

    public void setIdZona(long idZona) {
        this.idZona = idZona;
    }

    public long getIdCalle() {
        return idCalle;
    }

    public void setIdCalle(long idCalle) {
        this.idCalle = idCalle;
    }

    public long getIdInventarioLinea() {
        return idInventarioLinea;
    }

    public void setIdInventarioLinea(long idInventarioLinea) {
        this.idInventarioLinea = idInventarioLinea;
    }

    public boolean isBloquear() {
        return bloquear;
    }

    public void setBloquear(boolean bloquear) {
        this.bloquear = bloquear;
    }

    public long getCiego() {
        return ciego;
    }

    public void setCiego(long ciego) {
        this.ciego = ciego;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * contents.
     */
    public List<InventarioRecuento> getLista() {
        return lista;
    }

    /**
     * Keeps the reference passed in; passing null makes later getLista calls return null.
     */
    public void setLista(List<InventarioRecuento> lista) {
        this.lista = lista;
    }

    public String getInicioRango() {
        return inicioRango;
    }

    public void setInicioRango(String inicioRango) {
        this.inicioRango = inicioRango;
    }

    public String getUbicacionActual() {
        return ubicacionActual;
    }

    public void setUbicacionActual(String ubicacionActual) {
        this.ubicacionActual = ubicacionActual;
    }

    public String getFinRango() {
        return finRango;
    }

    public void setFinRango(String finRango) {
        this.finRango = finRango;
    }

    public int getDireccion() {
        return direccion;
    }

    public void setDireccion(int direccion) {
        this.direccion = direccion;
    }

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    public int getFiltroSeccion() {
        return filtroSeccion;
    }

    public void setFiltroSeccion(int filtroSeccion) {
        this.filtroSeccion = filtroSeccion;
    }

    public String getUbicacionInventario() {
        return ubicacionInventario;
    }

    public void setUbicacionInventario(String ubicacionInventario) {
        this.ubicacionInventario = ubicacionInventario;
    }
}
