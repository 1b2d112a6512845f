package importacion;

/**
 * Fields start as an empty string and zero, not null, so an unset mapping reads as empty ids and a
 * factor of 0.
 */
public class CambioArticulo {
     private String idArticuloOrg="";
     private String idArticuloNew="";
     /**
      * A factor of 0 is the default, so any caller that multiplies by it gets zero until it is
      * set.
      */
     private double factor=0;

    /**
     * @return the idArticuloOrg
     */
    public String getIdArticuloOrg() {
        return idArticuloOrg;
    }

    /**
     * @param idArticuloOrg the idArticuloOrg to set
     */
    public void setIdArticuloOrg(String idArticuloOrg) {
        // Setters accept null and replace the empty default without any check.
        this.idArticuloOrg = idArticuloOrg;
    }

    /**
     * @return the idArticuloNew
     */
    public String getIdArticuloNew() {
        return idArticuloNew;
    }

    /**
     * @param idArticuloNew the idArticuloNew to set
     */
    public void setIdArticuloNew(String idArticuloNew) {
        this.idArticuloNew = idArticuloNew;
    }

    /**
     * @return the factor
     */
    public double getFactor() {
        return factor;
    }

    /**
     * @param factor the factor to set
     */
    public void setFactor(double factor) {
        this.factor = factor;
    }
}
