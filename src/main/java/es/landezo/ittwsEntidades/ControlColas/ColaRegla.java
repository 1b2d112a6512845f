/*
 * Mutable data holder for a queue rule, with long and int identifier fields that all start at 0
 * and a list of ColaReglaDetalle rows. No method checks or derives anything. Getters return the
 * stored values and setters overwrite them, so the object only carries data between callers.
 */
package es.landezo.ittwsEntidades.ControlColas;

import java.util.ArrayList;
import java.util.List;

public class ColaRegla {
	private long idCola = 0;
	private long idColaRegla = 0;
	private long orden = 0;
	/**
	 * The setter accepts any int, so nothing here keeps the value at 0 or 1.
	 */
	private int paletCompleto = 0;//0 false , 1 true
	private int idAlmacen = 0;
	/**
	 * Starts as an empty list, so getLista never returns null unless setLista was given null.
	 */
	private List<ColaReglaDetalle> lista = new ArrayList<>();
	private long idArticuloClasificacion = 0;

	private int idCentro = 0;
	private long idColaTrabajo = 0;
	private long idColaReglaTrabajo = 0;
	private long idColaTipoDivision = 0;

	public long getIdColaTrabajo() {
		return idColaTrabajo;
	}

	public void setIdColaTrabajo(long idColaTrabajo) {
		this.idColaTrabajo = idColaTrabajo;
	}

	public long getIdColaReglaTrabajo() {
		return idColaReglaTrabajo;
	}

	public void setIdColaReglaTrabajo(long idColaReglaTrabajo) {
		this.idColaReglaTrabajo = idColaReglaTrabajo;
	}

		public int getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}

	public long getIdColaTipoDivision() {
		return idColaTipoDivision;
	}

	public void setIdColaTipoDivision(long idColaTipoDivision) {
		this.idColaTipoDivision = idColaTipoDivision;
	}

	/**
	 * Returns the internal list itself, so rows a caller adds or removes change this object.
	 */
	public List<ColaReglaDetalle> getLista() {
		return lista;
	}

	/**
	 * Stores the given reference without copying, so later changes to that list show up here.
	 */
	public void setLista(List<ColaReglaDetalle> lista) {
		this.lista = lista;
	}


	public long getIdCola() {
		return idCola;
	}
	public void setIdCola(long idCola) {
		this.idCola = idCola;
	}
	public long getIdColaRegla() {
		return idColaRegla;
	}
	public void setIdColaRegla(long idColaRegla) {
		this.idColaRegla = idColaRegla;
	}
	public long getOrden() {
		return orden;
	}
	public void setOrden(long orden) {
		this.orden = orden;
	}
	public int getPaletCompleto() {
		return paletCompleto;
	}
	public void setPaletCompleto(int paletCompleto) {
		this.paletCompleto = paletCompleto;
	}
	public int getIdAlmacen() {
		return idAlmacen;
	}
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public long getIdArticuloClasificacion() {
		return idArticuloClasificacion;
	}
	public void setIdArticuloClasificacion(long idArticuloClasificacion) {
		this.idArticuloClasificacion = idArticuloClasificacion;
	}

}
