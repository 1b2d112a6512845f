/*
 * Mutable bean holding current values (SSCC, label, article, lot, quantity) beside New-suffixed
 * values (article, lot, expiry date, quantity). Strings start empty, but both Unidad fields start
 * null and their getters return them as stored. Callers must therefore set the quantities or check
 * them for null before use.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

public class CambioArticulo {
	private String sscc;
    private String etiqueta;
    private String idArticulo;
    private String lote;
    private Unidad unidades;
    private String idArticuloNew;
    private String loteNew;
    /**
     * The expiry date is kept as a String, and this class does not check its format.
     */
    private String fechaCaducidadNew;
    private Unidad unidadesNew;
    
    public CambioArticulo() {
    	sscc = "";
    	etiqueta = "";
    	idArticulo = "";
    	lote = "";
    	// Unlike AnularLinea, the quantities here are neither created up front nor built lazily in
    	// the getters.
    	unidades = null;
    	idArticuloNew = "";
    	loteNew = "";
    	fechaCaducidadNew = "";
    	unidadesNew = null;
    }

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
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

	public Unidad getUnidades() {
		return unidades;
	}

	public void setUnidades(Unidad unidades) {
		this.unidades = unidades;
	}

	public String getIdArticuloNew() {
		return idArticuloNew;
	}

	public void setIdArticuloNew(String idArticuloNew) {
		this.idArticuloNew = idArticuloNew;
	}

	public String getLoteNew() {
		return loteNew;
	}

	public void setLoteNew(String loteNew) {
		this.loteNew = loteNew;
	}

	public String getFechaCaducidadNew() {
		return fechaCaducidadNew;
	}

	public void setFechaCaducidadNew(String fechaCaducidadNew) {
		this.fechaCaducidadNew = fechaCaducidadNew;
	}

	/**
	 * Returns null unless setUnidadesNew has stored a value.
	 */
	public Unidad getUnidadesNew() {
		return unidadesNew;
	}

	public void setUnidadesNew(Unidad unidadesNew) {
		this.unidadesNew = unidadesNew;
	}
}
