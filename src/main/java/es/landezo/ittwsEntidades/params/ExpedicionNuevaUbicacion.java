/*
 * Bundles the article, load, order and target location needed to move an article's pending
 * quantity, as a plain bean.
 */
package es.landezo.ittwsEntidades.params;

/**
 * Moves the pending quantity of an article, within one order and load, to another location.
 */
public class ExpedicionNuevaUbicacion {
	private String idArticulo = "";
	/**
	 * The load and the order are numeric ids, while the article and the location are text codes.
	 */
	private long idCarga = 0;
	private long idPedidoSalida = 0;
	private String ubicacion = "";

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public long getIdCarga() {
		return idCarga;
	}

	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}

	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
}
