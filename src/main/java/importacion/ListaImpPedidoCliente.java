/*
 * Wraps a list of ImpPedidoCliente that starts empty; getLista returns the held list so callers
 * fill it directly.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpPedidoCliente
{
    private List<ImpPedidoCliente> lista;

    public ListaImpPedidoCliente()
    {
        lista = new ArrayList<ImpPedidoCliente>();
    }

    public List<ImpPedidoCliente> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpPedidoCliente> lista)
    {
        this.lista = lista;
    }
}
