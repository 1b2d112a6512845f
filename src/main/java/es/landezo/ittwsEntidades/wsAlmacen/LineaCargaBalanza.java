package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

//LINEA CARGA PARA WS BALANZA

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaCargaBalanza", propOrder = {
    "cliente",
    "carga",
    "linea"
})
public class LineaCargaBalanza {

    // Element names are capitalised here and must match the service schema exactly; renaming the
    // Java field does not change the XML name, but editing the name attribute breaks existing
    // clients.
    @XmlElement(name = "Cliente", required = true)
    protected Cliente cliente;
    // required = true marks the element as mandatory in the generated schema; JAXB itself does not
    // reject a null value when marshalling, it simply omits the element.
    @XmlElement(name = "Carga", required = true)
    protected Carga carga;
    // The three elements are written in the propOrder sequence Cliente, Carga, Linea; adding a
    // field without listing it in propOrder makes JAXB fail at context creation.
    @XmlElement(name = "Linea", required = true)
    protected PedidoLinea linea;

    /**
     * Obtiene el valor de la propiedad cliente.
     *
     * @return posible objeto es {@link Cliente }
     *
     */
    public Cliente getCliente() {
        return cliente;
    }

    /**
     * Define el valor de la propiedad cliente.
     *
     * @param value posible objeto es {@link Cliente }
     *
     */
    public void setCliente(Cliente value) {
        this.cliente = value;
    }

    /**
     * Obtiene el valor de la propiedad carga.
     *
     * @return posible objeto es {@link Carga }
     *
     */
    public Carga getCarga() {
        return carga;
    }

    /**
     * Define el valor de la propiedad carga.
     *
     * @param value posible objeto es {@link Carga }
     *
     */
    public void setCarga(Carga value) {
        this.carga = value;
    }

    /**
     * Obtiene el valor de la propiedad linea.
     *
     * @return posible objeto es {@link PedidoLinea }
     *
     */
    public PedidoLinea getLinea() {
        return linea;
    }

    /**
     * Define el valor de la propiedad linea.
     *
     * @param value posible objeto es {@link PedidoLinea }
     *
     */
    public void setLinea(PedidoLinea value) {
        this.linea = value;
    }

}
