// Stand-in for the warehouse web service (ittws): reverse picking, its share-out, classifiers and store pick-up.
// Reverse-picking orders ("pedidosPickingInverso": internet, shop and medicine orders) each stand at a
// reverse-picking location (tipoHueco 6) with their containers; each unit placed is taken from the
// incoming container (when one is sent) and added to the order's container, and serves its line.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Clasificador;
import es.landezo.ittwsEntidades.wsAlmacen.ClasificadorHueco;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Expedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoPickingInversoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaMarcasPiRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionPickingInversoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionesClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Marca;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionClasificador;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPedidoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPickingInverso;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.HashMap;
import java.util.Map;

public class PickingInverso {

    static final String PEDIDOS = "pedidosPickingInverso";
    static final String CLASIFICADORES = "clasificadoresPickingInverso";
    static final String MARCAS = "marcasPickingInverso";
    // Order states: 1 being shared out, 5 served, 6 cancelled
    static final int PENDIENTE = 1, SERVIDO = 5, CANCELADO = 6;

    private final Almacen almacen;
    // User -> the line handed out by getPickingInverso, which setPickingInverso serves
    private final Map<String, ObjectNode> lineaUsuario = new HashMap<>();
    // User -> the route asked by reCalcularRutaPickingInverso {articulo, cantidad}
    private final Map<String, ObjectNode> rutaUsuario = new HashMap<>();

    public PickingInverso(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getPickingInverso", this::getPickingInverso);
        s.operacion("setPickingInverso", this::setPickingInverso);
        s.operacion("getRepartirContenedorPickingInverso", this::getRepartirContenedorPickingInverso);
        s.operacion("getUbicacionPedidoPickingInverso", this::getUbicacionPedidoPickingInverso);
        s.operacion("getUbicacionPedidoPickingInversoReservado", this::getUbicacionPedidoPickingInversoReservado);
        s.operacion("setLineaPickingInversoReservado", this::setLineaPickingInversoReservado);
        s.operacion("setPedidoLineaInternetUbicacion", this::setPedidoLineaInternetUbicacion);
        s.operacion("reCalcularRutaPickingInverso", this::reCalcularRutaPickingInverso);
        s.operacion("estadoRutaPickingInverso", this::estadoRutaPickingInverso);
        s.operacion("PickingInversoSiguienteLinea", this::pickingInversoSiguienteLinea);
        s.operacion("getBuscarPedido", this::getBuscarPedido);
        s.operacion("setPedidoMedicamento", this::setPedidoMedicamento);
        s.operacion("getPedidosCambioEstado", this::getPedidosCambioEstado);
        s.operacion("setCambioEstadoPedidoInternet", this::setCambioEstadoPedidoInternet);
        s.operacion("getDatosExpedicionUbicacionPickingInverso", this::getDatosExpedicionUbicacionPickingInverso);
        s.operacion("getDatosExpedicion", this::getDatosExpedicion);
        s.operacion("getListaUbicacionesPickingInverso", this::getListaUbicacionesPickingInverso);
        s.operacion("delExpedicionLineas", this::delExpedicionLineas);
        s.operacion("getListaClasificador", this::getListaClasificador);
        s.operacion("setUsuarioClasificador", this::setUsuarioClasificador);
        s.operacion("delUsuarioClasificador", this::delUsuarioClasificador);
        s.operacion("getClasificarArticuloPickingInverso", this::getClasificarArticuloPickingInverso);
        s.operacion("getClasificarArticuloCantidadPickingInverso", this::getClasificarArticuloCantidadPickingInverso);
        s.operacion("setClasificarArticuloPickingInverso", this::setClasificarArticuloPickingInverso);
        s.operacion("setClasificarListaArticuloPickingInverso", this::setClasificarListaArticuloPickingInverso);
        s.operacion("getInfoHuecoPickingInverso", this::getInfoHuecoPickingInverso);
        s.operacion("cambiarHuecoPickingInverso", this::cambiarHuecoPickingInverso);
        s.operacion("getListaMarcasPickingInverso", this::getListaMarcasPickingInverso);
        s.operacion("getListaArticulosPickingInverso", this::getListaArticulosPickingInverso);
        s.operacion("setListaArticulosPickingInverso", this::setListaArticulosPickingInverso);
    }

    // ---- Orders, their lines and containers ----

    private ObjectNode pedido(long idExpedicion) throws Almacen.Rechazo {
        return almacen.registro(PEDIDOS, "idExpedicion", String.valueOf(idExpedicion), "No existe el pedido " + idExpedicion);
    }

    /** The order standing at a reverse-picking location (its code, or its label "U" + code), or null */
    private ObjectNode pedidoEn(String ubicacion) {
        String u = ubicacion.startsWith("U") && almacen.buscarHueco(ubicacion) == null ? ubicacion.substring(1) : ubicacion;
        return u.isEmpty() ? null : almacen.buscar(PEDIDOS, "ubicacion", u);
    }

    private static double pendiente(JsonNode linea) {
        return linea.path("cantidad").asDouble() - linea.path("servida").asDouble();
    }

    /** The first line of an article still pending in an order being shared out, or null */
    private static ObjectNode lineaPendiente(JsonNode pedido, String articulo) {
        if (pedido.path("estado").asInt() != PENDIENTE)
            return null;
        for (JsonNode l : pedido.path("lineas"))
            if (l.path("articulo").asText().equals(articulo) && pendiente(l) > 0.0001)
                return (ObjectNode) l;
        return null;
    }

    /** The first order of that kind (any, if null) placed at a location with a pending line of the article */
    private ObjectNode pedidoPendiente(String articulo, String tipo, String filtroUbicacion) {
        for (JsonNode p : almacen.getDatos().path(PEDIDOS))
            if ((tipo == null || p.path("tipo").asText().equals(tipo)) && !p.path("ubicacion").asText().isEmpty()
                    && p.path("ubicacion").asText().startsWith(filtroUbicacion) && lineaPendiente(p, articulo) != null)
                return (ObjectNode) p;
        return null;
    }

    private static String ultimoContenedor(JsonNode pedido) {
        JsonNode c = pedido.path("contenedores");
        return c.size() > 0 ? c.get(c.size() - 1).asText() : "";
    }

    private UbicacionPedidoResponse ubicacionPedido(ObjectNode pedido, String articulo, double maximo) throws Almacen.Rechazo {
        UbicacionPedidoResponse r = new UbicacionPedidoResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        if (pedido == null)
            return r;
        r.setArticulo(almacen.articuloEntidad(almacen.articulo(articulo)));
        r.setUbicacion(pedido.path("ubicacion").asText());
        r.setMatricula(ultimoContenedor(pedido));
        r.setIdExpedicion(pedido.path("idExpedicion").asLong());
        Unidad u = new Unidad();
        double pendiente = pendiente(lineaPendiente(pedido, articulo));
        u.setUnid1(maximo > 0 ? Math.min(pendiente, maximo) : pendiente);
        r.setUnidad(u);
        return r;
    }

    /**
     * Places a quantity of an article of an order at its location, in a container: taken from the
     * incoming container (if one is given), added to the order's container. Answers "COMPLETO#"
     * and the order's containers when the order is complete, id 2 when the incoming container
     * still holds goods that no order waits for, id 1 otherwise.
     */
    private Respuesta servir(String origen, String articulo, double cantidad, String ubicacion, String sscc, long idExpedicion) throws Almacen.Rechazo {
        ObjectNode pedido = pedido(idExpedicion);
        if (!ubicacion.isEmpty() && !pedido.path("ubicacion").asText().equalsIgnoreCase(ubicacion))
            throw new Almacen.Rechazo("El pedido " + idExpedicion + " no está en la ubicación " + ubicacion);
        ObjectNode linea = lineaPendiente(pedido, articulo);
        if (linea == null)
            throw new Almacen.Rechazo("El artículo " + articulo + " no está pendiente de servir en el pedido " + idExpedicion);
        if (cantidad <= 0 || cantidad > pendiente(linea) + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la pendiente (" + pendiente(linea) + ") de " + articulo);
        ObjectNode destino = contenedor(sscc, pedido);
        ObjectNode contenedorOrigen = origen == null || origen.isEmpty() ? null : almacen.palet(origen);
        if (contenedorOrigen != null)
            almacen.mover(contenedorOrigen, destino, articulo, "", cantidad);
        else
            almacen.sumar(destino, articulo, "", cantidad);
        destino.put("vacio", 0);
        linea.put("servida", linea.path("servida").asDouble() + cantidad);
        boolean completo = true;
        for (JsonNode l : pedido.path("lineas"))
            completo &= pendiente(l) <= 0.0001;
        if (completo) {
            pedido.put("estado", SERVIDO);
            StringBuilder m = new StringBuilder("COMPLETO");
            for (JsonNode c : pedido.path("contenedores"))
                m.append('#').append(c.asText());
            return Almacen.respuesta(1, m.toString());
        }
        if (contenedorOrigen != null && contenedorOrigen.path("stock").size() > 0) {
            boolean esperado = false;
            for (JsonNode s : contenedorOrigen.path("stock"))
                esperado |= pedidoPendiente(s.path("articulo").asText(), null, "") != null;
            if (!esperado)
                return Almacen.respuesta(2, "");
        }
        return Almacen.respuesta(1, "");
    }

    /** The order's container with that SSCC: an existing one placed at the order's location, or a new one there */
    private ObjectNode contenedor(String sscc, ObjectNode pedido) throws Almacen.Rechazo {
        if (sscc == null || sscc.isEmpty())
            throw new Almacen.Rechazo("Falta el contenedor de destino");
        String ubicacion = pedido.path("ubicacion").asText();
        ObjectNode c = almacen.buscarPalet(sscc);
        if (c == null) {
            c = almacen.lista(almacen.getDatos(), "palets").addObject();
            c.put("matricula", sscc).put("ubicacion", "").put("tipoHueco", 0).put("bloqueado", 0).put("vacio", 1).putArray("stock");
        }
        if (c.path("bloqueado").asInt() == 1)
            throw new Almacen.Rechazo("El contenedor " + sscc + " está bloqueado");
        if (c.path("stock").size() > 0 && !c.path("ubicacion").asText().equalsIgnoreCase(ubicacion))
            throw new Almacen.Rechazo("El contenedor " + sscc + " tiene mercancía de otra ubicación");
        c.put("ubicacion", ubicacion).put("tipoHueco", 6);
        ArrayNode contenedores = almacen.lista(pedido, "contenedores");
        boolean esta = false;
        for (JsonNode s : contenedores)
            esta |= s.asText().equals(sscc);
        if (!esta)
            contenedores.add(sscc);
        return c;
    }

    // ---- Picking Inverso: an article read, its order's location, one unit into its container ----

    Object getPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.parametros.path("articulo").asText()).path("codigo").asText();
        ObjectNode pedido = pedidoPendiente(articulo, null, "");
        if (pedido != null)
            lineaUsuario.put(ll.usuario.path("usuario").asText(), Servidor.mapper.createObjectNode()
                    .put("articulo", articulo).put("idExpedicion", pedido.path("idExpedicion").asLong()));
        return ubicacionPedido(pedido, articulo, 0);
    }

    Object setPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode linea = lineaUsuario.get(ll.usuario.path("usuario").asText());
        if (linea == null || linea.path("idExpedicion").asLong() != p.path("idExpedicion").asLong())
            throw new Almacen.Rechazo("No hay línea cargada del pedido " + p.path("idExpedicion").asLong());
        Respuesta r = servir(null, linea.path("articulo").asText(), 1, p.path("ubicacion").asText(), p.path("sscc").asText(), p.path("idExpedicion").asLong());
        lineaUsuario.remove(ll.usuario.path("usuario").asText());
        return r;
    }

    // ---- Reparto: a container shared out to the orders' locations ----

    Object getRepartirContenedorPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = almacen.palet(ll.parametros.path("sscc").asText());
        if (c.path("bloqueado").asInt() == 1)
            throw new Almacen.Rechazo("El contenedor " + c.path("matricula").asText() + " está bloqueado");
        if (c.path("stock").size() == 0)
            return Almacen.respuesta(2, "");
        for (JsonNode s : c.path("stock"))
            if (pedidoPendiente(s.path("articulo").asText(), null, "") != null)
                return Almacen.respuesta(1, "");
        throw new Almacen.Rechazo("Ningún pedido espera la mercancía del contenedor " + c.path("matricula").asText());
    }

    Object getUbicacionPedidoPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String articulo = almacen.articulo(p.path("articulo").asText()).path("codigo").asText();
        return ubicacionPedido(pedidoPendiente(articulo, null, p.path("filtroUbicacion").asText()), articulo, p.path("cantidad").asDouble());
    }

    Object getUbicacionPedidoPickingInversoReservado(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String articulo = almacen.articulo(p.path("articulo").asText()).path("codigo").asText();
        ObjectNode c = almacen.palet(p.path("sscc").asText());
        double enContenedor = almacen.cantidad(c, articulo, null);
        if (enContenedor <= 0)
            throw new Almacen.Rechazo("El artículo " + articulo + " no está en el contenedor " + c.path("matricula").asText());
        return ubicacionPedido(pedidoPendiente(articulo, null, ""), articulo, enContenedor);
    }

    Object setLineaPickingInversoReservado(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        return servir(p.path("sscc_origen").asText(), p.path("idArticulo").asText(), p.path("cantidad").asDouble(),
                p.path("ubicacion").asText(), p.path("sscc").asText(), p.path("idExpedicion").asLong());
    }

    Object setPedidoLineaInternetUbicacion(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode l = ll.parametros.path("linea");
        return servir(ll.parametros.path("ssccOrigen").asText(), l.path("articulo").path("codigo").asText(),
                l.path("unidadServida1").asDouble(), l.path("ubicacion").asText(), l.path("NCaja").asText(l.path("ncaja").asText()),
                l.path("numero").asLong());
    }

    // Large quantity: the route shares a quantity of an article out to the orders, one line at a time
    Object reCalcularRutaPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        rutaUsuario.put(ll.usuario.path("usuario").asText(), Servidor.mapper.createObjectNode()
                .put("articulo", articulo).put("cantidad", ll.parametros.path("cantidad").asDouble()));
        return Almacen.respuesta(1, "");
    }

    Object estadoRutaPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        if (!rutaUsuario.containsKey(ll.usuario.path("usuario").asText()))
            throw new Almacen.Rechazo("No hay ninguna ruta calculada");
        return Almacen.respuesta(1, "");
    }

    Object pickingInversoSiguienteLinea(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode ruta = rutaUsuario.get(ll.usuario.path("usuario").asText());
        if (ruta == null)
            throw new Almacen.Rechazo("No hay ninguna ruta calculada");
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        String articulo = ruta.path("articulo").asText();
        ObjectNode pedido = pedidoPendiente(articulo, null, "");
        if (pedido != null) {
            ExpedicionLinea l = new ExpedicionLinea();
            l.setPedido(pedido.path("idExpedicion").asLong());
            l.setArticulo(almacen.articuloEntidad(almacen.articulo(articulo)));
            l.setUbicacion(pedido.path("ubicacion").asText());
            l.setOrden(ultimoContenedor(pedido));
            Unidad u = new Unidad();
            u.setUnid1(Math.min(pendiente(lineaPendiente(pedido, articulo)), ruta.path("cantidad").asDouble()));
            l.setUnidades(u);
            r.getExpedicionLinea().add(l);
        }
        return r;
    }

    // Medicines: the whole order into a container at its location
    Object getBuscarPedido(Servidor.Llamada ll) throws Almacen.Rechazo {
        String codigo = ll.parametros.path("codigoPedido").asText();
        for (JsonNode p : almacen.getDatos().path(PEDIDOS))
            if (p.path("suPedido").asText().equalsIgnoreCase(codigo) || p.path("idExpedicion").asText().equals(codigo)) {
                if (p.path("estado").asInt() != PENDIENTE)
                    throw new Almacen.Rechazo("El pedido " + codigo + " no está pendiente");
                UbicacionPedidoResponse r = new UbicacionPedidoResponse();
                r.setRespuesta(Almacen.respuesta(1, ""));
                r.setUbicacion(p.path("ubicacion").asText());
                r.setMatricula(ultimoContenedor(p));
                r.setIdExpedicion(p.path("idExpedicion").asLong());
                return r;
            }
        throw new Almacen.Rechazo("No existe el pedido " + codigo);
    }

    Object setPedidoMedicamento(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode pedido = pedido(p.path("idExpedicion").asLong());
        Respuesta r = Almacen.respuesta(1, "");
        for (JsonNode l : pedido.path("lineas").deepCopy())
            if (pendiente(l) > 0.0001)
                r = servir(null, l.path("articulo").asText(), pendiente(l), p.path("ubicacion").asText(), p.path("sscc").asText(), pedido.path("idExpedicion").asLong());
        return r;
    }

    // Internet orders to serve (5) or cancel (6) as they are; -1 lists them all
    Object getPedidosCambioEstado(Servidor.Llamada ll) {
        int estado = Integer.parseInt(ll.peticion.getParametro1());
        PedidosResponse r = new PedidosResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        for (JsonNode p : almacen.getDatos().path(PEDIDOS)) {
            if (!p.path("tipo").asText().equals("internet") || (estado != -1 && p.path("estado").asInt() != PENDIENTE))
                continue;
            Pedido pd = new Pedido();
            pd.setId(p.path("idExpedicion").asLong());
            pd.setSerie(p.path("serie").asText());
            pd.setNumero(p.path("numero").asLong());
            pd.setEstado((short) p.path("estado").asInt());
            ObjectNode tercero = almacen.buscar("terceros", "codigo", p.path("cliente").asText());
            pd.setNombreEntidad(tercero != null ? tercero.path("nombre").asText() : "");
            long pendientes = 0;
            for (JsonNode l : p.path("lineas"))
                pendientes += pendiente(l) > 0.0001 ? 1 : 0;
            pd.setNLineas(p.path("lineas").size());
            pd.setNLineasPendientes(pendientes);
            r.getPedido().add(pd);
        }
        return r;
    }

    Object setCambioEstadoPedidoInternet(Servidor.Llamada ll) throws Almacen.Rechazo {
        int estado = Integer.parseInt(ll.peticion.getParametro1());
        if (estado != SERVIDO && estado != CANCELADO)
            throw new Almacen.Rechazo("Estado no válido: " + estado);
        for (JsonNode id : ll.parametros.path("lista"))
            if (pedido(id.asLong()).path("estado").asInt() != PENDIENTE)
                throw new Almacen.Rechazo("El pedido " + id.asText() + " ya no está pendiente");
        for (JsonNode id : ll.parametros.path("lista"))
            pedido(id.asLong()).put("estado", estado);
        return Almacen.respuesta(1, "");
    }

    // ---- Movimiento Articulos Pick.Inverso: units moved from one order's container to another order ----

    private DatosExpedicion datosExpedicion(JsonNode p) {
        DatosExpedicion d = new DatosExpedicion();
        d.setIdExpedicion(p.path("idExpedicion").asLong());
        d.setIdPedidoSalida(p.path("idPedidoSalida").asLong());
        d.setSerie(p.path("serie").asText());
        d.setNumero(p.path("numero").asLong());
        d.setSuPedido(p.path("suPedido").asText());
        d.setEstado(p.path("estado").asLong());
        d.setPedidoPickingInverso(1);
        d.setUbicacionPickingInverso(p.path("ubicacion").asText());
        return d;
    }

    Object getDatosExpedicionUbicacionPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String ubicacion = ll.peticion.getParametro1();
        ObjectNode p = pedidoEn(ubicacion);
        if (p == null)
            throw new Almacen.Rechazo("No hay ningún pedido en la ubicación " + ubicacion);
        ExpedicionRespuesta r = new ExpedicionRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        r.setDatos(new Expedicion());
        r.getDatos().setDatosExpedicion(datosExpedicion(p));
        return r;
    }

    Object getDatosExpedicion(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = pedido(Long.parseLong(ll.peticion.getParametro1()));
        ExpedicionRespuesta r = new ExpedicionRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        r.setDatos(new Expedicion());
        r.getDatos().setDatosExpedicion(datosExpedicion(p));
        for (JsonNode sscc : p.path("contenedores")) {
            ObjectNode c = almacen.buscarPalet(sscc.asText());
            if (c != null && c.path("stock").size() > 0)
                r.getDatos().getServido().add(almacen.paletEntidad(c));
        }
        return r;
    }

    Object getListaUbicacionesPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.peticion.getParametro1()).path("codigo").asText();
        ListaUbicacionPickingInversoRespuesta r = new ListaUbicacionPickingInversoRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        for (JsonNode p : almacen.getDatos().path(PEDIDOS)) {
            ObjectNode l = lineaPendiente(p, articulo);
            if (l != null && !p.path("ubicacion").asText().isEmpty()) {
                UbicacionPickingInverso u = new UbicacionPickingInverso();
                u.setDatosExpedicion(datosExpedicion(p));
                u.setCantidad((int) pendiente(l));
                r.getLista().add(u);
            }
        }
        if (r.getLista().isEmpty())
            throw new Almacen.Rechazo("Ningún pedido espera el artículo " + articulo);
        return r;
    }

    Object delExpedicionLineas(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode origen = pedido(Long.parseLong(ll.peticion.getParametro1()));
        for (JsonNode m : ll.parametros.path("lista")) {
            String articulo = almacen.articulo(m.path("idArticulo").asText()).path("codigo").asText();
            double cantidad = m.path("cantidad").asDouble();
            ObjectNode destino = pedidoEn(m.path("ubicacionDest").asText());
            if (destino == null)
                throw new Almacen.Rechazo("No hay ningún pedido en la ubicación " + m.path("ubicacionDest").asText());
            ObjectNode linea = null;
            for (JsonNode l : origen.path("lineas"))
                if (l.path("articulo").asText().equals(articulo) && l.path("servida").asDouble() >= cantidad)
                    linea = (ObjectNode) l;
            if (linea == null)
                throw new Almacen.Rechazo("El pedido " + origen.path("idExpedicion").asText() + " no tiene servidas " + cantidad + " de " + articulo);
            ObjectNode ssccOrigen = almacen.palet(m.path("ssccOrg").asText());
            almacen.sumar(ssccOrigen, articulo, m.path("lote").asText(), -cantidad);
            linea.put("servida", linea.path("servida").asDouble() - cantidad);
            if (origen.path("estado").asInt() == SERVIDO)
                origen.put("estado", PENDIENTE);
            servir(null, articulo, cantidad, destino.path("ubicacion").asText(), m.path("ssccDest").asText(), destino.path("idExpedicion").asLong());
        }
        return Almacen.respuesta(1, "");
    }

    // ---- Clasificador Pick.Inv.: classifiers whose slots hold the orders' containers ----

    private ObjectNode clasificador(long id) throws Almacen.Rechazo {
        return almacen.registro(CLASIFICADORES, "idClasificador", String.valueOf(id), "No existe el clasificador " + id);
    }

    /** The classifier, that the user must have taken */
    private ObjectNode clasificadorUsuario(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = clasificador(ll.parametros.path("idClasificador").asLong());
        if (!c.path("usuario").asText().equals(ll.usuario.path("usuario").asText()))
            throw new Almacen.Rechazo("El clasificador " + c.path("descripcion").asText() + " no está asignado al usuario");
        return c;
    }

    Object getListaClasificador(Servidor.Llamada ll) {
        long id = ll.parametros.path("idClasificador").asLong();
        ListaClasificadorRespuesta r = new ListaClasificadorRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        for (JsonNode c : almacen.getDatos().path(CLASIFICADORES)) {
            if (id != 0 && c.path("idClasificador").asLong() != id)
                continue;
            Clasificador cl = new Clasificador();
            cl.setIdClasificador(c.path("idClasificador").asLong());
            cl.setDescripcion(c.path("descripcion").asText());
            cl.setDobleVerificacion(c.path("dobleVerificacion").asLong());
            cl.setImpresora1(c.path("impresora1").asInt());
            cl.setColor(c.path("color").asText());
            for (JsonNode h : c.path("huecos")) {
                ClasificadorHueco ch = almacen.leer(h, ClasificadorHueco.class);
                ch.setIdClasificador(cl.getIdClasificador());
                cl.getHuecos().add(ch);
            }
            r.getListaClasificador().add(cl);
        }
        return r;
    }

    Object setUsuarioClasificador(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = clasificador(ll.parametros.path("idClasificador").asLong());
        String usuario = ll.usuario.path("usuario").asText();
        if (!c.path("usuario").asText().isEmpty() && !c.path("usuario").asText().equals(usuario))
            throw new Almacen.Rechazo("El clasificador " + c.path("descripcion").asText() + " está asignado al usuario " + c.path("usuario").asText());
        c.put("usuario", usuario);
        // The screen reads the classifier's colour from the second word
        return Almacen.respuesta(1, c.path("color").asText().isEmpty() ? "" : "Color " + c.path("color").asText());
    }

    Object delUsuarioClasificador(Servidor.Llamada ll) throws Almacen.Rechazo {
        clasificadorUsuario(ll).put("usuario", "");
        return Almacen.respuesta(1, "");
    }

    private UbicacionClasificador ubicacionClasificador(JsonNode hueco, ObjectNode pedido, String articulo, double cantidad) {
        UbicacionClasificador u = almacen.leer(hueco, UbicacionClasificador.class);
        u.setIdExpedicion(pedido.path("idExpedicion").asLong());
        u.setIdPedidoSalida(pedido.path("idPedidoSalida").asLong());
        u.setIdArticulo(articulo);
        u.setCantidad(cantidad);
        return u;
    }

    Object getClasificarArticuloPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = clasificadorUsuario(ll);
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        for (JsonNode h : c.path("huecos")) {
            ObjectNode pedido = pedido(h.path("idExpedicion").asLong());
            ObjectNode linea = lineaPendiente(pedido, articulo);
            if (linea != null) {
                UbicacionClasificadorRespuesta r = new UbicacionClasificadorRespuesta();
                r.setRespuesta(Almacen.respuesta(1, ""));
                r.setUbicacionClasificador(ubicacionClasificador(h, pedido, articulo, pendiente(linea)));
                return r;
            }
        }
        throw new Almacen.Rechazo("Ningún pedido del " + c.path("descripcion").asText() + " espera el artículo " + articulo);
    }

    Object getClasificarArticuloCantidadPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = clasificadorUsuario(ll);
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        double resto = ll.parametros.path("unidad1").asDouble();
        ListaUbicacionesClasificadorRespuesta r = new ListaUbicacionesClasificadorRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        for (JsonNode h : c.path("huecos")) {
            ObjectNode pedido = pedido(h.path("idExpedicion").asLong());
            ObjectNode linea = lineaPendiente(pedido, articulo);
            if (linea == null || resto <= 0)
                continue;
            double cantidad = Math.min(resto, pendiente(linea));
            resto -= cantidad;
            UbicacionesClasificador u = almacen.leer(h, UbicacionesClasificador.class);
            u.setCantidad(cantidad);
            u.getLista().add(ubicacionClasificador(h, pedido, articulo, cantidad));
            r.getLista().add(u);
        }
        if (r.getLista().isEmpty())
            throw new Almacen.Rechazo("Ningún pedido del " + c.path("descripcion").asText() + " espera el artículo " + articulo);
        return r;
    }

    /** Classifies a quantity of an order's article into the container of its slot */
    private Respuesta clasificar(ObjectNode c, String posicion, long nivel, String hueco, String sscc, long idExpedicion, String articulo, double cantidad) throws Almacen.Rechazo {
        ObjectNode slot = null;
        for (JsonNode h : c.path("huecos"))
            if (h.path("posicion").asText().equals(posicion) && h.path("nivel").asLong() == nivel && h.path("hueco").asText().equals(hueco))
                slot = (ObjectNode) h;
        if (slot == null || slot.path("idExpedicion").asLong() != idExpedicion)
            throw new Almacen.Rechazo("El hueco " + posicion + "-" + nivel + "-" + hueco + " no es del pedido " + idExpedicion);
        // Without double verification no container is read: the slot's own is used
        if (sscc.isEmpty())
            sscc = slot.path("sscc").asText();
        if (!slot.path("sscc").asText().isEmpty() && !slot.path("sscc").asText().equals(sscc))
            throw new Almacen.Rechazo("El contenedor del hueco es " + slot.path("sscc").asText());
        Respuesta r = servir(null, articulo, cantidad, "", sscc, idExpedicion);
        slot.put("sscc", sscc);
        return r.getMensaje().startsWith("COMPLETO") ? Almacen.respuesta(1, "") : r;
    }

    Object setClasificarArticuloPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        return clasificar(clasificadorUsuario(ll), p.path("posicion").asText(), p.path("nivel").asLong(), p.path("hueco").asText(),
                p.path("sscc").asText(), p.path("idExpedicion").asLong(), p.path("idArticulo").asText(), p.path("unidad1").asDouble());
    }

    Object setClasificarListaArticuloPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = clasificadorUsuario(ll);
        JsonNode ub = ll.parametros.path("ub");
        for (JsonNode u : ub.path("lista"))
            clasificar(c, ub.path("posicion").asText(), ub.path("nivel").asLong(), ub.path("hueco").asText(), ub.path("sscc").asText(),
                    u.path("idExpedicion").asLong(), u.path("idArticulo").asText(), u.path("cantidad").asDouble());
        return Almacen.respuesta(1, "");
    }

    // ---- Movimiento Pick.Inverso: an order and its containers moved to another location ----

    Object getInfoHuecoPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String ubicacion = ll.parametros.path("ubicacionInicial").asText();
        almacen.hueco(ubicacion);
        ObjectNode p = pedidoEn(ubicacion);
        if (p == null)
            throw new Almacen.Rechazo("No hay ningún pedido en la ubicación " + ubicacion);
        HuecoPickingInversoResponse r = new HuecoPickingInversoResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        r.setIdPedidoSalida(p.path("idPedidoSalida").asLong());
        r.setIdExpedicion(p.path("idExpedicion").asLong());
        r.setSerie(p.path("serie").asText());
        r.setNumero(p.path("numero").asLong());
        r.setSuPedido(p.path("suPedido").asText());
        r.setUbicacion(p.path("ubicacion").asText());
        for (JsonNode s : p.path("contenedores"))
            r.getListaContenedores().add(s.asText());
        return r;
    }

    Object cambiarHuecoPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String origen = ll.parametros.path("ubicacionOrigen").asText();
        ObjectNode destino = almacen.hueco(ll.parametros.path("ubicacionDestino").asText());
        String codigo = destino.path("codigo").asText();
        ObjectNode p = pedidoEn(origen);
        if (p == null)
            throw new Almacen.Rechazo("No hay ningún pedido en la ubicación " + origen);
        if (destino.path("tipoHueco").asInt() != 6)
            throw new Almacen.Rechazo("La ubicación " + codigo + " no es de picking inverso");
        if (pedidoEn(codigo) != null)
            throw new Almacen.Rechazo("La ubicación " + codigo + " ya tiene el pedido " + pedidoEn(codigo).path("suPedido").asText());
        p.put("ubicacion", codigo);
        for (JsonNode s : p.path("contenedores")) {
            ObjectNode c = almacen.buscarPalet(s.asText());
            if (c != null)
                c.put("ubicacion", codigo);
        }
        return Almacen.respuesta(1, "");
    }

    // ---- Recogida Tienda: shop orders' articles by brand ----

    /** Shop orders' pending lines of the brand: 1 those placed at a location, 2 those not yet, 0 all */
    private ObjectNode lineaTienda(JsonNode marca, int opcion, String articulo) {
        for (JsonNode p : almacen.getDatos().path(PEDIDOS)) {
            boolean ubicado = !p.path("ubicacion").asText().isEmpty();
            if (!p.path("tipo").asText().equals("tienda") || (opcion == 1 && !ubicado) || (opcion == 2 && ubicado))
                continue;
            for (JsonNode a : marca.path("articulos"))
                if ((articulo == null || a.asText().equals(articulo)) && lineaPendiente(p, a.asText()) != null)
                    return lineaPendiente(p, a.asText());
        }
        return null;
    }

    Object getListaMarcasPickingInverso(Servidor.Llamada ll) {
        int opcion = Integer.parseInt(ll.peticion.getParametro1());
        ListaMarcasPiRespuesta r = new ListaMarcasPiRespuesta();
        r.setRespuesta(Almacen.respuesta(1, ""));
        for (JsonNode m : almacen.getDatos().path(MARCAS))
            if (lineaTienda(m, opcion, null) != null) {
                Marca marca = new Marca();
                marca.setIdMarca(m.path("idMarca").asText());
                marca.setNombreMarca(m.path("nombreMarca").asText());
                r.getLineas().add(marca);
            }
        return r;
    }

    private ObjectNode marca(String idMarca) throws Almacen.Rechazo {
        return almacen.registro(MARCAS, "idMarca", idMarca, "No existe la marca " + idMarca);
    }

    Object getListaArticulosPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        ObjectNode l = lineaTienda(marca(ll.peticion.getParametro2()), Integer.parseInt(ll.peticion.getParametro1()), null);
        AdmisionLineasResponse r = new AdmisionLineasResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        if (l != null) {
            AdmisionLinea al = new AdmisionLinea();
            al.setArticulo(almacen.articuloEntidad(almacen.articulo(l.path("articulo").asText())));
            Unidad pedido = new Unidad();
            pedido.setUnid1(pendiente(l));
            al.setPedido(pedido);
            Unidad servido = new Unidad();
            servido.setUnid1(l.path("servida").asDouble());
            al.setServido(servido);
            r.getLineas().add(al);
        }
        return r;
    }

    // parametro2 the quantity ordered, parametro3 the quantity picked, parametro4 1 when the rest is out of stock
    Object setListaArticulosPickingInverso(Servidor.Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.peticion.getParametro1()).path("codigo").asText();
        double cantidad = Double.parseDouble(ll.peticion.getParametro3());
        ObjectNode linea = null;
        for (JsonNode m : almacen.getDatos().path(MARCAS))
            if (linea == null)
                linea = lineaTienda(m, 0, articulo);
        if (linea == null)
            throw new Almacen.Rechazo("El artículo " + articulo + " no está pendiente de recoger");
        if (cantidad > pendiente(linea) + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la pendiente (" + pendiente(linea) + ") de " + articulo);
        linea.put("servida", linea.path("servida").asDouble() + cantidad);
        if ("1".equals(ll.peticion.getParametro4()))
            linea.put("sinStock", pendiente(linea)).put("cantidad", linea.path("servida").asDouble());
        return Almacen.respuesta(1, "");
    }
}
