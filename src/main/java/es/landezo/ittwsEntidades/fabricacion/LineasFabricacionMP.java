/*
 * Wraps a list of LineaFabricacionMP lines that starts empty; getLista returns and setLista
 * replaces that same list reference.
 */
package es.landezo.ittwsEntidades.fabricacion;

import java.util.ArrayList;
import java.util.List;

public class LineasFabricacionMP {
	
	private List<LineaFabricacionMP> 	lista;
	
	public LineasFabricacionMP() {
		lista = new ArrayList<LineaFabricacionMP>();
	}

	public List<LineaFabricacionMP> getLista() {
		return lista;
	}

	public void setLista(List<LineaFabricacionMP> lista) {
		this.lista = lista;
	}
}
