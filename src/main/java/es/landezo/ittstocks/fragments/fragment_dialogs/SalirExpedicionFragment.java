/*
 * Shows a yes/no message with an error icon. On yes, it notifies the host through
 * SalirListener.onSalirExpedicion; no does nothing beyond closing.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SalirExpedicionFragment extends DialogFragment {

    public interface SalirListener {
        void onSalirExpedicion();
    }

    public static SalirExpedicionFragment newInstance(String titulo, String mensaje) {
        SalirExpedicionFragment f = new SalirExpedicionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The fragment stays cancellable, so back closes the dialog without notifying the host.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((SalirListener)getActivity()).onSalirExpedicion();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .setIcon(R.mipmap.ic_error)
                .create();
    }
}
