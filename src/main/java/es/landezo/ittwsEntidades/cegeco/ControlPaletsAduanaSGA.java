/*
 * Describes one pallet of an order line: pallet number, order code and line, a DVD number,
 * product, pallet quantity, warehouse document and delivery note date, plus centre, location and a
 * type code. It has getters and setters only, and each copies its value straight through.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlPaletsAduanaSGA {


    /**
     * vNumPalet is text here, while ControlPaletsExpedicionSGA keeps its pallet number as an int,
     * so a value moved between the two classes needs conversion.
     */
    private String vNumPalet = "";//'character',
    private String vCodigoPedido = "";//'character',
    private int vLinPedido = 0;//'integer',
    private String vNumeroDVD = "";//'character',
    private String vCodProducto = "";//'character',
    private double vCantidadPalet = 0;//'numeric(15,5)',
    private String vDocumentoSGA = "";//'character',
    private String vFechaAlbaran = "";

    // Informacion sobre el estado del palet en cegeco
    private String vCentro = "";
    /**
     * vUbicacion has no initializer, so unlike the other strings it reads as null until
     * setvUbicacion is called.
     */
    private String vUbicacion;
    /**
     * pTipo defaults to 0 and is stored as given; this class maps no codes for it.
     */
    private int pTipo = 0;




    public String getvNumPalet() {
        return vNumPalet;
    }

    public void setvNumPalet(String vNumPalet) {
        this.vNumPalet = vNumPalet;
    }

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

    public String getvNumeroDVD() {
        return vNumeroDVD;
    }

    public void setvNumeroDVD(String vNumeroDVD) {
        this.vNumeroDVD = vNumeroDVD;
    }

    public String getvCodProducto() {
        return vCodProducto;
    }

    public void setvCodProducto(String vCodProducto) {
        this.vCodProducto = vCodProducto;
    }

    public double getvCantidadPalet() {
        return vCantidadPalet;
    }

    public void setvCantidadPalet(double vCantidadPalet) {
        this.vCantidadPalet = vCantidadPalet;
    }

    public String getvDocumentoSGA() {
        return vDocumentoSGA;
    }

    public void setvDocumentoSGA(String vDocumentoSGA) {
        this.vDocumentoSGA = vDocumentoSGA;
    }

    public String getvFechaAlbaran() {
        return vFechaAlbaran;
    }

    public void setvFechaAlbaran(String vFechaAlbaran) {
        this.vFechaAlbaran = vFechaAlbaran;
    }

    public String getvCentro() {
        return vCentro;
    }

    public void setvCentro(String vCentro) {
        this.vCentro = vCentro;
    }

    public String getvUbicacion() {
        return vUbicacion;
    }

    public void setvUbicacion(String vUbicacion) {
        this.vUbicacion = vUbicacion;
    }

    public int getpTipo() {
        return pTipo;
    }

    public void setpTipo(int pTipo) {
        this.pTipo = pTipo;
    }
}
