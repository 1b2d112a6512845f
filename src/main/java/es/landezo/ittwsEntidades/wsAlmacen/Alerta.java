package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Alerta pendiente de un usuario.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Alerta", propOrder = {
    "idAlerta",
    "descripcion"
})
public class Alerta implements Serializable {

    @XmlElement(name = "IdAlerta")
    protected long idAlerta;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;

    public long getIdAlerta() {
        return idAlerta;
    }

    public void setIdAlerta(long value) {
        this.idAlerta = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

}
