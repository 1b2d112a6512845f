/*
 * Wraps a single String idArticulo, "" by default, behind a plain getter and setter.
 */
package es.landezo.ittwsEntidades.params;

public class HuecoReservado {
	
	private String idArticulo = "";

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

}
