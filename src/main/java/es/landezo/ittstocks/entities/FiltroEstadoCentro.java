package es.landezo.ittstocks.entities;

/**
 * One option of a filter on the centre state screen: its id and the name shown in the spinner.
 */
public class FiltroEstadoCentro {

    /**
     * id starts at 0 and nombre starts empty, so a fresh option still has display text.
     */
    private long id;
    private String nombre = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
