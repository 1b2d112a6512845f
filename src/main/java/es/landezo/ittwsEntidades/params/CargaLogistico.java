/*
 * Mutable bean holding identifiers (container id, tracking, barcode), height and weight, a
 * container type id, four int flags, an option, and three container holders. The holders are one
 * ContenedorLogistico, a list of them and a list of id strings. The constructor gives every field
 * a value, and the two list getters recreate an empty list when they find null. The lists have no
 * setters, so callers fill them by adding to the list a getter returns.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.ArrayList;
import java.util.List;

public class CargaLogistico {
	private String idContenedorLogistico;
    private String tracking;
    private String codigoBarras;
    private int opcion;
    private double altura;
    private double peso;
    private long idTipoContenedorLogistico;
    /**
     * devolverContenedor, detalleTracking, forzarBorrado and forzarEntrada are int flags that
     * default to 0. This class does not limit them to 0 or 1.
     */
    private int devolverContenedor;
    private int detalleTracking;
    private int forzarBorrado;
    private int forzarEntrada;
    
    private ContenedorLogistico contenedor;
    private List<ContenedorLogistico> contenedores;
    private List<String> listaContenedores;
    
    public CargaLogistico() {
    	idContenedorLogistico = "";
    	tracking = "";
    	codigoBarras = "";
    	opcion = 0;
    	altura = 0.0;
    	peso = 0.0;
    	idTipoContenedorLogistico = 0;
    	devolverContenedor = 0;
    	detalleTracking = 0;
    	forzarBorrado = 0;
    	forzarEntrada = 0;
    	
    	// These fields have no initializers, so at this point each one is null and each test
    	// passes. The constructor thereby creates one empty container and two empty lists.
    	if (contenedor == null)	
    		contenedor = new ContenedorLogistico();
    	
    	if (contenedores == null)
    		contenedores = new ArrayList<ContenedorLogistico>();
    	
    	if (listaContenedores == null)
    		listaContenedores = new ArrayList<String>();
    }
    
    /**
     * Returns the live list, so callers fill contenedores by adding to it. The null test rebuilds
     * an empty list if the field is ever found null, so a list is always returned.
     */
    public List<ContenedorLogistico> getContenedores() {
    	if (contenedores == null)
    		contenedores = new ArrayList<ContenedorLogistico>();
    	
		return contenedores;
	}

	public String getIdContenedorLogistico() {
		return idContenedorLogistico;
	}

	public void setIdContenedorLogistico(String idContenedorLogistico) {
		this.idContenedorLogistico = idContenedorLogistico;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public int getOpcion() {
		return opcion;
	}

	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}

	public double getAltura() {
		return altura;
	}

	public void setAltura(double altura) {
		this.altura = altura;
	}

	public double getPeso() {
		return peso;
	}

	public void setPeso(double peso) {
		this.peso = peso;
	}

	public long getIdTipoContenedorLogistico() {
		return idTipoContenedorLogistico;
	}

	public void setIdTipoContenedorLogistico(long idTipoContenedorLogistico) {
		this.idTipoContenedorLogistico = idTipoContenedorLogistico;
	}

	public int getDevolverContenedor() {
		return devolverContenedor;
	}

	public void setDevolverContenedor(int devolverContenedor) {
		this.devolverContenedor = devolverContenedor;
	}

	/**
	 * Unlike the lists, contenedor has no lazy fallback, so after setContenedor(null) this returns
	 * null.
	 */
	public ContenedorLogistico getContenedor() {
		return contenedor;
	}

	/**
	 * Stores the reference as given, without copying it or checking for null.
	 */
	public void setContenedor(ContenedorLogistico contenedor) {
		this.contenedor = contenedor;
	}

	public int getDetalleTracking() {
		return detalleTracking;
	}

	public void setDetalleTracking(int detalleTracking) {
		this.detalleTracking = detalleTracking;
	}

	public int getForzarBorrado() {
		return forzarBorrado;
	}

	public void setForzarBorrado(int forzarBorrado) {
		this.forzarBorrado = forzarBorrado;
	}
	
	public int getForzarEntrada() {
		return forzarEntrada;
	}

	public void setForzarEntrada(int forzarEntrada) {
		this.forzarEntrada = forzarEntrada;
	}

	/**
	 * Follows the same lazy pattern as getContenedores and returns the live list of id strings.
	 * Adding to it is the only way to fill the list.
	 */
	public List<String> getListaContenedores() {
		if (listaContenedores == null)
			listaContenedores = new ArrayList<String>();
		
		return listaContenedores;
	}
}
