/*
 * Wraps a list of ImpRuta that the constructor starts empty; getLista returns the live list.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpRuta
{

    public ListaImpRuta()
    {
        lista = new ArrayList<ImpRuta>();
    }
    private List<ImpRuta> lista;

    public List<ImpRuta> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpRuta> lista)
    {
        this.lista = lista;
    }

}
