/*
 * Describes one idEnvio together with a container id, a tracking string and two int flags. Every
 * field has a default, so no getter returns null until a setter stores null.
 */
package es.landezo.ittwsEntidades.params;

public class EnvioLogistico {
	
	private String idContenedorLogistico = "";
	private String tracking = "";
	private long idEnvio = 0;
	/**
	 * noControlarAgencia and contenedorEspecial are int, not boolean; both start at 0 and their
	 * setters accept any int.
	 */
	private int noControlarAgencia = 0;
	private int contenedorEspecial = 0;
	
	public String getIdContenedorLogistico() {
		return idContenedorLogistico;
	}
	/**
	 * Each setter assigns its value directly, with no trimming or checks, so a null or blank value
	 * reaches readers exactly as given.
	 */
	public void setIdContenedorLogistico(String idContenedorLogistico) {
		this.idContenedorLogistico = idContenedorLogistico;
	}
	public long getIdEnvio() {
		return idEnvio;
	}
	public void setIdEnvio(long idEnvio) {
		this.idEnvio = idEnvio;
	}
	public int getNoControlarAgencia() {
		return noControlarAgencia;
	}
	public void setNoControlarAgencia(int noControlarAgencia) {
		this.noControlarAgencia = noControlarAgencia;
	}
	public String getTracking() {
		return tracking;
	}
	public void setTracking(String tracking) {
		this.tracking = tracking;
	}
	public int getContenedorEspecial() {
		return contenedorEspecial;
	}
	public void setContenedorEspecial(int contenedorEspecial) {
		this.contenedorEspecial = contenedorEspecial;
	}
	
}
