// Stand-in for the warehouse web service (ittws): what the app's background services ask for
// (the user's alerts and the pending jobs of the user's queues), archiving an alert, and closing
// the user's open task.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.Alerta;
import es.landezo.ittwsEntidades.wsAlmacen.AlertasResponse;

public class Avisos {

    private final Almacen almacen;

    public Avisos(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getAlertaUsuario", this::getAlertaUsuario);
        s.operacion("setAlerta", this::setAlerta);
        s.operacion("getTrabajosPendientesEnColas", this::getTrabajosPendientesEnColas);
        s.operacion("setCerrarTarea", this::setCerrarTarea);
    }

    // The user's alerts not yet archived
    Object getAlertaUsuario(Llamada ll) {
        AlertasResponse r = new AlertasResponse();
        for (JsonNode a : almacen.lista(ll.usuario, "alertas"))
            if (!a.path("archivada").asBoolean())
                r.getLista().add(almacen.leer(a, Alerta.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    // Archives one of the user's alerts with the option chosen
    Object setAlerta(Llamada ll) {
        long idAlerta = ll.parametros.path("idAlerta").asLong();
        for (JsonNode a : almacen.lista(ll.usuario, "alertas")) {
            if (a.path("idAlerta").asLong() == idAlerta && !a.path("archivada").asBoolean()) {
                ((ObjectNode) a).put("archivada", true);
                ((ObjectNode) a).put("opcion", ll.parametros.path("opcion").asInt());
                return Almacen.respuesta(1, "Alerta " + idAlerta + " archivada");
            }
        }
        return Almacen.respuesta(0, "No existe la alerta " + idAlerta + " sin archivar");
    }

    // The message is the number of pending jobs in the queues the user works in
    Object getTrabajosPendientesEnColas(Llamada ll) {
        String usuario = ll.usuario.path("usuario").asText();
        int pendientes = 0;
        for (JsonNode cola : almacen.getDatos().path("colas")) {
            boolean delUsuario = false;
            for (JsonNode u : cola.path("usuarios"))
                delUsuario |= u.asText().equals(usuario);
            if (delUsuario)
                for (JsonNode t : cola.path("trabajos"))
                    if (t.path("pendiente").asBoolean())
                        pendientes++;
        }
        return Almacen.respuesta(1, String.valueOf(pendientes));
    }

    // Closes the user's open task, when it is the one given
    Object setCerrarTarea(Llamada ll) {
        long idTarea = ll.parametros.path("idTareaTipo").asLong();
        if (idTarea == 0 || ll.usuario.path("tareaActiva").asLong() != idTarea)
            return Almacen.respuesta(0, "El usuario no tiene abierta la tarea " + idTarea);
        ll.usuario.put("tareaActiva", 0);
        return Almacen.respuesta(1, "Tarea " + idTarea + " cerrada");
    }
}
