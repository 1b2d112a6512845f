package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the element order in the XML; every field must appear in it exactly
 * once or JAXB fails when building the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColocarPaletResponse", propOrder = {
    "matricula",
    "lineas",
    "respuesta"
})
public class ColocarPaletResponse {

    // Serialized as "Matricula"; changing the name breaks peers that expect that element.
    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Lineas", required = true)
    protected List<LineasPalet> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad matricula.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Define el valor de la propiedad matricula.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Gets the value of the lineas property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the lineas property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLineas().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LineasPalet }
     *
     *
     */
    public List<LineasPalet> getLineas() {
        // Created lazily so callers never get null and can add items directly; an empty list is
        // still marshalled as no "Lineas" elements at all.
        if (lineas == null) {
            lineas = new ArrayList<LineasPalet>();
        }
        return this.lineas;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return possible object is {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value allowed object is {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
