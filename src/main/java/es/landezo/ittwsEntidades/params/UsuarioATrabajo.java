/*
 * Carries an assigned user id and an accion code as ints, both 0 until set; the setters accept any
 * int, including negatives.
 */
package es.landezo.ittwsEntidades.params;

public class UsuarioATrabajo {
	private int idUsuarioAsignado = 0;
	private int accion = 0;

	public int getIdUsuarioAsignado() {
		return idUsuarioAsignado;
	}

	public void setIdUsuarioAsignado(int idUsuarioAsignado) {
		this.idUsuarioAsignado = idUsuarioAsignado;
	}

	public int getAccion() {
		return accion;
	}

	public void setAccion(int accion) {
		this.accion = accion;
	}
}
