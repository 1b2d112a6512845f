/*
 * Asks a yes/no question and reports the answer to the host activity, which must implement the
 * nested listener: the positive button calls onSiNuevoMover and the negative one calls
 * onNoNuevoMover. The message comes from the arguments set by newInstance, so it survives the
 * fragment being recreated. show is overridden to add the fragment with commitAllowingStateLoss,
 * which lets the dialog appear even after the activity has saved its state. If the transaction
 * still throws IllegalStateException, the exception is only logged and no dialog appears.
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

public class MensajeSimpleSiNoNuevoHuecoMoverFragment extends DialogFragment {

    public interface MensajeFragmentSiNoNuevoHuecoMoverListener {
        public void onSiNuevoMover();
        public void onNoNuevoMover();
    }

    public static MensajeSimpleSiNoNuevoHuecoMoverFragment newInstance (String titulo, String mensaje) {
        MensajeSimpleSiNoNuevoHuecoMoverFragment f = new MensajeSimpleSiNoNuevoHuecoMoverFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        // Creamos una instancia del fragmento
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The cast throws ClassCastException if the host activity does not implement
                    // the listener, and the negative button relies on the same cast.
                    public void onClick(DialogInterface dialog, int which) {
                        ((MensajeSimpleSiNoNuevoHuecoMoverFragment.MensajeFragmentSiNoNuevoHuecoMoverListener) getActivity()).onSiNuevoMover();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((MensajeSimpleSiNoNuevoHuecoMoverFragment.MensajeFragmentSiNoNuevoHuecoMoverListener) getActivity()).onNoNuevoMover();
                    }
                })
                .create();

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // This skips DialogFragment.show so that the commit does not throw on state loss; the
        // trade-off is that the dialog can be lost if the activity is recreated before its state
        // is restored.
        try {
            FragmentTransaction fTrans = fragmentManager.beginTransaction();
            fTrans.add(this, tag);
            fTrans.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
