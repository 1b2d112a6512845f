/*
 * Bundles the values for one operation on reserved goods: the position given by etiquetaCalle,
 * etiquetaUbicacion and ssccOrigen, the order given by seriePedido and numeroPedido, the article
 * and lote, cantidadLiberar, ssccDestino and an opcion selector. Each field has a plain getter and
 * setter, and the defaults are empty text and 0.
 */
package es.landezo.ittwsEntidades.params;

public class MercanciaReservadaObsoletaParams {
    private String etiquetaCalle = "";
    private String etiquetaUbicacion = "";
    private String ssccOrigen = "";
    /**
     * seriePedido and numeroPedido are separate fields; the class does not check that both are set
     * or that they match each other.
     */
    private String seriePedido = "";
    private long numeroPedido = 0;
    private String idArticulo = "";
    private String lote = "";
    /**
     * A double, so fractional quantities pass through; 0 is the default, and negative values are
     * not rejected here.
     */
    private double cantidadLiberar = 0;
    private String ssccDestino = "";
    /**
     * opcion is a free int that defaults to 0; the class does not restrict its values.
     */
    private int opcion = 0;

    public String getEtiquetaCalle() {
        return etiquetaCalle;
    }

    public void setEtiquetaCalle(String etiquetaCalle) {
        this.etiquetaCalle = etiquetaCalle;
    }

    public String getEtiquetaUbicacion() {
        return etiquetaUbicacion;
    }

    public void setEtiquetaUbicacion(String etiquetaUbicacion) {
        this.etiquetaUbicacion = etiquetaUbicacion;
    }

    public String getSsccOrigen() {
        return ssccOrigen;
    }

    public void setSsccOrigen(String ssccOrigen) {
        this.ssccOrigen = ssccOrigen;
    }

    public String getSeriePedido() {
        return seriePedido;
    }

    public void setSeriePedido(String seriePedido) {
        this.seriePedido = seriePedido;
    }

    public long getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(long numeroPedido) {
        this.numeroPedido = numeroPedido;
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

    public double getCantidadLiberar() {
        return cantidadLiberar;
    }

    public void setCantidadLiberar(double cantidadLiberar) {
        this.cantidadLiberar = cantidadLiberar;
    }

    public String getSsccDestino() {
        return ssccDestino;
    }

    public void setSsccDestino(String ssccDestino) {
        this.ssccDestino = ssccDestino;
    }

    public int getOpcion() {
        return opcion;
    }

    public void setOpcion(int opcion) {
        this.opcion = opcion;
    }
}
