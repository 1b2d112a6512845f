/*
 * Lists the hosting activity's source article lines in a non-cancelable dialog so the user can
 * pick one lot, and reports the choice or the refusal through LotesListener. onCreateDialog pulls
 * the rows straight from ReposicionHuecoPickingActivity.getArticulosOrigen, so the dialog works
 * only inside that activity, which must also implement LotesListener. A row tap calls onSelectLote
 * and cancels the dialog, while the button calls onNoSelectLote.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ReposicionHuecoPickingActivity;
import es.landezo.ittstocks.adapters.LotesAdapter;
import es.landezo.ittstocks.entities.LineaArticulos;

public class LotesFragment extends DialogFragment {

    private ListView lv;

    /**
     * Only a title goes into the arguments. The rows are fetched from the host activity when the
     * dialog is built, not carried in the arguments.
     */
    public static LotesFragment newInstance(String titulo){
        LotesFragment fragment = new LotesFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_consulta_articulo, null);

        lv = (ListView) v.findViewById(R.id.listConsultaFragment);
        // The cast throws ClassCastException if the hosting activity is not a
        // ReposicionHuecoPickingActivity.
        lv.setAdapter(new LotesAdapter(getActivity().getApplicationContext(), ((ReposicionHuecoPickingActivity)getActivity()).getArticulosOrigen()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LotesListener listener = (LotesListener)getActivity();

                // There is no null or type guard here, so the host must implement LotesListener or
                // this tap throws.
                listener.onSelectLote((LineaArticulos) ((LotesAdapter)adapterView.getAdapter()).getItem(i));
                // Closing with cancel() does not run the positive-button listener, so after a row
                // tap the host receives only onSelectLote.
                getDialog().cancel();
            }
        });

        AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LotesListener listener = (LotesListener)getActivity();
                        listener.onNoSelectLote();
                    }
                })
                .create();

        ad.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return ad;
    }


    /**
     * Both methods are called on the host activity: a row tap leads to onSelectLote and the button
     * leads to onNoSelectLote.
     */
    public interface LotesListener{
        void onSelectLote(LineaArticulos linea);
        void onNoSelectLote();
    }

    public interface ConsultaCodigoExactoListener{
        void onConsultaCodigoExacto(int index);
    }
}
