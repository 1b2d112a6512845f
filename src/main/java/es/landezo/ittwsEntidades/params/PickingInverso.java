/*
 * Carries the fields of a reverse picking request as a plain bean. A request sets only the fields
 * its form uses and leaves the rest at "" or 0. PickingInversoReservado extends it with container,
 * lot and shipment fields.
 */
package es.landezo.ittwsEntidades.params;

/**
 * Reverse picking request: an article and quantity to place, a location range with a direction,
 * or a move from one location to another. Unset text fields are "".
 */
public class PickingInverso {
	private String articulo = "";
	/**
	 * Quantity to place, a double so that fractional amounts fit.
	 */
	private double cantidad = 0;
	private int direccion = 0;
	private String ubicacionInicial = "";
	private String filtroUbicacion = "";
	/**
	 * Origin and destination belong to the move form of the request, while ubicacionInicial and
	 * direccion belong to the range form.
	 */
	private String ubicacionOrigen = "";
	private String ubicacionDestino = "";
	/**
	 * Code of the order, kept as text.
	 */
	private String codigoPedido = "";

	public String getArticulo() {
		return articulo;
	}

	public void setArticulo(String articulo) {
		this.articulo = articulo;
	}

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public int getDireccion() {
		return direccion;
	}

	public void setDireccion(int direccion) {
		this.direccion = direccion;
	}

	public String getUbicacionInicial() {
		return ubicacionInicial;
	}

	public void setUbicacionInicial(String ubicacionInicial) {
		this.ubicacionInicial = ubicacionInicial;
	}

	public String getFiltroUbicacion() {
		return filtroUbicacion;
	}

	public void setFiltroUbicacion(String filtroUbicacion) {
		this.filtroUbicacion = filtroUbicacion;
	}

	public String getUbicacionOrigen() {
		return ubicacionOrigen;
	}

	public void setUbicacionOrigen(String ubicacionOrigen) {
		this.ubicacionOrigen = ubicacionOrigen;
	}

	public String getUbicacionDestino() {
		return ubicacionDestino;
	}

	public void setUbicacionDestino(String ubicacionDestino) {
		this.ubicacionDestino = ubicacionDestino;
	}

	public String getCodigoPedido() {
		return codigoPedido;
	}

	public void setCodigoPedido(String codigoPedido) {
		this.codigoPedido = codigoPedido;
	}
}
