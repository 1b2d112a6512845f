/*
 * Holds two String values, idArticulo and idTipoPicking, each starting as "" so its getter returns
 * non-null until a setter stores null.
 */
package es.landezo.ittwsEntidades.params;

public class DatosArticulo {

	private String idArticulo = "";
	private String idTipoPicking = "";

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getIdTipoPicking() {
		return idTipoPicking;
	}

	public void setIdTipoPicking(String idTipoPicking) {
		this.idTipoPicking = idTipoPicking;
	}

}
