/*
 * Lets the user choose how many units to move, and shows the description, the unit name and the
 * available quantity passed to newInstance. The edit box is filled in with that quantity, so
 * pressing mover at once asks to move all of it. moverUnidades checks the typed value against the
 * stored quantity and calls the host's MoverArticuloListener only when the value is in range.
 * Otherwise it shows a toast and calls Comun.sonidoError.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class ArticuloMoverExpedicionFragment extends DialogFragment {
    /**
     * lbllUnidades holds the unit-name caption and lblUnidades holds the available amount.
     */
    private TextView lblDescripcion, lbllUnidades, lblUnidades;
    private EditText txtUnidades;

    public static ArticuloMoverExpedicionFragment newInstance(String titulo, String descripcion, String nombreUnidad, double unidades) {
        ArticuloMoverExpedicionFragment fragment = new ArticuloMoverExpedicionFragment();

        //se construye el mensaje
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("descripcion", descripcion);
        args.putString("nombreUnidad", nombreUnidad);
        // The quantity stored here is the upper bound that moverUnidades checks against.
        args.putDouble("unidades", unidades);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.fragment_articulo_mover_expedicion, null);

        lblDescripcion = rootView.findViewById(R.id.lblFragmentArticuloMoverDescripcion);
        lbllUnidades = rootView.findViewById(R.id.lbllFragmentArticuloMoverUnidades);
        lblUnidades = rootView.findViewById(R.id.lblFragmentArticuloMoverUnidades);
        txtUnidades = rootView.findViewById(R.id.txtFragmentArticuloMoverUnidades);

        lblDescripcion.setText(getArguments().getString("descripcion"));
        // Appends a colon so the unit name reads as a caption, for example "Kilos:".
        lbllUnidades.setText(getArguments().getString("nombreUnidad") + ":");
        lblUnidades.setText(Comun.getNumeroFormateado(getArguments().getDouble("unidades")));
        txtUnidades.setText(Comun.getNumeroFormateado(getArguments().getDouble("unidades")));

        final AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .setPositiveButton(getResources().getString(R.string.mover).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moverUnidades();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();

        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return builder;
    }

    /**
     * Text that does not parse, such as "" or "abc", becomes 0 and so ends in the
     * introduzca_unidades branch.
     */
    private void moverUnidades() {
        String mensajeError = "";
        double unidadesMover = 0;
        try {
            unidadesMover = Double.parseDouble(txtUnidades.getText().toString());
        } catch (NumberFormatException e) {
            unidadesMover = 0;
            e.printStackTrace();
        }

        // Accepts any value with 0 < value <= available. With 10 available, 4 is passed on, 12
        // gives cantidad_superior_origen, and 0 or -3 give introduzca_unidades.
        if (unidadesMover > 0) {
            if (unidadesMover <= getArguments().getDouble("unidades")) {
                MoverArticuloListener activity = (MoverArticuloListener) getActivity();
                activity.onMoverArticulo(unidadesMover);
            } else {
                mensajeError = getResources().getString(R.string.cantidad_superior_origen);
            }
        } else {
            mensajeError = getResources().getString(R.string.introduzca_unidades);
        }

        // An empty message means the value was accepted, so no error toast or error sound follows.
        if (!mensajeError.isEmpty()) {
            Toast.makeText(getActivity().getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
            Comun.sonidoError(getActivity());
        }
    }

    public interface MoverArticuloListener {
        void onMoverArticulo(double unidades);
    }
}
