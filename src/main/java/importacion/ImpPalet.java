package importacion;

import java.util.ArrayList;
import java.util.List;

/**
 * String fields start as "" and idCentro as 0, so an unset pallet reads as empty rather than null.
 */
public class ImpPalet {
    private String sscc="";
    private String etiquetado="";
    private int idCentro=0;
    private String ubicacion="";
    /**
     * The line list starts empty and is typed only through its declaration, because a raw
     * ArrayList is assigned to it.
     */
    private List<ImpPaletLinea> lineas = new ArrayList();

    /**
     * @return the sscc
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * @param sscc the sscc to set
     */
    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    /**
     * @return the etiquetado
     */
    public String getEtiquetado() {
        return etiquetado;
    }

    /**
     * @param etiquetado the etiquetado to set
     */
    public void setEtiquetado(String etiquetado) {
        this.etiquetado = etiquetado;
    }

    /**
     * @return the idCentro
     */
    public int getIdCentro() {
        return idCentro;
    }

    /**
     * @param idCentro the idCentro to set
     */
    public void setIdCentro(int idCentro) {
        this.idCentro = idCentro;
    }

    /**
     * @return the ubicacion
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * @param ubicacion the ubicacion to set
     */
    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    /**
     * @return the lineas
     */
    public List<ImpPaletLinea> getLineas() {
        // The stored list is returned directly, so lines added by callers belong to this pallet.
        return lineas;
    }

    /**
     * @param lineas the lineas to set
     */
    public void setLineas(List<ImpPaletLinea> lineas) {
        // The caller's list is kept without a copy, and null is accepted.
        this.lineas = lineas;
    }
}
