// Stand-in for the warehouse web service (ittws): serves the REST requests of the app
// (POST /ittws/webresources/Request), the configuration service (GET /ittconfig/?idEmpresa=...),
// the integration (robot) service (POST /ittws-integraciones/webresources/robot/<metodo>) and the
// update download, on 127.0.0.1, from the data of Almacen.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import es.landezo.ittwsEntidades.rest.Peticion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Servidor {

    public static final String RUTA_REST = "/ittws/webresources/";
    public static final String RUTA_CONFIGURACION = "/ittconfig/";
    public static final String RUTA_INTEGRACION = "/ittws-integraciones/webresources/robot/";
    public static final String RUTA_ACTUALIZACION = "/files/PDA/repo/ITTStocks/Android/";
    public static final String RUTA_CONTROL_CENTER = "/ControlCenter/";
    public static final String DATOS = "stubs/ittws/almacen.json";

    /** One operation of the service: computes the answer to a request. */
    public interface Operacion {
        Object ejecutar(Llamada llamada) throws Exception;
    }

    /** A request as an operation sees it: the envelope, its parameters and the user it comes from. */
    public static class Llamada {
        public Peticion peticion;
        public JsonNode parametros;
        public ObjectNode usuario;
    }

    static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final Almacen almacen;
    private final Map<String, Operacion> operaciones = new HashMap<>();
    private final Set<String> sinUsuario = new HashSet<>();
    private final Map<String, Operacion> robot = new HashMap<>();
    private java.util.function.Function<String, String> usuarioHoy = u -> null;
    private HttpServer servidor;

    public Servidor() throws IOException {
        this(Paths.get(DATOS));
    }

    public Servidor(Path datos) throws IOException {
        almacen = new Almacen(datos);
        new Acceso(almacen).registrar(this);
        new Tablas(almacen).registrar(this);
        new Avisos(almacen).registrar(this);
        new Articulos(almacen).registrar(this);
        new Etiquetas(almacen).registrar(this);
        new Movimientos(almacen).registrar(this);
        new Picking(almacen).registrar(this);
        new Recepciones(almacen).registrar(this);
        new Expediciones(almacen).registrar(this);
        new Envios(almacen).registrar(this);
        new Wamas(almacen).registrar(this);
        new PickingInverso(almacen).registrar(this);
        new Gestion(almacen).registrar(this);
    }

    public Almacen getAlmacen() {
        return almacen;
    }

    /** Registers an operation that checks the user and password of the request first. */
    void operacion(String metodo, Operacion operacion) {
        operaciones.put(metodo, operacion);
    }

    /** Registers an operation that the app calls without a user (the version list). */
    void operacionSinUsuario(String metodo, Operacion operacion) {
        operaciones.put(metodo, operacion);
        sinUsuario.add(metodo);
    }

    /** Registers an operation of the integration (robot) service, which checks the user and password of its form first. */
    void operacionRobot(String metodo, Operacion operacion) {
        robot.put(metodo, operacion);
    }

    /** Sets the page of a user's work of the day (ControlCenter's pantallaUsuarioHoy.xhtml). */
    void paginaUsuarioHoy(java.util.function.Function<String, String> pagina) {
        usuarioHoy = pagina;
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and gives the bound port. */
    public int start(int puerto) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext(RUTA_REST, this::peticion);
        servidor.createContext(RUTA_CONFIGURACION, this::configuracion);
        servidor.createContext(RUTA_INTEGRACION, this::integracion);
        servidor.createContext(RUTA_ACTUALIZACION, this::actualizacion);
        servidor.createContext(RUTA_CONTROL_CENTER, this::controlCenter);
        servidor.start();
        almacen.setUrl("http://127.0.0.1:" + getPuerto() + RUTA_REST);
        return getPuerto();
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    public void stop() {
        if (servidor != null)
            servidor.stop(0);
        servidor = null;
    }

    private void peticion(HttpExchange ex) throws IOException {
        Object respuesta;
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().equals(RUTA_REST + "Request")) {
            responder(ex, 404, "text/plain", "No encontrado");
            return;
        }
        try {
            Peticion peticion = mapper.readValue(leer(ex.getRequestBody()), Peticion.class);
            respuesta = ejecutar(peticion);
        } catch (Exception e) {
            System.err.println("ittws: " + e);
            respuesta = Almacen.error("Error en la petición: " + e.getMessage());
        }
        responder(ex, 200, "application/json; charset=UTF-8", mapper.writeValueAsString(respuesta));
    }

    Object ejecutar(Peticion peticion) throws Exception {
        String metodo = peticion.getMetodo();
        System.out.println("ittws: " + metodo + " (" + peticion.getUsuario() + ")");
        Operacion operacion = operaciones.get(metodo);
        if (operacion == null)
            return Almacen.error("operación no disponible: " + metodo);
        Llamada llamada = new Llamada();
        llamada.peticion = peticion;
        Object parametros = peticion.getParametros();
        if (parametros instanceof String && !((String) parametros).isEmpty())
            llamada.parametros = arbol((String) parametros);
        else if (parametros != null && !(parametros instanceof String))
            llamada.parametros = mapper.valueToTree(parametros);
        else
            llamada.parametros = mapper.createObjectNode();
        synchronized (almacen) {
            if (!sinUsuario.contains(metodo)) {
                llamada.usuario = almacen.usuario(peticion.getUsuario(), peticion.getPassword());
                if (llamada.usuario == null)
                    return Almacen.error("Usuario o contraseña incorrectos");
            }
            try {
                return operacion.ejecutar(llamada);
            } catch (Almacen.Rechazo r) {
                return Almacen.error(r.getMessage());
            }
        }
    }

    // The parameters as JSON; a plain text that is not JSON (a scanned document code) as a text node
    private static JsonNode arbol(String parametros) {
        try {
            return mapper.readTree(parametros);
        } catch (IOException e) {
            return mapper.getNodeFactory().textNode(parametros);
        }
    }

    // Configuration service: "1#<url>#<modelo>" for a company of the data, "0#<mensaje>" otherwise
    private void configuracion(HttpExchange ex) throws IOException {
        String idEmpresa = parametro(ex.getRequestURI().getRawQuery(), "idEmpresa");
        String respuesta;
        synchronized (almacen) {
            respuesta = almacen.configuracionEmpresa(idEmpresa);
        }
        responder(ex, 200, "text/plain; charset=UTF-8", respuesta);
    }

    // Integration (robot) service: form-encoded POST to RUTA_INTEGRACION + metodo
    private void integracion(HttpExchange ex) throws IOException {
        String metodo = ex.getRequestURI().getPath().substring(RUTA_INTEGRACION.length());
        String cuerpo = leer(ex.getRequestBody());
        System.out.println("ittws integración: " + metodo + " " + cuerpo);
        Operacion operacion = robot.get(metodo);
        Object respuesta = Almacen.error("operación no disponible: " + metodo);
        if (operacion != null) {
            Llamada llamada = new Llamada();
            ObjectNode campos = mapper.createObjectNode();
            for (String par : cuerpo.split("&"))
                if (par.indexOf('=') > 0)
                    campos.put(par.substring(0, par.indexOf('=')), parametro(cuerpo, par.substring(0, par.indexOf('='))));
            llamada.parametros = campos;
            synchronized (almacen) {
                llamada.usuario = almacen.usuario(campos.path("usuario").asText(), campos.path("password").asText());
                try {
                    respuesta = llamada.usuario == null ? Almacen.error("Usuario o contraseña incorrectos") : operacion.ejecutar(llamada);
                } catch (Exception e) {
                    respuesta = Almacen.error(e.getMessage());
                }
            }
        }
        responder(ex, 200, "application/json; charset=UTF-8", mapper.writeValueAsString(respuesta));
    }

    // ControlCenter: the page of a user's work of the day, pantallaUsuarioHoy.xhtml?username=
    private void controlCenter(HttpExchange ex) throws IOException {
        String usuario = parametro(ex.getRequestURI().getRawQuery(), "username");
        String pagina = null;
        if (ex.getRequestURI().getPath().equals(RUTA_CONTROL_CENTER + "pantallaUsuarioHoy.xhtml"))
            synchronized (almacen) {
                pagina = usuarioHoy.apply(usuario);
            }
        if (pagina == null)
            responder(ex, 404, "text/plain; charset=UTF-8", "No existe el usuario " + usuario);
        else
            responder(ex, 200, "text/html; charset=UTF-8", pagina);
    }

    // Update download: the package of a published version, if it lies beside the data file
    private void actualizacion(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().substring(RUTA_ACTUALIZACION.length());
        Path fichero;
        synchronized (almacen) {
            fichero = almacen.ficheroVersion(nombre);
        }
        if (fichero == null || !Files.isRegularFile(fichero)) {
            responder(ex, 404, "text/plain", "No existe " + nombre);
            return;
        }
        byte[] datos = Files.readAllBytes(fichero);
        synchronized (almacen) {
            almacen.lista(almacen.getDatos(), "descargas").addObject().put("fichero", nombre);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, datos.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(datos);
        }
    }

    static String parametro(String consulta, String nombre) {
        if (consulta == null)
            return "";
        for (String par : consulta.split("&")) {
            int i = par.indexOf('=');
            if (i > 0 && par.substring(0, i).equals(nombre))
                return URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static String leer(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            in.transferTo(bos);
            return bos.toString(StandardCharsets.UTF_8);
        }
    }

    private static void responder(HttpExchange ex, int codigo, String tipo, String texto) throws IOException {
        byte[] datos = texto.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, datos.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(datos);
        }
    }

    /** java es.landezo.ittws.stub.Servidor [puerto] [datos] */
    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        Servidor s = new Servidor(Paths.get(args.length > 1 ? args[1] : DATOS));
        puerto = s.start(puerto);
        System.out.println("ittws en http://127.0.0.1:" + puerto + RUTA_REST);
        System.out.println("configuración: http://127.0.0.1:" + puerto + RUTA_CONFIGURACION);
    }
}
