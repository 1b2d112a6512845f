// Stand-in for the warehouse web service (ittws): articles, locations (huecos), pallets and counts: the shared records' queries and upkeep.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestos;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologia;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologiaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Calle;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentro;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentrosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPicking;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPickingRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraCentroRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoStockResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaHuecoArticuloResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletDatos;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacen;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenResponse;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.StockArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.Zona;

import java.util.ArrayList;
import java.util.List;

public class Articulos {

    private final Almacen almacen;

    public Articulos(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getArticuloById", this::getArticuloById);
        s.operacion("getArticuloFoto", this::getArticuloFoto);
        s.operacion("uploadFotoArticulo", this::uploadFotoArticulo);
        s.operacion("getUltimaUbicacionPicking", this::getUltimaUbicacionPicking);
        s.operacion("setTipoPicking", this::setTipoPicking);
        s.operacion("getStock", this::getStock);
        s.operacion("getArticuloPalets", this::getArticuloPalets);
        s.operacion("getArticulosHuecoAlmacen", this::getArticulosHuecoAlmacen);
        s.operacion("addCodigoBarras", this::addCodigoBarras);
        s.operacion("deleteCodigoBarras", this::deleteCodigoBarras);
        s.operacion("getStockMaximoArticuloTipologia", this::getStockMaximoArticuloTipologia);
        s.operacion("setStockMaximoArticuloTipologia", this::setStockMaximoArticuloTipologia);
        s.operacion("getArticuloDatosPropuestos", this::getArticuloDatosPropuestos);
        s.operacion("setArticuloDatosPropuestos", this::setArticuloDatosPropuestos);
        s.operacion("verificarArticulo", this::verificarArticulo);
        s.operacion("getPalet", this::getPalet);
        s.operacion("altaPalet", this::altaPalet);
        s.operacion("reservaContenedor", this::reservaContenedor);
        s.operacion("setNacionalizarPalet", this::setNacionalizarPalet);
        s.operacion("proponerUbicacionPalet", this::proponerUbicacionPalet);
        s.operacion("ubicarPalet", this::ubicarPalet);
        s.operacion("ubicarPaletAlternativoExterior", this::ubicarPaletAlternativoExterior);
        s.operacion("getHueco", this::getHueco);
        s.operacion("setHueco", this::setHueco);
        s.operacion("getHuecoStockMaximoArticulo", this::getHuecoStockMaximoArticulo);
        s.operacion("setCantidadArticuloHueco", this::setCantidadArticuloHueco);
        s.operacion("ponerHuecoArticuloReservado", this::ponerHuecoArticuloReservado);
        s.operacion("quitarHuecoArticuloReservado", this::quitarHuecoArticuloReservado);
        s.operacion("moverMercanciaMasivo", this::moverMercanciaMasivo);
        s.operacion("ListaTiposRecuento", this::listaTiposRecuento);
        s.operacion("getPermisoUsuario", this::getPermisoUsuario);
        s.operacion("setRecuento", this::setRecuento);
        s.operacion("getIncidenciasListaCalle", this::getIncidenciasListaCalle);
        s.operacion("getListaHuecosBloqueados", this::getListaHuecosBloqueados);
        s.operacion("estructuraCentro", this::estructuraCentro);
        s.operacion("getTicket", this::getTicket);
        s.operacion("getTerceros", this::getTerceros);
        s.operacion("getTerceroCentros", this::getTerceroCentros);
        s.operacion("getDireccionEnvio", this::getDireccionEnvio);
        s.operacion("getMensajerias", this::getMensajerias);
    }

    // ---- Articles ----

    // An article with its total stock in the user's warehouse
    Object getArticuloById(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        ArticuloConsulta c = new ArticuloConsulta();
        c.setArticulo(articulo(a));
        StockArticulo s = new StockArticulo();
        s.setAlmacen(almacenUsuario(ll));
        s.setStock(almacen.stock(a.path("codigo").asText()));
        c.setStock(s);
        ArticuloConsultaResponse r = new ArticuloConsultaResponse();
        r.setArticuloConsulta(c);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The photo of a type travels base64 in the message: type 2 is the main one ("foto"), others in "fotos"
    Object getArticuloFoto(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        int tipo = ll.parametros.path("tipoFoto").asInt();
        String foto = tipo == 2 ? a.path("foto").asText("") : a.path("fotos").path(String.valueOf(tipo)).asText("");
        if (foto.isEmpty())
            throw new Almacen.Rechazo("El artículo " + a.path("codigo").asText() + " no tiene foto de tipo " + tipo);
        return Almacen.respuesta(1, foto);
    }

    Object uploadFotoArticulo(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        String foto = ll.parametros.path("codigoFoto").asText("");
        if (foto.isEmpty())
            throw new Almacen.Rechazo("No se ha recibido la foto del artículo " + a.path("codigo").asText());
        a.put("foto", foto);
        return Almacen.respuesta(1, "");
    }

    // The last served outbound line of the article (none: no data)
    Object getUltimaUbicacionPicking(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        DatosUltimoPickingRespuesta r = new DatosUltimoPickingRespuesta();
        for (JsonNode p : almacen.getDatos().path("pedidosSalida"))
            for (JsonNode l : p.path("lineas"))
                if (l.path("articulo").asText().equals(codigo) && l.path("servida").asDouble() > 0) {
                    DatosUltimoPicking d = new DatosUltimoPicking();
                    d.setIdExpedicion(p.path("expedicion").asLong());
                    d.setUbicacionPicking(l.path("ubicacion").asText());
                    d.setNombreTercero(almacen.nombreTercero(p.path("cliente").asText()));
                    r.setDatos(d);
                }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object setTipoPicking(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        String tipo = ll.parametros.path("idTipoPicking").asText();
        if (!existe(almacen.getDatos().path("datosArticulo").path("tipoPicking"), tipo))
            throw new Almacen.Rechazo("No existe el tipo de picking " + tipo);
        a.put("idTipoPicking", Long.parseLong(tipo));
        return Almacen.respuesta(1, "");
    }

    // Stock of the article in each warehouse (all the data's stock is in the user's one)
    Object getStock(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("condicion").asText());
        Tabla alm = almacenUsuario(ll);
        StockAlmacen s = new StockAlmacen();
        s.setAlmacen(alm.getCodigo());
        s.setNombre(alm.getNombre());
        s.setStock(almacen.stock(a.path("codigo").asText()));
        StockAlmacenResponse r = new StockAlmacenResponse();
        r.getStockAlmacen().add(s);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The pallets that hold the article, at the location sent (the floor or the yard) or anywhere
    Object getArticuloPalets(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        String ubicacion = ll.parametros.path("ubicacion").asText("");
        PaletsRespuesta r = new PaletsRespuesta();
        for (JsonNode p : almacen.getDatos().path("palets"))
            if (almacen.cantidad((ObjectNode) p, codigo, null) > 0 && (ubicacion.isEmpty() || p.path("ubicacion").asText().equals(ubicacion)))
                r.getPalets().add(palet((ObjectNode) p, true));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Where the article is: one line per location and lot (loose and on pallets together), and its
    // reserved locations without it; by the screen's option: 0 with stock, 1 all, 2 without stock, 4 reserved
    Object getArticulosHuecoAlmacen(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("condicion").asText()).path("codigo").asText();
        int opcion = ll.parametros.path("opcion").asInt();
        if (opcion == 3 || opcion > 4)
            throw new Almacen.Rechazo("La opción " + opcion + " de consulta de ubicaciones no está disponible");
        Tabla alm = almacenUsuario(ll);
        StockAlmacenUbicacionResponse r = new StockAlmacenUbicacionResponse();
        List<ObjectNode> posiciones = almacen.posiciones(codigo);
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("articuloReservado").path("codigo").asText().equals(codigo)
                    && posiciones.stream().noneMatch(p -> p.path("ubicacion").asText().equals(h.path("codigo").asText())))
                posiciones.add(Servidor.mapper.createObjectNode().put("ubicacion", h.path("codigo").asText()).put("lote", "").put("cantidad", 0));
        for (ObjectNode p : posiciones) {
            StockAlmacenUbicacion linea = null;
            for (StockAlmacenUbicacion u : r.getStockAlmacenUbicacion())
                if (u.getUbicacion().equals(p.path("ubicacion").asText()) && u.getLote().equals(p.path("lote").asText()))
                    linea = u;
            if (linea == null) {
                linea = new StockAlmacenUbicacion();
                linea.setAlmacen(alm.getCodigo());
                linea.setNombreAlmacen(alm.getNombre());
                linea.setUbicacion(p.path("ubicacion").asText());
                linea.setLote(p.path("lote").asText());
                // The screens read it as yyyyMMdd
                linea.setCaducidad(Almacen.caducidad(almacen.lote(codigo, p.path("lote").asText(), 0).getCaducidad(), "yyyyMMdd"));
                ObjectNode h = almacen.buscarHueco(p.path("ubicacion").asText());
                if (h != null) {
                    linea.setTipoHueco(h.path("tipoHueco").asLong());
                    linea.setReservado(h.path("articuloReservado").path("codigo").asText().equals(codigo) ? 1 : 0);
                }
                linea.setUnidad(new Unidad());
                r.getStockAlmacenUbicacion().add(linea);
            }
            linea.setStock(linea.getStock() + p.path("cantidad").asDouble());
            linea.getUnidad().setUnid1(linea.getStock());
        }
        r.getStockAlmacenUbicacion().removeIf(u -> opcion == 0 ? u.getStock() <= 0 : opcion == 2 ? u.getStock() > 0 : opcion == 4 && u.getReservado() != 1);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A new associated barcode, which no article may already have
    Object addCodigoBarras(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        String cb = ll.parametros.path("codigoBarras").asText("");
        if (cb.isEmpty())
            throw new Almacen.Rechazo("Indique el código de barras");
        ObjectNode otro = almacen.buscarArticulo(cb);
        if (otro != null)
            throw new Almacen.Rechazo("El código de barras " + cb + " ya es del artículo " + otro.path("codigo").asText());
        almacen.lista(a, "codigoBarrasAsociado").addObject().put("codigo", cb).put("unidades", ll.parametros.path("unidades").asDouble(1));
        return Almacen.respuesta(1, "");
    }

    Object deleteCodigoBarras(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        String cb = ll.parametros.path("codigoBarras").asText();
        ArrayNode asociados = almacen.lista(a, "codigoBarrasAsociado");
        for (int i = 0; i < asociados.size(); i++)
            if (asociados.get(i).path("codigo").asText().equals(cb)) {
                asociados.remove(i);
                return Almacen.respuesta(1, "");
            }
        throw new Almacen.Rechazo("El código de barras " + cb + " no está asociado al artículo " + a.path("codigo").asText());
    }

    // The article's capacity in each location typology (0 where none is set)
    Object getStockMaximoArticuloTipologia(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        ArticuloTipologiaResponse r = new ArticuloTipologiaResponse();
        for (JsonNode t : almacen.getDatos().path("datosHueco").path("tipoLogia")) {
            ArticuloTipologia at = new ArticuloTipologia();
            at.setIdArticulo(a.path("codigo").asText());
            at.setIdHuecoTipologia(t.path("codigo").asLong());
            at.setDescripcionTipologia(t.path("nombre").asText());
            ObjectNode c = capacidad(a, t.path("codigo").asLong());
            at.setStock(c != null ? c.path("capacidad").asDouble() : 0);
            r.getLista().add(at);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object setStockMaximoArticuloTipologia(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        long tipologia = ll.parametros.path("idHuecoTipologia").asLong();
        if (!existe(almacen.getDatos().path("datosHueco").path("tipoLogia"), String.valueOf(tipologia)))
            throw new Almacen.Rechazo("No existe la tipología " + tipologia);
        double cantidad = ll.parametros.path("unidad1").asDouble();
        if (cantidad <= 0)
            throw new Almacen.Rechazo("La capacidad debe ser mayor que 0");
        ObjectNode c = capacidad(a, tipologia);
        if (c == null)
            c = almacen.lista(a, "capacidades").addObject().put("tipologia", tipologia);
        c.put("capacidad", cantidad);
        return Almacen.respuesta(1, "");
    }

    // The data proposed for an article ("articulosDatosPropuestos"); none: no data
    Object getArticuloDatosPropuestos(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        ArticuloDatosPropuestosRespuesta r = new ArticuloDatosPropuestosRespuesta();
        ObjectNode p = almacen.buscar("articulosDatosPropuestos", "idArticulo", codigo);
        if (p != null)
            r.setArticuloDatosPropuestos(almacen.leer(p, ArticuloDatosPropuestos.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object setArticuloDatosPropuestos(Llamada ll) throws Almacen.Rechazo {
        String codigo = almacen.articulo(ll.parametros.path("idArticulo").asText()).path("codigo").asText();
        String descripcion = ll.parametros.path("descripcionPropuesta").asText("").trim();
        if (descripcion.isEmpty())
            throw new Almacen.Rechazo("Indique la descripción propuesta del artículo " + codigo);
        ObjectNode p = almacen.buscar("articulosDatosPropuestos", "idArticulo", codigo);
        if (p == null)
            p = almacen.lista(almacen.getDatos(), "articulosDatosPropuestos").addObject().put("idArticulo", codigo);
        p.put("descripcionPropuesta", descripcion);
        p.put("unidadMinimaPropuesta", ll.parametros.path("unidadMinimaPropuesta").asDouble());
        return Almacen.respuesta(1, "");
    }

    // The measures and weights checked on the handheld; the article is no longer pending verification
    Object verificarArticulo(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("codigo").asText());
        for (String campo : new String[]{"alto", "largo", "ancho", "pesoBruto", "pesoNeto", "volumenBruto"})
            a.put(campo, ll.parametros.path(campo).asDouble());
        a.put("pendienteVerificacion", 0);
        a.put("verificado", true);
        return Almacen.respuesta(1, "");
    }

    // ---- Pallets ----

    // A pallet by its SSCC (none: an empty list), or the pallets at a location
    Object getPalet(Llamada ll) {
        String sscc = ll.parametros.path("sscc").asText("");
        String ubicacion = ll.parametros.path("ubicacion").asText("");
        boolean lineas = ll.parametros.path("lineas").asBoolean(true);
        PaletsRespuesta r = new PaletsRespuesta();
        if (!sscc.isEmpty()) {
            ObjectNode p = almacen.buscarPalet(sscc);
            if (p != null)
                r.getPalets().add(palet(p, lineas));
        } else
            for (ObjectNode p : almacen.paletsEn(ubicacion))
                r.getPalets().add(palet(p, lineas));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A new pallet (or an empty one filled) with its lines, at the location sent (the yard)
    Object altaPalet(Llamada ll) throws Almacen.Rechazo {
        String sscc = ll.parametros.path("matricula").asText("");
        if (!sscc.matches("\\d{18}"))
            throw new Almacen.Rechazo("La matrícula " + sscc + " no es un SSCC válido");
        if (ll.parametros.path("lineas").size() == 0)
            throw new Almacen.Rechazo("El palet " + sscc + " no tiene artículos");
        for (JsonNode l : ll.parametros.path("lineas"))
            almacen.articulo(l.path("idArticulo").asText());
        ObjectNode p = almacen.buscarPalet(sscc);
        if (p != null && p.path("stock").size() > 0)
            throw new Almacen.Rechazo("El palet " + sscc + " ya tiene mercancía");
        if (p == null)
            p = almacen.lista(almacen.getDatos(), "palets").addObject().put("matricula", sscc)
                    .put("tipoHueco", 0).put("bloqueado", 0);
        p.put("ubicacion", ll.parametros.path("ubicacion").asText());
        p.put("vacio", 0);
        p.put("observaciones", ll.parametros.path("observaciones").asText(""));
        p.put("seriePedido", ll.parametros.path("seriePedido").asText(""));
        p.put("numeroPedido", ll.parametros.path("numeroPedido").asLong());
        for (JsonNode l : ll.parametros.path("lineas"))
            almacen.sumar(p, almacen.articulo(l.path("idArticulo").asText()).path("codigo").asText(),
                    l.path("lote").path("codigo").asText(""), l.path("lote").path("unidad1").asDouble());
        return Almacen.respuesta(1, "");
    }

    // Reserves the pallet for an order (number 0: removes the reservation)
    Object reservaContenedor(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        long numero = ll.parametros.path("numeroPedido").asLong();
        if (numero == 0 && p.path("numeroPedido").asLong() == 0)
            throw new Almacen.Rechazo("El palet " + p.path("matricula").asText() + " no está reservado");
        p.put("seriePedido", numero == 0 ? "" : ll.parametros.path("seriePedido").asText(""));
        p.put("numeroPedido", numero);
        return Almacen.respuesta(1, "");
    }

    // Pallets under customs bond (depositoAduanero 1) become pending nationalisation (2)
    Object setNacionalizarPalet(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> palets = new ArrayList<>();
        for (JsonNode sscc : ll.parametros) {
            ObjectNode p = almacen.palet(sscc.asText());
            if (p.path("depositoAduanero").asInt() != 1)
                throw new Almacen.Rechazo("El palet " + sscc.asText() + " no está en depósito aduanero");
            palets.add(p);
        }
        for (ObjectNode p : palets)
            p.put("depositoAduanero", 2);
        return Almacen.respuesta(1, "");
    }

    // A free reserve location (first by order label), the picking location of its first article, and the other free ones
    Object proponerUbicacionPalet(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        List<ObjectNode> libres = new ArrayList<>();
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("tipoHueco").asInt() == 2 && h.path("estado").asInt() == 0 && h.path("stock").size() == 0
                    && almacen.paletsEn(h.path("codigo").asText()).isEmpty())
                libres.add((ObjectNode) h);
        if (libres.isEmpty())
            throw new Almacen.Rechazo("No hay ubicaciones libres para el palet " + p.path("matricula").asText());
        libres.sort((a, b) -> a.path("etiquetaOrden").asText().compareTo(b.path("etiquetaOrden").asText()));
        HuecosResponse r = new HuecosResponse();
        r.getHueco().add(almacen.leer(libres.get(0), Hueco.class));
        String articulo = p.path("stock").path(0).path("articulo").asText();
        for (JsonNode h : almacen.getDatos().path("huecos"))
            if (h.path("tipoHueco").asInt() == 1 && h.path("articuloReservado").path("codigo").asText().equals(articulo)) {
                r.getHueco().add(almacen.leer(h, Hueco.class));
                break;
            }
        for (ObjectNode h : libres.subList(1, libres.size()))
            r.getHuecoAdicional().add(almacen.leer(h, Hueco.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Moves the pallet to a location that is not blocked, or onto the floor (no location record, tipoHueco 0)
    Object ubicarPalet(Llamada ll) throws Almacen.Rechazo {
        ObjectNode p = almacen.palet(ll.parametros.path("sscc").asText());
        String ubicacion = ll.parametros.path("ubicacion").asText();
        ObjectNode h = Almacen.esSuelo(ubicacion) ? null : hueco(ubicacion);
        if (p.path("bloqueado").asInt() == 1)
            throw new Almacen.Rechazo("El palet " + p.path("matricula").asText() + " está bloqueado");
        if (h != null && h.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + h.path("codigo").asText() + " está bloqueada");
        p.put("ubicacion", h != null ? h.path("codigo").asText() : ubicacion);
        p.put("tipoHueco", h != null ? h.path("tipoHueco").asInt() : 0);
        p.remove("ubicacionAlt");
        return Almacen.respuesta(1, "");
    }

    // Removes the alternative (outside) location of the pallets
    Object ubicarPaletAlternativoExterior(Llamada ll) throws Almacen.Rechazo {
        List<ObjectNode> palets = new ArrayList<>();
        for (JsonNode sscc : ll.parametros.path("lista"))
            palets.add(almacen.palet(sscc.asText()));
        for (ObjectNode p : palets)
            p.remove("ubicacionAlt");
        return Almacen.respuesta(1, "");
    }

    // ---- Locations ----

    Object getHueco(Llamada ll) throws Almacen.Rechazo {
        HuecoResponse r = new HuecoResponse();
        r.setHueco(almacen.huecoEntidad(hueco(ll.parametros.path("etiqueta").asText())));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Saves a location's settings, or creates it; the code is rebuilt from its parts (2+2+3+2+2+1 [+ sub])
    Object setHueco(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        String codigo = String.format("%02d%02d%03d%02d%02d%s", p.path("idAlmacen").asLong(), p.path("idZona").asLong(),
                p.path("idCalle").asLong(), p.path("idSeccion").asLong(), p.path("idNivel").asLong(), p.path("idHueco").asText())
                + (p.path("idSubHueco").asLong() > 0 ? String.valueOf(p.path("idSubHueco").asLong()) : "");
        String tipologia = p.path("idHuecoTipologia").asText();
        Tabla t = tabla(almacen.getDatos().path("datosHueco").path("tipoLogia"), tipologia);
        if (t == null)
            throw new Almacen.Rechazo("No existe la tipología " + tipologia);
        ObjectNode h = almacen.buscarHueco(codigo);
        if (h == null) {
            h = almacen.lista(almacen.getDatos(), "huecos").addObject().put("codigo", codigo)
                    .put("calle", codigo.substring(4, 7)).put("altura", codigo.substring(9, 11)).put("posicion", codigo.substring(7, 9))
                    .put("nombreAlmacen", almacenNombre(p.path("idAlmacen").asLong())).put("etiquetaOrden", codigo);
            h.putArray("stock");
        }
        h.put("multiArticulo", p.path("multiArticulo").asInt());
        h.put("multiLote", p.path("multiLote").asInt());
        h.put("tipologia", Integer.parseInt(tipologia));
        h.put("nombreTipologia", t.getNombre());
        h.put("tipoHueco", p.path("tipoHueco").asInt());
        h.put("estado", p.path("idEstadoHueco").asInt());
        h.put("digitoControlVoz", p.path("digitoControlVoz").asInt());
        return Almacen.respuesta(1, "");
    }

    // The location's capacity for the article: its own if set, otherwise the article's for its typology
    Object getHuecoStockMaximoArticulo(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("condicion").asText());
        ObjectNode h = hueco(ll.parametros.path("ubicacion").asText());
        Unidad u = new Unidad();
        ObjectNode c = capacidad(a, h.path("tipologia").asLong());
        u.setUnid1(h.has("capacidadArticulo") ? h.path("capacidadArticulo").asDouble() : c != null ? c.path("capacidad").asDouble() : 0);
        HuecoStockResponse r = new HuecoStockResponse();
        r.setHueco(almacen.huecoEntidad(h));
        r.setUnidad(u);
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Keeps the capacity of a location for the article it is reserved for
    Object setCantidadArticuloHueco(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        ObjectNode h = hueco(ll.parametros.path("ubicacion").asText());
        if (!h.path("articuloReservado").path("codigo").asText().equals(a.path("codigo").asText()))
            throw new Almacen.Rechazo("La ubicación " + h.path("codigo").asText() + " no está reservada para el artículo " + a.path("codigo").asText());
        double cantidad = ll.parametros.path("unidad1").asDouble();
        if (cantidad <= 0)
            throw new Almacen.Rechazo("La capacidad debe ser mayor que 0");
        h.put("capacidadArticulo", cantidad);
        h.put("capacidad", cantidad);
        return Almacen.respuesta(1, "");
    }

    Object ponerHuecoArticuloReservado(Llamada ll) throws Almacen.Rechazo {
        ObjectNode a = almacen.articulo(ll.parametros.path("idArticulo").asText());
        ObjectNode h = hueco(ll.parametros.path("ubicacion").asText());
        h.putObject("articuloReservado").put("codigo", a.path("codigo").asText()).put("nombre", a.path("descripcion").asText());
        h.remove("capacidadArticulo");
        return Almacen.respuesta(1, "");
    }

    Object quitarHuecoArticuloReservado(Llamada ll) throws Almacen.Rechazo {
        ObjectNode h = hueco(ll.parametros.path("ubicacion").asText());
        if (!h.path("articuloReservado").path("codigo").asText().equals(ll.parametros.path("idArticulo").asText()))
            throw new Almacen.Rechazo("La ubicación " + h.path("codigo").asText() + " no está reservada para el artículo " + ll.parametros.path("idArticulo").asText());
        h.remove("articuloReservado");
        h.remove("capacidadArticulo");
        return Almacen.respuesta(1, "");
    }

    // Moves the lines from one location or pallet to another: all of them or none (more than the origin holds)
    Object moverMercanciaMasivo(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode origen = contenedor(p.path("ssccOrigen").asText(""), p.path("ubicacionOrigen").asText(""));
        ObjectNode destino = contenedor(p.path("ssccDestino").asText(""), p.path("ubicacionDestino").asText(""));
        if (origen == destino)
            throw new Almacen.Rechazo("El origen y el destino son el mismo");
        if (destino.has("codigo") && destino.path("estado").asInt() != 0)
            throw new Almacen.Rechazo("La ubicación " + destino.path("codigo").asText() + " está bloqueada");
        if (p.path("lista").size() == 0)
            throw new Almacen.Rechazo("No hay mercancía que mover");
        JsonNode stockOrigen = almacen.lista(origen, "stock").deepCopy();
        JsonNode stockDestino = almacen.lista(destino, "stock").deepCopy();
        try {
            for (JsonNode l : p.path("lista"))
                almacen.mover(origen, destino, almacen.articulo(l.path("idArticulo").asText()).path("codigo").asText(),
                        l.path("lote").path("codigo").asText(""), l.path("lote").path("unidad1").asDouble());
        } catch (Almacen.Rechazo r) {
            origen.set("stock", stockOrigen);
            destino.set("stock", stockDestino);
            throw r;
        }
        return Almacen.respuesta(1, "");
    }

    // ---- Counts ----

    Object listaTiposRecuento(Llamada ll) {
        return almacen.tablas("tiposRecuento");
    }

    // A permission of the user ("permisos" of the user's record): a number (tipoCampo 1) or a text (2); 0 or "" if not set
    Object getPermisoUsuario(Llamada ll) {
        JsonNode v = ll.usuario.path("permisos").path(ll.parametros.path("campo").asText());
        return ll.parametros.path("tipoCampo").asInt() == 2 ? (Object) v.asText("") : (Object) v.asInt(0);
    }

    // The counted quantity of an article and lot becomes the stock of the pallet or of the location's loose
    // stock; a count of the location settles its incidents
    Object setRecuento(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode a = almacen.articulo(p.path("idArticulo").asText());
        String sscc = p.path("sscc").asText("");
        ObjectNode c = sscc.isEmpty() ? hueco(p.path("ubicacion").asText()) : almacen.palet(sscc);
        double unidades = p.path("unidades").asDouble();
        if (unidades < 0)
            throw new Almacen.Rechazo("La cantidad contada no puede ser negativa");
        String codigo = a.path("codigo").asText();
        String lote = p.path("lote").asText("");
        if (a.path("controlLote").asInt() == 1 && lote.isEmpty())
            throw new Almacen.Rechazo("Indique el lote del artículo " + codigo);
        almacen.sumar(c, codigo, lote, unidades - almacen.cantidad(c, codigo, lote));
        almacen.lista(almacen.getDatos(), "recuentos").addObject().put("ubicacion", p.path("ubicacion").asText())
                .put("sscc", sscc).put("articulo", codigo).put("lote", lote).put("unidades", unidades)
                .put("idTipoRecuento", p.path("idTipoRecuento").asInt()).put("usuario", ll.usuario.path("usuario").asText());
        ArrayNode incidencias = almacen.lista(almacen.getDatos(), "incidencias");
        for (int i = incidencias.size() - 1; i >= 0; i--)
            if (sscc.isEmpty() && incidencias.get(i).path("ubicacion").asText().equals(c.path("codigo").asText()))
                incidencias.remove(i);
        return Almacen.respuesta(1, "");
    }

    // ---- Location incidents ("incidencias": {ubicacion, articulo, motivo, noBloquear}) ----

    // The streets with incidents (their code's first 7 characters, as the screen formats them), with their count
    Object getIncidenciasListaCalle(Llamada ll) {
        ReposicionListaCallesResponse r = new ReposicionListaCallesResponse();
        for (JsonNode i : almacen.getDatos().path("incidencias")) {
            ObjectNode h = almacen.buscarHueco(i.path("ubicacion").asText());
            if (h == null)
                continue;
            ReposicionListaCalles calle = null;
            for (ReposicionListaCalles c : r.getLista())
                if (c.getCalle().equals(calle(h)))
                    calle = c;
            if (calle == null) {
                calle = new ReposicionListaCalles();
                calle.setCalle(calle(h));
                r.getLista().add(calle);
            }
            ReposicionListaArticuloCalle l = new ReposicionListaArticuloCalle();
            l.setUbicacion(h.path("codigo").asText());
            l.setEtiquetaOrden(h.path("etiquetaOrden").asText());
            ObjectNode a = almacen.buscarArticulo(i.path("articulo").asText());
            if (a != null)
                l.setArticulo(articulo(a));
            calle.getLista().add(l);
            calle.setNumeroArticulos(calle.getNumeroArticulos() + 1);
            calle.setNoBloquear(i.path("noBloquear").asLong());
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The locations with incidents of a street (or of a street from a location on)
    Object getListaHuecosBloqueados(Llamada ll) throws Almacen.Rechazo {
        String etiqueta = ll.parametros.path("etiqueta").asText();
        ObjectNode desde = buscarHueco(etiqueta);
        String calle = desde != null ? calle(desde) : etiqueta;
        boolean existe = false;
        for (JsonNode h : almacen.getDatos().path("huecos"))
            existe |= calle(h).equals(calle);
        if (!existe)
            throw new Almacen.Rechazo("No existe la calle o ubicación " + etiqueta);
        ListaHuecoArticuloResponse r = new ListaHuecoArticuloResponse();
        for (JsonNode i : almacen.getDatos().path("incidencias")) {
            ObjectNode h = almacen.buscarHueco(i.path("ubicacion").asText());
            if (h == null || !calle(h).equals(calle)
                    || (desde != null && h.path("etiquetaOrden").asText().compareTo(desde.path("etiquetaOrden").asText()) < 0))
                continue;
            HuecoArticulo ha = new HuecoArticulo();
            ha.setUbicacion(h.path("codigo").asText());
            ha.setEtiquetaOrden(h.path("etiquetaOrden").asText());
            ha.setNoBloquear(i.path("noBloquear").asLong());
            ObjectNode a = almacen.buscarArticulo(i.path("articulo").asText());
            ha.setArticulo(a != null ? articulo(a) : new Articulo());
            r.getLista().add(ha);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // ---- The centre's structure: warehouses, zones, streets and their locations (free/occupied) ----

    // Each location sits in the warehouse, zone and street of its code (2+2+3 characters); it is
    // occupied if it holds goods or pallets, and the reserved ones are also counted on their own
    Object estructuraCentro(Llamada ll) throws Almacen.Rechazo {
        long idAlmacen = ll.parametros.path("idAlmacen").asLong();
        long idZona = ll.parametros.path("idZona").asLong();
        long idCalle = ll.parametros.path("idCalle").asLong();
        if (idAlmacen != 0 && almacen.buscar("almacenes", "idAlmacen", String.valueOf(idAlmacen)) == null)
            throw new Almacen.Rechazo("No existe el almacén " + idAlmacen);
        EstructuraCentroRespuesta r = new EstructuraCentroRespuesta();
        for (JsonNode alm : almacen.getDatos().path("almacenes")) {
            if (idAlmacen != 0 && alm.path("idAlmacen").asLong() != idAlmacen)
                continue;
            es.landezo.ittwsEntidades.wsAlmacen.Almacen ea = new es.landezo.ittwsEntidades.wsAlmacen.Almacen();
            ea.setIdAlmacen(alm.path("idAlmacen").asLong());
            ea.setNombre(alm.path("nombre").asText());
            for (JsonNode h : almacen.getDatos().path("huecos")) {
                String codigo = h.path("codigo").asText();
                long idZ = Long.parseLong(codigo.substring(2, 4)), id = Long.parseLong(codigo.substring(4, 7));
                if (Long.parseLong(codigo.substring(0, 2)) != ea.getIdAlmacen() || (idZona != 0 && idZ != idZona) || (idCalle != 0 && id != idCalle))
                    continue;
                Zona zona = null;
                for (Zona z : ea.getZonas())
                    if (z.getIdZona() == idZ)
                        zona = z;
                if (zona == null) {
                    zona = new Zona();
                    zona.setIdZona(idZ);
                    zona.setNombre("Zona " + codigo.substring(2, 4));
                    ea.getZonas().add(zona);
                }
                Calle calle = null;
                for (Calle c : zona.getCalles())
                    if (c.getIdCalle() == id)
                        calle = c;
                if (calle == null) {
                    calle = new Calle();
                    calle.setIdCalle(id);
                    calle.setNombre("Calle " + codigo.substring(4, 7));
                    zona.getCalles().add(calle);
                }
                EstructuraHueco eh = new EstructuraHueco();
                eh.setIdAlmacen(ea.getIdAlmacen());
                eh.setIdZona(idZ);
                eh.setIdCalle(id);
                eh.setEtiqueta(codigo);
                eh.setEstado(h.path("estado").asLong());
                eh.setTipoHueco(h.path("tipoHueco").asLong());
                eh.setIdHuecoTipologia(h.path("tipologia").asLong());
                eh.setTipologiaDesc(h.path("nombreTipologia").asText());
                boolean reservado = h.has("articuloReservado");
                eh.setReservado(reservado ? 1 : 0);
                // Without a reserved article, its code and description go empty
                eh.setIdArticulo(h.path("articuloReservado").path("codigo").asText());
                eh.setDescripcion(h.path("articuloReservado").path("nombre").asText());
                Hueco hueco = almacen.huecoEntidad((ObjectNode) h);
                for (es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes asl : hueco.getArticulos())
                    eh.setStock(eh.getStock() + asl.getStock().getUnid1());
                calle.getHuecos().add(eh);
                if (hueco.getArticulos().isEmpty() && hueco.getPalets().isEmpty()) {
                    calle.setLibres(calle.getLibres() + 1);
                    calle.setLibresReservados(calle.getLibresReservados() + (reservado ? 1 : 0));
                } else {
                    calle.setOcupados(calle.getOcupados() + 1);
                    calle.setOcupadosReservados(calle.getOcupadosReservados() + (reservado ? 1 : 0));
                }
            }
            for (Zona zona : ea.getZonas()) {
                for (Calle c : zona.getCalles()) {
                    zona.setLibres(zona.getLibres() + c.getLibres());
                    zona.setOcupados(zona.getOcupados() + c.getOcupados());
                    zona.setLibresReservados(zona.getLibresReservados() + c.getLibresReservados());
                    zona.setOcupadosReservados(zona.getOcupadosReservados() + c.getOcupadosReservados());
                }
                ea.setLibres(ea.getLibres() + zona.getLibres());
                ea.setOcupados(ea.getOcupados() + zona.getOcupados());
                ea.setLibresReservados(ea.getLibresReservados() + zona.getLibresReservados());
                ea.setOcupadosReservados(ea.getOcupadosReservados() + zona.getOcupadosReservados());
            }
            r.getAlmacenes().add(ea);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // ---- Shared by many screens: tickets and the pickers' lists ----

    Object getTicket(Llamada ll) {
        return Almacen.respuesta(1, String.valueOf(almacen.siguiente("ticket")));
    }

    // The clients (their numeric id travels as the code)
    Object getTerceros(Llamada ll) {
        ClientesResponse r = new ClientesResponse();
        for (JsonNode t : almacen.getDatos().path("terceros"))
            if (t.path("tipo").asText().equals("cliente")) {
                Cliente c = new Cliente();
                c.setCodigo(t.path("idTercero").asText());
                c.setNombreFiscal(t.path("nombre").asText());
                c.setCentro(t.path("centros").path(0).path("nombre").asText());
                c.setNumeroCentros(t.path("centros").size());
                r.getCliente().add(c);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getTerceroCentros(Llamada ll) throws Almacen.Rechazo {
        ClienteCentrosRespuesta r = new ClienteCentrosRespuesta();
        for (JsonNode c : tercero(ll).path("centros")) {
            ClienteCentro cc = new ClienteCentro();
            cc.setIdTerceroCentro(c.path("codigo").asLong());
            cc.setNombre(c.path("nombre").asText());
            r.getLista().add(cc);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The addresses of a centre of the third party (centre 0: of all its centres)
    Object getDireccionEnvio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode t = tercero(ll);
        long centro = ll.parametros.path("idTerceroCentro").asLong();
        DireccionEnvioRespuesta r = new DireccionEnvioRespuesta();
        for (JsonNode c : t.path("centros"))
            if (centro == 0 || c.path("codigo").asLong() == centro) {
                DireccionEnvio d = new DireccionEnvio();
                d.setIdTerceroDireccionEnvio(c.path("codigo").asLong());
                d.setDestinatario(t.path("nombre").asText() + " - " + c.path("nombre").asText());
                d.setDireccion(c.path("direccion").asText());
                d.setCodigoPostal(c.path("codigoPostal").asText());
                d.setPoblacion(c.path("poblacion").asText());
                d.setProvincia(c.path("provincia").asText());
                d.setTelefono(c.path("telefono").asText());
                r.getLista().add(d);
            }
        if (r.getLista().isEmpty())
            throw new Almacen.Rechazo("No existe el centro " + centro + " del tercero " + t.path("codigo").asText());
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getMensajerias(Llamada ll) {
        return almacen.tablas("mensajerias");
    }

    // ---- Helpers ----

    // The article as the screens read it: family, brand and supplier are never missing
    private Articulo articulo(ObjectNode a) {
        Articulo r = almacen.articuloEntidad(a);
        if (r.getFamilia() == null)
            r.setFamilia(new Tabla());
        if (r.getMarca() == null)
            r.setMarca(new Tabla());
        if (r.getProveedor() == null)
            r.setProveedor(new es.landezo.ittwsEntidades.wsAlmacen.Proveedor());
        return r;
    }

    // A pallet with its order data (never null), with or without its lines
    private Palet palet(ObjectNode p, boolean lineas) {
        Palet r = almacen.paletEntidad(p);
        if (r.getDatos() == null)
            r.setDatos(new PaletDatos());
        if (!lineas)
            r.getLineas().clear();
        return r;
    }

    // A location by its code or its order label (buscar gives null)
    private ObjectNode buscarHueco(String etiqueta) {
        ObjectNode h = almacen.buscarHueco(etiqueta);
        return h != null ? h : almacen.buscar("huecos", "etiquetaOrden", etiqueta);
    }

    // The street of a location as the screens split its code: warehouse, zone and street (2+2+3)
    private static String calle(JsonNode h) {
        return h.path("codigo").asText().substring(0, 7);
    }

    private ObjectNode hueco(String etiqueta) throws Almacen.Rechazo {
        ObjectNode h = buscarHueco(etiqueta);
        if (h == null)
            throw new Almacen.Rechazo("No existe la ubicación " + etiqueta);
        return h;
    }

    // A pallet by its SSCC, or else a location
    private ObjectNode contenedor(String sscc, String ubicacion) throws Almacen.Rechazo {
        return sscc.isEmpty() ? hueco(ubicacion) : almacen.palet(sscc);
    }

    private ObjectNode capacidad(ObjectNode articulo, long tipologia) {
        for (JsonNode c : articulo.path("capacidades"))
            if (c.path("tipologia").asLong() == tipologia)
                return (ObjectNode) c;
        return null;
    }

    private ObjectNode tercero(Llamada ll) throws Almacen.Rechazo {
        String id = ll.parametros.path("idTercero").asText();
        return almacen.registro("terceros", "idTercero", id, "No existe el tercero " + id);
    }

    private Tabla almacenUsuario(Llamada ll) {
        Tabla t = new Tabla();
        t.setCodigo(ll.usuario.path("idAlmacen").asText());
        t.setNombre(almacenNombre(ll.usuario.path("idAlmacen").asLong()));
        return t;
    }

    private String almacenNombre(long idAlmacen) {
        ObjectNode a = almacen.buscar("almacenes", "idAlmacen", String.valueOf(idAlmacen));
        return a != null ? a.path("nombre").asText() : "";
    }

    private static boolean existe(JsonNode tabla, String codigo) {
        return tabla(tabla, codigo) != null;
    }

    private static Tabla tabla(JsonNode tabla, String codigo) {
        for (JsonNode t : tabla)
            if (t.path("codigo").asText().equals(codigo))
                return Servidor.mapper.convertValue(t, Tabla.class);
        return null;
    }
}
