/*
 * Holds the parameters of one stock count: centre, location, SSCC, article, lot, expiry date,
 * units, count type and an external-movement flag. Each field starts at zero or an empty string,
 * so an unset string field is null only if a setter is passed null. The units setter is the only
 * one that alters its input.
 */
package es.landezo.ittwsEntidades.params;

public class Recuento {
	private int idCentro = 0;
	private String ubicacion = "";
	private String sscc = "";
	private String idArticulo = "";
	private String lote = "";
	private String fechaCaducidad = "";
	/**
	 * Never negative, because the default is 0 and setUnidades is the only writer; a count of -3
	 * is stored as 0.
	 */
	private double unidades = 0;
	//Si es 0 se permite mvto extremo si es activo. 1: No. Y cuando se haya aplicado será 1.
	private int SinMvtoExterno = 0;
	private int idTipoRecuento = 0;
	
	public String getUbicacion() {
		return ubicacion;
	}
	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
	
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	
	public String getLote() {
		return lote;
	}
	public void setLote(String lote) {
		this.lote = lote;
	}
	
	public String getFechaCaducidad() {
		return fechaCaducidad;
	}
	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}
	public double getUnidades() {
		return unidades;
	}
	public void setUnidades(double unidades) {
		// Negative values are clamped to 0: -2.5 becomes 0, while 4 stays 4 and 0 passes through
		// unchanged.
		this.unidades = unidades<0 ? 0 : unidades ;
	}
	public int getSinMvtoExterno() {
		return SinMvtoExterno;
	}
	public void setSinMvtoExterno(int sinMvtoExterno) {
		SinMvtoExterno = sinMvtoExterno;
	}
	public int getIdTipoRecuento() {
		return idTipoRecuento;
	}
	public void setIdTipoRecuento(int idTipoRecuento) {
		this.idTipoRecuento = idTipoRecuento;
	}
	public int getIdCentro() {
		return idCentro;
	}
	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
	
	
}
