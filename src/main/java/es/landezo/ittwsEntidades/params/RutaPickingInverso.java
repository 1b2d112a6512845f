package es.landezo.ittwsEntidades.params;

/**
 * Asks the reverse picking route for an article and quantity.
 */
public class RutaPickingInverso {
	private String idArticulo = "";
	/**
	 * Defaults to 0 until set. As a double it keeps fractional quantities.
	 */
	private double cantidad = 0;

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
}
