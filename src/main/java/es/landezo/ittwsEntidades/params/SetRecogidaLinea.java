package es.landezo.ittwsEntidades.params;

/**
 * A served line of a pick order: the line fields of SetLinea and the result chosen for it.
 */
public class SetRecogidaLinea extends SetLinea {
	/**
	 * Reads 0 until a result is set. The line fields are inherited from SetLinea.
	 */
	private int resultado = 0;

	public int getResultado() {
		return resultado;
	}

	public void setResultado(int resultado) {
		this.resultado = resultado;
	}
}
