package es.landezo.ittwsEntidades.params;

/**
 * Article to place from a cart: the destination (location or SSCC), the article and the location
 * it was picked up at.
 */
public class ColocarArticulo {
	/**
	 * ubicacion is the destination, which may be a location or an SSCC. It is separate from
	 * ubicacionInicial, the place the article was picked up. All fields default to "".
	 */
	private String ubicacion = "";
	private String idArticulo = "";
	private String ubicacionInicial = "";

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getUbicacionInicial() {
		return ubicacionInicial;
	}

	public void setUbicacionInicial(String ubicacionInicial) {
		this.ubicacionInicial = ubicacionInicial;
	}
}
