// Stand-in for the warehouse web service (ittws): picking of expeditions, pick orders, replenishment and pallet consolidation.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorDestino;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaOrdenReposicionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.OrdenReposicion;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsVacios;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PendienteServirArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.PendienteServirArticuloRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Rotura;
import es.landezo.ittwsEntidades.wsAlmacen.RoturaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Picking {

    private final Almacen almacen;

    public Picking(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        // Exped. Mercancía
        s.operacion("getClientesExpediciones", this::getClientesExpediciones);
        s.operacion("getPedidosCliente", this::getPedidosCliente);
        s.operacion("getCargas", this::getCargas);
        s.operacion("getPedidosCarga", this::getPedidosCarga);
        s.operacion("asignarPedidosSalida", this::asignarPedidosSalida);
        s.operacion("getDatosPedidoSalida", this::getDatosPedidoSalida);
        s.operacion("calcularRutaExpedicion", this::calcularRutaExpedicion);
        s.operacion("estadoRutaExpedicion", this::estadoRutaExpedicion);
        s.operacion("resumenRutaExpedicionCalle", this::resumenRutaExpedicionCalle);
        s.operacion("borrarRutaExpedicion", this::borrarRutaExpedicion);
        s.operacion("getExpedicionLineaNew", this::getExpedicionLineaNew);
        s.operacion("setExpedicionLinea", this::setExpedicionLinea);
        s.operacion("getExpedicionLineaNuevaUbicacion", this::getExpedicionLineaNuevaUbicacion);
        s.operacion("resumenRutaExpedicion", this::resumenRutaExpedicion);
        s.operacion("anularExpedicionLinea", this::anularExpedicionLinea);
        s.operacion("procesaExpedicion", this::procesaExpedicion);
        s.operacion("getClasificacionArticulo", this::getClasificacionArticulo);
        s.operacion("getRotura", this::getRotura);
        s.operacion("setRotura", this::setRotura);
        s.operacion("crearPaletVacioTienda", this::crearPaletVacioTienda);
        s.operacion("PrimorPedidoTiendaServirEnMalaga", this::primorPedidoTiendaServirEnMalaga);
        // Órdenes Recogida (their lines are picked on the expedition screen)
        s.operacion("getOrdenesRecogida", this::getOrdenesRecogida);
        s.operacion("getRecogidaLinea", this::getRecogidaLinea);
        s.operacion("setRecogidaLinea", this::setRecogidaLinea);
        s.operacion("getOrdenRecogidaLineas", this::getOrdenRecogidaLineas);
        s.operacion("EtiquetaOrden", this::etiquetaOrden);
        s.operacion("ImprimirEtiquetaSocioCoanfe", this::imprimirEtiquetaSocioCoanfe);
        // Reposición
        s.operacion("getReposicion", this::getReposicion);
        s.operacion("getReposicionListaCalles", this::getReposicionListaCalles);
        s.operacion("getReposicionListaCalleArticulo", this::getReposicionListaCalleArticulo);
        s.operacion("PedidosPendientesPorArticulo", this::pedidosPendientesPorArticulo);
        s.operacion("reponerMercanciaHuecoAHueco", this::reponerMercanciaHuecoAHueco);
        s.operacion("reponerMercanciaHuecoAPalet", this::reponerMercanciaHuecoAPalet);
        s.operacion("reposicionColocarArticulo", this::reposicionColocarArticulo);
        s.operacion("setAnularRecogidaLinea", this::setAnularRecogidaLinea);
        // Reposición Urgente
        s.operacion("verificacionPermisoUsuarioreposicionUrgente", this::verificacionPermisoUsuarioreposicionUrgente);
        s.operacion("ReposicionUrgenteCalcular", this::reposicionUrgenteCalcular);
        s.operacion("ReposicionUrgenteMarcarInicio", this::reposicionUrgenteMarcarInicio);
        s.operacion("ReposicionUrgenteGetLinea", this::reposicionUrgenteGetLinea);
        s.operacion("ReposicionUrgenteSetLinea", this::reposicionUrgenteSetLinea);
        s.operacion("ReposicionUrgenteSetLineaSSCC", this::reposicionUrgenteSetLineaSSCC);
        s.operacion("ReposicionUrgenteResumenRuta", this::reposicionUrgenteResumenRuta);
        s.operacion("ReposicionUrgenteDesbloquear", this::reposicionUrgenteDesbloquear);
        // Consolidación Palets
        s.operacion("MoverMercanciaExpedicion", this::moverMercanciaExpedicion);
    }

    // ---- Outbound orders, their lines and loads ----

    private static double pendiente(JsonNode linea) {
        return linea.path("cerrada").asBoolean() ? 0 : linea.path("cantidad").asDouble() - linea.path("servida").asDouble();
    }

    private static boolean abierta(ObjectNode pedido) {
        for (JsonNode l : pedido.path("lineas"))
            if (pendiente(l) > 0.0001)
                return true;
        return false;
    }

    private Pedido pedidoEntidad(ObjectNode p) {
        Pedido r = almacen.pedidoEntidad(p);
        Cliente c = r.getCliente();
        r.setPoblacion("");
        ObjectNode t = almacen.buscar("terceros", "codigo", c.getCodigo());
        for (JsonNode centro : t != null ? t.path("centros") : almacen.getDatos().path("-"))
            if (centro.path("codigo").asText().equals(c.getCentro()))
                r.setPoblacion(centro.path("poblacion").asText());
        long pendientes = 0;
        double pedida = 0, porServir = 0;
        for (JsonNode l : p.path("lineas")) {
            pedida += l.path("cantidad").asDouble();
            porServir += pendiente(l);
            if (pendiente(l) > 0.0001)
                pendientes++;
        }
        r.setNLineasPendientes(pendientes);
        r.setUnidPedida(pedida);
        r.setUnidPendiente(porServir);
        return r;
    }

    // Orders still to serve, of a customer's centre or of a load
    private PedidosResponse pedidosPendientes(String campo, String valor, String campo2, String valor2) {
        PedidosResponse r = new PedidosResponse();
        for (JsonNode n : almacen.getDatos().path("pedidosSalida")) {
            ObjectNode p = (ObjectNode) n;
            if (p.path(campo).asText().equals(valor) && (campo2 == null || p.path(campo2).asText().equals(valor2)) && abierta(p))
                r.getPedido().add(pedidoEntidad(p));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getClientesExpediciones(Llamada ll) {
        Map<String, Cliente> clientes = new LinkedHashMap<>();
        for (JsonNode n : almacen.getDatos().path("pedidosSalida")) {
            ObjectNode p = (ObjectNode) n;
            String clave = p.path("cliente").asText() + "/" + p.path("centro").asText();
            if (abierta(p) && !clientes.containsKey(clave)) {
                Cliente c = new Cliente();
                c.setCodigo(p.path("cliente").asText());
                c.setCentro(p.path("centro").asText());
                c.setNombreFiscal(almacen.nombreTercero(c.getCodigo()));
                ObjectNode t = almacen.buscar("terceros", "codigo", c.getCodigo());
                c.setNumeroCentros(t != null ? t.path("centros").size() : 1);
                clientes.put(clave, c);
            }
        }
        ClientesResponse r = new ClientesResponse();
        r.getCliente().addAll(clientes.values());
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getPedidosCliente(Llamada ll) throws Almacen.Rechazo {
        String cliente = ll.parametros.path("cliente").asText();
        if (almacen.buscar("terceros", "codigo", cliente) == null)
            throw new Almacen.Rechazo("No existe el cliente " + cliente);
        return pedidosPendientes("cliente", cliente, "centro", ll.parametros.path("centro").asText());
    }

    private ObjectNode carga(String numero) throws Almacen.Rechazo {
        return almacen.registro("cargas", "numero", numero, "No existe la carga " + numero);
    }

    private Carga cargaEntidad(ObjectNode c, long pedidos) {
        Carga r = almacen.leer(c, Carga.class);
        r.setNumeroPedidos(pedidos);
        return r;
    }

    // Loads with orders still to serve
    Object getCargas(Llamada ll) {
        CargasResponse r = new CargasResponse();
        for (JsonNode n : almacen.getDatos().path("cargas")) {
            long pedidos = pedidosPendientes("idCarga", n.path("numero").asText(), null, null).getPedido().size();
            if (pedidos > 0)
                r.getCarga().add(cargaEntidad((ObjectNode) n, pedidos));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getPedidosCarga(Llamada ll) throws Almacen.Rechazo {
        String numero = ll.parametros.path("carga").asText();
        carga(numero);
        return pedidosPendientes("idCarga", numero, null, null);
    }

    private List<ObjectNode> pedidosLista(JsonNode lista) throws Almacen.Rechazo {
        List<ObjectNode> pedidos = new ArrayList<>();
        for (JsonNode pr : lista)
            pedidos.add(almacen.pedidoSalida(pr.path("idPedidoSalida").asLong()));
        if (pedidos.isEmpty())
            throw new Almacen.Rechazo("No hay pedidos seleccionados");
        return pedidos;
    }

    // The selected orders go to the user; a served one is refused
    Object asignarPedidosSalida(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> pedidos = pedidosLista(ll.parametros.path("listaPedidos"));
        for (ObjectNode p : pedidos)
            if (!abierta(p))
                throw new Almacen.Rechazo("El pedido " + p.path("numero").asText() + " ya está servido");
        for (ObjectNode p : pedidos)
            p.put("estado", 1).put("usuario", ll.usuario.path("usuario").asText());
        return Almacen.respuesta(1, "");
    }

    Object getDatosPedidoSalida(Llamada ll) throws Almacen.Rechazo {
        PedidosResponse r = new PedidosResponse();
        r.getPedido().add(pedidoEntidad(almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong())));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // ---- The route: the pending lines of the selected orders in the order of their locations ----

    /** A line to pick: its order (or pick order), the line record and its location */
    private static class Parada {
        ObjectNode orden;
        ObjectNode linea;
        String etiquetaOrden;
        String calle;
    }

    private Parada nuevaParada(ObjectNode o, JsonNode l) {
        Parada p = new Parada();
        p.orden = o;
        p.linea = (ObjectNode) l;
        ObjectNode h = almacen.buscarHueco(l.path("ubicacion").asText());
        p.etiquetaOrden = h != null ? h.path("etiquetaOrden").asText() : l.path("ubicacion").asText();
        // The street: the label's zone and street (its first 7 characters), as the street filter pads it
        p.calle = p.etiquetaOrden.substring(0, Math.min(7, p.etiquetaOrden.length()));
        return p;
    }

    private List<Parada> ruta(List<ObjectNode> ordenes) {
        List<Parada> ruta = new ArrayList<>();
        for (ObjectNode o : ordenes)
            for (JsonNode l : o.path("lineas"))
                if (pendiente(l) > 0.0001)
                    ruta.add(nuevaParada(o, l));
        ruta.sort((a, b) -> a.etiquetaOrden.compareTo(b.etiquetaOrden));
        return ruta;
    }

    Object calcularRutaExpedicion(Llamada ll) throws Almacen.Rechazo {
        for (ObjectNode p : pedidosLista(ll.parametros.path("listaPedidos")))
            p.put("rutaCalculada", true);
        return Almacen.respuesta(1, "");
    }

    Object estadoRutaExpedicion(Llamada ll) throws Almacen.Rechazo {
        for (ObjectNode p : pedidosLista(ll.parametros.path("listaPedidos")))
            if (!p.path("rutaCalculada").asBoolean())
                throw new Almacen.Rechazo("Ruta no calculada del pedido " + p.path("numero").asText());
        return Almacen.respuesta(1, "");
    }

    Object borrarRutaExpedicion(Llamada ll) throws Almacen.Rechazo {
        for (ObjectNode p : pedidosLista(ll.parametros.path("listaPedidos")))
            p.put("rutaCalculada", false);
        return Almacen.respuesta(1, "");
    }

    // One row per street of the route: code = street, name = its pending lines
    Object resumenRutaExpedicionCalle(Llamada ll) throws Almacen.Rechazo {
        Map<String, Integer> calles = new LinkedHashMap<>();
        for (Parada p : ruta(pedidosLista(ll.parametros.path("listaPedidos"))))
            calles.merge(p.calle, 1, Integer::sum);
        TablasResponse r = new TablasResponse();
        for (Map.Entry<String, Integer> c : calles.entrySet()) {
            Tabla t = new Tabla();
            t.setCodigo(c.getKey());
            t.setNombre("Calle " + c.getKey() + " (" + c.getValue() + " líneas)");
            r.getTabla().add(t);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The stop of the route asked for: direccion 0 from the start label on, 2 after it,
    // 3 the next stop of an article, 1 the one before the end label
    private Parada parada(List<Parada> ruta, JsonNode p, List<Parada> siguientes) {
        String inicial = p.path("ubicacionInicial").asText();
        String fin = p.path("ubicacionFinal").asText();
        String articulo = p.path("idArticulo").asText();
        int direccion = p.path("direccion").asInt();
        List<Parada> candidatas = new ArrayList<>();
        for (Parada s : ruta) {
            int ci = s.etiquetaOrden.compareTo(inicial);
            boolean dentro = direccion == 1 ? (fin.isEmpty() || s.etiquetaOrden.compareTo(fin) < 0)
                    : (direccion == 2 && articulo.isEmpty() ? ci > 0 || inicial.isEmpty() : ci >= 0)
                    && (fin.isEmpty() || s.etiquetaOrden.compareTo(fin) <= 0);
            if (dentro && (direccion != 3 || s.linea.path("articulo").asText().equals(articulo)))
                candidatas.add(s);
        }
        if (candidatas.isEmpty())
            return null;
        Parada elegida = direccion == 1 ? candidatas.get(candidatas.size() - 1) : candidatas.get(0);
        int i = ruta.indexOf(elegida);
        if (i + 1 < ruta.size())
            siguientes.add(ruta.get(i + 1));
        return elegida;
    }

    private ExpedicionLinea lineaEntidad(Parada s, long pendientesTotales) {
        ExpedicionLinea r = new ExpedicionLinea();
        String articulo = s.linea.path("articulo").asText();
        String lote = s.linea.path("lote").asText();
        String ubicacion = s.linea.path("ubicacion").asText();
        boolean recogida = s.orden.has("idOrdenRecogida");
        ObjectNode pedido = recogida ? almacen.buscar("pedidosSalida", "idPedidoSalida", s.linea.path("idPedidoSalida").asText()) : s.orden;
        r.setPedido(pedido != null ? pedido.path("idPedidoSalida").asLong() : 0);
        // A pick order's line carries the order as its load: setRecogidaLinea finds the order by it
        r.setCarga(recogida ? s.orden.path("idOrdenRecogida").asLong() : pedido.path("idCarga").asLong());
        r.setSeriePedido(pedido != null ? pedido.path("serie").asText() : "OR");
        r.setNumeroPedido(pedido != null ? pedido.path("numero").asLong() : s.orden.path("idOrdenRecogida").asLong());
        ObjectNode a = almacen.buscarArticulo(articulo);
        r.setArticulo(a != null ? almacen.articuloEntidad(a) : null);
        Unidad u = new Unidad();
        u.setUnid1(pendiente(s.linea));
        r.setUnidades(u);
        r.setUnidadesPendientes(pendiente(s.linea));
        r.setUbicacion(ubicacion);
        r.setEtiquetaOrden(s.etiquetaOrden);
        r.setObservaciones("");
        r.setLineasPendientesTotales(pendientesTotales);
        ObjectNode h = almacen.buscarHueco(ubicacion);
        r.setTipoHueco(h != null ? h.path("tipoHueco").asLong() : 0);
        // The stock it can be picked from: the location's loose stock and its pallets', by lot
        List<ObjectNode> contenedores = new ArrayList<>();
        if (h != null)
            contenedores.add(h);
        contenedores.addAll(almacen.paletsEn(ubicacion));
        for (ObjectNode c : contenedores)
            for (JsonNode st : c.path("stock"))
                if (st.path("articulo").asText().equals(articulo) && (lote.isEmpty() || st.path("lote").asText().equals(lote))) {
                    Lote l = almacen.lote(articulo, st.path("lote").asText(), st.path("cantidad").asDouble());
                    l.setMatricula(c.path("matricula").asText());
                    r.getDetalle().add(l);
                }
        return r;
    }

    private ExpedicionLineasResponse lineaRuta(List<Parada> ruta, JsonNode p) {
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        List<Parada> siguientes = new ArrayList<>();
        Parada s = parada(ruta, p, siguientes);
        if (s == null) {
            r.setRespuesta(Almacen.respuesta(1, "Sin líneas pendientes"));
            return r;
        }
        r.getExpedicionLinea().add(lineaEntidad(s, ruta.size()));
        for (Parada sig : siguientes)
            r.getExpedicionLineaSiguiente().add(lineaEntidad(sig, ruta.size()));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getExpedicionLineaNew(Llamada ll) throws Almacen.Rechazo {
        return lineaRuta(ruta(pedidosLista(ll.parametros.path("listaPedidos"))), ll.parametros);
    }

    private ObjectNode ordenRecogida(long id) throws Almacen.Rechazo {
        return almacen.registro("ordenesRecogida", "idOrdenRecogida", String.valueOf(id), "No existe la orden de recogida " + id);
    }

    Object getRecogidaLinea(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> ordenes = new ArrayList<>();
        ordenes.add(ordenRecogida(ll.parametros.path("idOrdenRecogida").asLong()));
        return lineaRuta(ruta(ordenes), ll.parametros);
    }

    // The line of the orders that the picked line stands for: same order, article and location, not served
    private ObjectNode lineaPendiente(List<ObjectNode> ordenes, JsonNode linea, boolean recogida) throws Almacen.Rechazo {
        String articulo = linea.path("articulo").path("codigo").asText();
        for (ObjectNode o : ordenes)
            if (recogida || o.path("idPedidoSalida").asLong() == linea.path("pedido").asLong())
                for (JsonNode l : o.path("lineas"))
                    if (l.path("articulo").asText().equals(articulo) && l.path("ubicacion").asText().equals(linea.path("ubicacion").asText())
                            && pendiente(l) > 0.0001)
                        return (ObjectNode) l;
        throw new Almacen.Rechazo("Línea ya servida: " + articulo + " en " + linea.path("ubicacion").asText());
    }

    /**
     * Serves a picked line: each lot's destinations take their quantity from the line's location
     * (loose, or the pallet it came from) into the destination container. A quantity above what
     * the line still asks for is refused; an incidence, out of stock (opcion 3) or bad condition (5),
     * closes the line short (1 serves it, or goes on with it pending).
     */
    private void servir(ObjectNode orden, ObjectNode linea, JsonNode servida, int opcion, ObjectNode expedicion) throws Almacen.Rechazo {
        String articulo = linea.path("articulo").asText();
        double total = 0;
        for (JsonNode lote : servida.path("detalle"))
            for (JsonNode d : lote.path("destinos"))
                total += d.path("unidades").path("unid1").asDouble();
        if (total > pendiente(linea) + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la línea (" + pendiente(linea) + ") de " + articulo);
        ObjectNode hueco = almacen.hueco(linea.path("ubicacion").asText());
        for (JsonNode lote : servida.path("detalle"))
            for (JsonNode d : lote.path("destinos")) {
                double cantidad = d.path("unidades").path("unid1").asDouble();
                if (cantidad <= 0)
                    continue;
                String matricula = lote.path("matricula").asText();
                ObjectNode origen = matricula.isEmpty() ? hueco : almacen.palet(matricula);
                ObjectNode destino = almacen.palet(d.path("matricula").asText());
                almacen.mover(origen, destino, articulo, lote.path("codigo").asText(), cantidad);
                destino.put("vacio", 0);
                // What went where, for the lines lists and for cancelling it
                almacen.lista(linea, "servidos").addObject().put("lote", lote.path("codigo").asText()).put("matricula", matricula)
                        .put("destino", destino.path("matricula").asText()).put("cantidad", cantidad);
                if (expedicion != null)
                    almacen.sumar(contenedor(expedicion, destino), articulo, lote.path("codigo").asText(), cantidad);
            }
        linea.put("servida", linea.path("servida").asDouble() + total);
        if (opcion == 3 || opcion == 5)
            linea.put("cerrada", true).put("incidencia", opcion);
        if (!abierta(orden))
            orden.put("estado", 2);
    }

    // The expedition of an order, opened at its first picked line
    private ObjectNode expedicion(ObjectNode pedido) {
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        if (e == null || pedido.path("expedicion").asLong() == 0) {
            long id = almacen.siguiente("expedicion");
            e = almacen.lista(almacen.getDatos(), "expediciones").addObject();
            e.put("idExpedicion", id).put("serie", "EX").put("numero", id).put("cliente", pedido.path("cliente").asText())
                    .put("centro", pedido.path("centro").asText()).put("idAgenciaTransporte", 1).put("estado", 0).put("verificado", 0);
            e.putArray("pedidos").add(pedido.path("idPedidoSalida").asLong());
            e.putArray("contenedores");
            pedido.put("expedicion", id);
        }
        return e;
    }

    // The expedition's container for a pallet, added the first time goods go into it
    private ObjectNode contenedor(ObjectNode expedicion, ObjectNode palet) {
        String sscc = palet.path("matricula").asText();
        for (JsonNode c : almacen.lista(expedicion, "contenedores"))
            if (c.path("sscc").asText().equals(sscc))
                return (ObjectNode) c;
        ObjectNode datos = palet.has("datos") ? (ObjectNode) palet.get("datos") : palet.putObject("datos");
        datos.put("idExpedicion", expedicion.path("idExpedicion").asLong());
        ObjectNode c = almacen.lista(expedicion, "contenedores").addObject();
        c.put("sscc", sscc).put("tipo", 1).put("ubicacion", palet.path("ubicacion").asText()).put("verificado", 0);
        c.putArray("stock");
        return c;
    }

    Object setExpedicionLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode linea = ll.parametros.path("linea");
        ObjectNode pedido = almacen.pedidoSalida(linea.path("pedido").asLong());
        List<ObjectNode> ordenes = new ArrayList<>();
        ordenes.add(pedido);
        ObjectNode l = lineaPendiente(ordenes, linea, false);
        servir(pedido, l, linea, ll.parametros.path("opcion").asInt(), expedicion(pedido));
        return Almacen.respuesta(1, "");
    }

    Object setRecogidaLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode linea = ll.parametros.path("linea");
        ObjectNode orden = ordenRecogida(linea.path("carga").asLong());
        List<ObjectNode> ordenes = new ArrayList<>();
        ordenes.add(orden);
        servir(orden, lineaPendiente(ordenes, linea, true), linea, ll.parametros.path("resultado").asInt(), null);
        return Almacen.respuesta(1, "");
    }

    // ---- The lines lists, another location, cancelling a picked line, processing the order ----

    // A line as the lines lists show it: the units ordered and, in detalle, what was served by lot,
    // origin pallet and destination container
    private ExpedicionLinea lineaLista(Parada s) {
        ExpedicionLinea r = lineaEntidad(s, 0);
        r.getUnidades().setUnid1(s.linea.path("cantidad").asDouble());
        r.getDetalle().clear();
        for (JsonNode d : s.linea.path("servidos")) {
            Lote l = almacen.lote(s.linea.path("articulo").asText(), d.path("lote").asText(), d.path("cantidad").asDouble());
            l.setMatricula(d.path("matricula").asText());
            ContenedorDestino c = new ContenedorDestino();
            c.setMatricula(d.path("destino").asText());
            Unidad u = new Unidad();
            u.setUnid1(d.path("cantidad").asDouble());
            c.setUnidades(u);
            l.getDestinos().add(c);
            r.getDetalle().add(l);
        }
        return r;
    }

    // The route summary: the pending lines of the selected orders in route order
    Object resumenRutaExpedicion(Llamada ll) throws Almacen.Rechazo {
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        for (Parada s : ruta(pedidosLista(ll.parametros.path("listaPedidos"))))
            r.getExpedicionLinea().add(lineaLista(s));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Every line of a pick order, served or not
    Object getOrdenRecogidaLineas(Llamada ll) throws Almacen.Rechazo {
        ObjectNode orden = ordenRecogida(ll.parametros.path("idOrdenRecogida").asLong());
        ExpedicionLineasResponse r = new ExpedicionLineasResponse();
        for (JsonNode l : orden.path("lineas"))
            r.getExpedicionLinea().add(lineaLista(nuevaParada(orden, l)));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // An order's pending line of the article is to be picked from another location that holds its lot
    Object getExpedicionLineaNuevaUbicacion(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode pedido = almacen.pedidoSalida(p.path("idPedidoSalida").asLong());
        String articulo = p.path("idArticulo").asText();
        ObjectNode h = almacen.hueco(p.path("ubicacion").asText());
        String ubicacion = h.path("codigo").asText();
        if (h.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + ubicacion + " está bloqueada");
        for (JsonNode l : pedido.path("lineas"))
            if (l.path("articulo").asText().equals(articulo) && pendiente(l) > 0.0001) {
                String lote = l.path("lote").asText().isEmpty() ? null : l.path("lote").asText();
                double stock = almacen.cantidad(h, articulo, lote);
                for (ObjectNode palet : almacen.paletsEn(ubicacion))
                    stock += almacen.cantidad(palet, articulo, lote);
                if (stock <= 0)
                    throw new Almacen.Rechazo("La ubicación " + ubicacion + " no tiene stock de " + articulo + (lote != null ? " " + lote : ""));
                ((ObjectNode) l).put("ubicacion", ubicacion);
                List<ObjectNode> ordenes = new ArrayList<>();
                ordenes.add(pedido);
                ExpedicionLineasResponse r = new ExpedicionLineasResponse();
                r.getExpedicionLinea().add(lineaEntidad(nuevaParada(pedido, l), ruta(ordenes).size()));
                r.setRespuesta(Almacen.respuesta(1, ""));
                return r;
            }
        throw new Almacen.Rechazo("Línea ya servida: " + articulo + " del pedido " + pedido.path("numero").asText());
    }

    // The served line of the article and lot (a line without lot takes any)
    private static ObjectNode lineaServida(ObjectNode orden, String articulo, String lote) {
        for (JsonNode l : orden.path("lineas"))
            if (l.path("articulo").asText().equals(articulo) && l.path("servida").asDouble() > 0.0001
                    && (l.path("lote").asText().isEmpty() || l.path("lote").asText().equals(lote)))
                return (ObjectNode) l;
        return null;
    }

    /**
     * A picked quantity goes back: out of the container it was put in (sscc_destino, else the
     * order's expedition container that holds it, else the one its served record names) to the
     * location scanned (etiqueta), else to where it was picked from (its pallet sscc, else the
     * line's location); the line is pending again by it. More than the line has served is refused.
     */
    Object anularExpedicionLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        String lote = p.path("lote").asText(""), sscc = p.path("sscc").asText(""), contenedorSscc = p.path("sscc_destino").asText("");
        double cantidad = p.path("unidades").path("unid1").asDouble();
        // A pick order's line comes with the pick order as its load (lineaEntidad)
        ObjectNode orden = almacen.buscar("ordenesRecogida", "idOrdenRecogida", p.path("idCarga").asText());
        ObjectNode linea = orden != null ? lineaServida(orden, articulo, lote) : null;
        if (linea == null) {
            orden = almacen.pedidoSalida(p.path("idPedidoSalida").asLong());
            linea = lineaServida(orden, articulo, lote);
        }
        if (linea == null)
            throw new Almacen.Rechazo("No hay línea servida de " + articulo + " en el pedido " + orden.path("numero").asText());
        double servida = linea.path("servida").asDouble();
        if (cantidad > servida + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la servida (" + servida + ") de " + articulo);
        ObjectNode expedicion = orden.path("expedicion").asLong() != 0
                ? almacen.buscar("expediciones", "idExpedicion", orden.path("expedicion").asText()) : null;
        ObjectNode contenedor = null;
        for (JsonNode c : expedicion != null ? expedicion.path("contenedores") : orden.path("-"))
            if (contenedorSscc.isEmpty() ? almacen.cantidad((ObjectNode) c, articulo, lote) >= cantidad - 0.0001
                    : c.path("sscc").asText().equals(contenedorSscc)) {
                contenedor = (ObjectNode) c;
                break;
            }
        // Without an expedition (a pick order), the container its served record put the lot in
        if (contenedor == null && contenedorSscc.isEmpty())
            for (JsonNode d : linea.path("servidos"))
                if (d.path("lote").asText().equals(lote) && d.path("cantidad").asDouble() >= cantidad - 0.0001) {
                    contenedorSscc = d.path("destino").asText();
                    break;
                }
        if (contenedor == null && contenedorSscc.isEmpty())
            throw new Almacen.Rechazo("No hay " + cantidad + " de " + articulo + " en los contenedores del pedido " + orden.path("numero").asText());
        ObjectNode palet = almacen.palet(contenedor != null ? contenedor.path("sscc").asText() : contenedorSscc);
        String etiqueta = p.path("etiqueta").asText("");
        ObjectNode destino = !etiqueta.isEmpty() ? almacen.hueco(etiqueta)
                : !sscc.isEmpty() ? almacen.palet(sscc) : almacen.hueco(linea.path("ubicacion").asText());
        almacen.mover(palet, destino, articulo, lote, cantidad);
        if (contenedor != null)
            almacen.sumar(contenedor, articulo, lote, -cantidad);
        palet.put("vacio", palet.path("stock").size() == 0 ? 1 : 0);
        linea.put("servida", servida - cantidad);
        // The served records of that container give up the quantity, from the last
        ArrayNode servidos = almacen.lista(linea, "servidos");
        double resto = cantidad;
        for (int i = servidos.size() - 1; i >= 0 && resto > 0.0001; i--) {
            ObjectNode d = (ObjectNode) servidos.get(i);
            if (d.path("lote").asText().equals(lote) && d.path("destino").asText().equals(palet.path("matricula").asText())) {
                double q = Math.min(resto, d.path("cantidad").asDouble());
                resto -= q;
                if (d.path("cantidad").asDouble() - q < 0.0001)
                    servidos.remove(i);
                else
                    d.put("cantidad", d.path("cantidad").asDouble() - q);
            }
        }
        if (abierta(orden) && orden.path("estado").asInt() == 2)
            orden.put("estado", 1);
        return Almacen.respuesta(1, "");
    }

    // The picked order is processed: its lines still pending are closed short and its expedition is finished
    Object procesaExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode pedido = almacen.pedidoSalida(ll.parametros.path("numero").asLong());
        ObjectNode e = pedido.path("expedicion").asLong() != 0
                ? almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText()) : null;
        if (e == null)
            throw new Almacen.Rechazo("El pedido " + pedido.path("numero").asText() + " no tiene mercancía recogida");
        for (JsonNode l : pedido.path("lineas"))
            if (pendiente(l) > 0.0001)
                ((ObjectNode) l).put("cerrada", true);
        pedido.put("estado", 2);
        e.put("estado", 4);
        return Almacen.respuesta(1, "");
    }

    Object getClasificacionArticulo(Llamada ll) {
        return almacen.tablas("clasificacionesArticulo");
    }

    // The breakage recorded for an article at a location, if any
    Object getRotura(Llamada ll) throws Almacen.Rechazo {
        String etiqueta = ll.parametros.path("etiqueta").asText();
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        RoturaRespuesta r = new RoturaRespuesta();
        Rotura rotura = new Rotura();
        rotura.setEtiqueta(etiqueta);
        rotura.setIdArticulo(articulo);
        for (JsonNode n : almacen.getDatos().path("roturas"))
            if (n.path("etiqueta").asText().equals(etiqueta) && n.path("idArticulo").asText().equals(articulo)) {
                rotura.setIdOrdenReposicion(n.path("idOrdenReposicion").asLong());
                rotura.setUnidad1(rotura.getUnidad1() + n.path("cantidad").asDouble());
            }
        r.setRotura(rotura);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A breakage takes the units out of the location's stock and is recorded
    Object setRotura(Llamada ll) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ll.parametros.path("etiqueta").asText());
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        double cantidad = ll.parametros.path("cantidad").asDouble();
        double resto = cantidad;
        for (JsonNode s : h.deepCopy().path("stock"))
            if (resto > 0 && s.path("articulo").asText().equals(articulo)) {
                double q = Math.min(resto, s.path("cantidad").asDouble());
                almacen.sumar(h, articulo, s.path("lote").asText(), -q);
                resto -= q;
            }
        if (resto > 0.0001)
            throw new Almacen.Rechazo("Cantidad superior al stock de " + articulo + " en " + h.path("codigo").asText());
        almacen.lista(almacen.getDatos(), "roturas").addObject().put("etiqueta", h.path("codigo").asText()).put("idArticulo", articulo)
                .put("idOrdenReposicion", ll.parametros.path("idOrdenReposicion").asLong()).put("cantidad", cantidad);
        return Almacen.respuesta(1, "");
    }

    // A new empty pallet on the dock for a store's order
    Object crearPaletVacioTienda(Llamada ll) {
        String matricula = String.format("%017d", 38412345000000000L + almacen.siguiente("palet"));
        matricula += digitoControl(matricula);
        ObjectNode p = almacen.lista(almacen.getDatos(), "palets").addObject();
        p.put("matricula", matricula).put("ubicacion", "019800100011").put("tipoHueco", 3).put("bloqueado", 0).put("vacio", 1);
        p.putArray("stock");
        PaletsVacios r = new PaletsVacios();
        r.getPalets().add(matricula);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    private static int digitoControl(String s) {
        int suma = 0;
        for (int i = 0; i < s.length(); i++)
            suma += (s.charAt(s.length() - 1 - i) - '0') * (i % 2 == 0 ? 3 : 1);
        return (10 - suma % 10) % 10;
    }

    // A store order served from the other centre: the order is marked so
    Object primorPedidoTiendaServirEnMalaga(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.pedidoSalida(ll.parametros.path("numero").asLong());
        p.put("servirOtroCentro", true);
        return Almacen.respuesta(1, "");
    }

    // ---- Pick orders ----

    Object getOrdenesRecogida(Llamada ll) {
        CargasResponse r = new CargasResponse();
        for (JsonNode n : almacen.getDatos().path("ordenesRecogida")) {
            ObjectNode o = (ObjectNode) n;
            if (!abierta(o))
                continue;
            Carga c = almacen.leer(o, Carga.class);
            c.setNumero(o.path("idOrdenRecogida").asLong());
            c.setNumeroPedidos(o.path("lineas").size());
            r.getCarga().add(c);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The order label of a scanned location
    Object etiquetaOrden(Llamada ll) throws Almacen.Rechazo {
        return Almacen.respuesta(1, almacen.hueco(ll.parametros.path("etiqueta").asText()).path("etiquetaOrden").asText());
    }

    Object imprimirEtiquetaSocioCoanfe(Llamada ll) throws Almacen.Rechazo {
        String impresora = ll.parametros.path("impresora").asText();
        if (almacen.buscar("impresoras", "codigo", impresora) == null)
            throw new Almacen.Rechazo("No existe la impresora " + impresora);
        ObjectNode p = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        almacen.imprimir(impresora, "socio", p.path("cliente").asText() + " " + ll.parametros.path("idArticulo").asText()
                + " x" + ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // ---- Replenishment orders: lines by street, from a reserve location to a picking one ----

    private ObjectNode ordenReposicion(long id) {
        return almacen.buscar("ordenesReposicion", "idOrdenReposicion", String.valueOf(id));
    }

    Object getReposicion(Llamada ll) {
        ListaOrdenReposicionResponse r = new ListaOrdenReposicionResponse();
        for (JsonNode n : almacen.getDatos().path("ordenesReposicion"))
            if (abierta((ObjectNode) n))
                r.getLista().add(almacen.leer(n, OrdenReposicion.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A replenishment order or, opened from Órdenes Recogida, a pick order
    private ObjectNode ordenCalles(long id) throws Almacen.Rechazo {
        ObjectNode o = ordenReposicion(id);
        return o != null ? o : ordenRecogida(id);
    }

    private ReposicionListaArticuloCalle articuloCalle(JsonNode l) {
        ReposicionListaArticuloCalle r = new ReposicionListaArticuloCalle();
        ObjectNode a = almacen.buscarArticulo(l.path("articulo").asText());
        r.setArticulo(a != null ? almacen.articuloEntidad(a) : null);
        r.setUbicacion(l.path("ubicacion").asText());
        ObjectNode h = almacen.buscarHueco(r.getUbicacion());
        r.setEtiquetaOrden(h != null ? h.path("etiquetaOrden").asText() : r.getUbicacion());
        r.setLote(l.path("lote").asText());
        r.setCaducidad(almacen.lote(l.path("articulo").asText(), r.getLote(), 0).getCaducidad());
        Unidad u = new Unidad();
        u.setUnid1(pendiente(l));
        // The app sends unid3 back as the line to cancel
        u.setUnid3(l.path("idLinea").asDouble());
        r.setUnidades(u);
        return r;
    }

    private ReposicionListaCallesResponse calles(long id, String soloCalle) throws Almacen.Rechazo {
        ObjectNode o = ordenCalles(id);
        Map<String, ReposicionListaCalles> calles = new LinkedHashMap<>();
        for (JsonNode l : o.path("lineas")) {
            if (pendiente(l) <= 0.0001)
                continue;
            ObjectNode h = almacen.buscarHueco(l.path("ubicacion").asText());
            String calle = h != null ? h.path("calle").asText() : "";
            if (!soloCalle.isEmpty() && !soloCalle.equals(calle))
                continue;
            ReposicionListaCalles c = calles.computeIfAbsent(calle, k -> {
                ReposicionListaCalles n = new ReposicionListaCalles();
                n.setCalle(k);
                return n;
            });
            c.getLista().add(articuloCalle(l));
            c.setNumeroArticulos(c.getLista().size());
        }
        ReposicionListaCallesResponse r = new ReposicionListaCallesResponse();
        r.setIdOrdenReposicion(id);
        r.getLista().addAll(calles.values());
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getReposicionListaCalles(Llamada ll) throws Almacen.Rechazo {
        return calles(ll.parametros.path("idOrdenReposicion").asLong(), "");
    }

    Object getReposicionListaCalleArticulo(Llamada ll) throws Almacen.Rechazo {
        return calles(ll.parametros.path("idOrdenReposicion").asLong(), ll.parametros.path("etiquetaCalle").asText());
    }

    // Orders with lines of the article still to serve
    Object pedidosPendientesPorArticulo(Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        PendienteServirArticuloRespuesta r = new PendienteServirArticuloRespuesta();
        for (JsonNode n : almacen.getDatos().path("pedidosSalida")) {
            double cantidad = 0;
            for (JsonNode l : n.path("lineas"))
                if (l.path("articulo").asText().equals(articulo))
                    cantidad += pendiente(l);
            if (cantidad > 0) {
                PendienteServirArticulo p = new PendienteServirArticulo();
                p.setIdPedidoSalida(n.path("idPedidoSalida").asLong());
                p.setNombreTercero(almacen.nombreTercero(n.path("cliente").asText()));
                p.setSerieNumero(n.path("serie").asText() + "/" + n.path("numero").asText());
                p.setUnidad1(cantidad);
                p.setCopias(1);
                r.getPedidos().add(p);
            }
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The line of the order for an article and lot (any lot if the line has none) still to replenish
    private ObjectNode lineaReposicion(ObjectNode orden, String articulo, String lote) throws Almacen.Rechazo {
        for (JsonNode l : orden.path("lineas"))
            if (l.path("articulo").asText().equals(articulo) && pendiente(l) > 0.0001
                    && (l.path("lote").asText().isEmpty() || l.path("lote").asText().equals(lote)))
                return (ObjectNode) l;
        throw new Almacen.Rechazo("Línea ya servida: " + articulo + " en la orden " + orden.path("idOrdenReposicion").asText());
    }

    // Takes the units from the origin location (loose first, then its pallets)
    private void sacar(String ubicacion, String articulo, String lote, double cantidad, ObjectNode destino) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ubicacion);
        List<ObjectNode> contenedores = new ArrayList<>();
        contenedores.add(h);
        contenedores.addAll(almacen.paletsEn(ubicacion));
        for (ObjectNode c : contenedores)
            if (almacen.cantidad(c, articulo, lote) >= cantidad - 0.0001) {
                almacen.mover(c, destino, articulo, lote, cantidad);
                return;
            }
        throw new Almacen.Rechazo("Cantidad superior al stock de " + articulo + " en " + ubicacion);
    }

    private Object reponer(Llamada ll, ObjectNode destino) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode orden = ordenReposicion(p.path("idOrdenReposicion").asLong());
        if (orden == null)
            throw new Almacen.Rechazo("No existe la orden de reposición " + p.path("idOrdenReposicion").asText());
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        String lote = p.path("lote").asText();
        double cantidad = p.path("unidades").path("unid1").asDouble();
        ObjectNode linea = lineaReposicion(orden, articulo, lote);
        if (cantidad > pendiente(linea) + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la línea (" + pendiente(linea) + ") de " + articulo);
        sacar(p.path("origen").asText(), articulo, lote, cantidad, destino);
        linea.put("servida", linea.path("servida").asDouble() + cantidad);
        return Almacen.respuesta(1, "");
    }

    Object reponerMercanciaHuecoAHueco(Llamada ll) throws Almacen.Rechazo {
        ObjectNode destino = almacen.hueco(ll.parametros.path("destino").asText());
        if (destino.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + destino.path("codigo").asText() + " está bloqueada");
        return reponer(ll, destino);
    }

    Object reponerMercanciaHuecoAPalet(Llamada ll) throws Almacen.Rechazo {
        return reponer(ll, almacen.palet(ll.parametros.path("destino").asText()));
    }

    // Where to put an article: its picking locations with their stock and room
    Object reposicionColocarArticulo(Llamada ll) throws Almacen.Rechazo {
        String articulo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        ColocarUbicacionResponse r = new ColocarUbicacionResponse();
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("articuloReservado").path("codigo").asText().equals(articulo)) {
                UbicacionCantidad u = new UbicacionCantidad();
                u.setUbicacion(h.path("codigo").asText());
                u.setEtiquetaOrden(h.path("etiquetaOrden").asText());
                u.setTipoHueco(h.path("tipoHueco").asLong());
                u.setStock(almacen.cantidad((ObjectNode) h, articulo, null));
                u.setMaximo(h.path("capacidad").asDouble());
                Unidad un = new Unidad();
                un.setUnid1(Math.max(0, u.getMaximo() - u.getStock()));
                u.setUnidad(un);
                r.getUbicaciones().add(u);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Cancels a line (by its id) of a replenishment or pick order
    Object setAnularRecogidaLinea(Llamada ll) throws Almacen.Rechazo {
        String id = ll.parametros.path("idPedidoSalida").asText();
        for (String lista : new String[]{"ordenesReposicion", "ordenesRecogida"})
            for (JsonNode o : almacen.getDatos().path(lista))
                for (JsonNode l : o.path("lineas"))
                    if (l.path("idLinea").asText().equals(id)) {
                        if (pendiente(l) <= 0.0001)
                            throw new Almacen.Rechazo("Línea ya servida: " + id);
                        ((ObjectNode) l).put("cerrada", true).put("anulada", true);
                        return Almacen.respuesta(1, "");
                    }
        throw new Almacen.Rechazo("No existe la línea " + id);
    }

    // ---- Urgent replenishment: picking locations below their minimum, filled from reserve ----

    Object verificacionPermisoUsuarioreposicionUrgente(Llamada ll) throws Almacen.Rechazo {
        if (ll.usuario.path("rol").path("codigo").asInt() < 9)
            throw new Almacen.Rechazo("El usuario " + ll.usuario.path("usuario").asText() + " no tiene permiso de reposición urgente");
        return Almacen.respuesta(1, "");
    }

    /**
     * Computes one line per article whose picking location holds less than its minimum (from
     * "minimosPicking") while outbound orders ask for it: the quantity up to its maximum, from
     * the reserve locations that hold it.
     */
    Object reposicionUrgenteCalcular(Llamada ll) {
        ArrayNode lineas = almacen.getDatos().putArray("reposicionUrgente");
        int orden = 0;
        for (JsonNode m : almacen.getDatos().path("minimosPicking")) {
            ObjectNode h = almacen.buscarHueco(m.path("ubicacion").asText());
            if (h == null)
                continue;
            // The article kept there: the minimum's own, else the location's reserved one
            String articulo = m.path("articulo").asText(h.path("articuloReservado").path("codigo").asText());
            double stock = almacen.cantidad(h, articulo, null);
            double necesidad = 0;
            for (JsonNode p : almacen.getDatos().path("pedidosSalida"))
                for (JsonNode l : p.path("lineas"))
                    if (l.path("articulo").asText().equals(articulo))
                        necesidad += pendiente(l);
            if (stock >= m.path("minimo").asDouble() || necesidad <= 0)
                continue;
            ObjectNode l = lineas.addObject();
            l.put("ordenLista", ++orden).put("articulo", articulo).put("destino", h.path("codigo").asText())
                    .put("cantidad", m.path("maximo").asDouble() - stock).put("recogido", 0).put("colocado", 0)
                    .put("necesidad", necesidad).put("usuario", "");
        }
        return Almacen.respuesta(1, "");
    }

    private ObjectNode lineaUrgente(String articulo) throws Almacen.Rechazo {
        return almacen.registro("reposicionUrgente", "articulo", articulo, "No hay reposición urgente del artículo " + articulo);
    }

    private ReposicionUrgente urgenteEntidad(JsonNode l, JsonNode p) {
        ReposicionUrgente r = new ReposicionUrgente();
        r.setIdCentro(p.path("idCentro").asInt());
        r.setIdAlmacen(p.path("idAlmacen").asInt());
        String articulo = l.path("articulo").asText();
        ObjectNode a = almacen.buscarArticulo(articulo);
        r.setArticulo(a != null ? almacen.articuloEntidad(a) : null);
        r.setCantidadReponer(l.path("cantidad").asDouble());
        r.setRecogido(l.path("recogido").asDouble());
        r.setNecesidadPedidos(l.path("necesidad").asDouble());
        r.setOrdenLista(l.path("ordenLista").asInt());
        // Where to take it from: the reserve locations' stock of the article, loose or on pallets
        Map<String, ReposicionUrgenteUbicacion> origenes = new LinkedHashMap<>();
        for (ObjectNode pos : almacen.posiciones(articulo)) {
            ObjectNode h = almacen.buscarHueco(pos.path("ubicacion").asText());
            if (h == null || h.path("tipoHueco").asInt() != 2 || h.path("estado").asInt() != 0)
                continue;
            ReposicionUrgenteUbicacion u = origenes.computeIfAbsent(h.path("codigo").asText(), k -> {
                ReposicionUrgenteUbicacion n = new ReposicionUrgenteUbicacion();
                n.setEtiqueta(k);
                // The screen sorts the origins by their oldest placement date
                n.setFechaColocacionMin(h.path("fechaColocacion").asText("2026-12-01 08:00"));
                return n;
            });
            Lote lote = almacen.lote(articulo, pos.path("lote").asText(), pos.path("cantidad").asDouble());
            lote.setMatricula(pos.path("matricula").asText());
            u.getDetalle().add(lote);
        }
        r.getUbicaciones().addAll(origenes.values());
        ObjectNode destino = almacen.buscarHueco(l.path("destino").asText());
        if (destino != null) {
            StockAlmacenUbicacion s = new StockAlmacenUbicacion();
            s.setUbicacion(destino.path("codigo").asText());
            s.setTipoHueco(destino.path("tipoHueco").asLong());
            s.setStock(almacen.cantidad(destino, articulo, null));
            s.setFechaColocacionMin(destino.path("fechaColocacion").asText("2026-12-01 08:00:00"));
            r.getUbicacionesSugeridas().add(s);
        }
        return r;
    }

    // The lines not yet placed, in list order
    Object reposicionUrgenteResumenRuta(Llamada ll) {
        ReposicionUrgenteRespuesta r = new ReposicionUrgenteRespuesta();
        for (JsonNode l : almacen.getDatos().path("reposicionUrgente"))
            if (l.path("colocado").asDouble() < l.path("cantidad").asDouble())
                r.getLista().add(urgenteEntidad(l, ll.parametros));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The first line after the list position sent (or an article's), not taken by another user
    Object reposicionUrgenteGetLinea(Llamada ll) {
        String articulo = ll.parametros.path("idArticulo").asText();
        int desde = ll.parametros.path("ordenLista").asInt();
        ReposicionUrgenteRespuesta r = new ReposicionUrgenteRespuesta();
        String usuario = ll.usuario.path("usuario").asText();
        for (JsonNode l : almacen.getDatos().path("reposicionUrgente"))
            if (l.path("colocado").asDouble() < l.path("cantidad").asDouble() && l.path("ordenLista").asInt() > desde
                    && (articulo.isEmpty() || l.path("articulo").asText().equals(articulo))
                    && (l.path("usuario").asText().isEmpty() || l.path("usuario").asText().equals(usuario))) {
                r.getLista().add(urgenteEntidad(l, ll.parametros));
                break;
            }
        r.setRespuesta(Almacen.respuesta(1, r.getLista().isEmpty() ? "Sin líneas de reposición urgente" : ""));
        return r;
    }

    Object reposicionUrgenteMarcarInicio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode l = lineaUrgente(ll.parametros.path("idArticulo").asText());
        String usuario = ll.usuario.path("usuario").asText();
        if (!l.path("usuario").asText().isEmpty() && !l.path("usuario").asText().equals(usuario))
            throw new Almacen.Rechazo("La reposición de " + l.path("articulo").asText() + " la hace " + l.path("usuario").asText());
        l.put("usuario", usuario);
        return Almacen.respuesta(1, "");
    }

    Object reposicionUrgenteDesbloquear(Llamada ll) throws Almacen.Rechazo {
        lineaUrgente(ll.parametros.path("idArticulo").asText()).put("usuario", "");
        return Almacen.respuesta(1, "");
    }

    // Moves the units from the reserve origin (its pallet, if sent) to the destination sent: the container
    // read, else the location (the suggested one or another available); they count toward the line
    private void colocar(ObjectNode l, ObjectNode origen, String lote, double cantidad, String ubicacionDestino, String paletDestino) throws Almacen.Rechazo {
        ObjectNode destino = paletDestino.isEmpty() ? almacen.hueco(ubicacionDestino) : almacen.palet(paletDestino);
        if (destino.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + ubicacionDestino + " está bloqueada");
        double falta = l.path("cantidad").asDouble() - l.path("colocado").asDouble();
        if (cantidad > falta + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior a la línea (" + falta + ") de " + l.path("articulo").asText());
        almacen.mover(origen, destino, l.path("articulo").asText(), lote, cantidad);
        if (!paletDestino.isEmpty())
            destino.put("vacio", 0);
        l.put("recogido", l.path("recogido").asDouble() + cantidad).put("colocado", l.path("colocado").asDouble() + cantidad);
    }

    Object reposicionUrgenteSetLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode l = lineaUrgente(p.path("idArticulo").asText());
        String palet = p.path("paletOrigen").asText();
        ObjectNode origen = palet.isEmpty() ? almacen.hueco(p.path("ubicacionOrigen").asText()) : almacen.palet(palet);
        colocar(l, origen, p.path("lote").asText(), p.path("cantidad").asDouble(), p.path("ubicacionDestino").asText(),
                p.path("paletDestino").asText());
        return Almacen.respuesta(1, "");
    }

    // A whole pallet to the destination sent: the floor label or a location (the pallet stands there), or a
    // container (the pallet's units of the article go into it); its units of the article count toward the line
    Object reposicionUrgenteSetLineaSSCC(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode l = lineaUrgente(p.path("idArticulo").asText());
        String articulo = l.path("articulo").asText();
        ObjectNode palet = almacen.palet(p.path("paletOrigen").asText());
        double cantidad = almacen.cantidad(palet, articulo, null);
        if (cantidad <= 0)
            throw new Almacen.Rechazo("El palet " + palet.path("matricula").asText() + " no tiene " + articulo);
        String destino = p.path("ubicacionDestino").asText();
        ObjectNode contenedor = almacen.buscarPalet(destino);
        if (contenedor != null) {
            for (JsonNode s : palet.deepCopy().path("stock"))
                if (s.path("articulo").asText().equals(articulo))
                    almacen.mover(palet, contenedor, articulo, s.path("lote").asText(), s.path("cantidad").asDouble());
            contenedor.put("vacio", 0);
            palet.put("vacio", palet.path("stock").size() == 0 ? 1 : 0);
        } else {
            if (!Almacen.esSuelo(destino) && almacen.hueco(destino).path("estado").asInt() != 0)
                throw new Almacen.Rechazo("La ubicación " + destino + " está bloqueada");
            palet.put("ubicacion", destino);
        }
        l.put("recogido", l.path("recogido").asDouble() + cantidad).put("colocado", l.path("colocado").asDouble() + cantidad);
        return Almacen.respuesta(1, "");
    }

    // ---- Consolidación Palets: goods from one container of an expedition to another ----

    Object moverMercanciaExpedicion(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode origen = almacen.palet(p.path("sscc_org").asText());
        ObjectNode destino = almacen.palet(p.path("sscc_dest").asText());
        if (origen == destino)
            throw new Almacen.Rechazo("El destino no puede ser el origen " + origen.path("matricula").asText());
        ObjectNode expedicion = almacen.registro("expediciones", "idExpedicion", origen.path("datos").path("idExpedicion").asText(),
                "El palet " + origen.path("matricula").asText() + " no es de ninguna expedición");
        long destinoExpedicion = destino.path("datos").path("idExpedicion").asLong();
        if (destinoExpedicion != 0 && destinoExpedicion != expedicion.path("idExpedicion").asLong())
            throw new Almacen.Rechazo("El palet " + destino.path("matricula").asText() + " es de otra expedición");
        String articulo = p.path("idArticulo").asText();
        // Without an article the whole pallet moves
        List<JsonNode> lineas = new ArrayList<>();
        for (JsonNode s : origen.deepCopy().path("stock"))
            if (articulo.isEmpty() || s.path("articulo").asText().equals(articulo))
                lineas.add(s);
        if (lineas.isEmpty())
            throw new Almacen.Rechazo("No hay stock de " + articulo + " en el palet " + origen.path("matricula").asText());
        for (JsonNode s : lineas) {
            String lote = articulo.isEmpty() ? s.path("lote").asText() : p.path("lote").asText();
            double cantidad = articulo.isEmpty() ? s.path("cantidad").asDouble() : p.path("cantidad").asDouble();
            almacen.mover(origen, destino, s.path("articulo").asText(), lote, cantidad);
            almacen.mover(contenedor(expedicion, origen), contenedor(expedicion, destino), s.path("articulo").asText(), lote, cantidad);
        }
        destino.put("vacio", 0);
        origen.put("vacio", origen.path("stock").size() == 0 ? 1 : 0);
        return Almacen.respuesta(1, "");
    }
}
