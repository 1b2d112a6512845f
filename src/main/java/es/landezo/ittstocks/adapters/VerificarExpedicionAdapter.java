/*
 * Shows the lines sent in a shipment (ExpedicionLineasEnviadas) for verification, one per row of
 * the list_verificar_expedicion layout. Each row shows the article's description, code, barcode
 * and unit name, plus the sent and verified quantities and their difference. The SSCC is shown
 * only when the adapter was built with verPalet true. A line's isVerificado() and its difference
 * decide whether the difference blocks are visible, which status icon shows and the row
 * background.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;

import java.util.List;

public class VerificarExpedicionAdapter extends BaseAdapter {
	
	private Context context;
	private List<ExpedicionLineasEnviadas> lista;
	/**
	 * Fixed at construction, so switching SSCC display needs a new adapter.
	 */
	private boolean verPalet;
	
	public VerificarExpedicionAdapter(Context context, List<ExpedicionLineasEnviadas> lista, boolean verPalet) {
	    this.context = context;
	    this.lista = lista;
	    this.verPalet = verPalet;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		if (lista!=null){
	        return lista.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaletHolder holder = null;

        // Child views are looked up once per inflated row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_verificar_expedicion, parent, false);  	
  	    	holder = new PaletHolder();
            holder.descripcion = (TextView) convertView.findViewById(R.id.lblListVerificarExpedicionDescripcion);
            holder.codigo = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionCodigo);
            holder.cBarras = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionCodBarras);
            holder.cantidad = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionCantidad);
            holder.cantVerificada = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionVerif);
            holder.diferencia = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionDif);
            holder.sscc = (TextView)convertView.findViewById(R.id.lblListVerificarExpedicionSSCC);
            holder.lblCantidad = (TextView)convertView.findViewById(R.id.lbllListVerificarExpedicionCantidad);
            holder.verificado = (ImageView)convertView.findViewById(R.id.imgVerificarExpedicionVerificado);
            holder.verificadoMal = (ImageView)convertView.findViewById(R.id.imgVerificarExpedicionVerificadoMal);
            holder.lytVerificado = (LinearLayout) convertView.findViewById(R.id.lytListVerificarExpedicionVerif);
            holder.lytDiferencia = (LinearLayout) convertView.findViewById(R.id.lytListVerificarExpedicionDif);
    		convertView.setTag(holder);
      	}else {
      		holder = (PaletHolder) convertView.getTag();
      	}
  	    // The quantity caption shows the article's unit name (getNombreUnidad).
  	    holder.lblCantidad.setText(lista.get(position).getArticulo().getNombreUnidad());
        holder.descripcion.setText(lista.get(position).getArticulo().getDescripcion());
        holder.codigo.setText(lista.get(position).getArticulo().getCodigo());
        holder.cBarras.setText(lista.get(position).getArticulo().getCodigoBarras());
        holder.cantidad.setText(Comun.getNumeroFormateado(lista.get(position).getUnidades()));
        holder.cantVerificada.setText(Comun.getNumeroFormateado(lista.get(position).getUnidadesVerificadas()));
        // The difference is sent minus verified, e.g. 10 sent and 8 verified gives 2.
        holder.diferencia.setText(Comun.getNumeroFormateado(lista.get(position).getUnidades() - lista.get(position).getUnidadesVerificadas()));
        holder.sscc.setText(lista.get(position).getSscc());
        holder.sscc.setVisibility(verPalet ? View.VISIBLE : View.GONE);
        // A zero difference turns the text green (#2E8B57); any other result, including a negative
        // one when more was verified than sent (e.g. 10 − 12 = −2), turns it red.
        if (lista.get(position).getUnidades() - lista.get(position).getUnidadesVerificadas() == 0){
        	holder.diferencia.setTextColor(Color.parseColor("#2E8B57"));
        }else{
        	holder.diferencia.setTextColor(Color.RED);
        }
        // The verified-quantity and difference blocks appear only once the line is marked
        // verified.
        holder.lytVerificado.setVisibility(lista.get(position).isVerificado()?View.VISIBLE:View.GONE);
        holder.lytDiferencia.setVisibility(lista.get(position).isVerificado()?View.VISIBLE:View.GONE);
        // A verified line with zero difference gets a green background and the tick. A verified
        // line with a difference falls back to the striped background with the wrong mark.
        if (lista.get(position).isVerificado()){
        	if (lista.get(position).getUnidades() - lista.get(position).getUnidadesVerificadas() == 0){
        		convertView.setBackgroundColor(Color.parseColor("#A7FD7E"));
            	holder.verificado.setVisibility(View.VISIBLE);
            	holder.verificadoMal.setVisibility(View.GONE);
        	}else{
        		if (position%2==0){
        			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        		}else{
        			convertView.setBackgroundColor(Color.TRANSPARENT);
        		}
            	holder.verificado.setVisibility(View.GONE);
            	holder.verificadoMal.setVisibility(View.VISIBLE);
        	}
        }else{
        	// An unverified line always gets the standard striping, and both status icons are
        	// hidden so a recycled row does not keep a tick or cross.
        	if (position%2==0){
        		convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        	}else{
        		convertView.setBackgroundColor(Color.TRANSPARENT);
        	}
        	holder.verificado.setVisibility(View.GONE);
        	holder.verificadoMal.setVisibility(View.GONE);
        }            	
        return convertView;
    }	
	
	/**
	 * Caches the twelve child views of a row so rebinding avoids repeated findViewById calls.
	 */
	private class PaletHolder
    {
        TextView descripcion;
        TextView codigo;
        TextView cBarras;
        TextView cantidad;
        TextView cantVerificada;
        TextView diferencia;
        TextView sscc;
        TextView lblCantidad;
        ImageView verificado;
        ImageView verificadoMal;
        LinearLayout lytVerificado;
        LinearLayout lytDiferencia;        
    }
	
}
