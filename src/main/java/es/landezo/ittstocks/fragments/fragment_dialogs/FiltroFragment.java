/*
 * Collects filter text in a dialog. On Aceptar it passes whatever was typed to the host through
 * FiltroListener.onAceptarFiltro, and Cancelar closes the dialog without a callback. The dialog
 * stays cancelable, so a back press or an outside touch also closes it silently.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import es.landezo.ittstocks.R;

public class FiltroFragment extends BaseFragment {
    /**
     * Kept as a field so the button listener, created later, can read the text.
     */
    private EditText txtFiltro;

    public static FiltroFragment newInstance(String titulo) {
        FiltroFragment fragment = new FiltroFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_filtro, null);
        txtFiltro = view.findViewById(R.id.txtFragmentFiltro);

        builder.setView(view)
                .setPositiveButton(getResources().getString(R.string.aceptar).toUpperCase(),
                        new DialogInterface.OnClickListener() {
                            // The text is read when Aceptar is tapped, so it is whatever the field
                            // holds then; an empty field sends an empty string. A null activity,
                            // as after detaching, skips the callback. A host that does not
                            // implement FiltroListener makes the cast throw ClassCastException.
                            public void onClick(DialogInterface dialog, int id) {
                                final FiltroListener listener = (FiltroListener) getActivity();
                                if (listener != null) {
                                    listener.onAceptarFiltro(txtFiltro.getText().toString());
                                }
                            }
                        }
                )
                .setNegativeButton(getResources().getString(R.string.cancelar).toUpperCase(), null);

        return builder.create();
    }

    public interface FiltroListener {
        void onAceptarFiltro(String filtro);
    }
}
