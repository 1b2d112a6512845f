/*
 * Lists the host RecuentoHuecoActivity's lines in a dialog that back and outside taps cannot
 * close. Tapping a row sends its position to the host through RecuentoHuecoFragmentListener and
 * dismisses the dialog. "volver" only closes.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittstocks.adapters.RecuentoHuecoAdapter;

public class RecuentoHuecoFragment extends BaseFragment {

    /**
     * Holds the created AlertDialog itself, not a builder, so the item click listener can dismiss
     * it.
     */
    private AlertDialog builder;
    private ListView listRecuentoHueco;

    public interface RecuentoHuecoFragmentListener {
        void onSelectArticulo(int posicion);
    }

    public static RecuentoHuecoFragment newInstance(String titulo, String tipo) {
        RecuentoHuecoFragment f = new RecuentoHuecoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        // The type argument is stored under the key "consulta".
        args.putString("consulta", tipo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_recuento_hueco, null);
        listRecuentoHueco = (ListView) v.findViewById(R.id.listFragmentRecuentoHueco);

        RecuentoHuecoActivity activity = (RecuentoHuecoActivity) getActivity();

        builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .setView(v)
                .create();


        // getLineaRellenar() is read once here, and the positions reported to the host index into
        // that list.
        listRecuentoHueco.setAdapter(new RecuentoHuecoAdapter(getActivity().getApplicationContext(), activity.getLineaRellenar()));

        listRecuentoHueco.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((RecuentoHuecoFragmentListener)getActivity()).onSelectArticulo(i);
                builder.dismiss();
            }
        });

        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return builder;
    }
}
