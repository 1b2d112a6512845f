package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Clase Java para PaletsVacios.
 *
 */
public class PaletsVacios {

    
    /**
     * Not annotated for JAXB; both fields are filled in the constructor, so the null check in
     * getPalets only matters if reflection clears the field.
     */
    private List<String> palets;
    private Respuesta respuesta;
    
    public PaletsVacios() {
        this.palets = new ArrayList<>();
        // respuesta starts as a new Respuesta, so getRespuesta returns non-null until setRespuesta
        // stores null.
        this.respuesta = new Respuesta();
    }
    
    
    /**
     * Gets the value of the palets property.
     * 
     */
    public List<String> getPalets() {
        if (palets == null) {
            palets = new ArrayList<String>();
        }
        return this.palets;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
     *     
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     * 
     * @param value
     *     allowed object is
     *     {@link Respuesta }
     *     
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }
}
