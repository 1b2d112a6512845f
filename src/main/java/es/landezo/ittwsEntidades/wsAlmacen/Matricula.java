/*
 * Record for a matricula, holding its code, the Hueco it occupies, a byte status and a block flag,
 * all bound through fields in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Matricula", propOrder = {
    "codigo",
    "hueco",
    "estado",
    "bloqueo"
})
public class Matricula {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Hueco", required = true)
    protected Hueco hueco;
    // Estado is a primitive byte, so it holds values from -128 to 127 and reads as 0 when the
    // element is absent.
    @XmlElement(name = "Estado")
    protected byte estado;
    // This primitive boolean defaults to false when the element is missing, so an absent Bloqueo
    // cannot be told apart from an explicit false.
    @XmlElement(name = "Bloqueo")
    protected boolean bloqueo;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    // May return null, since nothing here assigns a default Hueco.
    public Hueco getHueco() {
        return hueco;
    }

    public void setHueco(Hueco value) {
        this.hueco = value;
    }

    public byte getEstado() {
        return estado;
    }

    public void setEstado(byte value) {
        this.estado = value;
    }

    public boolean isBloqueo() {
        return bloqueo;
    }

    public void setBloqueo(boolean value) {
        this.bloqueo = value;
    }

}
