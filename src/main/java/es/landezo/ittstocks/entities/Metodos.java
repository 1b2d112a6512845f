/*
 * Holds only public static final String constants, with no methods and no state. Each value is a
 * short identifier, and no two constants hold the same value. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it. Changing a value
 * here therefore reaches those classes only after they are recompiled as well. Most values are the
 * constant's name rewritten in camelCase, but several differ in case, wording or form, as noted
 * beside them.
 */
package es.landezo.ittstocks.entities;

/**
 * Related constants sit next to each other, for example get/set pairs and the PICKING_INVERSO,
 * REPOSICION_URGENTE and WAMAS_ groups. A new constant needs a value distinct from all the others
 * so that an equals comparison against these fields still matches at most one of them.
 */
public class Metodos {

    /**
     * Java string comparison is case sensitive, so each value must be kept exactly as written:
     * "validarUsuario" and "ValidarUsuario" are different strings.
     */
    public static final String VALIDAR_USUARIO = "validarUsuario";
    public static final String GET_CONTENEDOR_LOGISTICO = "getContenedorLogistico";
    public static final String SET_CONTENEDOR_LOGISTICO = "setContenedorLogistico";
    public static final String DESASIGNAR_TERCERO_USUARIO = "desasignarTerceroUsuario";
    public static final String ADD_CONTENEDOR_LOGISTICO_EMPAQUETADO = "addContenedorLogisticoEmpaquetado";
    public static final String GET_EMPAQUETADO = "getEmpaquetado";
    public static final String IMPRIMIR_EXPEDICION_SSCC = "imprimirExpedicionSSCC";
    public static final String CERRAR_PALET = "cerrarPalet";
    public static final String ASOCIAR_CONTENEDOR_VACIO_EXPEDICION = "asociarContenedorVacioExpedicion";
    public static final String DELETE_CONTENEDOR_VACIO_EXPEDICION = "deleteContenedorVacioExpedicion";
    public static final String CERRAR_ANULAR_PEDIDO_EXPEDICION = "cerrarAnularPedidoExpedicion";
    public static final String GET_ALMACENES_DESTINO = "getAlmacenesDestino";
    public static final String GET_CENTROS_DESTINO = "getCentrosDestino";
    public static final String IMPRIMIR_TRANSPORTE_EXPEDICION_ENTRE_CENTROS = "imprimirTransporteExpedicionEntreCentros";
    public static final String SET_PEDIDO_MEDICAMENTO = "setPedidoMedicamento";
    public static final String MOVIMIENTO_ENTRE_CENTROS_SET_CONTENEDORES = "movimientoEntreCentrosSetContenedores";
    public static final String SET_AGENCIA_TRANSPORTE_PEDIDO_SALIDA = "setAgenciaTransportePedidoSalida";
    public static final String ASIGNAR_PEDIDOS_SALIDA = "asignarPedidosSalida";
    public static final String GET_PEDIDOS_TERCERO = "getPedidosTercero";
    public static final String CALCULAR_RUTA_EXPEDICION = "calcularRutaExpedicion";
    public static final String SET_TAREA = "setTarea";
    public static final String UBICAR_PALET_EXPEDICION = "ubicarPaletExpedicion";
    /**
     * This is one of only two hyphenated, lower-case values, and it does not repeat the constant's
     * name: CARGA_MODULA holds "carga-sscc". A text search for the camelCase form of the name
     * finds nothing, so search for the constant or for the literal instead.
     */
    public static final String CARGA_MODULA = "carga-sscc";
    /**
     * The WAMAS_ prefix does not fix the case of the value's first letter. This value and
     * WAMAS_SET_SALIDA_ESTACION begin with "Wamas", while WAMAS_DESBLOQUEAR_UBICACION and
     * WAMAS_IMPRIMIR_ETIQUETA_ARTICULOS_CAJA begin with lower-case "wamas".
     */
    public static final String WAMAS_LISTA_EMBALAJE = "WamasListaEmbalaje";
    public static final String PROCESA_EXPEDICION = "procesaExpedicion";
    public static final String GET_PERMISO_USUARIO = "getPermisoUsuario";
    public static final String VERIFICAR_PROCESAR_EXPEDICION = "verificarProcesarExpedicion";
    /**
     * Unlike the neighbouring VERIFICAR_ values, this one starts with an upper-case "V":
     * "VerificarExpedicionFinalizarSSCC".
     */
    public static final String VERIFICAR_EXPEDICION_FINALIZAR_SSCC = "VerificarExpedicionFinalizarSSCC";
    public static final String VERIFICAR_EXPEDICION_MERCANCIA_SOBRANTE = "verificarExpedicionMercanciaSobrante";
    public static final String WAMAS_SET_SALIDA_ESTACION = "WamasSetSalidaEstacion";
    /**
     * The value inserts a lower-case "a" that is not in the constant name: "UT" + "a" + "SSCC"
     * gives "WamasMoverMercanciaUTaSSCC".
     */
    public static final String WAMAS_MOVER_MERCANCIA_UT_SSCC = "WamasMoverMercanciaUTaSSCC";
    /**
     * The set and get constants for STOCK_MAXIMO_ARTICULO_TIPOLOGIA differ only in their first
     * three letters, so it is easy to pick the wrong one of the pair.
     */
    public static final String SET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA = "setStockMaximoArticuloTipologia";
    public static final String GET_STOCK_MAXIMO_ARTICULO_TIPOLOGIA = "getStockMaximoArticuloTipologia";
    public static final String GET_HUECO_STOCK_MAXIMO_ARTICULO = "getHuecoStockMaximoArticulo";
    public static final String GET_CARGAS = "getCargas";
    public static final String COMPROBAR_DESTINO_VERIFICACION = "comprobarDestinoVerificacion";
    public static final String WAMAS_DESBLOQUEAR_UBICACION = "wamasDesbloquearUbicacion";
    public static final String GET_TICKET = "getTicket";
    public static final String IMPRIMIR_FACTURA_EXPEDICION = "imprimirFacturaExpedicion";
    public static final String UBICAR_PALET_ALTERNATIVO_EXTERIOR = "ubicarPaletAlternativoExterior";
    public static final String SET_FINALIZAR_EMPAQUETADO = "setFinalizarEmpaquetado";
    public static final String GET_PEDIDOS_CARGA = "getPedidosCarga";
    /**
     * The value is longer than the constant name suggests, because it adds "DeUna" in the middle:
     * "getContenedoresDeUnaCarga".
     */
    public static final String GET_CONTENEDORES_CARGA = "getContenedoresDeUnaCarga";
    public static final String DAR_SALIDA_CONTENEDORES = "darSalidaContenedores";
    public static final String SET_USUARIO_CLASIFICADOR = "setUsuarioClasificador";
    public static final String GET_LISTA_CLASIFICADOR = "getListaClasificador";
    public static final String DEL_USUARIO_CLASIFICADOR = "delUsuarioClasificador";
    public static final String FACTURAR_PEDIDO_SALIDA = "facturarPedidoSalida";
    public static final String ENVIO_INFORMACION_ADICIONAL = "envioInformacionAdicional";
    /**
     * This value starts with upper-case "F", whereas FACTURAR_PEDIDO_SALIDA holds lower-case
     * "facturarPedidoSalida".
     */
    public static final String FACTURAR_CARGA = "FacturarCarga";
    public static final String SET_ALERTA = "setAlerta";
    public static final String GET_ALERTA_USUARIO = "getAlertaUsuario";
    public static final String VERIFICAR_ARTICULO = "verificarArticulo";
    public static final String IMPRIMIR_ETIQUETA_ARTICULO = "imprimirEtiquetaArticulo";
    /**
     * The value of IMPRIMIR_ETIQUETA_ARTICULO, "imprimirEtiquetaArticulo", is a prefix of this
     * one. The same holds for "ubicarPalet" against "ubicarPaletExpedicion", "getHueco" against
     * "getHuecoStockMaximoArticulo" and "getArticulos" against "getArticulosHuecoAlmacen". A
     * startsWith test would therefore match both members of such a pair, and only equals tells
     * them apart.
     */
    public static final String IMPRIMIR_ETIQUETA_ARTICULO_LOTE_ESTANDAR = "imprimirEtiquetaArticuloLoteEstandar";
    public static final String GET_PEDIDOS_EN_COLA_TRABAJO = "getPedidosEnColaTrabajo";
    public static final String GET_EXPEDICIONES_EN_HUECO_SALIDA = "getExpedicionesEnHuecoSalida";
    public static final String COLOCAR_ARTICULOS_DEL_PALET = "colocarArticulosDelPalet";
    public static final String DEL_EXPEDICION_LINEAS = "delExpedicionLineas";
    public static final String ANULAR_EXPEDICION = "anularExpedicion";
    public static final String MOVER_ROBOT_CARRUSEL_PRIMOR = "moverRobotCarruselPrimor";
    public static final String RECEPCION_MEDICAMENTOS = "recepcionMedicamentos";
    public static final String UBICAR_PALET = "ubicarPalet";
    public static final String MOVER_MERCANCIA = "moverMercancia";
    public static final String GET_ARTICULOS_HUECO_ALMACEN = "getArticulosHuecoAlmacen";
    public static final String GET_ARTICULOS = "getArticulos";
    public static final String GET_UBICACION_PEDIDO_PICKING_INVERSO = "getUbicacionPedidoPickingInverso";
    /**
     * This value differs from CALCULAR_RUTA_PICKING_INVERSO only by the leading "re" and the
     * capital C that follows it: "reCalcularRutaPickingInverso".
     */
    public static final String RE_CALCULAR_RUTA_PICKING_INVERSO = "reCalcularRutaPickingInverso";
    public static final String CALCULAR_RUTA_PICKING_INVERSO = "calcularRutaPickingInverso";
    public static final String CAMBIAR_HUECO_PICKING_INVERSO = "cambiarHuecoPickingInverso";
    public static final String GET_DATOS_EXPEDICION_UBICACION_PICKING_INVERSO = "getDatosExpedicionUbicacionPickingInverso";
    public static final String GET_LISTA_MARCAS_PICKING_INVERSO = "getListaMarcasPickingInverso";
    public static final String GET_LISTA_UBICACIONES_PICKING_INVERSO = "getListaUbicacionesPickingInverso";
    public static final String SET_LISTA_ARTICULOS_PICKING_INVERSO = "setListaArticulosPickingInverso";
    public static final String GET_LISTA_ARTICULOS_PICKING_INVERSO = "getListaArticulosPickingInverso";
    public static final String GET_INFO_HUECO_PICKING_INVERSO = "getInfoHuecoPickingInverso";
    public static final String GET_CONTENEDORES_PICKING_INVERSO = "getContenedoresPickingInverso";
    public static final String GET_DATOS_EXPEDICION = "getDatosExpedicion";
    /**
     * The value uses "cambio", not the "cambia" of the constant name:
     * "cambioEstadoPaqueteMensajeria".
     */
    public static final String CAMBIA_ESTADO_PAQUETE_MENSAJERIA = "cambioEstadoPaqueteMensajeria";
    public static final String GET_MENSAJERIAS = "getMensajerias";
    public static final String GET_ENVIOS_MENSAJERIA = "getEnviosMensajeria";
    /**
     * This value is GET_UBICACION_PEDIDO_PICKING_INVERSO's value with "Reservado" appended, so the
     * two share a prefix.
     */
    public static final String GET_UBICACION_PEDIDO_PICKING_INVERSO_RESERVADO = "getUbicacionPedidoPickingInversoReservado";
    public static final String PROPONER_UBICACION_VACIA = "proponerUbicacionVacia";
    public static final String GET_CLASIFICAR_ARTICULO_PICKING_INVERSO = "getClasificarArticuloPickingInverso";
    public static final String GET_CLASIFICAR_ARTICULO_CANTIDAD_PICKING_INVERSO = "getClasificarArticuloCantidadPickingInverso";
    public static final String SET_CLASIFICAR_ARTICULO_PICKING_INVERSO = "setClasificarArticuloPickingInverso";
    /**
     * The word order differs from the constant name: "Lista" follows "Clasificar" instead of
     * coming at the end, giving "setClasificarListaArticuloPickingInverso".
     */
    public static final String SET_CLASIFICAR_ARTICULO_PICKING_INVERSO_LISTA = "setClasificarListaArticuloPickingInverso";
    public static final String SET_CONTENEDORES_LOGISTICOS = "setContenedoresLogisticos";
    public static final String UBICAR_CONTENEDOR_LOGISTICO = "ubicarContenedorLogistico";
    /**
     * This constant differs from UBICAR_CONTENEDOR_LOGISTICO only by the plural.
     * SET_CONTENEDORES_LOGISTICOS and SET_CONTENEDOR_LOGISTICO differ in the same way.
     */
    public static final String UBICAR_CONTENEDORES_LOGISTICOS = "ubicarContenedoresLogisticos";
    public static final String DESUBICAR_CONTENEDOR_LOGISTICO = "desubicarContenedorLogistico";
    public static final String REPOSICION_COLOCAR_ARTICULO = "reposicionColocarArticulo";
    public static final String GET_REPOSICION = "getReposicion";
    public static final String GET_HUECO = "getHueco";
    public static final String GET_PALET = "getPalet";
    public static final String COLOCAR_ARTICULOS_DEL_CARRO = "colocarArticulosDelCarro";
    public static final String SET_CERRAR_TAREA = "setCerrarTarea";
    public static final String CAMBIAR_ESTADO_ENVIO = "cambiarEstadoEnvio";
    public static final String DEL_TRACKING_EN_ENVIO = "delTrackingEnEnvio";
    public static final String PROPONER_CARGAR_ENVIO = "proponerCargarEnvio";
    public static final String SET_TIPO_PICKING = "setTipoPicking";
    public static final String ELIMINAR_TRANSPORTE_EXPEDICION = "eliminarTransporteExpedicion";
    /**
     * This value starts with upper-case "E", unlike ELIMINAR_TRANSPORTE_EXPEDICION's
     * "eliminarTransporteExpedicion".
     */
    public static final String ELIMINAR_ETIQUETA_TRANSPORTE = "EliminarEtiquetaTransporte";
    public static final String GET_ENVIO_CONTENEDORES_LOGISTICOS = "getEnvioContenedoresLogisticos";
    public static final String PONER_HUECO_ARTICULO_RESERVADO = "ponerHuecoArticuloReservado";
    public static final String SET_BUSCAR_UBICACION_EXPEDICION_PICKING_INVERSO = "setBuscarUbicacionExpedicionPickingInverso";
    public static final String GET_CONTENEDORES_EXPEDICION = "getContenedoresExpedicion";
    public static final String GET_CONTENEDORES_EXPEDICIONES_REDUCIDO = "getContenedoresExpedicionesReducido";
    public static final String ETIQUETA_ORDEN_SECCION = "etiquetaOrdenSeccion";
    public static final String ESTRUCTURA_CENTRO = "estructuraCentro";
    public static final String WAMAS_DATOS_ESTACION = "WamasDatosEstacion";
    /**
     * The value has a lower-case "r" in "Usuarioreposicion". The seven REPOSICION_URGENTE_
     * constants, by contrast, all hold values starting with upper-case "ReposicionUrgente".
     */
    public static final String VERIFICACION_PERMISO_USUARIO_REPOSICION_URGENTE = "verificacionPermisoUsuarioreposicionUrgente";
    public static final String REPOSICION_URGENTE_GET_LINEA = "ReposicionUrgenteGetLinea";
    public static final String REPOSICION_URGENTE_MARCAR_INICIO = "ReposicionUrgenteMarcarInicio";
    public static final String REPOSICION_URGENTE_DESBLOQUEAR = "ReposicionUrgenteDesbloquear";
    public static final String REPOSICION_URGENTE_SET_LINEA = "ReposicionUrgenteSetLinea";
    public static final String REPOSICION_URGENTE_SET_LINEA_SSCC = "ReposicionUrgenteSetLineaSSCC";
    public static final String GET_TERCERO_USUARIO = "getTerceroUsuario";
    /**
     * The constant name is plural but the value is singular: "getTipoAdmision".
     */
    public static final String GET_TIPOS_ADMISION = "getTipoAdmision";
    public static final String GET_LISTA_TIPO_CONTENEDOR_LOGISTICO = "getListaTipoContenedorLogistico";
    /**
     * This value and the next one start with upper-case "Imprimir", unlike
     * IMPRIMIR_ETIQUETA_ARTICULO and the other lower-case "imprimir" values.
     */
    public static final String IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS = "ImprimirEtiquetaTransporteContenedoresLogisticos";
    /**
     * The value adds "Con" before "DirEnvio", which the constant name leaves out.
     */
    public static final String IMPRIMIR_ETIQUETA_TRANSPORTE_CONTENEDORES_LOGISTICOS_DIR_ENVIO = "ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio";
    public static final String REPOSICION_URGENTE_CALCULAR = "ReposicionUrgenteCalcular";
    public static final String REPOSICION_URGENTE_RESUMEN_RUTA = "ReposicionUrgenteResumenRuta";
    public static final String WAMAS_CAJA_VACIA = "WamasCajaVacia";
    public static final String WAMAS_CAJA_LLENA = "WamasCajaLlena";
    /**
     * This value starts with lower-case "wamas", while WAMAS_CAJA_VACIA and WAMAS_CAJA_LLENA just
     * above start with "Wamas".
     */
    public static final String WAMAS_IMPRIMIR_ETIQUETA_ARTICULOS_CAJA = "wamasImprimirEtiquetaArticulosCaja";
    public static final String LISTA_EXPEDICION_TIENDA = "listaExpedicionTienda";
    public static final String GET_BUSCAR_PEDIDO = "getBuscarPedido";
    public static final String GET_ARTICULO_BY_ID = "getArticuloById";
    public static final String GET_ARTICULO_DATOS_PROPUESTOS = "getArticuloDatosPropuestos";
    public static final String SET_ARTICULO_DATOS_PROPUESTOS = "setArticuloDatosPropuestos";

    public static final String GET_ARTICULO_FOTO = "getArticuloFoto";
    public static final String GET_ULTIMA_UBICACION_PICKING = "getUltimaUbicacionPicking";
    public static final String GET_BASCULA_DATOS = "getBasculaDatos";

    public static final String GET_ARTICULOS_RESERVAS_OBSOLETAS = "getArticulosReservasObsoletas";
    public static final String GET_CALLES_RESERVAS_OBSOLETAS = "getCallesReservasObsoletas";
    public static final String GET_UBICACIONES_RESERVAS_OBSOLETAS = "getUbicacionesReservasObsoletas";
    public static final String GET_CONTENEDORES_RESERVAS_OBSOLETAS = "getContenedoresReservasObsoletas";
    public static final String SET_LIBERAR_MERCANCIA_RESERVADA_OBSOLETA = "setLiberarMercanciaReservadaObsoleta";
    public static final String GET_HUECOS_RESERVADOS = "getHuecosReservados";
    /**
     * This is the second hyphenated value, after CARGA_MODULA, and it too does not spell out the
     * constant name: "carga-orden-recogida".
     */
    public static final String CARGA_ORDEN_RECOGIDA_MODULA = "carga-orden-recogida";
    public static final String GET_ORDENES_RECOGIDA = "getOrdenesRecogida";
    public static final String SET_LINEA_VERIFICAR_EXPEDICION = "setLineaVerificarExpedicion";
    public static final String SET_EXPEDICION_SSCC_VERIFICADO = "setExpedicionSSCCVerificado";

    public static final String CAMBIO_ARTICULO_PALET = "cambioArticuloPalet";

    /**
     * This constant follows the common rule: GET_LISTA_LINEAS_INVENTARIO split at the underscores
     * and joined in camelCase gives get + Lista + Lineas + Inventario =
     * "getListaLineasInventario".
     */
    public static final String GET_LISTA_LINEAS_INVENTARIO = "getListaLineasInventario";
}
