/*
 * Wraps a list of ImpPedidoProveedor that starts empty; getLista returns the live list, so
 * additions change this object.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ListaImpPedidoProveedor
{
    private List<ImpPedidoProveedor> lista;

    public ListaImpPedidoProveedor()
    {
        lista = new ArrayList<ImpPedidoProveedor>();
    }

    public List<ImpPedidoProveedor> getLista()
    {
        return lista;
    }

    public void setLista(List<ImpPedidoProveedor> lista)
    {
        this.lista = lista;
    }
}
