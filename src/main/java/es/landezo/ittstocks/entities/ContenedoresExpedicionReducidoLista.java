/*
 * Serializable wrapper for a ContenedorExpedicionReducido list whose getter never returns null,
 * because it recreates an empty list if the field is null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicionReducido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContenedoresExpedicionReducidoLista implements Serializable {
    private List<ContenedorExpedicionReducido> lista = new ArrayList<>();

    public List<ContenedorExpedicionReducido> getLista() {
        if (lista == null) {
            lista = new ArrayList<>();
        }
        return lista;
    }
}
