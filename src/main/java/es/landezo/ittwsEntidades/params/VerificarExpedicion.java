/*
 * Wraps a single expedition id, held as a String and empty until set.
 */
package es.landezo.ittwsEntidades.params;

public class VerificarExpedicion {

	private String idExpedicion = "";

	public String getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(String idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
}
