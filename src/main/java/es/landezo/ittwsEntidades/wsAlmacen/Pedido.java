package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Pedido.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pedido", propOrder = {"id", "idCarga", "serie", "numero", "empresa", "fecha", "nombreEntidad", "albaran", "cliente", "nLineas", "nLineasPendientes", "clasificacion", "observaciones", "poblacion", "estado", "fechaEstado", "etiqueta", "etiquetaOrden", "etiquetaAlternativa", "listaContenedores", "prioridad", "agenciaTransporte", "idAgenciaTransporte", "lineaPesoVariable", "pesoBruto", "pesoNeto", "volumen", "unidPedida", "unidPendiente", "ordenLista", "etiquetado", "servirCompleto", "noServirMasCantidad", "idCola", "idColaRegla", "bultosExpedicion", "trackingExpedicion", "fechaServicio", "fechaPreparacion", "pedidoBloqueado", "suPedido"})
public class Pedido {

   // Access is by field, so JAXB reads and writes these fields directly and the getters and
   // setters play no part in binding. The element order on the wire follows the propOrder list
   // above, not the order of declaration.
   @XmlElement(name = "Id")
   @XmlSchemaType(name = "unsignedInt")
   protected long id;
   // This field has no @XmlElement, so its element name is the field name "idCarga", lower-case,
   // unlike the capitalised names such as "Id".
   @XmlSchemaType(name = "unsignedInt")
   protected long idCarga;
   // required=true marks the element as mandatory in the schema, but the field can still be null
   // when an object is built in code.
   @XmlElement(name = "Serie", required = true)
   protected String serie;
   @XmlElement(name = "Numero")
   @XmlSchemaType(name = "unsignedInt")
   protected long numero;
   @XmlElement(name = "Empresa", required = true)
   protected String empresa;
   @XmlElement(name = "Fecha", required = true)
   protected String fecha;
   @XmlElement(name = "NombreEntidad", required = true)
   protected String nombreEntidad;
   @XmlElement(name = "Albaran", required = true)
   protected String albaran;
   @XmlElement(name = "Cliente", required = true)
   protected Cliente cliente;
   // The element is "NLineas" while the accessors are getNLineas and setNLineas. Renaming the
   // field would change the propOrder entry that must match it.
   @XmlElement(name = "NLineas")
   @XmlSchemaType(name = "unsignedInt")
   protected long nLineas;
   @XmlElement(name = "NLineasPendientes")
   @XmlSchemaType(name = "unsignedInt")
   protected long nLineasPendientes;
   @XmlElement(name = "Clasificacion")
   @XmlSchemaType(name = "unsignedInt")
   protected long clasificacion;
   @XmlElement(name = "Observaciones", required = true)
   protected String observaciones;
   @XmlElement(name = "Poblacion", required = true)
   protected String poblacion;
   // The element is mapped as a Java short, so the wire value must fit in -32768..32767.
   @XmlElement(name = "Estado")
   protected short estado;
   @XmlElement(name = "FechaEstado", required = true)
   protected String fechaEstado;
   @XmlElement(name = "Etiqueta", required = true)
   protected String etiqueta;
   @XmlElement(name = "EtiquetaOrden", required = true)
   protected String etiquetaOrden;
   @XmlElement(name = "EtiquetaAlternativa", required = true)
   protected String etiquetaAlternativa;
   // This is one String per repeated "ListaContenedores" element. It may stay null until
   // getListaContenedores is called.
   @XmlElement(name = "ListaContenedores", required = true)
   protected List<String> listaContenedores;
   @XmlElement(name = "Prioridad")
   @XmlSchemaType(name = "unsignedInt")
   protected long prioridad;
   @XmlElement(name = "AgenciaTransporte", required = true)
   protected String agenciaTransporte;
   // The element name defaults to "idAgenciaTransporte", not the capitalised form used by
   // "AgenciaTransporte" above.
   @XmlSchemaType(name = "unsignedInt")
   protected long idAgenciaTransporte;
   @XmlElement(name = "LineaPesoVariable")
   @XmlSchemaType(name = "unsignedInt")
   protected long lineaPesoVariable;
   // These five doubles have no @XmlElement, so each element takes the field name as it stands.
   // Being primitives, a missing element reads as 0.0, not null.
   protected double pesoBruto;
   protected double pesoNeto;
   protected double volumen;
   protected double unidPedida;
   protected double unidPendiente;
   // The fields from here to trackingExpedicion, except etiquetado, use default lower-camel
   // element names and unsignedInt values held in a long.
   @XmlSchemaType(name = "unsignedInt")
   protected long ordenLista;
   // This element keeps the default name "etiquetado" but is still marked mandatory.
   @XmlElement(required = true)
   protected String etiquetado;
   @XmlSchemaType(name = "unsignedInt")
   protected long servirCompleto;
   @XmlSchemaType(name = "unsignedInt")
   protected long noServirMasCantidad;
   @XmlSchemaType(name = "unsignedInt")
   protected long idCola;
   @XmlSchemaType(name = "unsignedInt")
   protected long idColaRegla;
   @XmlSchemaType(name = "unsignedInt")
   protected long bultosExpedicion;
   @XmlSchemaType(name = "unsignedInt")
   protected long trackingExpedicion;
   @XmlElement(name = "FechaServicio", required = true)
   protected String fechaServicio;
   @XmlElement(name = "FechaPreparacion", required = true)
   protected String fechaPreparacion;
   @XmlElement(name = "PedidoBloqueado")
   @XmlSchemaType(name = "unsignedInt")
   protected long pedidoBloqueado;
   // The element name uses an underscore, "su_pedido", which differs from the Java name suPedido.
   @XmlElement(name = "su_pedido", required = true)
   protected String suPedido;
   // seleccionado and ticket are not listed in propOrder.
   @XmlTransient
   protected boolean seleccionado;
   @XmlTransient
   protected String ticket;

   /**
    * Obtiene el valor de la propiedad id.
    * 
    */
   public long getId() {
      return id;
   }

   /**
    * Define el valor de la propiedad id.
    * 
    */
   public void setId(long value) {
      this.id = value;
   }

   /**
    * Obtiene el valor de la propiedad idCarga.
    * 
    */
   public long getIdCarga() {
      return idCarga;
   }

   /**
    * Define el valor de la propiedad idCarga.
    * 
    */
   public void setIdCarga(long value) {
      this.idCarga = value;
   }

   /**
    * Obtiene el valor de la propiedad serie.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getSerie() {
      return serie;
   }

   /**
    * Define el valor de la propiedad serie.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setSerie(String value) {
      this.serie = value;
   }

   /**
    * Obtiene el valor de la propiedad numero.
    * 
    */
   public long getNumero() {
      return numero;
   }

   /**
    * Define el valor de la propiedad numero.
    * 
    */
   public void setNumero(long value) {
      this.numero = value;
   }

   /**
    * Obtiene el valor de la propiedad empresa.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getEmpresa() {
      return empresa;
   }

   /**
    * Define el valor de la propiedad empresa.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setEmpresa(String value) {
      this.empresa = value;
   }

   /**
    * Obtiene el valor de la propiedad fecha.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getFecha() {
      return fecha;
   }

   /**
    * Define el valor de la propiedad fecha.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setFecha(String value) {
      this.fecha = value;
   }

   /**
    * Obtiene el valor de la propiedad nombreEntidad.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getNombreEntidad() {
      return nombreEntidad;
   }

   /**
    * Define el valor de la propiedad nombreEntidad.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setNombreEntidad(String value) {
      this.nombreEntidad = value;
   }

   /**
    * Obtiene el valor de la propiedad albaran.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getAlbaran() {
      return albaran;
   }

   /**
    * Define el valor de la propiedad albaran.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setAlbaran(String value) {
      this.albaran = value;
   }

   /**
    * Obtiene el valor de la propiedad cliente.
    * 
    * @return
    *         possible object is
    *         {@link Cliente }
    *         
    */
   public Cliente getCliente() {
      return cliente;
   }

   /**
    * Define el valor de la propiedad cliente.
    * 
    * @param value
    *     allowed object is
    *     {@link Cliente }
    *     
    */
   public void setCliente(Cliente value) {
      this.cliente = value;
   }

   /**
    * Obtiene el valor de la propiedad nLineas.
    * 
    */
   public long getNLineas() {
      return nLineas;
   }

   /**
    * Define el valor de la propiedad nLineas.
    * 
    */
   public void setNLineas(long value) {
      this.nLineas = value;
   }

   /**
    * Obtiene el valor de la propiedad nLineasPendientes.
    * 
    */
   public long getNLineasPendientes() {
      return nLineasPendientes;
   }

   /**
    * Define el valor de la propiedad nLineasPendientes.
    * 
    */
   public void setNLineasPendientes(long value) {
      this.nLineasPendientes = value;
   }

   /**
    * Obtiene el valor de la propiedad clasificacion.
    * 
    */
   public long getClasificacion() {
      return clasificacion;
   }

   /**
    * Define el valor de la propiedad clasificacion.
    * 
    */
   public void setClasificacion(long value) {
      this.clasificacion = value;
   }

   /**
    * Obtiene el valor de la propiedad observaciones.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getObservaciones() {
      return observaciones;
   }

   /**
    * Define el valor de la propiedad observaciones.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setObservaciones(String value) {
      this.observaciones = value;
   }

   /**
    * Obtiene el valor de la propiedad poblacion.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getPoblacion() {
      return poblacion;
   }

   /**
    * Define el valor de la propiedad poblacion.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setPoblacion(String value) {
      this.poblacion = value;
   }

   /**
    * Obtiene el valor de la propiedad estado.
    * 
    */
   public short getEstado() {
      return estado;
   }

   /**
    * Define el valor de la propiedad estado.
    * 
    */
   public void setEstado(short value) {
      this.estado = value;
   }

   /**
    * Obtiene el valor de la propiedad fechaEstado.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getFechaEstado() {
      return fechaEstado;
   }

   /**
    * Define el valor de la propiedad fechaEstado.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setFechaEstado(String value) {
      this.fechaEstado = value;
   }

   /**
    * Obtiene el valor de la propiedad etiqueta.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getEtiqueta() {
      return etiqueta;
   }

   /**
    * Define el valor de la propiedad etiqueta.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setEtiqueta(String value) {
      this.etiqueta = value;
   }

   /**
    * Obtiene el valor de la propiedad etiquetaOrden.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getEtiquetaOrden() {
      return etiquetaOrden;
   }

   /**
    * Define el valor de la propiedad etiquetaOrden.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setEtiquetaOrden(String value) {
      this.etiquetaOrden = value;
   }

   /**
    * Obtiene el valor de la propiedad etiquetaAlternativa.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getEtiquetaAlternativa() {
      return etiquetaAlternativa;
   }

   /**
    * Define el valor de la propiedad etiquetaAlternativa.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setEtiquetaAlternativa(String value) {
      this.etiquetaAlternativa = value;
   }

   /**
    * Gets the value of the listaContenedores property.
    * 
    * <p>
    * This accessor method returns a reference to the live list,
    * not a snapshot. Therefore any modification you make to the
    * returned list will be present inside the JAXB object.
    * This is why there is not a <CODE>set</CODE> method for the listaContenedores property.
    * 
    * <p>
    * For example, to add a new item, do as follows:
    * <pre>
    *    getListaContenedores().add(newItem);
    * </pre>
    * 
    * 
    * <p>
    * Objects of the following type(s) are allowed in the list
    * {@link String }
    * 
    * 
    * @return
    *         The value of the listaContenedores property.
    */
   public List<String> getListaContenedores() {
      // The list is created on first access, so callers never receive null. Because there is no
      // setter, contents are changed through the returned live list.
      if (listaContenedores == null) {
         listaContenedores = new ArrayList<>();
      }
      return this.listaContenedores;
   }

   /**
    * Obtiene el valor de la propiedad prioridad.
    * 
    */
   public long getPrioridad() {
      return prioridad;
   }

   /**
    * Define el valor de la propiedad prioridad.
    * 
    */
   public void setPrioridad(long value) {
      this.prioridad = value;
   }

   /**
    * Obtiene el valor de la propiedad agenciaTransporte.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getAgenciaTransporte() {
      return agenciaTransporte;
   }

   /**
    * Define el valor de la propiedad agenciaTransporte.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setAgenciaTransporte(String value) {
      this.agenciaTransporte = value;
   }

   /**
    * Obtiene el valor de la propiedad idAgenciaTransporte.
    * 
    */
   public long getIdAgenciaTransporte() {
      return idAgenciaTransporte;
   }

   /**
    * Define el valor de la propiedad idAgenciaTransporte.
    * 
    */
   public void setIdAgenciaTransporte(long value) {
      this.idAgenciaTransporte = value;
   }

   /**
    * Obtiene el valor de la propiedad lineaPesoVariable.
    * 
    */
   public long getLineaPesoVariable() {
      return lineaPesoVariable;
   }

   /**
    * Define el valor de la propiedad lineaPesoVariable.
    * 
    */
   public void setLineaPesoVariable(long value) {
      this.lineaPesoVariable = value;
   }

   /**
    * Obtiene el valor de la propiedad pesoBruto.
    * 
    */
   public double getPesoBruto() {
      return pesoBruto;
   }

   /**
    * Define el valor de la propiedad pesoBruto.
    * 
    */
   public void setPesoBruto(double value) {
      this.pesoBruto = value;
   }

   /**
    * Obtiene el valor de la propiedad pesoNeto.
    * 
    */
   public double getPesoNeto() {
      return pesoNeto;
   }

   /**
    * Define el valor de la propiedad pesoNeto.
    * 
    */
   public void setPesoNeto(double value) {
      this.pesoNeto = value;
   }

   /**
    * Obtiene el valor de la propiedad volumen.
    * 
    */
   public double getVolumen() {
      return volumen;
   }

   /**
    * Define el valor de la propiedad volumen.
    * 
    */
   public void setVolumen(double value) {
      this.volumen = value;
   }

   /**
    * Obtiene el valor de la propiedad unidPedida.
    * 
    */
   public double getUnidPedida() {
      return unidPedida;
   }

   /**
    * Define el valor de la propiedad unidPedida.
    * 
    */
   public void setUnidPedida(double value) {
      this.unidPedida = value;
   }

   /**
    * Obtiene el valor de la propiedad unidPendiente.
    * 
    */
   public double getUnidPendiente() {
      return unidPendiente;
   }

   /**
    * Define el valor de la propiedad unidPendiente.
    * 
    */
   public void setUnidPendiente(double value) {
      this.unidPendiente = value;
   }

   /**
    * Obtiene el valor de la propiedad ordenLista.
    * 
    */
   public long getOrdenLista() {
      return ordenLista;
   }

   /**
    * Define el valor de la propiedad ordenLista.
    * 
    */
   public void setOrdenLista(long value) {
      this.ordenLista = value;
   }

   /**
    * Obtiene el valor de la propiedad etiquetado.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getEtiquetado() {
      return etiquetado;
   }

   /**
    * Define el valor de la propiedad etiquetado.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setEtiquetado(String value) {
      this.etiquetado = value;
   }

   /**
    * Obtiene el valor de la propiedad servirCompleto.
    * 
    */
   public long getServirCompleto() {
      return servirCompleto;
   }

   /**
    * Define el valor de la propiedad servirCompleto.
    * 
    */
   public void setServirCompleto(long value) {
      this.servirCompleto = value;
   }

   /**
    * Obtiene el valor de la propiedad noServirMasCantidad.
    * 
    */
   public long getNoServirMasCantidad() {
      return noServirMasCantidad;
   }

   /**
    * Define el valor de la propiedad noServirMasCantidad.
    * 
    */
   public void setNoServirMasCantidad(long value) {
      this.noServirMasCantidad = value;
   }

   /**
    * Obtiene el valor de la propiedad idCola.
    * 
    */
   public long getIdCola() {
      return idCola;
   }

   /**
    * Define el valor de la propiedad idCola.
    * 
    */
   public void setIdCola(long value) {
      this.idCola = value;
   }

   /**
    * Obtiene el valor de la propiedad idColaRegla.
    * 
    */
   public long getIdColaRegla() {
      return idColaRegla;
   }

   /**
    * Define el valor de la propiedad idColaRegla.
    * 
    */
   public void setIdColaRegla(long value) {
      this.idColaRegla = value;
   }

   /**
    * Obtiene el valor de la propiedad bultosExpedicion.
    * 
    */
   public long getBultosExpedicion() {
      return bultosExpedicion;
   }

   /**
    * Define el valor de la propiedad bultosExpedicion.
    * 
    */
   public void setBultosExpedicion(long value) {
      this.bultosExpedicion = value;
   }

   /**
    * Obtiene el valor de la propiedad trackingExpedicion.
    * 
    */
   public long getTrackingExpedicion() {
      return trackingExpedicion;
   }

   /**
    * Define el valor de la propiedad trackingExpedicion.
    * 
    */
   public void setTrackingExpedicion(long value) {
      this.trackingExpedicion = value;
   }

   /**
    * Obtiene el valor de la propiedad fechaServicio.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getFechaServicio() {
      return fechaServicio;
   }

   /**
    * Define el valor de la propiedad fechaServicio.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setFechaServicio(String value) {
      this.fechaServicio = value;
   }

   /**
    * Obtiene el valor de la propiedad fechaPreparacion.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getFechaPreparacion() {
      return fechaPreparacion;
   }

   /**
    * Define el valor de la propiedad fechaPreparacion.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setFechaPreparacion(String value) {
      this.fechaPreparacion = value;
   }

   /**
    * Obtiene el valor de la propiedad pedidoBloqueado.
    * 
    */
   public long getPedidoBloqueado() {
      return pedidoBloqueado;
   }

   /**
    * Define el valor de la propiedad pedidoBloqueado.
    * 
    */
   public void setPedidoBloqueado(long value) {
      this.pedidoBloqueado = value;
   }

   /**
    * Obtiene el valor de la propiedad suPedido.
    * 
    * @return
    *         possible object is
    *         {@link String }
    *         
    */
   public String getSuPedido() {
      return suPedido;
   }

   /**
    * Define el valor de la propiedad suPedido.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setSuPedido(String value) {
      this.suPedido = value;
   }

   public boolean isSeleccionado() {
      return seleccionado;
   }

   public void setSeleccionado(boolean seleccionado) {
      this.seleccionado = seleccionado;
   }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

   // The hash uses only id, matching equals. Other fields may change freely while the object sits
   // in a hash set, but changing id would strand it.
   @Override
   public int hashCode() {
      int prime = 89;
      int result = 7;
      // XOR-ing the high 32 bits into the low ones lets ids above the int range still affect the
      // hash. For example, id = 5 gives 89 * 7 + 5 = 628.
      result = prime * result + (int) (id ^ (id >>> 32));
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // The exact classes must match, so an instance of a subclass is never equal to a Pedido with
      // the same id.
      if (getClass() != obj.getClass()) {
         return false;
      }
      Pedido other = (Pedido) obj;
      // Two orders are equal whenever their ids match, whatever their other fields hold. Note that
      // two unsaved orders both with id 0 compare equal.
      if (id != other.id) {
         return false;
      }
      return true;
   }

}
