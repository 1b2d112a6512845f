/*
 * Response wrapper returning a single Matricula with a Respuesta, bound through its fields with
 * Matricula first.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatriculaResponse", propOrder = {
    "matricula",
    "respuesta"
})
public class MatriculaResponse {

    // It is marked required in the schema but starts as null. A caller can still send the
    // Respuesta alone when no matricula is set.
    @XmlElement(name = "Matricula", required = true)
    protected Matricula matricula;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public Matricula getMatricula() {
        return matricula;
    }

    public void setMatricula(Matricula value) {
        this.matricula = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
