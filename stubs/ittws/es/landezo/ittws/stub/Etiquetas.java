// Stand-in for the warehouse web service (ittws): labels, expedition SSCC containers and logistic containers.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatos;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoTracking;
import es.landezo.ittwsEntidades.wsAlmacen.DatosContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.EmpaquetadoContenedor;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaDatosContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetadoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaTipoEmbalajeRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Paquete;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.TipoEmbalaje;

import java.util.ArrayList;
import java.util.List;

public class Etiquetas {

    private final Almacen almacen;

    public Etiquetas(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        // Labels printed from the query screens
        s.operacion("imprimirEtiquetaArticulo", ll -> articulo(ll, "articulo"));
        s.operacion("imprimirEtiquetaArticuloAdicional", ll -> articulo(ll, "articuloAdicional"));
        s.operacion("imprimirEtiquetaArticuloLoteEstandar", this::imprimirEtiquetaArticuloLoteEstandar);
        s.operacion("imprimirEtiquetaGranel", this::imprimirEtiquetaGranel);
        s.operacion("imprimirEtiquetasPalet", ll -> palet(ll, "palet"));
        s.operacion("imprimirDetallePalet", ll -> palet(ll, "detallePalet"));
        s.operacion("imprimirEtiquetaContenedorLogistico", this::imprimirEtiquetaContenedorLogistico);
        s.operacion("ImprimirEtiquetasArticulosSSCC", this::imprimirEtiquetasArticulosSSCC);
        s.operacion("ImprimirEtiquetasArticulosAdicSSCC", this::imprimirEtiquetasArticulosAdicSSCC);
        s.operacion("ImprimirDocumentoExpedicion", this::imprimirDocumentoExpedicion);
        s.operacion("ImprimirEtiquetaTransporteContenedoresLogisticos", this::imprimirTransporteLogistico);
        s.operacion("ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio", this::imprimirTransporteLogistico);
        s.operacion("imprimirFacturaExpedicion", this::imprimirFacturaExpedicion);
        s.operacion("EliminarEtiquetaTransporte", this::eliminarEtiquetaTransporte);
        // Labels by store, number and text
        s.operacion("getTiendas", this::getTiendas);
        s.operacion("imprimirEtiquetaNumero", this::imprimirEtiquetaNumero);
        s.operacion("imprimirEtiquetaTexto", this::imprimirEtiquetaTexto);
        // Expedition SSCC containers and their transport labels
        s.operacion("getContenedoresExpedicion", this::getContenedoresExpedicion);
        s.operacion("asociarContenedorVacioExpedicion", this::asociarContenedorVacioExpedicion);
        s.operacion("deleteContenedorVacioExpedicion", this::deleteContenedorVacioExpedicion);
        s.operacion("imprimirExpedicionSSCC", this::imprimirExpedicionSSCC);
        s.operacion("imprimirExpedicionNuevoSSCC", this::imprimirExpedicionNuevoSSCC);
        s.operacion("imprimirTransporteExpedicion", this::imprimirTransporteExpedicion);
        s.operacion("eliminarTransporteExpedicion", this::eliminarTransporteExpedicion);
        s.operacion("setAgenciaTransportePedidoSalida", this::setAgenciaTransportePedidoSalida);
        s.operacion("getDatosContenedoresExpedicion", this::getDatosContenedoresExpedicion);
        s.operacion("setDatosContenedoresExpedicion", this::setDatosContenedoresExpedicion);
        // Logistic containers: load, weigh, locate, pack
        s.operacion("getContenedorLogistico", this::getContenedorLogistico);
        s.operacion("setContenedorLogistico", this::setContenedorLogistico);
        s.operacion("setTrackingContenedorLogistico", this::setTrackingContenedorLogistico);
        s.operacion("delTrackingContenedorLogistico", this::delTrackingContenedorLogistico);
        s.operacion("getBasculaDatos", this::getBasculaDatos);
        s.operacion("getListaTipoContenedorLogistico", this::getListaTipoContenedorLogistico);
        s.operacion("getListaEmbalaje", this::getListaEmbalaje);
        s.operacion("ubicarContenedorLogistico", this::ubicarContenedorLogistico);
        s.operacion("desubicarContenedorLogistico", this::desubicarContenedorLogistico);
        s.operacion("ubicarContenedoresLogisticos", this::ubicarContenedoresLogisticos);
        s.operacion("getEmpaquetado", this::getEmpaquetado);
        s.operacion("addContenedorLogisticoEmpaquetado", this::addContenedorLogisticoEmpaquetado);
        s.operacion("setFinalizarEmpaquetado", this::setFinalizarEmpaquetado);
    }

    // ---- Labels printed from the query screens ----

    // An article's label (plain or additional)
    Object articulo(Llamada ll, String etiqueta) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        imprimir(ll.parametros.path("impresora").asLong(), etiqueta, articulo(a), ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    Object imprimirEtiquetaArticuloLoteEstandar(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        imprimir(ll.parametros.path("impresora").asLong(), "articuloLote", articulo(a) + " lote " + ll.parametros.path("lote").asText()
                + " cad. " + ll.parametros.path("fechaCaducidad").asText() + " cantidad " + ll.parametros.path("cantidad").asDouble(),
                ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    Object imprimirEtiquetaGranel(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        imprimir(ll.parametros.path("impresora").asLong(), "granel", articulo(a) + " cantidad " + ll.parametros.path("cantidad").asDouble(),
                ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // A pallet's (or container's) label or its detail, by its SSCC
    Object palet(Llamada ll, String etiqueta) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("sscc").asText();
        imprimir(ll.parametros.path("impresora").asLong(), etiqueta, sscc + " " + stock(conStock(sscc)), ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    Object imprimirEtiquetaContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        imprimir(ll.parametros.path("impresora").asLong(), "contenedorLogistico", c.path("idContenedorLogistico").asText()
                + " " + tercero(c) + " " + c.path("lineas").size() + " bultos", ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // One label for each article of the SSCC, on the first printer and, if given, on the second
    Object imprimirEtiquetasArticulosSSCC(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("sscc").asText();
        ObjectNode c = conStock(sscc);
        long segunda = ll.parametros.path("impresora_2").asLong(-1);
        impresora(ll.parametros.path("impresora").asLong());
        if (segunda != -1)
            impresora(segunda);
        for (JsonNode s : c.path("stock")) {
            String datos = sscc + " " + s.path("articulo").asText() + " " + s.path("lote").asText() + " " + s.path("cantidad").asDouble();
            imprimir(ll.parametros.path("impresora").asLong(), "articulosSSCC", datos, 1);
            if (segunda != -1)
                imprimir(segunda, "articulosSSCC", datos, 1);
        }
        return Almacen.respuesta(1, "");
    }

    Object imprimirEtiquetasArticulosAdicSSCC(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("sscc").asText();
        ObjectNode c = conStock(sscc);
        impresora(ll.parametros.path("impresora").asLong());
        for (JsonNode s : c.path("stock"))
            imprimir(ll.parametros.path("impresora").asLong(), "articulosAdicSSCC", sscc + " " + s.path("articulo").asText(), 1);
        return Almacen.respuesta(1, "");
    }

    // The order's shipping document; the answer's message is the expedition's first tracking
    Object imprimirDocumentoExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        ObjectNode e = expedicionDePedido(p.path("idPedidoSalida").asLong());
        imprimir(ll.parametros.path("impresora").asLong(), "documentoExpedicion", p.path("serie").asText() + " " + p.path("numero").asText()
                + " " + tercero(p), ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, e.path("contenedores").path(0).path("tracking").asText(""));
    }

    // The expedition's invoice; the screens send the expedition's id in idPedidoSalida
    Object imprimirFacturaExpedicion(Llamada ll) throws Almacen.Rechazo {
        long id = ll.parametros.path("idPedidoSalida").asLong();
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", String.valueOf(id));
        if (e == null)
            e = expedicionDePedido(id);
        imprimir(ll.parametros.path("impresora").asLong(), "facturaExpedicion", e.path("serie").asText() + " "
                + e.path("numero").asText() + " " + tercero(e), 1);
        return Almacen.respuesta(1, "");
    }

    // Transport labels of logistic containers: each gets its carrier's tracking (a reprint keeps it)
    Object imprimirTransporteLogistico(Llamada ll) throws Almacen.Rechazo {
        long impresora = ll.parametros.path("impresora").asLong();
        impresora(impresora);
        List<ObjectNode> contenedores = new ArrayList<>();
        for (JsonNode id : ll.parametros.path("listaContenedores"))
            contenedores.add(contenedorLogistico(id.asText()));
        if (contenedores.isEmpty())
            throw new Almacen.Rechazo("No hay contenedores que imprimir");
        long idDireccion = ll.parametros.path("idTerceroDireccionEnvio").asLong();
        for (ObjectNode c : contenedores) {
            long agencia = ll.parametros.path("idAgenciaTransporte").asLong();
            if (agencia == 0)
                agencia = c.path("idAgenciaTransporte").asLong();
            if (agencia == 0)
                throw new Almacen.Rechazo("El contenedor " + c.path("idContenedorLogistico").asText() + " no tiene agencia de transporte");
            agencia(agencia);
            ArrayNode trackings = almacen.lista(c, "trackings");
            if (trackings.size() == 0) {
                String id = c.path("idContenedorLogistico").asText();
                trackings.addObject().put("bultoNumero", 1).put("codigoBarras", "TL" + agencia + id.substring(id.length() - 8))
                        .put("idEnvio", c.path("idEnvio").asLong()).put("enviado", 0);
                c.put("idAgenciaTransporte", agencia);
            }
            imprimir(impresora, "transporteLogistico", c.path("idContenedorLogistico").asText() + " "
                    + trackings.path(0).path("codigoBarras").asText() + " " + nombreAgencia(agencia)
                    + (idDireccion != 0 ? " dirección " + idDireccion + " " + ll.parametros.path("observaciones").asText() : ""),
                    ll.parametros.path("copias").asInt());
        }
        return Almacen.respuesta(1, "");
    }

    // Removes a logistic container's transport label; one already sent goes only when forced
    Object eliminarEtiquetaTransporte(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        ArrayNode trackings = almacen.lista(c, "trackings");
        if (trackings.size() == 0)
            throw new Almacen.Rechazo("El contenedor " + c.path("idContenedorLogistico").asText() + " no tiene etiqueta de transporte");
        for (JsonNode t : trackings)
            if (t.path("enviado").asInt() == 1 && ll.parametros.path("forzarBorrado").asInt() == 0)
                throw new Almacen.Rechazo("La etiqueta " + t.path("codigoBarras").asText() + " ya está enviada");
        trackings.removeAll();
        return Almacen.respuesta(1, "");
    }

    // ---- Labels by store, number and text ----

    Object getTiendas(Llamada ll) {
        return almacen.tablas("tiendas");
    }

    // One numbered label for each number from inicio to fin
    Object imprimirEtiquetaNumero(Llamada ll) throws Almacen.Rechazo {
        int inicio = ll.parametros.path("inicio").asInt(), fin = ll.parametros.path("fin").asInt();
        impresora(ll.parametros.path("impresora").asLong());
        if (inicio <= 0 || fin < inicio)
            throw new Almacen.Rechazo("Números incorrectos: desde " + inicio + " hasta " + fin);
        for (int n = inicio; n <= fin; n++)
            imprimir(ll.parametros.path("impresora").asLong(), "numero", String.valueOf(n), ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    Object imprimirEtiquetaTexto(Llamada ll) throws Almacen.Rechazo {
        String texto = ll.parametros.path("texto").asText("");
        impresora(ll.parametros.path("impresora").asLong());
        if (texto.isEmpty())
            throw new Almacen.Rechazo("No hay texto que imprimir");
        if (ll.parametros.path("copias").asInt() <= 0)
            throw new Almacen.Rechazo("Indique el número de copias de " + texto);
        imprimir(ll.parametros.path("impresora").asLong(), "texto", texto, ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // ---- Expedition SSCC containers ----

    // The containers of an expedition (by its id, or by its order), with the expedition's data
    Object getContenedoresExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong(), ll.parametros.path("idPedidoSalida").asLong());
        boolean vacios = ll.parametros.path("incluirContenedoresVacios").asInt() == 1;
        ListaContenedorExpedicionRespuesta r = new ListaContenedorExpedicionRespuesta();
        for (JsonNode c : e.path("contenedores")) {
            if (!vacios && c.path("vacio").asInt() == 1)
                continue;
            ContenedorExpedicion ce = new ContenedorExpedicion();
            ce.setSscc(c.path("sscc").asText());
            ce.setVerificado(c.path("verificado").asLong());
            ce.setUsuario(c.path("usuario").asText(""));
            ce.setUbicacion(c.path("ubicacion").asText(""));
            DatosExpedicion d = datosExpedicion(e);
            d.setBultoNumero(c.path("bultoNumero").asInt());
            d.setTracking(c.path("tracking").asText(""));
            ce.setDatos(d);
            r.getLista().add(ce);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Links a new empty container (an SSCC not in use) to an open expedition
    Object asociarContenedorVacioExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong(), 0);
        String sscc = ll.parametros.path("sscc").asText();
        if (e.path("estado").asInt() != 1)
            throw new Almacen.Rechazo("La expedición " + e.path("idExpedicion").asText() + " está cerrada");
        if (!sscc.matches("\\d{18}"))
            throw new Almacen.Rechazo("La matrícula " + sscc + " no es un SSCC válido");
        ObjectNode p = almacen.buscarPalet(sscc);
        if ((p != null && (p.path("stock").size() > 0 || p.path("datos").path("idExpedicion").asLong() > 0))
                || almacen.buscar("contenedoresLogisticos", "idContenedorLogistico", sscc) != null)
            throw new Almacen.Rechazo("El contenedor " + sscc + " ya está en uso");
        contenedorVacio(e, sscc, ll.usuario.path("usuario").asText());
        return Almacen.respuesta(1, "");
    }

    // Removes an empty container from its expedition
    Object deleteContenedorVacioExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong(), 0);
        String sscc = ll.parametros.path("sscc").asText();
        ArrayNode contenedores = almacen.lista(e, "contenedores");
        for (int i = 0; i < contenedores.size(); i++) {
            if (contenedores.get(i).path("sscc").asText().equals(sscc)) {
                if (contenedores.get(i).path("stock").size() > 0)
                    throw new Almacen.Rechazo("El contenedor " + sscc + " tiene mercancía");
                contenedores.remove(i);
                ArrayNode palets = almacen.lista(almacen.getDatos(), "palets");
                for (int j = 0; j < palets.size(); j++)
                    if (palets.get(j).path("matricula").asText().equals(sscc) && palets.get(j).path("stock").size() == 0)
                        palets.remove(j--);
                return Almacen.respuesta(1, "");
            }
        }
        throw new Almacen.Rechazo("El contenedor " + sscc + " no es de la expedición " + e.path("idExpedicion").asText());
    }

    // The SSCC labels of the expedition's containers (all, or those listed)
    Object imprimirExpedicionSSCC(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicion(ll.parametros.path("idExpedicion").asLong(), ll.parametros.path("idPedidoSalida").asLong());
        long impresora = ll.parametros.path("impresora").asLong();
        impresora(impresora);
        List<String> ssccs = new ArrayList<>();
        if (ll.parametros.path("todos").asInt() == 1)
            for (JsonNode c : e.path("contenedores"))
                ssccs.add(c.path("sscc").asText());
        else
            for (JsonNode s : ll.parametros.path("listaSSCC")) {
                if (contenedorExpedicion(e, s.asText()) == null)
                    throw new Almacen.Rechazo("El contenedor " + s.asText() + " no es de la expedición " + e.path("idExpedicion").asText());
                ssccs.add(s.asText());
            }
        if (ssccs.isEmpty())
            throw new Almacen.Rechazo("No hay contenedores que imprimir");
        for (String sscc : ssccs)
            imprimir(impresora, "ssccExpedicion", sscc + " " + e.path("idExpedicion").asText() + " " + tercero(e), ll.parametros.path("copias").asInt());
        return Almacen.respuesta(1, "");
    }

    // New empty containers for the order's expedition, with their SSCC labels
    Object imprimirExpedicionNuevoSSCC(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicionDePedido(ll.parametros.path("idPedidoSalida").asLong());
        long impresora = ll.parametros.path("impresora").asLong();
        int n = ll.parametros.path("contenedores").asInt();
        impresora(impresora);
        if (n <= 0)
            throw new Almacen.Rechazo("Indique el número de contenedores");
        for (int i = 0; i < n; i++) {
            String base = String.format("3841234500003%04d", almacen.siguiente("ssccExpedicion"));
            String sscc = base + digitoControl(base);
            contenedorVacio(e, sscc, ll.usuario.path("usuario").asText());
            imprimir(impresora, "ssccExpedicion", sscc + " " + e.path("idExpedicion").asText() + " " + tercero(e), ll.parametros.path("copias").asInt());
        }
        return Almacen.respuesta(1, "");
    }

    // Transport labels of the order's expedition: a new print numbers every container as a bulto
    // with the carrier's tracking; a reprint prints the bultos asked for
    Object imprimirTransporteExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicionDePedido(ll.parametros.path("idPedidoSalida").asLong());
        long impresora = ll.parametros.path("impresora").asLong();
        long agencia = e.path("idAgenciaTransporte").asLong();
        impresora(impresora);
        if (agencia == 0)
            throw new Almacen.Rechazo("La expedición " + e.path("idExpedicion").asText() + " no tiene agencia de transporte");
        ArrayNode contenedores = almacen.lista(e, "contenedores");
        if (ll.parametros.path("reimprimir").asInt() == 0) {
            int bulto = 0;
            for (JsonNode c : contenedores)
                ((ObjectNode) c).put("bultoNumero", ++bulto)
                        .put("tracking", String.format("TR%d%07d%03d", agencia, e.path("idExpedicion").asLong(), bulto));
        }
        int ini = ll.parametros.path("bultoNumeroIni").asInt(), fin = ll.parametros.path("bultoNumeroFin").asInt();
        boolean impreso = false;
        for (JsonNode c : contenedores) {
            int bulto = c.path("bultoNumero").asInt();
            if (ll.parametros.path("reimprimir").asInt() == 0 || (bulto >= ini && bulto <= fin)) {
                imprimir(impresora, "transporteExpedicion", c.path("sscc").asText() + " bulto " + bulto + "/" + contenedores.size()
                        + " " + c.path("tracking").asText() + " " + nombreAgencia(agencia), 1);
                impreso = true;
            }
        }
        if (!impreso)
            throw new Almacen.Rechazo("No existe el bulto " + ini + " en la expedición " + e.path("idExpedicion").asText());
        return Almacen.respuesta(1, "");
    }

    Object eliminarTransporteExpedicion(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = expedicionDePedido(ll.parametros.path("idPedidoSalida").asLong());
        boolean hay = false;
        for (JsonNode c : e.path("contenedores")) {
            hay |= c.path("bultoNumero").asInt() != 0;
            ((ObjectNode) c).put("bultoNumero", 0).put("tracking", "");
        }
        if (!hay)
            throw new Almacen.Rechazo("La expedición " + e.path("idExpedicion").asText() + " no tiene etiquetas de transporte");
        return Almacen.respuesta(1, "");
    }

    // The carrier of an order (and of its expedition)
    Object setAgenciaTransportePedidoSalida(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.pedidoSalida(ll.parametros.path("idPedidoSalida").asLong());
        long agencia = ll.parametros.path("idAgenciaTransporte").asLong();
        agencia(agencia);
        p.put("idAgenciaTransporte", agencia);
        ObjectNode e = almacen.buscar("expediciones", "idExpedicion", p.path("expedicion").asText());
        if (e != null)
            e.put("idAgenciaTransporte", agencia);
        return Almacen.respuesta(1, "");
    }

    // The packaging and measures of an expedition's containers (by order, or by one of its SSCC)
    Object getDatosContenedoresExpedicion(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("sscc").asText("");
        long pedido = ll.parametros.path("idPedidoSalida").asLong();
        ObjectNode e = null;
        if (pedido > 0)
            e = expedicionDePedido(pedido);
        else
            for (JsonNode x : almacen.getDatos().path("expediciones"))
                if (contenedorExpedicion((ObjectNode) x, sscc) != null)
                    e = (ObjectNode) x;
        if (e == null)
            throw new Almacen.Rechazo("El contenedor " + sscc + " no es de ninguna expedición");
        ListaDatosContenedorExpedicionRespuesta r = new ListaDatosContenedorExpedicionRespuesta();
        for (JsonNode c : e.path("contenedores")) {
            DatosContenedorExpedicion d = new DatosContenedorExpedicion();
            d.setIdExpedicion(e.path("idExpedicion").asLong());
            d.setSscc(c.path("sscc").asText());
            d.setIdTipoEmbalaje(c.path("idTipoEmbalaje").asLong());
            d.setLargo(c.path("largo").asDouble());
            d.setAncho(c.path("ancho").asDouble());
            d.setAlto(c.path("alto").asDouble());
            d.setPesofinal(c.path("peso").asDouble());
            r.getLista().add(d);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object setDatosContenedoresExpedicion(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> contenedores = new ArrayList<>();
        for (JsonNode d : ll.parametros.path("lista")) {
            ObjectNode c = null;
            for (JsonNode e : almacen.getDatos().path("expediciones"))
                if (c == null)
                    c = contenedorExpedicion((ObjectNode) e, d.path("sscc").asText());
            if (c == null)
                throw new Almacen.Rechazo("El contenedor " + d.path("sscc").asText() + " no es de ninguna expedición");
            if (d.path("idTipoEmbalaje").asLong() != 0 && almacen.buscar("embalajes", "idTipoEmbalaje", d.path("idTipoEmbalaje").asText()) == null)
                throw new Almacen.Rechazo("No existe el embalaje " + d.path("idTipoEmbalaje").asText());
            contenedores.add(c);
        }
        int i = 0;
        for (JsonNode d : ll.parametros.path("lista"))
            contenedores.get(i++).put("idTipoEmbalaje", d.path("idTipoEmbalaje").asLong()).put("largo", d.path("largo").asDouble())
                    .put("ancho", d.path("ancho").asDouble()).put("alto", d.path("alto").asDouble()).put("peso", d.path("pesofinal").asDouble());
        return Almacen.respuesta(1, "");
    }

    // ---- Logistic containers ----

    // A logistic container; one not in the data answers id 2 (the screens may then create it).
    // Imprimir Transporte sends the label as scanned: AI 00 and the SSCC
    Object getContenedorLogistico(Llamada ll) {
        String id = ll.parametros.path("idContenedorLogistico").asText().replaceFirst("^00(\\d{18})$", "$1");
        ContenedorLogisticoResponse r = new ContenedorLogisticoResponse();
        ObjectNode c = almacen.buscar("contenedoresLogisticos", "idContenedorLogistico", id);
        if (c == null) {
            r.setRespuesta(Almacen.respuesta(2, "No existe el contenedor logístico " + id));
            return r;
        }
        r.getLista().add(contenedorLogisticoEntidad(c));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Creates a logistic container (opcion 0) or saves its type, weight and measures (opcion 3)
    Object setContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        JsonNode datos = ll.parametros.path("contenedor");
        String id = datos.path("idContenedorLogistico").asText(ll.parametros.path("idContenedorLogistico").asText());
        ObjectNode c = almacen.buscar("contenedoresLogisticos", "idContenedorLogistico", id);
        if (c == null)
            c = nuevoContenedorLogistico(id);
        if (ll.parametros.path("opcion").asInt() == 3) {
            long tipo = datos.path("idTipoContenedorLogistico").asLong();
            if (tipo != 0 && almacen.buscar("tiposContenedorLogistico", "idTipoContenedorLogistico", String.valueOf(tipo)) == null)
                throw new Almacen.Rechazo("No existe el tipo de contenedor " + tipo);
            c.put("idTipoContenedorLogistico", tipo).put("peso", datos.path("pesoBruto").asDouble())
                    .put("largo", datos.path("largo").asDouble()).put("ancho", datos.path("ancho").asDouble())
                    .put("altura", datos.path("altura").asDouble());
        }
        ContenedorLogisticoResponse r = new ContenedorLogisticoResponse();
        r.getLista().add(contenedorLogisticoEntidad(c));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Loads a bulto (an expedition container, by its tracking or SSCC) into a logistic container,
    // taking it out of any other; a bulto of another carrier answers id 2 unless forced
    Object setTrackingContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        String codigo = ll.parametros.path("tracking").asText();
        ObjectNode expedicion = null, bulto = null;
        for (JsonNode e : almacen.getDatos().path("expediciones"))
            for (JsonNode b : e.path("contenedores"))
                if (bulto == null && !codigo.isEmpty() && (b.path("tracking").asText().equals(codigo) || b.path("sscc").asText().equals(codigo))) {
                    expedicion = (ObjectNode) e;
                    bulto = (ObjectNode) b;
                }
        if (bulto == null)
            throw new Almacen.Rechazo("No existe el bulto " + codigo);
        ObjectNode pedido = almacen.buscar("pedidosSalida", "idPedidoSalida", expedicion.path("pedidos").path(0).asText());
        long agencia = expedicion.path("idAgenciaTransporte").asLong();
        ContenedorLogisticoResponse r = new ContenedorLogisticoResponse();
        Paquete p = new Paquete();
        p.setSscc(bulto.path("sscc").asText());
        p.setCodBarras(bulto.path("tracking").asText());
        p.setIdExpedicion(expedicion.path("idExpedicion").asLong());
        p.setIdPedidoSalida(pedido != null ? pedido.path("idPedidoSalida").asLong() : 0);
        p.setIdCarga(pedido != null ? pedido.path("idCarga").asLong() : 0);
        p.setIdAgenciaTransporte(agencia);
        p.setNombreAgencia(nombreAgencia(agencia));
        p.setNombreTercero(tercero(expedicion));
        r.setPaquete(p);
        for (JsonNode l : c.path("lineas"))
            if (l.path("sscc").asText().equals(p.getSscc())) {
                r.setRespuesta(Almacen.respuesta(0, "El bulto " + codigo + " ya está en el contenedor " + c.path("idContenedorLogistico").asText()));
                return r;
            }
        if (c.path("idAgenciaTransporte").asLong() != 0 && c.path("idAgenciaTransporte").asLong() != agencia
                && ll.parametros.path("forzarEntrada").asInt() == 0) {
            r.setRespuesta(Almacen.respuesta(2, "El bulto es de otra agencia de transporte"));
            return r;
        }
        for (JsonNode otro : almacen.getDatos().path("contenedoresLogisticos")) {
            ArrayNode lineas = almacen.lista((ObjectNode) otro, "lineas");
            for (int i = 0; i < lineas.size(); i++)
                if (lineas.get(i).path("sscc").asText().equals(p.getSscc()))
                    lineas.remove(i--);
        }
        // A bulto read by its SSCC has no tracking: its line takes the code read, which the screen deletes it by
        almacen.lista(c, "lineas").addObject().put("tracking", p.getCodBarras().isEmpty() ? codigo : p.getCodBarras()).put("sscc", p.getSscc())
                .put("idExpedicion", p.getIdExpedicion()).put("idPedidoSalida", p.getIdPedidoSalida()).put("idCarga", p.getIdCarga());
        if (c.path("idAgenciaTransporte").asLong() == 0)
            c.put("idAgenciaTransporte", agencia);
        if (c.path("cliente").asText("").isEmpty())
            c.put("cliente", expedicion.path("cliente").asText()).put("centro", expedicion.path("centro").asText());
        if (ll.parametros.path("devolverContenedor").asInt() == 1)
            r.getLista().add(contenedorLogisticoEntidad(c));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object delTrackingContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        String tracking = ll.parametros.path("tracking").asText();
        ArrayNode lineas = almacen.lista(c, "lineas");
        for (int i = 0; i < lineas.size(); i++)
            if (lineas.get(i).path("tracking").asText().equals(tracking)) {
                lineas.remove(i);
                return Almacen.respuesta(1, "");
            }
        throw new Almacen.Rechazo("El bulto " + tracking + " no está en el contenedor " + c.path("idContenedorLogistico").asText());
    }

    // The last reading of a scale (weight and measures)
    Object getBasculaDatos(Llamada ll) throws Almacen.Rechazo {
        String bascula = ll.parametros.path("numBascula").asText();
        if (almacen.buscar("basculas", "codigo", bascula) == null)
            throw new Almacen.Rechazo("No existe la báscula " + bascula);
        ObjectNode lectura = almacen.buscar("lecturasBascula", "bascula", bascula);
        BasculaDatosRespuesta r = new BasculaDatosRespuesta();
        r.setBasculaDatos(lectura != null ? almacen.leer(lectura, BasculaDatos.class) : new BasculaDatos());
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getListaTipoContenedorLogistico(Llamada ll) {
        TipoContenedorLogisticoResponse r = new TipoContenedorLogisticoResponse();
        r.getLista().addAll(almacen.leerLista(almacen.getDatos().path("tiposContenedorLogistico"), TipoContenedorLogistico.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getListaEmbalaje(Llamada ll) {
        ListaTipoEmbalajeRespuesta r = new ListaTipoEmbalajeRespuesta();
        r.getLista().addAll(almacen.leerLista(almacen.getDatos().path("embalajes"), TipoEmbalaje.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Puts a logistic container at an exit location; one taken by another container answers id 2 unless forced
    Object ubicarContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        List<ObjectNode> contenedores = new ArrayList<>();
        contenedores.add(c);
        return ubicar(contenedores, ll.parametros.path("codigoBarras").asText(), ll.parametros.path("forzarEntrada").asInt());
    }

    Object ubicarContenedoresLogisticos(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> contenedores = new ArrayList<>();
        for (JsonNode id : ll.parametros.path("listaContenedores"))
            contenedores.add(contenedorLogistico(id.asText()));
        if (contenedores.isEmpty())
            throw new Almacen.Rechazo("No hay contenedores que ubicar");
        return ubicar(contenedores, ll.parametros.path("codigoBarras").asText(), ll.parametros.path("forzarEntrada").asInt());
    }

    Object desubicarContenedorLogistico(Llamada ll) throws Almacen.Rechazo {
        ObjectNode c = contenedorLogistico(ll.parametros.path("idContenedorLogistico").asText());
        if (c.path("ubicacion").asText("").isEmpty())
            throw new Almacen.Rechazo("El contenedor " + c.path("idContenedorLogistico").asText() + " no está ubicado");
        c.put("ubicacion", "");
        return Almacen.respuesta(1, "");
    }

    // ---- Packing ----

    // The open packings, or the one asked for
    Object getEmpaquetado(Llamada ll) throws Almacen.Rechazo {
        long id = ll.parametros.path("idEmpaquetadoActual").asLong();
        ListaEmpaquetadoRespuesta r = new ListaEmpaquetadoRespuesta();
        if (id > 0)
            r.getEmpaquetados().add(empaquetadoEntidad(empaquetado(id)));
        else
            for (JsonNode e : almacen.getDatos().path("empaquetados"))
                if (e.path("estado").asInt() == 0)
                    r.getEmpaquetados().add(empaquetadoEntidad((ObjectNode) e));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A new logistic container with its type, weight and measures, added to a packing (idEnvio)
    Object addContenedorLogisticoEmpaquetado(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = empaquetado(ll.parametros.path("idEnvio").asLong());
        String id = ll.parametros.path("idContenedorLogistico").asText();
        if (almacen.buscar("contenedoresLogisticos", "idContenedorLogistico", id) != null)
            throw new Almacen.Rechazo("El contenedor " + id + " ya está utilizado");
        ObjectNode c = nuevoContenedorLogistico(id);
        ObjectNode expedicion = almacen.buscar("expediciones", "idExpedicion", e.path("contenedores").path(0).path("idExpedicion").asText());
        c.put("idExpedicion", expedicion != null ? expedicion.path("idExpedicion").asLong() : 0)
                .put("idAgenciaTransporte", expedicion != null ? expedicion.path("idAgenciaTransporte").asLong() : 0)
                .put("cliente", e.path("cliente").asText()).put("centro", e.path("centro").asText())
                .put("idTipoContenedorLogistico", ll.parametros.path("idTipoContenedorLogistico").asLong())
                .put("peso", ll.parametros.path("pesoBruto").asDouble()).put("largo", ll.parametros.path("largo").asDouble())
                .put("ancho", ll.parametros.path("ancho").asDouble()).put("altura", ll.parametros.path("altura").asDouble());
        almacen.lista(e, "contenedoresLogisticos").add(id);
        return Almacen.respuesta(1, "");
    }

    // Ends a packing whose logistic containers all stand at a location
    Object setFinalizarEmpaquetado(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = empaquetado(ll.parametros.path("idEmpaquetadoActual").asLong());
        if (e.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("El empaquetado " + e.path("idEmpaquetadoActual").asText() + " ya está finalizado");
        for (JsonNode id : e.path("contenedoresLogisticos"))
            if (contenedorLogistico(id.asText()).path("ubicacion").asText("").isEmpty())
                throw new Almacen.Rechazo("El contenedor " + id.asText() + " no está ubicado");
        e.put("estado", 1);
        return Almacen.respuesta(1, "");
    }

    // ---- Records and their look-ups ----

    /** A printer of the data, by its number */
    private ObjectNode impresora(long numero) throws Almacen.Rechazo {
        return almacen.registro("impresoras", "codigo", String.valueOf(numero), "No existe la impresora " + numero);
    }

    private void imprimir(long impresora, String etiqueta, String datos, int copias) throws Almacen.Rechazo {
        impresora(impresora);
        almacen.imprimir(String.valueOf(impresora), etiqueta, datos + (copias > 1 ? " (" + copias + " copias)" : ""));
    }

    private String articulo(ObjectNode a) {
        return a.path("codigo").asText() + " " + a.path("descripcion").asText() + " " + a.path("codigoBarras").asText();
    }

    // A record with stock lines by its SSCC: a pallet or a logistic container
    private ObjectNode conStock(String sscc) throws Almacen.Rechazo {
        ObjectNode c = almacen.buscarPalet(sscc);
        if (c == null)
            c = almacen.buscar("contenedoresLogisticos", "idContenedorLogistico", sscc);
        if (c == null)
            throw new Almacen.Rechazo("No existe el contenedor " + sscc);
        return c;
    }

    private String stock(ObjectNode c) {
        StringBuilder sb = new StringBuilder();
        for (JsonNode s : c.path("stock"))
            sb.append(s.path("articulo").asText()).append(" ").append(s.path("lote").asText()).append(" ")
                    .append(s.path("cantidad").asDouble()).append("; ");
        return sb.toString().trim();
    }

    private ObjectNode contenedorLogistico(String id) throws Almacen.Rechazo {
        return almacen.registro("contenedoresLogisticos", "idContenedorLogistico", id, "No existe el contenedor logístico " + id);
    }

    private ObjectNode nuevoContenedorLogistico(String id) throws Almacen.Rechazo {
        if (!id.matches("\\d{18}"))
            throw new Almacen.Rechazo("La matrícula " + id + " no es un SSCC válido");
        ObjectNode c = almacen.lista(almacen.getDatos(), "contenedoresLogisticos").addObject();
        c.put("idContenedorLogistico", id).put("codigoBarras", id).put("idTipoContenedorLogistico", 0).put("idExpedicion", 0)
                .put("idAgenciaTransporte", 0).put("cliente", "").put("centro", "").put("ubicacion", "").put("peso", 0)
                .put("largo", 0).put("ancho", 0).put("altura", 0).put("idEnvio", 0).put("estado", 1);
        c.putArray("lineas");
        c.putArray("trackings");
        c.putArray("stock");
        return c;
    }

    private ContenedorLogistico contenedorLogisticoEntidad(ObjectNode c) {
        ContenedorLogistico r = new ContenedorLogistico();
        String id = c.path("idContenedorLogistico").asText();
        r.setIdContenedorLogistico(id);
        r.setCodigoBarras(c.path("codigoBarras").asText(id));
        r.setIdTipoContenedorLogistico(c.path("idTipoContenedorLogistico").asLong());
        r.setIdAgenciaTransporte(c.path("idAgenciaTransporte").asLong());
        r.setAgenciaTransporte(nombreAgencia(c.path("idAgenciaTransporte").asLong()));
        r.setEtiquetaAlt(c.path("ubicacion").asText(""));
        r.setUbicacionAlternativa(c.path("ubicacion").asText(""));
        r.setPesoBruto(c.path("peso").asDouble());
        r.setLargo(c.path("largo").asDouble());
        r.setAncho(c.path("ancho").asDouble());
        r.setAltura(c.path("altura").asDouble());
        r.setVolumen(c.path("largo").asDouble() * c.path("ancho").asDouble() * c.path("altura").asDouble() / 1000000);
        r.setIdEnvio(c.path("idEnvio").asLong());
        r.setIdEstadoContenedorLogistico(c.path("estado").asLong());
        r.setNombreTercero(tercero(c));
        r.setNombreTerceroCentro(centro(c));
        r.setNumeroBultos(c.path("lineas").size());
        r.setTracking(c.path("trackings").path(0).path("codigoBarras").asText(""));
        for (JsonNode l : c.path("lineas")) {
            ContenedorLogisticoLineas cl = new ContenedorLogisticoLineas();
            cl.setIdContenedorLogistico(id);
            cl.setTracking(l.path("tracking").asText());
            cl.setCodigobarras(l.path("tracking").asText());
            cl.setSscc(l.path("sscc").asText());
            cl.setIdExpedicion(l.path("idExpedicion").asLong());
            cl.setIdPedidoSalida(l.path("idPedidoSalida").asLong());
            cl.setIdCarga(l.path("idCarga").asLong());
            r.getLineas().add(cl);
        }
        for (JsonNode t : c.path("trackings")) {
            ContenedorLogisticoTracking ct = new ContenedorLogisticoTracking();
            ct.setIdContenedorLogistico(id);
            ct.setBultoNumero(t.path("bultoNumero").asLong());
            ct.setCodigoBarras(t.path("codigoBarras").asText());
            ct.setIdEnvio(t.path("idEnvio").asLong());
            ct.setEnviado(t.path("enviado").asLong());
            r.getListaTracking().add(ct);
        }
        return r;
    }

    // Locates the containers at an exit location (tipoHueco 9)
    private Object ubicar(List<ObjectNode> contenedores, String ubicacion, int forzar) throws Almacen.Rechazo {
        ObjectNode h = almacen.hueco(ubicacion);
        if (h.path("tipoHueco").asInt() != 9)
            throw new Almacen.Rechazo("La ubicación " + ubicacion + " no es una ubicación de salida");
        if (forzar == 0)
            for (JsonNode otro : almacen.getDatos().path("contenedoresLogisticos"))
                if (otro.path("ubicacion").asText().equals(ubicacion) && !contenedores.contains(otro))
                    return Almacen.respuesta(2, "La ubicación " + ubicacion + " está ocupada por el contenedor "
                            + otro.path("idContenedorLogistico").asText());
        for (ObjectNode c : contenedores)
            c.put("ubicacion", h.path("codigo").asText());
        return Almacen.respuesta(1, "");
    }

    private ObjectNode empaquetado(long id) throws Almacen.Rechazo {
        return almacen.registro("empaquetados", "idEmpaquetadoActual", String.valueOf(id), "No existe el empaquetado " + id);
    }

    private ListaEmpaquetado empaquetadoEntidad(ObjectNode e) throws Almacen.Rechazo {
        ListaEmpaquetado r = new ListaEmpaquetado();
        r.setIdEmpaquetadoActual(e.path("idEmpaquetadoActual").asLong());
        r.setEstado(e.path("estado").asLong());
        r.setNombreTercero(tercero(e));
        for (JsonNode c : e.path("contenedores")) {
            EmpaquetadoContenedor ec = new EmpaquetadoContenedor();
            ec.setIdExpedicion(c.path("idExpedicion").asLong());
            ec.setSscc(c.path("sscc").asText());
            r.getLista().add(ec);
        }
        for (JsonNode id : e.path("contenedoresLogisticos"))
            r.getContenedoresLogisticos().add(contenedorLogisticoEntidad(contenedorLogistico(id.asText())));
        return r;
    }

    // The expedition by its id or, with id 0, by its order
    private ObjectNode expedicion(long idExpedicion, long idPedidoSalida) throws Almacen.Rechazo {
        if (idExpedicion == 0)
            return expedicionDePedido(idPedidoSalida);
        return almacen.registro("expediciones", "idExpedicion", String.valueOf(idExpedicion), "No existe la expedición " + idExpedicion);
    }

    private ObjectNode expedicionDePedido(long idPedidoSalida) throws Almacen.Rechazo {
        for (JsonNode e : almacen.getDatos().path("expediciones"))
            for (JsonNode p : e.path("pedidos"))
                if (p.asLong() == idPedidoSalida)
                    return (ObjectNode) e;
        throw new Almacen.Rechazo("No existe la expedición del pedido " + idPedidoSalida);
    }

    private ObjectNode contenedorExpedicion(ObjectNode e, String sscc) {
        for (JsonNode c : e.path("contenedores"))
            if (c.path("sscc").asText().equals(sscc))
                return (ObjectNode) c;
        return null;
    }

    private DatosExpedicion datosExpedicion(ObjectNode e) {
        DatosExpedicion d = new DatosExpedicion();
        ObjectNode p = almacen.buscar("pedidosSalida", "idPedidoSalida", e.path("pedidos").path(0).asText());
        d.setIdExpedicion(e.path("idExpedicion").asLong());
        d.setIdPedidoSalida(p != null ? p.path("idPedidoSalida").asLong() : 0);
        d.setIdCarga(p != null ? p.path("idCarga").asLong() : 0);
        d.setSerie(p != null ? p.path("serie").asText() : e.path("serie").asText());
        d.setNumero(p != null ? p.path("numero").asLong() : e.path("numero").asLong());
        d.setEstado(e.path("estado").asLong());
        d.setIdAgenciaTransporte(e.path("idAgenciaTransporte").asLong());
        d.setNombreAgenciaTransporte(nombreAgencia(e.path("idAgenciaTransporte").asLong()));
        d.setNombreTercero(tercero(e));
        d.setNombreCentro(centro(e));
        return d;
    }

    // An empty container of the expedition: the expedition's line and its pallet record
    private void contenedorVacio(ObjectNode e, String sscc, String usuario) {
        ObjectNode c = almacen.lista(e, "contenedores").addObject();
        c.put("sscc", sscc).put("tipo", 1).put("ubicacion", "").put("verificado", 0).put("vacio", 1)
                .put("bultoNumero", 0).put("tracking", "").put("usuario", usuario);
        c.putArray("stock");
        ObjectNode p = almacen.buscarPalet(sscc);
        if (p == null) {
            p = almacen.lista(almacen.getDatos(), "palets").addObject();
            p.put("matricula", sscc).put("ubicacion", "").put("tipoHueco", 0).put("bloqueado", 0).put("vacio", 1);
            p.putArray("stock");
        }
        DatosExpedicion d = datosExpedicion(e);
        p.putObject("datos").put("idExpedicion", d.getIdExpedicion()).put("idPedidoSalida", d.getIdPedidoSalida())
                .put("idCarga", d.getIdCarga()).put("serie", d.getSerie()).put("numero", d.getNumero())
                .put("nombreTercero", d.getNombreTercero()).put("nombreCentro", d.getNombreCentro()).put("estado", d.getEstado());
    }

    ObjectNode agencia(long id) throws Almacen.Rechazo {
        return almacen.registro("mensajerias", "codigo", String.valueOf(id), "No existe la agencia de transporte " + id);
    }

    String nombreAgencia(long id) {
        ObjectNode a = almacen.buscar("mensajerias", "codigo", String.valueOf(id));
        return a != null ? a.path("nombre").asText() : "";
    }

    // The name of a record's client (cliente) and of its centre (centro)
    private String tercero(JsonNode r) {
        ObjectNode t = almacen.buscar("terceros", "codigo", r.path("cliente").asText());
        return t != null ? t.path("nombre").asText() : "";
    }

    private String centro(JsonNode r) {
        ObjectNode t = almacen.buscar("terceros", "codigo", r.path("cliente").asText());
        if (t != null)
            for (JsonNode c : t.path("centros"))
                if (c.path("codigo").asText().equals(r.path("centro").asText()))
                    return c.path("nombre").asText();
        return "";
    }

    private static String digitoControl(String base) {
        int suma = 0;
        for (int i = 0; i < base.length(); i++)
            suma += (base.charAt(base.length() - 1 - i) - '0') * (i % 2 == 0 ? 3 : 1);
        return String.valueOf((10 - suma % 10) % 10);
    }
}
