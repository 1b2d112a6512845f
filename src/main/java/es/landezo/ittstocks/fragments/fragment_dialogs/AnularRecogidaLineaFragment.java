/*
 * Asks a yes/no question using the message from its arguments. Yes calls onSiAnular on the host
 * activity, and No only closes the dialog. It extends DialogFragment directly, so it uses the
 * standard show() rather than the state-loss commit in BaseFragment.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class AnularRecogidaLineaFragment extends DialogFragment {
    public static AnularRecogidaLineaFragment newInstance(String title, String mensaje) {
        AnularRecogidaLineaFragment fragment = new AnularRecogidaLineaFragment();

        //se construye el mensaje
        Bundle args = new Bundle();
        args.putString("titulo", title);
        args.putString("mensaje", mensaje);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancelling is left enabled here, so the back key or an outside touch closes the dialog
        // with no callback, just as No does.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The host must implement AnularRecogidaLineaListener, or this cast fails
                        // at click time.
                        AnularRecogidaLineaListener activity = (AnularRecogidaLineaListener) getActivity();
                        activity.onSiAnular();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface AnularRecogidaLineaListener {
        void onSiAnular();
    }
}
