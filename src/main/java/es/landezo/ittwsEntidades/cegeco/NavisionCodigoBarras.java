/*
 * Pairs a product code with a barcode and a quantity, stored in plain fields behind unchecked
 * get/set pairs.
 */
package es.landezo.ittwsEntidades.cegeco;

public class NavisionCodigoBarras {
    private String vCodigoProducto = "";
    private String vCodigoBarras = "";
    /**
     * Stored as a double, so fractional quantities are kept; it starts at 0 until it is set.
     */
    private double vCantidadpor = 0;

    public String getvCodigoProducto() {
        return vCodigoProducto;
    }

    public void setvCodigoProducto(String vCodigoProducto) {
        this.vCodigoProducto = vCodigoProducto;
    }

    public String getvCodigoBarras() {
        return vCodigoBarras;
    }

    public void setvCodigoBarras(String vCodigoBarras) {
        this.vCodigoBarras = vCodigoBarras;
    }

    public double getvCantidadpor() {
        return vCantidadpor;
    }

    public void setvCantidadpor(double vCantidadpor) {
        this.vCantidadpor = vCantidadpor;
    }
    
    
}
