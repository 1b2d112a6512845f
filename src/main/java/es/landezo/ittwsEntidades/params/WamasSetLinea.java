/*
 * Carries order and sub-order ids, article and lote data, an expiry date, a double quantity, an
 * origin ubicacion and sscc, a station, an opcion code and a transaction id. Each starts at 0 or
 * "" and is stored by its setter without checks.
 */
package es.landezo.ittwsEntidades.params;

public class WamasSetLinea {
	private long order_id = 0;
	private long sub_order_id = 0;
	private String idArticulo = "";
	private String lote = "";
	/**
	 * fechaCaducidad is a plain String, not a date type, so no format is parsed or enforced here.
	 */
	private String fechaCaducidad = "";
	/**
	 * unidad1 is a double, so fractional quantities are allowed, and exact comparisons of it can
	 * be affected by floating-point rounding.
	 */
	private double unidad1 = 0;
	private String ubicacionOrigen = "";
	private String ssccOrigen = "";
	private int idEstacion = 0;
	/**
	 * opcion is an int code whose setter does no range check, so any int can be stored.
	 */
	private int opcion = 0;
	private String idTransaccion = "";

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public long getSub_order_id() {
		return sub_order_id;
	}

	public void setSub_order_id(long sub_order_id) {
		this.sub_order_id = sub_order_id;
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

	public double getUnidad1() {
		return unidad1;
	}

	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}

	public String getUbicacionOrigen() {
		return ubicacionOrigen;
	}

	public void setUbicacionOrigen(String ubicacionOrigen) {
		this.ubicacionOrigen = ubicacionOrigen;
	}

	public String getSsccOrigen() {
		return ssccOrigen;
	}

	public void setSsccOrigen(String ssccOrigen) {
		this.ssccOrigen = ssccOrigen;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public int getOpcion() {
		return opcion;
	}

	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}

	public String getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
}
