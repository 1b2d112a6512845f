package es.landezo.ittwsEntidades.params;

/**
 * Identifies the handheld whose session is opened or closed.
 */
public class Login {
	/**
	 * Defaults to "", so an unset identifier reads as empty rather than null.
	 */
	private String identificador = "";

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
