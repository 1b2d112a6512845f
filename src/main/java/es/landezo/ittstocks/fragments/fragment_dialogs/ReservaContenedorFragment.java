/*
 * Collects a series string and a number in a dialog that back and outside taps cannot close. On
 * accept, both values go to the host through AceptarReservaListener. The two fields keep the
 * inflated inputs so the click handler can read them later.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class ReservaContenedorFragment extends DialogFragment {

    private EditText txtSerie;
    private EditText txtNumero;

    public interface AceptarReservaListener {
        void onAceptarReserva(String serie, long numero);
    }

    /**
     * Only the title is stored, so both inputs start empty.
     */
    public static ReservaContenedorFragment newInstance(String titulo) {
        ReservaContenedorFragment f = new ReservaContenedorFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.fragment_reserva_contenedor, null);

        this.txtSerie = (EditText) v.findViewById(R.id.txtReservaSerie);
        this.txtNumero = (EditText) v.findViewById(R.id.txtReservaNumero);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setView(v)
            .setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 0 is the fallback. Empty text, non-numeric text such as "12a", or a value
                    // outside the long range all leave numero at 0, and the listener is still
                    // called.
                    long numero = 0;
                    try {
                        numero = Long.parseLong(txtNumero.getText().toString());
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                    ((AceptarReservaListener)getActivity()).onAceptarReserva(txtSerie.getText().toString(), numero);
                }
            })
            .setNegativeButton(getResources().getString(R.string.volver), null)
            .create();

        // Only aceptar or volver can close the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
