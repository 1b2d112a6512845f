/*
 * Response wrapper that pairs a list of Matricula records with a Respuesta. It is marshalled
 * through its fields, with the Matriculas elements ahead of Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatriculasResponse", propOrder = {
    "matriculas",
    "respuesta"
})
public class MatriculasResponse {

    @XmlElement(name = "Matriculas", required = true)
    protected List<Matricula> matriculas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // No setter exists, so the list is created on the first call and returned by reference.
    // Callers fill it by adding to the result, and an unfilled response gives an empty list, never
    // null.
    public List<Matricula> getMatriculas() {
        if (matriculas == null) {
            matriculas = new ArrayList<Matricula>();
        }
        return this.matriculas;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
