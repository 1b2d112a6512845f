/*
 * Serves as the JAXB object registry for the warehouse web service types: each public create
 * method takes no arguments and returns a new, default-constructed instance of one class in this
 * package. The factory has no fields and caches nothing, so calls need no order and never share
 * objects. When a JAXB context is built from this class, the return types of these methods are the
 * classes it starts binding from, along with whatever those classes reference.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB creates the registry by reflection, so a public no-argument constructor must stay
	 * available.
	 */
	public ObjectFactory() {
	}

	/**
	 * Nothing is set on the returned object; the caller fills it through its setters before it is
	 * marshalled.
	 */
	public PaletBajarReposicion createPaletBajarReposicion() {
		return new PaletBajarReposicion();
	}

	/**
	 * Response classes are built the same way as request and entity classes; the factory makes no
	 * distinction between them.
	 */
	public ListaOrdenReposicionResponse createListaOrdenReposicionResponse() {
		return new ListaOrdenReposicionResponse();
	}

	public StockAlmacenUbicacionResponse createStockAlmacenUbicacionResponse() {
		return new StockAlmacenUbicacionResponse();
	}

	public ArticuloInventario createArticuloInventario() {
		return new ArticuloInventario();
	}

	public EtiquetaArticuloLoteResponse createEtiquetaArticuloLoteResponse() {
		return new EtiquetaArticuloLoteResponse();
	}

	public AdmisionesResponse createAdmisionesResponse() {
		return new AdmisionesResponse();
	}

	public Transporte createTransporte() {
		return new Transporte();
	}

	public ArticuloConsultaResponse createArticuloConsultaResponse() {
		return new ArticuloConsultaResponse();
	}

	public Peso createPeso() {
		return new Peso();
	}

	public InformacionPaqueteResponse createInformacionPaqueteResponse() {
		return new InformacionPaqueteResponse();
	}

	public UbicacionCantidad createUbicacionCantidad() {
		return new UbicacionCantidad();
	}

	public TipoPalet createTipoPalet() {
		return new TipoPalet();
	}

	public ListaExpedicionLinea createListaExpedicionLinea() {
		return new ListaExpedicionLinea();
	}

	public ReposicionListaCalles createReposicionListaCalles() {
		return new ReposicionListaCalles();
	}

	/**
	 * Each call constructs a fresh object, so two callers never receive the same Cola.
	 */
	public Cola createCola() {
		return new Cola();
	}

	public StockAlmacenResponse createStockAlmacenResponse() {
		return new StockAlmacenResponse();
	}

	public Pedido createPedido() {
		return new Pedido();
	}

	public LineaPesos createLineaPesos() {
		return new LineaPesos();
	}

	public ArticuloCajas createArticuloCajas() {
		return new ArticuloCajas();
	}

	public LineaExpedicionPicking createLineaExpedicionPicking() {
		return new LineaExpedicionPicking();
	}

	public CargaMensajeriaResponse createCargaMensajeriaResponse() {
		return new CargaMensajeriaResponse();
	}

	public StockArticulo createStockArticulo() {
		return new StockArticulo();
	}

	public DocumentoProveedor createDocumentoProveedor() {
		return new DocumentoProveedor();
	}

	public ArticuloInventarioResponse createArticuloInventarioResponse() {
		return new ArticuloInventarioResponse();
	}

	public Documento createDocumento() {
		return new Documento();
	}

	public RecogidaLinea createRecogidaLinea() {
		return new RecogidaLinea();
	}

	public MatriculaResponse createMatriculaResponse() {
		return new MatriculaResponse();
	}

	public ReposicionListaArticuloCalle createReposicionListaArticuloCalle() {
		return new ReposicionListaArticuloCalle();
	}

	public LineaArticulo createLineaArticulo() {
		return new LineaArticulo();
	}

	public MatriculasResponse createMatriculasResponse() {
		return new MatriculasResponse();
	}

	public HuecoResponse createHuecoResponse() {
		return new HuecoResponse();
	}

	public Admision createAdmision() {
		return new Admision();
	}

	public UbicacionPedidoResponse createUbicacionPedidoResponse() {
		return new UbicacionPedidoResponse();
	}

	public Carga createCarga() {
		return new Carga();
	}

	public ArticuloStockLotes createArticuloStockLotes() {
		return new ArticuloStockLotes();
	}

	public HuecosExtResponse createHuecosExtResponse() {
		return new HuecosExtResponse();
	}

	public UnidadResponse createUnidadResponse() {
		return new UnidadResponse();
	}

	public ListaColaResponse createListaColaResponse() {
		return new ListaColaResponse();
	}

	public CentrosAlmacenResponse createCentrosAlmacenResponse() {
		return new CentrosAlmacenResponse();
	}

	public ListaPaletsResponse createListaPaletsResponse() {
		return new ListaPaletsResponse();
	}

	public PaletUbicacion createPaletUbicacion() {
		return new PaletUbicacion();
	}

	public HuecoStockResponse createHuecoStockResponse() {
		return new HuecoStockResponse();
	}

	public Hueco createHueco() {
		return new Hueco();
	}

	public ArticuloNumeroImpresiones createArticuloNumeroImpresiones() {
		return new ArticuloNumeroImpresiones();
	}

	public DocumentoOrigen createDocumentoOrigen() {
		return new DocumentoOrigen();
	}

	public ListaPaletUbicacionResponse createListaPaletUbicacionResponse() {
		return new ListaPaletUbicacionResponse();
	}

	/**
	 * The method names follow create plus the class name, which makes a type's factory method easy
	 * to find by searching for its class.
	 */
	public Lote createLote() {
		return new Lote();
	}

	public StockAlmacenUbicacion createStockAlmacenUbicacion() {
		return new StockAlmacenUbicacion();
	}

	public AdmisionLineasResponse createAdmisionLineasResponse() {
		return new AdmisionLineasResponse();
	}

	public LoteInventario createLoteInventario() {
		return new LoteInventario();
	}

	public ExpedicionLineasResponse createExpedicionLineasResponse() {
		return new ExpedicionLineasResponse();
	}

	public LineaArticulosResponse createLineaArticulosResponse() {
		return new LineaArticulosResponse();
	}

	public CadenasResponse createCadenasResponse() {
		return new CadenasResponse();
	}

	public StockAlmacen createStockAlmacen() {
		return new StockAlmacen();
	}

	public ExpedicionLinea createExpedicionLinea() {
		return new ExpedicionLinea();
	}

	public DocumentosOrigenResponse createDocumentosOrigenResponse() {
		return new DocumentosOrigenResponse();
	}

	public ColocarPaletResponse createColocarPaletResponse() {
		return new ColocarPaletResponse();
	}

	public ReposicionBajarPaletsResponse createReposicionBajarPaletsResponse() {
		return new ReposicionBajarPaletsResponse();
	}

	public RepartoLinea createRepartoLinea() {
		return new RepartoLinea();
	}

	public PedidosResponse createPedidosResponse() {
		return new PedidosResponse();
	}

	public PedidoLineasResponse createPedidoLineasResponse() {
		return new PedidoLineasResponse();
	}

	public TraspasoStockMarcoLineaResponse createTraspasoStockMarcoLineaResponse() {
		return new TraspasoStockMarcoLineaResponse();
	}

	public ActualizaPedidoLineaOnlineResponse createActualizaPedidoLineaOnlineResponse() {
		return new ActualizaPedidoLineaOnlineResponse();
	}

	public LineaCarro createLineaCarro() {
		return new LineaCarro();
	}

	public ColocarUbicacionResponse createColocarUbicacionResponse() {
		return new ColocarUbicacionResponse();
	}

	public DocumentoProveedorResponse createDocumentoProveedorResponse() {
		return new DocumentoProveedorResponse();
	}

	public ArticuloCajasUbicacion createArticuloCajasUbicacion() {
		return new ArticuloCajasUbicacion();
	}

	public PaletLinea createPaletLinea() {
		return new PaletLinea();
	}

	public EtiquetaArticuloLote createEtiquetaArticuloLote() {
		return new EtiquetaArticuloLote();
	}

	public InformacionBastidorResponse createInformacionBastidorResponse() {
		return new InformacionBastidorResponse();
	}

	/**
	 * The method is named createInventario but its return type is Inventarios; a search by class
	 * name will not find it under the usual create-plus-class pattern.
	 */
	public Inventarios createInventario() {
		return new Inventarios();
	}

	public HuecoExt createHuecoExt() {
		return new HuecoExt();
	}

	public ConfiguracionAlmacenResponse createConfiguracionAlmacenResponse() {
		return new ConfiguracionAlmacenResponse();
	}

	public PedidoLineaResponse createPedidoLineaResponse() {
		return new PedidoLineaResponse();
	}

	public LineasPalet createLineasPalet() {
		return new LineasPalet();
	}

	public HuecoExtResponse createHuecoExtResponse() {
		return new HuecoExtResponse();
	}

	public ReposicionListaCallesResponse createReposicionListaCallesResponse() {
		return new ReposicionListaCallesResponse();
	}

	public DatosInventarioResponse createDatosInventarioResponse() {
		return new DatosInventarioResponse();
	}

	public LineasCargaBalanzaResponse createLineasCargaBalanzaResponse() {
		return new LineasCargaBalanzaResponse();
	}

	public ConfiguracionAlmacen createConfiguracionAlmacen() {
		return new ConfiguracionAlmacen();
	}

	/**
	 * The returned OrdenReposicion has idOrdenReposicion, idTipoOrden, idCentroDestino and
	 * idAlmacenDestino at 0 and fecha at null, because that class declares no initializers. The
	 * four numbers are primitives and are written out as 0 unless set, so each must be assigned
	 * before sending.
	 */
	public OrdenReposicion createOrdenReposicion() {
		return new OrdenReposicion();
	}

	public ListaColaTrabajoResponse createListaColaTrabajoResponse() {
		return new ListaColaTrabajoResponse();
	}

	public PedidoLinea createPedidoLinea() {
		return new PedidoLinea();
	}

	public ArticuloCajasUbicacionResponse createArticuloCajasUbicacionResponse() {
		return new ArticuloCajasUbicacionResponse();
	}

	public HuecoArticulo createHuecoArticulo() {
		return new HuecoArticulo();
	}

	public ProveedoresResponse createProveedoresResponse() {
		return new ProveedoresResponse();
	}

	public ArticuloConsulta createArticuloConsulta() {
		return new ArticuloConsulta();
	}

	public LineasCarroResponse createLineasCarroResponse() {
		return new LineasCarroResponse();
	}

	public AdmisionLinea createAdmisionLinea() {
		return new AdmisionLinea();
	}

	public LotesResponse createLotesResponse() {
		return new LotesResponse();
	}

	public AdmisionLineaResponse createAdmisionLineaResponse() {
		return new AdmisionLineaResponse();
	}

	public AdmisionLineaDetalle createAdmisionLineaDetalle() {
		return new AdmisionLineaDetalle();
	}

	public ColaTrabajo createColaTrabajo() {
		return new ColaTrabajo();
	}

	public TareaResponse createTareaResponse() {
		return new TareaResponse();
	}

	public RecogidaLineaDetalle createRecogidaLineaDetalle() {
		return new RecogidaLineaDetalle();
	}

	public CentroAlmacen createCentroAlmacen() {
		return new CentroAlmacen();
	}

	public HuecosResponse createHuecosResponse() {
		return new HuecosResponse();
	}

	public ContenedorDestino createContenedorDestino() {
		return new ContenedorDestino();
	}

	public LineaCargaBalanza createLineaCargaBalanza() {
		return new LineaCargaBalanza();
	}

	public Matricula createMatricula() {
		return new Matricula();
	}

	public PedidoLineaOnline createPedidoLineaOnline() {
		return new PedidoLineaOnline();
	}

	public TraspasoStockMarcoLinea createTraspasoStockMarcoLinea() {
		return new TraspasoStockMarcoLinea();
	}

	public PropuestaHuecoResponse createPropuestaHuecoResponse() {
		return new PropuestaHuecoResponse();
	}

	public PedidoLineasOnlineResponse createPedidoLineasOnlineResponse() {
		return new PedidoLineasOnlineResponse();
	}

	/**
	 * These methods cannot fail on input, since they take none; any exception could only come from
	 * the constructor of the class being created.
	 */
	public PaletsRespuesta createPaletsRespuesta() {
		return new PaletsRespuesta();
	}

	public ListaTipoPalet createListaTipoPalet() {
		return new ListaTipoPalet();
	}

	public CargasResponse createCargasResponse() {
		return new CargasResponse();
	}

	public InventariosResponse createInventariosResponse() {
		return new InventariosResponse();
	}

	public RecogidaLineaResponse createRecogidaLineaResponse() {
		return new RecogidaLineaResponse();
	}

	public Incidencia createIncidencia() {
		return new Incidencia();
	}

	public ListaHuecoArticuloResponse createListaHuecoArticuloResponse() {
		return new ListaHuecoArticuloResponse();
	}

	public Palet createPalet() {
		return new Palet();
	}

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

	public Configuracion createConfiguracion() {
		return new Configuracion();
	}

	public ArticuloPrecio createArticuloPrecio() {
		return new ArticuloPrecio();
	}

	/**
	 * Order of the methods carries no meaning for JAXB; the entries can be rearranged without
	 * changing how any type is bound.
	 */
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

	public LoginTPV createLoginTPV() {
		return new LoginTPV();
	}

	public ArticuloImporte createArticuloImporte() {
		return new ArticuloImporte();
	}

	public ClientesResponse createClientesResponse() {
		return new ClientesResponse();
	}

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

	/**
	 * New classes added to the package get a create method of this same form here, so that a
	 * context built from this factory includes them.
	 */
	public TarjetaResponse createTarjetaResponse() {
		return new TarjetaResponse();
	}

}
