/*
 * Holds three ints, a packaging type id, a station id and numCajas, each 0 until set.
 */
package es.landezo.ittwsEntidades.params;

public class WamasCajaVacia {
	private int idTipoEmbalaje = 0;
	private int idEstacion = 0;
	/**
	 * The setter does no range check, so numCajas can hold zero or a negative count.
	 */
	private int numCajas = 0;

	public int getIdTipoEmbalaje() {
		return idTipoEmbalaje;
	}

	public void setIdTipoEmbalaje(int idTipoEmbalaje) {
		this.idTipoEmbalaje = idTipoEmbalaje;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public int getNumCajas() {
		return numCajas;
	}

	public void setNumCajas(int numCajas) {
		this.numCajas = numCajas;
	}

}
