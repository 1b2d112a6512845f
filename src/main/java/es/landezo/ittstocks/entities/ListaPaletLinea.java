/*
 * Serializable holder of PaletLinea entries. It is created with an empty list, and the getter
 * recreates the list whenever it is null, so it never returns null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaPaletLinea implements Serializable {

    private List<PaletLinea> lista;

    public ListaPaletLinea() {
        lista = new ArrayList<>();
    }

    public List<PaletLinea> getLista() {
        if(lista == null) {
            lista = new ArrayList<>();
        }
        return lista;
    }
}
