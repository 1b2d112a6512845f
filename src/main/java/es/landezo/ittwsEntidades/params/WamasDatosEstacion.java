/*
 * Wraps one station id, held as a long and 0 until set.
 */
package es.landezo.ittwsEntidades.params;

public class WamasDatosEstacion {
	private long idEstacion = 0;
	
	public long getIdEstacion() {
		return idEstacion;
	}
	public void setIdEstacion(long idEstacion) {
		this.idEstacion = idEstacion;
	}
}
