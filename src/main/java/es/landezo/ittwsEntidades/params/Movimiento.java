/*
 * Describes one movement from an origin ubicacion and sscc to a destination ubicacion and sscc,
 * together with idArticulo, lote, fechaCaducidad, three unit amounts, observaciones,
 * noPermitirExterior and the idPedidoSalida and idCarga ids. InicializarCamposNulos lets a caller
 * turn null strings back into empty text after the object has been filled, for example after
 * setters were given null, so later code can read those fields without null checks.
 */
package es.landezo.ittwsEntidades.params;

public class Movimiento {
    /**
     * The string fields start as empty text, but the setters store null as given;
     * InicializarCamposNulos restores empty text for seven of these fields.
     */
    private String idArticulo="";
    private String lote="";
    /**
     * fechaCaducidad is plain text; no date format is parsed or checked here.
     */
    private String fechaCaducidad="";
    /**
     * unidad1, unidad2 and unidad3 are independent doubles that default to 0; nothing relates them
     * to each other or rejects negative values.
     */
    private double unidad1=0;
    private double unidad2=0;
    private double unidad3=0;
    private String ubicacion_origen="";
    private String sscc_origen="";
    private String ubicacion_destino="";
    private String sscc_destino="";
    /**
     * The only String field with no initializer, and InicializarCamposNulos does not touch it, so
     * it can still be null after that call.
     */
    private String observaciones;
    /**
     * Defaults to 1, while every other numeric field here defaults to 0, so a caller that never
     * sets it sends 1.
     */
    private int noPermitirExterior = 1;
    private long idPedidoSalida=0;
    private long idCarga=0;

    /**
     * Replaces null with empty text in each of the seven strings it checks and leaves non-null
     * values alone, so a second call changes nothing further; observaciones and the numeric fields
     * are unaffected. Example: after setLote(null), this method sets lote to empty text while
     * idArticulo keeps its value.
     */
    public void InicializarCamposNulos() {
        if (idArticulo == null)
            idArticulo = "";

        if (lote == null)
            lote = "";

        if (fechaCaducidad == null)
            fechaCaducidad = "";

        if (ubicacion_origen == null)
            ubicacion_origen = "";

        if (sscc_origen == null)
            sscc_origen = "";

        if (ubicacion_destino == null)
            ubicacion_destino = "";

        if (sscc_destino == null)
            sscc_destino = "";
    }

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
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

    public double getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(double unidad1) {
        this.unidad1 = unidad1;
    }

    public String getUbicacion_origen() {
        return ubicacion_origen;
    }

    public void setUbicacion_origen(String ubicacion_origen) {
        this.ubicacion_origen = ubicacion_origen;
    }

    public String getSscc_origen() {
        return sscc_origen;
    }

    public void setSscc_origen(String sscc_origen) {
        this.sscc_origen = sscc_origen;
    }

    public String getUbicacion_destino() {
        return ubicacion_destino;
    }

    public void setUbicacion_destino(String ubicacion_destino) {
        this.ubicacion_destino = ubicacion_destino;
    }

    public String getSscc_destino() {
        return sscc_destino;
    }

    public void setSscc_destino(String sscc_destino) {
        this.sscc_destino = sscc_destino;
    }

    public double getUnidad2() {
        return unidad2;
    }

    public void setUnidad2(double unidad2) {
        this.unidad2 = unidad2;
    }

    public double getUnidad3() {
        return unidad3;
    }

    public void setUnidad3(double unidad3) {
        this.unidad3 = unidad3;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getNoPermitirExterior() {
        return noPermitirExterior;
    }

    public void setNoPermitirExterior(int noPermitirExterior) {
        this.noPermitirExterior = noPermitirExterior;
    }

    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    public void setIdPedidoSalida(long idPedidoSalida) {
        this.idPedidoSalida = idPedidoSalida;
    }

    public long getIdCarga() {
        return idCarga;
    }

    public void setIdCarga(long idCarga) {
        this.idCarga = idCarga;
    }
}
