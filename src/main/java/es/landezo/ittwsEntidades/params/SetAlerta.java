package es.landezo.ittwsEntidades.params;

/**
 * Parameter bean to set alerts back to pending, with the scope chosen by opcion.
 */
public class SetAlerta {
	private long idAlerta = 0;
	//0 Uno a pendiente
	//1 Todos a pendiente
	//2 Todas las que cumple la expedición pasan a pendiente
	private int opcion = 0;
	//Si la opción = 2, es necesario en  el procedimiento el parámetro programa
	private String programa = "";
	//Parametro para marcar las alertas correspondientes
	private long idUsuarioSupervisor = 0;
	
	public long getIdAlerta() {
		return idAlerta;
	}
	public void setIdAlerta(long idAlerta) {
		this.idAlerta = idAlerta;
	}
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	public String getPrograma() {
		return programa;
	}
	public void setPrograma(String programa) {
		this.programa = programa;
	}
	
	public long getIdUsuarioSupervisor() {
		return idUsuarioSupervisor;
	}
	public void setIdUsuarioSupervisor(long idUsuarioSupervisor) {
		this.idUsuarioSupervisor = idUsuarioSupervisor;
	}
	
	
}
