package es.landezo.ittstocks.entities;

import java.io.Serializable;

/**
 * Numeric id paired with its display name, used by spinners and selection lists. Serializable so
 * it can travel in a Bundle.
 */
public class IdNombre implements Serializable {

    private int id;
    private String nombre;

    /**
     * Sets id to 0 and nombre to empty. The two-argument constructor stores nombre as given, null
     * included.
     */
    public IdNombre() {
        this.nombre = "";
    }

    public IdNombre(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
