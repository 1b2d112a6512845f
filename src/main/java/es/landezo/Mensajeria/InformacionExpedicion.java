/*
 * Pairs a shipment identifier string with its DatosEtiqueta label data; both start null and the
 * accessors store and return references unchanged.
 */
package es.landezo.Mensajeria;

public class InformacionExpedicion {

	private String identificadorExpedicion;
	private DatosEtiqueta datosEtiqueta;


	public String getIdentificadorExpedicion() {
		return identificadorExpedicion;
	}

	public void setIdentificadorExpedicion(String identificadorExpedicion) {
		this.identificadorExpedicion = identificadorExpedicion;
	}

	public DatosEtiqueta getDatosEtiqueta() {
		return datosEtiqueta;
	}

	public void setDatosEtiqueta(DatosEtiqueta datosEtiqueta) {
		this.datosEtiqueta = datosEtiqueta;
	}

}
