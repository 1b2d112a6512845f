/*
 * Serializable container for transport printing in an expedition. It holds the chosen transport
 * agency, a noCambiar flag, third-party and centre names, and the list of
 * ImprimirTransporteExpedicion entries. clear resets every header field to its default and empties
 * the list in place.
 */
package es.landezo.ittstocks.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaImprimirTransporteExpedicion implements Serializable {

    private long idAgenciaTransporte = 0;
    private String nombreAgenciaTransporte = "";
    /**
     * Kept as an int flag, 0 by default and after clear.
     */
    private int noCambiarAgenciaTransporte = 0;
    private String nombreTercero = "";
    private String nombreCentro = "";

    private List<ImprimirTransporteExpedicion> lista;

    public ListaImprimirTransporteExpedicion() {
        lista = new ArrayList<>();
    }

    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    public void setIdAgenciaTransporte(long idAgenciaTransporte) {
        this.idAgenciaTransporte = idAgenciaTransporte;
    }

    public String getNombreAgenciaTransporte() {
        return nombreAgenciaTransporte;
    }

    public void setNombreAgenciaTransporte(String nombreAgenciaTransporte) {
        this.nombreAgenciaTransporte = nombreAgenciaTransporte;
    }

    public int getNoCambiarAgenciaTransporte() {
        return noCambiarAgenciaTransporte;
    }

    public void setNoCambiarAgenciaTransporte(int noCambiarAgenciaTransporte) {
        this.noCambiarAgenciaTransporte = noCambiarAgenciaTransporte;
    }

    public String getNombreTercero() {
        return nombreTercero;
    }

    public void setNombreTercero(String nombreTercero) {
        this.nombreTercero = nombreTercero;
    }

    public String getNombreCentro() {
        return nombreCentro;
    }

    public void setNombreCentro(String nombreCentro) {
        this.nombreCentro = nombreCentro;
    }

    /**
     * Recreates a null list through clearLista, so the getter never returns null.
     */
    public List<ImprimirTransporteExpedicion> getLista() {
        if(lista == null) {
            clearLista();
        }
        return lista;
    }

    public void clear() {
        idAgenciaTransporte = 0;
        nombreAgenciaTransporte = "";
        noCambiarAgenciaTransporte = 0;
        nombreTercero = "";
        nombreCentro = "";
        clearLista();
    }

    /**
     * Empties the existing list instead of replacing it, so a reference a caller already holds
     * sees the list emptied. A new list is created only when the field is null.
     */
    private void clearLista() {
        if(lista == null) {
            lista = new ArrayList<>();
        } else {
            lista.clear();
        }
    }
}
