/*
 * Carries a list of article stock results together with a Respuesta status.
 */
package importacion;

import es.landezo.ittwsEntidades.params.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class TArticuloStockResponse
{

    private List<TArticuloStock> articulos;
    private Respuesta respuesta;

    /**
     * Starts with an empty list and a Respuesta of id 0 and an empty message, so a fresh response
     * has both parts non-null before anything is filled in.
     */
    public TArticuloStockResponse()
    {
        articulos = new ArrayList<TArticuloStock>();
        respuesta = new Respuesta();
        respuesta.setId(0);
        respuesta.setMensaje("");
    }

    public List<TArticuloStock> getArticulos()
    {
        return articulos;
    }

    public void setArticulos(List<TArticuloStock> articulos)
    {
        this.articulos = articulos;
    }

    public Respuesta getRespuesta()
    {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta)
    {
        this.respuesta = respuesta;
    }

}
