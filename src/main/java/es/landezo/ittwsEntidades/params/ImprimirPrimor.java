package es.landezo.ittwsEntidades.params;

/**
 * Label printing: a text, or the numbers from inicio to fin, printed copias times on the printer
 * numbered impresora.
 */
public class ImprimirPrimor {
	private String texto = "";
	/**
	 * inicio and fin are not checked against each other here. Unset, inicio, fin, impresora and
	 * copias all read as 0.
	 */
	private int inicio = 0;
	private int fin = 0;
	private int impresora = 0;
	private int copias = 0;

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public int getInicio() {
		return inicio;
	}

	public void setInicio(int inicio) {
		this.inicio = inicio;
	}

	public int getFin() {
		return fin;
	}

	public void setFin(int fin) {
		this.fin = fin;
	}

	public int getImpresora() {
		return impresora;
	}

	public void setImpresora(int impresora) {
		this.impresora = impresora;
	}

	public int getCopias() {
		return copias;
	}

	public void setCopias(int copias) {
		this.copias = copias;
	}
}
