/*
 * Holds one outgoing transfer line: order code and line, product, ordered and delivery-note
 * quantities, the vCantidadRealEnviada, vCantidadRealEnviadaAuto and vCantidadAdmisionPendiente
 * amounts, damaged quantity, a completeness flag, a direction label, warehouse document, note
 * number and date, and the production centre. Compared with ControlTransferSGA, it records sent
 * rather than received quantities, adds the two extra amounts, and has no document date. All
 * fields are package-private and have pass-through accessors.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlTransferSGASalida {

    String vCodigoPedido = "";    //"character not null",
    int vLinPedido = 0;            //"integer not null",
    String vCodProducto = "";        //"character not null",
    double vCantidadPedido = 0;    //"numeric(15,5)",
    double vCantidadAlbaran = 0;    //"numeric(15,5)",
    /**
     * vCantidadRealEnviada and vCantidadRealEnviadaAuto are separate doubles; no code here copies
     * one into the other or sums them, so each must be set on its own.
     */
    double vCantidadRealEnviada = 0; //"numeric(15,5)",
    double vCantidadAveriada = 0;    //"numeric(15,5)",
    /**
     * This keeps the vRecepcionCompleta name used by the incoming classes and starts as "no".
     */
    String vRecepcionCompleta = "no"; //"character",
    /**
     * The default is "salida", the counterpart of the "entrada" in ControlTransferSGA;
     * setvTipoTransferSGA replaces it with any string.
     */
    String vTipoTransferSGA = "salida";//"character",
    String vDocumentoSGA = "";    //"character",
    String vNumAlbaran = "";        //"character",
    double vCantidadRealEnviadaAuto = 0; //"numeric(15,5)"
    /**
     * vFechaAlbaran is text, and unlike ControlTransferSGA there is no vFechaDocumentoSGA beside
     * it.
     */
    String vFechaAlbaran = "";
    /**
     * vCantidadAdmisionPendiente starts at 0 and, like the other quantities, is not derived here
     * from the ordered or sent amounts.
     */
    double vCantidadAdmisionPendiente = 0; //"numeric(15,5)"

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
