/*
 * Wraps a list of reduced orders. The constructor always starts with an empty ArrayList, but
 * setLista may replace it with null.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;

import java.util.ArrayList;
import java.util.List;

public class ResumenCalles {
	private List<PedidoReducido> lista;
	public ResumenCalles() {
		if(lista==null){
			lista = new ArrayList<PedidoReducido>();
		}
	}
	public List<PedidoReducido> getLista() {
		return lista;
	}
	public void setLista(List<PedidoReducido> lista) {
		this.lista = lista;
	}
}
