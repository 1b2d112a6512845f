/*
 * Confirms emptying the article from its slot: the texts come in through newInstance as arguments,
 * yes calls onVaciar on the host activity, and no closes without notifying anyone.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Confirmación para vaciar el artículo del hueco.
 */
public class VaciarArticuloFragment extends DialogFragment {

    public interface VaciarArticuloFragmentListener {
        void onVaciar();
    }

    /**
     * Title and message live in the arguments Bundle, which is restored with the fragment, so a
     * recreated dialog shows the same texts.
     */
    public static VaciarArticuloFragment newInstance(String titulo, String mensaje) {
        VaciarArticuloFragment f = new VaciarArticuloFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // A host activity lacking VaciarArticuloFragmentListener makes this cast throw
                    // ClassCastException when yes is pressed.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((VaciarArticuloFragmentListener) getActivity()).onVaciar();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }
}
