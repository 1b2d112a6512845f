/*
 * Holds the values for one Palet request: sscc, ubicacion, ubicacionInicial, idArticulo, motivo,
 * the booleans buscarMuelle and lineas, and the int soloUbicacionesVacias, each behind a plain
 * getter and setter.
 */
package es.landezo.ittwsEntidades.params;

public class Palet{
	private String sscc = "";
	private String ubicacion = "";
	private String idArticulo = "";
	private String ubicacionInicial = "";
	private String motivo = "";
	private boolean buscarMuelle = false;
	/**
	 * lineas is the only field that defaults to true, so a caller that never sets it gets true,
	 * while buscarMuelle starts as false.
	 */
	private boolean lineas = true;
	/**
	 * An int that defaults to 0, so callers read it as a number; any int value set is kept.
	 */
	private int soloUbicacionesVacias = 0;

	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
	public String getUbicacion() {
		return ubicacion;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public String getUbicacionInicial() {
		return ubicacionInicial;
	}
	public void setUbicacionInicial(String ubicacionInicial) {
		this.ubicacionInicial = ubicacionInicial;
	}
	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
	public String getMotivo() {
		return motivo;
	}
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
	public boolean isBuscarMuelle() {
		return buscarMuelle;
	}
	public void setBuscarMuelle(boolean buscarMuelle) {
		this.buscarMuelle = buscarMuelle;
	}
	public boolean isLineas() {
		return lineas;
	}
	public void setLineas(boolean lineas) {
		this.lineas = lineas;
	}
	public int getSoloUbicacionesVacias() {
		return soloUbicacionesVacias;
	}
	public void setSoloUbicacionesVacias(int soloUbicacionesVacias) {
		this.soloUbicacionesVacias = soloUbicacionesVacias;
	}
}
