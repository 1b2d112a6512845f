/*
 * Holds one survey record: numeric type, entity and version identifiers, a text entity key, and an
 * ordered list of EncuestaLinea answer lines. Every field starts at a non-null default (0, "" or
 * an empty ArrayList), so a fresh instance can be read without null checks.
 */
package es.landezo.ittwsEntidades.Encuestas;

import java.util.ArrayList;
import java.util.List;

public class Encuesta {

    private long   idTipoEncuesta = 0;
    private long   idEntidad      = 0;
    private String idEntidad_2    = "";
    private long   version        = 0;

    /**
     * getLista returns this same list, so callers can append lines to it directly; setLista
     * replaces it with whatever reference is passed, null included.
     */
    private List<EncuestaLinea> lista = new ArrayList<>();




    public long getIdTipoEncuesta() {
        return idTipoEncuesta;
    }

    public void setIdTipoEncuesta(long idTipoEncuesta) {
        this.idTipoEncuesta = idTipoEncuesta;
    }

    public long getIdEntidad() {
        return idEntidad;
    }

    public void setIdEntidad(long idEntidad) {
        this.idEntidad = idEntidad;
    }

    public String getIdEntidad_2() {
        return idEntidad_2;
    }

    public void setIdEntidad_2(String idEntidad_2) {
        this.idEntidad_2 = idEntidad_2;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<EncuestaLinea> getLista() {
        return lista;
    }

    public void setLista(List<EncuestaLinea> lista) {
        this.lista = lista;
    }

}
