// Stand-in for the warehouse web service (ittws): the way in and out (login with the app's
// version, logout of a device, the user's data) and the published versions.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;
import es.landezo.ittwsEntidades.wsComun.Configuracion;
import es.landezo.ittwsEntidades.wsComun.LoginResponse;
import es.landezo.ittwsEntidades.wsComun.Persona;
import es.landezo.ittwsEntidades.wsComun.Respuesta;
import es.landezo.ittwsEntidades.wsComun.Version;
import es.landezo.ittwsEntidades.wsComun.VersionRespuesta;

public class Acceso {

    private final Almacen almacen;

    public Acceso(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getLoginVersion", this::getLoginVersion);
        s.operacion("getLogOut", this::getLogOut);
        s.operacion("getDatosUsuario", this::getDatosUsuario);
        s.operacionSinUsuario("getVersion", this::getVersion);
    }

    // The user and password are already checked; the app's version (parametro1) must reach the minimum
    Object getLoginVersion(Llamada ll) {
        ObjectNode u = ll.usuario;
        JsonNode empresa = almacen.getDatos().path("empresa");
        String version = ll.peticion.getParametro1() != null ? ll.peticion.getParametro1() : "";
        String minima = empresa.path("minVersion").asText("");
        if (compararVersion(version, minima) < 0)
            return Almacen.error("La versión " + version + " es anterior a la mínima (" + minima + "). Actualice la aplicación");

        LoginResponse r = new LoginResponse();
        r.setCodigoUsuario(u.path("codigo").asText());
        r.setUsuario(almacen.leer(u, Persona.class));
        r.setRol(almacen.leer(u.path("rol"), es.landezo.ittwsEntidades.wsComun.Tabla.class));
        Configuracion c = almacen.leer(empresa, Configuracion.class);
        c.setImpresora(u.path("impresora").asLong());
        c.setImpresoraEtiqueta(u.path("impresoraEtiqueta").asLong());
        c.setURLControlCenter(empresa.path("urlControlCenter").asText(almacen.getUrl().replace(Servidor.RUTA_REST, Servidor.RUTA_CONTROL_CENTER)));
        r.setConfiguracion(c);
        r.setRespuesta(Almacen.respuesta(Respuesta.class, 1, "Bienvenido, " + u.path("nombre").asText()));
        almacen.getSesiones().put(ll.parametros.path("identificador").asText(""), u.path("usuario").asText());
        return r;
    }

    // Ends the device's session, which must be this user's
    Object getLogOut(Llamada ll) {
        String dispositivo = ll.parametros.path("identificador").asText("");
        String usuario = ll.usuario.path("usuario").asText();
        if (!usuario.equals(almacen.getSesiones().get(dispositivo)))
            return Almacen.respuesta(0, "El dispositivo " + dispositivo + " no tiene abierta una sesión de " + usuario);
        almacen.getSesiones().remove(dispositivo);
        return Almacen.respuesta(1, "Dispositivo desbloqueado");
    }

    // The user's warehouse, centre, printers and scale, and the lists to choose them from
    Object getDatosUsuario(Llamada ll) {
        ObjectNode u = ll.usuario;
        ObjectNode alm = almacen.buscar("almacenes", "idAlmacen", u.path("idAlmacen").asText());
        if (alm == null)
            return Almacen.error("No existe el almacén " + u.path("idAlmacen").asText() + " del usuario");
        DatosUsuario d = new DatosUsuario();
        d.setIdAlmacen(alm.path("idAlmacen").asLong());
        d.setAlmacen(alm.path("nombre").asText());
        d.setIdCentro(alm.path("idCentro").asLong());
        d.setCentro(alm.path("centro").asText());
        d.setNombre((u.path("nombre").asText() + " " + u.path("apellidos").asText()).trim());
        d.setImpresora(u.path("impresora").asLong());
        d.setImpresoraPalet(u.path("impresoraPalet").asLong());
        d.setBascula(u.path("bascula").asLong());

        UsuarioResponse r = new UsuarioResponse();
        r.setUsuario(d);
        for (JsonNode a : almacen.getDatos().path("almacenes")) {
            Tabla t = new Tabla();
            t.setCodigo(a.path("idAlmacen").asText());
            t.setNombre(a.path("nombre").asText());
            r.getListaAlmacenes().add(t);
        }
        r.getListaImpresoras().addAll(almacen.leerLista(almacen.getDatos().path("impresoras"), Tabla.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // The published versions (production and development)
    Object getVersion(Llamada ll) {
        VersionRespuesta r = new VersionRespuesta();
        r.setVersion(almacen.leer(almacen.getDatos().path("versiones"), Version.class));
        r.setRespuesta(Almacen.respuesta(Respuesta.class, 1, ""));
        return r;
    }

    // Compares dotted versions number by number ("1.0.5.42" > "1.0.5.9")
    static int compararVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(numero(x, i), numero(y, i));
            if (c != 0)
                return c;
        }
        return 0;
    }

    private static long numero(String[] partes, int i) {
        try {
            return i < partes.length ? Long.parseLong(partes[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
