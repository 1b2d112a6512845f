/*
 * Holds one bundle delivery record: four strings stored and returned as given, plus a flag kept as
 * int but read and written as long. The class is Serializable yet carries no JAXB annotations,
 * unlike the XML-mapped types beside it.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

public class EnvioEntregaBultos implements Serializable{

    protected String tracking;
    protected String codigobarras;
    protected String fechaEntrega;
    protected String idBulto;
    /**
     * Stored as int, while getTerminado and setTerminado take it as long; the value round-trips
     * unchanged.
     */
    protected int terminado;

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getCodigobarras() {
        return codigobarras;
    }

    public void setCodigobarras(String codigobarras) {
        this.codigobarras = codigobarras;
    }

    public String getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(String fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public String getIdBulto() {
        return idBulto;
    }

    public void setIdBulto(String idBulto) {
        this.idBulto = idBulto;
    }

    public long getTerminado() {
        return terminado;
    }

    /**
     * Narrows with an int cast that keeps only the low 32 bits: 1 stays 1, while 4294967297L is
     * stored and later read back as 1.
     */
    public void setTerminado(long terminado) {
        this.terminado = (int) terminado;
    }
}
