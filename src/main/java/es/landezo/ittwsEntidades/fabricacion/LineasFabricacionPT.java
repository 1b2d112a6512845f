/*
 * Wraps a list of LineaFabricacionPT lines that starts empty; getLista hands out the live list and
 * setLista swaps in the caller's list.
 */
package es.landezo.ittwsEntidades.fabricacion;

import java.util.ArrayList;
import java.util.List;

public class LineasFabricacionPT {
	
	private List<LineaFabricacionPT> lista;
	
	public LineasFabricacionPT() {
		lista = new ArrayList<LineaFabricacionPT>();
	}

	public List<LineaFabricacionPT> getLista() {
		return lista;
	}

	public void setLista(List<LineaFabricacionPT> lista) {
		this.lista = lista;
	}
}
