/*
 * Binds a list of packaging volumetry records (code, height, length, width, weight, pallet type)
 * to list rows, and passes each row's delete and cube button presses to an optional listener.
 * getView inflates a row only when no view is handed back for reuse. It caches the row's child
 * views in a Holder kept as the view tag. On every call it refills the text and visibility from
 * the record at that position, so a recycled row never shows stale values. The list is held by
 * reference, and both the row contents and the click handlers read it at the moment they run.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EmpaquetadoVolumetria;

import java.util.List;

public class EmpaquetadoVolumetriaAdapter extends BaseAdapter {

  private Context context;
  private List<EmpaquetadoVolumetria> lista;
  /**
   * Receives row button presses; it may be null, and then the buttons do nothing.
   */
  private EmpaquetadoVolumetriaListener mListener;

  public EmpaquetadoVolumetriaAdapter(Context context, List<EmpaquetadoVolumetria> lista, EmpaquetadoVolumetriaListener listener) {
    this.context    = context;
    this.lista      = lista;
    this.mListener  = listener;
  }

  @Override
  public int getCount() {
    if (lista != null)
      return lista.size();
    else
      return 0;
  }

  @Override
  public Object getItem(int position) {
    return lista.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is simply the position, so an item's id changes if items before it are added or
    // removed.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    Holder holder;

    // Only a freshly inflated row pays for the view lookups; a reused row takes its cached Holder
    // back from the tag.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_empaquetado, parent, false);

      holder = new Holder();

      holder.sscc = (TextView) vi.findViewById(R.id.listVolumetriaEmpaquetadoSscc);

      holder.alto = (TextView) vi.findViewById(R.id.lblVolumetriaEmpaquetadoAltoValue);
      holder.largo = (TextView) vi.findViewById(R.id.lblVolumetriaEmpaquetadoLargoValue);
      holder.ancho = (TextView) vi.findViewById(R.id.lblVolumetriaEmpaquetadoAnchoValue);
      holder.peso = (TextView) vi.findViewById(R.id.lblVolumetriaEmpaquetadoPesoValue);
      holder.tipoPalet = (TextView) vi.findViewById(R.id.listTipoPalet);

      holder.btnBorrar = (ImageButton) vi.findViewById(R.id.btnVolumetriaEmpaquetadoBorrar);

      holder.btnCubicar = (ImageButton) vi.findViewById(R.id.btnVolumetriaEmpaquetadoCubicar);

      holder.lytAlto = (LinearLayout) vi.findViewById(R.id.lytVolumetriaEmpaquetadoAlto);
      holder.lytLargo = (LinearLayout) vi.findViewById(R.id.lytVolumetriaEmpaquetadoLargo);
      holder.lytAncho = (LinearLayout) vi.findViewById(R.id.lytVolumetriaEmpaquetadoAncho);
      holder.lytPeso = (LinearLayout) vi.findViewById(R.id.lytVolumetriaEmpaquetadoPeso);
      holder.lytTipoPalet = (LinearLayout) vi.findViewById(R.id.lytVolumetriaEmpaquetadoTipoPalet);

      holder.btnBorrar = (ImageButton) vi.findViewById(R.id.btnVolumetriaEmpaquetadoBorrar);
      holder.btnCubicar = (ImageButton) vi.findViewById(R.id.btnVolumetriaEmpaquetadoCubicar);

      vi.setTag(holder);
    } else {
      holder = (Holder) vi.getTag();
    }

    String sscc = lista.get(position).getSscc();
    double altosscc = lista.get(position).getAlto();
    double largosscc = lista.get(position).getLargo();
    double anchosscc = lista.get(position).getAncho();
    double pesosscc = lista.get(position).getPeso();
    // The pallet type is turned into an int so it can be tested against zero and formatted like
    // the measures.
    int tipoPalet = Integer.valueOf(lista.get(position).getTipoPalet());

    // Each measure block is hidden when its value is exactly zero and shown otherwise. Both states
    // are set on every call because a recycled row may still carry the previous row's visibility.
    holder.lytAlto.setVisibility((altosscc == 0) ? View.GONE : View.VISIBLE);
    holder.lytLargo.setVisibility((largosscc == 0) ? View.GONE : View.VISIBLE);
    holder.lytAncho.setVisibility((anchosscc == 0) ? View.GONE : View.VISIBLE);
    holder.lytPeso.setVisibility((pesosscc == 0) ? View.GONE : View.VISIBLE);
    holder.lytTipoPalet.setVisibility((tipoPalet == 0) ? View.GONE : View.VISIBLE);

    holder.sscc.setText(sscc);

    holder.alto.setText(Comun.getNumeroFormateado(altosscc));
    holder.largo.setText(Comun.getNumeroFormateado(largosscc));
    holder.ancho.setText(Comun.getNumeroFormateado(anchosscc));
    holder.peso.setText(Comun.getNumeroFormateado(pesosscc));
    holder.tipoPalet.setText(Comun.getNumeroFormateado(tipoPalet));

    // Click handlers are replaced on every bind, so a recycled button reports the row it now
    // shows. The record is fetched from the list at click time, using the captured position.
    holder.btnBorrar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onEliminarEmpaquetado(lista.get(position));
        }
      }
    });

    holder.btnCubicar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onCubicarEmpaquetado(lista.get(position));
        }
      }
    });

    // Even positions get the fixed tint and odd ones stay transparent, giving striped rows:
    // positions 0 and 2 are tinted, position 1 is clear.
    vi.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

    return vi;
  }

  /**
   * Child views of one inflated row, looked up once and attached to it as the tag.
   */
  private class Holder {
    TextView sscc;
    TextView alto;
    TextView largo;
    TextView ancho;
    TextView peso;
    TextView tipoPalet;
    LinearLayout lytAlto;
    LinearLayout lytLargo;
    LinearLayout lytAncho;
    LinearLayout lytPeso;
    LinearLayout lytTipoPalet;
    ImageButton btnBorrar;
    ImageButton btnCubicar;
  }

  /**
   * Implemented by the screen that owns the list; each callback receives the record of the row
   * whose button was pressed.
   */
  public interface EmpaquetadoVolumetriaListener {
    public void onEliminarEmpaquetado(EmpaquetadoVolumetria empaquetado);
    public void onCubicarEmpaquetado(EmpaquetadoVolumetria empaquetado);
  }
}
