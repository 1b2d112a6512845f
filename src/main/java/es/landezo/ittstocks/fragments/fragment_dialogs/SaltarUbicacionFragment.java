/*
 * Yes/no confirmation dialog showing the message from its arguments, with both button labels
 * upper-cased. Yes calls onSaltar on the host activity, which must implement
 * SaltarUbicacionListener. No closes the dialog without any callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SaltarUbicacionFragment extends DialogFragment {

    /**
     * Title and message live in the arguments Bundle, so they are still there after the fragment
     * is re-created, and onCreateDialog reads them back from it.
     */
    public static SaltarUbicacionFragment newInstance(String titulo, String mensaje){
        SaltarUbicacionFragment frag = new SaltarUbicacionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((SaltarUbicacionListener) getActivity()).onSaltar();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null).create();
    }

    public interface SaltarUbicacionListener{
        public void onSaltar();
    }
}
