package es.landezo.ittstocks.entities;

/**
 * One option of the shop filter on the customer filter screen: the shop type it selects and its
 * name.
 */
public class FiltroTienda {

    /**
     * tipo starts at 0 and nombre starts empty. The setters store what they get, null included.
     */
    private int tipo;
    private String nombre = "";

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
