/*
 * Pairs a Codigo string with a list of TablaNum entries, which JAXB writes from the fields as the
 * Codigo and Cajas elements in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloCajas", propOrder = { "codigo", "cajas" })
public class ArticuloCajas {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Cajas", required = true)
    protected List<TablaNum> cajas;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    // Built lazily, so it is never null. There is no setter, so entries are added to the returned
    // list itself.
    public List<TablaNum> getCajas() {
        if (cajas == null) {
            cajas = new ArrayList<>();
        }
        return cajas;
    }
}
