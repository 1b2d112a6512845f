// Stand-in for the warehouse web service (ittws): its state, read from almacen.json at start and
// changed in memory by the operations; look-ups by key and the answers they share.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.io.IOException;
import java.nio.file.Path;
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
