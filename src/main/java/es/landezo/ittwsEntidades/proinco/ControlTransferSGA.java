/*
 * Holds one transfer line as a mutable bean with package-level fields, each given a default and
 * exposed through a plain getter and setter. The type field defaults to "entrada", while
 * ControlTransferSGASalida, which has a near-identical set of fields, defaults it to "salida". An
 * instance of each class therefore reports a different type text until a caller overrides it.
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlTransferSGA {

  String vCodigoPedido = "";
  int vLinPedido = 0;
  String vCodProducto = "";
  /**
   * Quantities are doubles starting at 0 and are stored independently; nothing here checks
   * received plus damaged against the ordered or delivery-note amounts.
   */
  double vCantidadPedido = 0;
  double vCantidadAlbaran = 0;
  double vCantidadRealRecibida = 0;
  double vCantidadAveriada = 0;
  /**
   * Text flag defaulting to "no" rather than a boolean, so readers must compare against the exact
   * string that writers use.
   */
  String vRecepcionCompleta = "no";
  /**
   * The setter accepts any string, so an instance of this class can hold "salida" or any other
   * text despite this default.
   */
  String vTipoTransferSGA = "entrada";
  String vDocumentoSGA = "";
  String vNumAlbaran = "";
  /**
   * Both dates are kept as strings that are never parsed or checked.
   */
  String vFechaAlbaran = "";
  String vFechaDocumentoSGA = "";
	/**
	 * Defaults to "", so an unset center cannot be told apart from one explicitly set to empty
	 * text.
	 */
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
	public String getvTipoTransferSGA() {
		return vTipoTransferSGA;
	}
	public void setvTipoTransferSGA(String vTipoTransferSGA) {
		this.vTipoTransferSGA = vTipoTransferSGA;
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
	public String getvNumAlbaran() {
		return vNumAlbaran;
	}
	public void setvNumAlbaran(String vNumAlbaran) {
		this.vNumAlbaran = vNumAlbaran;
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
	public String getvCentro() {
		return vCentro;
	}
	public void setvCentro(String vCentro) {
		this.vCentro = vCentro;
	}
}
