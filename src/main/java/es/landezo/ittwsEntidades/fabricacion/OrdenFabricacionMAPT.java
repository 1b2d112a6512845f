/*
 * Holds one OrdenFabricacionMAPT entry for a fabrication line. It carries idArticulo with
 * idTipoFactorMAPT, unit and total importe, cantidad_total, lote, fechaCaducidad and sscc. A
 * position is given by centro, almacen, zona, calle, seccion, nivel, hueco and subhueco ids. Each
 * accessor reads or replaces one field with no validation, and LineaFabricacionPT keeps a list of
 * these in costesMAPT.
 */
package es.landezo.ittwsEntidades.fabricacion;

public class OrdenFabricacionMAPT {
	
	private String 	idArticulo;
	private int 	idTipoFactorMAPT;
	/**
	 * importe_total is never computed here: with importe_unitario 2.5 and cantidad_total 4 it
	 * stays 0 until a caller sets 10 or any other value, so the three can disagree.
	 */
	private double 	importe_unitario;
	private double 	cantidad_total;
	private double 	importe_total;
	private String 	lote;
	private String 	fechaCaducidad;
	/**
	 * The first six position ids are ints defaulting to 0, while idHueco and idSubHueco are
	 * strings defaulting to "", so code reading a position must treat the last two as text.
	 */
	private int 	idCentro;
	private int 	idAlmacen;
	private int 	idZona;
	private int 	idCalle;
	private int 	idSeccion;
	private int 	idNivel;
	private String 	idHueco;
	private String 	idSubHueco;
	private String 	sscc;
	
	/**
	 * Every String starts as "" and every number as 0, so a new entry returns no null until a
	 * setter stores one.
	 */
	public OrdenFabricacionMAPT() {
		idArticulo 			= ""; 
		idTipoFactorMAPT 	= 0; 
		importe_unitario 	= 0; 
		cantidad_total 		= 0; 
		importe_total 		= 0; 
		lote 				= ""; 
		fechaCaducidad 		= ""; 
		idCentro 			= 0; 
		idAlmacen 			= 0; 
		idZona 				= 0; 
		idCalle 			= 0; 
		idSeccion 			= 0; 
		idNivel 			= 0; 
		idHueco 			= ""; 
		idSubHueco 			= ""; 
		sscc 				= "";
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getIdTipoFactorMAPT() {
		return idTipoFactorMAPT;
	}

	public void setIdTipoFactorMAPT(int idTipoFactorMAPT) {
		this.idTipoFactorMAPT = idTipoFactorMAPT;
	}

	public double getImporte_unitario() {
		return importe_unitario;
	}

	public void setImporte_unitario(double importe_unitario) {
		this.importe_unitario = importe_unitario;
	}

	public double getCantidad_total() {
		return cantidad_total;
	}

	public void setCantidad_total(double cantidad_total) {
		this.cantidad_total = cantidad_total;
	}

	public double getImporte_total() {
		return importe_total;
	}

	public void setImporte_total(double importe_total) {
		this.importe_total = importe_total;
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

	public int getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}

	public int getIdAlmacen() {
		return idAlmacen;
	}

	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}

	public int getIdZona() {
		return idZona;
	}

	public void setIdZona(int idZona) {
		this.idZona = idZona;
	}

	public int getIdCalle() {
		return idCalle;
	}

	public void setIdCalle(int idCalle) {
		this.idCalle = idCalle;
	}

	public int getIdSeccion() {
		return idSeccion;
	}

	public void setIdSeccion(int idSeccion) {
		this.idSeccion = idSeccion;
	}

	public int getIdNivel() {
		return idNivel;
	}

	public void setIdNivel(int idNivel) {
		this.idNivel = idNivel;
	}

	public String getIdHueco() {
		return idHueco;
	}

	public void setIdHueco(String idHueco) {
		this.idHueco = idHueco;
	}

	public String getIdSubHueco() {
		return idSubHueco;
	}

	public void setIdSubHueco(String idSubHueco) {
		this.idSubHueco = idSubHueco;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}	
}
