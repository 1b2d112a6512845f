/*
 * Wraps a single centre activity string behind a get/set pair.
 */
package es.landezo.ittwsEntidades.cobol;

public class TiendaCobol {
    private String actividadCentro;

    /**
     * The no-argument form sets an empty string, so the field is never null unless the other
     * constructor or the setter passes null.
     */
    public TiendaCobol() {
        actividadCentro = "";
    }
    
    public TiendaCobol(String actividadCentro) {
        this.actividadCentro = actividadCentro;
    }    

    public String getActividadCentro() {
        return actividadCentro;
    }

    public void setActividadCentro(String actividadCentro) {
        this.actividadCentro = actividadCentro;
    }
    
}
