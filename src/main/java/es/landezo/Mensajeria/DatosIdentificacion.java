/*
 * Carries a client code, user name and password as plain strings that identify the sender; each
 * field stays null until its setter runs, and nothing is checked.
 */
package es.landezo.Mensajeria;

/**
 * The sender's account at the carrier.
 */
public class DatosIdentificacion {
	private String codigoCliente;
	private String usuario;
	private String password;

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
