/*
 * Mutable holder of seven long fields describing an entry in a work queue. The object is filled
 * either field by field after the empty constructor or all at once through the full constructor.
 * Getters and setters store and return values unchanged, with no checks.
 */
package es.landezo.ittwsEntidades.ControlColas;

public class ColaTrabajo {

	private long idColaTrabajo = 0;
	private long idCola = 0;
	private long idTipoTrabajo = 0;
	private long idTrabajo = 0;
	private long prioridad = 0;
	private long motivoLogTrabajoCola = 0;
	private long idCola_old = 0;

	/**
	 * Leaves every field at 0, so callers that use it must call the setters for the values they
	 * need.
	 */
	public ColaTrabajo(){}

	/**
	 * Arguments follow the field declaration order. Because all seven are long, passing them in
	 * the wrong order still compiles and silently stores values in the wrong fields.
	 */
	public ColaTrabajo(long idColaTrabajo, long idCola, long idTipoTrabajo, long idTrabajo, long prioridad, long motivoLogTrabajoCola, long idCola_old) {
		this.idColaTrabajo = idColaTrabajo;
		this.idCola = idCola;
		this.idTipoTrabajo = idTipoTrabajo;
		this.idTrabajo = idTrabajo;
		this.prioridad = prioridad;
		this.motivoLogTrabajoCola = motivoLogTrabajoCola;
		this.idCola_old = idCola_old;
	}

	public long getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(long prioridad) {
		this.prioridad = prioridad;
	}

	public long getIdCola() {
		return idCola;
	}
	public void setIdCola(long idCola) {
		this.idCola = idCola;
	}
	public long getIdTipoTrabajo() {
		return idTipoTrabajo;
	}
	public void setIdTipoTrabajo(long idTipoTrabajo) {
		this.idTipoTrabajo = idTipoTrabajo;
	}
	public long getIdTrabajo() {
		return idTrabajo;
	}
	public void setIdTrabajo(long idTrabajo) {
		this.idTrabajo = idTrabajo;
	}


	public long getMotivoLogTrabajoCola() {
		return motivoLogTrabajoCola;
	}
	public void setMotivoLogTrabajoCola(long motivoLogTrabajoCola) {
		this.motivoLogTrabajoCola = motivoLogTrabajoCola;
	}
	public long getIdCola_old() {
		return idCola_old;
	}
	public void setIdCola_old(long idCola_old) {
		this.idCola_old = idCola_old;
	}
	
	public long getIdColaTrabajo() {
		return idColaTrabajo;
	}
	public void setIdColaTrabajo(long idColaTrabajo) {
		this.idColaTrabajo = idColaTrabajo;
	}


}
