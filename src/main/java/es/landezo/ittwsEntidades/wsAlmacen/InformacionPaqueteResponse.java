package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the InformacionPaqueteResponse type, read and written through its fields. The
 * propOrder list fixes element order in the XML, so it differs from the declaration order below on
 * purpose; reordering propOrder changes the wire format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformacionPaqueteResponse", propOrder = {
    "documento",
    "numeroPaquetes",
    "tipoPaquete",
    "respuesta"
})
public class InformacionPaqueteResponse {

    @XmlElement(name = "Documento", required = true)
    protected Documento documento;
    // A primitive short, so an absent NumeroPaquetes element unmarshals as 0 and cannot be told
    // apart from an explicit zero. Values above 32767 do not fit.
    @XmlElement(name = "NumeroPaquetes")
    protected short numeroPaquetes;
    // Required elements may still be null in Java; required only affects schema generation and
    // validation.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;
    @XmlElement(name = "TipoPaquete", required = true)
    protected String tipoPaquete;

    /**
     * Obtiene el valor de la propiedad documento.
     *
     * @return possible object is {@link Documento }
     *
     */
    public Documento getDocumento() {
        return documento;
    }

    /**
     * Define el valor de la propiedad documento.
     *
     * @param value allowed object is {@link Documento }
     *
     */
    public void setDocumento(Documento value) {
        this.documento = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroPaquetes.
     *
     */
    public short getNumeroPaquetes() {
        return numeroPaquetes;
    }

    /**
     * Define el valor de la propiedad numeroPaquetes.
     *
     */
    public void setNumeroPaquetes(short value) {
        this.numeroPaquetes = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoPaquete.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTipoPaquete() {
        return tipoPaquete;
    }

    /**
     * Define el valor de la propiedad tipoPaquete.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTipoPaquete(String value) {
        this.tipoPaquete = value;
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
