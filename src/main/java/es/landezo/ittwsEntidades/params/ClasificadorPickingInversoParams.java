/*
 * Mutable bean gathering a classifier id, an article, an SSCC, expedition and order ids, and a
 * double quantity. It also holds position, level and hueco values and an UbicacionesClasificador
 * object. The constructor sets zeros, empty strings and a new UbicacionesClasificador, and the
 * accessors pass values through unchecked.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;

public class ClasificadorPickingInversoParams {
	private long idClasificador;
	private String idArticulo;
	private String sscc;
	private long idExpedicion;
	private long idPedidoSalida;
	private double unidad1;
	private String posicion;
	/**
	 * nivel is a long, while posicion and hueco are strings.
	 */
	private long nivel;
	private String hueco;
	private UbicacionesClasificador ub;
	
	public ClasificadorPickingInversoParams() {
		idClasificador = 0;
		idArticulo = "";
		sscc = "";
		idExpedicion = 0;
		idPedidoSalida = 0;
		unidad1 = 0;
		posicion = "";
		nivel = 0;
		hueco = "";
		
		// ub is the only object field and starts as a new instance. getUb returns non-null until
		// setUb(null) is called, and there is no lazy refill.
		ub = new UbicacionesClasificador();
	}

	public long getIdClasificador() {
		return idClasificador;
	}

	public void setIdClasificador(long idClasificador) {
		this.idClasificador = idClasificador;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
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

	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}

	public double getUnidad1() {
		return unidad1;
	}

	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}

	public String getPosicion() {
		return posicion;
	}

	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}

	public long getNivel() {
		return nivel;
	}

	public void setNivel(long nivel) {
		this.nivel = nivel;
	}

	public String getHueco() {
		return hueco;
	}

	public void setHueco(String hueco) {
		this.hueco = hueco;
	}

	/**
	 * Returns the stored object itself, so changes made through it appear in this bean.
	 */
	public UbicacionesClasificador getUb() {
		return ub;
	}

	public void setUb(UbicacionesClasificador ub) {
		this.ub = ub;
	}
	
}
