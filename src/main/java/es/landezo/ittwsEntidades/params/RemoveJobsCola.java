package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes cantidad jobs off the queues; the list is the one the handheld shows.
 */
public class RemoveJobsCola {
	/**
	 * cantidad is held apart from lista.size(). Nothing here keeps the two in step.
	 */
	private int cantidad = 0;
	/**
	 * Starts empty. The setter keeps the caller's list rather than a copy.
	 */
	private List<ColaTrabajo> lista = new ArrayList<ColaTrabajo>();

	public int getCantidad() {
		return cantidad;
	}

	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	public List<ColaTrabajo> getLista() {
		return lista;
	}

	public void setLista(List<ColaTrabajo> lista) {
		this.lista = lista;
	}
}
