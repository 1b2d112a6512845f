/*
 * Identifies a task detail by expedition, task and detail ids plus an SSCC. The ids default to 0
 * and the SSCC to an empty string. Setters apply no checks, so any long value, including 0 or a
 * negative one, is kept.
 */
package es.landezo.ittwsEntidades.params;

public class TareaDetalle {
	private long idExpedicion = 0;
	private String sscc = "";
	private long idTarea = 0;
	private long idTareaDetalle = 0;

	public long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}

	public long getIdTarea() {
		return idTarea;
	}

	public void setIdTarea(long idTarea) {
		this.idTarea = idTarea;
	}

	public long getIdTareaDetalle() {
		return idTareaDetalle;
	}

	public void setIdTareaDetalle(long idTareaDetalle) {
		this.idTareaDetalle = idTareaDetalle;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

}
