/*
 * Wraps a list of ImpCarga that the constructor starts empty; getLista returns the live list.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpCarga
{

    public ListaImpCarga()
    {
        lista = new ArrayList<ImpCarga>();
    }
    private List<ImpCarga> lista;

    public List<ImpCarga> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpCarga> lista)
    {
        this.lista = lista;
    }

}
