/*
 * Carries the same order, carga, sscc, UT code, tu_type and induction station fields as
 * WamasAsignarUT, plus an extra int station id and an ubicacion string. Numbers default to 0,
 * strings to "", and the setters store values unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class WamasPickingInverso {
	private int idEstacion = 0;
	/**
	 * The two station fields are separate ints, so setting idEstacion leaves idEstacionInduccion
	 * at 0 and the reverse.
	 */
	private int idEstacionInduccion = 0;
	private String ubicacion = "";
	private long idPedidoSalida = 0;
	private long idCarga = 0;
	private String sscc = "";
	private String idCodigoUt = "";
	/**
	 * tu_type is an int here, as in WamasAsignarUT, so the value copies between the two without a
	 * cast.
	 */
	private int tu_type = 0;

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}

	public long getIdCarga() {
		return idCarga;
	}

	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getIdCodigoUt() {
		return idCodigoUt;
	}

	public void setIdCodigoUt(String idCodigoUt) {
		this.idCodigoUt = idCodigoUt;
	}

	public int getTu_type() {
		return tu_type;
	}

	public void setTu_type(int tu_type) {
		this.tu_type = tu_type;
	}

	public int getIdEstacionInduccion() {
		return idEstacionInduccion;
	}

	public void setIdEstacionInduccion(int idEstacionInduccion) {
		this.idEstacionInduccion = idEstacionInduccion;
	}
}
