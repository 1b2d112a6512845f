/*
 * Holds one record keyed by an order code and line number as a mutable bean. Its fields have
 * package-level access and defaults, and each is exposed through a getter and a setter that store
 * and return the value unchanged. Ordered, delivery-note, received and damaged quantities sit side
 * by side with no check that they agree, so any comparison or total is left to the caller.
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlComprasSGA {

	String vCodigoPedido = "";
	int vLinPedido = 0;
	String vNumeroAlbaran = "";
	String vCodProducto = "";
	/**
	 * Quantities are doubles starting at 0. No setter rejects negative values or checks one
	 * quantity against another.
	 */
	double vCantidadPedido = 0;
	double vCantidadAlbaran = 0;
	double vCantidadRealRecibida = 0;
	double vCantidadAveriada = 0;
	/**
	 * Completion is a text flag defaulting to "no", not a boolean. Any string is accepted, so code
	 * that reads it must match the exact spelling used by whoever wrote it.
	 */
	String vRecepcionCompleta = "no";
	String vDocumentoSGA = "";
	/**
	 * Both dates are kept as strings that are never parsed.
	 */
	String vFechaAlbaran = "";
	String vFechaDocumentoSGA = "";
	/**
	 * Integer flag defaulting to 0; the class gives no meaning to other values and stores whatever
	 * it is passed.
	 */
	int vDevolucion = 0;
	String vCentro = "";
	
	
	
	public String getvCodigoPedido() {
		return vCodigoPedido;
	}
	public void setvCodigoPedido(String vCodigoPedido) {
		this.vCodigoPedido = vCodigoPedido;
	}
	public int getvLinPedido() {
		return vLinPedido;
	}
	public void setvLinPedido(int vLinPedido) {
		this.vLinPedido = vLinPedido;
	}
	public String getvNumeroAlbaran() {
		return vNumeroAlbaran;
	}
	public void setvNumeroAlbaran(String vNumeroAlbaran) {
		this.vNumeroAlbaran = vNumeroAlbaran;
	}
	public String getvCodProducto() {
		return vCodProducto;
	}
	public void setvCodProducto(String vCodProducto) {
		this.vCodProducto = vCodProducto;
	}
	public double getvCantidadPedido() {
		return vCantidadPedido;
	}
	public void setvCantidadPedido(double vCantidadPedido) {
		this.vCantidadPedido = vCantidadPedido;
	}
	public double getvCantidadAlbaran() {
		return vCantidadAlbaran;
	}
	public void setvCantidadAlbaran(double vCantidadAlbaran) {
		this.vCantidadAlbaran = vCantidadAlbaran;
	}
	public double getvCantidadRealRecibida() {
		return vCantidadRealRecibida;
	}
	public void setvCantidadRealRecibida(double vCantidadRealRecibida) {
		this.vCantidadRealRecibida = vCantidadRealRecibida;
	}
	public double getvCantidadAveriada() {
		return vCantidadAveriada;
	}
	public void setvCantidadAveriada(double vCantidadAveriada) {
		this.vCantidadAveriada = vCantidadAveriada;
	}
	public String getvDocumentoSGA() {
		return vDocumentoSGA;
	}
	public void setvDocumentoSGA(String vDocumentoSGA) {
		this.vDocumentoSGA = vDocumentoSGA;
	}
	public String getvRecepcionCompleta() {
		return vRecepcionCompleta;
	}
	public void setvRecepcionCompleta(String vRecepcionCompleta) {
		this.vRecepcionCompleta = vRecepcionCompleta;
	}
	public String getvFechaAlbaran() {
		return vFechaAlbaran;
	}
	public void setvFechaAlbaran(String vFechaAlbaran) {
		this.vFechaAlbaran = vFechaAlbaran;
	}
	public String getvFechaDocumentoSGA() {
		return vFechaDocumentoSGA;
	}
	public void setvFechaDocumentoSGA(String vFechaDocumentoSGA) {
		this.vFechaDocumentoSGA = vFechaDocumentoSGA;
	}
	public int getvDevolucion() {
		return vDevolucion;
	}
	public void setvDevolucion(int vDevolucion) {
		this.vDevolucion = vDevolucion;
	}
	public String getvCentro() {
		return vCentro;
	}
	public void setvCentro(String vCentro) {
		this.vCentro = vCentro;
	}
}
