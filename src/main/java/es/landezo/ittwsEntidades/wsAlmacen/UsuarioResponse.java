/*
 * Carries one user's data, two lists of Tabla entries and a Respuesta as a JAXB-bound XML type.
 * Field access means the annotations on the fields, not the accessors, drive marshalling.
 * propOrder fixes the element order as Usuario, ListaAlmacenes, ListaImpresoras, Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UsuarioResponse", propOrder = {
    "usuario",
    "listaAlmacenes",
    "listaImpresoras",
    "respuesta"
})
public class UsuarioResponse {

    @XmlElement(name = "Usuario", required = true)
    protected DatosUsuario usuario;
    @XmlElement(name = "ListaAlmacenes", required = true)
    protected List<Tabla> listaAlmacenes;
    @XmlElement(name = "ListaImpresoras", required = true)
    protected List<Tabla> listaImpresoras;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public DatosUsuario getUsuario() {
        return usuario;
    }

    public void setUsuario(DatosUsuario value) {
        this.usuario = value;
    }

    // Creates the list on the first call, so it never returns null. There is no setter, so callers
    // fill it by adding to the returned list.
    public List<Tabla> getListaAlmacenes() {
        if (listaAlmacenes == null) {
            listaAlmacenes = new ArrayList<Tabla>();
        }
        return this.listaAlmacenes;
    }

    // Same lazy creation as getListaAlmacenes, and it is filled the same way.
    public List<Tabla> getListaImpresoras() {
        if (listaImpresoras == null) {
            listaImpresoras = new ArrayList<Tabla>();
        }
        return this.listaImpresoras;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
