/*
 * Holds one incoming transfer line: order code and line, product, ordered, delivery-note, actually
 * received and damaged quantities, a completeness flag, a direction label, warehouse document,
 * note number with its date and the document date, and the production centre. Its fields are
 * package-private and have plain accessors with no derived values. It follows the layout of
 * ControlComprasSGA, but names the note number vNumAlbaran, adds vTipoTransferSGA, and has no
 * return flag or broken quantity.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlTransferSGA {

    String vCodigoPedido = "";    //"character not null",
    int vLinPedido = 0;            //"integer not null",
    String vCodProducto = "";        //"character not null",
    double vCantidadPedido = 0;    //"numeric(15,5)",
    double vCantidadAlbaran = 0;    //"numeric(15,5)",
    /**
     * vCantidadRealRecibida is stored next to vCantidadAlbaran with no link between them; a gap
     * such as 10 on the note and 8 received is left for the caller to find.
     */
    double vCantidadRealRecibida = 0; //"numeric(15,5)",
    double vCantidadAveriada = 0; //"numeric(15,5)",
    /**
     * vRecepcionCompleta starts as "no" and accepts any string through its setter.
     */
    String vRecepcionCompleta = "no";//"character",
    /**
     * vTipoTransferSGA defaults to "entrada", while ControlTransferSGASalida defaults the same
     * field to "salida"; either setter can overwrite it, so the class alone does not fix the
     * direction.
     */
    String vTipoTransferSGA = "entrada";//"character",
    String vDocumentoSGA = "";//"character",
    String vNumAlbaran = "";        //"character",
    String vFechaAlbaran = "";      // "fecha del albaran
    String vFechaDocumentoSGA = ""; // "fecha de alta del documento
    String vCentro = "";    // Centro de produccion del articulo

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
