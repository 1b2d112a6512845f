package importacion;

import es.landezo.Mensajeria.Persona;

/**
 * Third party (customer or supplier) to import: its code, with the address data of a Persona.
 */
public class ImpTercero extends Persona {
    /**
     * The only field added to Persona. It is "" until set.
     */
    private String tercero = "";

    public String getTercero() {
        return tercero;
    }

    public void setTercero(String tercero) {
        this.tercero = tercero;
    }
}
