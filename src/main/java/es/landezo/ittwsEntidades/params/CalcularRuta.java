package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;

import java.util.List;

/**
 * Wraps one list of PedidoReducido. The empty constructor leaves it null, so getListaPedidos
 * returns null until a list is set.
 */
public class CalcularRuta {
	private List<PedidoReducido> listaPedidos;
	
	public CalcularRuta() {
	}

	public List<PedidoReducido> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidoReducido> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
}
