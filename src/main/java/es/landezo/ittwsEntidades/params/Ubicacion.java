/*
 * Holds an etiqueta string and an int detalleStock, defaulting to "" and 0, with plain accessors.
 */
package es.landezo.ittwsEntidades.params;

public class Ubicacion {

	/**
	 * Both fields are package-private, so code in the same package can read or write them without
	 * the accessors.
	 */
	String etiqueta = "";
	int detalleStock = 0;
	
	public String getEtiqueta() {
		return etiqueta;
	}
	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}
	
	public int getDetalleStock() {
		return detalleStock;
	}
	public void setDetalleStock(int detalleStock) {
		this.detalleStock = detalleStock;
	}
	
	
	
	
}
