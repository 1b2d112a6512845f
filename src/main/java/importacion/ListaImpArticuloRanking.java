/*
 * Wraps a list of ImpArticuloRanking that starts empty; callers add through getLista, which
 * returns the live list.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpArticuloRanking
{
    private List<ImpArticuloRanking> lista;

    public ListaImpArticuloRanking()
    {
        lista = new ArrayList<ImpArticuloRanking>();
    }

    public List<ImpArticuloRanking> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpArticuloRanking> lista)
    {
        this.lista = lista;
    }
}
