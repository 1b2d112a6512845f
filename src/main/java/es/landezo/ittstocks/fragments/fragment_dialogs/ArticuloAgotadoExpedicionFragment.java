/*
 * Offers three answers to a question (si, no and cancelar) and sends each one to a different
 * method of the host's AgotadoListener. The click handlers call small private helpers that cast
 * getActivity() at click time, so the host activity must implement the interface. The back key and
 * outside touches are disabled, so the dialog closes only through a button and the host always
 * gets exactly one callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class ArticuloAgotadoExpedicionFragment extends DialogFragment {
    public static ArticuloAgotadoExpedicionFragment newInstance(String titulo, String mensaje) {
        ArticuloAgotadoExpedicionFragment fragment = new ArticuloAgotadoExpedicionFragment();

        //se construye el mensaje
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        agotado();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelar();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        agotadoNo();
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * Each helper casts the current activity again, so after recreation the callback goes to the
     * new activity.
     */
    private void agotado() {
        AgotadoListener activity = (AgotadoListener) getActivity();
        activity.onAgotadoSi();
    }

    private void agotadoNo() {
        AgotadoListener activity = (AgotadoListener) getActivity();
        activity.onAgotadoNo();
    }

    private void cancelar() {
        AgotadoListener activity = (AgotadoListener) getActivity();
        activity.onCancelar();
    }

    /**
     * onAgotadoSi, onAgotadoNo and onCancelar match the si, no and cancelar buttons in that order.
     */
    public interface AgotadoListener {
        void onAgotadoSi();

        void onAgotadoNo();

        void onCancelar();
    }
}
