/*
 * Shows a RecyclerView list in a plain Dialog, with a title, an optional hint line and an optional
 * confirm button. The caller supplies the adapter. When the button is shown, it reports through
 * SelectOption1 and then dismisses the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;

public class ListViewFragment {
    private Dialog dialog;

    /**
     * An empty ok label hides the button, so this overload shows a list with no confirm button.
     */
    public void show(Context context, RecyclerView.Adapter adapter, String titulo, String indicacion) {
        show(context,adapter,titulo,indicacion,"");

    }
    public void show(Context context, RecyclerView.Adapter adapter, String titulo, String indicacion, String ok) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.fragment_listview);

        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        TextView tv_titulo = dialog.findViewById(R.id.tv_titulo);
        tv_titulo.setText(titulo);
        TextView tv_indicacion = dialog.findViewById(R.id.tv_indicacion);
        // A null or empty indicacion hides the hint line instead of leaving blank text.
        if (indicacion == null || indicacion.isEmpty()) {
            tv_indicacion.setVisibility(View.GONE);
        } else {
            tv_indicacion.setText(indicacion);
        }

        Button btn_volver = dialog.findViewById(R.id.btn_list_fragment);
        if (ok == null || ok.isEmpty()) {
            btn_volver.setVisibility(View.GONE);
        } else {
            btn_volver.setText(ok);
        }

        // The listener is attached even when the button is hidden. setOnSelectOption1 must be
        // called before a visible button is tapped.
        btn_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption1.aceptar();
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        dialog.show();
    }

    /**
     * Works only after show has created a dialog, and it closes the most recent one.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    private ListViewFragment.SelectOption1 selectOption1;

    public interface SelectOption1 {
        void aceptar();
    }

    public void setOnSelectOption1(ListViewFragment.SelectOption1 listener) {
        this.selectOption1 = listener;
    }


    public interface OnClicked {
        void onItemClick(Object obj);
    }
}
