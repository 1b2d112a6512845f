package es.landezo.ittwsEntidades.params;

/**
 * How many empty pallets to create, and for which identifier.
 */
public class CrearPaletsVacios {
	/**
	 * Both values default to 0 until set. No range is checked here.
	 */
	private int identificador = 0;
	private int numero = 0;

	public int getIdentificador() {
		return identificador;
	}

	public void setIdentificador(int identificador) {
		this.identificador = identificador;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}
}
