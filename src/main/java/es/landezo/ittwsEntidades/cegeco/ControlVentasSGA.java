/*
 * Holds one order line's shipping record as a mutable bean: an order code and line number, a
 * product code, three quantities (ordered, delivery note and actually sent, plus an automatic sent
 * quantity), and several string fields for the document, customer reference, collector, voucher
 * and centre. Each get/set pair returns or stores its field unchanged, with no validation and no
 * links between fields. Inline defaults make a fresh instance a blank line: zero quantities, empty
 * strings and a few fixed literals.
 */
package es.landezo.ittwsEntidades.cegeco;

/**
 * The fields have no access modifier, so they are package-private and other classes in this
 * package can read or assign them directly, bypassing the setters.
 */
public class ControlVentasSGA {
    /**
     * This is the only field without an initializer, so it stays null until setvFechaEnvio is
     * called; every other string field starts as an empty string.
     */
    String vFechaEnvio;
    String vCodigoPedido = "";
    int vLinPedido = 0;
    String vCodProducto = "";
    double vCantidadPedido = 0;
    double vCantidadAlbaran = 0 ;
    double vCantidadRealEnviada = 0;
    /**
     * Starts as the literal "no" rather than empty, so a record whose completeness is never set
     * still reports "no".
     */
    String vEnvioCompleto = "no";
    String vDocumentoSGA = "";
    /**
     * Plain int with default 0; no other value is assigned anywhere in this class.
     */
    int vDevolucion = 0;
    double vCantidadRealEnviadaAuto = 0;
    /**
     * Defaults to "Pedido", so an instance that never calls setvTipoDocumento still carries that
     * document type.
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

    /**
     * Stores the string as given, null included, with no date parsing or format check; any format
     * rules are up to the caller.
     */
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
