/*
 * Wrapper whose only state is a list of NavisionBloquearPedido, created empty. getLista hands out
 * the live list for callers to fill, while setLista swaps the reference and may store null.
 */
package es.landezo.ittwsEntidades.proinco;

import java.util.ArrayList;
import java.util.List;

public class ListaNavisionBloquearPedido 
{
	private List<NavisionBloquearPedido>	lista=new ArrayList<NavisionBloquearPedido>();
	
	public ListaNavisionBloquearPedido() 
	{
		super();
	}

	public List<NavisionBloquearPedido> getLista() {
		return lista;
	}

	public void setLista(List<NavisionBloquearPedido> lista) {
		this.lista = lista;
	}
}
