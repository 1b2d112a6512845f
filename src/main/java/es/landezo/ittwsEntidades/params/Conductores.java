/*
 * Holds one idAgenciaTransporte value, which is zero after construction and afterwards changes
 * only through setIdAgenciaTransporte.
 */
package es.landezo.ittwsEntidades.params;

public class Conductores {

	private long idAgenciaTransporte;

	public Conductores() {
		this.idAgenciaTransporte = idAgenciaTransporte;
	}
	
	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}
	public void setIdAgenciaTransporte(long idAgenciaTransporte) {
		this.idAgenciaTransporte = idAgenciaTransporte;		
	}
	
}
