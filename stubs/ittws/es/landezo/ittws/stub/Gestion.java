// Stand-in for the warehouse web service (ittws): Modula robot loads, obsolete goods, user data, the day's performance and the update.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Transporte;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoletaRespuesta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Gestion {

    private final Almacen almacen;

    public Gestion(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        // Modula robot (integration service)
        s.operacionRobot("carga-sscc", this::cargaSscc);
        s.operacionRobot("carga-orden-recogida", this::cargaOrdenRecogida);
        // Mercancía Obsoleta
        s.operacion("getCallesReservasObsoletas", this::getCallesReservasObsoletas);
        s.operacion("getUbicacionesReservasObsoletas", this::getUbicacionesReservasObsoletas);
        s.operacion("getContenedoresReservasObsoletas", this::getContenedoresReservasObsoletas);
        s.operacion("getArticulosReservasObsoletas", this::getArticulosReservasObsoletas);
        s.operacion("setLiberarMercanciaReservadaObsoleta", this::setLiberarMercanciaReservadaObsoleta);
        // Verificación Paquetería: a carrier's loads and the parcels placed in them
        s.operacion("getCargasMensajeria", this::getCargasMensajeria);
        s.operacion("setPaqueteMensajeria", this::setPaqueteMensajeria);
        // User data, kept for the next login
        s.operacion("setDatosUsuario", this::setDatosUsuario);
        // The day's performance page (ControlCenter)
        s.paginaUsuarioHoy(this::pantallaUsuarioHoy);
    }

    // ---- Modula robot: a pallet (or an order's pallet) sent to robot numeroRobot ----

    Object cargaSscc(Llamada ll) throws Almacen.Rechazo {
        return cargar(ll, null);
    }

    Object cargaOrdenRecogida(Llamada ll) throws Almacen.Rechazo {
        String id = ll.parametros.path("idOrdenRecogida").asText();
        ObjectNode orden = almacen.registro("ordenesRecogida", "idOrdenRecogida", id, "No existe la orden de recogida " + id);
        return cargar(ll, orden);
    }

    private Object cargar(Llamada ll, ObjectNode orden) throws Almacen.Rechazo {
        ObjectNode palet = almacen.palet(ll.parametros.path("sscc").asText());
        String sscc = palet.path("matricula").asText();
        int robot = ll.parametros.path("numeroRobot").asInt();
        if (almacen.buscar("cargasRobot", "sscc", sscc) != null)
            throw new Almacen.Rechazo("El palet " + sscc + " ya está cargado en el robot " + almacen.buscar("cargasRobot", "sscc", sscc).path("numeroRobot").asInt());
        ObjectNode carga = almacen.lista(almacen.getDatos(), "cargasRobot").addObject()
                .put("sscc", sscc).put("numeroRobot", robot).put("usuario", ll.usuario.path("usuario").asText());
        if (orden != null)
            carga.put("idOrdenRecogida", orden.path("idOrdenRecogida").asLong());
        apuntar(ll.usuario, "Carga Modula", unidades(palet));
        System.out.println("ittws robot " + robot + ": palet " + sscc + (orden != null ? " orden " + orden.path("idOrdenRecogida").asText() : ""));
        return Almacen.respuesta(1, "Palet " + sscc + " enviado al robot " + robot);
    }

    private static double unidades(ObjectNode contenedor) {
        double total = 0;
        for (JsonNode s : contenedor.path("stock"))
            total += s.path("cantidad").asDouble();
        return total;
    }

    // ---- Obsolete reserves: pallets whose goods stay reserved for an order that will not go ----

    private String calleDe(ObjectNode reserva) {
        ObjectNode p = almacen.buscarPalet(reserva.path("sscc").asText());
        ObjectNode h = p == null ? null : almacen.buscarHueco(p.path("ubicacion").asText());
        return h == null ? "" : h.path("calle").asText();
    }

    private String ubicacionDe(ObjectNode reserva) {
        ObjectNode p = almacen.buscarPalet(reserva.path("sscc").asText());
        return p == null ? "" : p.path("ubicacion").asText();
    }

    private List<ObjectNode> reservas() {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode r : almacen.getDatos().path("reservasObsoletas"))
            l.add((ObjectNode) r);
        return l;
    }

    // The streets with obsolete reserves and how many of their locations hold one
    Object getCallesReservasObsoletas(Llamada ll) {
        Map<String, List<String>> calles = new LinkedHashMap<>();
        for (ObjectNode r : reservas()) {
            List<String> ubicaciones = calles.computeIfAbsent(calleDe(r), c -> new ArrayList<>());
            if (!ubicaciones.contains(ubicacionDe(r)))
                ubicaciones.add(ubicacionDe(r));
        }
        CalleReservaObsoletaRespuesta res = new CalleReservaObsoletaRespuesta();
        for (Map.Entry<String, List<String>> c : calles.entrySet()) {
            CalleReservaObsoleta cr = new CalleReservaObsoleta();
            cr.setEtiqueta(c.getKey());
            cr.setDistintosUbicaciones(c.getValue().size());
            res.getLista().add(cr);
        }
        res.setRespuesta(Almacen.respuesta(1, ""));
        return res;
    }

    // The locations of a street with obsolete reserves and how many pallets each holds
    Object getUbicacionesReservasObsoletas(Llamada ll) {
        String calle = ll.parametros.path("etiquetaCalle").asText();
        Map<String, Integer> ubicaciones = new LinkedHashMap<>();
        for (ObjectNode r : reservas())
            if (calleDe(r).equals(calle))
                ubicaciones.merge(ubicacionDe(r), 1, Integer::sum);
        UbicacionReservaObsoletaRespuesta res = new UbicacionReservaObsoletaRespuesta();
        for (Map.Entry<String, Integer> u : ubicaciones.entrySet()) {
            ObjectNode h = almacen.buscarHueco(u.getKey());
            UbicacionReservaObsoleta ur = new UbicacionReservaObsoleta();
            ur.setEtiqueta(u.getKey());
            ur.setEtiquetaOrden(h.path("etiquetaOrden").asText());
            ur.setEtiquetaOrdenColocacion(h.path("etiquetaOrdenColocacion").asText());
            ur.setEtiquetaOrdenRecogida(h.path("etiquetaOrdenRecogida").asText());
            ur.setDistintosSscc(u.getValue());
            res.getLista().add(ur);
        }
        res.setRespuesta(Almacen.respuesta(1, ""));
        return res;
    }

    // The pallets of a location with obsolete reserves: their order and whether all they hold is reserved
    Object getContenedoresReservasObsoletas(Llamada ll) {
        String ubicacion = ll.parametros.path("etiquetaUbicacion").asText();
        ContenedorReservaObsoletaRespuesta res = new ContenedorReservaObsoletaRespuesta();
        for (ObjectNode r : reservas())
            if (ubicacionDe(r).equals(ubicacion)) {
                ObjectNode p = almacen.buscarPalet(r.path("sscc").asText());
                boolean completo = true;
                for (JsonNode s : p.path("stock"))
                    completo &= reservado(r, s.path("articulo").asText(), s.path("lote").asText()) >= s.path("cantidad").asDouble() - 0.0001;
                ContenedorReservaObsoleta c = new ContenedorReservaObsoleta();
                c.setSscc(r.path("sscc").asText());
                c.setSeriePedido(r.path("seriePedido").asText());
                c.setNumeroPedido(r.path("numeroPedido").asLong());
                c.setDistintosArticulos(r.path("lineas").size());
                c.setPaletCompleto(completo);
                res.getLista().add(c);
            }
        res.setRespuesta(Almacen.respuesta(1, ""));
        return res;
    }

    // The reserved lines of a pallet, each with the quantity to release
    Object getArticulosReservasObsoletas(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("ssccOrigen").asText();
        almacen.palet(sscc);
        ArticuloReservaObsoletaRespuesta res = new ArticuloReservaObsoletaRespuesta();
        ObjectNode r = almacen.buscar("reservasObsoletas", "sscc", sscc);
        if (r != null)
            for (JsonNode l : r.path("lineas")) {
                ArticuloReservaObsoleta a = new ArticuloReservaObsoleta();
                a.setArticulo(almacen.articuloEntidad(almacen.articulo(l.path("articulo").asText())));
                a.setLote(almacen.lote(l.path("articulo").asText(), l.path("lote").asText(), l.path("cantidad").asDouble()));
                a.setCantidadLiberar(l.path("cantidad").asDouble());
                res.getLista().add(a);
            }
        res.setRespuesta(Almacen.respuesta(1, ""));
        return res;
    }

    private double reservado(ObjectNode reserva, String articulo, String lote) {
        double total = 0;
        for (JsonNode l : reserva.path("lineas"))
            if (l.path("articulo").asText().equals(articulo) && l.path("lote").asText().equals(lote))
                total += l.path("cantidad").asDouble();
        return total;
    }

    /**
     * Releases reserved goods of a pallet: opcion 1 moves a quantity of one line to the destination
     * pallet, 2 releases the whole pallet where it stands, 3 moves all its reserved lines to the
     * destination pallet. Released goods leave the reserve; an emptied reserve goes.
     */
    Object setLiberarMercanciaReservadaObsoleta(Llamada ll) throws Almacen.Rechazo {
        JsonNode pa = ll.parametros;
        String sscc = pa.path("ssccOrigen").asText();
        ObjectNode origen = almacen.palet(sscc);
        ObjectNode reserva = almacen.registro("reservasObsoletas", "sscc", sscc, "El palet " + sscc + " no tiene mercancía reservada obsoleta");
        int opcion = pa.path("opcion").asInt();
        ObjectNode destino = opcion == 2 ? null : almacen.palet(pa.path("ssccDestino").asText());
        if (destino != null && (!destino.path("seriePedido").asText().isEmpty() || destino.path("numeroPedido").asLong() != 0))
            throw new Almacen.Rechazo("El palet " + destino.path("matricula").asText() + " está reservado");
        ArrayNode lineas = almacen.lista(reserva, "lineas");
        double unidades = 0;
        for (int i = lineas.size() - 1; i >= 0; i--) {
            ObjectNode l = (ObjectNode) lineas.get(i);
            String articulo = l.path("articulo").asText(), lote = l.path("lote").asText();
            double cantidad = l.path("cantidad").asDouble();
            if (opcion == 1) {
                if (!articulo.equals(almacen.articulo(pa.path("idArticulo").asText()).path("codigo").asText()) || !lote.equals(pa.path("lote").asText("")))
                    continue;
                double liberar = pa.path("cantidadLiberar").asDouble();
                if (liberar > cantidad + 0.0001)
                    throw new Almacen.Rechazo("Cantidad superior a la reservada (" + cantidad + ") de " + articulo);
                cantidad = liberar;
            }
            if (destino != null)
                almacen.mover(origen, destino, articulo, lote, cantidad);
            if (l.path("cantidad").asDouble() - cantidad < 0.0001)
                lineas.remove(i);
            else
                l.put("cantidad", l.path("cantidad").asDouble() - cantidad);
            unidades += cantidad;
        }
        if (unidades == 0)
            throw new Almacen.Rechazo("El artículo " + pa.path("idArticulo").asText() + " no está reservado en el palet " + sscc);
        if (destino != null)
            destino.put("vacio", 0);
        if (lineas.size() == 0) {
            almacen.lista(almacen.getDatos(), "reservasObsoletas").remove(reservas().indexOf(reserva));
            origen.put("seriePedido", "").put("numeroPedido", 0);
        }
        apuntar(ll.usuario, "Mercancía Obsoleta", unidades);
        return Almacen.respuesta(1, "");
    }

    // ---- Parcel verification: the loads a carrier's transport is booked for ("citasCarga") and the parcels placed in them ----

    private List<ObjectNode> citas(long idAgencia) throws Almacen.Rechazo {
        if (almacen.buscar("mensajerias", "codigo", String.valueOf(idAgencia)) == null)
            throw new Almacen.Rechazo("No existe la agencia " + idAgencia);
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode c : almacen.getDatos().path("citasCarga"))
            if (c.path("idAgenciaTransporte").asLong() == idAgencia)
                l.add((ObjectNode) c);
        return l;
    }

    Object getCargasMensajeria(Llamada ll) throws Almacen.Rechazo {
        CargasResponse res = new CargasResponse();
        for (ObjectNode cita : citas(ll.parametros.path("idAgenciaTransporte").asLong())) {
            Carga c = almacen.leer(almacen.buscar("cargas", "numero", cita.path("idCarga").asText()), Carga.class);
            c.setTransporte(almacen.leer(cita, Transporte.class));
            res.getCarga().add(c);
        }
        res.setRespuesta(Almacen.respuesta(1, ""));
        return res;
    }

    // A parcel is a bulto of a logistic container, known by its transport label; it goes to one load of its own carrier
    Object setPaqueteMensajeria(Llamada ll) throws Almacen.Rechazo {
        long idAgencia = ll.parametros.path("idAgenciaTransporte").asLong(), idCarga = ll.parametros.path("idCarga").asLong();
        String tracking = ll.parametros.path("tracking").asText();
        if (citas(idAgencia).stream().noneMatch(c -> c.path("idCarga").asLong() == idCarga))
            throw new Almacen.Rechazo("No existe la carga " + idCarga + " de la agencia " + idAgencia);
        ObjectNode contenedor = null;
        for (JsonNode c : almacen.getDatos().path("contenedoresLogisticos"))
            for (JsonNode b : c.path("trackings"))
                if (b.path("codigoBarras").asText().equals(tracking))
                    contenedor = (ObjectNode) c;
        if (contenedor == null)
            throw new Almacen.Rechazo("No existe el paquete " + tracking);
        if (contenedor.path("idAgenciaTransporte").asLong() != idAgencia)
            throw new Almacen.Rechazo("El paquete " + tracking + " es de la agencia " + contenedor.path("idAgenciaTransporte").asLong());
        ObjectNode colocado = almacen.buscar("paquetesMensajeria", "tracking", tracking);
        if (colocado != null)
            throw new Almacen.Rechazo("El paquete " + tracking + " ya está en la carga " + colocado.path("idCarga").asLong());
        almacen.lista(almacen.getDatos(), "paquetesMensajeria").addObject().put("tracking", tracking)
                .put("idAgenciaTransporte", idAgencia).put("idCarga", idCarga).put("usuario", ll.usuario.path("usuario").asText());
        apuntar(ll.usuario, "Verificación Paquetería", 1);
        return Almacen.respuesta(1, "");
    }

    // ---- User data: the warehouse, printers and scale chosen, kept in the user's record ----

    Object setDatosUsuario(Llamada ll) throws Almacen.Rechazo {
        JsonNode d = ll.parametros;
        String[][] campos = {{"idAlmacen", "almacenes", "idAlmacen", "el almacén"}, {"impresora", "impresoras", "codigo", "la impresora"},
                {"impresoraPalet", "impresoras", "codigo", "la impresora"}, {"bascula", "basculas", "codigo", "la báscula"}};
        for (String[] c : campos)
            if (!(c[0].equals("bascula") && d.path(c[0]).asLong() == 0) && almacen.buscar(c[1], c[2], d.path(c[0]).asText()) == null)
                throw new Almacen.Rechazo("No existe " + c[3] + " " + d.path(c[0]).asText());
        for (String[] c : campos)
            ll.usuario.put(c[0], d.path(c[0]).asLong());
        return Almacen.respuesta(1, "");
    }

    // ---- The day's performance: the user's work of the day, from the data ----

    private void apuntar(ObjectNode usuario, String trabajo, double unidades) {
        almacen.lista(almacen.getDatos(), "trabajoDia").addObject().put("usuario", usuario.path("usuario").asText())
                .put("trabajo", trabajo).put("lineas", 1).put("unidades", unidades).put("minutos", 0);
    }

    /** The page pantallaUsuarioHoy.xhtml?username=: the user's work of the day and its totals, or null for an unknown user */
    String pantallaUsuarioHoy(String username) {
        ObjectNode u = almacen.buscar("usuarios", "usuario", username);
        if (u == null)
            return null;
        StringBuilder filas = new StringBuilder();
        long lineas = 0, minutos = 0;
        double unidades = 0;
        for (JsonNode t : almacen.getDatos().path("trabajoDia"))
            if (t.path("usuario").asText().equals(username)) {
                filas.append("<tr><td>").append(t.path("trabajo").asText()).append("</td><td>").append(t.path("lineas").asLong())
                        .append("</td><td>").append(Math.round(t.path("unidades").asDouble())).append("</td><td>")
                        .append(t.path("minutos").asLong()).append("</td></tr>\n");
                lineas += t.path("lineas").asLong();
                unidades += t.path("unidades").asDouble();
                minutos += t.path("minutos").asLong();
            }
        return "<html><head><meta charset=\"UTF-8\"><title>Rendimiento de hoy</title></head><body>\n"
                + "<h1>Rendimiento de hoy: " + (u.path("nombre").asText() + " " + u.path("apellidos").asText()).trim() + "</h1>\n"
                + "<table><tr><th>Trabajo</th><th>Líneas</th><th>Unidades</th><th>Minutos</th></tr>\n" + filas
                + "<tr><th>Total</th><th>" + lineas + "</th><th>" + Math.round(unidades) + "</th><th>" + minutos + "</th></tr></table>\n"
                + "<p>Líneas por hora: " + (minutos > 0 ? Math.round(lineas * 60.0 / minutos) : 0) + "</p>\n</body></html>";
    }
}
