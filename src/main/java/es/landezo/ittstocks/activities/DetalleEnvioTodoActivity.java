/*
 * Sends the shipment given by the "idEnvio" extra through five server requests (email, shipment
 * data, tracking, report, dangerous goods) on a background AsyncTask, then colours one result row
 * per request. loadActivity reads the extras and starts EnviarTodoTask only when both idEnvio and
 * impresora are non-zero; otherwise it shows an error screen. doInBackground joins the five
 * replies into one "#"-separated string. onPostExecute splits that string back, calls
 * cambiarValido for each part and gathers every part that is not "1" into one error message. The
 * shared ProgressDialog field is created in onPreExecute and dismissed after the task and in
 * onDestroy.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ImprimirExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class DetalleEnvioTodoActivity extends TituloActivity {

    /**
     * Result rows. Each holds two children: index 0 is shown on success and index 1 on failure,
     * and cambiarValido recolours the row's parent background.
     */
    private RelativeLayout lytDatos, lytTracking, lytPacking, lytInforme, lytMercancia, lytMail;
    /**
     * Shipment id from the intent; 0 means it is missing and the task is not started.
     */
    private long idEnvio = 0L;
    /**
     * Printer number from the intent, sent with every request; 0 also stops the task from
     * starting.
     */
    private int impresora = 0;
    /**
     * Shared by onPreExecute, doInBackground and dismissDialogs; it stays null if the activity was
     * already finishing when the task started.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_envio_todo);
        Comun.orientacionPantalla(Comun.modeloId, DetalleEnvioTodoActivity.this);
        //visualizamos el contenido
        if (Comun.cargarCreate(this))
            loadActivity();
    }

    private void loadActivity() {
        lytMail = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoMailCorrectoIncorrecto);
        lytDatos = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoEnvioDatosCorrectoIncorrecto);
        lytTracking = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoEnvioTrackingCorrectoIncorrecto);
        lytPacking = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoEnvioPackingListCorrectoIncorrecto);
        lytInforme = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoEnvioInformeCorrectoIncorrecto);
        lytMercancia = (RelativeLayout) findViewById(R.id.lytDetalleEnvioTodoEnvioMercanciaPeligrosaCorrectoIncorrecto);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong and getInt return 0 when the key is absent, and the checks below treat 0 as
            // invalid.
            idEnvio = extras.getLong("idEnvio");
            impresora = extras.getInt("impresora");
        }

        setTitulo(getString(R.string.enviar_todo), false, false);

        // The shipment is checked before the printer, so a missing shipment reports
        // envio_incorrecto even when the printer is also 0.
        if (idEnvio != 0L) {
            if (impresora != 0) {
                EnviarTodoTask task = new EnviarTodoTask();
                task.execute();
            } else
                Pantallas.goMostrarMensajeError(DetalleEnvioTodoActivity.this, getString(R.string.numero_impresora_incorrecto));
        } else
            Pantallas.goMostrarMensajeError(DetalleEnvioTodoActivity.this, getString(R.string.envio_incorrecto));
    }

    /**
     * Maps a request code to its row: 1 tracking, 2 packing list, 3 report, 4 dangerous goods, 5
     * email, 6 shipment data, and any other code changes nothing. A valid row gets a green parent
     * background with child 0 shown; an invalid one gets pink with child 1 shown. For example,
     * (false, 1) turns the tracking row pink and shows its second child.
     */
    private void cambiarValido(boolean sesValido, int tipo) {
        switch (tipo) {
            case 1: //tracking
                ((RelativeLayout) lytTracking.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytTracking.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytTracking.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:  //packinglist
                ((RelativeLayout) lytPacking.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytPacking.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytPacking.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
            case 3: //informe
                ((RelativeLayout) lytInforme.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytInforme.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytInforme.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
            case 4: //mercancia peligrosa
                ((RelativeLayout) lytMercancia.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytMercancia.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytMercancia.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
            case 5: //email
                ((RelativeLayout) lytMail.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytMail.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytMail.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
            case 6: //datos
                ((RelativeLayout) lytDatos.getParent()).setBackgroundColor(sesValido ? Color.parseColor("#A7FD7E") : Color.parseColor("#FFCCCC"));
                lytDatos.getChildAt(0).setVisibility(sesValido ? View.VISIBLE : View.INVISIBLE);
                lytDatos.getChildAt(1).setVisibility(!sesValido ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    /**
     * Guarded so that both onPostExecute and onDestroy can call it on a null or already hidden
     * dialog without failing.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity window when the task has
        // not finished.
        dismissDialogs();
    }

    private class EnviarTodoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // A finishing activity gets no dialog; doInBackground still runs but skips
            // dialog.setProgress.
            if (!DetalleEnvioTodoActivity.this.isFinishing()) {
                // On a later run the existing dialog is reused and only its message is replaced.
                if (dialog == null)
                    dialog = Comun.rellenaDialog(DetalleEnvioTodoActivity.this, dialog, true, getString(R.string.enviando_datos_envio));
                else
                    dialog.setMessage(getString(R.string.enviando_datos_envio));

                // Five steps, matching the five setProgress calls in doInBackground.
                dialog.setMax(5);
                setProgress(0);

                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Each request appends its reply plus "#" in the fixed order email, data, tracking,
            // report, dangerous goods. Code 2 is not requested here, so cambiarValido never
            // receives 2 from this task.
            String devolver = "";
            // Each call blocks on the network; the first argument is the copy count, which is 2
            // for all five calls.
            devolver += validarInformacionAdicional(2, 5) + "#"; //email
            if (dialog != null) dialog.setProgress(1);
            devolver += validarInformacionAdicional(2, 6) + "#"; //datos
            if (dialog != null) dialog.setProgress(2);
            devolver += validarInformacionAdicional(2, 1) + "#"; //tracking
            if (dialog != null) dialog.setProgress(3);
            devolver += validarInformacionAdicional(2, 3) + "#"; //informe
            if (dialog != null) dialog.setProgress(4);
            devolver += validarInformacionAdicional(2, 4) + "#"; //mercancia peligrosa
            if (dialog != null) dialog.setProgress(5);
            //esperamos medio seg
            try {
                // Keeps the full progress bar on screen for half a second before onPostExecute
                // dismisses it.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return devolver;
        }

        @Override
        protected void onPostExecute(String datosEnvio) {
            // Once the activity is destroyed, no views are touched; onDestroy has already
            // dismissed the dialog by then.
            if (isDestroyed()) {
                return;
            } else {
                dismissDialogs();

                if (datosEnvio != null) {
                    // Example: "1#1#No paper#1#1#" splits into five parts, because split drops the
                    // trailing empty part. Only the tracking row turns pink, and datosError
                    // becomes "No paper\n".
                    String[] datos = datosEnvio.split("#");
                    // Any other part count leaves all rows unchanged and plays no sound.
                    if (datos.length == 5) {
                        String datosError = "";
                        /**
                         * Informar mail
                         */
                        cambiarValido((datos[0].equals("1")), 5);
                        // Only failed parts go into datosError, one line each, in row order.
                        if (!datos[0].equals("1"))
                            datosError += datos[0] + "\n";
                        /**
                         * Informar datos envio
                         */
                        cambiarValido((datos[1].equals("1")), 6);
                        if (!datos[1].equals("1"))
                            datosError += datos[1] + "\n";
                        /**
                         * Informar tracking
                         */
                        cambiarValido((datos[2].equals("1")), 1);
                        if (!datos[2].equals("1"))
                            datosError += datos[2] + "\n";
                        /**
                         * Informar informe
                         */
                        cambiarValido((datos[3].equals("1")), 3);
                        if (!datos[3].equals("1"))
                            datosError += datos[3] + "\n";
                        /**
                         * Informar mercancia peligrosa
                         */
                        cambiarValido((datos[4].equals("1")), 4);
                        if (!datos[4].equals("1"))
                            datosError += datos[4] + "\n";
                        /**
                         * Sonido comun
                         */
                        if (!datosError.isEmpty()) {
                            Comun.sonidoError(DetalleEnvioTodoActivity.this);
                            Pantallas.goMostrarMensajeError(DetalleEnvioTodoActivity.this, datosError);
                        } else
                            Comun.sonidoCorrecto(DetalleEnvioTodoActivity.this);
                    }
                }
            }
        }

        /**
         * Sends one request for the shipment. It returns "1" when the response id is 1, the
         * server's message for any other id, or a local error text for codes 1-6 when CallRest
         * returns null. miUsuario carries the same code that cambiarValido uses.
         */
        private String validarInformacionAdicional(int copias, int miUsuario) {
            String metodo = "envioInformacionAdicional";
            String mensaje = "";

            ImprimirExpedicion param = new ImprimirExpedicion();
            param.setIdPedidoSalida(idEnvio);
            param.setImpresora(impresora);
            param.setCopias(copias);
            param.setMiUsuario(miUsuario);
            param.setTodos(0);

            // Runs on the AsyncTask worker thread and reads idEnvio and impresora, which
            // loadActivity set before starting the task.
            Respuesta result = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, metodo, Comun.usuario, Comun.password, param, Respuesta.class);
            if (result != null) {
                if (result.getId() == 1)
                    mensaje = "1";
                else
                    mensaje = result.getMensaje();
            } else {
                switch (miUsuario) {
                    case 1: //tracking
                        mensaje = getString(R.string.error_imprimir_tracking);
                        break;
                    case 2: //packing list
                        mensaje = getString(R.string.error_imprimir_packing_list);
                        break;
                    case 3: //informe
                        mensaje = getString(R.string.error_imprimir_informe);
                        break;
                    case 4: //mercancia peligrosa
                        mensaje = getString(R.string.error_imprimir_mercancia_peligrosa);
                        break;
                    case 5: //email
                        mensaje = getString(R.string.error_enviar_email);
                        break;
                    case 6: //datos
                        mensaje = getString(R.string.error_enviar_datos_envio);
                        break;
                }
            }

            return mensaje;
        }


    }

}
