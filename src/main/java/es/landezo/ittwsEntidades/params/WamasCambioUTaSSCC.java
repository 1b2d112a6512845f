/*
 * Bundles an int station id with three strings: a UT code, an sscc and an ubicacion. They stay ""
 * or 0 until set, and the setters store any argument unchecked, null included.
 */
package es.landezo.ittwsEntidades.params;

public class WamasCambioUTaSSCC {

	private int idEstacion = 0;
	private String idCodigoUT = "";
	private String sscc = "";
	private String ubicacion = "";

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public String getIdCodigoUT() {
		return idCodigoUT;
	}

	public void setIdCodigoUT(String idCodigoUT) {
		this.idCodigoUT = idCodigoUT;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
}
