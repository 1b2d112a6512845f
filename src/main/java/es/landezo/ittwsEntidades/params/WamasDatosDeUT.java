/*
 * Holds a UT code, a long expedition id and an sscc string alongside three ints: detalle, the
 * station id and historico. All start at "" or 0 and the setters store values without checks.
 */
package es.landezo.ittwsEntidades.params;

public class WamasDatosDeUT{
	private String idCodigoUT = "";
	private long idExpedicion = 0;
	private String sscc = "";
	/**
	 * detalle and historico are ints, not booleans, so callers can store values other than 0 and
	 * 1.
	 */
	private int detalle = 0;
	private int idEstacion = 0;
	private int historico = 0;

	public String getIdCodigoUT() {
		return idCodigoUT;
	}

	public void setIdCodigoUT(String idCodigoUT) {
		this.idCodigoUT = idCodigoUT;
	}

	public long getIdExpedicion() {
		return idExpedicion;
	}

	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public int getDetalle() {
		return detalle;
	}

	public void setDetalle(int detalle) {
		this.detalle = detalle;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public int getHistorico() {
		return historico;
	}

	public void setHistorico(int historico) {
		this.historico = historico;
	}

}
