/*
 * Shows a yes/no message about a location given at creation. On yes, it hands that location back
 * to the host through RepartirListener, and no just closes. Back and outside taps are blocked, so
 * a button must be pressed.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import es.landezo.ittstocks.R;

public class RepartirFragment extends BaseFragment {

    public interface RepartirListener {
        void onRepartir(String ubicacion);
    }

    /**
     * The parameter "ubiacion" is stored under the key "ubicacion", which the yes handler reads.
     */
    public static RepartirFragment newInstance(String titulo, String mensaje, String ubiacion) {
        RepartirFragment f = new RepartirFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("ubicacion", ubiacion);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((RepartirListener)getActivity()).onRepartir(getArguments().getString("ubicacion"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();

        // Both calls together leave only the two buttons able to close the dialog.
        alert.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return alert;
    }
}
