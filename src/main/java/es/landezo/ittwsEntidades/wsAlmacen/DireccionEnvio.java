/*
 * Carries one shipping address of a client: a numeric id and six strings, bound directly by JAXB
 * and written in propOrder sequence. No equals or hashCode is defined, so two addresses with the
 * same id are still distinct objects to collections.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Dirección de envío de un cliente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DireccionEnvio", propOrder = {
    "idTerceroDireccionEnvio",
    "destinatario",
    "direccion",
    "codigoPostal",
    "poblacion",
    "provincia",
    "telefono"
})
public class DireccionEnvio implements Serializable {

    // A primitive long, so a missing element leaves 0.
    @XmlElement(name = "IdTerceroDireccionEnvio")
    protected long idTerceroDireccionEnvio;
    // All six strings are declared required in the mapping, but each starts null and accepts null
    // through its setter.
    @XmlElement(name = "Destinatario", required = true)
    protected String destinatario;
    @XmlElement(name = "Direccion", required = true)
    protected String direccion;
    // The postal code and the telephone are strings, which keeps leading zeros and symbols; no
    // format is checked here.
    @XmlElement(name = "CodigoPostal", required = true)
    protected String codigoPostal;
    @XmlElement(name = "Poblacion", required = true)
    protected String poblacion;
    @XmlElement(name = "Provincia", required = true)
    protected String provincia;
    @XmlElement(name = "Telefono", required = true)
    protected String telefono;

    public long getIdTerceroDireccionEnvio() {
        return idTerceroDireccionEnvio;
    }

    public void setIdTerceroDireccionEnvio(long value) {
        this.idTerceroDireccionEnvio = value;
    }

    public String getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(String value) {
        this.destinatario = value;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String value) {
        this.direccion = value;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String value) {
        this.codigoPostal = value;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public void setPoblacion(String value) {
        this.poblacion = value;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String value) {
        this.provincia = value;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String value) {
        this.telefono = value;
    }

}
