package es.landezo.ittwsEntidades.sga;

/**
 * A line of a container: article, lot, expiry date and quantity.
 */
public class ContenedorLinea {
	private String idArticulo = "";
	private String lote = "";
	private String fechaCaducidad = "";
	private double cantidad = 0;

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

	public String getFechaCaducidad() {
		return fechaCaducidad;
	}

	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
}
