/*
 * Serializable wrapper for LineaArticulos entries. It starts with an empty list, but the getter
 * returns whatever was last set, null included.
 */
package es.landezo.ittstocks.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaLineaArticulos implements Serializable {

    private List<LineaArticulos> listaArticulos;

    public ListaLineaArticulos() {
        this.listaArticulos = new ArrayList<>();
    }

    public List<LineaArticulos> getListaArticulos() {
        return listaArticulos;
    }

    public void setListaArticulos(List<LineaArticulos> listaArticulos) {
        this.listaArticulos = listaArticulos;
    }
}
