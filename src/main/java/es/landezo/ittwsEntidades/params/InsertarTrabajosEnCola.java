/*
 * Wraps a list of ColaTrabajo; one constructor sets it and the other leaves it null, so getLista
 * can return null.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.ControlColas.ColaTrabajo;

import java.util.List;

public class InsertarTrabajosEnCola {

	private List<ColaTrabajo> lista;
	
	public InsertarTrabajosEnCola() {
	}
	public InsertarTrabajosEnCola(List<ColaTrabajo> lista) {
		// Keeps the given reference; the list is not copied.
		this.lista = lista;
	}

	public List<ColaTrabajo> getLista() {
		return lista;
	}

	public void setLista(List<ColaTrabajo> lista) {
		this.lista = lista;
	}

}
