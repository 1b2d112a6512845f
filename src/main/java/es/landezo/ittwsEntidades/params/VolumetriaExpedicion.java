/*
 * Carries a pedido de salida id and a carga id, both long, plus an sscc string; they start at 0, 0
 * and "" and the setters store whatever they receive.
 */
package es.landezo.ittwsEntidades.params;

public class VolumetriaExpedicion {
	private long idPedidoSalida = 0;
	private long idCarga = 0;
	private String sscc = "";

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

}
