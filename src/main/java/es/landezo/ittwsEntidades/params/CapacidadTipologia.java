/*
 * Links an article id to an int typology id with a double quantity unidad1, all starting empty or
 * 0 and passed through unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class CapacidadTipologia {
	private String idArticulo;
	private int idHuecoTipologia;
	private double unidad1;
	
	public CapacidadTipologia() {
		idArticulo = "";
		idHuecoTipologia = 0;
		// The int literal 0 widens to 0.0 for the double field.
		unidad1 = 0;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getIdHuecoTipologia() {
		return idHuecoTipologia;
	}

	public void setIdHuecoTipologia(int idHuecoTipologia) {
		this.idHuecoTipologia = idHuecoTipologia;
	}

	public double getUnidad1() {
		return unidad1;
	}

	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}
}
