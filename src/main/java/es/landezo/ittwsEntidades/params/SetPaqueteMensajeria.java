/*
 * Links a courier tracking string to a transport agency id and a load id. Each field has a zero or
 * empty default, and setters store their arguments unchanged.
 */
package es.landezo.ittwsEntidades.params;

public class SetPaqueteMensajeria {
	private String tracking = "";
	private long idAgenciaTransporte = 0;
	private long idCarga = 0;
	
	public String getTracking() {
		return tracking;
	}
	public void setTracking(String tracking) {
		this.tracking = tracking;
	}
	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}
	public void setIdAgenciaTransporte(long idAgenciaTransporte) {
		this.idAgenciaTransporte = idAgenciaTransporte;
	}
	public long getIdCarga() {
		return idCarga;
	}
	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}
	
	
}
