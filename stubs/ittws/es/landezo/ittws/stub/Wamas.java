// Stand-in for the warehouse web service (ittws): the Wamas picking stations: transport units, boxes, station exits and store transport orders.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.EstacionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.WamasLineasSalidaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasListaEmbalajeRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasTipoEmbalaje;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUT;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTLinea;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Wamas {

    // UT states: 0 picking, 1 finished (sent to the station exit), 2 aborted, 3 emptied onto a pallet
    private static final int EN_CURSO = 0, TERMINADA = 1, ABORTADA = 2, VACIADA = 3;

    private final Almacen almacen;

    public Wamas(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("WamasDatosEstacion", this::WamasDatosEstacion);
        s.operacion("WamasAsignarUT", this::WamasAsignarUT);
        s.operacion("WamasAsignarUTPickingInverso", this::WamasAsignarUTPickingInverso);
        s.operacion("WamasCajaVacia", this::WamasCajaVacia);
        s.operacion("WamasListaEmbalaje", this::WamasListaEmbalaje);
        s.operacion("wamasEtiquetaTransporte", this::wamasEtiquetaTransporte);
        s.operacion("WamasDatosUT", this::WamasDatosUT);
        s.operacion("WamasCalcularRutaUT", this::WamasCalcularRutaUT);
        s.operacion("WamasResumenRutaUT", this::WamasResumenRutaUT);
        s.operacion("WamasGetSiguienteLinea", this::WamasGetSiguienteLinea);
        s.operacion("WamasSetLinea", this::WamasSetLinea);
        s.operacion("WamasAnularLinea", this::WamasAnularLinea);
        s.operacion("WamasCambioUT", this::WamasCambioUT);
        s.operacion("WamasMoverMercanciaUTaSSCC", this::WamasMoverMercanciaUTaSSCC);
        s.operacion("WamasAbortarUT", this::WamasAbortarUT);
        s.operacion("WamasCajaLlena", this::WamasCajaLlena);
        s.operacion("WamasSetSalidaEstacion", this::WamasSetSalidaEstacion);
        s.operacion("WamasPedidosPickingInversoFinalizados", this::WamasPedidosPickingInversoFinalizados);
        s.operacion("wamasDesbloquearUbicacion", this::wamasDesbloquearUbicacion);
        s.operacion("wamasImprimirEtiquetaArticulosCaja", this::wamasImprimirEtiquetaArticulosCaja);
        s.operacion("ubicarPaletExpedicion", this::ubicarPaletExpedicion);
        s.operacion("WamasListaEstacionSalida", this::WamasListaEstacionSalida);
        s.operacion("WamasGenerarPedidoTransporte", this::WamasGenerarPedidoTransporte);
    }

    // ---- Look-ups ----

    private ObjectNode estacion(long idEstacion) throws Almacen.Rechazo {
        return almacen.registro("estacionesWamas", "idEstacion", String.valueOf(idEstacion), "No existe la estación " + idEstacion);
    }

    private void impresora(long impresora) throws Almacen.Rechazo {
        if (almacen.buscar("impresoras", "codigo", String.valueOf(impresora)) == null)
            throw new Almacen.Rechazo("No existe la impresora " + impresora);
    }

    /** The UT with that code that is still being picked, or null */
    private ObjectNode utActiva(String idCodigoUT) {
        for (JsonNode u : almacen.getDatos().path("utsWamas"))
            if (u.path("idCodigoUT").asText().equals(idCodigoUT) && u.path("estado").asInt() == EN_CURSO)
                return (ObjectNode) u;
        return null;
    }

    /** The UT of an order and sub-order, whatever its state */
    private ObjectNode ut(long orderId, long subOrderId) throws Almacen.Rechazo {
        for (JsonNode u : almacen.getDatos().path("utsWamas"))
            if (u.path("orderId").asLong() == orderId && u.path("subOrderId").asLong() == subOrderId)
                return (ObjectNode) u;
        throw new Almacen.Rechazo("No existe la UT del pedido " + orderId + "/" + subOrderId);
    }

    private ObjectNode utEnCurso(long orderId, long subOrderId) throws Almacen.Rechazo {
        ObjectNode u = ut(orderId, subOrderId);
        if (u.path("estado").asInt() != EN_CURSO)
            throw new Almacen.Rechazo("La UT " + u.path("idCodigoUT").asText() + " no está en curso");
        return u;
    }

    private ObjectNode tienda(long idTienda) throws Almacen.Rechazo {
        return almacen.registro("tiendas", "codigo", String.valueOf(idTienda), "No existe la tienda " + idTienda);
    }

    private static double pendiente(JsonNode linea) {
        return linea.path("cerrada").asBoolean() ? 0 : linea.path("pedido").asDouble() - linea.path("servido").asDouble();
    }

    private String etiquetaOrden(JsonNode linea) {
        ObjectNode h = almacen.buscarHueco(linea.path("ubicacion").asText());
        return h != null ? h.path("etiquetaOrden").asText() : linea.path("ubicacion").asText();
    }

    /** The UT's lines still to pick, in route order (location order label, then article) */
    private List<ObjectNode> ruta(ObjectNode ut) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode ln : ut.path("lineas"))
            if (pendiente(ln) > 0.0001)
                l.add((ObjectNode) ln);
        l.sort(Comparator.comparing((ObjectNode ln) -> etiquetaOrden(ln)).thenComparing(ln -> ln.path("articulo").asText()));
        return l;
    }

    private String clave(JsonNode linea) {
        return etiquetaOrden(linea) + "|" + linea.path("articulo").asText();
    }

    // ---- Answers built from the records ----

    private WamasUT utEntidad(ObjectNode u) {
        WamasUT r = new WamasUT();
        r.setIdCodigoUT(u.path("idCodigoUT").asText());
        r.setOrderId(u.path("orderId").asLong());
        r.setSubOrderId(u.path("subOrderId").asLong());
        r.setSscc(u.path("sscc").asText());
        r.setEstado(u.path("estado").asLong());
        r.setTuType(u.path("tuType").asLong());
        r.setEnEstacionIndicada(1);
        ObjectNode p = almacen.buscar("pedidosSalida", "idPedidoSalida", u.path("orderId").asText());
        DatosExpedicion d = new DatosExpedicion();
        if (p != null) {
            d.setIdPedidoSalida(p.path("idPedidoSalida").asLong());
            d.setIdCarga(p.path("idCarga").asLong());
            d.setIdExpedicion(p.path("expedicion").asLong());
            d.setSerie(p.path("serie").asText());
            d.setNumero(p.path("numero").asLong());
            d.setSuPedido(p.path("serie").asText() + " " + p.path("numero").asText());
            d.setRegalo(p.path("regalo").asLong());
            ObjectNode t = almacen.buscar("terceros", "codigo", p.path("cliente").asText());
            if (t != null) {
                d.setNombreTercero(t.path("nombre").asText());
                for (JsonNode c : t.path("centros"))
                    if (c.path("codigo").asText().equals(p.path("centro").asText()))
                        d.setNombreCentro(c.path("nombre").asText());
            }
        }
        // 0 picking, 1 nothing left to pick (confirm at the station), 2 aborted
        int estado = u.path("estado").asInt();
        d.setEstado(estado == ABORTADA ? 2 : estado != EN_CURSO || ruta(u).isEmpty() ? 1 : 0);
        d.setPedidoPickingInverso(u.path("pedidoPickingInverso").asLong());
        d.setUbicacionPickingInverso(u.path("ubicacionPickingInverso").asText());
        r.setDatosExpedicion(d);
        for (ObjectNode ln : ruta(u)) {
            WamasUTLinea l = new WamasUTLinea();
            ObjectNode a = almacen.buscarArticulo(ln.path("articulo").asText());
            if (a != null)
                l.setArticulo(almacen.articuloEntidad(a));
            l.setPedido(ln.path("pedido").asDouble());
            l.setServido(ln.path("servido").asDouble());
            l.setARecoger(pendiente(ln));
            r.getLineas().add(l);
        }
        return r;
    }

    private WamasUTResponse utRespuesta(ObjectNode u) {
        WamasUTResponse r = new WamasUTResponse();
        r.setWamasUT(u != null ? utEntidad(u) : null);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /** A UT line as an expedition line: the quantity still to pick and the stock of its lot in its location */
    private ExpedicionLinea lineaEntidad(ObjectNode u, ObjectNode ln) {
        ExpedicionLinea l = new ExpedicionLinea();
        String articulo = ln.path("articulo").asText(), lote = ln.path("lote").asText();
        ObjectNode a = almacen.buscarArticulo(articulo);
        if (a != null)
            l.setArticulo(almacen.articuloEntidad(a));
        ObjectNode p = almacen.buscar("pedidosSalida", "idPedidoSalida", u.path("orderId").asText());
        l.setPedido(u.path("orderId").asLong());
        if (p != null) {
            l.setCarga(p.path("idCarga").asLong());
            l.setSeriePedido(p.path("serie").asText());
            l.setNumeroPedido(p.path("numero").asLong());
        }
        Unidad un = new Unidad();
        un.setUnid1(pendiente(ln));
        l.setUnidades(un);
        l.setUnidadesPendientes(pendiente(ln));
        l.setUbicacion(ln.path("ubicacion").asText());
        l.setEtiquetaOrden(etiquetaOrden(ln));
        ObjectNode h = almacen.buscarHueco(ln.path("ubicacion").asText());
        Lote detalle = almacen.lote(articulo, lote, h != null ? almacen.cantidad(h, articulo, lote) : 0);
        // The screen shows the expiry as it comes: dd/MM/yyyy
        detalle.setCaducidad(Almacen.caducidad(detalle.getCaducidad(), "dd/MM/yyyy"));
        l.getDetalle().add(detalle);
        l.setObservaciones("");
        return l;
    }

    // ---- Stations, boxes and induction ----

    Object WamasDatosEstacion(Llamada ll) throws Almacen.Rechazo {
        EstacionRespuesta r = new EstacionRespuesta();
        r.setEstacion(almacen.leer(estacion(ll.parametros.path("idEstacion").asLong()), Estacion.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object WamasListaEmbalaje(Llamada ll) {
        WamasListaEmbalajeRespuesta r = new WamasListaEmbalajeRespuesta();
        r.getLista().addAll(almacen.leerLista(almacen.getDatos().path("embalajesWamas"), WamasTipoEmbalaje.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Empty boxes of a packaging type sent to a station
    Object WamasCajaVacia(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode e = estacion(p.path("idEstacion").asLong());
        String tipo = p.path("idTipoEmbalaje").asText();
        if (almacen.buscar("embalajesWamas", "idTipoEmbalaje", tipo) == null)
            throw new Almacen.Rechazo("No existe el tipo de embalaje " + tipo);
        int cajas = p.path("numCajas").asInt();
        almacen.lista(e, "cajasVacias").addObject().put("idTipoEmbalaje", p.path("idTipoEmbalaje").asLong()).put("numCajas", cajas);
        return Almacen.respuesta(1, cajas + " cajas vacías enviadas a la estación " + e.path("idEstacion").asText());
    }

    Object WamasAsignarUT(Llamada ll) throws Almacen.Rechazo {
        return asignarUT(ll.parametros, false);
    }

    Object WamasAsignarUTPickingInverso(Llamada ll) throws Almacen.Rechazo {
        return asignarUT(ll.parametros, true);
    }

    /**
     * A box (UT) takes the order of the pallet read: its lines get what the order still has to
     * pick beyond what the order's other boxes already hold.
     */
    private Object asignarUT(JsonNode p, boolean pickingInverso) throws Almacen.Rechazo {
        estacion(p.path("idEstacionInduccion").asLong());
        String codigo = p.path("idCodigoUt").asText();
        if (utActiva(codigo) != null)
            throw new Almacen.Rechazo("La UT " + codigo + " ya está asignada");
        if (almacen.buscar("embalajesWamas", "tuType", p.path("tu_type").asText()) == null)
            throw new Almacen.Rechazo("No existe el tipo de UT " + p.path("tu_type").asText());
        ObjectNode palet = almacen.palet(p.path("sscc").asText());
        ObjectNode pedido = almacen.pedidoSalida(p.path("idPedidoSalida").asLong());
        long orderId = pedido.path("idPedidoSalida").asLong();
        List<ObjectNode> otras = new ArrayList<>();
        for (JsonNode u : almacen.getDatos().path("utsWamas"))
            if (u.path("orderId").asLong() == orderId)
                otras.add((ObjectNode) u);
        ArrayNode lineas = Servidor.mapper.createArrayNode();
        for (JsonNode lp : pedido.path("lineas")) {
            double resto = lp.path("cantidad").asDouble();
            for (ObjectNode u : otras)
                if (u.path("estado").asInt() != ABORTADA)
                    for (JsonNode lu : u.path("lineas"))
                        if (lu.path("articulo").asText().equals(lp.path("articulo").asText()) && lu.path("lote").asText().equals(lp.path("lote").asText()))
                            resto -= lu.path("cerrada").asBoolean() ? lu.path("servido").asDouble() : Math.max(lu.path("pedido").asDouble(), lu.path("servido").asDouble());
            if (resto > 0.0001)
                lineas.addObject().put("articulo", lp.path("articulo").asText()).put("lote", lp.path("lote").asText())
                        .put("ubicacion", lp.path("ubicacion").asText()).put("pedido", resto).put("servido", 0).put("cerrada", false);
        }
        if (lineas.isEmpty())
            throw new Almacen.Rechazo("El pedido " + orderId + " no tiene líneas pendientes de asignar");
        ObjectNode u = almacen.lista(almacen.getDatos(), "utsWamas").addObject();
        u.put("idCodigoUT", codigo).put("orderId", orderId).put("subOrderId", otras.size() + 1)
                .put("tuType", p.path("tu_type").asLong()).put("estado", EN_CURSO)
                .put("sscc", String.format("384123459%09d", almacen.siguiente("ssccWamas")))
                .put("idEstacion", p.path("idEstacionInduccion").asLong()).put("ssccOrigen", palet.path("matricula").asText())
                .put("pedidoPickingInverso", pickingInverso ? 1 : 0)
                .put("ubicacionPickingInverso", pickingInverso ? palet.path("ubicacion").asText() : "");
        u.set("lineas", lineas);
        u.putArray("stock");
        return Almacen.respuesta(1, "UT " + codigo + " asignada al pedido " + orderId);
    }

    // The transport label of a box for the order of the pallet read at the induction station
    Object wamasEtiquetaTransporte(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode e = estacion(p.path("idEstacion").asLong());
        impresora(p.path("impresora").asLong());
        ObjectNode palet = almacen.palet(p.path("sscc").asText());
        String codigo = p.path("idCodigoUT").asText();
        ObjectNode u = utActiva(codigo);
        long pedido = u != null ? u.path("orderId").asLong() : palet.path("datos").path("idPedidoSalida").asLong();
        if (u != null && !palet.path("datos").isMissingNode() && pedido != palet.path("datos").path("idPedidoSalida").asLong())
            throw new Almacen.Rechazo("La UT " + codigo + " es del pedido " + pedido);
        almacen.imprimir(p.path("impresora").asText(), "transporte",
                "UT " + codigo + " pedido " + pedido + " estación " + e.path("idEstacion").asText() + " copias " + p.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // ---- Route of a UT at a picking station ----

    Object WamasDatosUT(Llamada ll) throws Almacen.Rechazo {
        String codigo = ll.parametros.path("idCodigoUT").asText();
        ObjectNode u = utActiva(codigo);
        if (u == null)
            throw new Almacen.Rechazo("No existe la UT " + codigo);
        return utRespuesta(u);
    }

    // A box that is not in the data answers no UT: the screen offers to move another box into it
    Object WamasCalcularRutaUT(Llamada ll) throws Almacen.Rechazo {
        long idEstacion = ll.parametros.path("idEstacion").asLong();
        estacion(idEstacion);
        ObjectNode u = utActiva(ll.parametros.path("idCodigoUT").asText());
        if (u != null)
            u.put("idEstacion", idEstacion);
        return utRespuesta(u);
    }

    Object WamasResumenRutaUT(Llamada ll) throws Almacen.Rechazo {
        ObjectNode u = ut(ll.parametros.path("order_id").asLong(), ll.parametros.path("sub_order_id").asLong());
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        for (ObjectNode ln : ruta(u))
            r.getExpedicionLinea().add(lineaEntidad(u, ln));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /**
     * direccion 0 (next) and 2 (skip): the first line after the location order label and article
     * sent (from the label itself when no article is sent), going round to the start; 1: the line
     * before. No line left: an empty list.
     */
    Object WamasGetSiguienteLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        List<ObjectNode> ruta = ruta(u);
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        r.setRespuesta(Almacen.respuesta(1, ""));
        if (ruta.isEmpty())
            return r;
        String articulo = p.path("idArticulo").asText();
        int i;
        if (p.path("direccion").asInt() == 1) {
            String hasta = p.path("ubicacionFinal").asText() + "|" + articulo;
            i = ruta.size() - 1;
            while (i >= 0 && clave(ruta.get(i)).compareTo(hasta) >= 0)
                i--;
            if (i < 0)
                i = ruta.size() - 1;
        } else {
            String desde = p.path("ubicacionInicial").asText() + "|" + articulo;
            i = 0;
            while (i < ruta.size() && (articulo.isEmpty() ? clave(ruta.get(i)).compareTo(desde) < 0 : clave(ruta.get(i)).compareTo(desde) <= 0))
                i++;
            if (i == ruta.size())
                i = 0;
        }
        r.getExpedicionLinea().add(lineaEntidad(u, ruta.get(i)));
        for (int j = 1; j <= p.path("siguientesLineas").asInt() && j < ruta.size(); j++)
            r.getExpedicionLineaSiguiente().add(lineaEntidad(u, ruta.get((i + j) % ruta.size())));
        return r;
    }

    private ObjectNode lineaUT(ObjectNode u, String articulo, String lote) throws Almacen.Rechazo {
        for (JsonNode ln : u.path("lineas"))
            if (ln.path("articulo").asText().equals(articulo) && ln.path("lote").asText().equals(lote))
                return (ObjectNode) ln;
        throw new Almacen.Rechazo("La UT " + u.path("idCodigoUT").asText() + " no tiene línea del artículo " + articulo);
    }

    private void servidaPedido(ObjectNode u, String articulo, String lote, double cantidad) {
        ObjectNode p = almacen.buscar("pedidosSalida", "idPedidoSalida", u.path("orderId").asText());
        if (p != null)
            for (JsonNode lp : p.path("lineas"))
                if (lp.path("articulo").asText().equals(articulo) && lp.path("lote").asText().equals(lote)) {
                    ((ObjectNode) lp).put("servida", lp.path("servida").asDouble() + cantidad);
                    return;
                }
    }

    /**
     * The quantity picked for a line goes from its location into the UT. opcion 1 leaves a short
     * line open; 3 (sold out) and 5 (bad condition) close it short. Answers 2 when the UT has no
     * line left to pick.
     */
    Object WamasSetLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        String lote = p.path("lote").asText();
        ObjectNode ln = lineaUT(u, articulo, lote);
        if (pendiente(ln) < 0.0001)
            throw new Almacen.Rechazo("La línea del artículo " + articulo + " ya está servida");
        double cantidad = p.path("unidad1").asDouble();
        if (cantidad > pendiente(ln) + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la pendiente (" + pendiente(ln) + ") de " + articulo);
        almacen.mover(almacen.hueco(p.path("ubicacionOrigen").asText()), u, articulo, lote, cantidad);
        ln.put("servido", ln.path("servido").asDouble() + cantidad);
        int opcion = p.path("opcion").asInt();
        if (opcion == 3 || opcion == 5) {
            ln.put("cerrada", true);
            ln.put("incidencia", opcion);
        }
        servidaPedido(u, articulo, lote, cantidad);
        if (ruta(u).isEmpty())
            return Almacen.respuesta(2, "UT " + u.path("idCodigoUT").asText() + " completa");
        return Almacen.respuesta(1, "");
    }

    // Units served on a line go back from the UT to a location or a pallet
    Object WamasAnularLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        String articulo = p.path("idArticulo").asText();
        ObjectNode ln = lineaUT(u, articulo, p.path("lote").asText());
        double cantidad = p.path("unidad1").asDouble();
        if (cantidad < 0.0001 || cantidad > ln.path("servido").asDouble() + 0.0001)
            throw new Almacen.Rechazo("La UT " + u.path("idCodigoUT").asText() + " no tiene " + cantidad + " unidades servidas de " + articulo);
        String sscc = p.path("sscc_destino").asText();
        ObjectNode destino = sscc.isEmpty() ? almacen.hueco(p.path("ubicacion_destino").asText()) : almacen.palet(sscc);
        almacen.mover(u, destino, articulo, p.path("lote").asText(), cantidad);
        ln.put("servido", ln.path("servido").asDouble() - cantidad);
        ln.put("cerrada", false);
        servidaPedido(u, articulo, p.path("lote").asText(), -cantidad);
        return Almacen.respuesta(1, "");
    }

    // The UT of an order goes on in another box
    Object WamasCambioUT(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        String codigo = p.path("idCodigoUt").asText();
        if (utActiva(codigo) != null)
            throw new Almacen.Rechazo("La UT " + codigo + " ya está asignada");
        if (almacen.buscar("embalajesWamas", "tuType", p.path("tu_type").asText()) == null)
            throw new Almacen.Rechazo("No existe el tipo de UT " + p.path("tu_type").asText());
        u.put("utAnterior", u.path("idCodigoUT").asText());
        u.put("idCodigoUT", codigo).put("tuType", p.path("tu_type").asLong()).put("idEstacion", p.path("idEstacion").asLong());
        return Almacen.respuesta(1, "");
    }

    /**
     * Reverse picking: the UT's goods go onto the pallet in the order's location. Answers 2 when no
     * other box of a reverse-picking order is left for that location.
     */
    Object WamasMoverMercanciaUTaSSCC(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String codigo = p.path("idCodigoUT").asText();
        ObjectNode u = utActiva(codigo);
        if (u == null)
            throw new Almacen.Rechazo("No existe la UT " + codigo);
        ObjectNode palet = almacen.palet(p.path("sscc").asText());
        String ubicacion = p.path("ubicacion").asText();
        if (!palet.path("ubicacion").asText().equals(ubicacion))
            throw new Almacen.Rechazo("El palet " + palet.path("matricula").asText() + " no está en " + ubicacion);
        for (JsonNode s : u.path("stock").deepCopy())
            almacen.mover(u, palet, s.path("articulo").asText(), s.path("lote").asText(), s.path("cantidad").asDouble());
        u.put("estado", VACIADA);
        u.put("ssccDestino", palet.path("matricula").asText());
        for (JsonNode o : almacen.getDatos().path("utsWamas"))
            if (o.path("estado").asInt() == EN_CURSO && o.path("pedidoPickingInverso").asInt() == 1
                    && o.path("ubicacionPickingInverso").asText().equals(ubicacion))
                return Almacen.respuesta(1, "");
        return Almacen.respuesta(2, "");
    }

    // The box is dropped: the operator puts its goods back
    Object WamasAbortarUT(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        if (!u.path("idCodigoUT").asText().equals(p.path("idCodigoUT").asText()))
            throw new Almacen.Rechazo("La UT " + p.path("idCodigoUT").asText() + " no es la del pedido");
        u.put("estado", ABORTADA);
        return Almacen.respuesta(1, "");
    }

    /** The box leaves the station with what it holds; what it still had to pick goes to another box */
    private Object cerrarUT(JsonNode p, String motivo) throws Almacen.Rechazo {
        ObjectNode u = utEnCurso(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        ObjectNode e = estacion(p.path("idEstacion").asLong());
        for (JsonNode ln : u.path("lineas"))
            ((ObjectNode) ln).put("pedido", ln.path("servido").asDouble()).put("cerrada", true);
        u.put("estado", TERMINADA);
        u.put("estacionSalida", e.path("idEstacion").asLong());
        u.put("motivo", motivo);
        contenedorExpedicion(u);
        return Almacen.respuesta(1, "");
    }

    // The finished box is a container of its order's expedition (created with the first box)
    private void contenedorExpedicion(ObjectNode u) {
        ObjectNode pedido = almacen.buscar("pedidosSalida", "idPedidoSalida", u.path("orderId").asText());
        if (pedido == null)
            return;
        ObjectNode exp = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        if (exp == null || pedido.path("expedicion").asLong() == 0) {
            long id = almacen.siguiente("expedicion");
            exp = almacen.lista(almacen.getDatos(), "expediciones").addObject();
            exp.put("idExpedicion", id).put("serie", "EX").put("numero", id).put("cliente", pedido.path("cliente").asText())
                    .put("centro", pedido.path("centro").asText()).put("idAgenciaTransporte", 0).put("estado", 0).put("verificado", 0);
            exp.putArray("pedidos").add(pedido.path("idPedidoSalida").asLong());
            exp.putArray("contenedores");
            pedido.put("expedicion", id);
        }
        ObjectNode c = almacen.lista(exp, "contenedores").addObject();
        c.put("sscc", u.path("sscc").asText()).put("tipo", 2).put("ubicacion", "").put("verificado", 0);
        c.set("stock", u.path("stock").deepCopy());
    }

    Object WamasCajaLlena(Llamada ll) throws Almacen.Rechazo {
        return cerrarUT(ll.parametros, "llena");
    }

    Object WamasSetSalidaEstacion(Llamada ll) throws Almacen.Rechazo {
        return cerrarUT(ll.parametros, "terminada");
    }

    // Locations of reverse-picking orders whose boxes are all on their pallet
    Object WamasPedidosPickingInversoFinalizados(Llamada ll) throws Almacen.Rechazo {
        estacion(ll.parametros.path("idEstacion").asLong());
        PedidosResponse r = new PedidosResponse();
        List<String> pendientes = new ArrayList<>(), vistas = new ArrayList<>();
        for (JsonNode u : almacen.getDatos().path("utsWamas"))
            if (u.path("pedidoPickingInverso").asInt() == 1 && u.path("estado").asInt() == EN_CURSO)
                pendientes.add(u.path("ubicacionPickingInverso").asText());
        for (JsonNode u : almacen.getDatos().path("utsWamas")) {
            String ubicacion = u.path("ubicacionPickingInverso").asText();
            if (u.path("pedidoPickingInverso").asInt() == 1 && u.path("estado").asInt() == VACIADA
                    && !pendientes.contains(ubicacion) && !vistas.contains(ubicacion)) {
                vistas.add(ubicacion);
                ObjectNode pedido = almacen.buscar("pedidosSalida", "idPedidoSalida", u.path("orderId").asText());
                Pedido pd = new Pedido();
                pd.setEtiqueta(ubicacion);
                pd.setId(u.path("orderId").asLong());
                if (pedido != null) {
                    pd.setSerie(pedido.path("serie").asText());
                    pd.setNumero(pedido.path("numero").asLong());
                }
                r.getPedido().add(pd);
            }
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A blocked location is freed; with pallets still there, opcion 1 asks first (answer 2)
    Object wamasDesbloquearUbicacion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ll.parametros.path("ubicacion").asText());
        if (h.path("estado").asInt() != 1)
            throw new Almacen.Rechazo("La ubicación " + h.path("codigo").asText() + " no está bloqueada");
        boolean ocupada = h.path("stock").size() > 0 || !almacen.paletsEn(h.path("codigo").asText()).isEmpty();
        if (ocupada && ll.parametros.path("opcion").asInt() == 1)
            return Almacen.respuesta(2, "");
        h.put("estado", 0);
        return Almacen.respuesta(1, "");
    }

    Object wamasImprimirEtiquetaArticulosCaja(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode u = ut(p.path("order_id").asLong(), p.path("sub_order_id").asLong());
        impresora(p.path("impresora").asLong());
        StringBuilder sb = new StringBuilder("UT " + u.path("idCodigoUT").asText() + ":");
        for (JsonNode s : u.path("stock"))
            sb.append(" ").append(s.path("articulo").asText()).append(" x ").append(s.path("cantidad").asDouble());
        almacen.imprimir(p.path("impresora").asText(), "articulosCaja", sb.toString());
        return Almacen.respuesta(1, "");
    }

    // A pallet of an expedition moves from one location to another (parametro1..4)
    Object ubicarPaletExpedicion(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.peticion.getParametro2(), destino = ll.peticion.getParametro3(), origen = ll.peticion.getParametro4();
        ObjectNode palet = almacen.palet(sscc);
        if (!palet.path("ubicacion").asText().equals(origen))
            throw new Almacen.Rechazo("El palet " + sscc + " no está en " + origen);
        ObjectNode h = almacen.hueco(destino);
        if (h.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + destino + " está bloqueada");
        palet.put("ubicacion", destino);
        palet.put("tipoHueco", h.path("tipoHueco").asInt());
        ObjectNode exp = almacen.buscar("expediciones", "idExpedicion", ll.peticion.getParametro1());
        if (exp != null)
            for (JsonNode c : exp.path("contenedores"))
                if (c.path("sscc").asText().equals(sscc))
                    ((ObjectNode) c).put("ubicacion", destino);
        return Almacen.respuesta(1, "");
    }

    // ---- Stores: station exits and transport orders ----

    Object WamasListaEstacionSalida(Llamada ll) throws Almacen.Rechazo {
        ObjectNode t = tienda(ll.parametros.path("idTienda").asLong());
        WamasLineasSalidaRespuesta r = new WamasLineasSalidaRespuesta();
        r.getLineasSalida().addAll(almacen.leerLista(almacen.getDatos().path("estacionesSalidaWamas"), Estacion.class));
        r.setIdEstacionPropuesta(t.path("idEstacionSalida").asLong());
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /** The store's containers (of its expeditions) leave through a station exit in one transport order */
    Object WamasGenerarPedidoTransporte(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode t = tienda(p.path("idTienda").asLong());
        long salida = p.path("idEstacionSalida").asLong();
        if (almacen.buscar("estacionesSalidaWamas", "idEstacion", String.valueOf(salida)) == null)
            throw new Almacen.Rechazo("No existe la salida " + salida);
        List<ObjectNode> contenedores = new ArrayList<>();
        for (JsonNode s : p.path("lista")) {
            ObjectNode c = null, exp = null;
            for (JsonNode e : almacen.getDatos().path("expediciones"))
                for (JsonNode ce : e.path("contenedores"))
                    if (ce.path("sscc").asText().equals(s.asText())) {
                        c = (ObjectNode) ce;
                        exp = (ObjectNode) e;
                    }
            if (c == null)
                throw new Almacen.Rechazo("No existe el contenedor " + s.asText());
            if (!exp.path("cliente").asText().equals(t.path("tercero").asText()) || !exp.path("centro").asText().equals(t.path("centro").asText()))
                throw new Almacen.Rechazo("El contenedor " + s.asText() + " no es de la tienda " + t.path("nombre").asText());
            if (c.path("pedidoTransporte").asLong() != 0)
                throw new Almacen.Rechazo("El contenedor " + s.asText() + " ya está en el pedido de transporte " + c.path("pedidoTransporte").asLong());
            contenedores.add(c);
        }
        if (contenedores.isEmpty())
            throw new Almacen.Rechazo("Sin contenedores para la tienda " + t.path("nombre").asText());
        long id = almacen.siguiente("pedidoTransporte");
        ObjectNode pt = almacen.lista(almacen.getDatos(), "pedidosTransporte").addObject();
        pt.put("idPedidoTransporte", id).put("idTienda", t.path("codigo").asLong()).put("idEstacionSalida", salida);
        ArrayNode lista = pt.putArray("contenedores");
        for (ObjectNode c : contenedores) {
            c.put("pedidoTransporte", id);
            lista.add(c.path("sscc").asText());
        }
        return Almacen.respuesta(1, "Pedido de transporte " + id);
    }
}
