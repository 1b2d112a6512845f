/*
 * Holds one LineaFabricacionPT line as a mutable bean with ids, idArticulo, lote, fechaCaducidad,
 * cantidad, etiqueta, sscc, envases and glaseos, plus three child lists of OrdenCalidad,
 * OrdenFabricacionCostes and OrdenFabricacionMAPT records. The constructor gives every field zero,
 * empty text or a new empty list. Each accessor reads or replaces one field with no checks, except
 * getLote.
 */
package es.landezo.ittwsEntidades.fabricacion;

import java.util.ArrayList;
import java.util.List;

public class LineaFabricacionPT {

	/**
	 * The two long ids start at 0, and nothing here links idOrdenFabricacionPT to
	 * idOrdenFabricacion or checks that either was set.
	 */
	private	long	 	idOrdenFabricacionPT;				
	private	long	 	idOrdenFabricacion;
	private String 		idArticulo;
	private String 		lote;
	/**
	 * fechaCaducidad is plain text rather than a date type, so no format is enforced; it starts
	 * empty.
	 */
	private String 		fechaCaducidad;
	/**
	 * cantidad and envases are doubles, so fractional and negative amounts are stored as given.
	 */
	private double 		cantidad;
	private String 		etiqueta;
	private String 		sscc;
	private double 		envases;
	/**
	 * The three lists are created empty in the constructor, so a new object never returns null
	 * from their getters; a setter can still store null.
	 */
	private List<OrdenCalidad>calidad;
	private List<OrdenFabricacionCostes>costes;
	private List<OrdenFabricacionMAPT>costesMAPT;
	private int 		glaseos;
	
	public LineaFabricacionPT() {
		idOrdenFabricacionPT 	= 0;
		idOrdenFabricacion		= 0;
		idArticulo			 	= ""; 
		lote 					= ""; 
		fechaCaducidad 			= ""; 
		cantidad 				= 0; 
		etiqueta 				= ""; 
		sscc 					= ""; 
		envases 				= 0; 
		calidad 				= new ArrayList<OrdenCalidad>();
		costes 					= new ArrayList<OrdenFabricacionCostes>();
		costesMAPT				= new ArrayList<OrdenFabricacionMAPT>();
		glaseos 				= 0; 
	}
	
	public long getIdOrdenFabricacionPT() {
		return idOrdenFabricacionPT;
	}
	public void setIdOrdenFabricacionPT(long idOrdenFabricacionPT) {
		this.idOrdenFabricacionPT = idOrdenFabricacionPT;
	}
	public long getIdOrdenFabricacion() {
		return idOrdenFabricacion;
	}
	public void setIdOrdenFabricacion(long idOrdenFabricacion) {
		this.idOrdenFabricacion = idOrdenFabricacion;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	/**
	 * Only this getter repairs a null: it writes "" back into lote before returning, so after
	 * setLote(null) this call and every later one return "".
	 */
	public String getLote() {
		if (lote==null)
			lote = "";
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
	public double getCantidad() {
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
	public String getEtiqueta() {
		return etiqueta;
	}
	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
	public double getEnvases() {
		return envases;
	}
	public void setEnvases(double envases) {
		this.envases = envases;
	}
	/**
	 * Returns the live list, so adding to the result changes this line's calidad; setCalidad
	 * likewise keeps the caller's list itself, shared rather than copied.
	 */
	public List<OrdenCalidad> getCalidad() {
		return calidad;
	}
	public void setCalidad(List<OrdenCalidad> calidad) {
		this.calidad = calidad;
	}
	public List<OrdenFabricacionCostes> getCostes() {
		return costes;
	}
	public void setCostes(List<OrdenFabricacionCostes> costes) {
		this.costes = costes;
	}
	public List<OrdenFabricacionMAPT> getCostesMAPT() {
		return costesMAPT;
	}
	public void setCostesMAPT(List<OrdenFabricacionMAPT> costesMAPT) {
		this.costesMAPT = costesMAPT;
	}
	public int getGlaseos() {
		return glaseos;
	}
	public void setGlaseos(int glaseos) {
		this.glaseos = glaseos;
	}
}
