/*
 * Presents levels as a checklist for filtering and stores each checkbox's state back into the
 * matching Nivel through setSeleccionado. getView inflates or reuses the row and replaces the
 * checkbox listener for the current position. It then sets the checked state from isSeleccionado
 * and finally the level name. A null list gives zero rows.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Nivel;

import java.util.List;

public class NivelAdapter extends BaseAdapter{

    private Context context;
    private List<Nivel> niveles;

    public NivelAdapter(Context context, List<Nivel> niveles){
        this.context = context;
        this.niveles = niveles;
    }

    @Override
    public int getCount() {
        return niveles != null ? niveles.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return niveles.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        NivelHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_niveles_filtro, parent,false);
            holder = new NivelHolder();

            holder.check = (CheckBox) view.findViewById(R.id.chkListNiveles);

            view.setTag(holder);
        } else {
            holder = (NivelHolder) view.getTag();
        }

        // The listener must be swapped before setChecked, because setting the checked state
        // triggers the listener. A recycled row's old listener would otherwise write the value
        // into the level at its former position.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                niveles.get(position).setSeleccionado(b);
            }
        });

        if (niveles.get(position).isSeleccionado()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        holder.check.setText(niveles.get(position).getNombre());

        return view;
    }

    private class NivelHolder {
        CheckBox check;
    }
}
