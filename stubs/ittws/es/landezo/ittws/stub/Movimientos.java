// Stand-in for the warehouse web service (ittws): put-away, moves, mass counts and inventory.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarPaletResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioCalle;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioCallesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHueco;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.InventariosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.LineaCarro;
import es.landezo.ittwsEntidades.wsAlmacen.LineasCarroResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineasPalet;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Movimientos {

    private final Almacen almacen;

    public Movimientos(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getListaTareas", this::getListaTareas);
        s.operacion("setTarea", this::setTarea);
        s.operacion("getArticulos", this::getArticulos);
        s.operacion("colocarArticulosDelPalet", this::colocarArticulosDelPalet);
        s.operacion("colocarArticulosDelCarro", this::colocarArticulosDelCarro);
        s.operacion("proponerUbicacionVacia", this::proponerUbicacionVacia);
        s.operacion("getHuecosReservados", this::getHuecosReservados);
        s.operacion("moverMercancia", this::moverMercancia);
        s.operacion("cerrarPalet", this::cerrarPalet);
        s.operacion("validarUsuario", this::validarUsuario);
        s.operacion("moverRobotCarruselPrimor", this::moverRobotCarruselPrimor);
        s.operacion("setRecuentoMasivo", this::setRecuentoMasivo);
        s.operacion("getListaInventario", this::getListaInventario);
        s.operacion("getListaCallesInventario", this::getListaCallesInventario);
        s.operacion("getListaLineasInventario", this::getListaLineasInventario);
        s.operacion("getInventarioLinea", this::getInventarioLinea);
        s.operacion("setInventarioIniciarLinea", this::setInventarioIniciarLinea);
        s.operacion("setInventarioLinea", this::setInventarioLinea);
        s.operacion("setInventarioBloquearLinea", this::setInventarioBloquearLinea);
        s.operacion("etiquetaOrdenSeccion", this::etiquetaOrdenSeccion);
    }

    // ---- The user's tasks ("tiposTarea"; the open one is the user's "tareaActiva") ----

    Object getListaTareas(Llamada ll) {
        return almacen.tablas(almacen.getDatos().path("tiposTarea"), "idTareaTipo");
    }

    // Opens a task of that kind for the user: the answer's id is the task, its message the name
    Object setTarea(Llamada ll) throws Almacen.Rechazo {
        String tipo = ll.parametros.path("idTareaTipo").asText();
        ObjectNode t = almacen.registro("tiposTarea", "idTareaTipo", tipo, "No existe la tarea " + tipo);
        ll.usuario.put("tareaActiva", t.path("idTareaTipo").asLong());
        return Almacen.respuesta(t.path("idTareaTipo").asInt(), t.path("nombre").asText());
    }

    // Articles by the search type (clave) the screens send: 1 code, 2 description, 4 reference (each
    // holding the text, in any case, as the list screen filters), 3 barcode (main or associated)
    Object getArticulos(Llamada ll) throws Almacen.Rechazo {
        String condicion = ll.parametros.path("condicion").asText("");
        String clave = ll.parametros.path("clave").asText("");
        String campo;
        String nombre;
        switch (clave) {
            case "1": campo = "codigo"; nombre = "el código"; break;
            case "2": campo = "descripcion"; nombre = "la descripción"; break;
            case "3": campo = "codigoBarras"; nombre = ""; break;
            case "4": campo = "referencia"; nombre = "la referencia"; break;
            default: throw new Almacen.Rechazo("El tipo de búsqueda de artículos " + clave + " no está disponible");
        }
        ArticulosResponse r = new ArticulosResponse();
        for (JsonNode a : almacen.getDatos().path("articulos"))
            if (clave.equals("3") ? a.path("codigoBarras").asText().equals(condicion) || a.path("codigoBarrasAsociado").findValuesAsText("codigo").contains(condicion)
                    : a.path(campo).asText().toLowerCase().contains(condicion.toLowerCase()))
                r.getArticulo().add(almacen.leer(a, es.landezo.ittwsEntidades.wsComun.Articulo.class));
        if (r.getArticulo().isEmpty())
            throw new Almacen.Rechazo(clave.equals("3") ? "No existe el código de barras " + condicion
                    : "No hay artículos con " + condicion + " en " + nombre);
        r.setRespuesta(Almacen.respuesta(es.landezo.ittwsEntidades.wsComun.Respuesta.class, 1, ""));
        return r;
    }

    // ---- Put-away: goods on a pallet or a cart (or loose in a location) to their locations ----

    // A pallet's lines (of one article, if given), each with the location proposed for it
    Object colocarArticulosDelPalet(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        String articulo = ll.parametros.path("idArticulo").asText("");
        ColocarPaletResponse r = new ColocarPaletResponse();
        r.setMatricula(p.path("matricula").asText());
        for (JsonNode s : p.path("stock"))
            if (articulo.isEmpty() || s.path("articulo").asText().equals(articulo)) {
                LineasPalet l = new LineasPalet();
                l.setArticulo(almacen.articuloEntidad(almacen.articulo(s.path("articulo").asText())));
                l.setLote(s.path("lote").asText());
                l.setCaducidad(almacen.lote(s.path("articulo").asText(), s.path("lote").asText(), 0).getCaducidad());
                l.getUbicaciones().add(propuesta(s.path("articulo").asText(), s.path("cantidad").asDouble()));
                r.getLineas().add(l);
            }
        if (r.getLineas().isEmpty())
            throw new Almacen.Rechazo("El palet " + p.path("matricula").asText() + " no tiene mercancía que ubicar"
                    + (articulo.isEmpty() ? "" : " del artículo " + articulo));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A cart's lines (or a location's loose stock), each with the location proposed for it
    Object colocarArticulosDelCarro(Llamada ll) throws Almacen.Rechazo {
        String codigo = ll.parametros.path("ubicacion").asText();
        ObjectNode c = almacen.buscar("carros", "codigo", codigo);
        if (c == null)
            c = almacen.buscarHueco(codigo);
        if (c == null)
            throw new Almacen.Rechazo("No existe el carro " + codigo);
        String articulo = ll.parametros.path("idArticulo").asText("");
        LineasCarroResponse r = new LineasCarroResponse();
        for (JsonNode s : c.path("stock"))
            if (articulo.isEmpty() || s.path("articulo").asText().equals(articulo)) {
                LineaCarro l = new LineaCarro();
                l.setArticulo(almacen.articuloEntidad(almacen.articulo(s.path("articulo").asText())));
                l.setLote(s.path("lote").asText());
                l.setCaducidad(almacen.lote(s.path("articulo").asText(), s.path("lote").asText(), 0).getCaducidad());
                l.setUbicacion(codigo);
                l.getUbicaciones().add(propuesta(s.path("articulo").asText(), s.path("cantidad").asDouble()));
                r.getLineas().add(l);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The empty locations where a pallet's article could go (reserve first, in route order)
    Object proponerUbicacionVacia(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        LineasPalet l = new LineasPalet();
        l.setArticulo(almacen.articuloEntidad(a));
        double cantidad = almacen.cantidad(p, a.path("codigo").asText(), null);
        for (ObjectNode h : vacios())
            l.getUbicaciones().add(ubicacionCantidad(h, a.path("codigo").asText(), cantidad));
        ColocarPaletResponse r = new ColocarPaletResponse();
        r.setMatricula(p.path("matricula").asText());
        if (!l.getUbicaciones().isEmpty())
            r.getLineas().add(l);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The locations reserved for an article
    Object getHuecosReservados(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        HuecosResponse r = new HuecosResponse();
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("articuloReservado").path("codigo").asText().equals(codigo))
                r.getHueco().add(almacen.huecoEntidad((ObjectNode) h));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Moves a quantity of an article and lot from a pallet, cart or location to another
    Object moverMercancia(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String sscc = p.path("sscc_origen").asText("");
        List<ObjectNode> origen = new ArrayList<>();
        if (!sscc.isEmpty())
            origen.add(almacen.palet(sscc));
        else {
            origen.add(contenedor(p.path("ubicacion_origen").asText("")));
            origen.addAll(almacen.paletsEn(p.path("ubicacion_origen").asText("")));
        }
        String ssccDestino = p.path("sscc_destino").asText("");
        ObjectNode destino = ssccDestino.isEmpty() ? contenedor(p.path("ubicacion_destino").asText("")) : almacen.palet(ssccDestino);
        if (origen.contains(destino))
            throw new Almacen.Rechazo("El origen y el destino son el mismo");
        if (destino.has("estado") && destino.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + destino.path("codigo").asText() + " está bloqueada");
        String articulo = almacen.articulo(p.path("idArticulo").asText()).path("codigo").asText();
        String lote = p.path("lote").asText("");
        double cantidad = p.path("unidad1").asDouble();
        if (cantidad <= 0)
            throw new Almacen.Rechazo("Indique la cantidad a mover");
        double hay = 0;
        for (ObjectNode c : origen)
            hay += almacen.cantidad(c, articulo, lote);
        if (cantidad > hay + 0.0001)
            throw new Almacen.Rechazo("Cantidad superior al stock (" + Math.round(hay * 1000) / 1000.0 + ") de " + articulo + " en el origen");
        // Loose stock first, then the pallets of the location
        double resto = cantidad;
        for (ObjectNode c : origen) {
            double q = Math.min(resto, almacen.cantidad(c, articulo, lote));
            if (q > 0.0001) {
                almacen.sumar(c, articulo, lote, -q);
                resto -= q;
            }
            vacio(c);
        }
        almacen.sumar(destino, articulo, lote, cantidad);
        vacio(destino);
        return Almacen.respuesta(1, "");
    }

    // Closes a pallet once its goods are put away
    Object cerrarPalet(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        p.put("cerrado", true);
        vacio(p);
        return Almacen.respuesta(1, "Palet " + p.path("matricula").asText() + " cerrado");
    }

    // A supervisor's read (user name or code) lets the work be left unfinished
    Object validarUsuario(Llamada ll) throws Almacen.Rechazo {
        String leido = ll.parametros.path("codigoBarras").asText("");
        ObjectNode u = almacen.buscar("usuarios", "usuario", leido);
        if (u == null)
            u = almacen.buscar("usuarios", "codigo", leido);
        if (u == null)
            throw new Almacen.Rechazo("No existe el usuario " + leido);
        if (!u.path("rol").path("codigo").asText().equals("9"))
            throw new Almacen.Rechazo("El usuario " + u.path("usuario").asText() + " no tiene permiso para validar");
        return Almacen.respuesta(1, "");
    }

    // The carousel robot is a device: the move to the location is logged instead of made
    Object moverRobotCarruselPrimor(Llamada ll) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ll.parametros.path("etiqueta").asText());
        System.out.println("ittws robot carrusel: " + h.path("codigo").asText());
        return Almacen.respuesta(1, "");
    }

    // ---- Mass count ----

    // The counted quantity of each article and lot becomes the stock of the pallet or location
    Object setRecuentoMasivo(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String sscc = p.path("ssccOrigen").asText("");
        ObjectNode c = sscc.isEmpty() ? almacen.hueco(p.path("ubicacionOrigen").asText()) : almacen.palet(sscc);
        if (p.path("lista").size() == 0)
            throw new Almacen.Rechazo("No hay artículos contados");
        for (JsonNode l : p.path("lista")) {
            ObjectNode a = almacen.articulo(l.path("idArticulo").asText());
            if (a.path("controlLote").asInt() == 1 && l.path("lote").path("codigo").asText("").isEmpty())
                throw new Almacen.Rechazo("Indique el lote del artículo " + a.path("codigo").asText());
            if (l.path("lote").path("unidad1").asDouble() < 0)
                throw new Almacen.Rechazo("La cantidad contada no puede ser negativa");
        }
        for (JsonNode l : p.path("lista")) {
            String codigo = almacen.articulo(l.path("idArticulo").asText()).path("codigo").asText();
            String lote = l.path("lote").path("codigo").asText("");
            almacen.sumar(c, codigo, lote, l.path("lote").path("unidad1").asDouble() - almacen.cantidad(c, codigo, lote));
        }
        vacio(c);
        return Almacen.respuesta(1, "");
    }

    // ---- Inventories ("inventarios": {idInventario, ..., lineas: [{idInventarioLinea, ubicacion, articulo, asignado, usuario, fechaInicio, contada}]}) ----

    // The inventories of the user's warehouse with locations still to count
    Object getListaInventario(Llamada ll) {
        InventariosRespuesta r = new InventariosRespuesta();
        for (JsonNode i : almacen.getDatos().path("inventarios")) {
            if (i.path("idAlmacen").asLong() != ll.usuario.path("idAlmacen").asLong() || pendientes(i).isEmpty())
                continue;
            Inventario inv = almacen.leer(i, Inventario.class);
            inv.setUbicaciones(pendientes(i).size());
            inv.setUsuarios(usuarios(pendientes(i)));
            r.getLista().add(inv);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The streets of an inventory with their locations still to count
    Object getListaCallesInventario(Llamada ll) throws Almacen.Rechazo {
        InventarioCallesRespuesta r = new InventarioCallesRespuesta();
        for (ObjectNode l : pendientes(inventario(ll))) {
            ObjectNode h = almacen.hueco(l.path("ubicacion").asText());
            String calle = h.path("calle").asText();
            InventarioCalle ic = null;
            for (InventarioCalle c : r.getLista())
                if (c.getEtiquetaCalle().equals(calle))
                    ic = c;
            if (ic == null) {
                ic = new InventarioCalle();
                ic.setEtiquetaCalle(calle);
                ic.setIdCalle(numero(calle));
                ic.setNombreCalle("Calle " + calle);
                ic.setNombreZona(h.path("nombreAlmacen").asText());
                r.getLista().add(ic);
            }
            ic.setUbicaciones(ic.getUbicaciones() + 1);
            if (l.path("asignado").asInt() == 1)
                ic.setUsuarios(ic.getUsuarios() + 1);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The lines still to count in the street of the location read
    Object getListaLineasInventario(Llamada ll) throws Almacen.Rechazo {
        ObjectNode seccion = almacen.hueco(ll.parametros.path("ubicacionActual").asText());
        InventarioHuecosRespuesta r = new InventarioHuecosRespuesta();
        for (ObjectNode l : pendientes(inventario(ll))) {
            ObjectNode h = almacen.hueco(l.path("ubicacion").asText());
            if (h.path("calle").asText().equals(seccion.path("calle").asText()))
                r.getLista().add(inventarioHueco(l, h));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The next (direccion 0), previous (1) or same (2) line to count in route order, within the
    // range and section filter, or the line of one location; none left: no line in the answer
    Object getInventarioLinea(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String actual = p.path("ubicacionActual").asText("");
        String ubicacion = p.path("ubicacionInventario").asText("");
        String inicio = p.path("inicioRango").asText(""), fin = p.path("finRango").asText("");
        String articulo = p.path("idArticulo").asText("");
        int direccion = p.path("direccion").asInt(), seccion = p.path("filtroSeccion").asInt();
        ObjectNode elegida = null, hueco = null;
        for (ObjectNode l : pendientes(inventario(ll))) {
            ObjectNode h = almacen.hueco(l.path("ubicacion").asText());
            String orden = h.path("etiquetaOrden").asText();
            boolean vale;
            if (!ubicacion.isEmpty())
                vale = h.path("codigo").asText().equals(ubicacion);
            else
                vale = (inicio.isEmpty() || orden.compareTo(inicio) >= 0) && (fin.isEmpty() || orden.compareTo(fin) <= 0)
                        && (seccion == 0 || numero(h.path("posicion").asText()) % 2 == seccion % 2)
                        && (articulo.isEmpty() || l.path("articulo").asText().equals(articulo))
                        && (direccion == 1 ? !actual.isEmpty() && orden.compareTo(actual) < 0
                        : direccion == 2 ? orden.compareTo(actual) >= 0 : actual.isEmpty() || orden.compareTo(actual) > 0);
            if (vale && (elegida == null || direccion == 1)) {
                elegida = l;
                hueco = h;
            }
        }
        InventarioHuecoRespuesta r = new InventarioHuecoRespuesta();
        if (elegida != null) {
            r.setHueco(almacen.huecoEntidad(hueco));
            r.setUbicacion(inventarioHueco(elegida, hueco));
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The user starts counting a line: it is assigned to them
    Object setInventarioIniciarLinea(Llamada ll) throws Almacen.Rechazo {
        ObjectNode l = linea(ll);
        String usuario = ll.usuario.path("usuario").asText();
        if (l.path("asignado").asInt() == 1 && !l.path("usuario").asText().equals(usuario))
            throw new Almacen.Rechazo("La ubicación " + l.path("ubicacion").asText() + " la está contando " + l.path("usuario").asText());
        l.put("asignado", 1).put("usuario", usuario)
                .put("fechaInicio", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        return Almacen.respuesta(1, "");
    }

    // The counted quantities become the location's (or pallet's) stock and the line is done
    Object setInventarioLinea(Llamada ll) throws Almacen.Rechazo {
        ObjectNode l = linea(ll);
        ObjectNode h = almacen.hueco(l.path("ubicacion").asText());
        for (JsonNode rc : ll.parametros.path("lista")) {
            almacen.articulo(rc.path("idArticulo").asText());
            if (!rc.path("sscc").asText("").isEmpty())
                almacen.palet(rc.path("sscc").asText());
            if (rc.path("unidad1").asDouble() < 0)
                throw new Almacen.Rechazo("La cantidad contada no puede ser negativa");
        }
        for (JsonNode rc : ll.parametros.path("lista")) {
            String codigo = almacen.articulo(rc.path("idArticulo").asText()).path("codigo").asText();
            String lote = rc.path("lote").asText("");
            ObjectNode c = rc.path("sscc").asText("").isEmpty() ? h : almacen.palet(rc.path("sscc").asText());
            almacen.sumar(c, codigo, lote, rc.path("unidad1").asDouble() - almacen.cantidad(c, codigo, lote));
        }
        l.put("contada", true).put("asignado", 0).put("usuario", ll.usuario.path("usuario").asText());
        return Almacen.respuesta(1, "");
    }

    // Locks (bloquear) or releases a line for the user
    Object setInventarioBloquearLinea(Llamada ll) throws Almacen.Rechazo {
        ObjectNode l = linea(ll);
        boolean bloquear = ll.parametros.path("bloquear").asBoolean();
        l.put("asignado", bloquear ? 1 : 0).put("usuario", bloquear ? ll.usuario.path("usuario").asText() : "");
        return Almacen.respuesta(1, "");
    }

    // The route label of a location's section (its street and height), at least 12 characters
    Object etiquetaOrdenSeccion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ll.parametros.path("etiqueta").asText());
        StringBuilder etiqueta = new StringBuilder(h.path("etiquetaOrden").asText());
        while (etiqueta.length() < 12)
            etiqueta.append('0');
        return Almacen.respuesta(1, etiqueta.toString());
    }

    // ---- Helpers ----

    // Where an article goes: its reserved location if empty, else the first empty reserve location
    private UbicacionCantidad propuesta(String articulo, double cantidad) {
        ObjectNode destino = null;
        List<ObjectNode> vacios = vacios();
        for (ObjectNode h : vacios)
            if (destino == null && h.path("articuloReservado").path("codigo").asText().equals(articulo))
                destino = h;
        if (destino == null && !vacios.isEmpty())
            destino = vacios.get(0);
        if (destino == null) {
            // No empty location: the screens read "zzzz" as none
            UbicacionCantidad u = new UbicacionCantidad();
            u.setUbicacion("zzzz");
            u.setUnidad(new Unidad());
            u.getUnidad().setUnid1(cantidad);
            return u;
        }
        return ubicacionCantidad(destino, articulo, cantidad);
    }

    private UbicacionCantidad ubicacionCantidad(ObjectNode h, String articulo, double cantidad) {
        UbicacionCantidad u = new UbicacionCantidad();
        u.setUbicacion(h.path("codigo").asText());
        u.setEtiquetaOrden(h.path("etiquetaOrden").asText());
        u.setTipoHueco(h.path("tipoHueco").asLong());
        u.setReserva(h.path("articuloReservado").path("codigo").asText().equals(articulo) ? 1 : 0);
        double stock = almacen.cantidad(h, articulo, null);
        for (ObjectNode p : almacen.paletsEn(h.path("codigo").asText()))
            stock += almacen.cantidad(p, articulo, null);
        u.setStock(stock);
        u.setMaximo(h.path("capacidad").asDouble());
        u.setUnidad(new Unidad());
        u.getUnidad().setUnid1(cantidad);
        return u;
    }

    // Free locations with nothing in them (no stock, no pallets), reserve first, in route order
    private List<ObjectNode> vacios() {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("estado").asInt() == 0 && (h.path("tipoHueco").asInt() == 1 || h.path("tipoHueco").asInt() == 2)
                    && h.path("stock").size() == 0 && almacen.paletsEn(h.path("codigo").asText()).isEmpty())
                l.add((ObjectNode) h);
        l.sort(Comparator.comparing((ObjectNode h) -> h.path("tipoHueco").asInt() == 2 ? 0 : 1)
                .thenComparing(h -> h.path("etiquetaOrden").asText()));
        return l;
    }

    // A cart or a location by its code
    private ObjectNode contenedor(String codigo) throws Almacen.Rechazo {
        ObjectNode c = almacen.buscar("carros", "codigo", codigo);
        return c != null ? c : almacen.hueco(codigo);
    }

    // A pallet with nothing left on it is marked empty
    private void vacio(ObjectNode c) {
        if (c.has("matricula"))
            c.put("vacio", c.path("stock").size() == 0 ? 1 : 0);
    }

    private ObjectNode inventario(Llamada ll) throws Almacen.Rechazo {
        String id = ll.parametros.path("idInventario").asText();
        return almacen.registro("inventarios", "idInventario", id, "No existe el inventario " + id);
    }

    // A line of any inventory by its id, still to count
    private ObjectNode linea(Llamada ll) throws Almacen.Rechazo {
        String id = ll.parametros.path("idInventarioLinea").asText();
        for (JsonNode i : almacen.getDatos().path("inventarios"))
            for (JsonNode l : i.path("lineas"))
                if (l.path("idInventarioLinea").asText().equals(id)) {
                    if (l.path("contada").asBoolean())
                        throw new Almacen.Rechazo("La ubicación " + l.path("ubicacion").asText() + " ya está contada");
                    return (ObjectNode) l;
                }
        throw new Almacen.Rechazo("No existe la línea de inventario " + id);
    }

    // The lines of an inventory still to count, in route order
    private List<ObjectNode> pendientes(JsonNode inventario) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode n : inventario.path("lineas"))
            if (!n.path("contada").asBoolean())
                l.add((ObjectNode) n);
        l.sort(Comparator.comparing(n -> {
            ObjectNode h = almacen.buscarHueco(n.path("ubicacion").asText());
            return h == null ? "" : h.path("etiquetaOrden").asText();
        }));
        return l;
    }

    private long usuarios(List<ObjectNode> lineas) {
        Set<String> s = new HashSet<>();
        for (ObjectNode l : lineas)
            if (l.path("asignado").asInt() == 1)
                s.add(l.path("usuario").asText());
        return s.size();
    }

    private InventarioHueco inventarioHueco(ObjectNode l, ObjectNode h) throws Almacen.Rechazo {
        InventarioHueco ih = new InventarioHueco();
        ih.setIdInventarioLinea(l.path("idInventarioLinea").asLong());
        ih.setEtiqueta(h.path("codigo").asText());
        ih.setEtiquetaOrden(h.path("etiquetaOrden").asText());
        ih.setIdCalle(numero(h.path("calle").asText()));
        ih.setIdSeccion(numero(h.path("posicion").asText()));
        ih.setIdNivel(numero(h.path("altura").asText()));
        ih.setAsignado(l.path("asignado").asLong());
        ih.setFechaInicio(l.path("fechaInicio").asText(""));
        if (!l.path("articulo").asText("").isEmpty())
            ih.setArticulo(almacen.articuloEntidad(almacen.articulo(l.path("articulo").asText())));
        return ih;
    }

    private static long numero(String texto) {
        try {
            return Long.parseLong(texto);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
