/*
 * Sends requests to the warehouse web service and its companion services over HttpURLConnection,
 * and turns the text answers into objects with one shared Jackson ObjectMapper. The JSON calls
 * wrap method, credentials and tracking in a Peticion, put the serialised parameters into it, post
 * it through enviar and read the reply with leer. get posts form-encoded text through the same
 * path, and getConfiguracion makes a plain GET. Every public method catches its own failures, logs
 * them and returns null. So a failed connection, a non-200 status, an empty answer and unreadable
 * JSON all look the same to a caller.
 */
package es.landezo.ittstocks.entities;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import es.landezo.ittwsEntidades.rest.Peticion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the warehouse web service. Every call posts a JSON Peticion (method, user, password,
 * tracking, positional parameters and the parameters object as JSON text) and reads the answer
 * as the class asked for. No answer, or one that cannot be read, gives null.
 */
public class CallRest {

    private static final String TAG = "CallRest";
    /**
     * Timeouts are in milliseconds: 15 s to connect and 60 s to read, applied to every request.
     */
    private static final int TIMEOUT_CONEXION = 15000;
    private static final int TIMEOUT_LECTURA = 60000;

    /**
     * Address of the configuration service, which answers "1#url#modelo" for a company id. It is a
     * setting (the system property ittstocks.configuracion.url), not a fixed host.
     */
    public static String urlConfiguracion = System.getProperty("ittstocks.configuracion.url");

    /**
     * Unknown properties in answers are ignored instead of failing. Objects with no properties
     * serialise as {} instead of throwing.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static <T> T call(String url, String metodo, String usuario, String password, Object parametros, Class<T> clase) {
        // Same as the next overload, with an empty tracking value.
        return call(url, metodo, usuario, password, "", parametros, clase);
    }

    public static <T> T call(String url, String metodo, String usuario, String password, String ticket, Object parametros, Class<T> clase) {
        Peticion peticion = new Peticion();
        peticion.setMetodo(metodo);
        peticion.setUsuario(usuario);
        peticion.setPassword(password);
        // The ticket argument travels as the Peticion's tracking field.
        peticion.setTracking(ticket);
        return call(url, peticion, parametros, clase);
    }

    /**
     * Sends the given Peticion with parametros as its JSON parameters. A String is taken as JSON
     * text already written (Peticion.getParametros travels that way); any other object is written
     * to JSON here.
     */
    public static <T> T call(String url, Peticion peticion, Object parametros, Class<T> clase) {
        try {
            // A String goes in unchanged. A null parametros leaves the Peticion's parameters as
            // they were, so a Peticion built elsewhere keeps any it already carries.
            if (parametros instanceof String) {
                peticion.setParametros((String) parametros);
            } else if (parametros != null) {
                peticion.setParametros(mapper.writeValueAsString(parametros));
            }
            String cuerpo = mapper.writeValueAsString(peticion);
            String respuesta = enviar(url, "application/json; charset=UTF-8", cuerpo);
            return leer(respuesta, clase);
        } catch (Exception e) {
            Log.e(TAG, "Error en la llamada " + peticion.getMetodo() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Integration (robot) service: a form-encoded POST to url + metodo.
     */
    public static <T> T get(String url, String metodo, String parametros, Class<T> clase) {
        try {
            // The method name is appended to url with no separator added, so url must already end
            // with whatever the method path needs. A null parametros is sent as an empty body.
            String respuesta = enviar(url + metodo, "application/x-www-form-urlencoded; charset=UTF-8",
                    parametros != null ? parametros : "");
            return leer(respuesta, clase);
        } catch (Exception e) {
            Log.e(TAG, "Error en la llamada " + metodo + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Asks the configuration service for a company's settings; parametros is the query
     * ("idEmpresa=..."). Gives the answer text, or null without an answer.
     */
    public static String getConfiguracion(String parametros) {
        if (urlConfiguracion == null || urlConfiguracion.isEmpty()) {
            Log.e(TAG, "Sin dirección del servicio de configuración");
            return null;
        }
        HttpURLConnection conexion = null;
        try {
            // Uses "&" when the address already has a query string and "?" otherwise. For example,
            // "host/conf" with "idEmpresa=7" gives "host/conf?idEmpresa=7".
            String direccion = urlConfiguracion + (urlConfiguracion.contains("?") ? "&" : "?") + parametros;
            conexion = (HttpURLConnection) new URL(direccion).openConnection();
            conexion.setConnectTimeout(TIMEOUT_CONEXION);
            conexion.setReadTimeout(TIMEOUT_LECTURA);
            conexion.setRequestMethod("GET");
            // Unlike enviar, a non-200 status returns null here without a log line.
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String respuesta = leerTexto(conexion.getInputStream());
            // Surrounding whitespace, such as a trailing newline, is trimmed from the answer.
            return respuesta != null ? respuesta.trim() : null;
        } catch (Exception e) {
            Log.e(TAG, "Error al cargar la configuración: " + e.getMessage());
            return null;
        } finally {
            if (conexion != null) {
                conexion.disconnect();
            }
        }
    }

    /**
     * Serialises any object with the shared mapper. It returns null, after logging, if Jackson
     * cannot write the object.
     */
    public static String objectToJson(Object objeto) {
        try {
            return mapper.writeValueAsString(objeto);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Error al convertir a JSON: " + e.getMessage());
            return null;
        }
    }

    /**
     * Posts cuerpo as UTF-8 and returns the answer text, or null for any status other than 200. IO
     * errors are thrown to the caller, and the connection is disconnected on every path.
     */
    private static String enviar(String url, String tipo, String cuerpo) throws IOException {
        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        try {
            conexion.setConnectTimeout(TIMEOUT_CONEXION);
            conexion.setReadTimeout(TIMEOUT_LECTURA);
            conexion.setRequestMethod("POST");
            conexion.setDoOutput(true);
            conexion.setRequestProperty("Content-Type", tipo);
            conexion.setRequestProperty("Accept", "application/json");
            byte[] datos = cuerpo.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count, not the character count, since accented
            // characters take more than one byte in UTF-8. Fixing the length also sends the body
            // without chunking.
            conexion.setFixedLengthStreamingMode(datos.length);
            OutputStream os = conexion.getOutputStream();
            try {
                os.write(datos);
            } finally {
                os.close();
            }
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Respuesta HTTP " + conexion.getResponseCode() + " de " + url);
                return null;
            }
            return leerTexto(conexion.getInputStream());
        } finally {
            conexion.disconnect();
        }
    }

    /**
     * Blank or empty answers give null before any parsing. A String target gets the raw text
     * without JSON parsing, so an answer that is a JSON string keeps its quotes.
     */
    private static <T> T leer(String respuesta, Class<T> clase) throws IOException {
        if (respuesta == null || respuesta.trim().isEmpty()) {
            return null;
        }
        if (clase == String.class) {
            return clase.cast(respuesta);
        }
        return mapper.readValue(respuesta, clase);
    }

    /**
     * Reads the whole stream in 8 KB chunks and decodes it as UTF-8 only at the end, so a
     * multibyte character split between chunks still decodes correctly. The stream is closed even
     * on error.
     */
    private static String leerTexto(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }
}
