// Stand-in for the warehouse web service (ittws): expedition checks and despatch: verification, expeditions without order, invoicing, loads, moves between centres, outbound locations.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicionReducido;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadasRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionReducidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

public class Expediciones {

    private final Almacen almacen;

    public Expediciones(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        // Verificación Expedición (normal and Coanfe screens)
        s.operacion("getExpedicionLineasEnviadas", this::getExpedicionLineasEnviadas);
        s.operacion("comprobarDestinoVerificacion", this::comprobarDestinoVerificacion);
        s.operacion("setLineaVerificarExpedicion", this::setLineaVerificarExpedicion);
        s.operacion("setExpedicionSSCCVerificado", this::setExpedicionSSCCVerificado);
        s.operacion("setExpedicionVerificado", this::setExpedicionVerificado);
        s.operacion("verificarExpedicionMercanciaSobrante", this::verificarExpedicionMercanciaSobrante);
        s.operacion("verificarProcesarExpedicion", this::verificarProcesarExpedicion);
        s.operacion("VerificarExpedicionFinalizarSSCC", this::verificarExpedicionFinalizarSSCC);
        // Exped. Sin Pedido
        s.operacion("getPedidosPda", this::getPedidosPda);
        s.operacion("anularExpedicion", this::anularExpedicion);
        s.operacion("setExpedicionLineaPedidoPda", this::setExpedicionLineaPedidoPda);
        s.operacion("anularExpedicionLineaPedidoPda", this::anularExpedicionLineaPedidoPda);
        s.operacion("TerminarExpedicionPda", this::terminarExpedicionPda);
        s.operacion("cerrarAnularPedidoExpedicion", this::cerrarAnularPedidoExpedicion);
        // Facturar Expedición, Verificación Cargas
        s.operacion("getResumenExpediciones", this::getResumenExpediciones);
        s.operacion("facturarPedidoSalida", this::facturarPedidoSalida);
        s.operacion("getContenedoresDeUnaCarga", this::getContenedoresDeUnaCarga);
        s.operacion("FacturarCarga", this::facturarCarga);
        // Mov. Entre Centros
        s.operacion("getCentrosDestino", this::getCentrosDestino);
        s.operacion("getAlmacenesDestino", this::getAlmacenesDestino);
        s.operacion("movimientoEntreCentrosSetContenedores", this::movimientoEntreCentrosSetContenedores);
        s.operacion("getContenedoresExpedicionesReducido", this::getContenedoresExpedicionesReducido);
        s.operacion("imprimirTransporteExpedicionEntreCentros", this::imprimirTransporteExpedicionEntreCentros);
        // Consulta Ubic. Salida
        s.operacion("getExpedicionesEnHuecoSalida", this::getExpedicionesEnHuecoSalida);
        s.operacion("getPedidosEnColaTrabajo", this::getPedidosEnColaTrabajo);
    }

    // ---- Expeditions, their containers (pallets of the data with datos.idExpedicion) and orders ----

    private ObjectNode expedicion(long id) throws Almacen.Rechazo {
        return almacen.registro("expediciones", "idExpedicion", String.valueOf(id), "No existe la expedición " + id);
    }

    /** The expedition of an order */
    private ObjectNode expedicionDe(ObjectNode pedido) throws Almacen.Rechazo {
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        if (e == null || pedido.path("expedicion").asLong() == 0)
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " no tiene expedición");
        return e;
    }

    /** The expedition's container with that SSCC, or null */
    private ObjectNode buscarContenedor(ObjectNode expedicion, String sscc) {
        for (JsonNode c : expedicion.path("contenedores"))
            if (c.path("sscc").asText().equals(sscc))
                return (ObjectNode) c;
        return null;
    }

    private ObjectNode contenedor(ObjectNode expedicion, String sscc) throws Almacen.Rechazo {
        ObjectNode c = buscarContenedor(expedicion, sscc);
        if (c == null)
            throw new Almacen.Rechazo("El contenedor " + sscc + " no es de la expedición " + expedicion.path("idExpedicion").asText());
        return c;
    }

    /** The expedition a pallet belongs to, or null */
    private ObjectNode expedicionDelPalet(ObjectNode palet) {
        long id = palet.path("datos").path("idExpedicion").asLong();
        return id == 0 ? null : almacen.buscar("expediciones", "idExpedicion", String.valueOf(id));
    }

    /** A pallet that joins the expedition as one more container, created if it is not in the data */
    private ObjectNode nuevoContenedor(ObjectNode expedicion, String sscc, String ubicacion, boolean verificado) throws Almacen.Rechazo {
        ObjectNode palet = almacen.buscarPalet(sscc);
        if (palet == null)
            palet = almacen.lista(almacen.getDatos(), "palets").addObject().put("matricula", sscc).put("ubicacion", ubicacion)
                    .put("tipoHueco", 0).put("bloqueado", 0).put("vacio", 1);
        ObjectNode otra = expedicionDelPalet(palet);
        if (otra != null && otra != expedicion)
            throw new Almacen.Rechazo("El contenedor " + sscc + " es de otra expedición (" + otra.path("idExpedicion").asText() + ")");
        ObjectNode c = buscarContenedor(expedicion, sscc);
        if (c != null)
            return c;
        if (palet.path("stock").size() > 0)
            throw new Almacen.Rechazo("El contenedor " + sscc + " no está vacío");
        ObjectNode datos = palet.putObject("datos").put("idExpedicion", expedicion.path("idExpedicion").asLong());
        if (expedicion.path("pedidos").size() > 0) {
            ObjectNode pedido = almacen.pedidoSalida(expedicion.path("pedidos").path(0).asLong());
            datos.put("idPedidoSalida", pedido.path("idPedidoSalida").asLong()).put("idCarga", pedido.path("idCarga").asLong())
                    .put("serie", pedido.path("serie").asText()).put("numero", pedido.path("numero").asLong())
                    .put("nombreTercero", almacen.nombreTercero(expedicion.path("cliente").asText()));
        }
        c = almacen.lista(expedicion, "contenedores").addObject();
        c.put("sscc", sscc).put("tipo", 1).put("ubicacion", palet.path("ubicacion").asText()).put("verificado", verificado ? 1 : 0)
                .put("bultoNumero", expedicion.path("contenedores").size());
        c.putArray("stock");
        return c;
    }

    private boolean todosVerificados(ObjectNode expedicion) {
        for (JsonNode c : expedicion.path("contenedores"))
            if (c.path("verificado").asInt() != 1)
                return false;
        return true;
    }

    private DatosExpedicion datosEntidad(ObjectNode e) {
        DatosExpedicion d = new DatosExpedicion();
        d.setIdExpedicion(e.path("idExpedicion").asLong());
        d.setIdTercero(e.path("idTercero").asLong());
        d.setNombreTercero(almacen.nombreTercero(e.path("cliente").asText()));
        d.setIdAgenciaTransporte(e.path("idAgenciaTransporte").asLong());
        ObjectNode agencia = almacen.buscar("mensajerias", "codigo", e.path("idAgenciaTransporte").asText());
        d.setNombreAgenciaTransporte(agencia != null ? agencia.path("nombre").asText() : "");
        d.setEstado(e.path("estado").asLong());
        d.setVerificado(e.path("verificado").asLong());
        d.setAutorizado(e.path("autorizado").asLong());
        d.setSerie(e.path("serie").asText());
        d.setNumero(e.path("numero").asLong());
        ObjectNode pedido = almacen.buscar("pedidosSalida", "idPedidoSalida", e.path("pedidos").path(0).asText());
        if (pedido != null) {
            d.setIdPedidoSalida(pedido.path("idPedidoSalida").asLong());
            d.setIdCarga(pedido.path("idCarga").asLong());
            d.setSerie(pedido.path("serie").asText());
            d.setNumero(pedido.path("numero").asLong());
        }
        return d;
    }

    private ContenedorExpedicion contenedorEntidad(ObjectNode e, JsonNode c) {
        ContenedorExpedicion r = new ContenedorExpedicion();
        r.setSscc(c.path("sscc").asText());
        r.setVerificado(c.path("verificado").asLong());
        r.setUbicacion(c.path("ubicacion").asText());
        r.setUbicacionAlt(c.path("ubicacion").asText());
        r.setDatos(datosEntidad(e));
        return r;
    }

    private ContenedorExpedicionReducido reducido(ObjectNode e, JsonNode c) {
        ContenedorExpedicionReducido r = new ContenedorExpedicionReducido();
        r.setSscc(c.path("sscc").asText());
        r.setIdExpedicion(e.path("idExpedicion").asLong());
        r.setBultoNumero(c.path("bultoNumero").asInt());
        r.setTracking(c.path("tracking").asText());
        return r;
    }

    // ---- Verificación Expedición ----

    // Coanfe: what each container of the expedition was sent with, and what is verified of it
    Object getExpedicionLineasEnviadas(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong());
        ExpedicionLineasEnviadasRespuesta r = new ExpedicionLineasEnviadasRespuesta();
        for (JsonNode c : e.path("contenedores"))
            for (JsonNode s : c.path("stock")) {
                ExpedicionLineasEnviadas l = new ExpedicionLineasEnviadas();
                l.setSscc(c.path("sscc").asText());
                ObjectNode a = almacen.buscarArticulo(s.path("articulo").asText());
                if (a != null)
                    l.setArticulo(almacen.articuloEntidad(a));
                l.setLote(s.path("lote").asText());
                l.setUnidades(s.path("cantidad").asDouble());
                l.setContenedorVerificado(c.path("verificado").asLong());
                l.setVerificado(c.path("verificado").asInt() == 1);
                l.setUnidadesVerificadas(l.isVerificado() ? l.getUnidades() : 0);
                r.getExpedicionLineasEnviadas().add(l);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The container that takes the verified goods: one of the expedition or a new empty one
    Object comprobarDestinoVerificacion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong());
        String sscc = ll.parametros.path("sscc").asText();
        String ubicacion = e.path("contenedores").path(0).path("ubicacion").asText();
        nuevoContenedor(e, sscc, ubicacion, true);
        return Almacen.respuesta(1, sscc);
    }

    // A verified quantity goes from the checked container to the destination one; a container left
    // empty was checked in full (the screen then closes it without finalising it)
    Object setLineaVerificarExpedicion(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode origen = almacen.palet(p.path("sscc_org").asText());
        ObjectNode e = expedicionDelPalet(origen);
        if (e == null)
            throw new Almacen.Rechazo("El contenedor " + origen.path("matricula").asText() + " no es de ninguna expedición");
        ObjectNode destino = almacen.palet(p.path("sscc_dest").asText());
        String articulo = p.path("idArticulo").asText(), lote = p.path("lote").asText();
        double cantidad = p.path("cantidad").asDouble();
        ObjectNode c = contenedor(e, origen.path("matricula").asText());
        almacen.mover(c, contenedor(e, destino.path("matricula").asText()), articulo, lote, cantidad);
        almacen.mover(origen, destino, articulo, lote, cantidad);
        destino.put("vacio", 0);
        if (c.path("stock").size() == 0)
            c.put("verificado", 1);
        return Almacen.respuesta(1, "");
    }

    // Coanfe: a container checked (desactivar 0) or its check undone (desactivar 1)
    Object setExpedicionSSCCVerificado(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong());
        contenedor(e, ll.parametros.path("sscc").asText()).put("verificado", ll.parametros.path("desactivar").asInt() == 1 ? 0 : 1);
        return Almacen.respuesta(1, "");
    }

    Object setExpedicionVerificado(Llamada ll) throws Almacen.Rechazo {
        return verificar(expedicion(ll.parametros.path("idExpedicion").asLong()));
    }

    private Respuesta verificar(ObjectNode e) throws Almacen.Rechazo {
        if (!todosVerificados(e))
            throw new Almacen.Rechazo("Quedan contenedores sin verificar en la expedición " + e.path("idExpedicion").asText());
        e.put("verificado", 1).put("estado", 1);
        return Almacen.respuesta(1, "");
    }

    // Goods found over what was sent go into the destination container and are kept as surplus
    Object verificarExpedicionMercanciaSobrante(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode destino = almacen.palet(p.path("sscc_destino").asText());
        ObjectNode e = expedicionDelPalet(destino);
        if (e == null)
            throw new Almacen.Rechazo("El contenedor " + destino.path("matricula").asText() + " no es de ninguna expedición");
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        double cantidad = p.path("unidad1").asDouble();
        almacen.sumar(destino, articulo, p.path("lote").asText(), cantidad);
        almacen.sumar(contenedor(e, destino.path("matricula").asText()), articulo, p.path("lote").asText(), cantidad);
        almacen.lista(e, "sobrantes").addObject().put("sscc", destino.path("matricula").asText()).put("articulo", articulo)
                .put("lote", p.path("lote").asText()).put("cantidad", cantidad);
        return Almacen.respuesta(1, "");
    }

    Object verificarProcesarExpedicion(Llamada ll) throws Almacen.Rechazo {
        return verificar(expedicionDe(almacen.pedidoSalida(ll.parametros.path("numero").asLong())));
    }

    // The checked container is done: what is left in it was not found, and is kept as a difference
    Object verificarExpedicionFinalizarSSCC(Llamada ll) throws Almacen.Rechazo {
        ObjectNode origen = almacen.palet(ll.parametros.path("sscc_org").asText());
        ObjectNode e = expedicionDelPalet(origen);
        if (e == null)
            throw new Almacen.Rechazo("El contenedor " + origen.path("matricula").asText() + " no es de ninguna expedición");
        ObjectNode c = contenedor(e, origen.path("matricula").asText());
        for (JsonNode s : c.path("stock"))
            almacen.lista(e, "diferencias").addObject().put("sscc", c.path("sscc").asText()).put("articulo", s.path("articulo").asText())
                    .put("lote", s.path("lote").asText()).put("cantidad", s.path("cantidad").asDouble());
        c.put("verificado", 1);
        return Almacen.respuesta(1, "");
    }

    // ---- Exped. Sin Pedido: orders made at the handheld ("pda"), served without a picking order ----

    Object getPedidosPda(Llamada ll) {
        long agencia = ll.parametros.path("idAgenciaTransporte").asLong(), tercero = ll.parametros.path("idTercero").asLong();
        PedidosResponse r = new PedidosResponse();
        for (JsonNode n : almacen.getDatos().path("pedidosSalida"))
            if (n.path("pda").asBoolean() && !n.path("anulado").asBoolean() && n.path("estado").asInt() < 2
                    && (agencia == 0 || n.path("idAgenciaTransporte").asLong() == agencia)
                    && (tercero == 0 || n.path("idTercero").asLong() == tercero))
                r.getPedido().add(almacen.pedidoEntidad((ObjectNode) n));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // An order's expedition is cancelled; an invoiced one is refused
    Object anularExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode pedido = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        if (pedido.path("facturado").asBoolean())
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " ya está facturado");
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        if (e != null && pedido.path("expedicion").asLong() != 0)
            e.put("anulada", true);
        pedido.put("anulado", true);
        return Almacen.respuesta(1, "");
    }

    // A line served from a location or pallet into the destination container of the order's expedition
    Object setExpedicionLineaPedidoPda(Llamada ll) throws Almacen.Rechazo {
        ObjectNode pedido = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        JsonNode l = ll.parametros.path("linea");
        String articulo = almacen.articulo(l.path("idArticulo").asText()).path("codigo").asText();
        String lote = l.path("lote").asText("");
        double cantidad = l.path("unidad1").asDouble();
        // The screen sends one origin, pallet or location; the other travels as null
        ObjectNode origen = !l.path("matriculaOrigen").asText("").isEmpty() ? almacen.palet(l.path("matriculaOrigen").asText())
                : almacen.hueco(l.path("ubicacionOrigen").asText(""));
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        if (e == null || pedido.path("expedicion").asLong() == 0) {
            long id = almacen.siguiente("expedicion");
            e = almacen.lista(almacen.getDatos(), "expediciones").addObject();
            e.put("idExpedicion", id).put("serie", "EX").put("numero", id).put("cliente", pedido.path("cliente").asText())
                    .put("centro", pedido.path("centro").asText()).put("idTercero", pedido.path("idTercero").asLong())
                    .put("idAgenciaTransporte", pedido.path("idAgenciaTransporte").asLong()).put("estado", 0).put("verificado", 0);
            e.putArray("pedidos").add(pedido.path("idPedidoSalida").asLong());
            e.putArray("contenedores");
            pedido.put("expedicion", id);
        }
        ObjectNode contenedor = nuevoContenedor(e, l.path("sscc").asText(), origen.path("codigo").asText(origen.path("ubicacion").asText()), false);
        ObjectNode destino = almacen.palet(l.path("sscc").asText());
        almacen.mover(origen, destino, articulo, lote, cantidad);
        almacen.sumar(contenedor, articulo, lote, cantidad);
        destino.put("vacio", 0);
        JsonNode lineas = pedido.path("lineas");
        int linea = lineas.size() == 0 ? 1 : lineas.path(lineas.size() - 1).path("linea").asInt() + 1;
        almacen.lista(pedido, "lineas").addObject().put("linea", linea).put("articulo", articulo)
                .put("lote", lote).put("cantidad", cantidad).put("servida", cantidad).put("ubicacion", origen.path("codigo").asText())
                .put("sscc", destino.path("matricula").asText());
        pedido.put("estado", 1);
        return Almacen.respuesta(1, "");
    }

    // A served line is cancelled (whole or in part): the goods go from the container the line put
    // them in (sscc_origen) to the location or pallet scanned; a line left with nothing goes
    Object anularExpedicionLineaPedidoPda(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode pedido = almacen.pedidoSalida(p.path("idPedidoSalida").asLong());
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        String lote = p.path("lote").asText(""), sscc = p.path("sscc_origen").asText("");
        double cantidad = p.path("unidades").asDouble();
        ArrayNode lineas = almacen.lista(pedido, "lineas");
        int i = 0;
        while (i < lineas.size() && !(lineas.get(i).path("articulo").asText().equals(articulo)
                && lineas.get(i).path("lote").asText().equals(lote) && lineas.get(i).path("sscc").asText().equals(sscc)))
            i++;
        if (i == lineas.size())
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " no tiene línea de " + articulo + " en " + sscc);
        ObjectNode linea = (ObjectNode) lineas.get(i);
        double servida = linea.path("servida").asDouble();
        if (cantidad > servida + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la servida (" + servida + ") de " + articulo);
        ObjectNode origen = almacen.palet(sscc), contenedor = contenedor(expedicionDe(pedido), sscc);
        ObjectNode destino = !p.path("ubicacion_destino").asText("").isEmpty() ? almacen.hueco(p.path("ubicacion_destino").asText())
                : almacen.palet(p.path("sscc_destino").asText(""));
        almacen.mover(origen, destino, articulo, lote, cantidad);
        almacen.sumar(contenedor, articulo, lote, -cantidad);
        origen.put("vacio", origen.path("stock").size() == 0 ? 1 : 0);
        if (destino.has("matricula"))
            destino.put("vacio", 0);
        if (servida - cantidad < 0.0001)
            lineas.remove(i);
        else
            linea.put("cantidad", linea.path("cantidad").asDouble() - cantidad).put("servida", servida - cantidad);
        return Almacen.respuesta(1, "");
    }

    // The order is served: its expedition waits to be verified
    Object terminarExpedicionPda(Llamada ll) throws Almacen.Rechazo {
        ObjectNode pedido = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        if (pedido.path("lineas").size() == 0)
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " no tiene líneas expedidas");
        expedicionDe(pedido).put("estado", 4);
        pedido.put("estado", 2);
        return Almacen.respuesta(1, "");
    }

    // Leaving without lines cancels the order made at the handheld
    Object cerrarAnularPedidoExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode pedido = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        if (pedido.path("lineas").size() > 0)
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " tiene líneas expedidas");
        pedido.put("anulado", true);
        return Almacen.respuesta(1, "");
    }

    // ---- Facturar Expedición, Verificación Cargas ----

    private void facturar(ObjectNode pedido) throws Almacen.Rechazo {
        if (pedido.path("facturado").asBoolean())
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " ya está facturado");
        ObjectNode e = expedicionDe(pedido);
        if (e.path("verificado").asInt() != 1 && !todosVerificados(e))
            throw new Almacen.Rechazo("La expedición " + e.path("idExpedicion").asText() + " no está verificada");
        e.put("facturada", true);
        pedido.put("facturado", true);
    }

    // Each line of the orders: what was ordered, and in detalle what its expedition's containers hold of it by lot
    Object getResumenExpediciones(Llamada ll) throws Almacen.Rechazo {
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        for (JsonNode sel : ll.parametros.path("listaPedidos")) {
            ObjectNode p = almacen.pedidoSalida(sel.path("idPedidoSalida").asLong());
            // An order not picked yet has no expedition: nothing of it has been sent
            ObjectNode e = p.path("expedicion").asLong() == 0 ? null : expedicionDe(p);
            for (JsonNode l : p.path("lineas")) {
                ExpedicionLinea linea = new ExpedicionLinea();
                linea.setPedido(p.path("idPedidoSalida").asLong());
                linea.setCarga(p.path("idCarga").asLong());
                linea.setSeriePedido(p.path("serie").asText());
                linea.setNumeroPedido(p.path("numero").asLong());
                linea.setArticulo(almacen.articuloEntidad(almacen.articulo(l.path("articulo").asText())));
                Unidad u = new Unidad();
                u.setUnid1(l.path("cantidad").asDouble());
                linea.setUnidades(u);
                linea.setUbicacion(l.path("ubicacion").asText());
                double enviado = 0;
                if (e != null)
                    for (JsonNode c : e.path("contenedores"))
                        enviado += almacen.cantidad((ObjectNode) c, l.path("articulo").asText(), l.path("lote").asText());
                Lote lote = new Lote();
                lote.setCodigo(l.path("lote").asText());
                lote.setUnidad1(enviado);
                linea.getDetalle().add(lote);
                r.getExpedicionLinea().add(linea);
            }
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object facturarPedidoSalida(Llamada ll) throws Almacen.Rechazo {
        facturar(almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong()));
        return Almacen.respuesta(1, "");
    }

    /** The orders of a load that have an expedition; an unknown load is refused */
    private List<ObjectNode> pedidosCarga(long carga) throws Almacen.Rechazo {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode n : almacen.getDatos().path("pedidosSalida"))
            if (n.path("idCarga").asLong() == carga && n.path("expedicion").asLong() != 0 && !n.path("anulado").asBoolean())
                l.add((ObjectNode) n);
        if (l.isEmpty() && almacen.buscar("cargas", "numero", String.valueOf(carga)) == null)
            throw new Almacen.Rechazo("No existe la carga " + carga);
        return l;
    }

    Object getContenedoresDeUnaCarga(Llamada ll) throws Almacen.Rechazo {
        ListaContenedorExpedicionRespuesta r = new ListaContenedorExpedicionRespuesta();
        for (ObjectNode p : pedidosCarga(ll.parametros.asLong())) {
            ObjectNode e = expedicionDe(p);
            for (JsonNode c : e.path("contenedores"))
                r.getLista().add(contenedorEntidad(e, c));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object facturarCarga(Llamada ll) throws Almacen.Rechazo {
        for (ObjectNode p : pedidosCarga(ll.parametros.asLong()))
            if (!p.path("facturado").asBoolean())
                facturar(p);
        return Almacen.respuesta(1, "");
    }

    // ---- Mov. Entre Centros: pallets sent to another centre as an expedition ----

    private ObjectNode centro(long id) throws Almacen.Rechazo {
        return almacen.registro("centrosDestino", "idCentro", String.valueOf(id), "No existe el centro " + id);
    }

    Object getCentrosDestino(Llamada ll) {
        return almacen.tablas(almacen.getDatos().path("centrosDestino"), "idCentro");
    }

    Object getAlmacenesDestino(Llamada ll) throws Almacen.Rechazo {
        return almacen.tablas(centro(ll.parametros.asLong()).path("almacenes"), "idAlmacen");
    }

    // The pallets read go, as one new expedition, to the warehouse of the destination centre
    Object movimientoEntreCentrosSetContenedores(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode centro = centro(p.path("bultoNumeroIni").asLong());
        ObjectNode destino = null;
        for (JsonNode a : centro.path("almacenes"))
            if (a.path("idAlmacen").asLong() == p.path("bultoNumeroFin").asLong())
                destino = (ObjectNode) a;
        if (destino == null)
            throw new Almacen.Rechazo("No existe el almacén " + p.path("bultoNumeroFin").asText() + " en el centro " + centro.path("idCentro").asText());
        List<ObjectNode> palets = new ArrayList<>();
        for (JsonNode sscc : p.path("listaContenedores")) {
            ObjectNode palet = almacen.palet(sscc.asText());
            if (expedicionDelPalet(palet) != null)
                throw new Almacen.Rechazo("El contenedor " + sscc.asText() + " ya es de una expedición");
            palets.add(palet);
        }
        long id = almacen.siguiente("expedicion");
        ObjectNode e = almacen.lista(almacen.getDatos(), "expediciones").addObject();
        e.put("idExpedicion", id).put("serie", "EC").put("numero", id).put("cliente", "").put("centro", centro.path("idCentro").asText())
                .put("idCentroDestino", centro.path("idCentro").asLong()).put("idAlmacenDestino", destino.path("idAlmacen").asLong())
                .put("idAgenciaTransporte", 1).put("estado", 1).put("verificado", 1);
        e.putArray("pedidos");
        e.putArray("contenedores");
        ListaContenedorExpedicionReducidoRespuesta r = new ListaContenedorExpedicionReducidoRespuesta();
        for (ObjectNode palet : palets) {
            palet.putObject("datos").put("idExpedicion", id);
            ObjectNode c = almacen.lista(e, "contenedores").addObject();
            c.put("sscc", palet.path("matricula").asText()).put("tipo", 1).put("ubicacion", palet.path("ubicacion").asText())
                    .put("verificado", 1).put("bultoNumero", e.path("contenedores").size());
            c.set("stock", palet.path("stock").deepCopy());
            r.getLista().add(reducido(e, c));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getContenedoresExpedicionesReducido(Llamada ll) throws Almacen.Rechazo {
        ListaContenedorExpedicionReducidoRespuesta r = new ListaContenedorExpedicionReducidoRespuesta();
        for (JsonNode id : ll.parametros.path("expediciones")) {
            ObjectNode e = expedicion(id.asLong());
            for (JsonNode c : e.path("contenedores"))
                r.getLista().add(reducido(e, c));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The transport label of a container: it gets its tracking the first time
    Object imprimirTransporteExpedicionEntreCentros(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        if (almacen.buscar("impresoras", "codigo", p.path("impresora").asText()) == null)
            throw new Almacen.Rechazo("No existe la impresora " + p.path("impresora").asText());
        ObjectNode e = expedicion(p.path("idExpedicion").asLong());
        ObjectNode c = contenedor(e, p.path("sscc").asText());
        if (c.path("tracking").asText().isEmpty())
            c.put("tracking", "TR" + e.path("idExpedicion").asText() + String.format("%03d", c.path("bultoNumero").asInt()));
        almacen.imprimir(p.path("impresora").asText(), "transporte", c.path("sscc").asText() + " " + c.path("tracking").asText());
        return Almacen.respuesta(1, "");
    }

    // ---- Consulta Ubic. Salida ----

    // Expeditions whose containers stand in outbound locations (tipoHueco 9), not invoiced nor cancelled
    Object getExpedicionesEnHuecoSalida(Llamada ll) {
        ExpedicionesRespuesta r = new ExpedicionesRespuesta();
        for (JsonNode n : almacen.getDatos().path("expediciones")) {
            ObjectNode e = (ObjectNode) n;
            if (e.path("anulada").asBoolean() || e.path("facturada").asBoolean())
                continue;
            DatosExpedicion d = null;
            for (JsonNode c : e.path("contenedores")) {
                ObjectNode h = almacen.buscarHueco(c.path("ubicacion").asText());
                if (h != null && h.path("tipoHueco").asInt() == 9) {
                    if (d == null)
                        d = datosEntidad(e);
                    d.getListaContenedores().add(contenedorEntidad(e, c));
                }
            }
            if (d != null)
                r.getLista().add(d);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The orders of a third party (its id comes as idArticulo) still pending in a work queue
    Object getPedidosEnColaTrabajo(Llamada ll) {
        long tercero = ll.parametros.path("idArticulo").asLong();
        PedidosResponse r = new PedidosResponse();
        for (JsonNode c : almacen.getDatos().path("colas"))
            for (JsonNode t : c.path("trabajos")) {
                ObjectNode p = almacen.buscar("pedidosSalida", "idPedidoSalida", t.path("id1").asText());
                if (t.path("pendiente").asBoolean() && t.path("idTipoTrabajo").asInt() == 2 && p != null && p.path("idTercero").asLong() == tercero)
                    r.getPedido().add(almacen.pedidoEntidad(p));
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }
}
