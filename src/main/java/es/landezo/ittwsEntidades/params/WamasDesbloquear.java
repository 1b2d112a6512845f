/*
 * Pairs an ubicacion string with an int opcion, defaulting to "" and 0; the setters accept any
 * value.
 */
package es.landezo.ittwsEntidades.params;

public class WamasDesbloquear {
	private String ubicacion = "";
	private int opcion = 0;
	
	public String getUbicacion() {
		return ubicacion;
	}
	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
	
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}	
}
