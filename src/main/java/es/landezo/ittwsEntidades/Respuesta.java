/*
 * Result object that pairs an int id with a message. By convention 1 means success and 0 means
 * error. The constructor and the static factories build preset successes or errors, the check
 * methods test the id, and the conversion methods copy id and message into the same-named classes
 * of the wsAlmacen and params packages.
 */
package es.landezo.ittwsEntidades;

public class Respuesta {
	private int id;
	private String mensaje;

	//Constructor
	public Respuesta() {
		// A fresh instance is a success with an empty message until it is changed.
		respuestaOK();
	}		

	public void respuestaOK() {
		this.id = 1;
		this.mensaje = "";
	}

	public void respuestaOK(String mensaje) {
		this.id = 1;
		this.mensaje = mensaje;
	}
	
	public void respuestaError(String mensaje) {
		this.id = 0;
		this.mensaje = mensaje;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	
	/**
	 * Método estático que devuelve una Respuesta OK
	 */
	public static Respuesta ok() {
		Respuesta r = new Respuesta();
		r.setId(1);
		r.setMensaje("");
		return r;
	}

	public static Respuesta error(String mensaje) {
		Respuesta r = new Respuesta();
		r.setId(0);
		r.setMensaje(mensaje);
		return r;
	}

	public static Respuesta error() {
		Respuesta r = new Respuesta();
		r.setId(0);
		r.setMensaje("Error en la ejecucion del programa");
		return r;
	}
	
	public static Respuesta errorMapping() {
		Respuesta r = new Respuesta();
		r.setId(0);
		r.setMensaje("Error al mapear el objeto");
		return r;
	}
	
	
	public static Respuesta errorException() {
		Respuesta r = new Respuesta();
		r.setId(0);
		r.setMensaje("Error por excepcion no controlada");
		return r;
	}
	
	/**
	 * Metodo que devuelve true si la respuesta es correcta
	 */
	public boolean respuestaCorrecta(){
		// Stricter than correcto: with id 5, this returns false while correcto returns true and
		// inCorrecto returns false.
		return this.id==1;
	}

	/**
	 *Devuelve true si la respuesta no es 0
	 */
	public boolean correcto() {
		return this.id != 0;
	}

	public boolean inCorrecto() {
		return this.id == 0;
	}
	
	/**
	 * Copies both fields from the given response, replacing this object's state. A null argument
	 * throws NullPointerException.
	 */
	public void actualizaRespuesta(Respuesta respuesta){
		this.id = respuesta.getId();
		this.mensaje = respuesta.getMensaje();
	}
	
	public es.landezo.ittwsEntidades.wsAlmacen.Respuesta wsAlmacenRespuesta(){
		es.landezo.ittwsEntidades.wsAlmacen.Respuesta respuesta = new es.landezo.ittwsEntidades.wsAlmacen.Respuesta();
		respuesta.setId(this.id);
		respuesta.setMensaje(this.mensaje);
		return respuesta;
	}

	/**
	 * Builds a new params-package Respuesta each call, so later changes to this object do not
	 * reach it.
	 */
	public es.landezo.ittwsEntidades.params.Respuesta paramsRespuesta(){
		es.landezo.ittwsEntidades.params.Respuesta respuesta = new es.landezo.ittwsEntidades.params.Respuesta();
		respuesta.setId(this.id);
		respuesta.setMensaje(this.mensaje);
		return respuesta;
	}
	
	
}
