/*
 * Serializable wrapper for a ContenedorExpedicion list whose getter never returns null, because it
 * recreates an empty list if the field is null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContenedoresExpedicionLista implements Serializable {
    private List<ContenedorExpedicion> contenedores = new ArrayList<>();

    public List<ContenedorExpedicion> getContenedores() {
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        }
        return contenedores;
    }
}
