/*
 * Carries three long ids (idCola, idColaRegla, idColaTrabajo) and an int opcion; each starts at
 * zero and changes only through its own setter.
 */
package es.landezo.ittwsEntidades.params;

public class EndJob {
	
	private long idCola = 0;
	private long idColaRegla = 0;
	private long idColaTrabajo = 0;
	/**
	 * Nothing here limits opcion to particular values; setOpcion stores whatever int it is given.
	 */
	private int opcion = 0;

	
	public long getIdCola() {
		return idCola;
	}
	public void setIdCola(long idCola) {
		this.idCola = idCola;
	}
	public long getIdColaRegla() {
		return idColaRegla;
	}
	public void setIdColaRegla(long idColaRegla) {
		this.idColaRegla = idColaRegla;
	}
	public long getIdColaTrabajo() {
		return idColaTrabajo;
	}
	public void setIdColaTrabajo(long idColaTrabajo) {
		this.idColaTrabajo = idColaTrabajo;
	}
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}

}
