/*
 * Shows an order's details in an AlertDialog with a single back button. In Wamas mode it shows
 * only the pedido and tercero strings passed to newInstance and hides the other rows. Otherwise
 * onStart launches GetDatosPedidoTask, which calls the REST service with idPedidoSalida on a
 * worker thread and fills the labels from the first order returned. The views are found in
 * onCreateDialog and written later, and the task and onDestroy share the progress dialog field.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;

public class InformacionPedidoFragment extends DialogFragment {
    /**
     * lytCliente is shown or hidden by Comun.ocultarDatosTercero in both modes; the other rows are
     * hidden only in Wamas mode.
     */
    private LinearLayout lytCliente, lytLineas, lytLineasPdtes, lytVolumen, lytPeso, lytObservaciones, lytAgenciaTransporte;
    private TextView lblPedido, lblCliente, lblLineas, lblPendientes, lblVolumen, lblPeso, lblObservaciones, lblAgenciaTransporte;
    /**
     * The local AlertDialog in onCreateDialog has the same name and shadows this field, so the
     * field only ever holds the progress dialog from onPreExecute.
     */
    private ProgressDialog dialog;

    public InformacionPedidoFragment() {

    }

    /**
     * Crea una nueva instancia.
     *
     * @param isWamas true si es Wamas
     * @param pedido  pedido a mostrar (solo si es wamas)
     * @param tercero tercero a mostrar (solo si es wamas)
     */
    public static InformacionPedidoFragment newInstance(String titulo, long idPedidoSalida, boolean isWamas,
                                                        String pedido, String tercero) {
        // idPedidoSalida is read only outside Wamas mode, by the task started in onStart.
        InformacionPedidoFragment frag = new InformacionPedidoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putLong("idPedidoSalida", idPedidoSalida);
        args.putBoolean("isWamas", isWamas);
        args.putString("pedido", pedido);
        args.putString("tercero", tercero);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_informacion_pedido, null);
        lblPedido = layout.findViewById(R.id.lblInformacionPedidoPedido);
        lblCliente = layout.findViewById(R.id.lblInformacionPedidoCliente);
        lytCliente = layout.findViewById(R.id.lytInformacionPedidoCliente);
        lblLineas = layout.findViewById(R.id.lblInformacionPedidoLineas);
        lblPendientes = layout.findViewById(R.id.lblInformacionPedidoPdtes);
        lblVolumen = layout.findViewById(R.id.lblInformacionPedidoVolumen);
        lblPeso = layout.findViewById(R.id.lblInformacionPedidoPeso);
        lblObservaciones = layout.findViewById(R.id.lblInformacionPedidoObservaciones);
        lblAgenciaTransporte = layout.findViewById(R.id.lblInformacionPedidoAgenciaTransporte);
        lytLineas = layout.findViewById(R.id.lytInformacionPedidoLineas);
        lytLineasPdtes = layout.findViewById(R.id.lytInformacionPedidoPdtes);
        lytVolumen = layout.findViewById(R.id.lytInformacionPedidoVolumen);
        lytPeso = layout.findViewById(R.id.lytInformacionPedidoPeso);
        lytObservaciones = layout.findViewById(R.id.lytInformacionPedidoObservaciones);
        lytAgenciaTransporte = layout.findViewById(R.id.lytInformacionPedidoAgenciaTransporte);

        // Wamas mode keeps only the order and client rows, since onStart has just those two
        // strings to show.
        boolean isWamas = getArguments().getBoolean("isWamas");
        if (isWamas) {
            lytLineas.setVisibility(View.GONE);
            lytLineasPdtes.setVisibility(View.GONE);
            lytVolumen.setVisibility(View.GONE);
            lytPeso.setVisibility(View.GONE);
            lytObservaciones.setVisibility(View.GONE);
            lytAgenciaTransporte.setVisibility(View.GONE);
        }
        lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setView(layout)
                        .setPositiveButton(getResources().getString(R.string.volver), null)
                        .create();
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start of the fragment, not just the first, so outside Wamas mode
        // the order is fetched again each time.
        if (getArguments().getBoolean("isWamas")) {
            lblPedido.setText(getArguments().getString("pedido"));
            lblCliente.setText(getArguments().getString("tercero"));
        } else {
            new GetDatosPedidoTask().execute(getArguments().getLong("idPedidoSalida"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress window if the fragment is destroyed while the task is still running,
        // so the window does not outlive it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * As an inner class, the task writes the fragment's labels and progress dialog directly.
     */
    private class GetDatosPedidoTask extends AsyncTask<Long, Void, PedidosResponse> {
        @Override
        protected void onPreExecute() {
            // rellenaDialog receives the current field value and its result replaces it. The
            // dialog is not shown if the activity is already finishing.
            dialog = Comun.rellenaDialog(getActivity(), dialog, getResources().getString(R.string.cargando_datos_pedido));
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PedidosResponse doInBackground(Long... params) {
            // params[0] is the id passed to execute in onStart; the URL and credentials come from
            // Comun.
            DatosPedidoExpedicion parametros = new DatosPedidoExpedicion();
            parametros.setIdPedidoSalida(params[0]);
            String url = Comun.urlws + Comun.METODO_PETICION_REST;
            return CallRest.call(url, Metodos.getDatosPedidoSalida(), Comun.usuario, Comun.password, parametros, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse respuesta) {
            // The response can arrive after the user has left; with no activity, or a destroyed
            // one, nothing is touched.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String msg = "";
            // Failures are checked in order. A null response gives error_cargar_datos_pedido, and
            // a result id other than 1 gives the server's own message. A null list gives
            // sin_lista_pedidos, and an empty list or a null first entry gives sin_pedido. msg
            // stays empty only on success, and any other value ends up in a toast.
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getPedido() != null) {
                        if (!respuesta.getPedido().isEmpty() && respuesta.getPedido().get(0) != null) {
                            Pedido pedido = respuesta.getPedido().get(0);
                            // Example: serie "A" and numero 15 show "A 15"; a null serie shows
                            // just "15".
                            lblPedido.setText(pedido.getSerie() != null ? pedido.getSerie() + " " + pedido.getNumero() : String.valueOf(pedido.getNumero()));
                            lblCliente.setText(pedido.getCliente().getNombreFiscal());
                            lblLineas.setText(String.valueOf(pedido.getNLineas()));
                            lblPendientes.setText(String.valueOf(pedido.getNLineasPendientes()));
                            lblVolumen.setText(Comun.getNumeroFormateado(pedido.getVolumen()));
                            lblPeso.setText(Comun.getNumeroFormateado(pedido.getPesoNeto()));
                            lblObservaciones.setText(pedido.getObservaciones());
                            lblAgenciaTransporte.setText(pedido.getAgenciaTransporte());
                        } else {
                            msg = getResources().getString(R.string.sin_pedido);
                        }
                    } else {
                        msg = getResources().getString(R.string.sin_lista_pedidos);
                    }
                } else {
                    msg = respuesta.getRespuesta().getMensaje();
                }
            } else {
                msg = getResources().getString(R.string.error_cargar_datos_pedido);
            }

            if (!msg.equals("") && getActivity() != null) {
                Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
