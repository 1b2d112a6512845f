/*
 * Returns the containers of a shipment packing list together with a wsAlmacen Respuesta status.
 * The constructor creates that Respuesta and sets its id to 0, so a fresh instance already carries
 * a status. contenedores starts as an empty list to fill.
 */
package es.landezo.ittwsEntidades.navision;

import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class PackingListExpedicion 
{
    private List<ContenedorExpedicion> contenedores = new ArrayList<>();
    private Respuesta respuesta;

    public PackingListExpedicion() 
    {
       respuesta = new Respuesta();
       respuesta.setId(0);
    }
    
    
    public List<ContenedorExpedicion> getContenedores() {
        return contenedores;
    }

    public void setContenedores(List<ContenedorExpedicion> contenedores) {
        this.contenedores = contenedores;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }
}
