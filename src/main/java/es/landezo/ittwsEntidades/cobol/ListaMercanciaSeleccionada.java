/*
 * Wraps a result status together with two lists: selected merchandise items and store entries.
 * Both lists start empty and non-null, so callers can add to them right away. Each getter returns
 * the live list, not a copy.
 */
package es.landezo.ittwsEntidades.cobol;

import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class ListaMercanciaSeleccionada {
    private Respuesta respuesta = new Respuesta();
    private List<MercanciaSeleccionada> listaArticulos = new ArrayList();
    private List<TiendaCobol> listaTiendas = new ArrayList<>();

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public List<MercanciaSeleccionada> getListaArticulos() {
        return listaArticulos;
    }

    /**
     * Replaces the whole list reference, null included; after setting null, getListaArticulos
     * returns null instead of an empty list.
     */
    public void setListaArticulos(List<MercanciaSeleccionada> listaArticulos) {
        this.listaArticulos = listaArticulos;
    }

    public List<TiendaCobol> getListaTiendas() {
        return listaTiendas;
    }

    public void setListaTiendas(List<TiendaCobol> listaTiendas) {
        this.listaTiendas = listaTiendas;
    }
    
    
}
