/*
 * Serializable holder for a list of logistic containers whose getter creates an empty list on
 * first use. It returns a non-null list even after setContenedores passes null.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineasContenedorLogistico implements Serializable {

    private List<ContenedorLogistico> contenedores;

    public List<ContenedorLogistico> getContenedores() {
        if(contenedores == null) {
            contenedores = new ArrayList<>();
        }
        return contenedores;
    }

    public void setContenedores(List<ContenedorLogistico> contenedores) {
        this.contenedores = contenedores;
    }
}
