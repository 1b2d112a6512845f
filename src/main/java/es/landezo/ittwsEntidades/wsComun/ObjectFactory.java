package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
Java content interface and Java element interface
generated in the file package.
 * <p>An ObjectFactory allows you to programatically
construct new instances of the Java representation
for XML content. The Java representation of XML
content can consist of schema derived interfaces
and classes representing the binding of schema
type definitions, element declarations and model
groups.  Factory methods for each of these are
provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each create method returns a new, empty instance. The class is annotated with XmlRegistry so
     * a JAXB context built on the package can discover these types.
     */
    public ArticulosResponse createArticulosResponse() {
        return new ArticulosResponse();
    }

    public ArticuloStockResponse createArticuloStockResponse() {
        return new ArticuloStockResponse();
    }

    public Persona createPersona() {
        return new Persona();
    }

    public ArticuloReducido createArticuloReducido() {
        return new ArticuloReducido();
    }

    public TablaNum createTablaNum() {
        return new TablaNum();
    }

    public CodigoBarras createCodigoBarras() {
        return new CodigoBarras();
    }

    public CodigoBarrasResponse createCodigoBarrasResponse() {
        return new CodigoBarrasResponse();
    }

    /**
     * Returns a Configuracion whose numeric fields are all 0 and whose strings are null.
     */
    public Configuracion createConfiguracion() {
        return new Configuracion();
    }

    public ArticuloPrecio createArticuloPrecio() {
        return new ArticuloPrecio();
    }

    public Respuesta createRespuesta() {
        return new Respuesta();
    }

    public ImporteFecha createImporteFecha() {
        return new ImporteFecha();
    }

    public PedidoGeneral createPedidoGeneral() {
        return new PedidoGeneral();
    }

    public ArticuloStock createArticuloStock() {
        return new ArticuloStock();
    }

    public IdUnidades createIdUnidades() {
        return new IdUnidades();
    }

    /**
     * Every bound type that is built by reflection through this package needs a factory method
     * here. Removing one can stop that type from being known to the context.
     */
    public LoginTPV createLoginTPV() {
        return new LoginTPV();
    }

    public ArticuloImporte createArticuloImporte() {
        return new ArticuloImporte();
    }

    public ClientesResponse createClientesResponse() {
        return new ClientesResponse();
    }

    /**
     * Response wrappers with lists start with those lists null; the list getters create them on
     * demand.
     */
    public ControlHoraResponse createControlHoraResponse() {
        return new ControlHoraResponse();
    }

    public Cliente createCliente() {
        return new Cliente();
    }

    public Precio createPrecio() {
        return new Precio();
    }

    public Articulo createArticulo() {
        return new Articulo();
    }

    public TablasResponse createTablasResponse() {
        return new TablasResponse();
    }

    public LoginResponse createLoginResponse() {
        return new LoginResponse();
    }

    public TablasNumResponse createTablasNumResponse() {
        return new TablasNumResponse();
    }

    public Tabla createTabla() {
        return new Tabla();
    }

    public Proveedor createProveedor() {
        return new Proveedor();
    }

    public TablaNumResponse createTablaNumResponse() {
        return new TablaNumResponse();
    }

    public ArticuloResponse createArticuloResponse() {
        return new ArticuloResponse();
    }

    public ClienteImporte createClienteImporte() {
        return new ClienteImporte();
    }

    public ControlHora createControlHora() {
        return new ControlHora();
    }

    public ImportesResponse createImportesResponse() {
        return new ImportesResponse();
    }

    public TipologiaGrupo createTipologiaGrupo() {
        return new TipologiaGrupo();
    }

    public Unidad createUnidad() {
        return new Unidad();
    }

    public TarjetaResponse createTarjetaResponse() {
        return new TarjetaResponse();
    }

}
