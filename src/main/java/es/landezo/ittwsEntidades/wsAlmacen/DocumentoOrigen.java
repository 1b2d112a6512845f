package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Documento de origen de una entrada.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentoOrigen", propOrder = {
    "serie",
    "numero",
    "fecha"
})
public class DocumentoOrigen implements Serializable {

    @XmlElement(name = "Serie", required = true)
    protected String serie;
    @XmlElement(name = "Numero")
    protected long numero;
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    public long getNumero() {
        return numero;
    }

    public void setNumero(long value) {
        this.numero = value;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String value) {
        this.fecha = value;
    }

}
