/*
 * Gathers order and sub-order ids with a filtro text, a pair of ubicacion bounds, a direccion
 * code, an article id, a station and a siguientesLineas count. Every value starts at 0 or "" and
 * the setters store it without checks.
 */
package es.landezo.ittwsEntidades.params;

public class WamasGetLinea {
	private long order_id = 0;
	private long sub_order_id = 0;
	private String filtro = "";
	/**
	 * ubicacionInicial and ubicacionFinal are independent strings; nothing here ties one to the
	 * other or requires either to be set.
	 */
	private String ubicacionInicial = "";
	private String ubicacionFinal = "";
	/**
	 * direccion is a plain int, so any code can be stored; the meaning of each value lies with the
	 * code that reads it.
	 */
	private int direccion = 0;
	private String idArticulo = "";
	private int idEstacion = 0;
	/**
	 * siguientesLineas defaults to 0, and its setter accepts negatives as well, since it does no
	 * range check.
	 */
	private int siguientesLineas = 0;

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

	public String getFiltro() {
		return filtro;
	}

	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}

	public String getUbicacionInicial() {
		return ubicacionInicial;
	}

	public void setUbicacionInicial(String ubicacionInicial) {
		this.ubicacionInicial = ubicacionInicial;
	}

	public String getUbicacionFinal() {
		return ubicacionFinal;
	}

	public void setUbicacionFinal(String ubicacionFinal) {
		this.ubicacionFinal = ubicacionFinal;
	}

	public int getDireccion() {
		return direccion;
	}

	public void setDireccion(int direccion) {
		this.direccion = direccion;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public int getSiguientesLineas() {
		return siguientesLineas;
	}

	public void setSiguientesLineas(int siguientesLineas) {
		this.siguientesLineas = siguientesLineas;
	}
}
