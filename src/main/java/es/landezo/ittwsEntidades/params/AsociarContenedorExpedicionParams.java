/*
 * Carries an SSCC string and a long expedition id, starting as an empty string and 0, through
 * setters that store whatever they get.
 */
package es.landezo.ittwsEntidades.params;

public class AsociarContenedorExpedicionParams {
	private String sscc;
	private long idExpedicion;
	
	public AsociarContenedorExpedicionParams() {
		sscc = "";
		idExpedicion = 0;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
}
