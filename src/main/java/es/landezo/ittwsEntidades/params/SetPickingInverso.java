/*
 * Places one container at a location for a shipment. idExpedicion is a primitive long, so an unset
 * shipment is sent as 0 rather than null.
 */
package es.landezo.ittwsEntidades.params;

/**
 * Places a container (sscc) at a location for a shipment.
 */
public class SetPickingInverso {
	private String ubicacion = "";
	private String sscc = "";
	private long idExpedicion = 0;

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
}
