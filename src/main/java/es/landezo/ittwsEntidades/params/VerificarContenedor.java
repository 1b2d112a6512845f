/*
 * Groups a long expedition id, an sscc string and an int desactivar, defaulting to 0, "" and 0;
 * the setters copy values in without checks.
 */
package es.landezo.ittwsEntidades.params;

public class VerificarContenedor {
	private long idExpedicion = 0;
	private String sscc = "";
	/**
	 * desactivar is an int rather than a boolean, so any int can be stored here, not only 0 and 1.
	 */
	private int desactivar = 0;

	public long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public int getDesactivar() {
		return desactivar;
	}

	public void setDesactivar(int desactivar) {
		this.desactivar = desactivar;
	}
}
