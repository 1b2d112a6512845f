package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Equality and hashing are based on sscc alone, so two containers with the same sscc but different
 * data count as equal in sets and maps.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorExpedicion", propOrder = {
    "verificado",
    "sscc",
    "datos",
    "usuario",
    "ubicacionAlt",
    "ubicacion"
})
public class ContenedorExpedicion {

    // Kept as a number rather than a boolean, so any unsignedInt value is passed through.
    @XmlSchemaType(name = "unsignedInt")
    protected long verificado;
    // The equality key; changing it while the object is inside a HashSet or HashMap makes that
    // entry unreachable.
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected DatosExpedicion datos;
    @XmlElement(required = true)
    protected String usuario;
    @XmlElement(name = "UbicacionAlt", required = true)
    protected String ubicacionAlt;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;

    /**
     * Obtiene el valor de la propiedad verificado.
     *
     */
    public long getVerificado() {
        return verificado;
    }

    /**
     * Define el valor de la propiedad verificado.
     *
     */
    public void setVerificado(long value) {
        this.verificado = value;
    }

    /**
     * Obtiene el valor de la propiedad sscc.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

    /**
     * Obtiene el valor de la propiedad datos.
     *
     * @return possible object is {@link DatosExpedicion }
     *
     */
    public DatosExpedicion getDatos() {
        return datos;
    }

    /**
     * Define el valor de la propiedad datos.
     *
     * @param value allowed object is {@link DatosExpedicion }
     *
     */
    public void setDatos(DatosExpedicion value) {
        this.datos = value;
    }

    /**
     * Obtiene el valor de la propiedad usuario.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Define el valor de la propiedad usuario.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUsuario(String value) {
        this.usuario = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacionAlt.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUbicacionAlt() {
        return ubicacionAlt;
    }

    /**
     * Define el valor de la propiedad ubicacionAlt.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUbicacionAlt(String value) {
        this.ubicacionAlt = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacion.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Define el valor de la propiedad ubicacion.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: it uses only sscc, and a null sscc hashes to 0, which
        // gives 267.
        int hash = 267 + Objects.hashCode(this.sscc);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class comparison instead of instanceof, so a subclass instance never
        // equals a base instance, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContenedorExpedicion other = (ContenedorExpedicion) obj;
        // Two null sscc values count as equal, so all containers without an sscc collapse into a
        // single entry in a set.
        if (!Objects.equals(this.sscc, other.sscc)) {
            return false;
        }
        return true;
    }

}
