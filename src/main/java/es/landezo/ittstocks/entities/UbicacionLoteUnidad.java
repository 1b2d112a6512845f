/*
 * Plain holder with a getter and setter per field and no logic of its own; every value is set from
 * outside and read back unchanged, so any check on the dates or the quantity happens in the code
 * that fills or reads it.
 */
package es.landezo.ittstocks.entities;

/**
 * One lot in an origin location for urgent restocking: the location with its placement dates,
 * the lot with its expiry and container, and the quantity.
 */
public class UbicacionLoteUnidad {

    /**
     * Location, lot and SSCC start as empty strings, so their getters return "" rather than null
     * on an unfilled instance.
     */
    private String ubicacion = "";
    /**
     * The three placement dates and the expiry date have no initial value and stay null until set;
     * they are kept as text and never parsed here.
     */
    private String fechaColocacion;
    private String fechaColocacionAnt;
    private String fechaColocacionMin;
    private String lote = "";
    private String fechaCaducidad;
    private String sscc = "";
    /**
     * Held as a double, so a fractional quantity such as 2.5 is kept as given.
     */
    private double cantidad;

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getFechaColocacion() {
        return fechaColocacion;
    }

    public void setFechaColocacion(String fechaColocacion) {
        this.fechaColocacion = fechaColocacion;
    }

    public String getFechaColocacionAnt() {
        return fechaColocacionAnt;
    }

    public void setFechaColocacionAnt(String fechaColocacionAnt) {
        this.fechaColocacionAnt = fechaColocacionAnt;
    }

    public String getFechaColocacionMin() {
        return fechaColocacionMin;
    }

    public void setFechaColocacionMin(String fechaColocacionMin) {
        this.fechaColocacionMin = fechaColocacionMin;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }
}
