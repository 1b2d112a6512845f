package es.landezo.Mensajeria.schenker;

/**
 * Kind of traffic of the shipment (national, import, export) and its countries.
 */
public class Trafico {
	/**
	 * The three values are free strings; nothing here checks that tipo agrees with the two
	 * countries.
	 */
	private String tipo;
	private String pais_origen;
	private String pais_destino;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getPais_origen() {
		return pais_origen;
	}

	public void setPais_origen(String pais_origen) {
		this.pais_origen = pais_origen;
	}

	public String getPais_destino() {
		return pais_destino;
	}

	public void setPais_destino(String pais_destino) {
		this.pais_destino = pais_destino;
	}
}
