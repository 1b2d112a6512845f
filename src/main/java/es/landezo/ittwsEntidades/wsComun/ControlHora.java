package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ControlHora complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="ControlHora">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Tienda" type="{file}Tabla"/>
 *         &lt;element name="Dependiente" type="{file}Tabla"/>
 *         &lt;element name="HoraEntradaM" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HoraSalidaM" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HoraEntradaT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HoraSalidaT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlHora", propOrder = {
    "tienda",
    "dependiente",
    "horaEntradaM",
    "horaSalidaM",
    "horaEntradaT",
    "horaSalidaT"
})
public class ControlHora {

    // The required flag shapes schema generation. Unmarshalling does not reject a document without
    // this element; the field is simply left null.
    @XmlElement(name = "Tienda", required = true)
    protected Tabla tienda;
    @XmlElement(name = "Dependiente", required = true)
    protected Tabla dependiente;
    // The times are kept as plain strings with no parsing or format check, so any text the service
    // sends passes through unchanged.
    @XmlElement(name = "HoraEntradaM", required = true)
    protected String horaEntradaM;
    @XmlElement(name = "HoraSalidaM", required = true)
    protected String horaSalidaM;
    // The T pair mirrors the M pair above. Setting one pair does not affect the other.
    @XmlElement(name = "HoraEntradaT", required = true)
    protected String horaEntradaT;
    @XmlElement(name = "HoraSalidaT", required = true)
    protected String horaSalidaT;

    /**
     * Obtiene el valor de la propiedad tienda.
     *
     * @return
     * possible object is
     * {@link Tabla }
     *
     */
    public Tabla getTienda() {
        // May be null when the element was missing from the received document.
        return tienda;
    }

    /**
     * Define el valor de la propiedad tienda.
     *
     * @param value
     * allowed object is
     * {@link Tabla }
     *
     */
    public void setTienda(Tabla value) {
        this.tienda = value;
    }

    /**
     * Obtiene el valor de la propiedad dependiente.
     *
     * @return
     * possible object is
     * {@link Tabla }
     *
     */
    public Tabla getDependiente() {
        return dependiente;
    }

    /**
     * Define el valor de la propiedad dependiente.
     *
     * @param value
     * allowed object is
     * {@link Tabla }
     *
     */
    public void setDependiente(Tabla value) {
        this.dependiente = value;
    }

    /**
     * Obtiene el valor de la propiedad horaEntradaM.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getHoraEntradaM() {
        return horaEntradaM;
    }

    /**
     * Define el valor de la propiedad horaEntradaM.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setHoraEntradaM(String value) {
        this.horaEntradaM = value;
    }

    /**
     * Obtiene el valor de la propiedad horaSalidaM.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getHoraSalidaM() {
        return horaSalidaM;
    }

    /**
     * Define el valor de la propiedad horaSalidaM.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setHoraSalidaM(String value) {
        this.horaSalidaM = value;
    }

    /**
     * Obtiene el valor de la propiedad horaEntradaT.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getHoraEntradaT() {
        return horaEntradaT;
    }

    /**
     * Define el valor de la propiedad horaEntradaT.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setHoraEntradaT(String value) {
        this.horaEntradaT = value;
    }

    /**
     * Obtiene el valor de la propiedad horaSalidaT.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getHoraSalidaT() {
        return horaSalidaT;
    }

    /**
     * Define el valor de la propiedad horaSalidaT.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setHoraSalidaT(String value) {
        this.horaSalidaT = value;
    }

}
