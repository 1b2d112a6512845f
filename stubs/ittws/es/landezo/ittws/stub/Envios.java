// Stand-in for the warehouse web service (ittws): carriers' shipments and parcels.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPedido;
import es.landezo.ittwsEntidades.wsAlmacen.Envio;
import es.landezo.ittwsEntidades.wsAlmacen.EnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EnviosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaDatosPedidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Envios {

    // Parcel state once handed to the customer at the store
    private static final int ENTREGADO = 10;

    private final Almacen almacen;
    // The logistic containers as the service's type and the carriers, from the labels area
    private final Etiquetas etiquetas;

    public Envios(Almacen almacen) {
        this.almacen = almacen;
        this.etiquetas = new Etiquetas(almacen);
    }

    void registrar(Servidor s) {
        // Shipments of a carrier: create, load logistic containers by their tracking, close
        s.operacion("getEnviosMensajeria", this::getEnviosMensajeria);
        s.operacion("proponerCargarEnvio", this::proponerCargarEnvio);
        s.operacion("SetEnvio", this::setEnvio);
        s.operacion("getEnvioContenedoresLogisticos", this::getEnvioContenedoresLogisticos);
        s.operacion("addTrackingEnEnvio", this::addTrackingEnEnvio);
        s.operacion("delTrackingEnEnvio", this::delTrackingEnEnvio);
        s.operacion("cambiarEstadoEnvio", this::cambiarEstadoEnvio);
        s.operacion("envioInformacionAdicional", this::envioInformacionAdicional);
        s.operacion("getVehiculosConductores", this::getVehiculosConductores);
        s.operacion("getVehiculosMatricula", this::getVehiculosMatricula);
        // Parcels delivered at the store
        s.operacion("listaExpedicionTienda", this::listaExpedicionTienda);
        s.operacion("cambioEstadoPaqueteMensajeria", this::cambioEstadoPaqueteMensajeria);
    }

    // ---- Shipments ----

    // The carrier's open shipments, and the closed ones too when asked
    Object getEnviosMensajeria(Llamada ll) throws Almacen.Rechazo {
        long agencia = etiquetas.agencia(ll.parametros.path("idAgenciaTransporte").asLong()).path("codigo").asLong();
        boolean cerrados = ll.parametros.path("cargarIncluidosCerrados").asInt() == 1;
        EnviosRespuesta r = new EnviosRespuesta();
        for (JsonNode e : almacen.getDatos().path("envios"))
            if (e.path("idAgenciaTransporte").asLong() == agencia && (cerrados || !cerrado(e)))
                r.getLista().add(envioEntidad((ObjectNode) e));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // A new open shipment of a carrier with its driver, vehicle and tracking code
    Object setEnvio(Llamada ll) throws Almacen.Rechazo {
        JsonNode p = ll.parametros;
        ObjectNode a = etiquetas.agencia(p.path("idAgenciaTransporte").asLong());
        ObjectNode e = almacen.lista(almacen.getDatos(), "envios").addObject();
        e.put("idEnvio", almacen.siguiente("envio")).put("idAgenciaTransporte", a.path("codigo").asLong())
                .put("conductorNombre", p.path("conductorNombre").asText("")).put("conductorDni", p.path("conductorDni").asText(""))
                .put("matricula", p.path("matricula").asText("")).put("codigoSeguimiento", p.path("codigoSeguimiento").asText(""))
                .put("fechaEntrada", ahora()).put("fechaSalida", "").put("idEnvioEstado", 1).put("conPropuesta", 0);
        EnvioRespuesta r = new EnvioRespuesta();
        r.setEnvio(envioEntidad(e));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // What to load: the carrier's logistic containers that are in no shipment yet
    Object proponerCargarEnvio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envio(ll.parametros.path("idEnvio").asLong());
        PropuestaEnvioRespuesta r = new PropuestaEnvioRespuesta();
        for (JsonNode c : almacen.getDatos().path("contenedoresLogisticos"))
            if (c.path("idAgenciaTransporte").asLong() == e.path("idAgenciaTransporte").asLong() && c.path("idEnvio").asLong() == 0) {
                PropuestaEnvio pe = new PropuestaEnvio();
                pe.setTipo(1);
                pe.setSscc(c.path("idContenedorLogistico").asText());
                pe.setTracking(c.path("trackings").path(0).path("codigoBarras").asText(""));
                pe.setCodigoBarras(c.path("codigoBarras").asText(""));
                pe.setPesoBruto(c.path("peso").asDouble());
                pe.setAlto(c.path("altura").asDouble());
                pe.setVolumen(c.path("largo").asDouble() * c.path("ancho").asDouble() * c.path("altura").asDouble() / 1000000);
                pe.setIdExpedicion(c.path("idExpedicion").asLong());
                ObjectNode t = almacen.buscar("terceros", "codigo", c.path("cliente").asText());
                pe.setIdTercero(t != null ? t.path("idTercero").asLong() : 0);
                pe.setNombreTercero(t != null ? t.path("nombre").asText() : "");
                pe.setNombreTerceroCentro(contenedorEntidad((ObjectNode) c).getNombreTerceroCentro());
                pe.setPedido(pedido(c.path("idExpedicion").asLong()));
                r.getPropuesta().add(pe);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getEnvioContenedoresLogisticos(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envio(ll.parametros.path("idEnvio").asLong());
        ContenedorLogisticoResponse r = new ContenedorLogisticoResponse();
        for (ObjectNode c : contenedores(e.path("idEnvio").asLong()))
            r.getLista().add(contenedorEntidad(c));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /**
     * Loads into an open shipment the logistic container with that tracking (its transport label,
     * its SSCC or one of its bultos). A container of another carrier answers id 2 unless the agency
     * is not to be checked, or id 3 with the container's id when it already has that carrier's label.
     */
    Object addTrackingEnEnvio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envioAbierto(ll.parametros.path("idEnvio").asLong());
        String tracking = ll.parametros.path("tracking").asText();
        ObjectNode c = contenedor(tracking, true);
        if (c == null)
            throw new Almacen.Rechazo("No existe el tracking " + tracking);
        String id = c.path("idContenedorLogistico").asText();
        long idEnvio = e.path("idEnvio").asLong();
        if (c.path("idEnvio").asLong() != 0 && c.path("idEnvio").asLong() != idEnvio)
            throw new Almacen.Rechazo("El contenedor " + id + " ya está en el envío " + c.path("idEnvio").asLong());
        long agencia = c.path("idAgenciaTransporte").asLong();
        if (agencia != e.path("idAgenciaTransporte").asLong()) {
            if (c.path("trackings").size() > 0)
                return Almacen.respuesta(3, id);
            if (ll.parametros.path("noControlarAgencia").asInt() == 0)
                return Almacen.respuesta(2, "El contenedor " + id + " es de otra agencia de transporte: " + etiquetas.nombreAgencia(agencia) + ". ");
        }
        c.put("idEnvio", idEnvio);
        for (JsonNode t : c.path("trackings"))
            ((ObjectNode) t).put("idEnvio", idEnvio);
        for (JsonNode b : c.path("lineas"))
            if (b.path("tracking").asText().equals(tracking) || b.path("sscc").asText().equals(tracking))
                ((ObjectNode) b).put("idEnvio", idEnvio);
        return Almacen.respuesta(1, "");
    }

    // Takes out of an open shipment the logistic container with that tracking (or id)
    Object delTrackingEnEnvio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envioAbierto(ll.parametros.path("idEnvio").asLong());
        String tracking = ll.parametros.path("tracking").asText();
        ObjectNode c = contenedor(tracking, false);
        if (c == null || c.path("idEnvio").asLong() != e.path("idEnvio").asLong())
            throw new Almacen.Rechazo("El tracking " + tracking + " no está en el envío " + e.path("idEnvio").asLong());
        c.put("idEnvio", 0);
        for (JsonNode t : c.path("trackings"))
            ((ObjectNode) t).put("idEnvio", 0);
        for (JsonNode b : c.path("lineas"))
            ((ObjectNode) b).remove("idEnvio");
        return Almacen.respuesta(1, "");
    }

    // Closes (opcion 1: the shipment leaves, its labels sent) or reopens (2) a shipment
    Object cambiarEstadoEnvio(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envio(ll.parametros.path("idEnvio").asLong());
        long idEnvio = e.path("idEnvio").asLong();
        boolean cerrar = ll.parametros.path("opcion").asInt() == 1;
        if (cerrar && cerrado(e))
            throw new Almacen.Rechazo("El envío " + idEnvio + " ya está cerrado");
        if (!cerrar && !cerrado(e))
            throw new Almacen.Rechazo("El envío " + idEnvio + " no está cerrado");
        if (cerrar && contenedores(idEnvio).isEmpty())
            throw new Almacen.Rechazo("El envío " + idEnvio + " no tiene contenedores logísticos");
        e.put("fechaSalida", cerrar ? ahora() : "").put("idEnvioEstado", cerrar ? 2 : 1);
        for (ObjectNode c : contenedores(idEnvio))
            for (JsonNode t : c.path("trackings"))
                ((ObjectNode) t).put("enviado", cerrar ? 1 : 0);
        return Almacen.respuesta(1, "");
    }

    /**
     * A closed shipment's documents: 1 tracking list, 2 packing list, 3 report, 4 dangerous goods
     * (printed), 5 e-mail and 6 shipment data (sent to the carrier). The screens send the shipment's
     * id in idPedidoSalida and the kind in miUsuario.
     */
    Object envioInformacionAdicional(Llamada ll) throws Almacen.Rechazo {
        ObjectNode e = envio(ll.parametros.path("idPedidoSalida").asLong());
        long idEnvio = e.path("idEnvio").asLong();
        int tipo = ll.parametros.path("miUsuario").asInt();
        if (!cerrado(e))
            throw new Almacen.Rechazo("El envío " + idEnvio + " no está cerrado");
        String[] documentos = {"tracking", "packingList", "informe", "mercanciaPeligrosa"};
        if (tipo >= 1 && tipo <= 4) {
            String impresora = ll.parametros.path("impresora").asText();
            if (almacen.buscar("impresoras", "codigo", impresora) == null)
                throw new Almacen.Rechazo("No existe la impresora " + impresora);
            int copias = Math.max(1, ll.parametros.path("copias").asInt());
            almacen.imprimir(impresora, documentos[tipo - 1], "envío " + idEnvio + " " + contenedores(idEnvio).size()
                    + " contenedores" + (ll.parametros.path("todos").asInt() == 1 ? " resumido" : "") + (copias > 1 ? " (" + copias + " copias)" : ""));
        } else if (tipo == 5 || tipo == 6) {
            almacen.lista(e, "comunicaciones").add(tipo == 5 ? "email" : "datosEnvio");
        } else
            throw new Almacen.Rechazo("Información de envío desconocida: " + tipo);
        return Almacen.respuesta(1, "");
    }

    // The carrier's drivers (codigo: DNI) and vehicles (codigo: number plate)
    Object getVehiculosConductores(Llamada ll) throws Almacen.Rechazo {
        return tablaAgencia(ll, "conductores", "dni");
    }

    Object getVehiculosMatricula(Llamada ll) throws Almacen.Rechazo {
        return tablaAgencia(ll, "vehiculos", "matricula");
    }

    // ---- Parcels delivered at the store ----

    // The expeditions at the user's store that still have parcels to hand over
    Object listaExpedicionTienda(Llamada ll) {
        long centro = centroUsuario(ll);
        ListaDatosPedidoRespuesta r = new ListaDatosPedidoRespuesta();
        for (JsonNode x : almacen.getDatos().path("expedicionesTienda")) {
            boolean pendiente = false;
            for (JsonNode p : x.path("paquetes"))
                pendiente |= p.path("estado").asInt() != ENTREGADO;
            if (x.path("idCentro").asLong() != centro || !pendiente)
                continue;
            DatosPedido d = new DatosPedido();
            d.setIdExpedicion(x.path("idExpedicion").asLong());
            d.setIdPedidoSalida(x.path("idPedidoSalida").asLong());
            d.setIdCarga(x.path("idCarga").asLong());
            d.setSerie(x.path("serie").asText());
            d.setNumero(x.path("numero").asLong());
            d.setFecha(x.path("fecha").asText());
            d.setEnvioDestinatario(x.path("destinatario").asText());
            d.setEnvioDni(x.path("dni").asText());
            ObjectNode t = almacen.buscar("terceros", "codigo", x.path("cliente").asText());
            d.setIdTercero(t != null ? t.path("idTercero").asLong() : 0);
            d.setNombreTercero(t != null ? t.path("nombre").asText() : "");
            r.getLista().add(d);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    /**
     * A parcel of the store, by its label (parametro2), takes the new state (parametro3; the
     * screen sends 10, handed over); parametro4 is the user's centre.
     */
    Object cambioEstadoPaqueteMensajeria(Llamada ll) throws Almacen.Rechazo {
        String etiqueta = ll.peticion.getParametro2();
        int estado = Integer.parseInt(ll.peticion.getParametro3());
        long centro = Long.parseLong(ll.peticion.getParametro4());
        for (JsonNode x : almacen.getDatos().path("expedicionesTienda"))
            for (JsonNode p : x.path("paquetes"))
                if (p.path("etiqueta").asText().equals(etiqueta)) {
                    if (x.path("idCentro").asLong() != centro)
                        throw new Almacen.Rechazo("El paquete " + etiqueta + " no es de esta tienda");
                    if (p.path("estado").asInt() == ENTREGADO)
                        throw new Almacen.Rechazo("El paquete " + etiqueta + " ya está entregado");
                    ((ObjectNode) p).put("estado", estado).put("fechaEstado", ahora());
                    return Almacen.respuesta(1, "Paquete " + etiqueta + " entregado a " + x.path("destinatario").asText());
                }
        throw new Almacen.Rechazo("No existe el paquete " + etiqueta);
    }

    // ---- Records and their look-ups ----

    private ObjectNode envio(long id) throws Almacen.Rechazo {
        return almacen.registro("envios", "idEnvio", String.valueOf(id), "No existe el envío " + id);
    }

    private ObjectNode envioAbierto(long id) throws Almacen.Rechazo {
        ObjectNode e = envio(id);
        if (cerrado(e))
            throw new Almacen.Rechazo("El envío " + id + " está cerrado");
        return e;
    }

    private static boolean cerrado(JsonNode e) {
        return !e.path("fechaSalida").asText("").isEmpty();
    }

    private List<ObjectNode> contenedores(long idEnvio) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode c : almacen.getDatos().path("contenedoresLogisticos"))
            if (c.path("idEnvio").asLong() == idEnvio)
                l.add((ObjectNode) c);
        return l;
    }

    // The logistic container by its id, barcode or transport tracking (and, if asked, a bulto's)
    private ObjectNode contenedor(String codigo, boolean bultos) {
        if (codigo.isEmpty())
            return null;
        for (JsonNode c : almacen.getDatos().path("contenedoresLogisticos")) {
            if (c.path("idContenedorLogistico").asText().equals(codigo) || c.path("codigoBarras").asText().equals(codigo))
                return (ObjectNode) c;
            for (JsonNode t : c.path("trackings"))
                if (t.path("codigoBarras").asText().equals(codigo))
                    return (ObjectNode) c;
            for (JsonNode b : c.path("lineas"))
                if (bultos && (b.path("tracking").asText().equals(codigo) || b.path("sscc").asText().equals(codigo)))
                    return (ObjectNode) c;
        }
        return null;
    }

    // A logistic container as the labels area's look-up answers it
    private ContenedorLogistico contenedorEntidad(ObjectNode c) {
        Llamada l = new Llamada();
        l.parametros = Servidor.mapper.createObjectNode().put("idContenedorLogistico", c.path("idContenedorLogistico").asText());
        return ((ContenedorLogisticoResponse) etiquetas.getContenedorLogistico(l)).getLista().get(0);
    }

    private Envio envioEntidad(ObjectNode e) {
        Envio r = almacen.leer(e, Envio.class);
        List<ObjectNode> contenedores = contenedores(e.path("idEnvio").asLong());
        long bultos = 0;
        for (ObjectNode c : contenedores)
            bultos += Math.max(c.path("lineas").size(), c.path("trackings").size());
        r.setNombreAgencia(etiquetas.nombreAgencia(e.path("idAgenciaTransporte").asLong()));
        r.setNumeroContenedores(contenedores.size());
        r.setNumeroBultos(bultos);
        return r;
    }

    private Object tablaAgencia(Llamada ll, String lista, String codigo) throws Almacen.Rechazo {
        long agencia = etiquetas.agencia(ll.parametros.path("idAgenciaTransporte").asLong()).path("codigo").asLong();
        TablasResponse r = new TablasResponse();
        for (JsonNode v : almacen.getDatos().path(lista))
            if (v.path("idAgenciaTransporte").asLong() == agencia) {
                Tabla t = new Tabla();
                t.setCodigo(v.path(codigo).asText());
                t.setNombre(v.path("nombre").asText());
                r.getTabla().add(t);
            }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The order (serie and number) of an expedition, or ""
    private String pedido(long idExpedicion) {
        ObjectNode x = almacen.buscar("expediciones", "idExpedicion", String.valueOf(idExpedicion));
        ObjectNode p = x == null ? null : almacen.buscar("pedidosSalida", "idPedidoSalida", x.path("pedidos").path(0).asText());
        return p != null ? p.path("serie").asText() + " " + p.path("numero").asText() : "";
    }

    // The centre of the user's warehouse
    private long centroUsuario(Llamada ll) {
        ObjectNode a = almacen.buscar("almacenes", "idAlmacen", ll.usuario.path("idAlmacen").asText());
        return a != null ? a.path("idCentro").asLong() : 0;
    }

    private static String ahora() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }
}
