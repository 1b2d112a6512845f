/*
 * Wraps a list of Pedido in one Serializable object that can be passed as a whole.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable order list; the getter never returns null.
 */
public class ListaPedidos implements Serializable {

    private List<Pedido> pedidos;

    public ListaPedidos() {
        pedidos = new ArrayList<>();
    }

    public List<Pedido> getPedidos() {
        // Rebuilds the list when it is null, so the returned list is never null and adding to it
        // changes this object.
        if(pedidos == null) {
            pedidos = new ArrayList<>();
        }
        return pedidos;
    }

}
