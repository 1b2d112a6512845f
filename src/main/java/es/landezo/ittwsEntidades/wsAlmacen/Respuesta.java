package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Resultado de una llamada: Id 1 correcto, 0 error con el texto en Mensaje. Es serializable porque
 * viaja dentro de las respuestas que las pantallas se pasan (ArticulosResponse...); las otras
 * Respuesta del proyecto se convierten a esta con wsAlmacenRespuesta().
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Respuesta", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "id",
    "mensaje"
})
public class Respuesta implements Serializable {

    // This is a primitive int. An absent Id element reads as 0, which is the error value.
    @XmlElement(name = "Id")
    protected int id;
    // An omitted Mensaje comes back null, so code displaying it should allow for null.
    @XmlElement(name = "Mensaje", required = true)
    protected String mensaje;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String value) {
        this.mensaje = value;
    }

}
