/*
 * Wraps a list of ImpFamilia that starts empty; getLista returns the same list it holds.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpFamilia
{
    private List<ImpFamilia> lista;

    public ListaImpFamilia()
    {
        lista = new ArrayList<ImpFamilia>();
    }

    public List<ImpFamilia> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpFamilia> lista)
    {
        this.lista = lista;
    }
}
