/*
 * Carries a single task-type id, package-private and defaulting to 0.
 */
package es.landezo.ittwsEntidades.params;

public class TareaUsuario {
	long idTareaTipo= 0;

	public long getIdTareaTipo() {
		return idTareaTipo;
	}

	public void setIdTareaTipo(long idTareaTipo) {
		this.idTareaTipo = idTareaTipo;
	}

}
