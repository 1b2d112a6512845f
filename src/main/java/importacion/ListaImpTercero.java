/*
 * Wraps a list of ImpTercero that the constructor starts empty; getLista returns the held list,
 * not a copy.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpTercero
{

    public ListaImpTercero()
    {
        lista = new ArrayList<ImpTercero>();
    }
    private List<ImpTercero> lista;

    public List<ImpTercero> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpTercero> lista)
    {
        this.lista = lista;
    }

}
