package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper: the configuration, the menu entries and the result status are emitted in that
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfiguracionAlmacenResponse", propOrder = {
    "configuracionAlmacen",
    "menuPda",
    "respuesta"
})
public class ConfiguracionAlmacenResponse {

    // May be null when the element is absent; check for null before reading.
    @XmlElement(name = "ConfiguracionAlmacen", required = true)
    protected ConfiguracionAlmacen configuracionAlmacen;
    @XmlElement(name = "MenuPda", required = true)
    protected List<MenuPda> menuPda;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad configuracionAlmacen.
     *
     * @return possible object is {@link ConfiguracionAlmacen }
     *
     */
    public ConfiguracionAlmacen getConfiguracionAlmacen() {
        return configuracionAlmacen;
    }

    /**
     * Define el valor de la propiedad configuracionAlmacen.
     *
     * @param value allowed object is {@link ConfiguracionAlmacen }
     *
     */
    public void setConfiguracionAlmacen(ConfiguracionAlmacen value) {
        this.configuracionAlmacen = value;
    }

    /**
     * Gets the value of the menuPda property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the menuPda property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenuPda().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link MenuPda }
     *
     *
     */
    public List<MenuPda> getMenuPda() {
        // Lazy init; an absent "MenuPda" gives an empty list, never null.
        if (menuPda == null) {
            menuPda = new ArrayList<MenuPda>();
        }
        return this.menuPda;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return possible object is {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        // Null unless it was set or unmarshalled.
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
