/*
 * Maps an admission to and from XML by its fields, with the element names and their order fixed by
 * the annotations, and it is Serializable. Identity rests only on id, since equals and hashCode
 * ignore every other field, so an Admision holding just the id matches a full one in a list
 * lookup. getPedidos never returns null because it creates the list when none is set.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Admisión de mercancía de un proveedor: bultos recibidos y pedidos a los que corresponde. Dos
 * admisiones son iguales si tienen el mismo id (las pantallas la buscan en su lista con una que
 * solo lleva el id).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Admision", propOrder = {
    "id",
    "idTipoAdmision",
    "fecha",
    "hora",
    "descripcion",
    "numeroBultos",
    "proveedor",
    "pedidos"
})
public class Admision implements Serializable {

    // Primitive long, so an admission read without an Id element keeps the default 0.
    @XmlElement(name = "Id")
    protected long id;
    @XmlElement(name = "IdTipoAdmision")
    protected long idTipoAdmision;
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    @XmlElement(name = "Hora", required = true)
    protected String hora;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlElement(name = "NumeroBultos")
    protected int numeroBultos;
    @XmlElement(name = "Proveedor", required = true)
    protected Proveedor proveedor;
    @XmlElement(name = "Pedidos", required = true)
    protected List<Pedido> pedidos;

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public long getIdTipoAdmision() {
        return idTipoAdmision;
    }

    public void setIdTipoAdmision(long value) {
        this.idTipoAdmision = value;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String value) {
        this.fecha = value;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String value) {
        this.hora = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public int getNumeroBultos() {
        return numeroBultos;
    }

    public void setNumeroBultos(int value) {
        this.numeroBultos = value;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor value) {
        this.proveedor = value;
    }

    // Creates an empty list when none is set, including after setPedidos(null), so callers can add
    // orders straight to the returned list.
    public List<Pedido> getPedidos() {
        if (pedidos == null) {
            pedidos = new ArrayList<Pedido>();
        }
        return this.pedidos;
    }

    public void setPedidos(List<Pedido> value) {
        this.pedidos = value;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
        // does; for example id 5 gives 59*7+5 = 418.
        int hash = 7;
        hash = 59 * hash + (int) (this.id ^ (this.id >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes rather than using instanceof, so an instance of a subclass never equals
        // an Admision.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Admision other = (Admision) obj;
        // Equal ids mean equal objects, which stays consistent with hashCode because that also
        // uses only id.
        return this.id == other.id;
    }

}
