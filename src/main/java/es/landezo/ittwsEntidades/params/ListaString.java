package es.landezo.ittwsEntidades.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts (locations, SSCCs, labels) sent or passed on as one object. The list starts
 * empty, so callers add to getLista() directly.
 */
public class ListaString implements Serializable {
	/**
	 * Starts empty. getLista() returns this same list and setLista keeps the caller's list, so
	 * changes made on either side are shared.
	 */
	private List<String> lista = new ArrayList<String>();

	public List<String> getLista() {
		return lista;
	}

	public void setLista(List<String> lista) {
		this.lista = lista;
	}
}
