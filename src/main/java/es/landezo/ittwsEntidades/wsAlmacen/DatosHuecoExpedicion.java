/*
 * Holds seven values (idExpedicion, idPedidoSalida, serie, numero, idTercero, nombreTercero and
 * fechaBloqueo) written as elements in propOrder sequence. None of them sets an XmlElement name,
 * so each element uses its Java name, and serie and nombreTercero appear in lowercase, unlike in
 * DatosExpedicion.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosHuecoExpedicion", propOrder = {
        "idExpedicion",
        "idPedidoSalida",
        "serie",
        "numero",
        "idTercero",
        "nombreTercero",
        "fechaBloqueo"
})
public class DatosHuecoExpedicion {

    // The four unsignedInt fields are long to cover the schema range of 0 to 4294967295, and they
    // hold 0 when their element is absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    @XmlElement(required = true)
    protected String serie;
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlElement(required = true)
    protected String nombreTercero;
    // fechaBloqueo is a plain string: no date format is parsed or checked here, so whatever text
    // arrives is kept and returned unchanged.
    @XmlElement(required = true)
    protected String fechaBloqueo;


    public long getIdExpedicion() {
        return idExpedicion;
    }


    public void setIdExpedicion(long value) {
        this.idExpedicion = value;
    }


    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }


    public void setIdPedidoSalida(long value) {
        this.idPedidoSalida = value;
    }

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


    public long getIdTercero() {
        return idTercero;
    }


    public void setIdTercero(long value) {
        this.idTercero = value;
    }


    public String getNombreTercero() {
        return nombreTercero;
    }


    public void setNombreTercero(String value) {
        this.nombreTercero = value;
    }


    public String getFechaBloqueo() {
        return fechaBloqueo;
    }


    public void setFechaBloqueo(String value) {
        this.fechaBloqueo = value;
    }
}
