/*
 * Quantity entry dialog: newInstance stores title, article description and unit name as arguments,
 * onCreateDialog inflates a layout showing them beside an input box, and the two buttons report
 * back through CantidadClasificarListener. The user can leave it only through those buttons, each
 * of which calls the host.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Pide la cantidad a clasificar del artículo leído. Una cantidad vacía o no numérica se devuelve
 * como 0.
 */
public class CantidadClasificarFragment extends DialogFragment {
    /**
     * Kept as a field because the accept listener reads the typed text later, when the button is
     * pressed, after onCreateDialog has returned.
     */
    private EditText txtCantidad;

    public interface CantidadClasificarListener {
        void onAceptarCantidad(double cantidad);
        void onCancelarCantidad();
    }

    public static CantidadClasificarFragment newInstance(String titulo, String descripcion, String nombreUnidad) {
        CantidadClasificarFragment f = new CantidadClasificarFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("descripcion", descripcion);
        args.putString("nombreUnidad", nombreUnidad);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_cantidad_clasificar, null);
        TextView lblDescripcion = view.findViewById(R.id.lblCantidadClasificarDescripcion);
        TextView lblUnidad = view.findViewById(R.id.lbllCantidadClasificarUnidad);
        txtCantidad = view.findViewById(R.id.txtCantidadClasificarCantidad);
        lblDescripcion.setText(getArguments().getString("descripcion"));
        // A colon is appended to the unit name, so a unit "kg" is shown as "kg:".
        lblUnidad.setText(getArguments().getString("nombreUnidad") + ":");

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(view)
                .setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        double cantidad = 0;
                        try {
                            // Commas are turned into points before parsing, so "2,5" typed with a
                            // comma decimal becomes "2.5" and parses to 2.5.
                            cantidad = Double.parseDouble(txtCantidad.getText().toString().replace(",", "."));
                        } catch (NumberFormatException e) {
                            // On failure the stack trace is printed and cantidad keeps its initial
                            // 0, which is still sent to the host.
                            e.printStackTrace();
                        }
                        ((CantidadClasificarListener) getActivity()).onAceptarCantidad(cantidad);
                    }
                })
                .setNegativeButton(getString(R.string.cancelar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((CantidadClasificarListener) getActivity()).onCancelarCantidad();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, this stops outside taps and the back key from closing the
        // dialog without a button callback.
        setCancelable(false);
        return dialog;
    }
}
