/*
 * Holds one cost entry for a fabrication line: idCosteFabricacion, coste, cantidad_total,
 * coste_total and a preguntarFab int, all starting empty or at 0.
 */
package es.landezo.ittwsEntidades.fabricacion;

public class OrdenFabricacionCostes {
	
	private String 		idCosteFabricacion;
	/**
	 * The three doubles are stored independently: setting coste to 3 and cantidad_total to 5
	 * leaves coste_total at 0 until a caller sets it to 15 or any other value.
	 */
	private double 		coste;
	private double 		cantidad_total;
	private double 		coste_total;
	private int 		preguntarFab;
	
	public OrdenFabricacionCostes() {
		idCosteFabricacion 	= ""; 
		coste 				= 0; 
		cantidad_total 		= 0; 
		coste_total 		= 0; 
		preguntarFab 		= 0;
	}
	
	public String getIdCosteFabricacion() {
		return idCosteFabricacion;
	}
	public void setIdCosteFabricacion(String idCosteFabricacion) {
		this.idCosteFabricacion = idCosteFabricacion;
	}
	public double getCoste() {
		return coste;
	}
	public void setCoste(double coste) {
		this.coste = coste;
	}
	public int getPreguntarFab() {
		return preguntarFab;
	}
	public void setPreguntarFab(int preguntarFab) {
		this.preguntarFab = preguntarFab;
	}
	public double getCantidad_total() {
		return cantidad_total;
	}
	public void setCantidad_total(double cantidad_total) {
		this.cantidad_total = cantidad_total;
	}
	public double getCoste_total() {
		return coste_total;
	}
	public void setCoste_total(double coste_total) {
		this.coste_total = coste_total;
	}
}
