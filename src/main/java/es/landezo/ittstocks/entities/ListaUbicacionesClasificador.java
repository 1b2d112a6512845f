/*
 * Serializable holder of classifier locations. It is created with an empty list, and the getter
 * recreates the list when the field is null, so callers always get a non-null list.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaUbicacionesClasificador implements Serializable {

    private List<UbicacionesClasificador> lista;

    public ListaUbicacionesClasificador() {
        lista = new ArrayList<>();
    }

    public List<UbicacionesClasificador> getLista() {
        if(lista == null) {
            lista = new ArrayList<>();
        }
        return lista;
    }
}
