package es.landezo.ittstocks.entities;

/**
 * A rack level ("Nivel" and its two-character code) that the user can tick to filter by.
 */
public class Nivel {

    private String nombre = "";
    /**
     * seleccionado starts false, so a new level is unticked. nombre starts empty rather than null.
     */
    private boolean seleccionado;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }
}
