package es.landezo.ittstocks.entities;

/**
 * An incident reason (a location name) that the user can tick to filter by.
 */
public class Motivo {

    private String nombre = "";
    /**
     * seleccionado starts false, so a new reason stays unticked until the user ticks it.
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
