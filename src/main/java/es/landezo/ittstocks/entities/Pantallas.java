/*
 * Static helpers that open the app's other screens and dialogs, so a caller never builds an Intent
 * or a fragment itself. Most methods create an explicit Intent for one target activity, put the
 * arguments into a Bundle under fixed string keys, and start it. A positive requestCode makes the
 * start go through startActivityForResult, so the caller gets the reply in onActivityResult; zero
 * or a negative value makes it a plain startActivity. Lists are wrapped in holder objects before
 * they go into the Bundle. Dialog fragments are shown through runOnUiThread. No state is kept
 * here; a few methods branch on values read from Comun.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.AddCodigoBarrasActivity;
import es.landezo.ittstocks.activities.ArticuloDefectuosoActivity;
import es.landezo.ittstocks.activities.ArticuloProponerDatosActivity;
import es.landezo.ittstocks.activities.ArticulosActivity;
import es.landezo.ittstocks.activities.CambiarCodigoArticuloActivity;
import es.landezo.ittstocks.activities.CambiarCodigoArticuloVerArticulosActivity;
import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.activities.ClasificacionCantidadPickingInversoActivity;
import es.landezo.ittstocks.activities.ClasificadorPickingInversoActivity;
import es.landezo.ittstocks.activities.ClasificadorPickingInversoClasificadoresActivity;
import es.landezo.ittstocks.activities.ConsolidacionPaletsExpedicionActivity;
import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.ConsultaAltaPaletsActivity;
import es.landezo.ittstocks.activities.ConsultaHuecoActivity;
import es.landezo.ittstocks.activities.CrearContenedoresExpedicionActivity;
import es.landezo.ittstocks.activities.DesdeHastaActivity;
import es.landezo.ittstocks.activities.DetalleContenedorLogisticoActivity;
import es.landezo.ittstocks.activities.DetalleEnvioActivity;
import es.landezo.ittstocks.activities.DetalleEnvioTodoActivity;
import es.landezo.ittstocks.activities.EmpaquetadoActivity;
import es.landezo.ittstocks.activities.EmpaquetadoListActivity;
import es.landezo.ittstocks.activities.EmpaquetadoVolumetriaActivity;
import es.landezo.ittstocks.activities.EntregaPaquetesActivity;
import es.landezo.ittstocks.activities.EnviarInformacionModulaActivity;
import es.landezo.ittstocks.activities.EtiquetaPersonalizadaActivity;
import es.landezo.ittstocks.activities.ExpedicionLotesBloqueadosActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasDesbloquearUbicacionesActivity;
import es.landezo.ittstocks.activities.FechaDesdeHastaActivity;
import es.landezo.ittstocks.activities.FiltrarUbicacionActivity;
import es.landezo.ittstocks.activities.FiltroActivity;
import es.landezo.ittstocks.activities.FotoActivity;
import es.landezo.ittstocks.activities.ImprimirEtiquetaActivity;
import es.landezo.ittstocks.activities.ImprimirExpedicionActivity;
import es.landezo.ittstocks.activities.ImprimirExpedicionEntreCentrosActivity;
import es.landezo.ittstocks.activities.ImprimirInformacionEnviosActivity;
import es.landezo.ittstocks.activities.ImprimirTransporteExpedicionActivity;
import es.landezo.ittstocks.activities.InducirCajaActivity;
import es.landezo.ittstocks.activities.InputActivity;
import es.landezo.ittstocks.activities.InventarioLineasActivity;
import es.landezo.ittstocks.activities.InventarioUbicacionesActivity;
import es.landezo.ittstocks.activities.LeerTareaActivity;
import es.landezo.ittstocks.activities.ListaSeleccionarActivity;
import es.landezo.ittstocks.activities.MantenimientoHuecoActivity;
import es.landezo.ittstocks.activities.MedicamentoPickingInversoActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.MercanciaObsoletaActivity;
import es.landezo.ittstocks.activities.MercanciaObsoletaOtroDestinoActivity;
import es.landezo.ittstocks.activities.MercanciaObsoletaUbicacionesActivity;
import es.landezo.ittstocks.activities.MovimientoArticulosPickingInversoActivity;
import es.landezo.ittstocks.activities.MovimientoContenedorLogisticoActivity;
import es.landezo.ittstocks.activities.MovimientoPaletsActivity;
import es.landezo.ittstocks.activities.MovimientoPickingInversoActivity;
import es.landezo.ittstocks.activities.OpcionesImpresionActivity;
import es.landezo.ittstocks.activities.OrdenRecogidaModulaActivity;
import es.landezo.ittstocks.activities.OtraUbicacionActivity;
import es.landezo.ittstocks.activities.PedidosEnColaTrabajoActivity;
import es.landezo.ittstocks.activities.PickingInversoActivity;
import es.landezo.ittstocks.activities.PropuestaEnvioActivity;
import es.landezo.ittstocks.activities.RecepcionMedicamentosActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.RecogidaTiendaMarcaActivity;
import es.landezo.ittstocks.activities.RecuentoMasivoActivity;
import es.landezo.ittstocks.activities.RendimientoActivity;
import es.landezo.ittstocks.activities.RepartoPickingInversoActivity;
import es.landezo.ittstocks.activities.ReposicionHuecoPickingActivity;
import es.landezo.ittstocks.activities.ReposicionSecondActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresLogisticosThirdActivity;
import es.landezo.ittstocks.activities.TareaEmpaquetadoActivity;
import es.landezo.ittstocks.activities.TareaManualActivity;
import es.landezo.ittstocks.activities.TareaVerificacionActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaActivity;
import es.landezo.ittstocks.activities.UbicacionesSalidaActivity;
import es.landezo.ittstocks.activities.UbicarContenedoresLogisticosActivity;
import es.landezo.ittstocks.activities.ValidarUsuarioActivity;
import es.landezo.ittstocks.activities.VerificacionCargasActivity;
import es.landezo.ittstocks.activities.VerificacionCargasVerificarActivity;
import es.landezo.ittstocks.activities.VerificarEtiquetaTransporteActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionCoanfeContenedoresActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionContenedoresActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionDiferenciasActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionSobranteActivity;
import es.landezo.ittstocks.activities.VolumetriaEtiquetaPersonalizadaActivity;
import es.landezo.ittstocks.activities.VolumetriaPaletLogisticoActivity;
import es.landezo.ittstocks.fragments.fragment_dialogs.CantidadClasificarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ContenedoresFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FaltanUnidadesExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FiltroFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.InputFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PaletsUbicacionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.Clasificador;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicionReducido;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.util.List;

/**
 * Stateless holder of static launchers. The sender and each target screen share the Bundle keys
 * and value types: a key put with putBoolean must be read with getBoolean, and so on. Changing a
 * key or its type on either side silently gives the receiver its default value.
 */
public class Pantallas {

    /**
     * Opens the selection list with its type and the two tercero ids. It always goes through
     * startActivityForResult, so the chosen item can come back to the caller. A negative
     * requestCode gives no result, as startActivityForResult treats it like startActivity.
     */
    public static void goListaSeleccionar(AppCompatActivity activity, int tipo, long idTercero, long idTerceroCentro, int requestCode) {
        Intent intent = new Intent(activity, ListaSeleccionarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tipo", tipo);
        bundle.putLong("idTercero", idTercero);
        bundle.putLong("idTerceroCentro", idTerceroCentro);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the generic input screen for a result. tipo is an int and nombre a String; the
     * receiver must read them with getInt and getString. Like goListaSeleccionar, it never falls
     * back to startActivity itself.
     */
    public static void goInput(AppCompatActivity activity, int tipo, String nombre, int requestCode) {
        Intent intent = new Intent(activity, InputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tipo", tipo);
        bundle.putString("nombre", nombre);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the quantity dialog with a localized title and the given description and unit name.
     * The dialog is attached under the tag tagCantidadClasificar, so the caller can find it again
     * through the support fragment manager.
     */
    public static void goCantidadClasificar(AppCompatActivity activity, String descripcion, String nombreUnidad) {
        // runOnUiThread runs the block at once when already on the main thread, or posts it there
        // otherwise. That lets background callbacks, such as network responses, call this method
        // without touching the fragment manager off the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CantidadClasificarFragment.newInstance(activity.getString(R.string.cantidad), descripcion, nombreUnidad).show(activity.getSupportFragmentManager(), "tagCantidadClasificar");
            }
        });
    }

    /**
     * Opens the range-entry screen for a result. Only tipo is passed, as an int, so the receiver
     * decides which range to ask for from that value alone.
     */
    public static void goDesdeHasta(AppCompatActivity activity, int tipo, int requestCode) {
        Intent intent = new Intent(activity, DesdeHastaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tipo", tipo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the date-range screen for a result with no extras at all. The reply must come back
     * through the result Intent.
     */
    public static void goFechaDesdeHasta(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, FechaDesdeHastaActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the location filter for a result. Here volver is stored with putInt, while many
     * launchers below store a boolean under the same key. FiltrarUbicacionActivity must therefore
     * read it with getInt, or it gets 0.
     */
    public static void goFiltrarUbicacion(AppCompatActivity activity, String tipoFiltro, int volver, int requestCode) {
        Intent intentFiltro = new Intent(activity, FiltrarUbicacionActivity.class);
        Bundle bundleFiltro = new Bundle();
        bundleFiltro.putString("tipoFiltro", tipoFiltro);
        bundleFiltro.putInt("volver", volver);
        intentFiltro.putExtras(bundleFiltro);
        activity.startActivityForResult(intentFiltro, requestCode);
    }

    /**
     * Opens the defective-item screen for a result with the article id and the source SSCC. volver
     * is again an int, which matches the int form used by goConsolidarPalets and
     * goMovimientoPalets rather than the boolean form.
     */
    public static void goArticuloDefectuoso(AppCompatActivity activity, int volver, int requestCode, String idArticulo, String ssccOrigen) {
        Intent intentDefectuosoActivity = new Intent(activity, ArticuloDefectuosoActivity.class);
        Bundle bundleDefectuosoActivity = new Bundle();
        bundleDefectuosoActivity.putInt("volver", volver);
        bundleDefectuosoActivity.putString("idArticulo", idArticulo);
        bundleDefectuosoActivity.putString("ssccOrigen", ssccOrigen);
        intentDefectuosoActivity.putExtras(bundleDefectuosoActivity);
        activity.startActivityForResult(intentDefectuosoActivity, requestCode);
    }

    /**
     * Shows the count-type dialog on the UI thread under the tag tagTiposRecuento. Its title is
     * read from resources inside the posted block, so it is resolved when the dialog is actually
     * shown.
     */
    public static void goTiposRecuento(AppCompatActivity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                TipoRecuentoFragment.newInstance(activity.getResources().getString(R.string.tipos_recuento)).show(activity.getSupportFragmentManager(), "tagTiposRecuento");
            }
        });
    }

    /**
     * Shows the observations dialog with the given text, on the UI thread, under the tag
     * tagObservaciones. The text goes straight into newInstance.
     */
    public static void goObservaciones(AppCompatActivity activity, String observaciones) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ObservacionesFragment.newInstance(activity.getResources().getString(R.string.observaciones), observaciones).show(activity.getSupportFragmentManager(), "tagObservaciones");
            }
        });
    }

    /**
     * Shows the dialog listing the pallets of a location on the UI thread, passing the location
     * and its class through to PaletsUbicacionFragment.newInstance.
     */
    public static void goPaletsUbicacion(AppCompatActivity activity, String ubicacion, String clase) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                PaletsUbicacionFragment.newInstance(activity.getResources().getString(R.string.ver_palets), ubicacion, clase).show(activity.getSupportFragmentManager(), "tagPaletsUbicacion");
            }
        });
    }

    /**
     * Opens the pallet consultation and registration screen with modoConsulta, the SSCC and volver
     * as a boolean. It never asks for a result and accepts any Activity, not only an
     * AppCompatActivity.
     */
    public static void goConsultaPalets(Activity activity, boolean modoConsulta, String sscc, boolean volver) {
        Intent intent = new Intent(activity, ConsultaAltaPaletsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("modoConsulta", modoConsulta);
        bundle.putString("sscc", sscc);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Convenience overload that passes 0 for both idPedidoSalida and idCarga. The receiver gets
     * the same keys as with the full overload, just holding zeros.
     */
    public static void goVolumetriaContenedor(Activity activity, String sscc, boolean isLogistico, int requestCode, boolean volver) {
        goVolumetriaContenedor(activity, sscc, isLogistico, 0L, 0L, requestCode, volver);
    }

    /**
     * Opens the container volumetry screen. The sscc, the logistic flag, the order and load ids
     * and volver are all written on every call, so the receiver can read every key without
     * checking if it is present.
     */
    public static void goVolumetriaContenedor(Activity activity, String sscc, boolean isLogistico, long idPedidoSalida, long idCarga, int requestCode, boolean volver) {
        Intent intent = new Intent(activity, VolumetriaPaletLogisticoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sscc", sscc);
        bundle.putBoolean("isLogistico", isLogistico);
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);
        // Dispatch rule shared by almost every launcher in this class: only a strictly positive
        // request code waits for a result. For example, 5 goes to startActivityForResult; 0 or -1
        // goes to startActivity.
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Short form that moves stock without a preselected article: idArticulo becomes the empty
     * string and cantidad becomes 0.0. The recount screen receives every key either way.
     */
    public static void goMoverMercancia(Activity activity, String modo, String origen, boolean volver, int requestCode) {
        goMoverMercancia(activity, modo, origen, volver, "", 0, requestCode);
    }

    /**
     * Opens RecuentoMasivoActivity with the movement mode, the origin, the article and the
     * quantity. It also computes the urgente flag from the calling screen itself, not from a
     * parameter.
     */
    public static void goMoverMercancia(Activity activity, String modo, String origen, boolean volver, String idArticulo, double cantidad, int requestCode) {
        Intent intent = new Intent(activity, RecuentoMasivoActivity.class);
        Bundle bundle = new Bundle();
        // urgente is true only when the caller is a ReposicionUrgenteActivity and modo equals
        // "movimiento", ignoring case. For example, "MOVIMIENTO" from that screen gives true. The
        // same mode from any other screen gives false. Because of the short-circuit, modo is only
        // dereferenced when the caller is that screen.
        boolean urgente = (activity instanceof ReposicionUrgenteActivity && modo.equalsIgnoreCase("movimiento"));

        bundle.putString("modo", modo);
        bundle.putString("origen", origen);
        bundle.putBoolean("volver", volver);
        bundle.putString("idArticulo", idArticulo);
        bundle.putDouble("cantidad", cantidad);
        bundle.putBoolean("urgente", urgente);

        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows a date picker, optionally pre-set from a text date. fecha must not be null, because
     * isEmpty is called on it before any other check.
     */
    public static void goFecha(AppCompatActivity activity, String fecha) {
        final DatePickerFragment newFragment;

        // An empty string uses the fragment's default constructor. Anything else is parsed, so a
        // non-empty value must follow the fixed layout read below.
        if (fecha.isEmpty())
            newFragment = new DatePickerFragment(activity);
        else {
            // The year is everything from index 6 on, the month is the two characters at index 3
            // and 4, and the day is the first two characters. Each part is shifted as written
            // before it reaches the fragment. A shorter string throws from substring, and
            // non-digits throw NumberFormatException from parseInt.
            final int ano = Integer.parseInt(fecha.substring(6));
            final int mes = Integer.parseInt(fecha.substring(3, 5)) - 1;
            final int dia = Integer.parseInt(fecha.substring(0, 2)) + 1;

            newFragment = new DatePickerFragment(activity, ano, mes, dia);
        }

        // Only the show call is posted to the UI thread. The fragment is built on the calling
        // thread, and the tag fechaCaducidad is what the caller uses to find it later.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                newFragment.show(activity.getSupportFragmentManager(), "fechaCaducidad");
            }
        });
    }

    /**
     * Opens the inventory lines screen with the whole Inventario object serialized under
     * inventario. Inventario must therefore be Serializable, and the receiver gets a deserialized
     * copy rather than the caller's instance.
     */
    public static void goInventario(AppCompatActivity activity, Inventario inventario, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, InventarioLineasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("inventario", inventario);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the pick-slot replenishment screen with the destination, the article and volver as a
     * boolean, using the usual request-code dispatch.
     */
    public static void goReponerHuecoPicking(AppCompatActivity activity, String destino, String idArticulo, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ReposicionHuecoPickingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("destino", destino);
        bundle.putString("idArticulo", idArticulo);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the task-reading screen, passing only volver.
     */
    public static void goLeerTarea(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, LeerTareaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Chooses between refusing a manual task choice and opening the manual task screen, based on a
     * configuration entry.
     */
    public static void goSeleccionarTarea(AppCompatActivity activity, int requestCode) {
        // When the configuration check for seleccion_tarea_escaner with value 1 is true, the user
        // is told to read a task code instead. The error sound runs first, then the message
        // screen. In this branch requestCode is ignored, so the caller never gets a result.
        if (Comun.comprobarConfiguracion("seleccion_tarea_escaner", "1")) {
            Comun.sonidoError(activity);
            goMostrarMensajeError(activity, activity.getResources().getString(R.string.lea_codigo_perteneciente_tarea));
        } else {
            // The manual task screen starts without extras; any context it needs must come from
            // elsewhere.
            Intent intent = new Intent(activity, TareaManualActivity.class);
            if (requestCode > 0)
                activity.startActivityForResult(intent, requestCode);
            else
                activity.startActivity(intent);
        }
    }

    /**
     * Shows an error message with no result expected. It delegates with requestCode 0, so the
     * three-argument overload takes the startActivity path.
     */
    public static void goMostrarMensajeError(Activity activity, String mensaje) {
        goMostrarMensajeError(activity, mensaje, 0);
    }

    /**
     * Opens MensajeActivity with the text and tipoMensaje 1. The screen gets no button labels,
     * unlike the overload that takes buttons.
     */
    public static void goMostrarMensajeError(Activity activity, String mensaje, int requestCode) {
        Intent intent = new Intent(activity, MensajeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mensaje", mensaje);
        bundle.putInt("tipoMensaje", 1);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Same message screen, but with tipoMensaje 2 and a String array of button labels under
     * botones. Callers that need to know which button was pressed must pass a positive requestCode
     * to get the reply.
     */
    public static void goMostrarMensajeError(Activity activity, String mensaje, String[] botones, int requestCode) {
        Intent intent = new Intent(activity, MensajeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mensaje", mensaje);
        bundle.putInt("tipoMensaje", 2);
        bundle.putStringArray("botones", botones);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the shared label-printing screen for transport labels of logistic containers. The
     * agency, the delivery address, the observations and the cash-on-delivery amount go in the
     * Bundle, and the first printer is forced with segundaImpresora false.
     */
    public static void goImprimirEtiquetasTranporte(AppCompatActivity activity, LineasContenedorLogistico lineas, long idAgencia,
                                                    long idEnvio, long idTerceroDireccionEnvio, String observaciones, double reembolso, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "transporteLogistico");
        bundle.putLong("idAgencia", idAgencia);
        bundle.putLong("idTerceroDireccionEnvio", idTerceroDireccionEnvio);
        bundle.putString("observaciones", observaciones);
        bundle.putDouble("reembolso", reembolso);
        bundle.putBoolean("segundaImpresora", false);
        // lineas and idEnvio are put on the Intent directly, while the rest goes through the
        // Bundle. putExtras then merges the Bundle into the same extras. No key is repeated, so
        // neither source overwrites the other.
        intent.putExtra("lineas", lineas);
        intent.putExtra("idEnvio", idEnvio);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Same extras as the transport-label launcher, including tipoImpresion transporteLogistico.
     * They are sent instead to the custom-label volumetry screen, and no segundaImpresora flag is
     * set here.
     */
    public static void goVolumetriaEtiquetaPersonalizada(AppCompatActivity activity, LineasContenedorLogistico lineas, long idAgencia,
                                                         long idEnvio, long idTerceroDireccionEnvio, String observaciones, double reembolso, int requestCode) {
        Intent intent = new Intent(activity, VolumetriaEtiquetaPersonalizadaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "transporteLogistico");
        bundle.putLong("idAgencia", idAgencia);
        bundle.putLong("idTerceroDireccionEnvio", idTerceroDireccionEnvio);
        bundle.putString("observaciones", observaciones);
        bundle.putDouble("reembolso", reembolso);
        intent.putExtra("lineas", lineas);
        intent.putExtra("idEnvio", idEnvio);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Asks the label-printing screen for an outbound invoice print of one exit order, identified
     * by idPedidoSalida. The print type is selected by the tipoImpresion value facturaExpedicion.
     */
    public static void goImprimirFacturaExpedicion(AppCompatActivity activity, long idPedidoSalida, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "facturaExpedicion");
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints a batch label for an article. Quantity and expiry date are passed as preformatted
     * Strings, not numbers. It always uses startActivity, so the caller gets no result.
     */
    public static void goImprimirArticuloLote(AppCompatActivity activity, String idArticulo, String descripcion, String nombreUnidad,
                                              String lote, String fechaCaducidad, String cantidad) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idArticulo", idArticulo);
        bundle.putString("descripcion", descripcion);
        bundle.putString("nombreUnidad", nombreUnidad);
        bundle.putString("lote", lote);
        bundle.putString("fechaCaducidad", fechaCaducidad);
        bundle.putString("tipoImpresion", "articuloLote");
        bundle.putString("cantidad", cantidad);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Delegates the logistic-container label print to Comun.goImprimirEtiqueta. It passes the
     * fixed type contenedorLogistico, empty strings for the unused text arguments and 0 for the
     * extra long, so only the container id, idEnvio and requestCode vary.
     */
    public static void goImprimirContenedorLogistico(AppCompatActivity activity, String idContenedorLogistico, long idEnvio, int requestCode) {
        Comun.goImprimirEtiqueta(activity, "contenedorLogistico", "", "", "", "", "", idContenedorLogistico, idEnvio, 0l, "", requestCode);
    }

    /**
     * Prints labels for several logistic containers at once. The list is stored with putBinder
     * through ObjectWrapperForBinder rather than as a Serializable. The receiver must therefore
     * read contenedores with getBinder and unwrap it.
     */
    public static void goImprimirEtiquetaContenedoresLogisticos(AppCompatActivity activity, List<String> lista, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "contenedoresLogisticos");
        bundle.putBinder("contenedores", new ObjectWrapperForBinder(lista));
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens transport-label verification for a shipment. The caller's container list is added into
     * a new LineasContenedorLogistico, which is then stored as a Serializable under contenedores.
     */
    public static void goVerificarEtiquetasTransporte(AppCompatActivity activity, List<ContenedorLogistico> lista, long idEnvio, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, VerificarEtiquetaTransporteActivity.class);
        Bundle bundle = new Bundle();
        LineasContenedorLogistico lineas = new LineasContenedorLogistico();
        lineas.getContenedores().addAll(lista);
        bundle.putBoolean("volver", volver);
        bundle.putLong("idEnvio", idEnvio);
        bundle.putSerializable("contenedores", lineas);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the custom-label screen with no extras.
     */
    public static void goEtiquetaPersonalizada(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, EtiquetaPersonalizadaActivity.class);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Verification screen used only for the client matched in goVerificarExpedicion. It carries
     * just the expedition id, the order text and the tercero. Other arguments of the public method
     * are not forwarded.
     */
    private static void goVerificarExpedicionCoanfe(AppCompatActivity activity, long idExpedicion, String pedido, String tercero, int requestCode) {
        Intent intent = new Intent(activity, VerificarExpedicionCoanfeContenedoresActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idExpedicion", idExpedicion);
        bundle.putString("pedido", pedido);
        bundle.putString("tercero", tercero);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Standard expedition verification launcher. It forwards every argument of
     * goVerificarExpedicion except the branch choice. The three ids are longs, and automatica and
     * volver are booleans.
     */
    private static void goVerificarExpedicionNormal(AppCompatActivity activity, long idPedidoSalida, long idCarga, long idExpedicion, boolean automatica, String pedido, String tercero, String observaciones, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, VerificarExpedicionContenedoresActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putLong("idExpedicion", idExpedicion);
        bundle.putBoolean("automatica", automatica);
        bundle.putString("pedido", pedido);
        bundle.putString("tercero", tercero);
        bundle.putString("observaciones", observaciones);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Public entry for expedition verification. Callers always pass the full argument set, and
     * this method picks the screen.
     */
    public static void goVerificarExpedicion(AppCompatActivity activity, long idExpedicion, String pedido, String tercero, String observaciones, long idPedidoSalida, long idCarga, boolean automatica, boolean volver, int requestCode) {
        // The branch depends on Comun.cliente, compared without case to a fixed client code. A
        // matching client gets the reduced screen, and observaciones, idPedidoSalida, idCarga,
        // automatica and volver are dropped. Comun.cliente must not be null here.
        if (Comun.cliente.equalsIgnoreCase("COANFE"))
            Pantallas.goVerificarExpedicionCoanfe(activity, idExpedicion, pedido, tercero, requestCode);
        else
            Pantallas.goVerificarExpedicionNormal(activity, idPedidoSalida, idCarga, idExpedicion, automatica, pedido, tercero, observaciones, volver, requestCode);
    }

    /**
     * Opens the exit-location consultation, passing volver as a boolean.
     */
    public static void goConsultaUbicacionesSalida(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, UbicacionesSalidaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens outbound pallet consolidation. volver is stored as an int, so the target must use
     * getInt for it.
     */
    public static void goConsolidarPalets(AppCompatActivity activity, int volver, int requestCode) {
        Intent intent = new Intent(activity, ConsolidacionPaletsExpedicionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the line-level verification for one source SSCC within an order and load. The
     * expedition id and the automatic flag are forwarded as given.
     */
    public static void goVerificarExpedicionLineas(AppCompatActivity activity, String ssccOrigen, long idPedidoSalida, long idCarga, long idExpedicion, boolean automatica, int requestCode) {
        Intent intent = new Intent(activity, VerificarExpedicionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ssccOrigen", ssccOrigen);
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putLong("idExpedicion", idExpedicion);
        bundle.putBoolean("automatica", automatica);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens pallet movement, optionally preloaded with an SSCC. goMoverContenedores calls it with
     * an empty SSCC, volver 0 and requestCode 0, which takes the startActivity path.
     */
    public static void goMovimientoPalets(AppCompatActivity activity, String sscc, int volver, int requestCode) {
        Intent intent = new Intent(activity, MovimientoPaletsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sscc", sscc);
        bundle.putInt("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Logistic-container counterpart of goMovimientoPalets. It uses the same int volver and
     * request-code rules, but carries idContenedorLogistico instead of an SSCC.
     */
    public static void goMovimientoPaletsLogisticos(AppCompatActivity activity, String idContenedorLogistico, int volver, int requestCode) {
        Intent intent = new Intent(activity, MovimientoContenedorLogisticoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idContenedorLogistico", idContenedorLogistico);
        bundle.putInt("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the differences screen for a verified pallet. The list of differing lines travels as a
     * Serializable ListaPaletLinea under diferencias, next to the order, the load and the source
     * SSCC.
     */
    public static void goVerificarExpedicionDiferencias(AppCompatActivity activity, long idPedidoSalida, long idCarga, String ssccOrigen, ListaPaletLinea listaPaletLinea, int requestCode) {
        Intent intent = new Intent(activity, VerificarExpedicionDiferenciasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putString("ssccOrigen", ssccOrigen);
        bundle.putSerializable("diferencias", listaPaletLinea);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the surplus screen when a read item is not expected. The code actually read and the
     * article's code, reference, barcode, unit and description are all passed as Strings. unidades
     * is a double, and both SSCCs let the screen relate source and destination.
     */
    public static void goVerificarExpedicionSobrante(AppCompatActivity activity, String codigoLeido, double unidades, String codigo,
                                                     String referencia, String codigoBarras, String nombreUnidad, String descripcion, String ssccOrigen,
                                                     String ssccDestino, long idPedidoSalida, long idCarga, int requestCode) {
        Intent intent = new Intent(activity, VerificarExpedicionSobranteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("codigoLeido", codigoLeido);
        bundle.putString("codigo", codigo);
        bundle.putString("referencia", referencia);
        bundle.putString("codigoBarras", codigoBarras);
        bundle.putString("nombreUnidad", nombreUnidad);
        bundle.putString("descripcion", descripcion);
        bundle.putString("ssccOrigen", ssccOrigen);
        bundle.putString("ssccDestino", ssccDestino);
        bundle.putDouble("unidades", unidades);
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the print-options screen for an expedition. It carries the three ids and the SSCC but
     * no volver flag.
     */
    public static void goOpcionesImpresion(AppCompatActivity activity, long idPedidoSalida, long idCarga, long idExpedicion, String sscc, int requestCode) {
        Intent intent = new Intent(activity, OpcionesImpresionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putLong("idExpedicion", idExpedicion);
        bundle.putString("sscc", sscc);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the expedition print screen. It carries the same ids and SSCC as goOpcionesImpresion,
     * plus volver as an int.
     */
    public static void goImprimirExpedicion(AppCompatActivity activity, long idPedidoSalida, long idCarga, long idExpedicion, String sscc, int volver, int requestCode) {
        Intent intent = new Intent(activity, ImprimirExpedicionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putLong("idExpedicion", idExpedicion);
        bundle.putString("sscc", sscc);
        bundle.putInt("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the blocked lots. The lot list is copied into a ListaLotes holder and stored as a
     * Serializable under lotes. It never asks for a result.
     */
    public static void goLotesBloqueados(AppCompatActivity activity, List<Lote> lista) {
        Intent intent = new Intent(activity, ExpedicionLotesBloqueadosActivity.class);
        Bundle bundle = new Bundle();
        ListaLotes listaLotes = new ListaLotes();
        listaLotes.getLotes().addAll(lista);
        bundle.putSerializable("lotes", listaLotes);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the daily performance screen with no extras and no result.
     */
    public static void goRendimientoDia(AppCompatActivity activity) {
        Intent intent = new Intent(activity, RendimientoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the orders waiting in the work queue. The list goes in a ListaPedidos holder under the
     * key pedidos, and the usual request-code dispatch applies.
     */
    public static void goPedidosEnColaTrabajo(AppCompatActivity activity, List<Pedido> pedidos, int requestCode) {
        Intent intent = new Intent(activity, PedidosEnColaTrabajoActivity.class);
        Bundle bundle = new Bundle();
        ListaPedidos listaPedidos = new ListaPedidos();
        listaPedidos.getPedidos().addAll(pedidos);
        bundle.putSerializable("pedidos", listaPedidos);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the detail of one logistic container. The agency name is shown text; idEnvio and
     * volver travel as their primitive types.
     */
    public static void goDetalleContenedorLogistico(AppCompatActivity activity, String idContenedorLogistico, String nombreAgencia, long idEnvio, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, DetalleContenedorLogisticoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idContenedorLogistico", idContenedorLogistico);
        bundle.putString("nombreAgencia", nombreAgencia);
        bundle.putLong("idEnvio", idEnvio);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens picking for one collection order and its label.
     */
    public static void goRecogidaPicking(AppCompatActivity activity, long idOrdenRecogida, String etiquetaOrden, int requestCode) {
        Intent intent = new Intent(activity, ExpedicionMercanciaThirdActivity.class);
        Bundle bundle = new Bundle();
        // The order id is converted to its decimal String, for example 1234 becomes "1234". The
        // receiver must read idOrdenRecogida with getString, whereas goEnviarInformacionModula
        // sends the same key as a long.
        bundle.putString("idOrdenRecogida", String.valueOf(idOrdenRecogida));
        bundle.putString("etiquetaOrden", etiquetaOrden);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the verification task screen without extras.
     */
    public static void goTareaVerificar(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, TareaVerificacionActivity.class);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the packing task screen without extras.
     */
    public static void goTareaEmpaquetar(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, TareaEmpaquetadoActivity.class);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Loads logistic pallets. The ids are copied into a ListaString stored under lista, and volver
     * is a boolean.
     */
    public static void goCargarLogistico(AppCompatActivity activity, List<String> lista, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, CargaPaletLogisticoActivity.class);
        Bundle bundle = new Bundle();
        ListaString contenedores = new ListaString();
        contenedores.getLista().addAll(lista);
        bundle.putSerializable("lista", contenedores);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the container-list dialog on the UI thread. seleccione is passed straight through, and
     * the dialog uses the tag tagContenedores.
     */
    public static void goContenedoresFragment(AppCompatActivity activity, ListaString lista, boolean seleccione) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ContenedoresFragment.newInstance(activity.getString(R.string.contenedores), lista, seleccione).show(activity.getSupportFragmentManager(), "tagContenedores");
            }
        });
    }

    /**
     * Opens shipment information printing. tipoActivity is an int that the receiver uses, together
     * with idEnvio, to know which flow called it.
     */
    public static void goImprimirInformacionEnvios(AppCompatActivity activity, int tipoActivity, long idEnvio, int requestCode) {
        Intent intent = new Intent(activity, ImprimirInformacionEnviosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tipoActivity", tipoActivity);
        bundle.putLong("idEnvio", idEnvio);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens location maintenance for one location, with volver as a boolean.
     */
    public static void goMantenimientoHueco(AppCompatActivity activity, String ubicacion, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MantenimientoHuecoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ubicacion", ubicacion);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the expedition filter. Here idOrdenRecogida arrives already as a String from the
     * caller, which matches the String form used by goRecogidaPicking.
     */
    public static void goFiltroExpedicion(AppCompatActivity activity, String idOrdenRecogida, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, FiltroActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idOrdenRecogida", idOrdenRecogida);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens a shipment's detail. Besides the ids it passes cargarCamion and a derived envioCerrado
     * flag.
     */
    public static void goDetalleEnvio(AppCompatActivity activity, long idEnvio, String nombreAgencia, long idAgencia, String cierre, boolean cargarCamion, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, DetalleEnvioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idEnvio", idEnvio);
        bundle.putString("nombreAgencia", nombreAgencia);
        // idAgencia is sent as its String form, for example 12 becomes "12". In contrast,
        // goPropuestaEnvio sends the same key as a long, so each receiver must use its matching
        // getter.
        bundle.putString("idAgencia", String.valueOf(idAgencia));
        bundle.putBoolean("cargarCamion", cargarCamion);
        bundle.putBoolean("volver", volver);
        // envioCerrado is true when cierre holds any text and false for the empty string. cierre
        // must not be null.
        bundle.putBoolean("envioCerrado", !cierre.isEmpty());
        intent.putExtras(bundle);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the shipment proposal. The departure date is passed as a String, and idAgencia keeps
     * its long type.
     */
    public static void goPropuestaEnvio(AppCompatActivity activity, long idEnvio, String fechaSalida, long idAgencia, String nombreAgencia,
                                        int requestCode) {
        Intent intent = new Intent(activity, PropuestaEnvioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idEnvio", idEnvio);
        bundle.putString("fechaSalida", fechaSalida);
        bundle.putLong("idAgencia", idAgencia);
        bundle.putString("nombreAgencia", nombreAgencia);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens truck loading for a shipment. opcion is an int chosen by the caller, and idAgencia is
     * again sent as a String, as in goDetalleEnvio.
     */
    public static void goCargarCamion(AppCompatActivity activity, long idEnvio, int opcion, String nombreAgencia, long idAgencia,
                                      boolean volver, int requestCode) {
        Intent intent = new Intent(activity, SalidaContenedoresLogisticosThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idEnvio", idEnvio);
        bundle.putInt("opcion", opcion);
        bundle.putString("nombreAgencia", nombreAgencia);
        bundle.putString("idAgencia", String.valueOf(idAgencia));
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the filter dialog with a localized title on the UI thread, under the tag tagFiltro.
     */
    public static void goFiltroFragment(AppCompatActivity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                FiltroFragment.newInstance(activity.getString(R.string.filtro)).show(activity.getSupportFragmentManager(), "tagFiltro");
            }
        });
    }

    /**
     * Shows a list of articles. The whole ArticulosResponse is serialized under articulos, so it
     * must be Serializable.
     */
    public static void goArticulos(AppCompatActivity activity, ArticulosResponse response, int requestCode) {
        Intent intent = new Intent(activity, ArticulosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("articulos", response);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens reverse-picking sorting for one Clasificador, which is serialized into the Bundle.
     */
    public static void goClasificadorPickingInverso(AppCompatActivity activity, Clasificador clasificador, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ClasificadorPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("clasificador", clasificador);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints an extra label for an article. impresora and copias are ints, and the label style is
     * picked from esEuropea.
     */
    public static void goImprimirEtiquetaArticuloAdicional(AppCompatActivity activity, String idArticulo, String descripcion,
                                                           int impresora, int copias, boolean esEuropea, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        // esEuropea true gives tipoImpresion articuloEuropea; false gives articuloAdicional. The
        // printing screen tells the two requests apart by this value alone.
        bundle.putString("tipoImpresion", (esEuropea ? "articuloEuropea" : "articuloAdicional"));
        bundle.putString("idArticulo", idArticulo);
        bundle.putString("descripcion", descripcion);
        bundle.putInt("impresora", impresora);
        bundle.putInt("copias", copias);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints a bulk-article label with the quantity as a String. Like goImprimirArticuloLote, it
     * never waits for a result.
     */
    public static void goImprimirEtiquetaArticuloGranel(AppCompatActivity activity, String idArticulo, String descripcion,
                                                        String nombreUnidad, int impresora, String cantidad) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "articuloGranel");
        bundle.putString("idArticulo", idArticulo);
        bundle.putString("descripcion", descripcion);
        bundle.putString("nombreUnidad", nombreUnidad);
        bundle.putInt("impresora", impresora);
        bundle.putString("cantidad", cantidad);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the transport-container screen of an expedition for an order, load and SSCC, with
     * volver as a boolean.
     */
    public static void goContenedoresTransporteExpedicion(AppCompatActivity activity, long idPedidoSalida, long idCarga, String sscc,
                                                          boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ImprimirTransporteExpedicionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putString("sscc", sscc);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints transport documents for an expedition. The header rows go as a Serializable
     * ListaImprimirTransporteExpedicion under cabecera, and tipoImpresion is transporteExpedicion.
     */
    public static void goImprimirTransporteExpedicion(AppCompatActivity activity, long idPedidoSalida, long idCarga, ListaImprimirTransporteExpedicion cabecera, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "transporteExpedicion");
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        bundle.putSerializable("cabecera", cabecera);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Starts a replenishment order. The centre and warehouse ids are ints while the order id is a
     * long, so the receiver must read each with its matching getter. recogida tells the screen
     * which phase to open.
     */
    public static void goIniciarReposicion(AppCompatActivity activity, long idOrdenReposicion, int idCentroDestino, int idAlmacenDestino, boolean recogida, int requestCode) {
        Intent intent = new Intent(activity, ReposicionSecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idOrdenReposicion", idOrdenReposicion);
        bundle.putInt("idCentroDestino", idCentroDestino);
        bundle.putInt("idAlmacenDestino", idAlmacenDestino);
        bundle.putBoolean("recogida", recogida);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens goods put-away, passing volver as a boolean.
     */
    public static void goUbicacionMercancia(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, UbicacionMercanciaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the missing-units incident dialog.
     */
    public static void goIncidenciasFaltanUnidades(AppCompatActivity activity) {
        // The fragment is created on the calling thread, and only show is posted to the UI thread,
        // under the tag tagFaltanUnidades.
        final FaltanUnidadesExpedicionFragment frag = FaltanUnidadesExpedicionFragment.newInstance(activity.getString(R.string.incidencia));
        activity.runOnUiThread(new Runnable() {
            public void run() {
                frag.show(activity.getSupportFragmentManager(), "tagFaltanUnidades");
            }
        });

    }

    /**
     * Prints expeditions between centres. The reduced container list is copied into a
     * ContenedoresExpedicionReducidoLista stored under contenedores.
     */
    public static void goImprimirExpedicionEntreCentros(AppCompatActivity activity, List<ContenedorExpedicionReducido> lista, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ImprimirExpedicionEntreCentrosActivity.class);
        Bundle bundle = new Bundle();
        ContenedoresExpedicionReducidoLista expediciones = new ContenedoresExpedicionReducidoLista();
        expediciones.getLista().addAll(lista);
        bundle.putSerializable("contenedores", expediciones);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Asks the user for the distribution mode in a full-screen dialog with three buttons, then
     * opens the reverse-picking distribution screen with the chosen mode.
     */
    public static void goRepartoPickingInverso(AppCompatActivity activity) {
        final FullScreenAlertDialog dialog = new FullScreenAlertDialog();

        dialog.showDialog(activity,
                activity.getString(R.string.seleccione_opcion),
                activity.getString(R.string.seleccione_modo_reparto),
                FullScreenAlertDialog.TipoAdvertencia.INFO,
                FullScreenAlertDialog.TipoBotones.ACEPTAR_CANCELAR_Y_EXTRA);

        // The accept, cancel and extra buttons are relabelled as the three modes. The labels set
        // here are the same strings later placed in each IdNombre.
        dialog.setBotonAceptar(activity.getString(R.string.reparto_por_articulos));
        dialog.setBotonCancelar(activity.getString(R.string.reparto_clasificador));
        dialog.setBotonExtra(activity.getString(R.string.modo_gran_cantidad));
        // Each button builds an IdNombre: 1 for by-article, 2 for sorter and 3 for bulk mode. It
        // then calls the overload with volver false and requestCode 0, so the screen opens without
        // returning a result.
        dialog.setOnSelectOption3(new FullScreenAlertDialog.SelectOption3() {
            @Override
            public void aceptar() {
                goRepartoPickingInverso(activity, new IdNombre(1, activity.getString(R.string.reparto_por_articulos)), false, 0);
            }

            @Override
            public void cancelar() {
                goRepartoPickingInverso(activity, new IdNombre(2, activity.getString(R.string.reparto_clasificador)), false, 0);
            }

            @Override
            public void extra() {
                goRepartoPickingInverso(activity, new IdNombre(3, activity.getString(R.string.modo_gran_cantidad)), false, 0);
            }
        });
    }

    /**
     * Opens the distribution screen with the chosen mode serialized under tipo, so IdNombre must
     * be Serializable.
     */
    public static void goRepartoPickingInverso(AppCompatActivity activity, IdNombre tipo, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, RepartoPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tipo", tipo);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Routes a container type to its movement screen: 1 opens pallet movement and 2 opens
     * logistic-container movement, both empty and without a result. Any other value does nothing.
     */
    public static void goMoverContenedores(AppCompatActivity activity, int tipo) {
        switch (tipo) {
            case 1:
                goMovimientoPalets(activity, "", 0, 0);
                break;
            case 2:
                goMovimientoPaletsLogisticos(activity, "", 0, 0);
                break;
        }
    }

    /**
     * Opens the list of reverse-picking sorters with no extras.
     */
    public static void goClasificadorPickingInversoClasificadores(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, ClasificadorPickingInversoClasificadoresActivity.class);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens quantity classification. The sorter locations are copied into a
     * ListaUbicacionesClasificador stored under lista.
     */
    public static void goClasificacionesCantidad(AppCompatActivity activity, List<UbicacionesClasificador> lista, int requestCode) {
        Intent intent = new Intent(activity, ClasificacionCantidadPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        ListaUbicacionesClasificador ubicaciones = new ListaUbicacionesClasificador();
        ubicaciones.getLista().addAll(lista);
        bundle.putSerializable("lista", ubicaciones);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens expedition container creation, passing volver as a boolean.
     */
    public static void goCrearContenedoresExpedicion(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, CrearContenedoresExpedicionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the add-barcode screen for an article and a read code. The activity is the last
     * parameter, and any Activity is accepted.
     */
    public static void goAddCodigoBarras(Articulo articulo, String codigo, int requestCode, Activity activity) {
        Intent intent = new Intent(activity, AddCodigoBarrasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("articulo", articulo);
        bundle.putString("codigo", codigo);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Sends collection-order data to the storage unit screen. idOrdenRecogida travels here as a
     * long, unlike the String form used by the picking and filter launchers.
     */
    public static void goEnviarInformacionModula(AppCompatActivity activity, boolean volver, long idOrdenRecogida, int requestCode) {
        Intent intent = new Intent(activity, EnviarInformacionModulaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        bundle.putLong("idOrdenRecogida", idOrdenRecogida);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the collection orders of the storage unit with no extras.
     */
    public static void goOrdenesRecogidaModula(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, OrdenRecogidaModulaActivity.class);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens load verification, passing only volver.
     */
    public static void goVerificacionCargas(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, VerificacionCargasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens verification of one load. The order id uses the key idPedido, not idPedidoSalida, so
     * the receiver must read that exact key.
     */
    public static void goVerificacionCargasVerificar(AppCompatActivity activity, long idPedido, long idCarga, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, VerificacionCargasVerificarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        bundle.putLong("idPedido", idPedido);
        bundle.putLong("idCarga", idCarga);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens reverse-picking movement from an origin location, passed under ubicacionOrigen.
     */
    public static void goMovimientoPickingInverso(AppCompatActivity activity, String ubicacionOrigen, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MovimientoPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ubicacionOrigen", ubicacionOrigen);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens reverse picking for medicines, passing only volver.
     */
    public static void goMedicamentoPickingInverso(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MedicamentoPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the alternative-location screen. The original location is sent so it can be compared
     * with the new choice.
     */
    public static void goOtraUbicacion(AppCompatActivity activity, String idArticulo, String nombreUnidad, String ubicacionOriginal, int requestCode) {
        Intent intent = new Intent(activity, OtraUbicacionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idArticulo", idArticulo);
        bundle.putString("nombreUnidad", nombreUnidad);
        bundle.putString("ubicacionOriginal", ubicacionOriginal);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the full shipment detail. The printer is chosen by the caller and passed as an int
     * under impresora.
     */
    public static void goDetalleEnvioTodo(AppCompatActivity activity, long idEnvio, boolean volver, int impresora, int requestCode) {
        Intent intent = new Intent(activity, DetalleEnvioTodoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        bundle.putInt("impresora", impresora);
        bundle.putLong("idEnvio", idEnvio);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the input dialog on the UI thread. The arguments go to newInstance in the order title,
     * type, message, which differs from this method's order.
     */
    public static void goInputFragment(AppCompatActivity activity, final String titulo, final String mensaje, final int tipo) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                InputFragment.newInstance(titulo, tipo, mensaje).show(activity.getSupportFragmentManager(), "tagMensajeSimpleSi");
            }
        });
    }

    /**
     * Opens user validation, passing only volver. A positive requestCode is needed to learn
     * whether the validation passed.
     */
    public static void goValidarUsuario(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ValidarUsuarioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Places logistic containers. The ids are copied into a ListaString under contenedores, with
     * volver as a boolean.
     */
    public static void goUbicarContenedoresLogisticos(AppCompatActivity activity, List<String> lista, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, UbicarContenedoresLogisticosActivity.class);
        Bundle bundle = new Bundle();
        ListaString valores = new ListaString();
        valores.getLista().addAll(lista);
        bundle.putBoolean("volver", volver);
        bundle.putSerializable("contenedores", valores);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens obsolete-goods handling for an SSCC and an order given as a series and a number.
     */
    public static void goMercanciaObsoleta(AppCompatActivity activity, String sscc, String serie, long numero, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MercanciaObsoletaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        bundle.putString("sscc", sscc);
        bundle.putString("serie", serie);
        bundle.putLong("numero", numero);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the locations list for obsolete goods, passing volver as a boolean.
     */
    public static void goMercanciaObsoletaUbicaciones(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MercanciaObsoletaUbicacionesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Sends obsolete goods to another destination. The order series and number use the keys
     * seriePedido and numeroPedido, not the serie and numero used by goMercanciaObsoleta.
     */
    public static void goMercanciaObsoletaOtroDestino(AppCompatActivity activity, String ssccOrigen, String seriePedido, long numeroPedido, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MercanciaObsoletaOtroDestinoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        bundle.putString("ssccOrigen", ssccOrigen);
        bundle.putString("seriePedido", seriePedido);
        bundle.putLong("numeroPedido", numeroPedido);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the article card by reusing the consultation screen with the code and volver.
     */
    public static void goFichaArticulo(AppCompatActivity activity, String codigo, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ConsultaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("codigo", codigo);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the photo of an article; it never waits for a result.
     */
    public static void goVerFoto(AppCompatActivity activity, String idArticulo) {
        Intent intent = new Intent(activity, FotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idArticulo", idArticulo);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Opens packing with the read labels in a ListaString under lista, together with the tercero
     * and order text.
     */
    public static void goEmpaquetar(AppCompatActivity activity, List<String> lista, String tercero, String pedido, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, EmpaquetadoActivity.class);
        Bundle bundle = new Bundle();
        ListaString etiquetas = new ListaString();

        etiquetas.getLista().addAll(lista);
        bundle.putString("tercero", tercero);
        bundle.putString("pedido", pedido);
        bundle.putSerializable("lista", etiquetas);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens packing volumetry. The EmpaquetadoVolumetria object is serialized under
     * empaquetadoVolumetria.
     */
    public static void goEmpaquetarVolumetria(AppCompatActivity activity, EmpaquetadoVolumetria volumetria, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, EmpaquetadoVolumetriaActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("lista", 1);
        bundle.putBoolean("volver", volver);
        bundle.putSerializable("empaquetadoVolumetria", volumetria);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens medicine reception, passing volver as a boolean.
     */
    public static void goRecepcionMedicamentos(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, RecepcionMedicamentosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens location consultation. modoConsulta and volver are booleans, and the location, code
     * and lot are Strings that may be empty.
     */
    public static void goConsultaHueco(AppCompatActivity activity, boolean modoConsulta, String ubicacion, String codigo, String lote, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ConsultaHuecoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("modoConsulta", modoConsulta);
        bundle.putString("ubicacion", ubicacion);
        bundle.putString("codigo", codigo);
        bundle.putString("lote", lote);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens box induction at a packing station. The two printer ids are longs, and isOperaciones
     * and sscc are forwarded unchanged.
     */
    public static void goInducirCaja(AppCompatActivity activity, long idEstacion, String descripcion, long impresoraEmbalaje,
                                     long impresoraEtiquetas, boolean isOperaciones, String sscc, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, InducirCajaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idEstacion", idEstacion);
        bundle.putString("descripcion", descripcion);
        bundle.putLong("impresoraEmbalaje", impresoraEmbalaje);
        bundle.putLong("impresoraEtiquetas", impresoraEtiquetas);
        bundle.putBoolean("isOperaciones", isOperaciones);
        bundle.putString("sscc", sscc);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints the article labels of a pallet. Unlike most print launchers, the caller decides
     * segundaImpresora.
     */
    public static void goImprimirEtiquetasArticulosSSCC(AppCompatActivity activity, String sscc, boolean segundaImpresora, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "articulosPalet");
        bundle.putString("sscc", sscc);
        bundle.putBoolean("segundaImpresora", segundaImpresora);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the inventory by locations. It carries the same Serializable Inventario and boolean
     * volver as goInventario, but targets a different screen.
     */
    public static void goInventarioUbicaciones(AppCompatActivity activity, Inventario inventario, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, InventarioUbicacionesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("inventario", inventario);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens article code change, passing only volver.
     */
    public static void goCambiarCodigoArticulo(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, CambiarCodigoArticuloActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Shows the articles affected by a code change.
     */
    public static void goCambiarCodigoArticuloVerArticulos(AppCompatActivity activity, List<LineaArticulos> articulos, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, CambiarCodigoArticuloVerArticulosActivity.class);
        Bundle bundle = new Bundle();
        ListaLineaArticulos lineaArticulos = new ListaLineaArticulos();

        bundle.putBoolean("volver", volver);
        // Unlike the other list launchers, this one hands the caller's list to the holder through
        // a setter instead of copying it with addAll.
        lineaArticulos.setListaArticulos(articulos);
        bundle.putSerializable("listArticulos", lineaArticulos);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens reception for one admission, whose id is a long.
     */
    public static void goRecepcionMercancia(AppCompatActivity activity, long idAdmision, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, RecepcionMercanciaThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("idAdmision", idAdmision);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens expedition without an order for an order and load, plus a series and a number.
     */
    public static void goExpedicionSinPedido(AppCompatActivity activity, long idPedidoSalida, long idCarga, String serie, long numero, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ExpedicionSinPedidoActivity.class);
        Bundle bundle = new Bundle();
        // Both ids are narrowed to int and stored with putInt, so the receiver must use getInt. A
        // value beyond int range keeps only its low 32 bits, so for example 4294967297 arrives as
        // 1.
        bundle.putInt("idPedidoSalida", (int) idPedidoSalida);
        bundle.putInt("idCarga", (int) idCarga);
        bundle.putString("serie", serie);
        bundle.putLong("numero", numero);
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Reprints a container's transport label for a different agency, using the print type
     * cambiarEtiquetaTransporte and the first printer.
     */
    public static void goCambiarEtiquetaTransporte(AppCompatActivity activity, String idContenedorLogistico, long idAgencia, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "cambiarEtiquetaTransporte");
        bundle.putString("idContenedorLogistico", idContenedorLogistico);
        bundle.putLong("idAgencia", idAgencia);
        bundle.putBoolean("segundaImpresora", false);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the screen that unblocks exit locations, passing only volver.
     */
    public static void goDesbloquearUbicacionWamas(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ExpedicionWamasDesbloquearUbicacionesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the article data proposal screen, passing only volver.
     */
    public static void goPropuestaArticulos(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, ArticuloProponerDatosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens the packing list, passing only volver.
     */
    public static void goEmpaquetarList(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, EmpaquetadoListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens store pickup, passing only volver.
     */
    public static void goRecogidaTienda(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, RecogidaTiendaMarcaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens parcel delivery, passing only volver.
     */
    public static void goEntregaPaquetes(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, EntregaPaquetesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens reverse picking, passing only volver.
     */
    public static void goPickingInverso(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, PickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Opens article movement for reverse picking, passing only volver.
     */
    public static void goMovimientoArticulosPickingInverso(AppCompatActivity activity, boolean volver, int requestCode) {
        Intent intent = new Intent(activity, MovimientoArticulosPickingInversoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("volver", volver);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    /**
     * Prints the expedition document for an order and load. tipoImpresion is documentoExpedicion,
     * and no printer flag is set.
     */
    public static void goImprimirDocumentoExpedicion(AppCompatActivity activity, long idPedidoSalida, long idCarga, int requestCode) {
        Intent intent = new Intent(activity, ImprimirEtiquetaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipoImpresion", "documentoExpedicion");
        bundle.putLong("idPedidoSalida", idPedidoSalida);
        bundle.putLong("idCarga", idCarga);
        intent.putExtras(bundle);

        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }
}
