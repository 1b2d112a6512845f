package es.landezo.ittwsEntidades.params;

/**
 * A single code sent as the whole request, such as the purchase order number to look up.
 */
public class CodigoSimple {
	/**
	 * Defaults to "", so an unset request holds an empty code rather than null.
	 */
	private String codigo = "";

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
