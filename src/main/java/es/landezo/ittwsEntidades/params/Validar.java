/*
 * Bundles a codigoBarras string with a long permiso and an int opcion; they start at "", 0 and 0
 * and the setters store values unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class Validar {
	
	
	private String codigoBarras = "";
	private long permiso = 0;
	private int opcion = 0;
	
	
	
	public String getCodigoBarras() {
		return codigoBarras;
	}
	/**
	 * A null argument is stored as is and replaces the empty default.
	 */
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	
	public long getPermiso() {
		return permiso;
	}
	public void setPermiso(long permiso) {
		this.permiso = permiso;
	}
	
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	
}
