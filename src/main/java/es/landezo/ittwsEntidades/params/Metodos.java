/*
 * Holds operation names as text, in two forms: public static final String constants and static
 * no-argument methods that each return one fixed literal. No member reads or calls another, and
 * the class has no mutable state, so no call order is needed. Many names exist in both forms with
 * identical text; for example, CALCULAR_RUTA_EXPEDICION and calcularRutaExpedicion() both give
 * "calcularRutaExpedicion". Constants are compile-time constants that other classes compile in,
 * while method results are fetched at run time, so the two forms behave differently when a value
 * is edited.
 */
package es.landezo.ittwsEntidades.params;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries no
 * fields, and every member is static and reached through the class name.
 */
public class Metodos {
	/**
	 * Has no method counterpart returning "delUsuarioClasificador", so code needing this text must
	 * use the constant; SET_USUARIO_CLASIFICADOR further down is a separate string.
	 */
	public static final String DEL_USUARIO_CLASIFICADOR	= "delUsuarioClasificador";
	
	/**
	 * Each constant initialised from a literal is a compile-time constant, so its text is copied
	 * into classes that reference it; after changing a value, those classes only see it once
	 * recompiled, whereas a method such as calcularRutaExpedicion() is read at run time.
	 */
	public static final String CALCULAR_RUTA_EXPEDICION	= "calcularRutaExpedicion";
	/**
	 * The text starts with "cambio" although the name says CAMBIA, so the value cannot be rebuilt
	 * from the constant name; any comparison must use the literal as written.
	 */
	public static final String CAMBIA_ESTADO_PAQUETE_MENSAJERIA	= "cambioEstadoPaqueteMensajeria";
	public static final String CAMBIO_ARTICULO_PALET	= "cambioArticuloPalet";
	/**
	 * Unlike most values here, this one and the next are lower case with hyphens, and the text
	 * shares no word with the constant name, so a name-to-text mapping by case conversion does not
	 * hold.
	 */
	public static final String CARGA_MODULA	= "carga-sscc";
	/**
	 * The value "carga-orden-recogida" starts with "carga-", the same prefix as CARGA_MODULA's
	 * value, so a prefix test on "carga-" would accept both.
	 */
	public static final String CARGA_ORDEN_RECOGIDA_MODULA = "carga-orden-recogida";
	/**
	 * altaPalet() returns the same literal; since Java interns string literals, ALTA_PALET ==
	 * altaPalet() is true as well as equals.
	 */
	public static final String ALTA_PALET	= "altaPalet";
	/**
	 * RE_CALCULAR_RUTA_PICKING_INVERSO's value ends with "RutaPickingInverso" too, yet has the
	 * "re" prefix and a capital C, so the two strings differ and neither is a prefix of the other.
	 */
	public static final String CALCULAR_RUTA_PICKING_INVERSO	= "calcularRutaPickingInverso";
	public static final String CAMBIAR_ESTADO_EXPEDICION	= "cambiarEstadoExpedicion";
	public static final String CAMBIAR_ESTADO_ENVIO	= "cambiarEstadoEnvio";
	public static final String COLOCAR_ARTICULOS_DEL_CARRO	= "colocarArticulosDelCarro";
	public static final String COLOCAR_ARTICULOS_DEL_PALET	= "colocarArticulosDelPalet";
	public static final String COMPROBAR_DESTINO_VERIFICACION	= "comprobarDestinoVerificacion";
	/**
	 * Keeps a capital F, so it differs from "facturarCarga" under equals; equalsIgnoreCase would
	 * treat them as the same.
	 */
	public static final String FACTURAR_CARGA	= "FacturarCarga";
	/**
	 * The name uses GENERA while the text begins "generar", so the constant name cannot be used to
	 * derive this value.
	 */
	public static final String GENERA_EXPEDICION_CENTRO_SIN_STOCK	= "generarExpedicionCentroSinStock";
	public static final String IMPRIMIR_ETIQUETA_ARTICULO_LOTE_ESTANDAR	= "imprimirEtiquetaArticuloLoteEstandar";
	/**
	 * Same text as imprimirExpedicionSSCC(); imprimirExpedicionNuevoSSCC() returns a longer,
	 * different string, so the two are distinct.
	 */
	public static final String IMPRIMIR_EXPEDICION_SSCC	= "imprimirExpedicionSSCC";
	public static final String IMPRIMIR_FACTURA_EXPEDICION	= "imprimirFacturaExpedicion";
	public static final String IMPRIMIR_TRANSPORTE_EXPEDICION_ENTRE_CENTROS	= "imprimirTransporteExpedicionEntreCentros";
	public static final String MOVIMIENTO_ENTRE_CENTROS_SET_CONTENEDORES	= "movimientoEntreCentrosSetContenedores";
	public static final String PONER_HUECO_ARTICULO_RESERVADO	= "ponerHuecoArticuloReservado";
	public static final String PROPONER_UBICACION_VACIA	= "proponerUbicacionVacia";
	public static final String PROPONER_CARGAR_ENVIO	= "proponerCargarEnvio";
	/**
	 * Matches reCalcularRutaPickingInverso() exactly, including the capital C after "re".
	 */
	public static final String RE_CALCULAR_RUTA_PICKING_INVERSO	= "reCalcularRutaPickingInverso";
	
	/**
	 * From here the GET_ constants mostly give camelCase text starting "get"; several of them also
	 * have a method that returns the same literal, such as getAlertaUsuario().
	 */
	public static final String GET_ALERTA_USUARIO	= "getAlertaUsuario";
	public static final String GET_ALMACENES_DESTINO	= "getAlmacenesDestino";
	public static final String GET_ARTICULOS	= "getArticulos";
	public static final String GET_ARTICULO_DATOS_PROPUESTOS	= "getArticuloDatosPropuestos";
	public static final String GET_ARTICULO_BY_ID	= "getArticuloById";
	public static final String GET_ARTICULOS_RESERVAS_OBSOLETAS	= "getArticulosReservasObsoletas";
	public static final String GET_ARTICULOS_HUECO_ALMACEN	= "getArticulosHuecoAlmacen";
	public static final String GET_ARTICULO_FOTO	= "getArticuloFoto";
	public static final String GET_BASCULA_DATOS	= "getBasculaDatos";
	public static final String GET_BUSCAR_PEDIDO	= "getBuscarPedido";
	/**
	 * Along with GET_ARTICULOS_RESERVAS_OBSOLETAS, GET_CONTENEDORES_RESERVAS_OBSOLETAS and
	 * GET_UBICACIONES_RESERVAS_OBSOLETAS, this constant has no method returning the same text.
	 */
	public static final String GET_CALLES_RESERVAS_OBSOLETAS	= "getCallesReservasObsoletas";
	public static final String GET_CARGAS	= "getCargas";
	public static final String GET_CENTROS_DESTINO	= "getCentrosDestino";
	public static final String GET_CLASIFICAR_ARTICULO_CANTIDAD_PICKING_INVERSO	= "getClasificarArticuloCantidadPickingInverso";
	public static final String GET_CLASIFICAR_ARTICULO_PICKING_INVERSO	= "getClasificarArticuloPickingInverso";
	/**
	 * The text has a capital P ("getContenedoresPickingInverso") although the constant name writes
	 * PICKINGINVERSO as one word, so the name does not show the case of the value.
	 */
	public static final String GET_CONTENEDORES_PICKINGINVERSO	= "getContenedoresPickingInverso";
	/**
	 * The text is "getContenedoresDeUnaCarga", which the name GET_CONTENEDORES_CARGA does not
	 * spell out; look up this constant rather than guessing its value.
	 */
	public static final String GET_CONTENEDORES_CARGA	= "getContenedoresDeUnaCarga";;
	public static final String GET_CONTENEDOR_LOGISTICO	= "getContenedorLogistico";
	public static final String GET_CONTENEDORES_EXPEDICION	= "getContenedoresExpedicion";
	public static final String GET_CONTENEDORES_RESERVAS_OBSOLETAS	= "getContenedoresReservasObsoletas";
	public static final String GET_DATOS_EXPEDICION	= "getDatosExpedicion";
	public static final String GET_DATOS_EXPEDICION_UBICACION_PICKING_INVERSO	= "getDatosExpedicionUbicacionPickingInverso";
	/**
	 * Not the same string as GET_CONTENEDORES_EXPEDICION; the value here adds "es" after
	 * Expedicion and ends with "Reducido".
	 */
	public static final String GET_CONTENEDORES_EXPEDICIONES_REDUCIDO	= "getContenedoresExpedicionesReducido";
	public static final String GET_EMPAQUETADO	= "getEmpaquetado";
	public static final String GET_ENVIOS_MENSAJERIA	= "getEnviosMensajeria";
	public static final String GET_ENVIO_CONTENEDORES_LOGISTICOS	= "getEnvioContenedoresLogisticos";
	public static final String GET_EXPEDICIONES_EN_HUECO_SALIDA	= "getExpedicionesEnHuecoSalida";
	public static final String GET_HUECO	= "getHueco";
	/**
	 * Same text as getHuecoStockMaximoArticulo(); GET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA is a
	 * different string that also contains "StockMaximoArticulo".
	 */
	public static final String GET_HUECO_STOCK_MAXIMO_ARTICULO	= "getHuecoStockMaximoArticulo";
	public static final String GET_HUECOS_RESERVADOS	= "getHuecosReservados";
	public static final String GET_INFO_HUECO_PICKING_INVERSO	= "getInfoHuecoPickingInverso";
	public static final String GET_LISTA_ARTICULOS_PICKING_INVERSO	= "getListaArticulosPickingInverso";
	public static final String GET_LISTA_LINEAS_INVENTARIO	= "getListaLineasInventario";
	public static final String GET_LISTA_CLASIFICADOR	= "getListaClasificador";
	public static final String GET_LISTA_MARCAS_PICKING_INVERSO	= "getListaMarcasPickingInverso";
	public static final String GET_LISTA_UBICACIONES_PICKING_INVERSO	= "getListaUbicacionesPickingInverso";
	public static final String GET_MENSAJERIAS	= "getMensajerias";
	/**
	 * Same text as getListaTipoContenedorLogistico(), so either form may be used where this exact
	 * string is wanted.
	 */
	public static final String GET_LISTA_TIPO_CONTENEDOR_LOGISTICO	= "getListaTipoContenedorLogistico";
	public static final String GET_ORDENES_RECOGIDA	= "getOrdenesRecogida";
	public static final String GET_PALET	= "getPalet";
	public static final String GET_PEDIDOS_CARGA	= "getPedidosCarga";
	public static final String GET_PEDIDOS_EN_COLA_TRABAJO	= "getPedidosEnColaTrabajo";
	public static final String GET_PEDIDOS_TERCERO	= "getPedidosTercero";
	public static final String GET_PERMISO_USUARIO	= "getPermisoUsuario";
	public static final String GET_REPOSICION	= "getReposicion";
	/**
	 * getStockMaximoArticuloTipologia() returns this text, while
	 * SET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA and setStockMaximoArticuloTipologia() give the "set"
	 * form.
	 */
	public static final String GET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA	= "getStockMaximoArticuloTipologia";
	public static final String GET_TERCERO_USUARIO	= "getTerceroUsuario";
	public static final String GET_TICKET	= "getTicket";
	/**
	 * The name is plural (TIPOS) but the text is singular, "getTipoAdmision", the same string
	 * getTipoAdmision() returns.
	 */
	public static final String GET_TIPOS_ADMISION	= "getTipoAdmision";
	public static final String GET_UBICACIONES_RESERVAS_OBSOLETAS	= "getUbicacionesReservasObsoletas";
	public static final String GET_UBICACION_PEDIDO_PICKING_INVERSO	= "getUbicacionPedidoPickingInverso";
	/**
	 * The value extends GET_UBICACION_PEDIDO_PICKING_INVERSO's text with "Reservado", so
	 * startsWith on the shorter value also matches this one; use equals to tell them apart.
	 */
	public static final String GET_UBICACION_PEDIDO_PICKING_INVERSO_RESERVADO	= "getUbicacionPedidoPickingInversoReservado";
	public static final String GET_ULTIMA_UBICACION_PICKING	= "getUltimaUbicacionPicking";
	public static final String IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS = "ImprimirEtiquetaTransporteContenedoresLogisticos";
	/**
	 * Equal to ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio(); the constant name
	 * shortens the value to DIR_ENVIO, but the text keeps "ConDirEnvio".
	 */
	public static final String IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS_DIR_ENVIO = "ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio";
	public static final String IMPRIMIR_ETIQUETA_ARTICULO	= "imprimirEtiquetaArticulo";
	public static final String LISTA_EXPEDICION_TIENDA	= "listaExpedicionTienda";
	public static final String MOVER_MERCANCIA	= "moverMercancia";
	public static final String VALIDAR_USUARIO = "validarUsuario";
	/**
	 * This group of values starts with "ReposicionUrgente" and a capital R, so a case-sensitive
	 * prefix check for "ReposicionUrgente" selects them, but not
	 * VERIFICACION_PERMISO_USUARIO_REPOSICION_URGENTE, whose value contains the words in lower
	 * case.
	 */
	public static final String REPOSICION_URGENTE_RESUMEN_RUTA = "ReposicionUrgenteResumenRuta";
	public static final String REPOSICION_URGENTE_CALCULAR = "ReposicionUrgenteCalcular";
	public static final String REPOSICION_URGENTE_GET_LINEA = "ReposicionUrgenteGetLinea";
	public static final String REPOSICION_URGENTE_DESBLOQUEAR = "ReposicionUrgenteDesbloquear";
	/**
	 * "ReposicionUrgenteSetLineaSSCC" starts with the text of REPOSICION_URGENTE_SET_LINEA
	 * declared further down, so
	 * "ReposicionUrgenteSetLineaSSCC".startsWith("ReposicionUrgenteSetLinea") is true; only equals
	 * separates them.
	 */
	public static final String REPOSICION_URGENTE_SET_LINEA_SSCC = "ReposicionUrgenteSetLineaSSCC";
	/**
	 * The value joins "Usuario" and "reposicionUrgente" with a lower-case r, so the text matches
	 * the constant only when written exactly like this.
	 */
	public static final String VERIFICACION_PERMISO_USUARIO_REPOSICION_URGENTE = "verificacionPermisoUsuarioreposicionUrgente";
	public static final String REPOSICION_COLOCAR_ARTICULO	= "reposicionColocarArticulo";
	/**
	 * Equal to anularExpedicion(); anularExpedicionLinea() and anularExpedicionLineaPedidoPda()
	 * begin with this text, so they too match a startsWith test on it.
	 */
	public static final String ANULAR_EXPEDICION	= "anularExpedicion";
	public static final String ASIGNAR_PEDIDOS_SALIDA	= "asignarPedidosSalida";
	public static final String CAMBIAR_HUECO_PICKING_INVERSO	= "cambiarHuecoPickingInverso";
	public static final String ASOCIAR_CONTENEDOR_VACIO_EXPEDICION	= "asociarContenedorVacioExpedicion";
	public static final String CERRAR_ANULAR_PEDIDO_EXPEDICION	= "cerrarAnularPedidoExpedicion";
	/**
	 * Same literal as cerrarPalet().
	 */
	public static final String CERRAR_PALET	= "cerrarPalet";
	public static final String CREAR_PALET_VACIO_TIENDA	= "crearPaletVacioTienda";
	public static final String DAR_SALIDA_CONTENEDORES	= "darSalidaContenedores";
	public static final String DELETE_CONTENEDOR_VACIO_EXPEDICION	= "deleteContenedorVacioExpedicion";
	public static final String DEL_EXPEDICION_LINEAS	= "delExpedicionLineas";
	public static final String DESUBICAR_CONTENEDOR_LOGISTICO	= "desubicarContenedorLogistico";
	/**
	 * The capital E makes this text equal to what EliminarEtiquetaTransporte() returns, and
	 * different from a lower-case "eliminarEtiquetaTransporte" under equals.
	 */
	public static final String ELIMINAR_ETIQUETA_TRANSPORTE	= "EliminarEtiquetaTransporte";
	public static final String ELIMINAR_TRANSPORTE_EXPEDICION	= "eliminarTransporteExpedicion";
	public static final String ENVIO_INFORMACION_ADICIONAL	= "envioInformacionAdicional";
	/**
	 * procesaExpedicion() returns this same literal.
	 */
	public static final String PROCESA_EXPEDICION	= "procesaExpedicion";
	public static final String FACTURAR_PEDIDO_SALIDA	= "facturarPedidoSalida";
	public static final String MOVER_ROBOT_CARRUSEL_PRIMOR	= "moverRobotCarruselPrimor";
	public static final String SET_AGENCIA_TRANSPORTE_PEDIDO_SALIDA	= "setAgenciaTransportePedidoSalida";
	public static final String SET_ARTICULO_DATOS_PROPUESTOS	= "setArticuloDatosPropuestos";
	public static final String SET_LIBERAR_MERCANCIA_RESERVADA_OBSOLETA	= "setLiberarMercanciaReservadaObsoleta";
	public static final String SET_NACIONALIZAR_PALET	= "setNacionalizarPalet";
	public static final String SET_PEDIDO_MEDICAMENTO	= "setPedidoMedicamento";
	/**
	 * The value pairs with DEL_USUARIO_CLASIFICADOR's text only in its suffix; each is a separate
	 * string.
	 */
	public static final String SET_USUARIO_CLASIFICADOR	= "setUsuarioClasificador";
	/**
	 * Different from UBICAR_CONTENEDORES_LOGISTICOS's value only by the plural endings, so a
	 * one-letter typo changes which name is selected.
	 */
	public static final String UBICAR_CONTENEDOR_LOGISTICO	= "ubicarContenedorLogistico";
	public static final String DESASIGNAR_TERCERO_USUARIO = "desasignarTerceroUsuario";

	
	//Parametros Wamas
	public static final String WAMAS_DATOS_ESTACION	= "WamasDatosEstacion";
	/**
	 * This group's values begin with a capital letter, matching the methods of the same name later
	 * in the class, such as WamasSetSalidaEstacion().
	 */
	public static final String WAMAS_SET_SALIDA_ESTACION	= "WamasSetSalidaEstacion";
	/**
	 * WamasCajaLlena() returns the same text.
	 */
	public static final String WAMAS_CAJA_LLENA	= "WamasCajaLlena";
	/**
	 * WamasCajaVacia() returns the same text.
	 */
	public static final String WAMAS_CAJA_VACIA	= "WamasCajaVacia";
	
	/**
	 * The text contains "UTaSSCC", with a lower-case "a" that the constant name leaves out;
	 * WamasMoverMercanciaUTaSSCC() gives the identical string.
	 */
	public static final String WAMAS_MOVER_MERCANCIA_UT_SSCC	= "WamasMoverMercanciaUTaSSCC";
	/**
	 * Unlike the group above, this value starts with a lower-case w; it equals
	 * wamasImprimirEtiquetaArticulosCaja().
	 */
	public static final String WAMAS_IMPRIMIR_ETIQUETA_ARTICULOS_CAJA	= "wamasImprimirEtiquetaArticulosCaja";
	/**
	 * No method returns "wamasDesbloquearUbicacion", so the constant is the only source of this
	 * text here.
	 */
	public static final String WAMAS_DESBLOQUEAR_UBICACION	= "wamasDesbloquearUbicacion";
	
	public static final String SET_CLASIFICAR_ARTICULO_PICKING_INVERSO	= "setClasificarArticuloPickingInverso";
	/**
	 * The value reads "setClasificarLista..." while the name puts LISTA at the end, so the text
	 * cannot be derived by appending to SET_CLASIFICAR_ARTICULO_PICKING_INVERSO's value.
	 */
	public static final String SET_CLASIFICAR_ARTICULO_PICKING_INVERSO_LISTA	= "setClasificarListaArticuloPickingInverso";
	/**
	 * The constants from here to VERIFICAR_ARTICULO, except SET_EXPEDICION_LINEA_SSCC, have a
	 * method returning the same text; both forms can be used interchangeably for those names.
	 */
	public static final String SET_CERRAR_TAREA 	= "setCerrarTarea";
	public static final String SET_TAREA 	= "setTarea";
	public static final String SET_ALERTA = "setAlerta";
	/**
	 * setExpedicionLinea() returns "setExpedicionLinea", which is a prefix of this value but a
	 * different string.
	 */
	public static final String SET_EXPEDICION_LINEA_SSCC = "setExpedicionLineaSSCC";
	public static final String SET_EXPEDICION_SSCC_VERIFICADO = "setExpedicionSSCCVerificado";
	public static final String SET_LINEA_VERIFICAR_EXPEDICION = "setLineaVerificarExpedicion";
	public static final String SET_CONTENEDOR_LOGISTICO = "setContenedorLogistico";
	public static final String VERIFICAR_PROCESAR_EXPEDICION = "verificarProcesarExpedicion";
	/**
	 * Keeps a capital V, unlike the other VERIFICAR_ constants next to it;
	 * VerificarExpedicionFinalizarSSCC() returns the same text.
	 */
	public static final String VERIFICAR_EXPEDICION_FINALIZAR_SSCC = "VerificarExpedicionFinalizarSSCC";
	public static final String VERIFICAR_EXPEDICION_MERCANCIA_SOBRANTE = "verificarExpedicionMercanciaSobrante";
	public static final String VERIFICAR_ARTICULO = "verificarArticulo";
	
	/**
	 * estructuraCentro() returns the same literal.
	 */
	public static final String ESTRUCTURA_CENTRO = "estructuraCentro";
	
	/**
	 * delTrackingEnEnvio() returns the same literal; delTrackingContenedorLogistico() is a
	 * separate string.
	 */
	public static final String DEL_TRACKING_EN_ENVIO = "delTrackingEnEnvio";
	
	/**
	 * The name is plural (PALETS_VACIOS) but the value is the singular "crearPaletVacio", equal to
	 * crearPaletVacio(); CREAR_PALET_VACIO_TIENDA is a longer, separate string.
	 */
	public static final String CREAR_PALETS_VACIOS = "crearPaletVacio";
	
	// UBICAR CONTENEDORES LOGISTICOS
	public static final String UBICAR_CONTENEDORES_LOGISTICOS = "ubicarContenedoresLogisticos";
	
	// MEDICAMENTOS
	public static final String RECEPCION_MEDICAMENTOS = "recepcionMedicamentos";
	
	/**
	 * Equals WamasListaEmbalaje(); ListaEmbalaje() and getListaEmbalaje() return different strings
	 * that share the "ListaEmbalaje" ending.
	 */
	public static final String WAMAS_LISTA_EMBALAJE = "WamasListaEmbalaje";
	/**
	 * EtiquetaOrden() returns "EtiquetaOrden", a different string that differs in first-letter
	 * case and lacks "Seccion".
	 */
	public static final String ETIQUETA_ORDEN_SECCION = "etiquetaOrdenSeccion";
	
	/**
	 * ubicarPalet() returns this text, which is also the start of the next two values, so a
	 * startsWith("ubicarPalet") test accepts all three.
	 */
	public static final String UBICAR_PALET = "ubicarPalet";
	public static final String UBICAR_PALET_ALTERNATIVO_EXTERIOR = "ubicarPaletAlternativoExterior";
	/**
	 * There is no method counterpart returning "ubicarPaletExpedicion".
	 */
	public static final String UBICAR_PALET_EXPEDICION = "ubicarPaletExpedicion";
	public static final String REPOSICION_URGENTE_SET_LINEA = "ReposicionUrgenteSetLinea";
	/**
	 * Also starts with "ReposicionUrgente", so it belongs to the same capitalised prefix family as
	 * the constants above.
	 */
	public static final String REPOSICION_URGENTE_MARCAR_INICIO = "ReposicionUrgenteMarcarInicio";
	
	/**
	 * These three values have no method counterparts; they are read only as constants.
	 */
	public static final String ABRIR_EMPAQUETADO = "abrirEmpaquetado";
	public static final String ADD_CONTENEDOR_LOGISTICO_EMPAQUETADO = "addContenedorLogisticoEmpaquetado";
	public static final String SET_FINALIZAR_EMPAQUETADO = "setFinalizarEmpaquetado";
	
	// Picking Inverso
	public static final String SET_BUSCAR_UBICACION_EXPEDICION_PICKING_INVERSO = "setBuscarUbicacionExpedicionPickingInverso";
	/**
	 * The value differs from SET_BUSCAR_UBICACION_EXPEDICION_PICKING_INVERSO by the verb alone, so
	 * both share the "ExpedicionPickingInverso" ending.
	 */
	public static final String SET_UBICAR_EXPEDICION_PICKING_INVERSO = "setUbicarExpedicionPickingInverso";
	/**
	 * setTipoPicking() returns the same text.
	 */
	public static final String SET_TIPO_PICKING = "setTipoPicking";

	//Contenedores Logisticos
	public static final String SET_CONTENEDORES_LOGISTICOS = "setContenedoresLogisticos";
	
	/**
	 * Same literal as setStockMaximoArticuloTipologia().
	 */
	public static final String SET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA = "setStockMaximoArticuloTipologia";

	/**
	 * Each method below takes no arguments, keeps no state and returns one string literal that is
	 * never null; because literals are interned, repeated calls return the same String instance.
	 * Unlike the constants, a call cannot be used as a switch case label, since it is not a
	 * constant expression.
	 */
	public static String BuscarPedidoCompra() {
		return "BuscarPedidoCompra";
	}

	/**
	 * Returns text with a capital C, the same way the method name is spelled.
	 */
	public static String CrearPedidoSalida() {
		return "CrearPedidoSalida";
	}

	public static String CrearTareaDetalle() {
		return "CrearTareaDetalle";
	}

	/**
	 * The result equals ELIMINAR_ETIQUETA_TRANSPORTE, so the constant and this method can stand in
	 * for each other.
	 */
	public static String EliminarEtiquetaTransporte() {
		return "EliminarEtiquetaTransporte";
	}

	public static String EtiquetaOrden() {
		return "EtiquetaOrden";
	}

	public static String ImprimirDocumentoExpedicion() {
		return "ImprimirDocumentoExpedicion";
	}

	public static String ImprimirEtiquetaSocioCoanfe() {
		return "ImprimirEtiquetaSocioCoanfe";
	}

	/**
	 * Returns the same text as IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS.
	 */
	public static String ImprimirEtiquetaTransporteContenedoresLogisticos() {
		return "ImprimirEtiquetaTransporteContenedoresLogisticos";
	}

	/**
	 * Returns the same text as IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS_DIR_ENVIO.
	 */
	public static String ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio() {
		return "ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio";
	}

	/**
	 * The result contains "Adic" where the next method's result has none, so the two strings
	 * differ in their middle, not their ends.
	 */
	public static String ImprimirEtiquetasArticulosAdicSSCC() {
		return "ImprimirEtiquetasArticulosAdicSSCC";
	}

	public static String ImprimirEtiquetasArticulosSSCC() {
		return "ImprimirEtiquetasArticulosSSCC";
	}

	public static String ListaEmbalaje() {
		return "ListaEmbalaje";
	}

	public static String ListaTiposRecuento() {
		return "ListaTiposRecuento";
	}

	public static String MoverMercanciaExpedicion() {
		return "MoverMercanciaExpedicion";
	}

	public static String PedidosPendientesPorArticulo() {
		return "PedidosPendientesPorArticulo";
	}

	public static String PickingInversoSiguienteLinea() {
		return "PickingInversoSiguienteLinea";
	}

	/**
	 * Returns its literal unchanged, like every other method here.
	 */
	public static String PrimorPedidoTiendaServirEnMalaga() {
		return "PrimorPedidoTiendaServirEnMalaga";
	}

	/**
	 * The capital S makes this "SetEnvio", a different string from a lower-case "setEnvio" under
	 * equals.
	 */
	public static String SetEnvio() {
		return "SetEnvio";
	}

	public static String TerminarExpedicionPda() {
		return "TerminarExpedicionPda";
	}

	/**
	 * Same text as VERIFICAR_EXPEDICION_FINALIZAR_SSCC.
	 */
	public static String VerificarExpedicionFinalizarSSCC() {
		return "VerificarExpedicionFinalizarSSCC";
	}

	/**
	 * The methods in this block return text beginning with the capitalised prefix; only some, such
	 * as WamasCajaLlena(), also have a constant with the same value.
	 */
	public static String WamasAbortarUT() {
		return "WamasAbortarUT";
	}

	public static String WamasAnularLinea() {
		return "WamasAnularLinea";
	}

	public static String WamasAsignarUT() {
		return "WamasAsignarUT";
	}

	/**
	 * The result begins with the text of WamasAsignarUT(), so a prefix test on that shorter string
	 * matches both.
	 */
	public static String WamasAsignarUTPickingInverso() {
		return "WamasAsignarUTPickingInverso";
	}

	public static String WamasCajaLlena() {
		return "WamasCajaLlena";
	}

	public static String WamasCajaVacia() {
		return "WamasCajaVacia";
	}

	public static String WamasCalcularRutaUT() {
		return "WamasCalcularRutaUT";
	}

	public static String WamasCambioUT() {
		return "WamasCambioUT";
	}

	public static String WamasDatosEstacion() {
		return "WamasDatosEstacion";
	}

	public static String WamasDatosUT() {
		return "WamasDatosUT";
	}

	public static String WamasGenerarPedidoTransporte() {
		return "WamasGenerarPedidoTransporte";
	}

	public static String WamasGetSiguienteLinea() {
		return "WamasGetSiguienteLinea";
	}

	public static String WamasListaEmbalaje() {
		return "WamasListaEmbalaje";
	}

	public static String WamasListaEstacionSalida() {
		return "WamasListaEstacionSalida";
	}

	public static String WamasMoverMercanciaUTaSSCC() {
		return "WamasMoverMercanciaUTaSSCC";
	}

	public static String WamasPedidoPickingInversoEnUbicacion() {
		return "WamasPedidoPickingInversoEnUbicacion";
	}

	public static String WamasPedidosPickingInversoFinalizados() {
		return "WamasPedidosPickingInversoFinalizados";
	}

	public static String WamasResumenRutaUT() {
		return "WamasResumenRutaUT";
	}

	public static String WamasSetLinea() {
		return "WamasSetLinea";
	}

	public static String WamasSetSalidaEstacion() {
		return "WamasSetSalidaEstacion";
	}

	/**
	 * addCodigoBarras() and deleteCodigoBarras() return distinct literals and have no constant
	 * forms.
	 */
	public static String addCodigoBarras() {
		return "addCodigoBarras";
	}

	public static String addContenedorLogisticoEnEnvio() {
		return "addContenedorLogisticoEnEnvio";
	}

	/**
	 * Returns a literal whose "delTracking" counterparts are delTrackingEnEnvio() and
	 * DEL_TRACKING_EN_ENVIO.
	 */
	public static String addTrackingEnEnvio() {
		return "addTrackingEnEnvio";
	}

	public static String altaPalet() {
		return "altaPalet";
	}

	public static String anularExpedicion() {
		return "anularExpedicion";
	}

	/**
	 * Its text begins with "anularExpedicion", the value of anularExpedicion() and
	 * ANULAR_EXPEDICION, and is in turn a prefix of anularExpedicionLineaPedidoPda()'s text.
	 */
	public static String anularExpedicionLinea() {
		return "anularExpedicionLinea";
	}

	public static String anularExpedicionLineaPedidoPda() {
		return "anularExpedicionLineaPedidoPda";
	}

	public static String borrarRutaExpedicion() {
		return "borrarRutaExpedicion";
	}

	public static String borrarRutaPickingInverso() {
		return "borrarRutaPickingInverso";
	}

	public static String buscarTrabajo() {
		return "buscarTrabajo";
	}

	/**
	 * Returns the same text as CALCULAR_RUTA_EXPEDICION; since both come from interned literals,
	 * == between them is true.
	 */
	public static String calcularRutaExpedicion() {
		return "calcularRutaExpedicion";
	}

	public static String calcularRutaPickingInverso() {
		return "calcularRutaPickingInverso";
	}

	public static String cerrarOrdenRecogida() {
		return "cerrarOrdenRecogida";
	}

	public static String cerrarPalet() {
		return "cerrarPalet";
	}

	public static String colocarArticulosDelCarro() {
		return "colocarArticulosDelCarro";
	}

	public static String colocarArticulosDelPalet() {
		return "colocarArticulosDelPalet";
	}

	public static String comprobarDestinoVerificacion() {
		return "comprobarDestinoVerificacion";
	}

	/**
	 * Same result as CREAR_PALETS_VACIOS, even though that constant's name is plural.
	 */
	public static String crearPaletVacio() {
		return "crearPaletVacio";
	}

	public static String delTrackingContenedorLogistico() {
		return "delTrackingContenedorLogistico";
	}

	public static String delTrackingEnEnvio() {
		return "delTrackingEnEnvio";
	}

	public static String deleteCodigoBarras() {
		return "deleteCodigoBarras";
	}

	public static String deleteContenedorLogisticoEnEnvio() {
		return "deleteContenedorLogisticoEnEnvio";
	}

	public static String endJob() {
		return "endJob";
	}

	public static String estadoRutaExpedicion() {
		return "estadoRutaExpedicion";
	}

	public static String estadoRutaPickingInverso() {
		return "estadoRutaPickingInverso";
	}

	public static String estructuraCentro() {
		return "estructuraCentro";
	}

	public static String facturarPedidoSalida() {
		return "facturarPedidoSalida";
	}

	/**
	 * The getAdmision methods return four distinct literals; getAdmisiones() differs from the
	 * others by its plural ending.
	 */
	public static String getAdmisionLinea() {
		return "getAdmisionLinea";
	}

	public static String getAdmisionPedido() {
		return "getAdmisionPedido";
	}

	public static String getAdmisionResumen() {
		return "getAdmisionResumen";
	}

	public static String getAdmisiones() {
		return "getAdmisiones";
	}

	public static String getAlertaUsuario() {
		return "getAlertaUsuario";
	}

	public static String getArticuloById() {
		return "getArticuloById";
	}

	public static String getArticuloDatosPropuestos() {
		return "getArticuloDatosPropuestos";
	}

	public static String getArticuloFoto() {
		return "getArticuloFoto";
	}

	public static String getArticuloPalets() {
		return "getArticuloPalets";
	}

	public static String getArticulos() {
		return "getArticulos";
	}

	public static String getArticulosHuecoAlmacen() {
		return "getArticulosHuecoAlmacen";
	}

	public static String getBasculaDatos() {
		return "getBasculaDatos";
	}

	public static String getBasculas() {
		return "getBasculas";
	}

	public static String getCargas() {
		return "getCargas";
	}

	public static String getCargasMensajeria() {
		return "getCargasMensajeria";
	}

	public static String getClasificacionArticulo() {
		return "getClasificacionArticulo";
	}

	public static String getClientesExpediciones() {
		return "getClientesExpediciones";
	}

	public static String getColas() {
		return "getColas";
	}

	public static String getConfiguracion() {
		return "getConfiguracion";
	}

	public static String getConfiguracionOpciones() {
		return "getConfiguracionOpciones";
	}

	public static String getContenedorLogistico() {
		return "getContenedorLogistico";
	}

	public static String getContenedoresExpedicion() {
		return "getContenedoresExpedicion";
	}

	public static String getDatosArticulo() {
		return "getDatosArticulo";
	}

	public static String getDatosContenedoresExpedicion() {
		return "getDatosContenedoresExpedicion";
	}

	public static String getDatosHueco() {
		return "getDatosHueco";
	}

	public static String getDatosPaquete() {
		return "getDatosPaquete";
	}

	public static String getDatosPedidoSalida() {
		return "getDatosPedidoSalida";
	}

	public static String getDatosUsuario() {
		return "getDatosUsuario";
	}

	public static String getDireccionEnvio() {
		return "getDireccionEnvio";
	}

	public static String getEnvioContenedoresLogisticos() {
		return "getEnvioContenedoresLogisticos";
	}

	public static String getEnviosMensajeria() {
		return "getEnviosMensajeria";
	}

	/**
	 * The result ends in "New", while getExpedicionLineaNuevaUbicacion() uses a different word;
	 * the two strings share only the "getExpedicionLinea" start.
	 */
	public static String getExpedicionLineaNew() {
		return "getExpedicionLineaNew";
	}

	public static String getExpedicionLineaNuevaUbicacion() {
		return "getExpedicionLineaNuevaUbicacion";
	}

	public static String getExpedicionLineasEnviadas() {
		return "getExpedicionLineasEnviadas";
	}

	public static String getExpedicionesEnHuecoSalida() {
		return "getExpedicionesEnHuecoSalida";
	}

	public static String getHueco() {
		return "getHueco";
	}

	public static String getHuecoAlternativoExpedicion() {
		return "getHuecoAlternativoExpedicion";
	}

	public static String getHuecoStockMaximoArticulo() {
		return "getHuecoStockMaximoArticulo";
	}

	public static String getHuecosReservados() {
		return "getHuecosReservados";
	}

	public static String getIncidenciasListaCalle() {
		return "getIncidenciasListaCalle";
	}

	public static String getInventarioLinea() {
		return "getInventarioLinea";
	}

	public static String getJobsCola() {
		return "getJobsCola";
	}

	public static String getListaCallesInventario() {
		return "getListaCallesInventario";
	}

	/**
	 * Returns "getListaEmbalaje", not the same as ListaEmbalaje() or WamasListaEmbalaje().
	 */
	public static String getListaEmbalaje() {
		return "getListaEmbalaje";
	}

	public static String getListaHuecosBloqueados() {
		return "getListaHuecosBloqueados";
	}

	public static String getListaInventario() {
		return "getListaInventario";
	}

	public static String getListaTareas() {
		return "getListaTareas";
	}

	public static String getListaTipoContenedorLogistico() {
		return "getListaTipoContenedorLogistico";
	}

	public static String getLogOut() {
		return "getLogOut";
	}

	public static String getLoginTarjeta() {
		return "getLoginTarjeta";
	}

	public static String getLoginVersion() {
		return "getLoginVersion";
	}

	public static String getMensajerias() {
		return "getMensajerias";
	}

	public static String getOrdenRecogidaLineas() {
		return "getOrdenRecogidaLineas";
	}

	public static String getOrdenesRecogida() {
		return "getOrdenesRecogida";
	}

	public static String getPalet() {
		return "getPalet";
	}

	public static String getPaletMuelle() {
		return "getPaletMuelle";
	}

	public static String getPedidosCambioEstado() {
		return "getPedidosCambioEstado";
	}

	public static String getPedidosCarga() {
		return "getPedidosCarga";
	}

	public static String getPedidosCliente() {
		return "getPedidosCliente";
	}

	public static String getPedidosEnColaTrabajo() {
		return "getPedidosEnColaTrabajo";
	}

	public static String getPedidosPda() {
		return "getPedidosPda";
	}

	public static String getPedidosProveedor() {
		return "getPedidosProveedor";
	}

	public static String getPesoBascula() {
		return "getPesoBascula";
	}

	public static String getPickingInverso() {
		return "getPickingInverso";
	}

	public static String getProveedores() {
		return "getProveedores";
	}

	public static String getRecogidaLinea() {
		return "getRecogidaLinea";
	}

	public static String getRepartirContenedorPickingInverso() {
		return "getRepartirContenedorPickingInverso";
	}

	public static String getReposicion() {
		return "getReposicion";
	}

	public static String getReposicionListaCalleArticulo() {
		return "getReposicionListaCalleArticulo";
	}

	public static String getReposicionListaCalles() {
		return "getReposicionListaCalles";
	}

	public static String getResumenExpediciones() {
		return "getResumenExpediciones";
	}

	public static String getRotura() {
		return "getRotura";
	}

	public static String getStock() {
		return "getStock";
	}

	public static String getStockMaximoArticuloTipologia() {
		return "getStockMaximoArticuloTipologia";
	}

	public static String getTareaUsuario() {
		return "getTareaUsuario";
	}

	public static String getTerceroCentros() {
		return "getTerceroCentros";
	}

	public static String getTerceros() {
		return "getTerceros";
	}

	public static String getTicket() {
		return "getTicket";
	}

	public static String getTiendas() {
		return "getTiendas";
	}

	/**
	 * Returns the same text as GET_TIPOS_ADMISION, whose name is plural.
	 */
	public static String getTipoAdmision() {
		return "getTipoAdmision";
	}

	public static String getTrabajosPendientesEnColas() {
		return "getTrabajosPendientesEnColas";
	}

	public static String getUbicacionPedidoPickingInverso() {
		return "getUbicacionPedidoPickingInverso";
	}

	public static String getUbicacionPedidoPickingInversoReservado() {
		return "getUbicacionPedidoPickingInversoReservado";
	}

	public static String getUltimaUbicacionPicking() {
		return "getUltimaUbicacionPicking";
	}

	public static String getVehiculosConductores() {
		return "getVehiculosConductores";
	}

	public static String getVehiculosMatricula() {
		return "getVehiculosMatricula";
	}

	public static String getVersion() {
		return "getVersion";
	}

	/**
	 * Returns its literal as written, including the case of each letter.
	 */
	public static String imprimeEtiquetasPreciosCobol() {
		return "imprimeEtiquetasPreciosCobol";
	}

	public static String imprimirAlbaranExpedicion() {
		return "imprimirAlbaranExpedicion";
	}

	public static String imprimirDetallePalet() {
		return "imprimirDetallePalet";
	}

	public static String imprimirEtiquetaArticuloAdicional() {
		return "imprimirEtiquetaArticuloAdicional";
	}

	public static String imprimirEtiquetaArticuloLote() {
		return "imprimirEtiquetaArticuloLote";
	}

	public static String imprimirEtiquetaArticuloLoteEstandar() {
		return "imprimirEtiquetaArticuloLoteEstandar";
	}

	public static String imprimirEtiquetaContenedorLogistico() {
		return "imprimirEtiquetaContenedorLogistico";
	}

	public static String imprimirEtiquetaGranel() {
		return "imprimirEtiquetaGranel";
	}

	public static String imprimirEtiquetaNumero() {
		return "imprimirEtiquetaNumero";
	}

	public static String imprimirEtiquetaTexto() {
		return "imprimirEtiquetaTexto";
	}

	public static String imprimirEtiquetasPalet() {
		return "imprimirEtiquetasPalet";
	}

	/**
	 * Returns a different string from imprimirExpedicionSSCC(), which gives the text of
	 * IMPRIMIR_EXPEDICION_SSCC.
	 */
	public static String imprimirExpedicionNuevoSSCC() {
		return "imprimirExpedicionNuevoSSCC";
	}

	public static String imprimirExpedicionSSCC() {
		return "imprimirExpedicionSSCC";
	}

	public static String imprimirFacturaExpedicion() {
		return "imprimirFacturaExpedicion";
	}

	public static String imprimirTransporteExpedicion() {
		return "imprimirTransporteExpedicion";
	}

	public static String moverMercancia() {
		return "moverMercancia";
	}

	public static String moverMercanciaMasivo() {
		return "moverMercanciaMasivo";
	}

	public static String ponerHuecoArticuloReservado() {
		return "ponerHuecoArticuloReservado";
	}

	public static String procesaExpedicion() {
		return "procesaExpedicion";
	}

	public static String proponerUbicacionPalet() {
		return "proponerUbicacionPalet";
	}

	public static String quitarHuecoArticuloReservado() {
		return "quitarHuecoArticuloReservado";
	}

	/**
	 * Equals RE_CALCULAR_RUTA_PICKING_INVERSO, with the capital C after "re" in both.
	 */
	public static String reCalcularRutaPickingInverso() {
		return "reCalcularRutaPickingInverso";
	}

	public static String removeJobsCola() {
		return "removeJobsCola";
	}

	public static String reponerMercanciaHuecoAHueco() {
		return "reponerMercanciaHuecoAHueco";
	}

	public static String reponerMercanciaHuecoAPalet() {
		return "reponerMercanciaHuecoAPalet";
	}

	public static String reposicionColocarArticulo() {
		return "reposicionColocarArticulo";
	}

	public static String reservaContenedor() {
		return "reservaContenedor";
	}

	/**
	 * resumenRutaExpedicionCalle() returns this text followed by "Calle", so startsWith on this
	 * value matches both.
	 */
	public static String resumenRutaExpedicion() {
		return "resumenRutaExpedicion";
	}

	public static String resumenRutaExpedicionCalle() {
		return "resumenRutaExpedicionCalle";
	}

	/**
	 * Same relation as above: resumenRutaPickingInversoCalle()'s text is this one followed by
	 * "Calle".
	 */
	public static String resumenRutaPickingInverso() {
		return "resumenRutaPickingInverso";
	}

	public static String resumenRutaPickingInversoCalle() {
		return "resumenRutaPickingInversoCalle";
	}

	public static String setAdmisionLinea() {
		return "setAdmisionLinea";
	}

	public static String setAdmisionLineaCambio() {
		return "setAdmisionLineaCambio";
	}

	public static String setAlerta() {
		return "setAlerta";
	}

	public static String setAnularRecogidaLinea() {
		return "setAnularRecogidaLinea";
	}

	public static String setArticuloDatosPropuestos() {
		return "setArticuloDatosPropuestos";
	}

	public static String setCambioEstadoPedidoInternet() {
		return "setCambioEstadoPedidoInternet";
	}

	public static String setCantidadArticuloHueco() {
		return "setCantidadArticuloHueco";
	}

	public static String setCargaMensajeria() {
		return "setCargaMensajeria";
	}

	public static String setCerrarTarea() {
		return "setCerrarTarea";
	}

	public static String setContenedorLogistico() {
		return "setContenedorLogistico";
	}

	public static String setContenedoresLogisticos() {
		return "setContenedoresLogisticos";
	}

	public static String setDatosContenedoresExpedicion() {
		return "setDatosContenedoresExpedicion";
	}

	public static String setDatosUsuario() {
		return "setDatosUsuario";
	}

	public static String setDocumentoProveedor() {
		return "setDocumentoProveedor";
	}

	public static String setExpedicionLinea() {
		return "setExpedicionLinea";
	}

	public static String setExpedicionLineaPedidoPda() {
		return "setExpedicionLineaPedidoPda";
	}

	public static String setExpedicionSSCCVerificado() {
		return "setExpedicionSSCCVerificado";
	}

	public static String setExpedicionVerificado() {
		return "setExpedicionVerificado";
	}

	public static String setHueco() {
		return "setHueco";
	}

	public static String setInventarioBloquearLinea() {
		return "setInventarioBloquearLinea";
	}

	public static String setInventarioIniciarLinea() {
		return "setInventarioIniciarLinea";
	}

	public static String setInventarioLinea() {
		return "setInventarioLinea";
	}

	public static String setLineaPickingInversoReservado() {
		return "setLineaPickingInversoReservado";
	}

	/**
	 * Equals SET_LINEA_VERIFICAR_EXPEDICION.
	 */
	public static String setLineaVerificarExpedicion() {
		return "setLineaVerificarExpedicion";
	}

	public static String setPaqueteMensajeria() {
		return "setPaqueteMensajeria";
	}

	public static String setPedidoLineaInternetUbicacion() {
		return "setPedidoLineaInternetUbicacion";
	}

	public static String setPickingInverso() {
		return "setPickingInverso";
	}

	public static String setRecogidaLinea() {
		return "setRecogidaLinea";
	}

	public static String setRecuento() {
		return "setRecuento";
	}

	/**
	 * setRecuento() returns the start of this text, so only an exact equals check keeps the two
	 * apart.
	 */
	public static String setRecuentoMasivo() {
		return "setRecuentoMasivo";
	}

	public static String setRotura() {
		return "setRotura";
	}

	public static String setStockMaximoArticuloTipologia() {
		return "setStockMaximoArticuloTipologia";
	}

	public static String setTarea() {
		return "setTarea";
	}

	public static String setTipoPicking() {
		return "setTipoPicking";
	}

	public static String setTrackingContenedorLogistico() {
		return "setTrackingContenedorLogistico";
	}

	/**
	 * Equals UBICAR_PALET; the next method's result extends it with "AlternativoExterior".
	 */
	public static String ubicarPalet() {
		return "ubicarPalet";
	}

	public static String ubicarPaletAlternativoExterior() {
		return "ubicarPaletAlternativoExterior";
	}

	public static String uploadFotoArticulo() {
		return "uploadFotoArticulo";
	}

	/**
	 * Returns the same text as VALIDAR_USUARIO.
	 */
	public static String validarUsuario() {
		return "validarUsuario";
	}

	public static String verificarArticulo() {
		return "verificarArticulo";
	}

	public static String verificarExpedicionMercanciaSobrante() {
		return "verificarExpedicionMercanciaSobrante";
	}

	public static String verificarProcesarExpedicion() {
		return "verificarProcesarExpedicion";
	}

	/**
	 * Begins with a lower-case w, like the next method and WAMAS_IMPRIMIR_ETIQUETA_ARTICULOS_CAJA,
	 * unlike most capitalised methods in this group.
	 */
	public static String wamasEtiquetaTransporte() {
		return "wamasEtiquetaTransporte";
	}

	/**
	 * Returns the same text as WAMAS_IMPRIMIR_ETIQUETA_ARTICULOS_CAJA, lower-case w included.
	 */
	public static String wamasImprimirEtiquetaArticulosCaja() {
		return "wamasImprimirEtiquetaArticulosCaja";
	}
	
}
