/*
 * Serializable wrapper around a list of IdNombre entries whose getter always returns a list,
 * recreating it when the field is null.
 */
package es.landezo.ittstocks.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaIdNombre implements Serializable {

    private List<IdNombre> lista;

    public ListaIdNombre() {
        lista = new ArrayList<>();
    }

    public List<IdNombre> getLista() {
        if(lista == null) {
            lista = new ArrayList<>();
        }
        return lista;
    }
}
