/*
 * Holds one quality record as a mutable bean, with respuesta and observaciones text for a pregunta
 * in a grupo, keyed by lote, idFabricacion and idCalidadPregunta. Each accessor reads or writes
 * one field without checks. LineaFabricacionPT keeps a list of these in its calidad field.
 */
package es.landezo.ittwsEntidades.fabricacion;

public class OrdenCalidad {

	private String 	lote;
	private long 	idFabricacion;
	private long 	idCalidadPregunta;
	private String 	respuesta;
	private String 	observaciones;
	/**
	 * erroneo is an int rather than a boolean, so any value is stored as given; it starts at 0.
	 */
	private int 	erroneo;
	/**
	 * orden_grupo and orden_pregunta are plain ints starting at 0; nothing in this class sorts by
	 * them or rejects duplicates.
	 */
	private int 	orden_grupo;
	private int 	orden_pregunta;
	private String 	grupo;
	private String 	pregunta;
	
	/**
	 * Strings start as "" and numbers as 0, so a new record holds no null text until a setter
	 * stores one.
	 */
	public OrdenCalidad() {
		lote 				= ""; 
		idFabricacion 		= 0;
		idCalidadPregunta	= 0;
		respuesta 			= ""; 
		observaciones 		= ""; 
		erroneo 			= 0;
		orden_grupo 		= 0;
		orden_pregunta 		= 0;
		grupo 				= ""; 
		pregunta 			= ""; 
	}
	
	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public long getIdFabricacion() {
		return idFabricacion;
	}

	public void setIdFabricacion(long idFabricacion) {
		this.idFabricacion = idFabricacion;
	}

	public long getIdCalidadPregunta() {
		return idCalidadPregunta;
	}

	public void setIdCalidadPregunta(long idCalidadPregunta) {
		this.idCalidadPregunta = idCalidadPregunta;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getErroneo() {
		return erroneo;
	}

	public void setErroneo(int erroneo) {
		this.erroneo = erroneo;
	}

	public int getOrden_grupo() {
		return orden_grupo;
	}

	public void setOrden_grupo(int orden_grupo) {
		this.orden_grupo = orden_grupo;
	}

	public int getOrden_pregunta() {
		return orden_pregunta;
	}

	public void setOrden_pregunta(int orden_pregunta) {
		this.orden_pregunta = orden_pregunta;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getPregunta() {
		return pregunta;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}
}
