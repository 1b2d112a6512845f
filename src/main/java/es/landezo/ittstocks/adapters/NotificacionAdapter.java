/*
 * Lists alerts with accept and cancel buttons on each row and forwards each press to the hosting
 * NotificacionActivity. getView binds the description, showing empty text when it is null, and
 * attaches both button handlers for the current position. click then casts the activity and calls
 * its onArchivar with the alert and an action code. The adapter therefore works only when it is
 * created with a NotificacionActivity.
 */
package es.landezo.ittstocks.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.NotificacionActivity;
import es.landezo.ittwsEntidades.wsAlmacen.Alerta;

import java.util.List;

public class NotificacionAdapter extends BaseAdapter {
    private Activity activity;
    private List<Alerta> alertas;

    public static interface NotificacionListener {
        void onArchivar(Alerta alerta, int posicion);
    }

    public NotificacionAdapter(Activity activity, List<Alerta> alertas) {
        this.activity = activity;
        this.alertas = alertas;
    }

    @Override
    public int getCount() {
        return alertas != null ? alertas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return alertas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NotificacionHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_notificaciones, viewGroup,false);
            holder = new NotificacionHolder();

            holder.descripcion = (TextView) view.findViewById(R.id.listNotificacionDescripcion);
            holder.btnAceptar = (Button) view.findViewById(R.id.btnNotificacionAceptar);
            holder.btnCancelar = (Button) view.findViewById(R.id.btnNotificacionCancelar);

            view.setTag(holder);
        } else {
            holder = (NotificacionHolder) view.getTag();
        }

        holder.descripcion.setText(alertas.get(position).getDescripcion() == null ? "" : alertas.get(position).getDescripcion());

        // Handlers are replaced on every bind so a recycled row's buttons act on the alert now
        // shown. Accept sends action 0 and cancel sends action 1.
        holder.btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(0, position);
            }
        });

        holder.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(1, position);
            }
        });

        // Even rows are grey and odd rows are transparent. The background is reset on each bind
        // because rows are recycled.
        if ((position % 2)==0) {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * The second argument passed to onArchivar is the action code, not the position. The list
     * check skips the call when the list is null or has been emptied since the row was bound.
     */
    private void click(int accion, int posicion) {
        if (this.alertas != null && !this.alertas.isEmpty()) {
            ((NotificacionActivity)activity).onArchivar(this.alertas.get(posicion), accion);
        }
    }

    private class NotificacionHolder {
        TextView descripcion;
        Button btnAceptar, btnCancelar;
    }
}
