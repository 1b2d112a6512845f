package importacion;

import java.util.ArrayList;
import java.util.List;

public class ImpCarga {
    private String carga="";
    /**
     * tipoCarga defaults to 1, not 0 like the other numeric fields, so a load that is never set
     * explicitly reports type 1.
     */
    private int tipoCarga=1;
    private String conductor="";
    private String nombreConductor="";
    /**
     * The list starts empty, so callers may add orders straight away; the raw ArrayList is
     * accepted through the typed field.
     */
    private List<ImpCargaPedido> lista= new ArrayList();

    /**
     * @return the carga
     */
    public String getCarga() {
        return carga;
    }

    /**
     * @param carga the carga to set
     */
    public void setCarga(String carga) {
        this.carga = carga;
    }

    /**
     * @return the tipoCarga
     */
    public int getTipoCarga() {
        return tipoCarga;
    }

    /**
     * @param tipoCarga the tipoCarga to set
     */
    public void setTipoCarga(int tipoCarga) {
        this.tipoCarga = tipoCarga;
    }

    /**
     * @return the conductor
     */
    public String getConductor() {
        return conductor;
    }

    /**
     * @param conductor the conductor to set
     */
    public void setConductor(String conductor) {
        this.conductor = conductor;
    }

    /**
     * @return the nombreConductor
     */
    public String getNombreConductor() {
        return nombreConductor;
    }

    /**
     * @param nombreConductor the nombreConductor to set
     */
    public void setNombreConductor(String nombreConductor) {
        this.nombreConductor = nombreConductor;
    }

    /**
     * @return the lista
     */
    public List<ImpCargaPedido> getLista() {
        // This returns the live list, not a copy.
        return lista;
    }

    /**
     * @param lista the lista to set
     */
    public void setLista(List<ImpCargaPedido> lista) {
        // The list is stored by reference, and a null replaces the empty default.
        this.lista = lista;
    }
}
