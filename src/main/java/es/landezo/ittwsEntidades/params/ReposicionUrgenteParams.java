/*
 * Bundles the inputs of an urgent replenishment: centre and warehouse ids, a list position,
 * quantity, article and lot, plus a source and target location and pallet. Every setter stores its
 * argument unchanged, so no range or null check happens here. Numeric fields start at zero and
 * strings at empty. Unlike Reposicion, opcion defaults to 0, and its values are not listed in this
 * class.
 */
package es.landezo.ittwsEntidades.params;

public class ReposicionUrgenteParams {
	private int idCentro = 0;
	private int idAlmacen = 0;
	/**
	 * Position within an ordered list; it stays 0 when never set.
	 */
	private int ordenLista = 0;
	private double cantidad = 0.0;
	private String idArticulo = "";
	private String lote = "";
	/**
	 * Source and target are each given as a location plus a pallet. The four strings are set
	 * separately, and nothing here checks that they agree.
	 */
	private String ubicacionOrigen = "";
	private String paletOrigen = "";
	private String ubicacionDestino = "";
	private String paletDestino = "";
	private int opcion = 0;
	
	public int getIdCentro() {
		return idCentro;
	}
	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
	public int getIdAlmacen() {
		return idAlmacen;
	}
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}
	public int getOrdenLista() {
		return ordenLista;
	}
	public void setOrdenLista(int ordenLista) {
		this.ordenLista = ordenLista;
	}
	public double getCantidad() {
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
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
	public String getUbicacionOrigen() {
		return ubicacionOrigen;
	}
	public void setUbicacionOrigen(String ubicacionOrigen) {
		this.ubicacionOrigen = ubicacionOrigen;
	}
	public String getPaletOrigen() {
		return paletOrigen;
	}
	public void setPaletOrigen(String paletOrigen) {
		this.paletOrigen = paletOrigen;
	}
	public String getUbicacionDestino() {
		return ubicacionDestino;
	}
	public void setUbicacionDestino(String ubicacionDestino) {
		this.ubicacionDestino = ubicacionDestino;
	}
	public String getPaletDestino() {
		return paletDestino;
	}
	public void setPaletDestino(String paletDestino) {
		this.paletDestino = paletDestino;
	}
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	
	
}
