/*
 * Carries the data for reporting one shipment's actual transport: a numeric shipment number, an
 * order number, the carrier, the real departure date-time and a tracking number. All values are
 * plain fields behind get/set pairs with no checks. The departure time stays a string, so its
 * format is set wherever it is filled in.
 */
package es.landezo.ittwsEntidades.cegeco;

public class InformarTransporte {
    /**
     * A long rather than an int, so shipment numbers beyond the int range fit; 0 stays as the
     * default when no number is set.
     */
    private long pNumExpedicion = 0;
    private String pNumPed = "";
    private String pTransportistaReal = "";
    private String pFechaHoraSalidaReal = "";
    /**
     * Defaults to "VENTA", so a caller sending some other shipment type must call
     * setpTipoExpedicion explicitly.
     */
    private String pTipoExpedicion = "VENTA";
    private String pNumeroSeguimientoReal = "";

    public long getpNumExpedicion() {
        return pNumExpedicion;
    }

    public void setpNumExpedicion(long pNumExpedicion) {
        this.pNumExpedicion = pNumExpedicion;
    }

    public String getpNumPed() {
        return pNumPed;
    }

    public void setpNumPed(String pNumPed) {
        this.pNumPed = pNumPed;
    }

    public String getpTransportistaReal() {
        return pTransportistaReal;
    }

    public void setpTransportistaReal(String pTransportistaReal) {
        this.pTransportistaReal = pTransportistaReal;
    }

    public String getpFechaHoraSalidaReal() {
        return pFechaHoraSalidaReal;
    }

    public void setpFechaHoraSalidaReal(String pFechaHoraSalidaReal) {
        this.pFechaHoraSalidaReal = pFechaHoraSalidaReal;
    }

    public String getpTipoExpedicion() {
        return pTipoExpedicion;
    }

    public void setpTipoExpedicion(String pTipoExpedicion) {
        this.pTipoExpedicion = pTipoExpedicion;
    }

    public String getpNumeroSeguimientoReal() {
        return pNumeroSeguimientoReal;
    }

    public void setpNumeroSeguimientoReal(String pNumeroSeguimientoReal) {
        this.pNumeroSeguimientoReal = pNumeroSeguimientoReal;
    }
    
    
}
