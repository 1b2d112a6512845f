/*
 * Holds one outgoing transfer line as a mutable bean with package-level fields, each given a
 * default and exposed through a plain getter and setter. It mirrors ControlTransferSGA but tracks
 * sent rather than received quantities, adds an automatic sent amount and a pending amount, and
 * drops the document date. The type text defaults to "salida", and none of the amounts is derived
 * from another here.
 */
package es.landezo.ittwsEntidades.proinco;

public class ControlTransferSGASalida {

  String vCodigoPedido = "";
  int vLinPedido = 0;
  String vCodProducto = "";
  double vCantidadPedido = 0;
  double vCantidadAlbaran = 0;
  /**
   * There are two sent quantities, this one and vCantidadRealEnviadaAuto. Both start at 0 and are
   * stored independently; nothing here combines or compares them.
   */
  double vCantidadRealEnviada = 0;
  double vCantidadAveriada = 0;
  /**
   * Text flag defaulting to "no"; any string is accepted, so comparisons must match the writer's
   * spelling.
   */
  String vRecepcionCompleta = "no";
  /**
   * The default differs from ControlTransferSGA's "entrada", but the setter still accepts any
   * text.
   */
  String vTipoTransferSGA = "salida";
  String vDocumentoSGA = "";
  String vNumAlbaran = "";
  double vCantidadRealEnviadaAuto = 0;
  /**
   * Only one date is kept, as an unparsed string; unlike ControlTransferSGA, this class has no
   * vFechaDocumentoSGA field.
   */
  String vFechaAlbaran = "";
  /**
   * Also starts at 0 and is not computed from the ordered, delivery-note or sent amounts, so
   * callers must set it themselves.
   */
  double vCantidadAdmisionPendiente = 0;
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
	public double getvCantidadAveriada() {
		return vCantidadAveriada;
	}
	public void setvCantidadAveriada(double vCantidadAveriada) {
		this.vCantidadAveriada = vCantidadAveriada;
	}
	public String getvRecepcionCompleta() {
		return vRecepcionCompleta;
	}
	public void setvRecepcionCompleta(String vRecepcionCompleta) {
		this.vRecepcionCompleta = vRecepcionCompleta;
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
	public double getvCantidadRealEnviadaAuto() {
		return vCantidadRealEnviadaAuto;
	}
	public void setvCantidadRealEnviadaAuto(double vCantidadRealEnviadaAuto) {
		this.vCantidadRealEnviadaAuto = vCantidadRealEnviadaAuto;
	}
	public double getvCantidadAdmisionPendiente() {
		return vCantidadAdmisionPendiente;
	}
	public void setvCantidadAdmisionPendiente(double vCantidadAdmisionPendiente) {
		this.vCantidadAdmisionPendiente = vCantidadAdmisionPendiente;
	}
	public String getvCentro() {
		return vCentro;
	}
	public void setvCentro(String vCentro) {
		this.vCentro = vCentro;
	}
}
