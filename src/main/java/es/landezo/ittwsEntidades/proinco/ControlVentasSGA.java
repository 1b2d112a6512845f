/*
 * Holds one sales line as a mutable bean whose package-level fields are exposed through plain
 * getters and setters that store and return values unchanged. Ordered, delivery-note and two sent
 * quantities are kept side by side without any cross-check. Most text fields default to "", but
 * the send date starts as null and the document type starts as "Pedido".
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlVentasSGA {

	/**
	 * This is the only field without an initializer, so getvFechaEnvio returns null until
	 * setvFechaEnvio is called, whereas every other String here starts with a value.
	 */
	String vFechaEnvio;
	String vCodigoPedido = "";
	int vLinPedido = 0;
	String vCodProducto = "";
	double vCantidadPedido = 0;
	double vCantidadAlbaran = 0;
	/**
	 * This amount and vCantidadRealEnviadaAuto both start at 0 and are set separately; neither is
	 * derived from the other or from the ordered quantity.
	 */
	double vCantidadRealEnviada = 0;
	/**
	 * Text flag defaulting to "no", not a boolean; any string is accepted.
	 */
	String vEnvioCompleto = "no";
	String vDocumentoSGA = "";
	/**
	 * Integer flag defaulting to 0; other values are stored as given without interpretation.
	 */
	int vDevolucion = 0;
	double vCantidadRealEnviadaAuto = 0;
  /**
   * Defaults to "Pedido", so an instance reports that type unless a caller replaces it.
   */
  String vTipoDocumento = "Pedido";
  String vRefCliente = "";
  String vRetiradoPor = "";
  String vNVale = "";	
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
	public double getvCantidadRealEnviada() {
		return vCantidadRealEnviada;
	}
	public void setvCantidadRealEnviada(double vCantidadRealEnviada) {
		this.vCantidadRealEnviada = vCantidadRealEnviada;
	}
	public String getvDocumentoSGA() {
		return vDocumentoSGA;
	}
	public void setvDocumentoSGA(String vDocumentoSGA) {
		this.vDocumentoSGA = vDocumentoSGA;
	}
	public String getvEnvioCompleto() {
		return vEnvioCompleto;
	}
	public void setvEnvioCompleto(String vEnvioCompleto) {
		this.vEnvioCompleto = vEnvioCompleto;
	}
	public String getvFechaEnvio() {
		return vFechaEnvio;
	}
	public void setvFechaEnvio(String vFechaEnvio) {
		this.vFechaEnvio = vFechaEnvio;
	}
	public int getvDevolucion() {
		return vDevolucion;
	}
	public void setvDevolucion(int vDevolucion) {
		this.vDevolucion = vDevolucion;
	}
	public double getvCantidadRealEnviadaAuto() {
		return vCantidadRealEnviadaAuto;
	}
	public void setvCantidadRealEnviadaAuto(double vCantidadRealEnviadaAuto) {
		this.vCantidadRealEnviadaAuto = vCantidadRealEnviadaAuto;
	}
	public String getvTipoDocumento() {
		return vTipoDocumento;
	}
	public void setvTipoDocumento(String vTipoDocumento) {
		this.vTipoDocumento = vTipoDocumento;
	}
	public String getvRefCliente() {
		return vRefCliente;
	}
	public void setvRefCliente(String vRefCliente) {
		this.vRefCliente = vRefCliente;
	}
	public String getvRetiradoPor() {
		return vRetiradoPor;
	}
	public void setvRetiradoPor(String vRetiradoPor) {
		this.vRetiradoPor = vRetiradoPor;
	}
	public String getvNVale() {
		return vNVale;
	}
	public void setvNVale(String vNVale) {
		this.vNVale = vNVale;
	}
	public String getvCentro() {
		return vCentro;
	}
	public void setvCentro(String vCentro) {
		this.vCentro = vCentro;
	}
	
}
