/*
 * Carries one raw-material line of a manufacturing order as a plain bean with getters and setters.
 * Text fields start as "" and numbers as 0, so a freshly built line has no null field.
 */
package es.landezo.ittwsEntidades.fabricacion;

/**
 * Raw material consumed by a manufacturing order: article, lot, expiry, quantity and the container
 * it came from.
 */
public class LineaFabricacionMP {
	/**
	 * Own id of this raw-material line, distinct from idOrdenFabricacion, the order it belongs to.
	 */
	private long idOrdenFabricacionMP = 0;
	private long idOrdenFabricacion = 0;
	private String idArticulo = "";
	private String lote = "";
	/**
	 * Expiry date kept as text; this class neither parses nor checks its format.
	 */
	private String fechaCaducidad = "";
	private double cantidad = 0;
	/**
	 * SSCC of the source container, "" until set.
	 */
	private String sscc = "";

	public long getIdOrdenFabricacionMP() {
		return idOrdenFabricacionMP;
	}

	public void setIdOrdenFabricacionMP(long idOrdenFabricacionMP) {
		this.idOrdenFabricacionMP = idOrdenFabricacionMP;
	}

	public long getIdOrdenFabricacion() {
		return idOrdenFabricacion;
	}

	public void setIdOrdenFabricacion(long idOrdenFabricacion) {
		this.idOrdenFabricacion = idOrdenFabricacion;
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

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
}
