// Stand-in for the warehouse web service (ittws): its state, read from almacen.json at start and
// changed in memory by the operations; look-ups by key and the answers they share.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReducido;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPalet;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Almacen {

    private final Path fichero;
    private final ObjectNode datos;
    private String url = "";
    // Device id -> user, from login to logout
    private final Map<String, String> sesiones = new HashMap<>();

    public Almacen(Path fichero) throws IOException {
        this.fichero = fichero;
        this.datos = (ObjectNode) Servidor.mapper.readTree(fichero.toFile());
    }

    public ObjectNode getDatos() {
        return datos;
    }

    void setUrl(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    Map<String, String> getSesiones() {
        return sesiones;
    }

    /** The user record with that name and password, or null. */
    ObjectNode usuario(String usuario, String password) {
        ObjectNode u = buscar("usuarios", "usuario", usuario);
        return u != null && u.path("password").asText().equals(password) ? u : null;
    }

    /** The first record of the list whose field holds the value (compared as text), or null. */
    ObjectNode buscar(String lista, String campo, String valor) {
        for (JsonNode n : datos.path(lista))
            if (n.path(campo).asText().equals(valor))
                return (ObjectNode) n;
        return null;
    }

    /** The record of the list whose field holds the value; refused with the message if there is none */
    ObjectNode registro(String lista, String campo, String valor, String mensaje) throws Rechazo {
        ObjectNode n = buscar(lista, campo, valor);
        if (n == null)
            throw new Rechazo(mensaje);
        return n;
    }

    ArrayNode lista(ObjectNode padre, String campo) {
        JsonNode n = padre.get(campo);
        return n instanceof ArrayNode ? (ArrayNode) n : padre.putArray(campo);
    }

    <T> T leer(JsonNode nodo, Class<T> clase) {
        return Servidor.mapper.convertValue(nodo, clase);
    }

    <T> List<T> leerLista(JsonNode nodo, Class<T> clase) {
        List<T> lista = new ArrayList<>();
        for (JsonNode n : nodo)
            lista.add(leer(n, clase));
        return lista;
    }

    /** A rule or a key that the service refuses: the operation answers id 0 with its message. */
    public static class Rechazo extends Exception {
        public Rechazo(String mensaje) {
            super(mensaje);
        }
    }

    // ---- The shared records: articles, locations (huecos) and pallets with their stock lines ----

    /** The article with that code, reference or barcode (main or associated), or null. */
    public ObjectNode buscarArticulo(String codigo) {
        for (JsonNode a : datos.path("articulos")) {
            if (a.path("codigo").asText().equals(codigo) || a.path("referencia").asText().equals(codigo)
                    || a.path("codigoBarras").asText().equals(codigo))
                return (ObjectNode) a;
            for (JsonNode cb : a.path("codigoBarrasAsociado"))
                if (cb.path("codigo").asText().equals(codigo))
                    return (ObjectNode) a;
        }
        return null;
    }

    public ObjectNode articulo(String codigo) throws Rechazo {
        ObjectNode a = buscarArticulo(codigo);
        if (a == null)
            throw new Rechazo("No existe el artículo " + codigo);
        return a;
    }

    public ObjectNode buscarHueco(String codigo) {
        return buscar("huecos", "codigo", codigo);
    }

    public ObjectNode hueco(String codigo) throws Rechazo {
        return registro("huecos", "codigo", codigo, "No existe la ubicación " + codigo);
    }

    /** The floor label (two-digit warehouse, nine zeros, SSSS): pallets stand there with no location record */
    public static boolean esSuelo(String etiqueta) {
        return etiqueta.matches("\\d{2}0{9}SSSS");
    }

    public ObjectNode buscarPalet(String matricula) {
        return buscar("palets", "matricula", matricula);
    }

    public ObjectNode palet(String matricula) throws Rechazo {
        return registro("palets", "matricula", matricula, "No existe el palet " + matricula);
    }

    public ObjectNode pedidoSalida(long id) throws Rechazo {
        return registro("pedidosSalida", "idPedidoSalida", String.valueOf(id), "No existe el pedido " + id);
    }

    /** The pallets that stand at a location */
    public List<ObjectNode> paletsEn(String ubicacion) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode p : datos.path("palets"))
            if (p.path("ubicacion").asText().equals(ubicacion))
                l.add((ObjectNode) p);
        return l;
    }

    /** Quantity of an article (and lot, if not null) in a location's or pallet's stock lines */
    public double cantidad(ObjectNode contenedor, String articulo, String lote) {
        double total = 0;
        for (JsonNode l : contenedor.path("stock"))
            if (l.path("articulo").asText().equals(articulo) && (lote == null || l.path("lote").asText().equals(lote)))
                total += l.path("cantidad").asDouble();
        return total;
    }

    /**
     * Adds (or, negative, takes) a quantity of an article and lot in a location's or pallet's stock
     * lines; refuses to take more than it holds. A line that reaches 0 goes.
     */
    public void sumar(ObjectNode contenedor, String articulo, String lote, double cantidad) throws Rechazo {
        String l0 = lote == null ? "" : lote;
        ArrayNode stock = lista(contenedor, "stock");
        for (int i = 0; i < stock.size(); i++) {
            ObjectNode l = (ObjectNode) stock.get(i);
            if (l.path("articulo").asText().equals(articulo) && l.path("lote").asText().equals(l0)) {
                double nueva = l.path("cantidad").asDouble() + cantidad;
                if (nueva < -0.0001)
                    throw new Rechazo("Cantidad superior al stock (" + l.path("cantidad").asDouble() + ") de " + articulo);
                if (nueva < 0.0001)
                    stock.remove(i);
                else
                    l.put("cantidad", nueva);
                return;
            }
        }
        if (cantidad < -0.0001)
            throw new Rechazo("No hay stock de " + articulo + (l0.isEmpty() ? "" : " lote " + l0));
        if (cantidad > 0.0001)
            stock.addObject().put("articulo", articulo).put("lote", l0).put("cantidad", cantidad);
    }

    /** Moves a quantity from one location or pallet to another, refusing more than the origin holds */
    public void mover(ObjectNode origen, ObjectNode destino, String articulo, String lote, double cantidad) throws Rechazo {
        sumar(origen, articulo, lote, -cantidad);
        sumar(destino, articulo, lote, cantidad);
    }

    /** Where an article is: one record {ubicacion, matricula, lote, cantidad} per stock line, loose or on a pallet */
    public List<ObjectNode> posiciones(String articulo) {
        List<ObjectNode> l = new ArrayList<>();
        for (String lista : new String[]{"huecos", "palets"})
            for (JsonNode c : datos.path(lista))
                for (JsonNode s : c.path("stock"))
                    if (s.path("articulo").asText().equals(articulo))
                        l.add(Servidor.mapper.createObjectNode()
                                .put("ubicacion", lista.equals("huecos") ? c.path("codigo").asText() : c.path("ubicacion").asText())
                                .put("matricula", lista.equals("palets") ? c.path("matricula").asText() : "")
                                .put("lote", s.path("lote").asText()).put("cantidad", s.path("cantidad").asDouble()));
        return l;
    }

    /** Total stock of an article, loose and on pallets */
    public double stock(String articulo) {
        double total = 0;
        for (ObjectNode p : posiciones(articulo))
            total += p.path("cantidad").asDouble();
        return total;
    }

    /** The next number of a counter of the data (tickets, pallets, expeditions ...) */
    public long siguiente(String contador) {
        ObjectNode contadores = datos.has("contadores") ? (ObjectNode) datos.get("contadores") : datos.putObject("contadores");
        long n = contadores.path(contador).asLong() + 1;
        contadores.put(contador, n);
        return n;
    }

    /** A printer is a device: the print is logged (and kept in "impresiones") instead of printed */
    public void imprimir(String impresora, String etiqueta, String contenido) {
        System.out.println("ittws impresora " + impresora + ": " + etiqueta + " " + contenido);
        lista(datos, "impresiones").addObject().put("impresora", impresora).put("etiqueta", etiqueta).put("datos", contenido);
    }

    /** The name of a third party (terceros) by its code, or else the code */
    public String nombreTercero(String codigo) {
        ObjectNode t = buscar("terceros", "codigo", codigo);
        return t != null ? t.path("nombre").asText() : codigo;
    }

    // ---- The shared records as the service's types ----

    public Articulo articuloEntidad(ObjectNode a) {
        return leer(a, Articulo.class);
    }

    public ArticuloReducido articuloReducido(ObjectNode a) {
        return leer(a, ArticuloReducido.class);
    }

    /** A lot of an article: its expiry from the article's lots, its quantity in unidad1 */
    public Lote lote(String articulo, String lote, double cantidad) {
        Lote l = new Lote();
        l.setCodigo(lote);
        ObjectNode a = buscarArticulo(articulo);
        if (a != null)
            for (JsonNode lt : a.path("lotes"))
                if (lt.path("codigo").asText().equals(lote))
                    l.setCaducidad(lt.path("caducidad").asText());
        l.setUnidad1(cantidad);
        return l;
    }

    /** A lot's expiry (the data's yyyy-MM-dd, which most screens read) in the form another screen reads */
    static String caducidad(String fecha, String forma) {
        return fecha == null || fecha.isEmpty() ? fecha : LocalDate.parse(fecha).format(DateTimeFormatter.ofPattern(forma));
    }

    /** A location with its stock by article (loose and on its pallets) and its pallets */
    public Hueco huecoEntidad(ObjectNode h) {
        Hueco r = leer(h, Hueco.class);
        Map<String, ArticuloStockLotes> porArticulo = new java.util.LinkedHashMap<>();
        List<ObjectNode> contenedores = new ArrayList<>();
        contenedores.add(h);
        contenedores.addAll(paletsEn(h.path("codigo").asText()));
        for (ObjectNode c : contenedores)
            for (JsonNode s : c.path("stock")) {
                String codigo = s.path("articulo").asText();
                ArticuloStockLotes asl = porArticulo.get(codigo);
                if (asl == null) {
                    asl = new ArticuloStockLotes();
                    ObjectNode a = buscarArticulo(codigo);
                    asl.setArticulo(a != null ? articuloEntidad(a) : new Articulo());
                    asl.setStock(new Unidad());
                    porArticulo.put(codigo, asl);
                }
                asl.getStock().setUnid1(asl.getStock().getUnid1() + s.path("cantidad").asDouble());
                asl.getLote().add(lote(codigo, s.path("lote").asText(), s.path("cantidad").asDouble()));
            }
        r.getArticulos().addAll(porArticulo.values());
        for (ObjectNode p : paletsEn(h.path("codigo").asText())) {
            DatosPalet dp = new DatosPalet();
            dp.setSscc(p.path("matricula").asText());
            JsonNode primera = p.path("stock").path(0);
            ObjectNode a = buscarArticulo(primera.path("articulo").asText());
            if (a != null)
                dp.setArticulo(articuloEntidad(a));
            r.getPalets().add(dp);
        }
        return r;
    }

    /** A pallet with its lines (article and lot with its quantity) */
    public Palet paletEntidad(ObjectNode p) {
        Palet r = leer(p, Palet.class);
        for (JsonNode s : p.path("stock")) {
            PaletLinea pl = new PaletLinea();
            ObjectNode a = buscarArticulo(s.path("articulo").asText());
            if (a != null) {
                pl.setArticulo(articuloReducido(a));
                pl.setArticulocompleto(articuloEntidad(a));
            }
            pl.setLote(lote(s.path("articulo").asText(), s.path("lote").asText(), s.path("cantidad").asDouble()));
            r.getLineas().add(pl);
        }
        return r;
    }

    /** An outbound order (pedidosSalida) with its client and its number of lines */
    public Pedido pedidoEntidad(ObjectNode p) {
        Pedido r = new Pedido();
        r.setId(p.path("idPedidoSalida").asLong());
        r.setIdCarga(p.path("idCarga").asLong());
        r.setSerie(p.path("serie").asText());
        r.setNumero(p.path("numero").asLong());
        r.setFecha(p.path("fecha").asText());
        r.setEstado((short) p.path("estado").asInt());
        r.setNombreEntidad(nombreTercero(p.path("cliente").asText()));
        Cliente c = new Cliente();
        c.setCodigo(p.path("cliente").asText());
        c.setCentro(p.path("centro").asText());
        c.setNombreFiscal(r.getNombreEntidad());
        r.setCliente(c);
        r.setObservaciones(p.path("observaciones").asText());
        r.setNLineas(p.path("lineas").size());
        return r;
    }

    /** A list of the data read as Tabla records */
    TablasResponse tablas(String lista) {
        TablasResponse r = new TablasResponse();
        r.getTabla().addAll(leerLista(datos.path(lista), Tabla.class));
        r.setRespuesta(respuesta(1, ""));
        return r;
    }

    /** Records as Tabla records: the code from their field, the name from "nombre" */
    TablasResponse tablas(JsonNode lista, String campo) {
        TablasResponse r = new TablasResponse();
        for (JsonNode n : lista) {
            Tabla t = new Tabla();
            t.setCodigo(n.path(campo).asText());
            t.setNombre(n.path("nombre").asText());
            r.getTabla().add(t);
        }
        r.setRespuesta(respuesta(1, ""));
        return r;
    }

    // Configuration service answer for a company id
    String configuracionEmpresa(String idEmpresa) {
        ObjectNode empresa = buscar("empresas", "idEmpresa", idEmpresa);
        if (empresa == null)
            return "0#No existe la empresa " + idEmpresa;
        return "1#" + empresa.path("url").asText(url) + "#" + empresa.path("modelo").asInt();
    }

    // The update package of a published version (ITTStocks<version>.apk), beside the data file
    Path ficheroVersion(String nombre) {
        JsonNode versiones = datos.path("versiones");
        for (String tipo : new String[]{"produccion", "desarrollo"})
            if (nombre.equals("ITTStocks" + versiones.path(tipo).asText() + ".apk"))
                return fichero.toAbsolutePath().getParent().resolve(nombre);
        return null;
    }

    static Respuesta respuesta(int id, String mensaje) {
        return respuesta(Respuesta.class, id, mensaje);
    }

    // A Respuesta of the class (wsAlmacen or wsComun) that the response type holds
    static <T extends Respuesta> T respuesta(Class<T> clase, int id, String mensaje) {
        try {
            T r = clase.getDeclaredConstructor().newInstance();
            r.setId(id);
            r.setMensaje(mensaje);
            return r;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An error that reads both as a Respuesta and as a response with a respuesta member, so that it
     * fits whatever class the caller expects.
     */
    static ObjectNode error(String mensaje) {
        ObjectNode e = Servidor.mapper.createObjectNode();
        e.put("id", 0);
        e.put("mensaje", mensaje);
        e.set("respuesta", e.deepCopy());
        return e;
    }
}
