// Stand-in for the warehouse web service (ittws): receiving goods and the user's tasks and work queues.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.Admision;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Cola;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedor;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedorResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaTrabajoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoCompra;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoCompraRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Proveedor;
import es.landezo.ittwsEntidades.wsAlmacen.ProveedoresResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Recepciones {

    private final Almacen almacen;

    public Recepciones(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getTipoAdmision", this::getTipoAdmision);
        s.operacion("getProveedores", this::getProveedores);
        s.operacion("getPedidosProveedor", this::getPedidosProveedor);
        s.operacion("BuscarPedidoCompra", this::buscarPedidoCompra);
        s.operacion("getAdmisiones", this::getAdmisiones);
        s.operacion("getAdmisionPedido", this::getAdmisionPedido);
        s.operacion("getAdmisionLinea", this::getAdmisionLinea);
        s.operacion("getAdmisionResumen", this::getAdmisionResumen);
        s.operacion("setAdmisionLinea", this::setAdmisionLinea);
        s.operacion("setAdmisionLineaCambio", this::setAdmisionLineaCambio);
        s.operacion("setDocumentoProveedor", this::setDocumentoProveedor);
        s.operacion("recepcionMedicamentos", this::recepcionMedicamentos);
        s.operacion("getTareaUsuario", this::getTareaUsuario);
        s.operacion("CrearTareaDetalle", this::crearTareaDetalle);
        s.operacion("getColas", this::getColas);
        s.operacion("getJobsCola", this::getJobsCola);
        s.operacion("removeJobsCola", this::removeJobsCola);
        s.operacion("endJob", this::endJob);
        s.operacion("buscarTrabajo", this::buscarTrabajo);
        s.operacion("getTerceroUsuario", this::getTerceroUsuario);
        s.operacion("getPedidosTercero", this::getPedidosTercero);
        s.operacion("desasignarTerceroUsuario", this::desasignarTerceroUsuario);
        s.operacion("darSalidaContenedores", this::darSalidaContenedores);
    }

    // ---- Receiving goods: purchase orders and admissions (receipts) ----

    Object getTipoAdmision(Llamada ll) {
        return almacen.tablas("tiposAdmision");
    }

    // The suppliers with purchase orders still pending, with the date of their last order
    Object getProveedores(Llamada ll) {
        ProveedoresResponse r = new ProveedoresResponse();
        for (JsonNode t : almacen.getDatos().path("terceros")) {
            String ultima = "";
            for (JsonNode p : almacen.getDatos().path("pedidosCompra"))
                if (p.path("proveedor").asText().equals(t.path("codigo").asText()) && pendiente(p) > 0
                        && p.path("fecha").asText().compareTo(ultima) > 0)
                    ultima = p.path("fecha").asText();
            if (!ultima.isEmpty()) {
                Proveedor pr = proveedor(t.path("codigo").asText());
                pr.setFechaUltimaCompra(ultima);
                r.getProveedor().add(pr);
            }
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The supplier's pending purchase orders
    Object getPedidosProveedor(Llamada ll) throws Almacen.Rechazo {
        String codigo = ll.parametros.path("proveedor").asText();
        ObjectNode t = almacen.buscar("terceros", "codigo", codigo);
        if (t == null || !t.path("tipo").asText().equals("proveedor"))
            throw new Almacen.Rechazo("No existe el proveedor " + codigo);
        PedidosResponse r = new PedidosResponse();
        for (JsonNode p : almacen.getDatos().path("pedidosCompra"))
            if (p.path("proveedor").asText().equals(codigo) && pendiente(p) > 0)
                r.getPedido().add(pedido(p));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The purchase order of a supplier's document number (or of its own number); none: no order
    Object buscarPedidoCompra(Llamada ll) {
        String codigo = ll.parametros.path("codigo").asText().trim();
        PedidoCompraRespuesta r = new PedidoCompraRespuesta();
        for (JsonNode p : almacen.getDatos().path("pedidosCompra"))
            if (p.path("documento").asText().equalsIgnoreCase(codigo) || p.path("numero").asText().equals(codigo)) {
                PedidoCompra pc = new PedidoCompra();
                pc.setIdPedidoEntrada(p.path("idPedidoEntrada").asLong());
                pc.setIdTercero(Long.parseLong(p.path("proveedor").asText().replaceAll("\\D", "0")));
                r.setPedidoCompra(pc);
                break;
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The open admissions, each with its orders still pending
    Object getAdmisiones(Llamada ll) {
        AdmisionesResponse r = new AdmisionesResponse();
        for (JsonNode a : almacen.getDatos().path("admisiones"))
            r.getAdmision().add(admision(a));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The supplier document of an order (its id travels as the admission id): with its admission, if it has one
    Object getAdmisionPedido(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = pedidoCompra(ll.parametros.path("id").asLong());
        DocumentoProveedor d = new DocumentoProveedor();
        ObjectNode a = almacen.buscar("admisiones", "idAdmision", p.path("idAdmision").asText());
        if (a != null) {
            d.setAlbaran(a.path("albaran").asText());
            d.setFecha(a.path("fecha").asText());
            d.setAdmision(admision(a));
        }
        DocumentoProveedorResponse r = new DocumentoProveedorResponse();
        r.setDocumento(d);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Opens the admission of an order with the supplier's delivery note and date
    Object setDocumentoProveedor(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = pedidoCompra(ll.parametros.path("id").asLong());
        if (p.path("idAdmision").asLong() != 0)
            throw new Almacen.Rechazo("El pedido " + p.path("serie").asText() + " " + p.path("numero").asText()
                    + " ya tiene la admisión " + p.path("idAdmision").asText());
        JsonNode doc = ll.parametros.path("documento");
        long id = almacen.siguiente("admision");
        ObjectNode a = almacen.lista(almacen.getDatos(), "admisiones").addObject();
        a.put("idAdmision", id).put("idTipoAdmision", 1).put("fecha", doc.path("fecha").asText())
                .put("hora", "").put("descripcion", "Albarán " + doc.path("albaran").asText())
                .put("albaran", doc.path("albaran").asText()).put("proveedor", p.path("proveedor").asText())
                .put("numeroBultos", 0);
        a.putArray("pedidos").add(p.path("idPedidoEntrada").asLong());
        a.putArray("lineas");
        p.put("idAdmision", id);
        DocumentoProveedor d = new DocumentoProveedor();
        d.setAlbaran(a.path("albaran").asText());
        d.setFecha(a.path("fecha").asText());
        d.setAdmision(admision(a));
        DocumentoProveedorResponse r = new DocumentoProveedorResponse();
        r.setDocumento(d);
        r.setRespuesta(Almacen.respuesta(1, "Admisión " + id));
        return r;
    }

    // An article's line in an admission: ordered and received in its orders and the lines received
    Object getAdmisionLinea(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = admisionDatos(ll.parametros.path("idAdmision").asLong());
        ObjectNode art = almacen.articulo(ll.parametros.path("articulo").asText());
        AdmisionLineaResponse r = new AdmisionLineaResponse();
        r.setLinea(linea(a, art));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Every article of an admission: those of its orders and those received without order
    Object getAdmisionResumen(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = admisionDatos(ll.parametros.path("idAdmision").asLong());
        Set<String> articulos = new LinkedHashSet<>();
        for (ObjectNode p : pedidosDe(a))
            for (JsonNode l : p.path("lineas"))
                articulos.add(l.path("articulo").asText());
        for (JsonNode d : a.path("lineas"))
            articulos.add(d.path("articulo").asText());
        AdmisionLineasResponse r = new AdmisionLineasResponse();
        for (String codigo : articulos)
            r.getLineas().add(linea(a, almacen.articulo(codigo)));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /**
     * Receives a line (idTransaccion 0) or changes one already received (0 takes it back): the
     * quantity goes to the admission, to its orders and to the stock of the destination, a pallet
     * (a new one stands at the dock) or a location. A normal entry may not exceed what its orders
     * have pending, nor be of an article they don't hold, unless the configuration allows it.
     */
    Object setAdmisionLinea(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = admisionDatos(ll.parametros.path("id").asLong());
        JsonNode lin = ll.parametros.path("lin");
        String articulo = almacen.articulo(lin.path("idArticulo").asText()).path("codigo").asText();
        double cantidad = lin.path("servido").path("unid1").asDouble();
        long idTipoLinea = lin.path("idTipoLinea").asLong();
        long idTransaccion = lin.path("idTransaccion").asLong();
        ObjectNode detalle = null;
        if (idTransaccion != 0) {
            detalle = detalle(a, idTransaccion);
            idTipoLinea = detalle.path("idTipoLinea").asLong();
        }
        double anterior = detalle == null ? 0 : detalle.path("cantidad").asDouble();
        if (detalle == null && cantidad <= 0)
            throw new Almacen.Rechazo("Cantidad incorrecta: " + cantidad);
        if (idTipoLinea == 0 && pedidosDe(a).size() > 0) {
            double[] pedida = pedidaRecibida(a, articulo);
            if (pedida[0] == 0 && !configuracion("admision_articulo_no_solicitado"))
                throw new Almacen.Rechazo("El artículo " + articulo + " no está pendiente de recepcionar en la admisión " + a.path("idAdmision").asText());
            double pendiente = pedida[0] - pedida[1] + anterior;
            if (cantidad > pendiente + 0.0001 && !configuracion("admision_aceptar_mas_cantidad"))
                throw new Almacen.Rechazo("Cantidad superior a la pendiente del pedido (" + numero(Math.max(pendiente, 0)) + ") de " + articulo);
        }
        ObjectNode contenedor = detalle != null ? destino(detalle.path("matricula").asText(), detalle.path("ubicacion").asText())
                : destino(lin.path("matricula").asText(""), lin.path("ubicacion").asText(""));
        String lote = detalle != null ? detalle.path("lote").asText() : lin.path("lote").asText("");
        almacen.sumar(contenedor, articulo, lote, cantidad - anterior);
        if (idTipoLinea == 0)
            recibir(a, articulo, cantidad - anterior);
        if (detalle == null) {
            idTransaccion = almacen.siguiente("transaccionAdmision");
            almacen.lista(a, "lineas").addObject().put("idTransaccion", idTransaccion).put("articulo", articulo)
                    .put("matricula", lin.path("matricula").asText("")).put("ubicacion", contenedor.has("codigo") ? contenedor.path("codigo").asText() : contenedor.path("ubicacion").asText())
                    .put("lote", lote).put("caducidad", lin.path("caducidad").asText("")).put("cantidad", cantidad)
                    .put("idTipoLinea", idTipoLinea).put("agruparEnNormal", lin.path("agruparEnNormal").asLong())
                    .put("ticket", ll.parametros.path("idTransaccion").asText(""));
        } else if (cantidad <= 0) {
            ArrayNode lineas = almacen.lista(a, "lineas");
            for (int i = 0; i < lineas.size(); i++)
                if (lineas.get(i) == detalle)
                    lineas.remove(i);
        } else {
            detalle.put("cantidad", cantidad);
        }
        return Almacen.respuesta(1, "Línea " + idTransaccion);
    }

    // Passes part of a received line (lin, with what stays) to a new line of another entry type and destination (lin2)
    Object setAdmisionLineaCambio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = admisionDatos(ll.parametros.path("id").asLong());
        JsonNode lin = ll.parametros.path("lin");
        JsonNode lin2 = ll.parametros.path("lin2");
        ObjectNode detalle = detalle(a, lin.path("idTransaccion").asLong());
        String articulo = detalle.path("articulo").asText();
        double queda = lin.path("servido").path("unid1").asDouble();
        double pasa = lin2.path("servido").path("unid1").asDouble();
        if (pasa <= 0 || queda < 0 || Math.abs(queda + pasa - detalle.path("cantidad").asDouble()) > 0.0001)
            throw new Almacen.Rechazo("La cantidad a cambiar (" + numero(pasa) + ") no cabe en la línea " + detalle.path("idTransaccion").asText()
                    + " (" + numero(detalle.path("cantidad").asDouble()) + ")");
        ObjectNode origen = destino(detalle.path("matricula").asText(), detalle.path("ubicacion").asText());
        ObjectNode nuevo = destino(lin2.path("matricula").asText(""), lin2.path("ubicacion").asText(""));
        almacen.mover(origen, nuevo, articulo, detalle.path("lote").asText(), pasa);
        long tipoAnterior = detalle.path("idTipoLinea").asLong(), tipoNuevo = lin2.path("idTipoLinea").asLong();
        if (tipoAnterior == 0 && tipoNuevo != 0)
            recibir(a, articulo, -pasa);
        else if (tipoAnterior != 0 && tipoNuevo == 0)
            recibir(a, articulo, pasa);
        detalle.put("cantidad", queda);
        long id = almacen.siguiente("transaccionAdmision");
        almacen.lista(a, "lineas").addObject().put("idTransaccion", id).put("articulo", articulo)
                .put("matricula", lin2.path("matricula").asText("")).put("ubicacion", nuevo.has("codigo") ? nuevo.path("codigo").asText() : nuevo.path("ubicacion").asText())
                .put("lote", detalle.path("lote").asText()).put("caducidad", detalle.path("caducidad").asText())
                .put("cantidad", pasa).put("idTipoLinea", tipoNuevo).put("agruparEnNormal", 0);
        if (queda <= 0) {
            ArrayNode lineas = almacen.lista(a, "lineas");
            for (int i = 0; i < lineas.size(); i++)
                if (lineas.get(i) == detalle)
                    lineas.remove(i);
        }
        return Almacen.respuesta(1, "Línea " + id);
    }

    // A medicines delivery note (the parameters are its code): its lines go to loose stock at the dock
    Object recepcionMedicamentos(Llamada ll) throws Almacen.Rechazo {
        String albaran = ll.parametros.asText().trim();
        ObjectNode d = almacen.registro("albaranesMedicamentos", "albaran", albaran, "No existe el albarán de medicamentos " + albaran);
        if (d.path("recepcionado").asBoolean())
            throw new Almacen.Rechazo("El albarán " + albaran + " ya está recepcionado");
        ObjectNode muelle = almacen.hueco("019800100011");
        for (JsonNode l : d.path("lineas"))
            almacen.sumar(muelle, almacen.articulo(l.path("articulo").asText()).path("codigo").asText(), l.path("lote").asText(), l.path("cantidad").asDouble());
        d.put("recepcionado", true);
        return Almacen.respuesta(1, "Albarán " + albaran + " recepcionado");
    }

    // ---- The user's tasks, work queues and third parties ----

    // The user's open task (id and name of its kind); none: id 0 and a message that starts with "Sin"
    Object getTareaUsuario(Llamada ll) {
        long id = ll.usuario.path("tareaActiva").asLong();
        ObjectNode tipo = almacen.buscar("tiposTarea", "idTareaTipo", String.valueOf(id));
        if (id == 0 || tipo == null)
            return Almacen.respuesta(0, "Sin tarea activa");
        return Almacen.respuesta((int) id, tipo.path("nombre").asText());
    }

    // Records a step (detail kind) of one of the user's tasks on an expedition
    Object crearTareaDetalle(Llamada ll) throws Almacen.Rechazo {
        String idTarea = ll.parametros.path("idTarea").asText();
        if (almacen.buscar("tiposTarea", "idTareaTipo", idTarea) == null)
            throw new Almacen.Rechazo("No existe la tarea " + idTarea);
        almacen.lista(almacen.getDatos(), "tareasDetalle").addObject().put("usuario", ll.usuario.path("usuario").asText())
                .put("idTarea", ll.parametros.path("idTarea").asLong()).put("idTareaDetalle", ll.parametros.path("idTareaDetalle").asLong())
                .put("idExpedicion", ll.parametros.path("idExpedicion").asLong()).put("sscc", ll.parametros.path("sscc").asText(""));
        return Almacen.respuesta(1, "");
    }

    // The queues the user works in, each with its jobs pending that nobody has taken
    Object getColas(Llamada ll) {
        ListaColaResponse r = new ListaColaResponse();
        for (JsonNode c : almacen.getDatos().path("colas")) {
            if (!deUsuario(c, ll))
                continue;
            Cola cola = new Cola();
            cola.setIdCola(c.path("idCola").asLong());
            cola.setIdColaRegla(c.path("idColaRegla").asLong());
            cola.setIdTipoCola(c.path("idTipoCola").asLong());
            cola.setDescripcion(c.path("nombre").asText());
            for (JsonNode t : c.path("trabajos"))
                if (t.path("pendiente").asBoolean() && t.path("usuario").asText("").isEmpty())
                    cola.setNumTrabajos(cola.getNumTrabajos() + 1);
            r.getLista().add(cola);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Gives the user jobs of a queue up to the number asked (pending ones nobody has); answers the user's jobs there
    Object getJobsCola(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = cola(ll, ll.parametros.path("idCola").asLong());
        String usuario = ll.usuario.path("usuario").asText();
        int tiene = trabajosDe(c, usuario).size();
        for (JsonNode t : c.path("trabajos"))
            if (tiene < ll.parametros.path("cantidad").asInt() && t.path("pendiente").asBoolean() && t.path("usuario").asText("").isEmpty()) {
                ((ObjectNode) t).put("usuario", usuario);
                tiene++;
            }
        return trabajos(c, usuario);
    }

    // Gives back the last jobs of the list; answers the user's jobs left in that queue
    Object removeJobsCola(Llamada ll) throws Almacen.Rechazo {
        JsonNode lista = ll.parametros.path("lista");
        if (lista.size() == 0)
            throw new Almacen.Rechazo("No hay trabajos que quitar");
        ObjectNode c = cola(ll, lista.get(0).path("idCola").asLong());
        String usuario = ll.usuario.path("usuario").asText();
        int quitar = ll.parametros.path("cantidad").asInt();
        for (int i = lista.size() - 1; i >= 0 && quitar > 0; i--, quitar--)
            trabajo(c, lista.get(i).path("idColaTrabajo").asLong(), usuario).put("usuario", "");
        return trabajos(c, usuario);
    }

    // Ends the user's hold on a job of a queue: it goes back to the queue for whoever takes it next
    Object endJob(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = cola(ll, ll.parametros.path("idCola").asLong());
        trabajo(c, ll.parametros.path("idColaTrabajo").asLong(), ll.usuario.path("usuario").asText()).put("usuario", "");
        return Almacen.respuesta(1, "");
    }

    // The jobs of the user's queues for a document (the order's number or "serie numero")
    Object buscarTrabajo(Llamada ll) {
        String codigo = ll.parametros.path("codigoBarras").asText().trim();
        ListaColaTrabajoResponse r = new ListaColaTrabajoResponse();
        for (JsonNode c : almacen.getDatos().path("colas"))
            if (deUsuario(c, ll))
                for (JsonNode t : c.path("trabajos"))
                    if (t.has("numero") && (t.path("numero").asText().equals(codigo)
                            || (t.path("serie").asText() + t.path("numero").asText()).equalsIgnoreCase(codigo.replace(" ", ""))))
                        r.getLista().add(colaTrabajo(c, t));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The third party assigned to the user for a kind of work (1 verification, 2 packing)
    Object getTerceroUsuario(Llamada ll) {
        TablasResponse r = new TablasResponse();
        ObjectNode asignado = asignacion(ll, ll.parametros.path("tipo").asInt(), 0);
        if (asignado != null) {
            Tabla t = new Tabla();
            t.setCodigo(asignado.path("idTercero").asText());
            t.setNombre(almacen.nombreTercero(asignado.path("tercero").asText()));
            r.getTabla().add(t);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The expeditions of the user's third party not yet verified, with their containers
    Object getPedidosTercero(Llamada ll) throws Almacen.Rechazo {
        ObjectNode asignado = asignado(ll);
        ObjectNode tercero = almacen.buscar("terceros", "codigo", asignado.path("tercero").asText());
        ExpedicionesRespuesta r = new ExpedicionesRespuesta();
        for (JsonNode e : almacen.getDatos().path("expediciones")) {
            if (!e.path("cliente").asText().equals(asignado.path("tercero").asText()) || e.path("verificado").asInt() != 0)
                continue;
            DatosExpedicion d = new DatosExpedicion();
            d.setIdExpedicion(e.path("idExpedicion").asLong());
            d.setSerie(e.path("serie").asText());
            d.setNumero(e.path("numero").asLong());
            d.setEstado(e.path("estado").asLong());
            d.setIdTercero(asignado.path("idTercero").asLong());
            d.setNombreTercero(tercero != null ? tercero.path("nombre").asText() : "");
            d.setIdAgenciaTransporte(e.path("idAgenciaTransporte").asLong());
            for (JsonNode cn : e.path("contenedores")) {
                if (cn.path("salida").asBoolean())
                    continue;
                ContenedorExpedicion ce = new ContenedorExpedicion();
                ce.setSscc(cn.path("sscc").asText());
                ce.setUbicacion(cn.path("ubicacion").asText());
                ce.setVerificado(cn.path("verificado").asLong());
                ce.setUsuario(ll.usuario.path("usuario").asText());
                DatosExpedicion datos = almacen.leer(Servidor.mapper.valueToTree(d), DatosExpedicion.class);
                datos.getListaContenedores().clear();
                ce.setDatos(datos);
                d.getListaContenedores().add(ce);
            }
            if (!d.getListaContenedores().isEmpty())
                r.getLista().add(d);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object desasignarTerceroUsuario(Llamada ll) throws Almacen.Rechazo {
        ObjectNode asignado = asignado(ll);
        ArrayNode lista = almacen.lista(almacen.getDatos(), "tercerosUsuario");
        for (int i = 0; i < lista.size(); i++)
            if (lista.get(i) == asignado)
                lista.remove(i);
        return Almacen.respuesta(1, "Tercero " + asignado.path("tercero").asText() + " desasignado");
    }

    // The packed containers leave their expeditions; the message is the number of the packing
    Object darSalidaContenedores(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> contenedores = new ArrayList<>();
        for (JsonNode l : ll.parametros.path("lista")) {
            ObjectNode e = almacen.registro("expediciones", "idExpedicion", l.path("idExpedicion").asText(),
                    "No existe la expedición " + l.path("idExpedicion").asText());
            ObjectNode cn = null;
            for (JsonNode c : e.path("contenedores"))
                if (c.path("sscc").asText().equals(l.path("sscc").asText()))
                    cn = (ObjectNode) c;
            if (cn == null || cn.path("salida").asBoolean())
                throw new Almacen.Rechazo("El contenedor " + l.path("sscc").asText() + " no está pendiente en la expedición " + l.path("idExpedicion").asText());
            contenedores.add(cn);
        }
        if (contenedores.isEmpty())
            throw new Almacen.Rechazo("No hay contenedores a los que dar salida");
        for (ObjectNode cn : contenedores)
            cn.put("salida", true);
        return Almacen.respuesta(1, String.valueOf(almacen.siguiente("empaquetado")));
    }

    // ---- Helpers ----

    private ObjectNode pedidoCompra(long id) throws Almacen.Rechazo {
        return almacen.registro("pedidosCompra", "idPedidoEntrada", String.valueOf(id), "No existe el pedido de compra " + id);
    }

    private ObjectNode admisionDatos(long id) throws Almacen.Rechazo {
        return almacen.registro("admisiones", "idAdmision", String.valueOf(id), "No existe la admisión " + id);
    }

    private List<ObjectNode> pedidosDe(JsonNode admision) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode id : admision.path("pedidos")) {
            ObjectNode p = almacen.buscar("pedidosCompra", "idPedidoEntrada", id.asText());
            if (p != null)
                l.add(p);
        }
        return l;
    }

    // Units an order still has to receive
    private static double pendiente(JsonNode pedido) {
        double total = 0;
        for (JsonNode l : pedido.path("lineas"))
            total += Math.max(l.path("pedida").asDouble() - l.path("recibida").asDouble(), 0);
        return total;
    }

    // Ordered and received units of an article in the orders of an admission
    private double[] pedidaRecibida(JsonNode admision, String articulo) {
        double[] r = new double[2];
        for (ObjectNode p : pedidosDe(admision))
            for (JsonNode l : p.path("lineas"))
                if (l.path("articulo").asText().equals(articulo)) {
                    r[0] += l.path("pedida").asDouble();
                    r[1] += l.path("recibida").asDouble();
                }
        return r;
    }

    // Adds received units to the order lines of the article, filling each pending one in turn (the rest to the last)
    private void recibir(JsonNode admision, String articulo, double cantidad) {
        ObjectNode ultima = null;
        for (ObjectNode p : pedidosDe(admision))
            for (JsonNode l : p.path("lineas"))
                if (l.path("articulo").asText().equals(articulo)) {
                    ultima = (ObjectNode) l;
                    double pendiente = cantidad > 0 ? Math.max(l.path("pedida").asDouble() - l.path("recibida").asDouble(), 0)
                            : -l.path("recibida").asDouble();
                    double parte = cantidad > 0 ? Math.min(cantidad, pendiente) : Math.max(cantidad, pendiente);
                    ultima.put("recibida", l.path("recibida").asDouble() + parte);
                    cantidad -= parte;
                }
        if (ultima != null && Math.abs(cantidad) > 0.0001)
            ultima.put("recibida", ultima.path("recibida").asDouble() + cantidad);
    }

    private ObjectNode detalle(JsonNode admision, long idTransaccion) throws Almacen.Rechazo {
        for (JsonNode d : admision.path("lineas"))
            if (d.path("idTransaccion").asLong() == idTransaccion)
                return (ObjectNode) d;
        throw new Almacen.Rechazo("No existe la línea " + idTransaccion + " en la admisión " + admision.path("idAdmision").asText());
    }

    // Where a line is received: a pallet (a new one is put at the dock) or a location that is not blocked
    private ObjectNode destino(String matricula, String ubicacion) throws Almacen.Rechazo {
        if (!matricula.isEmpty()) {
            ObjectNode p = almacen.buscarPalet(matricula);
            if (p == null) {
                p = almacen.lista(almacen.getDatos(), "palets").addObject();
                p.put("matricula", matricula).put("ubicacion", "019800100011").put("tipoHueco", 3).put("bloqueado", 0).put("vacio", 0);
                p.putArray("stock");
            } else if (p.path("bloqueado").asInt() != 0) {
                throw new Almacen.Rechazo("El palet " + matricula + " está bloqueado");
            }
            return p;
        }
        if (ubicacion.isEmpty())
            throw new Almacen.Rechazo("Indique la ubicación o el SSCC de destino");
        ObjectNode h = almacen.hueco(ubicacion);
        if (h.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + ubicacion + " está bloqueada");
        return h;
    }

    private boolean configuracion(String codigo) {
        ObjectNode o = almacen.buscar("configuracionOpciones", "codigo", codigo);
        return o != null && o.path("nombre").asText().equals("1");
    }

    private Proveedor proveedor(String codigo) {
        Proveedor pr = new Proveedor();
        pr.setCodigo(codigo);
        pr.setNombre(almacen.nombreTercero(codigo));
        return pr;
    }

    private Pedido pedido(JsonNode p) {
        Pedido r = new Pedido();
        r.setId(p.path("idPedidoEntrada").asLong());
        r.setSerie(p.path("serie").asText());
        r.setNumero(p.path("numero").asLong());
        r.setFecha(p.path("fecha").asText());
        r.setAlbaran(p.path("documento").asText());
        r.setNombreEntidad(proveedor(p.path("proveedor").asText()).getNombre());
        long pendientes = 0;
        double pedida = 0;
        for (JsonNode l : p.path("lineas")) {
            pedida += l.path("pedida").asDouble();
            if (l.path("recibida").asDouble() < l.path("pedida").asDouble())
                pendientes++;
        }
        r.setNLineas(p.path("lineas").size());
        r.setNLineasPendientes(pendientes);
        r.setUnidPedida(pedida);
        r.setUnidPendiente(pendiente(p));
        return r;
    }

    private Admision admision(JsonNode a) {
        Admision r = new Admision();
        r.setId(a.path("idAdmision").asLong());
        r.setIdTipoAdmision(a.path("idTipoAdmision").asLong());
        r.setFecha(a.path("fecha").asText());
        r.setHora(a.path("hora").asText());
        r.setDescripcion(a.path("descripcion").asText());
        r.setNumeroBultos(a.path("numeroBultos").asInt());
        r.setProveedor(proveedor(a.path("proveedor").asText()));
        for (ObjectNode p : pedidosDe(a))
            if (pendiente(p) > 0)
                r.getPedidos().add(pedido(p));
        return r;
    }

    private AdmisionLinea linea(JsonNode admision, ObjectNode art) {
        String articulo = art.path("codigo").asText();
        AdmisionLinea l = new AdmisionLinea();
        l.setArticulo(almacen.articuloEntidad(art));
        double[] pedida = pedidaRecibida(admision, articulo);
        Unidad u = new Unidad();
        u.setUnid1(pedida[0]);
        l.setPedido(u);
        Unidad s = new Unidad();
        s.setUnid1(pedida[1]);
        l.setServido(s);
        l.setServidoUsuario(new Unidad());
        l.setObservaciones("");
        l.setMensajeAviso("");
        l.setUltimaUbicacion("");
        l.setAdmisionSinLineas(pedidosDe(admision).isEmpty() ? 1 : 0);
        for (JsonNode d : admision.path("lineas")) {
            if (!d.path("articulo").asText().equals(articulo))
                continue;
            if (d.path("idTipoLinea").asLong() != 0 || pedidosDe(admision).isEmpty())
                s.setUnid1(s.getUnid1() + d.path("cantidad").asDouble());
            AdmisionLineaDetalle ld = new AdmisionLineaDetalle();
            ld.setIdTransaccion(d.path("idTransaccion").asLong());
            ld.setIdArticulo(articulo);
            ld.setMatricula(d.path("matricula").asText());
            ld.setUbicacion(d.path("ubicacion").asText());
            ld.setLote(d.path("lote").asText());
            ld.setCaducidad(d.path("caducidad").asText());
            Unidad c = new Unidad();
            c.setUnid1(d.path("cantidad").asDouble());
            ld.setServido(c);
            ld.setIdTipoLinea(d.path("idTipoLinea").asLong());
            ld.setAgruparEnNormal(d.path("agruparEnNormal").asLong());
            l.getDetalle().add(ld);
        }
        return l;
    }

    private static String numero(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private boolean deUsuario(JsonNode cola, Llamada ll) {
        for (JsonNode u : cola.path("usuarios"))
            if (u.asText().equals(ll.usuario.path("usuario").asText()))
                return true;
        return false;
    }

    private ObjectNode cola(Llamada ll, long idCola) throws Almacen.Rechazo {
        ObjectNode c = almacen.buscar("colas", "idCola", String.valueOf(idCola));
        if (c == null || !deUsuario(c, ll))
            throw new Almacen.Rechazo("No existe la cola " + idCola + " del usuario " + ll.usuario.path("usuario").asText());
        return c;
    }

    private List<JsonNode> trabajosDe(JsonNode cola, String usuario) {
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode t : cola.path("trabajos"))
            if (t.path("usuario").asText("").equals(usuario))
                l.add(t);
        return l;
    }

    private ObjectNode trabajo(JsonNode cola, long idTrabajo, String usuario) throws Almacen.Rechazo {
        for (JsonNode t : cola.path("trabajos"))
            if (t.path("idTrabajo").asLong() == idTrabajo && t.path("usuario").asText("").equals(usuario))
                return (ObjectNode) t;
        throw new Almacen.Rechazo("El trabajo " + idTrabajo + " no es del usuario " + usuario + " en la cola " + cola.path("idCola").asText());
    }

    private ListaColaTrabajoResponse trabajos(JsonNode cola, String usuario) {
        ListaColaTrabajoResponse r = new ListaColaTrabajoResponse();
        for (JsonNode t : trabajosDe(cola, usuario))
            r.getLista().add(colaTrabajo(cola, t));
        r.getListaEmbalaje(); // an empty packaging list for the screen to show
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    private ColaTrabajo colaTrabajo(JsonNode cola, JsonNode t) {
        ColaTrabajo ct = new ColaTrabajo();
        ct.setIdColaTrabajo(t.path("idTrabajo").asLong());
        ct.setIdTipoTrabajo(t.path("idTipoTrabajo").asLong());
        ct.setId1(t.path("id1").asLong());
        ct.setId2(t.path("id2").asLong());
        ct.setSerie(t.path("serie").asText(""));
        ct.setNumero(t.path("numero").asLong());
        ct.setNombreTercero(t.path("nombreTercero").asText(""));
        ct.setObservaciones(t.path("descripcion").asText(""));
        ct.setLineas(t.path("lineas").asLong());
        ct.setLineasPdtes(t.path("lineasPdtes").asLong());
        ct.setPesoTotal(t.path("pesoTotal").asDouble());
        ct.setVolumenTotal(t.path("volumenTotal").asDouble());
        // An order's job: its lines and its expedition's state, as they are now
        ObjectNode pedido = t.path("idTipoTrabajo").asInt() == 2 ? almacen.buscar("pedidosSalida", "idPedidoSalida", t.path("id1").asText()) : null;
        if (pedido != null) {
            ObjectNode e = almacen.buscar("expediciones", "idExpedicion", pedido.path("expedicion").asText());
            ct.setEstadoExpedicion(e != null ? e.path("estado").asLong() : 0);
            ct.setLineas(pedido.path("lineas").size());
            long pendientes = 0;
            for (JsonNode l : pedido.path("lineas"))
                if (!l.path("cerrada").asBoolean() && l.path("servida").asDouble() < l.path("cantidad").asDouble())
                    pendientes++;
            ct.setLineasPdtes(pendientes);
        }
        ct.setIdCola(cola.path("idCola").asLong());
        ct.setIdColaRegla(cola.path("idColaRegla").asLong());
        return ct;
    }

    private ObjectNode asignacion(Llamada ll, int tipo, long idTercero) {
        for (JsonNode t : almacen.getDatos().path("tercerosUsuario"))
            if (t.path("usuario").asText().equals(ll.usuario.path("usuario").asText()) && t.path("tipo").asInt() == tipo
                    && (idTercero == 0 || t.path("idTercero").asLong() == idTercero))
                return (ObjectNode) t;
        return null;
    }

    private ObjectNode asignado(Llamada ll) throws Almacen.Rechazo {
        long idTercero = ll.parametros.path("idTercero").asLong();
        ObjectNode a = idTercero == 0 ? null : asignacion(ll, ll.parametros.path("tipo").asInt(), idTercero);
        if (a == null)
            throw new Almacen.Rechazo("El tercero " + idTercero + " no está asignado al usuario " + ll.usuario.path("usuario").asText());
        return a;
    }
}
