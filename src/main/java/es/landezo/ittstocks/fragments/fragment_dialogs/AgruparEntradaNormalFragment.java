/*
 * Asks a yes/no question and reports the answer to the host activity as agruparEnNormal 1 or 0,
 * together with the codigo and prefix it was created with. newInstance stores every value in the
 * fragment arguments, which the framework keeps across recreation. onCreateDialog reads them back
 * when it builds the dialog and again when a button is clicked. Because it extends BaseFragment,
 * show() commits with state loss allowed.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import es.landezo.ittstocks.R;

public class AgruparEntradaNormalFragment extends BaseFragment {
    public static AgruparEntradaNormalFragment newInstance(String title, String mensaje, String codigo, String prefix) {
        AgruparEntradaNormalFragment fragment = new AgruparEntradaNormalFragment();

        //se construye el mensaje
        Bundle args = new Bundle();
        args.putString("titulo", title);
        args.putString("mensaje", mensaje);
        args.putString("codigo", codigo);
        args.putString("prefix", prefix);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity is cast to AgruparEnNormalListener at click time, so an activity that
        // does not implement it throws ClassCastException.
        final AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AgruparEnNormalListener activity = (AgruparEnNormalListener) getActivity();
                        activity.onAgruparEnNormal(getArguments().getString("codigo"), getArguments().getString("prefix"), 1);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AgruparEnNormalListener activity = (AgruparEnNormalListener) getActivity();
                        activity.onAgruparEnNormal(getArguments().getString("codigo"), getArguments().getString("prefix"), 0);
                    }
                })
                .create();

        // Both calls are needed: one blocks outside touches and the other blocks the back key. The
        // only way out is then one of the two buttons, so the host always receives a 0 or a 1.
        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return builder;
    }

    public interface AgruparEnNormalListener {
        void onAgruparEnNormal(String codigo, String prefix, int agruparEnNormal);
    }
}
