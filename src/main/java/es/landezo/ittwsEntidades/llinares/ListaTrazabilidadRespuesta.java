/*
 * Pairs a list of TrazabilidadSalida results with a Respuesta status object. Both start non-null,
 * so callers can add to the list and fill in the status without creating either, unless a setter
 * stores null.
 */
package es.landezo.ittwsEntidades.llinares;

import es.landezo.ittwsEntidades.params.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class ListaTrazabilidadRespuesta
{
    List<TrazabilidadSalida> salida = new ArrayList<>();
    Respuesta respuesta = new Respuesta();

    public List<TrazabilidadSalida> getSalida() {
        return salida;
    }

    public void setSalida(List<TrazabilidadSalida> salida) {
        this.salida = salida;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }
    
    
}
