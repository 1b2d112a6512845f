/*
 * Gathers everything one print request may carry in a single mutable object: sscc and container
 * ids, articulo, lote and cantidad, the carga, pedido and expedicion ids, a bulto number range,
 * two printer numbers, copies and free-text fields. Each field has its own accessors and there are
 * no cross-field checks. Every field has a default, so an unset value reads as 0, 0.0, "", -1 or
 * an empty list, never as null.
 */
package es.landezo.ittwsEntidades.params;

import java.util.ArrayList;

public class ImpresionEtiquetas {

	private String sscc = "";
	private int impresora = 0;
	/**
	 * impresora_2 is the only field that starts at -1 rather than 0, so reading 0 here means a
	 * setter stored 0.
	 */
	private int impresora_2 = -1;
	private int copias = 0;
	private String idArticulo = "";
	/**
	 * Held as a double, so fractional quantities are kept; it is 0.0 until set.
	 */
	private double cantidad = 0.0d;
	private long idCarga = 0;
	private long idPedidoSalida = 0;
	private long idExpedicion = 0;
	private String idContenedorLogistico = "";
	private String lote = "";
	/**
	 * Has no setter, so callers add Strings to the list that getListaContenedores returns, which
	 * is this field itself.
	 */
	private ArrayList<String> listaContenedores = new ArrayList<String>();
	private long idAgenciaTransporte = 0;
	private int reimprimir = 0;
	/**
	 * bultoNumeroIni and bultoNumeroFin are stored independently, and nothing keeps Ini at or
	 * below Fin; for example, 5 and 3 are both accepted.
	 */
	private int bultoNumeroIni = 0;
	private int bultoNumeroFin = 0;
	/**
	 * contenedores is an int kept apart from listaContenedores; setting it does not resize the
	 * list, and adding to the list does not change it.
	 */
	private int contenedores = 0;
	/**
	 * The date is a plain String, so neither its format nor its validity is checked.
	 */
	private String fechaCaducidad = "";
	private long idTerceroDireccionEnvio = 0;
	private String observaciones = "";
	private double reembolso = 0.d;
	private int idEstacion = 0;
	
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public int getCopias() {
		return copias;
	}
	public void setCopias(int copias) {
		this.copias = copias;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public double getCantidad() {
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
	public long getIdCarga() {
		return idCarga;
	}
	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}
	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}
	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}
	public long getIdExpedicion() {
		return idExpedicion;
	}
	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
	public String getIdContenedorLogistico() {
		return idContenedorLogistico;
	}
	public void setIdContenedorLogistico(String idContenedorLogistico) {
		this.idContenedorLogistico = idContenedorLogistico;
	}
	public String getLote() {
		return lote;
	}
	public void setLote(String lote) {
		this.lote = lote;
	}
	public ArrayList<String> getListaContenedores() {
		// Replaces a null field with a new empty list before returning, so callers can add to the
		// result without a null check.
		if (listaContenedores == null)
			listaContenedores = new ArrayList<String>();
		return listaContenedores;
	}
	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}
	public void setIdAgenciaTransporte(long idAgenciaTransporte) {
		this.idAgenciaTransporte = idAgenciaTransporte;
	}
	public int getReimprimir() {
		return reimprimir;
	}
	public void setReimprimir(int reimprimir) {
		this.reimprimir = reimprimir;
	}
	public int getContenedores() {
		return contenedores;
	}
	public void setContenedores(int contenedores) {
		this.contenedores = contenedores;
	}
	public int getBultoNumeroIni() {
		return bultoNumeroIni;
	}
	public void setBultoNumeroIni(int bultoNumeroIni) {
		this.bultoNumeroIni = bultoNumeroIni;
	}
	public int getBultoNumeroFin() {
		return bultoNumeroFin;
	}
	public void setBultoNumeroFin(int bultoNumeroFin) {
		this.bultoNumeroFin = bultoNumeroFin;
	}
	public String getFechaCaducidad() {
		return fechaCaducidad;
	}
	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}
	public long getIdTerceroDireccionEnvio() {
		return idTerceroDireccionEnvio;
	}
	public void setIdTerceroDireccionEnvio(long idTerceroDireccionEnvio) {
		this.idTerceroDireccionEnvio = idTerceroDireccionEnvio;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public double getReembolso() {
		return reembolso;
	}
	public void setReembolso(double reembolso) {
		this.reembolso = reembolso;
	}
	public int getImpresora() {
		return impresora;
	}
	public void setImpresora(int impresora) {
		this.impresora = impresora;
	}
	public int getImpresora_2() {
		return impresora_2;
	}
	public void setImpresora_2(int impresora_2) {
		this.impresora_2 = impresora_2;
	}
	public int getIdEstacion() {
		return idEstacion;
	}
	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}
	
}
