/*
 * Collects the fields of one inventory adjustment row: product, quantity, warehouse and
 * destination warehouse, movement id, timestamp text, user, source document and line, and
 * inventory ids. Most members are plain accessors, but two setters turn numeric codes into the
 * text labels kept in vTipoMov and vTipoDocumento, so either field can be filled from a code or
 * from a string. When both the code setter and the string setter are called for the same field,
 * the value from the last call remains.
 */
package es.landezo.ittwsEntidades.cegeco;

public class ControlAjustesInvSGA {


    private String vCodProducto = "";
    private double vCantidadAjuste = 0;
    private String vCodAlmacen = "";
    private long   vIdMovimiento = 0;
    /**
     * The date and time are kept as text, and no format is enforced here.
     */
    private String vFechahora = "";
    private String vTipoMov = "";
    private String vCodAlmacenDestino = "";
    private String vObservaciones = "";
    private String vUsuario = "";

    private String vTipoDocumento = "";
    private String vDocumento = "";
    private int    vLinDocumento = 0;
    private long   vNumExpedicion = 0;
    private long   vIdInventario = 0;
    private long   vIdVersionInventario = 0;







    public String getvCodProducto() {
        return vCodProducto;
    }

    public void setvCodProducto(String vCodProducto) {
        this.vCodProducto = vCodProducto;
    }

    public double getvCantidadAjuste() {
        return vCantidadAjuste;
    }

    public void setvCantidadAjuste(double vCantidadAjuste) {
        this.vCantidadAjuste = vCantidadAjuste;
    }

    public String getvCodAlmacen() {
        return vCodAlmacen;
    }

    public void setvCodAlmacen(String vCodAlmacen) {
        this.vCodAlmacen = vCodAlmacen;
    }

    public long getvIdMovimiento() {
        return vIdMovimiento;
    }

    public void setvIdMovimiento(long vIdMovimiento) {
        this.vIdMovimiento = vIdMovimiento;
    }

    public String getvFechahora() {
        return vFechahora;
    }

    public void setvFechahora(String vFechahora) {
        this.vFechahora = vFechahora;
    }

    public String getvTipoMov() {
        return vTipoMov;
    }

    public void setvTipoMov(String vTipoMov) {
        this.vTipoMov = vTipoMov;
    }

    public String getvCodAlmacenDestino() {
        return vCodAlmacenDestino;
    }

    public void setvCodAlmacenDestino(String vCodAlmacenDestino) {
        this.vCodAlmacenDestino = vCodAlmacenDestino;
    }

    public String getvObservaciones() {
        return vObservaciones;
    }

    public void setvObservaciones(String vObservaciones) {
        this.vObservaciones = vObservaciones;
    }

    public String getvUsuario() {
        return vUsuario;
    }

    public void setvUsuario(String vUsuario) {
        this.vUsuario = vUsuario;
    }

    /**
     * Maps a movement code to a label with independent ifs: 1 or 5 give "SALIDA", 2 or 6
     * "ENTRADA", 3 "RECUENTO", 4 "UBICAR", 25 "INVENTARIO". Any other code matches no branch and
     * leaves vTipoMov unchanged, for example "" on a new object or the earlier label if one was
     * set.
     */
    public void setTipoMvto(int TipoMov ) {

        if ( (TipoMov == 1) || (TipoMov == 5)) {this.vTipoMov="SALIDA"; };
        if ( (TipoMov == 2) || (TipoMov == 6)) {this.vTipoMov="ENTRADA"; };
        if ( (TipoMov == 3)) {this.vTipoMov="RECUENTO"; };
        if ( (TipoMov == 4)) {this.vTipoMov="UBICAR"; };
        if ( (TipoMov == 25)) {this.vTipoMov="INVENTARIO"; };

    }

    /**
     * Maps a document code through an else-if chain: 0 "PEDIDO", 1 "DEVOLUCION", 2 "TRASPASO", 4
     * "FACTURA", 5 "ALBARAN", 9 "ALTAPALET". Unlike setTipoMvto, any other code, such as 3, clears
     * vTipoDocumento to "".
     */
    public void setTipoDocumento(int TipoDoc ) {

        if (TipoDoc == 0) {this.vTipoDocumento="PEDIDO"; }
        else if (TipoDoc == 1) {this.vTipoDocumento="DEVOLUCION"; }
        else if(TipoDoc == 2){this.vTipoDocumento="TRASPASO";}
        else if(TipoDoc == 9) {this.vTipoDocumento="ALTAPALET";}
        else if(TipoDoc == 4) {this.vTipoDocumento="FACTURA";}
        else if(TipoDoc == 5) {this.vTipoDocumento="ALBARAN";}
        else this.vTipoDocumento = "";

    }


    /**
     * Returns whichever label setTipoDocumento or setvTipoDocumento stored last.
     */
    public String getvTipoDocumento() {
        return vTipoDocumento;
    }

    public void setvTipoDocumento(String vTipoDocumento) {
        this.vTipoDocumento = vTipoDocumento;
    }

    public String getvDocumento() {
        return vDocumento;
    }

    public void setvDocumento(String vDocumento) {
        this.vDocumento = vDocumento;
    }

    public int getvLinDocumento() {
        return vLinDocumento;
    }

    public void setvLinDocumento(int vLinDocumento) {
        this.vLinDocumento = vLinDocumento;
    }

    public long getvNumExpedicion() {
        return vNumExpedicion;
    }

    public void setvNumExpedicion(long vNumExpedicion) {
        this.vNumExpedicion = vNumExpedicion;
    }

    public long getvIdInventario() {
        return vIdInventario;
    }

    public void setvIdInventario(long vIdInventario) {
        this.vIdInventario = vIdInventario;
    }

    public long getvIdVersionInventario() {
        return vIdVersionInventario;
    }

    public void setvIdVersionInventario(long vIdVersionInventario) {
        this.vIdVersionInventario = vIdVersionInventario;
    }
}
