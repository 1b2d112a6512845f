/*
 * A plain mutable holder that pairs an int id with a name. The no-argument constructor leaves
 * idReparto at 0 and nombreReparto at null until the setters run.
 */
package es.landezo.ittstocks.entities;

public class ModoReparto {

    private int idReparto;
    private String nombreReparto;

    public ModoReparto() {

    }

    public ModoReparto(int idReparto, String nombreReparto) {
        this.idReparto = idReparto;
        this.nombreReparto = nombreReparto;
    }

    public int getIdReparto() {
        return idReparto;
    }

    public void setIdReparto(int idReparto) {
        this.idReparto = idReparto;
    }

    public String getNombreReparto() {
        return nombreReparto;
    }

    public void setNombreReparto(String nombreReparto) {
        this.nombreReparto = nombreReparto;
    }
}
