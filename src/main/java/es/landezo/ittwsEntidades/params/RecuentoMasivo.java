/*
 * Groups a bulk count: a source location and SSCC, a list of reduced pallet lines, and one count
 * type for the whole request. The list starts empty and mutable. setLista stores the given
 * reference as is, so a null or shared list passed in is kept.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PaletLineaReducida;

import java.util.ArrayList;
import java.util.List;

public class RecuentoMasivo {
	private String ubicacionOrigen = "";
	private String ssccOrigen = "";
	private List<PaletLineaReducida> lista = new ArrayList<>();
	private int idTipoRecuento = 0;
	
	public String getUbicacionOrigen() {
		return ubicacionOrigen;
	}
	public void setUbicacionOrigen(String ubicacionOrigen) {
		this.ubicacionOrigen = ubicacionOrigen;
	}
	public String getSsccOrigen() {
		return ssccOrigen;
	}
	public void setSsccOrigen(String ssccOrigen) {
		this.ssccOrigen = ssccOrigen;
	}
	public List<PaletLineaReducida> getLista() {
		return lista;
	}
	public void setLista(List<PaletLineaReducida> lista) {
		this.lista = lista;
	}
	public int getIdTipoRecuento() {
		return idTipoRecuento;
	}
	public void setIdTipoRecuento(int idTipoRecuento) {
		this.idTipoRecuento = idTipoRecuento;
	}
	
	
}
