package importacion;

/**
 * Both fields start at "" and 0, so an unset pack line has an empty article id and zero units.
 */
public class ImpArticuloPack {
     private String idArticulo="";
     private double unidades=0;
     

    /**
     * @return the idArticulo
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * @param idArticulo the idArticulo to set
     */
    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    /**
     * @return the unidades
     */
    public double getUnidades() {
        return unidades;
    }

    /**
     * @param unidades the unidades to set
     */
    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }
}
