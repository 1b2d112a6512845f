/*
 * Groups the settings of one assignment: usuarios_originales, the int usuarios, dividirPedido, the
 * ids idCola, idColaTrabajo, idColaReglaTrabajo, idTrabajo, idTipoTrabajo and idColaRegla,
 * multiUsuario, and a list of UsuarioATrabajo entries, all exposed through plain getters and
 * setters.
 */
package es.landezo.ittwsEntidades.params;

import java.util.List;

public class ListaUsuarioATrabajo {
    /**
     * Unlike usuarios, this field is a String, and it has no initializer, so it stays null until
     * set.
     */
    private String usuarios_originales;
    /**
     * No field in this class has an initializer: the ints start at 0, while the String and the
     * list start as null.
     */
    private int usuarios;
    /**
     * dividirPedido and multiUsuario are plain ints with no range check, so any value set is kept.
     */
    private int dividirPedido;
    private int idCola;
    private int idColaTrabajo;
    private int idColaReglaTrabajo;
    private int idTrabajo;
    private int idTipoTrabajo;
    private int idColaRegla;
    private int multiUsuario;
    /**
     * Null until setLista is called, so callers must set or check it before iterating; getLista
     * returns the stored reference, not a copy.
     */
    private List<UsuarioATrabajo> lista;

    public List<UsuarioATrabajo> getLista() {
        return lista;
    }

    public void setLista(List<UsuarioATrabajo> lista) {
        this.lista = lista;
    }

    public int getUsuarios() {
        return usuarios;
    }

    public void setUsuarios(int usuarios) {
        this.usuarios = usuarios;
    }

    public String getUsuarios_originales() {
        return usuarios_originales;
    }

    public void setUsuarios_originales(String usuarios_originales) {
        this.usuarios_originales = usuarios_originales;
    }

    public int getDividirPedido() {
        return dividirPedido;
    }

    public void setDividirPedido(int dividirPedido) {
        this.dividirPedido = dividirPedido;
    }

    public int getIdCola() {
        return idCola;
    }

    public void setIdCola(int idCola) {
        this.idCola = idCola;
    }

    public int getIdColaTrabajo() {
        return idColaTrabajo;
    }

    public void setIdColaTrabajo(int idColaTrabajo) {
        this.idColaTrabajo = idColaTrabajo;
    }

    public int getIdColaReglaTrabajo() {
        return idColaReglaTrabajo;
    }

    public void setIdColaReglaTrabajo(int idColaReglaTrabajo) {
        this.idColaReglaTrabajo = idColaReglaTrabajo;
    }

    public int getIdTrabajo() {
        return idTrabajo;
    }

    public void setIdTrabajo(int idTrabajo) {
        this.idTrabajo = idTrabajo;
    }

    public int getIdTipoTrabajo() {
        return idTipoTrabajo;
    }

    public void setIdTipoTrabajo(int idTipoTrabajo) {
        this.idTipoTrabajo = idTipoTrabajo;
    }

    public int getIdColaRegla() {
        return idColaRegla;
    }

    public void setIdColaRegla(int idColaRegla) {
        this.idColaRegla = idColaRegla;
    }

    public int getMultiUsuario() {
        return multiUsuario;
    }

    public void setMultiUsuario(int multiUsuario) {
        this.multiUsuario = multiUsuario;
    }
}
