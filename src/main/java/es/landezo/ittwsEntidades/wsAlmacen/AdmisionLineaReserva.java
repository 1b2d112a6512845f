/*
 * JAXB-mapped reservation entry with three unsigned numbers, a seriePedido string and two double
 * unit counts. None of the elements carries a name attribute, so each XML element uses the field
 * name exactly, in propOrder sequence. Every field except seriePedido is primitive, so those
 * values default to zero and are always written out.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionLineaReserva", propOrder = {
    "idPedidoEntrada",
    "numeroPedido",
    "seriePedido",
    "unidadesReservadas",
    "unidadesAsignadas",
    "seleccionado"
})
public class AdmisionLineaReserva {

    // unsignedInt values need a long because their range, up to 4294967295, exceeds int.
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoEntrada;
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroPedido;
    @XmlElement(required = true)
    protected String seriePedido;
    // The two unit counts have no schema type override and map to xs:double. Nothing here checks
    // them, for example that unidadesAsignadas stays within unidadesReservadas.
    protected double unidadesReservadas;
    protected double unidadesAsignadas;
    // Stored as an unsigned number rather than a boolean; this class doesn't restrict which values
    // are used.
    @XmlSchemaType(name = "unsignedInt")
    protected long seleccionado;

    public long getIdPedidoEntrada() {
        return idPedidoEntrada;
    }

    public void setIdPedidoEntrada(long value) {
        this.idPedidoEntrada = value;
    }

    public long getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(long value) {
        this.numeroPedido = value;
    }

    public String getSeriePedido() {
        return seriePedido;
    }

    public void setSeriePedido(String value) {
        this.seriePedido = value;
    }

    public double getUnidadesReservadas() {
        return unidadesReservadas;
    }

    public void setUnidadesReservadas(double value) {
        this.unidadesReservadas = value;
    }

    public double getUnidadesAsignadas() {
        return unidadesAsignadas;
    }

    public void setUnidadesAsignadas(double value) {
        this.unidadesAsignadas = value;
    }

    public long getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(long value) {
        this.seleccionado = value;
    }

}
