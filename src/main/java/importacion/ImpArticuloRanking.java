package importacion;

/**
 *  Esta es para importar
 *
 */
public class ImpArticuloRanking {
    /**
     * Ids start as "" or 0 rather than null, so an unfilled row shows as empty or zero values.
     */
    private String idImpArticulo="";
    private int idCentro=0;
    private int idAlmacen=0;
    /**
     * Defaults to 0 when it is never set; no range is enforced here.
     */
    private int ranking=0;
    private String clasificacion="";

    /**
     * @return the idImpArticulo
     */
    public String getIdImpArticulo() {
        return idImpArticulo;
    }

    /**
     * @param  idArticulo the idImpArticulo to set
     */
    public void setIdImpArticulo(String  idArticulo) {
        // The parameter is named idArticulo, but it sets idImpArticulo, the same field returned by
        // getIdImpArticulo.
        this. idImpArticulo =  idArticulo;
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
     * @return the idAlmacen
     */
    public int getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * @param idAlmacen the idAlmacen to set
     */
    public void setIdAlmacen(int idAlmacen) {
        this.idAlmacen = idAlmacen;
    }

    /**
     * @return the ranking
     */
    public int getRanking() {
        return ranking;
    }

    /**
     * @param ranking the ranking to set
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * @return the clasificacion
     */
    public String getClasificacion() {
        return clasificacion;
    }

    /**
     * @param clasificacion the clasificacion to set
     */
    public void setClasificacion(String clasificacion) {
        this.clasificacion = clasificacion;
    }
}
