/*
 * Pairs a UT code string with an int station id, defaulting to "" and 0, with setters that store
 * any value.
 */
package es.landezo.ittwsEntidades.params;

public class WamasCalcularRuta {
	private String idCodigoUT = "";
	private int idEstacion = 0; 
	
	public String getIdCodigoUT() {
		return idCodigoUT;
	}
	public void setIdCodigoUT(String idCodigoUT) {
		this.idCodigoUT = idCodigoUT;
	}
	
	public int getIdEstacion() {
		return idEstacion;
	}
	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}	
}
