/*
 * Mutable bean holding an article id, a location, a double quantity unidad1 and an int centre id.
 * All of them start as empty strings or zero and pass through unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class ArticuloHueco {
	private String idArticulo;
	private String ubicacion;
	/**
	 * unidad1 is a primitive double, so it reads 0.0 when unset rather than null.
	 */
	private double unidad1;
	private int idCentro;
	
	public ArticuloHueco() {
		idArticulo = "";
		ubicacion = "";
		unidad1 = 0.0d;
		idCentro = 0;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public double getUnidad1() {
		return unidad1;
	}

	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}

	public int getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
}
