/*
 * Holds an int idAlmacen, a String etiqueta and an int numregistros, each defaulting to zero or
 * "". All three getters come before the setters, but each getter and setter only reads or writes
 * its field directly.
 */
package es.landezo.ittwsEntidades.params;

public class HuecoBloqueado {
	
	private int idAlmacen = 0;
	private String etiqueta = "";
	private int numregistros = 0;

	public int getIdAlmacen() {
		return idAlmacen;
	}
	public String getEtiqueta() {
		return etiqueta;
	}	
	public int getNumregistros() {
		return numregistros;
	}
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}
	public void setNumregistros(int numregistros) {
		this.numregistros = numregistros;
	}
	
	
}
