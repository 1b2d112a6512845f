/*
 * Carries the data of one expedicion as a flat JAXB type: numeric ids such as idExpedicion,
 * idCarga and idTercero; strings such as nombreTercero, serie and tracking; a set of numeric
 * status and flag values; a country id; and a list of ContenedorExpedicion entries. Fields are
 * written as XML elements in the propOrder sequence. Each getter and setter only reads or writes
 * its field, with no checks or derived values, so every rule about these values lives in the code
 * that fills and reads them.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosExpedicion", propOrder = {
        "idOrdenReposicion",
        "idExpedicion",
        "idPedidoSalida",
        "idCarga",
        "idAgenciaTransporte",
        "idTercero",
        "idTerceroCentro",
        "nombreTercero",
        "nombreCentro",
        "suPedido",
        "serie",
        "numero",
        "regalo",
        "estado",
        "pedidoPickingInverso",
        "ubicacionPickingInverso",
        "prioridad",
        "verificado",
        "autorizado",
        "nombreAgenciaTransporte",
        "noCambiarAgenciaTransporte",
        "bultoNumero",
        "tracking",
        "listaContenedores",
        "pedidoBloqueado",
        "idPais",
        "etiquetaAdicional",
        "noServirMasCantidad"
})
public class DatosExpedicion {

    // Fields marked unsignedInt are long because the schema range of 0 to 4294967295 exceeds int;
    // this class does not reject a negative value set here. Fields without an XmlElement name,
    // such as idExpedicion, are written under their Java name.
    @XmlSchemaType(name = "unsignedInt")
    protected long idOrdenReposicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCarga;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAgenciaTransporte;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTerceroCentro;
    // These four use capitalised element names, and suPedido is written as Su_pedido. Renaming the
    // Java field does not change the XML, but changing the name attribute does.
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero;
    @XmlElement(name = "NombreCentro", required = true)
    protected String nombreCentro;
    @XmlElement(name = "Su_pedido", required = true)
    protected String suPedido;
    @XmlElement(name = "Serie", required = true)
    protected String serie;
    // Numero and Regalo have XmlElement without required, but as primitives they still default to
    // 0 when the element is absent. Callers cannot tell an absent value from an explicit 0.
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    @XmlElement(name = "Regalo")
    @XmlSchemaType(name = "unsignedInt")
    protected long regalo;
    // estado, prioridad, verificado and autorizado are plain longs. This class gives no meaning to
    // particular values and never checks them against a fixed set.
    @XmlSchemaType(name = "unsignedInt")
    protected long estado;
    @XmlSchemaType(name = "unsignedInt")
    protected long pedidoPickingInverso;
    @XmlElement(required = true)
    protected String ubicacionPickingInverso;
    @XmlSchemaType(name = "unsignedInt")
    protected long prioridad;
    @XmlSchemaType(name = "unsignedInt")
    protected long verificado;
    @XmlSchemaType(name = "unsignedInt")
    protected long autorizado;
    @XmlElement(required = true)
    protected String nombreAgenciaTransporte;
    // noCambiarAgenciaTransporte and bultoNumero are int with no unsignedInt marker, so they map
    // to signed xs:int and can carry negative values, unlike the long fields around them.
    protected int noCambiarAgenciaTransporte;
    protected int bultoNumero;
    @XmlElement(required = true)
    protected String tracking;
    // There is no setter, so the list is built only through getListaContenedores or by JAXB
    // writing the field during unmarshalling.
    @XmlElement(required = true)
    protected List<ContenedorExpedicion> listaContenedores;
    // PedidoBloqueado is the only field after Regalo with a capitalised element name.
    @XmlElement(name = "PedidoBloqueado")
    @XmlSchemaType(name = "unsignedInt")
    protected long pedidoBloqueado;
    // idPais is a string, not a number like the other id fields, so leading zeros or letters are
    // kept exactly as given.
    @XmlElement(required = true)
    protected String idPais;
    // etiquetaAdicional and noServirMasCantidad close the propOrder list. Any new field must also
    // be added to propOrder, or JAXB fails when it builds the context for this type.
    @XmlSchemaType(name = "unsignedInt")
    protected long etiquetaAdicional;
    @XmlSchemaType(name = "unsignedInt")
    protected long noServirMasCantidad;

    public long getIdOrdenReposicion() {
        return idOrdenReposicion;
    }

    public void setIdOrdenReposicion(long idOrdenReposicion) {
        this.idOrdenReposicion = idOrdenReposicion;
    }

    public long getIdExpedicion() {
        return idExpedicion;
    }

    public void setIdExpedicion(long idExpedicion) {
        this.idExpedicion = idExpedicion;
    }

    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    public void setIdPedidoSalida(long idPedidoSalida) {
        this.idPedidoSalida = idPedidoSalida;
    }

    public long getIdCarga() {
        return idCarga;
    }

    public void setIdCarga(long idCarga) {
        this.idCarga = idCarga;
    }

    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    public void setIdAgenciaTransporte(long idAgenciaTransporte) {
        this.idAgenciaTransporte = idAgenciaTransporte;
    }

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

    public long getIdTerceroCentro() {
        return idTerceroCentro;
    }

    public void setIdTerceroCentro(long idTerceroCentro) {
        this.idTerceroCentro = idTerceroCentro;
    }

    public String getNombreTercero() {
        return nombreTercero;
    }

    public void setNombreTercero(String nombreTercero) {
        this.nombreTercero = nombreTercero;
    }

    public String getNombreCentro() {
        return nombreCentro;
    }

    public void setNombreCentro(String nombreCentro) {
        this.nombreCentro = nombreCentro;
    }

    public String getSuPedido() {
        return suPedido;
    }

    public void setSuPedido(String suPedido) {
        this.suPedido = suPedido;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public long getNumero() {
        return numero;
    }

    public void setNumero(long value) {
        this.numero = value;
    }

    public long getRegalo() {
        return regalo;
    }


    public void setRegalo(long value) {
        this.regalo = value;
    }

    public long getEstado() {
        return estado;
    }

    public void setEstado(long estado) {
        this.estado = estado;
    }

    public long getPedidoPickingInverso() {
        return pedidoPickingInverso;
    }

    public void setPedidoPickingInverso(long pedidoPickingInverso) {
        this.pedidoPickingInverso = pedidoPickingInverso;
    }

    public String getUbicacionPickingInverso() {
        return ubicacionPickingInverso;
    }

    public void setUbicacionPickingInverso(String ubicacionPickingInverso) {
        this.ubicacionPickingInverso = ubicacionPickingInverso;
    }

    public long getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(long prioridad) {
        this.prioridad = prioridad;
    }

    public long getVerificado() {
        return verificado;
    }

    public void setVerificado(long verificado) {
        this.verificado = verificado;
    }

    public long getAutorizado() {
        return autorizado;
    }

    public void setAutorizado(long autorizado) {
        this.autorizado = autorizado;
    }

    public String getNombreAgenciaTransporte() {
        return nombreAgenciaTransporte;
    }

    public void setNombreAgenciaTransporte(String nombreAgenciaTransporte) {
        this.nombreAgenciaTransporte = nombreAgenciaTransporte;
    }

    public int getNoCambiarAgenciaTransporte() {
        return noCambiarAgenciaTransporte;
    }

    public void setNoCambiarAgenciaTransporte(int noCambiarAgenciaTransporte) {
        this.noCambiarAgenciaTransporte = noCambiarAgenciaTransporte;
    }

    public int getBultoNumero() {
        return bultoNumero;
    }

    public void setBultoNumero(int bultoNumero) {
        this.bultoNumero = bultoNumero;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    // Creates the list on first call and returns it live. An empty list marshals to no
    // listaContenedores element, even though the field is marked required.
    public List<ContenedorExpedicion> getListaContenedores() {
        if (listaContenedores == null) {
            listaContenedores = new ArrayList<ContenedorExpedicion>();
        }
        return this.listaContenedores;
    }

    public long getPedidoBloqueado() {
        return pedidoBloqueado;
    }


    public void setPedidoBloqueado(long value) {
        this.pedidoBloqueado = value;
    }


    public String getIdPais() {
        return idPais;
    }

    public void setIdPais(String idPais) {
        this.idPais = idPais;
    }

    public long getEtiquetaAdicional() {
        return etiquetaAdicional;
    }

    public void setEtiquetaAdicional(long etiquetaAdicional) {
        this.etiquetaAdicional = etiquetaAdicional;
    }

    public long getNoServirMasCantidad() {
        return noServirMasCantidad;
    }

    public void setNoServirMasCantidad(long noServirMasCantidad) {
        this.noServirMasCantidad = noServirMasCantidad;
    }
}
