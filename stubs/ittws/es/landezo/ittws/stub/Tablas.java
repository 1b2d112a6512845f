// Stand-in for the warehouse web service (ittws): what the app loads after login, the menu
// configuration (menus, pages and buttons) and the configuration and auxiliary tables.
package es.landezo.ittws.stub;

import com.fasterxml.jackson.databind.JsonNode;

import es.landezo.ittws.stub.Servidor.Llamada;
import es.landezo.ittwsEntidades.wsAlmacen.ConfiguracionAlmacenResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosArticuloResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosHuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.MenuPda;
import es.landezo.ittwsEntidades.wsAlmacen.SubMenuPda;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

public class Tablas {

    private final Almacen almacen;

    public Tablas(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
        s.operacion("getConfiguracion", this::getConfiguracion);
        s.operacion("getConfiguracionOpciones", this::getConfiguracionOpciones);
        s.operacion("getBasculas", this::getBasculas);
        s.operacion("getDatosHueco", this::getDatosHueco);
        s.operacion("getDatosArticulo", this::getDatosArticulo);
    }

    // The menus with their buttons; each menu's page count is its last page with a button
    Object getConfiguracion(Llamada ll) {
        ConfiguracionAlmacenResponse r = new ConfiguracionAlmacenResponse();
        for (MenuPda menu : almacen.leerLista(almacen.getDatos().path("menuPda"), MenuPda.class)) {
            long paginas = 0;
            for (SubMenuPda boton : menu.getSubMenuPda()) {
                boton.setMenu(menu.getMenu());
                paginas = Math.max(paginas, boton.getPagina());
            }
            menu.setPaginas(paginas);
            r.getMenuPda().add(menu);
        }
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getConfiguracionOpciones(Llamada ll) {
        return almacen.tablas("configuracionOpciones");
    }

    Object getBasculas(Llamada ll) {
        return almacen.tablas("basculas");
    }

    Object getDatosHueco(Llamada ll) {
        JsonNode d = almacen.getDatos().path("datosHueco");
        DatosHuecoResponse r = new DatosHuecoResponse();
        r.getTipoHueco().addAll(almacen.leerLista(d.path("tipoHueco"), Tabla.class));
        r.getTipoLogia().addAll(almacen.leerLista(d.path("tipoLogia"), Tabla.class));
        r.getEstado().addAll(almacen.leerLista(d.path("estado"), Tabla.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }

    Object getDatosArticulo(Llamada ll) {
        DatosArticuloResponse r = new DatosArticuloResponse();
        r.getTipoPicking().addAll(almacen.leerLista(almacen.getDatos().path("datosArticulo").path("tipoPicking"), Tabla.class));
        r.setRespuesta(Almacen.respuesta(1, ""));
        return r;
    }
}
