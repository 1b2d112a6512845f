/*
 * Carries two long ids, idTercero and idTerceroCentro, each 0 until set; the setters store any
 * value without checks.
 */
package es.landezo.ittwsEntidades.params;

public class TerceroParams {
	private long idTercero = 0;
	private long idTerceroCentro = 0;
	
	public long getIdTercero() {
		return idTercero;
	}
	public void setIdTercero(long idTercero) {
		this.idTercero = idTercero;
	}
	
	public long getIdTerceroCentro() {
		return idTerceroCentro;
	}
	public void setIdTerceroCentro(long idTerceroCentro) {
		this.idTerceroCentro = idTerceroCentro;
	}
	
	
}
