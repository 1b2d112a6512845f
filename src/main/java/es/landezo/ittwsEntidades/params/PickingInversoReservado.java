package es.landezo.ittwsEntidades.params;

/**
 * Reverse picking of reserved goods: adds the container (sscc) and the origin container, the
 * article's lot and expiry date, the location and the shipment it goes to.
 */
public class PickingInversoReservado extends PickingInverso {
	/**
	 * These fields are added to the inherited ones. idArticulo is separate from the inherited
	 * articulo, so setting one leaves the other as it was.
	 */
	private String sscc = "";
	private String sscc_origen = "";
	private String idArticulo = "";
	private String lote = "";
	private String fechaCaducidad = "";
	private String ubicacion = "";
	/**
	 * A boxed Long that stays null until set. SetPickingInverso holds its idExpedicion as a long
	 * that defaults to 0 instead.
	 */
	private Long idExpedicion;

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getSscc_origen() {
		return sscc_origen;
	}

	public void setSscc_origen(String sscc_origen) {
		this.sscc_origen = sscc_origen;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public String getFechaCaducidad() {
		return fechaCaducidad;
	}

	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public Long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(Long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
}
