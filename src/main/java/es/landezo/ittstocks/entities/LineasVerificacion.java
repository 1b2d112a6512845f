/*
 * Serializable holder for sent expedition lines. The list is created in the constructor and again
 * by the getter whenever the field is null, so getLineas never returns null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineasVerificacion implements Serializable {

    private List<ExpedicionLineasEnviadas> lineas;

    public LineasVerificacion() {
        if(lineas == null) {
            lineas = new ArrayList<>();
        }
    }

    public List<ExpedicionLineasEnviadas> getLineas() {
        if(lineas == null) {
            lineas = new ArrayList<>();
        }
        return lineas;
    }
}
