/*
 * Pairs a long idCarga and a long idPedido with two String values, hueco and idArticulo, which
 * default to "" rather than null.
 */
package es.landezo.ittwsEntidades.params;

public class HuecoAlternativo {
	
	private long idCarga = 0;
	private long idPedido = 0;
	private String hueco = "";
	private String idArticulo = "";
	
	public long getIdCarga() {
		return idCarga;
	}
	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}
	public long getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(long idPedido) {
		this.idPedido = idPedido;
	}
	public String getHueco() {
		return hueco;
	}
	/**
	 * Stores any String unchanged, null included.
	 */
	public void setHueco(String hueco) {
		this.hueco = hueco;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

}
