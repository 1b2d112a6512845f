/*
 * Holds idEmpaquetadoActual, opcion and sscc, read and written only through plain getters and
 * setters with no validation.
 */
package es.landezo.ittwsEntidades.params;

public class Empaquetar {

	/**
	 * Has no initializer, so this long starts at the Java default of 0, the same as the explicitly
	 * zeroed opcion.
	 */
	private long idEmpaquetadoActual;
	private int opcion = 0;
	/**
	 * Starts as "", so getSscc stays non-null until a setter passes null.
	 */
	private String sscc = "";

	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
	public long getIdEmpaquetadoActual() {
		return idEmpaquetadoActual;
	}
	public void setIdEmpaquetadoActual(long idEmpaquetadoActual) {
		this.idEmpaquetadoActual = idEmpaquetadoActual;
	}
}
