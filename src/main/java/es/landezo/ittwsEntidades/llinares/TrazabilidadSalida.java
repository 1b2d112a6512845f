/*
 * Holds one outbound traceability record as a plain bean; each field starts as "" or 0 until a
 * setter fills it.
 */
package es.landezo.ittwsEntidades.llinares;

/**
 * One outbound movement of a lot: the article, lot and quantity, and the document and customer it
 * left with.
 */
public class TrazabilidadSalida {
    private String idArticulo = "";
    private String lote = "";
    private double cantidad = 0;
    private String documento = "";
    /**
     * Date of the movement, held as text and not parsed here.
     */
    private String fecha = "";
    /**
     * Customer the lot left with, paired with the document in documento.
     */
    private String cliente = "";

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

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }
}
