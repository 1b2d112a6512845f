/*
 * Holds an idExpedicion number and an sscc string, each with a getter and setter; they start at
 * zero and an empty string until a setter is called.
 */
package es.landezo.ittwsEntidades.params;

public class ComprobarContenedor {
	
	private long idExpedicion=0;
	private String sscc="";
	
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
	

}
