/*
 * Serializable holder of container tracking entries. The getter creates the list lazily and always
 * returns that same instance, so callers fill it by adding to it.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoTracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineasTracking implements Serializable {

    private List<ContenedorLogisticoTracking> trackings;

    public List<ContenedorLogisticoTracking> getTrackings() {
        if(trackings == null) {
            trackings = new ArrayList<>();
        }
        return trackings;
    }

}
