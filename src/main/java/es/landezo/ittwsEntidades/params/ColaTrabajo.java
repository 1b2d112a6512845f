/*
 * Carries the values idCola, cantidad and idColaRegla as a plain data holder with a getter and
 * setter for each; every field starts at zero until its setter runs.
 */
package es.landezo.ittwsEntidades.params;

public class ColaTrabajo {

	private long idCola=0;
	private int cantidad=0;
	private long idColaRegla=0;	
	
	public long getIdCola() {
		return idCola;
	}
	public void setIdCola(long idCola) {
		this.idCola = idCola;
	}
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
	public long getIdColaRegla() {
		return idColaRegla;
	}
	public void setIdColaRegla(long idColaRegla) {
		this.idColaRegla = idColaRegla;
	}
	
	

}
