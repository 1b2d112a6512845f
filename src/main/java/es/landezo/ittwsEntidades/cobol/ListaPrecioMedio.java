/*
 * Groups a list of PrecioMedio entries with a result status and one centre activity string. The
 * list and the status are created at construction, so a fresh instance is never null in either
 * field.
 */
package es.landezo.ittwsEntidades.cobol;

import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class ListaPrecioMedio {
    private List<PrecioMedio> lista = new ArrayList();
    private Respuesta respuesta = new Respuesta();
    private String actividad_centro = "";

    /**
     * Returns the same list object that is held, so additions made by the caller show up in this
     * instance.
     */
    public List<PrecioMedio> getLista() {
        return lista;
    }

    public void setLista(List<PrecioMedio> lista) {
        this.lista = lista;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public String getActividad_centro() {
        return actividad_centro;
    }

    /**
     * Accepts any string, null included; the field starts as an empty string.
     */
    public void setActividad_centro(String actividad_centro) {
        this.actividad_centro = actividad_centro;
    }
    
    
}
