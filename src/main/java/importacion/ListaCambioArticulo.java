/*
 * Wraps a list of CambioArticulo that starts empty; getLista returns the live list, not a copy.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaCambioArticulo
{
    private List<CambioArticulo> lista;

    public ListaCambioArticulo()
    {
        lista = new ArrayList<CambioArticulo>();
    }

    public List<CambioArticulo> getLista()
    {
        return lista;
    }

    public void setLista(List<CambioArticulo> lista)
    {
        this.lista = lista;
    }
}
