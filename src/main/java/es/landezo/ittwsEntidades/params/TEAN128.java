package es.landezo.ittwsEntidades.params;

/**
 * Fields read from a barcode; clear() and isClear() must list the same defaults, or a cleared
 * object stops testing clear.
 */
public class TEAN128 {
	private String codigoArticulo = "";
	private String codigoSeriado = "";
	private String codigoBarras = "";
	private String EAN13= "";
	private String lote = "";
	private String  fechaCaducidad= "";
	private double unidades = 0;
	private double kilos = 0;
	private double cajas = 0;
	/**
	 * Defaults to "0", not "", and clear() and both checks rely on that same value.
	 */
	private String numeroSerie = "0";
	
	public void clear() {
		 codigoArticulo = "";
		 codigoSeriado = "";
		 codigoBarras = "";
		 EAN13= "";
		 lote = "";
		 fechaCaducidad= "";
		 unidades = 0;
		 kilos = 0;
		 cajas = 0;
		 // This reset value must match the "0" tested by isClear and isMatricula.
		 numeroSerie = "0"; 
	}
	
	/**
	 * True only when every field equals its default from clear(); a null String field makes this
	 * throw NullPointerException.
	 */
	public boolean isClear() {
		if(!codigoArticulo.equals("")) {
			return false;
		}
		if(!codigoSeriado.equals("")) {
			return false;
		}
		if(!codigoBarras.equals("")) {
			return false;
		}
		if(!EAN13.equals("")) {
			return false;
		}
		if(!lote.equals("")) {
			return false;
		}
		if(!fechaCaducidad.equals("")) {
			return false;
		}
		if(unidades!=0) {
			return false;
		}
		if(kilos!=0) {
			return false;
		}
		if(cajas!=0) {
			return false;
		}
		if(!numeroSerie.equals("0")) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * True when only codigoSeriado is set; codigoBarras may also be the "#sinCodigo#" marker, and
	 * every other field must be at its default.
	 */
	public boolean isMatricula() {
		if(!codigoArticulo.equals("")) {
			return false;
		}
		if(codigoSeriado.equals("")) {
			return false;
		}
		// Treats "#sinCodigo#" the same as an empty barcode, as tieneCodigoBarras does.
		if(!(codigoBarras.equals("")||codigoBarras.equals("#sinCodigo#"))) {
			return false;
		}
		if(!EAN13.equals("")) {
			return false;
		}
		if(!lote.equals("")) {
			return false;
		}
		if(!fechaCaducidad.equals("")) {
			return false;
		}
		if(unidades!=0) {
			return false;
		}
		if(kilos!=0) {
			return false;
		}
		if(cajas!=0) {
			return false;
		}
		if(!numeroSerie.equals("0")) {
			return false;
		}
		return true;
	}
	
	public boolean tieneCodigoBarras() {
		// False both for "" and for the "#sinCodigo#" marker.
		return !(codigoBarras.equals("")||codigoBarras.equals("#sinCodigo#"));
	}
	
	/**
	 * @return the codigoSeriado
	 */
	public String getCodigoSeriado() {
		return codigoSeriado;
	}
	/**
	 * @param codigoSeriado the codigoSeriado to set
	 */
	public void setCodigoSeriado(String codigoSeriado) {
		this.codigoSeriado = codigoSeriado;
	}
	/**
	 * @return the codigoArticulo
	 */
	public String getCodigoArticulo() {
		return codigoArticulo;
	}
	/**
	 * @param codigoArticulo the codigoArticulo to set
	 */
	public void setCodigoArticulo(String codigoArticulo) {
		this.codigoArticulo = codigoArticulo;
	}
	/**
	 * @return the codigoBarras
	 */
	public String getCodigoBarras() {
		return codigoBarras;
	}
	/**
	 * @param codigoBarras the codigoBarras to set
	 */
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	/**
	 * @return the eAN13
	 */
	public String getEAN13() {
		return EAN13;
	}
	/**
	 * @param ean13 the eAN13 to set
	 */
	public void setEAN13(String ean13) {
		EAN13 = ean13;
	}
	/**
	 * @return the fechaCaducidad
	 */
	public String getFechaCaducidad() {
		return fechaCaducidad;
	}
	/**
	 * @param fechaCaducidad the fechaCaducidad to set
	 */
	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}
	/**
	 * @return the lote
	 */
	public String getLote() {
		return lote;
	}
	/**
	 * @param lote the lote to set
	 */
	public void setLote(String lote) {
		this.lote = lote;
	}
	/**
	 * @return the unidades
	 */
	public double getUnidades() {
		return unidades;
	}
	/**
	 * @param unidades the unidades to set
	 */
	public void setUnidades(double unidades) {
		this.unidades = unidades;
	}
	/**
	 * @return the kilos
	 */
	public double getKilos() {
		return kilos;
	}
	/**
	 * @param kilos the kilos to set
	 */
	public void setKilos(double kilos) {
		this.kilos = kilos;
	}
	/**
	 * @return the cajas
	 */
	public double getCajas() {
		return cajas;
	}
	/**
	 * @param cajas the cajas to set
	 */
	public void setCajas(double cajas) {
		this.cajas = cajas;
	}
	

}
