/*
 * Shows incident reasons as a checklist and writes each checkbox's state back into the Motivo
 * objects, so the caller reads the choices from its own list afterwards. getView reuses or
 * inflates the row, binds the reason's name in black, and then syncs the checkbox with
 * isSeleccionado. Rows alternate between grey and transparent backgrounds.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Motivo;

import java.util.List;

public class MotivosIncidenciasAdapter extends BaseAdapter{

    private Context context;
    private List<Motivo> motivos;

    public MotivosIncidenciasAdapter(Context context, List<Motivo> motivos){
        this.context = context;
        this.motivos = motivos;
    }

    @Override
    public int getCount() {
        return motivos != null ? motivos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return motivos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        MotivoHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_motivos_incidencias, parent,false);
            holder = new MotivoHolder();

            holder.check = (CheckBox) view.findViewById(R.id.chkListMotivosIncidencias);

            view.setTag(holder);
        } else {
            holder = (MotivoHolder) view.getTag();
        }

        holder.check.setTextColor(Color.BLACK);

        holder.check.setText(motivos.get(position).getNombre());

        // The new listener is attached before setChecked. On a recycled row, the old listener
        // would otherwise fire for its previous position and overwrite that reason's selection.
        // With this order, the change callback only rewrites the current reason with its own
        // value.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                motivos.get(position).setSeleccionado(b);
            }
        });

        if (motivos.get(position).isSeleccionado()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        // Even positions are grey (#D3D3D3) and odd ones are transparent. The background is reset
        // on each bind because rows are recycled.
        if ((position % 2)==0) {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    private class MotivoHolder {
        CheckBox check;
    }
}
