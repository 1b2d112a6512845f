/*
 * Wraps a list of ImpMarca that starts empty; getLista returns the live list, not a copy.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpMarca
{
    private List<ImpMarca> lista;

    public ListaImpMarca()
    {
        lista = new ArrayList<ImpMarca>();
    }

    public List<ImpMarca> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpMarca> lista)
    {
        this.lista = lista;
    }
}
