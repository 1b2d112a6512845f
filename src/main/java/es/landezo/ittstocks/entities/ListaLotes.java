/*
 * Serializable holder of Lote entries whose getter always returns a list, creating an empty one
 * when the field is null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaLotes implements Serializable {

    private List<Lote> lotes;

    public ListaLotes() {
        lotes = new ArrayList<>();
    }

    public List<Lote> getLotes() {
        if(lotes == null) {
            lotes = new ArrayList<>();
        }
        return lotes;
    }

}
