/*
 * Carries a client's code, tax name and centre, plus a centre count and a selection flag. JAXB
 * binds the fields directly in propOrder sequence. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cliente (tercero) con su centro.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Cliente", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "nombreFiscal",
    "centro",
    "numeroCentros",
    "seleccionado"
})
public class Cliente implements Serializable {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "NombreFiscal", required = true)
    protected String nombreFiscal;
    // A single centre held as a string, separate from the numeric IdTerceroCentro that
    // ClienteCentro carries.
    @XmlElement(name = "Centro", required = true)
    protected String centro;
    // A primitive long, so it is 0 when not sent; it is not derived from or checked against the
    // centro field.
    @XmlElement(name = "NumeroCentros")
    protected long numeroCentros;
    // Defaults to false when the element is absent; its accessor uses the is prefix, as boolean
    // properties do.
    @XmlElement(name = "Seleccionado")
    protected boolean seleccionado;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getNombreFiscal() {
        return nombreFiscal;
    }

    public void setNombreFiscal(String value) {
        this.nombreFiscal = value;
    }

    public String getCentro() {
        return centro;
    }

    public void setCentro(String value) {
        this.centro = value;
    }

    public long getNumeroCentros() {
        return numeroCentros;
    }

    public void setNumeroCentros(long value) {
        this.numeroCentros = value;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean value) {
        this.seleccionado = value;
    }

}
