/*
 * Asks whether to wait, using the given message. On Sí it passes the recalcularLineaActual flag
 * given to newInstance back to the host through EsperarRutaListener.onEsperar. Back presses and
 * outside touches do not close the dialog, so the user has to answer Sí or No. show is overridden
 * to add the fragment through its own transaction.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class EsperarRutaFragment extends DialogFragment {

    public static EsperarRutaFragment newInstance(String titulo, String mensaje,
                                                  boolean recalcularLineaActual) {
        EsperarRutaFragment fragment = new EsperarRutaFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putBoolean("recalcularLineaActual", recalcularLineaActual);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(),
                        new DialogInterface.OnClickListener() {
                            // The flag is read from the arguments when the button is clicked, so
                            // it survives the fragment being recreated along with the bundle. The
                            // host must implement EsperarRutaListener, or the cast throws
                            // ClassCastException.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((EsperarRutaListener) getActivity()).onEsperar(getArguments().
                                        getBoolean("recalcularLineaActual"));
                            }
                        }
                )

                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();

        // Both calls are needed: the first covers touches outside the window, and the second stops
        // the back press from cancelling.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    // show() que permite la pérdida de estado; una IllegalStateException solo se registra
    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added under the given tag without being put on the back stack. The
        // commit is not immediate, so findFragmentByTag may not see it right after show returns.
        // The caller gets no signal when the exception path is taken.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Log.d("ABSDIALOGFRAG", "Exception", ex);
        }
    }

    public interface EsperarRutaListener {
        void onEsperar(boolean recalcularLineaActual);
    }
}
