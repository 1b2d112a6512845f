/*
 * Holds an etiqueta string, "" by default, and an int tipoOrden, 0 by default; the setters store
 * any value as given.
 */
package es.landezo.ittwsEntidades.params;

public class Filtro {

	private String etiqueta = "";
	private int tipoOrden = 0;

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public int getTipoOrden() {
		return tipoOrden;
	}

	public void setTipoOrden(int tipoOrden) {
		this.tipoOrden = tipoOrden;
	}

}
