/*
 * Carries one article's master data between the warehouse service and its XML clients. JAXB reads
 * and writes each annotated field directly and emits the elements in the propOrder sequence, so
 * the getters and setters play no part in the mapping. Numeric properties are primitives, so a
 * missing element leaves 0, while strings and object references stay null. The two list properties
 * are created lazily by their getters, so callers can add entries without checking for null.
 * Identity for equals and hashCode rests on the code alone, which lets a bare instance holding
 * only a code find a fully populated one in a collection.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Datos de un artículo: códigos, unidades, controles de lote y caducidad, medidas y mínimos. Dos
 * artículos son iguales si tienen el mismo código (las líneas que lo contienen se buscan con uno
 * que solo lleva el código).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Articulo", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "referencia",
    "descripcion",
    "codigoBarras",
    "codigoBarrasAsociado",
    "nombreUnidad",
    "tipoUnidad",
    "conversionUnidades",
    "controlLote",
    "controlCaducidad",
    "diasCaducado",
    "estado",
    "familia",
    "marca",
    "proveedor",
    "referenciaProveedor",
    "clasificacion",
    "ubicacion",
    "idTipoPicking",
    "pvp",
    "unidadesPrecio",
    "stockMin",
    "stockMax",
    "demanda",
    "rotacion",
    "minimoCompras",
    "ajustarMinimoCompras",
    "minimoVentas",
    "ajustarMinimoVentas",
    "bloqueoCompras",
    "pendienteVerificacion",
    "etiqueta",
    "sinMvtos",
    "pesoFijo",
    "largo",
    "ancho",
    "alto",
    "pesoBruto",
    "pesoNeto",
    "volumenBruto"
})
public class Articulo implements Serializable {

    // The only field read by equals and hashCode. Changing it while the instance is in a HashSet,
    // or is a HashMap key, leaves the entry filed under the old hash, and lookups by the new code
    // miss it.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Referencia", required = true)
    protected String referencia;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlElement(name = "CodigoBarras", required = true)
    protected String codigoBarras;
    // Marshalled as one repeated CodigoBarrasAsociado element per entry. Read it through the lazy
    // getter rather than directly, because the field can be null until first use.
    @XmlElement(name = "CodigoBarrasAsociado", required = true)
    protected List<CodigoBarras> codigoBarrasAsociado;
    @XmlElement(name = "NombreUnidad", required = true)
    protected String nombreUnidad;
    // A primitive long, so an absent element unmarshals as 0, and a zero here cannot be told apart
    // from a value that was never sent. The same holds for the other primitive fields.
    @XmlElement(name = "TipoUnidad")
    protected long tipoUnidad;
    @XmlElement(name = "ConversionUnidades", required = true)
    protected List<ConversionUnidad> conversionUnidades;
    // A signed byte, so it can only hold values from -128 to 127; the same limit applies to
    // controlCaducidad and estado.
    @XmlElement(name = "ControlLote")
    protected byte controlLote;
    @XmlElement(name = "ControlCaducidad")
    protected byte controlCaducidad;
    @XmlElement(name = "DiasCaducado")
    protected int diasCaducado;
    @XmlElement(name = "Estado")
    protected byte estado;
    // Uses the shared Tabla type, as marca does; it is null when the element is absent, so callers
    // must check before reading its contents.
    @XmlElement(name = "Familia", required = true)
    protected Tabla familia;
    @XmlElement(name = "Marca", required = true)
    protected Tabla marca;
    // Nested Proveedor object, null until it is set or unmarshalled.
    @XmlElement(name = "Proveedor", required = true)
    protected Proveedor proveedor;
    @XmlElement(name = "ReferenciaProveedor", required = true)
    protected String referenciaProveedor;
    @XmlElement(name = "Clasificacion", required = true)
    protected String clasificacion;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    @XmlElement(name = "IdTipoPicking")
    protected long idTipoPicking;
    // The element name PVP is fixed here. Under field access, the differently cased getPVP and
    // setPVP accessors do not change the XML mapping.
    @XmlElement(name = "PVP")
    protected double pvp;
    @XmlElement(name = "UnidadesPrecio")
    protected double unidadesPrecio;
    @XmlElement(name = "StockMin")
    protected double stockMin;
    @XmlElement(name = "StockMax")
    protected double stockMax;
    @XmlElement(name = "Demanda")
    protected double demanda;
    @XmlElement(name = "Rotacion")
    protected double rotacion;
    @XmlElement(name = "MinimoCompras")
    protected double minimoCompras;
    // Int flags such as this one, ajustarMinimoVentas, bloqueoCompras, pendienteVerificacion,
    // etiqueta and pesoFijo have no range check. Any int a caller sets is marshalled as given.
    @XmlElement(name = "AjustarMinimoCompras")
    protected int ajustarMinimoCompras;
    @XmlElement(name = "MinimoVentas")
    protected double minimoVentas;
    @XmlElement(name = "AjustarMinimoVentas")
    protected int ajustarMinimoVentas;
    @XmlElement(name = "BloqueoCompras")
    protected int bloqueoCompras;
    @XmlElement(name = "PendienteVerificacion")
    protected int pendienteVerificacion;
    @XmlElement(name = "Etiqueta")
    protected int etiqueta;
    // A long rather than an int like the neighbouring flags, so callers copying it into an int
    // field can lose high bits.
    @XmlElement(name = "SinMvtos")
    protected long sinMvtos;
    @XmlElement(name = "PesoFijo")
    protected int pesoFijo;
    // No unit conversion or consistency check links largo, ancho and alto with volumenBruto. Each
    // value is stored and marshalled exactly as set.
    @XmlElement(name = "Largo")
    protected double largo;
    @XmlElement(name = "Ancho")
    protected double ancho;
    @XmlElement(name = "Alto")
    protected double alto;
    // The gross and net weights are independent doubles; nothing here enforces pesoNeto not
    // exceeding pesoBruto.
    @XmlElement(name = "PesoBruto")
    protected double pesoBruto;
    @XmlElement(name = "PesoNeto")
    protected double pesoNeto;
    @XmlElement(name = "VolumenBruto")
    protected double volumenBruto;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String value) {
        this.referencia = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String value) {
        this.codigoBarras = value;
    }

    // Never returns null. A null field, whether never set or cleared through the setter, is
    // replaced by a new empty ArrayList, which is stored and then returned. The result is the live
    // field, so adding to it changes this article's XML output.
    public List<CodigoBarras> getCodigoBarrasAsociado() {
        if (codigoBarrasAsociado == null) {
            codigoBarrasAsociado = new ArrayList<CodigoBarras>();
        }
        return this.codigoBarrasAsociado;
    }

    // Stores the given reference as is. Null is accepted, and the next getter call swaps it for an
    // empty list.
    public void setCodigoBarrasAsociado(List<CodigoBarras> value) {
        this.codigoBarrasAsociado = value;
    }

    public String getNombreUnidad() {
        return nombreUnidad;
    }

    public void setNombreUnidad(String value) {
        this.nombreUnidad = value;
    }

    public long getTipoUnidad() {
        return tipoUnidad;
    }

    public void setTipoUnidad(long value) {
        this.tipoUnidad = value;
    }

    // Same lazy creation as getCodigoBarrasAsociado: it returns the stored list, creating an empty
    // ArrayList first when the field is null.
    public List<ConversionUnidad> getConversionUnidades() {
        if (conversionUnidades == null) {
            conversionUnidades = new ArrayList<ConversionUnidad>();
        }
        return this.conversionUnidades;
    }

    // Keeps the caller's list reference, so later changes the caller makes to that list show up in
    // this article.
    public void setConversionUnidades(List<ConversionUnidad> value) {
        this.conversionUnidades = value;
    }

    public byte getControlLote() {
        return controlLote;
    }

    public void setControlLote(byte value) {
        this.controlLote = value;
    }

    public byte getControlCaducidad() {
        return controlCaducidad;
    }

    public void setControlCaducidad(byte value) {
        this.controlCaducidad = value;
    }

    public int getDiasCaducado() {
        return diasCaducado;
    }

    public void setDiasCaducado(int value) {
        this.diasCaducado = value;
    }

    public byte getEstado() {
        return estado;
    }

    public void setEstado(byte value) {
        this.estado = value;
    }

    public Tabla getFamilia() {
        return familia;
    }

    public void setFamilia(Tabla value) {
        this.familia = value;
    }

    public Tabla getMarca() {
        return marca;
    }

    public void setMarca(Tabla value) {
        this.marca = value;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor value) {
        this.proveedor = value;
    }

    public String getReferenciaProveedor() {
        return referenciaProveedor;
    }

    public void setReferenciaProveedor(String value) {
        this.referenciaProveedor = value;
    }

    public String getClasificacion() {
        return clasificacion;
    }

    public void setClasificacion(String value) {
        this.clasificacion = value;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    public long getIdTipoPicking() {
        return idTipoPicking;
    }

    public void setIdTipoPicking(long value) {
        this.idTipoPicking = value;
    }

    // Returns the field pvp; the accessor's name differs from the field's only in letter case.
    public double getPVP() {
        return pvp;
    }

    public void setPVP(double value) {
        this.pvp = value;
    }

    public double getUnidadesPrecio() {
        return unidadesPrecio;
    }

    public void setUnidadesPrecio(double value) {
        this.unidadesPrecio = value;
    }

    public double getStockMin() {
        return stockMin;
    }

    public void setStockMin(double value) {
        this.stockMin = value;
    }

    public double getStockMax() {
        return stockMax;
    }

    public void setStockMax(double value) {
        this.stockMax = value;
    }

    public double getDemanda() {
        return demanda;
    }

    public void setDemanda(double value) {
        this.demanda = value;
    }

    public double getRotacion() {
        return rotacion;
    }

    public void setRotacion(double value) {
        this.rotacion = value;
    }

    public double getMinimoCompras() {
        return minimoCompras;
    }

    public void setMinimoCompras(double value) {
        this.minimoCompras = value;
    }

    public int getAjustarMinimoCompras() {
        return ajustarMinimoCompras;
    }

    public void setAjustarMinimoCompras(int value) {
        this.ajustarMinimoCompras = value;
    }

    public double getMinimoVentas() {
        return minimoVentas;
    }

    public void setMinimoVentas(double value) {
        this.minimoVentas = value;
    }

    public int getAjustarMinimoVentas() {
        return ajustarMinimoVentas;
    }

    public void setAjustarMinimoVentas(int value) {
        this.ajustarMinimoVentas = value;
    }

    public int getBloqueoCompras() {
        return bloqueoCompras;
    }

    public void setBloqueoCompras(int value) {
        this.bloqueoCompras = value;
    }

    public int getPendienteVerificacion() {
        return pendienteVerificacion;
    }

    public void setPendienteVerificacion(int value) {
        this.pendienteVerificacion = value;
    }

    public int getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(int value) {
        this.etiqueta = value;
    }

    public long getSinMvtos() {
        return sinMvtos;
    }

    public void setSinMvtos(long value) {
        this.sinMvtos = value;
    }

    public int getPesoFijo() {
        return pesoFijo;
    }

    public void setPesoFijo(int value) {
        this.pesoFijo = value;
    }

    public double getLargo() {
        return largo;
    }

    public void setLargo(double value) {
        this.largo = value;
    }

    public double getAncho() {
        return ancho;
    }

    public void setAncho(double value) {
        this.ancho = value;
    }

    public double getAlto() {
        return alto;
    }

    public void setAlto(double value) {
        this.alto = value;
    }

    public double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(double value) {
        this.pesoBruto = value;
    }

    public double getPesoNeto() {
        return pesoNeto;
    }

    public void setPesoNeto(double value) {
        this.pesoNeto = value;
    }

    public double getVolumenBruto() {
        return volumenBruto;
    }

    public void setVolumenBruto(double value) {
        this.volumenBruto = value;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds 59 times that seed to the code's hash. For a null code
        // Objects.hashCode gives 0, so the result is 413. For code "A" (hash 65) it is 413 + 65 =
        // 478.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.codigo);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes instead of using instanceof means an instance of any subclass
        // never equals a plain Articulo, even with the same code. This keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Articulo other = (Articulo) obj;
        // Objects.equals treats two null codes as equal, so any two articles without a code
        // compare equal and hash to the same 413.
        return Objects.equals(this.codigo, other.codigo);
    }

}
