/*
 * Records one shipping pallet of an order: its warehouse document, document type, order code, the
 * pallet number and total pallet count, height, weight, width and length, and a packing type code.
 * It has pass-through getters and setters only.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlPaletsExpedicionSGA {

    private String vDocumentoSGA = "";//"character",
    /**
     * vTipoDocumento starts as "Pedido", so a record built without calling the setter still
     * carries that label; its case differs from the "PEDIDO" produced by
     * ControlAjustesInvSGA.setTipoDocumento.
     */
    private String vTipoDocumento = "Pedido";//'character',
    private String vCodigoPedido = "";//"character",
    /**
     * vNumPalet and vNumTotalPalet are independent ints; nothing here keeps the number between 1
     * and the total, as in pallet 2 of 3.
     */
    private int    vNumPalet = 0;//"integer",
    private int    vNumTotalPalet = 0;//"integer",
    private double vAltura = 0;//"numeric(4,1)",
    private double vPeso = 0;//"numeric(6,1)",
    private double vAncho = 0;//"numeric(4,1)",
    private double vLargo = 0;//"numeric(4,1)",
    private int    vTipoEmbalaje = 0;//"integer"




    public String getvDocumentoSGA() {
        return vDocumentoSGA;
    }

    public void setvDocumentoSGA(String vDocumentoSGA) {
        this.vDocumentoSGA = vDocumentoSGA;
    }

    public String getvTipoDocumento() {
        return vTipoDocumento;
    }

    public void setvTipoDocumento(String vTipoDocumento) {
        this.vTipoDocumento = vTipoDocumento;
    }

    public String getvCodigoPedido() {
        return vCodigoPedido;
    }

    public void setvCodigoPedido(String vCodigoPedido) {
        this.vCodigoPedido = vCodigoPedido;
    }

    public int getvNumPalet() {
        return vNumPalet;
    }

    public void setvNumPalet(int vNumPalet) {
        this.vNumPalet = vNumPalet;
    }

    public int getvNumTotalPalet() {
        return vNumTotalPalet;
    }

    public void setvNumTotalPalet(int vNumTotalPalet) {
        this.vNumTotalPalet = vNumTotalPalet;
    }

    public double getvAltura() {
        return vAltura;
    }

    public void setvAltura(double vAltura) {
        this.vAltura = vAltura;
    }

    public double getvPeso() {
        return vPeso;
    }

    public void setvPeso(double vPeso) {
        this.vPeso = vPeso;
    }

    public double getvAncho() {
        return vAncho;
    }

    public void setvAncho(double vAncho) {
        this.vAncho = vAncho;
    }

    public double getvLargo() {
        return vLargo;
    }

    public void setvLargo(double vLargo) {
        this.vLargo = vLargo;
    }

    public int getvTipoEmbalaje() {
        return vTipoEmbalaje;
    }

    public void setvTipoEmbalaje(int vTipoEmbalaje) {
        this.vTipoEmbalaje = vTipoEmbalaje;
    }
}
