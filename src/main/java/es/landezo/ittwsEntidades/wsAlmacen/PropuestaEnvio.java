/*
 * Flat XML-bound record of one shipment unit: text identifiers (sscc, tracking, codigoBarras),
 * gross weight, height and volume, a third party and its centre, an order reference, an expedition
 * id, a route position and a type code. All thirteen fields appear in propOrder. JAXB requires
 * propOrder to name every bound field, so adding or renaming a field means editing that list too.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropuestaEnvio", propOrder = {
    "sscc",
    "tracking",
    "codigoBarras",
    "pesoBruto",
    "alto",
    "volumen",
    "idTercero",
    "nombreTercero",
    "nombreTerceroCentro",
    "pedido",
    "idExpedicion",
    "ordenRuta",
    "tipo"
})
public class PropuestaEnvio {
    // The String fields start null, and JAXB leaves null elements out when marshalling despite
    // required. A record built without setting them is sent without these elements.
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected String tracking;
    @XmlElement(required = true)
    protected String codigoBarras;
    // The numeric fields are primitives, so they are always written and default to 0 when not set.
    // With no element names given, they appear under their field names, such as pesoBruto.
    protected double pesoBruto;
    protected double alto;
    protected double volumen;
    // Both unsignedInt ids use long so the full unsigned 32-bit range fits.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlElement(required = true)
    protected String nombreTercero;
    @XmlElement(required = true)
    protected String nombreTerceroCentro;
    @XmlElement(required = true)
    protected String pedido;
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // ordenRuta and tipo are plain ints, and their setters perform no range checks.
    protected int ordenRuta;
    protected int tipo;
    
    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public double getAlto() {
        return alto;
    }

    public void setAlto(double alto) {
        this.alto = alto;
    }

    public double getVolumen() {
        return volumen;
    }

    public void setVolumen(double volumen) {
        this.volumen = volumen;
    }

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

    public String getNombreTercero() {
        return nombreTercero;
    }

    public void setNombreTercero(String nombreTercero) {
        this.nombreTercero = nombreTercero;
    }

    public String getNombreTerceroCentro() {
        return nombreTerceroCentro;
    }

    public void setNombreTerceroCentro(String nombreTerceroCentro) {
        this.nombreTerceroCentro = nombreTerceroCentro;
    }

    public String getPedido() {
        return pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public long getIdExpedicion() {
        return idExpedicion;
    }

    public void setIdExpedicion(long idExpedicion) {
        this.idExpedicion = idExpedicion;
    }

    public int getOrdenRuta() {
        return ordenRuta;
    }

    public void setOrdenRuta(int ordenRuta) {
        this.ordenRuta = ordenRuta;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
