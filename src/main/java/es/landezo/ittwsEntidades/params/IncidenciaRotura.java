package es.landezo.ittwsEntidades.params;

/**
 * Breakage of an article at a label; idOrdenReposicion stays null when the breakage is only
 * looked up.
 */
public class IncidenciaRotura {
	private String etiqueta = "";
	private String idArticulo = "";
	/**
	 * This is a boxed Long so it can be null, unlike the other fields, which start as "" or 0.
	 * Unboxing it to long while unset throws NullPointerException.
	 */
	private Long idOrdenReposicion;
	private double cantidad = 0;

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public Long getIdOrdenReposicion() {
		return idOrdenReposicion;
	}

	public void setIdOrdenReposicion(Long idOrdenReposicion) {
		this.idOrdenReposicion = idOrdenReposicion;
	}

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
}
