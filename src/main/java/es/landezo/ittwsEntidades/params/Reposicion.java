/*
 * Describes one replenishment order: its id, lane label, origin and destination, article, lot and
 * warehouse. The quantity is held both as a plain number and as a Unidad object. The opcion field
 * selects between moving a whole pallet (1, the default) and a single line with an agreed quantity
 * (2), as its comment states. Strings default to empty and unidades to a new Unidad, so a fresh
 * instance has no null fields.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

public class Reposicion {
	private long idOrdenReposicion = 0;
	private String etiquetaCalle = "";
	private String origen = "";
	private String destino = "";
	private String idArticulo = "";
	private String lote = "";
	private int idAlmacen = 0;
	/**
	 * Plain numeric quantity, kept apart from the structured unidades object. Nothing in the
	 * setters keeps the two in step.
	 */
	private double unidad = 0;
	private Unidad unidades = new Unidad();
	//1Automatica--> Un palet completo 
	//2Manual--> Una linea con la cantidad pactada 
	private int opcion = 1;
	
	
	
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	public long getIdOrdenReposicion() {
		return idOrdenReposicion;
	}
	public void setIdOrdenReposicion(long idOrdenReposicion) {
		this.idOrdenReposicion = idOrdenReposicion;
	}
	public double getUnidad() {
		return unidad;
	}
	public void setUnidad(double unidad) {
		this.unidad = unidad;
	}
	public int getIdAlmacen() {
		return idAlmacen;
	}
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public Unidad getUnidades() {
		return unidades;
	}
	public void setUnidades(Unidad unidades) {
		this.unidades = unidades;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public String getLote() {
		return lote;
	}
	public void setLote(String lote) {
		this.lote = lote;
	}
	public String getDestino() {
		return destino;
	}
	public void setDestino(String destino) {
		this.destino = destino;
	}
	public String getOrigen() {
		return origen;
	}
	public void setOrigen(String origen) {
		this.origen = origen;
	}
	public String getEtiquetaCalle() {
		return etiquetaCalle;
	}
	public void setEtiquetaCalle(String etiquetaCalle) {
		this.etiquetaCalle = etiquetaCalle;
	}
	
	
	
}
