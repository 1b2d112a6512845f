/*
 * Carries one purchase receipt line: order code and line, delivery note number and date, product,
 * the ordered, delivery-note, actually received, damaged and broken quantities, a completeness
 * flag, the warehouse document with its date, a return indicator and a centre. It holds getters
 * and setters only, with no logic linking the quantities, so any comparison of ordered and
 * received amounts is done by the caller. The fields have package-private access, so classes in
 * the same package can read or write them without going through the accessors.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlComprasSGA {

    String vCodigoPedido = "";    //"character not null",
    int vLinPedido = 0;            //"integer not null",
    String vNumeroAlbaran = "";    //"character not null",
    String vCodProducto = "";        //"character not null",
    double vCantidadPedido = 0;    //"numeric(15,5)",
    double vCantidadAlbaran = 0;    //"numeric(15,5)",
    double vCantidadRealRecibida = 0; //"numeric(15,5)",
    double vCantidadAveriada = 0;  //"numeric(15,5)",
    /**
     * vRecepcionCompleta is free text that starts as "no"; the setter accepts any string, so the
     * values it holds depend on the callers.
     */
    String vRecepcionCompleta = "no";//"character",
    String vDocumentoSGA = "";    //"character",
    /**
     * Both dates are kept as strings with no format check here.
     */
    String vFechaAlbaran = "";
    String vFechaDocumentoSGA = "";

    /**
     * vDevolucion is an int stored as given; this class attaches no meaning to any value.
     */
    int vDevolucion = 0;
    /**
     * vCantidadRota is kept apart from vCantidadAveriada; nothing here adds or compares the two.
     */
    double vCantidadRota = 0;  //"numeric(15,5)",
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

    public double getvCantidadRota() {
        return vCantidadRota;
    }

    public void setvCantidadRota(double vCantidadRota) {
        this.vCantidadRota = vCantidadRota;
    }

    public String getvCentro() {
        return vCentro;
    }

    public void setvCentro(String vCentro) {
        this.vCentro = vCentro;
    }
}
