/*
 * Holds an article id, an int photo type and a photo code string, starting empty or 0, with plain
 * accessors.
 */
package es.landezo.ittwsEntidades.params;

/**
 * Code that uses this class compiles with deprecation warnings, but the class still works as
 * before.
 */
@Deprecated()
public class ArticuloFoto {
	private String idArticulo;
	private int tipoFoto;
	private String codigoFoto;
	
	public ArticuloFoto() {
		idArticulo = "";
		tipoFoto = 0;
		codigoFoto = "";
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getTipoFoto() {
		return tipoFoto;
	}

	public void setTipoFoto(int tipoFoto) {
		this.tipoFoto = tipoFoto;
	}

	public String getCodigoFoto() {
		return codigoFoto;
	}

	public void setCodigoFoto(String codigoFoto) {
		this.codigoFoto = codigoFoto;
	}
}
