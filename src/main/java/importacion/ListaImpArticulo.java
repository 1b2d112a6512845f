/*
 * Wraps a list of ImpArticulo that starts empty; getLista returns the held list, not a copy.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpArticulo
{
    private List<ImpArticulo> lista;

    public ListaImpArticulo()
    {
        lista = new ArrayList<ImpArticulo>();
    }

    public List<ImpArticulo> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpArticulo> lista)
    {
        this.lista = lista;
    }
}
