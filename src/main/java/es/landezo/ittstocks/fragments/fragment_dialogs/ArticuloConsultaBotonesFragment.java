package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.RecuentoMasivoActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaActivity;
import es.landezo.ittstocks.adapters.ArticuloConsultaCodigoBarrasAdapter;
import es.landezo.ittstocks.adapters.ArticuloConsultaSsccAdapter;
import es.landezo.ittstocks.adapters.ArticuloConsultaStockAdapter;
import es.landezo.ittstocks.adapters.ArticuloConsultaUbicacionAdapter;
import es.landezo.ittstocks.adapters.StringSimpleSpinnerAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloCodigoBarras;
import es.landezo.ittwsEntidades.params.ArticuloConsulta;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenResponse;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento que muestra información relativa a un artículo
 */
public class ArticuloConsultaBotonesFragment extends DialogFragment {
    private final int RECARGAR_REQ = 100;
    private TextView lblTotal, txtTotal;
    private Articulo articulo;
    ListView listInfo;
    ArticuloConsultaCodigoBarrasAdapter adaptador;
    private Spinner spOpcion;
    private List<CodigoBarras> asociados;
    private int indiceLinea = -1;
    ProgressDialog dialog;
    ProgressDialog dialog2;
    ProgressDialog dialog3;
    ProgressDialog dialog4;

    /**
     * Método para establecer la apertura del fragmento
     *
     * @param titulo Titulo del fragmento
     * @param id     Identificador de la opcion seleccionada
     * @param clase  Pantalla desde la que se abre el fragmento
     * @return Instancia del fragmento
     */
    public static ArticuloConsultaBotonesFragment newInstance(String titulo, int id, String clase) {
        ArticuloConsultaBotonesFragment frag = new ArticuloConsultaBotonesFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putInt("id", id);
        args.putString("clase", clase);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Método para establecer la apertura del fragmento
     *
     * @param titulo                  Titulo del fragmento
     * @param id                      Identificador de la opcion seleccionada
     * @param vieneDeConsultaSscc     Indica si viene de consulta ssccs o no
     * @return Instancia del fragmento
     */
    public static ArticuloConsultaBotonesFragment newInstance(String titulo, int id, boolean vieneDeConsultaSscc) {
        ArticuloConsultaBotonesFragment frag = new ArticuloConsultaBotonesFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putInt("id", id);
        args.putString("clase", "");
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View vista = inflater.inflate(R.layout.fragment_botones_consulta_articulo, null);

        listInfo = vista.findViewById(R.id.listConsulta);

        //Obtención del articulo
        switch (getArguments().getString("clase")) {
            case "consulta":
                ConsultaActivity consultaActivity = (ConsultaActivity) getActivity();
                articulo = consultaActivity.getArticulo();
                break;
            case "masivo":
                RecuentoMasivoActivity recuentoMasivoActivity = (RecuentoMasivoActivity) getActivity();
                articulo = recuentoMasivoActivity.getArticulo();
                break;
            case "ubicacionMercancia":
                UbicacionMercanciaActivity ubicacionMercanciaActivity = (UbicacionMercanciaActivity) getActivity();
                // The line can be null in this screen, and then articulo stays null; the code
                // below checks articulo before using it.
                if (ubicacionMercanciaActivity.getLinea() != null) {
                    articulo = ubicacionMercanciaActivity.getLinea().getArticulo();
                }
                break;
        }

        // When there is no article, asociados stays null and the barcode adapter is built with a
        // null list.
        if (articulo != null) {
            asociados = articulo.getCodigoBarrasAsociado();
        }

        // Option 1 shows the article's barcodes and is the only option with a delete context menu.
        if (getArguments().getInt("id") == 1) {
            adaptador = new ArticuloConsultaCodigoBarrasAdapter(getActivity().getApplicationContext(), asociados);
            listInfo.setAdapter(adaptador);

            listInfo.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(0, 0, 0, getResources().getString(R.string.borrar));

                    for (int i = 0; i < menu.size(); i++) {
                        //Habilitamos la detección del click sobre las opciones del menu contextual
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                //Obtenemos la posicion a la que se hizo click en el menu contextual
                                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

                                // Item id 0 is the only entry added above, so this switch handles
                                // just the delete action; any other id falls through to return
                                // false and the menu keeps handling the click.
                                switch (item.getItemId()) {
                                    case 0:
                                        //Borramos el "codigoBarras" en cuestion
                                        indiceLinea = info.position;
                                        // The barcode is read from the article's own list at the
                                        // clicked position, which only matches the adapter row
                                        // because the adapter was built on that same list.
                                        new BorrarCodigoBarrasTask().execute(articulo.getCodigo(), articulo.getCodigoBarrasAsociado().get(indiceLinea).getCodigo());
                                        return true;
                                }

                                return false;
                            }
                        });
                    }
                }
            });
        }

        TextView lblUnidades;
        TextView lblCodigo;
        TextView lblStock;
        TextView lblUbicacion;
        TextView lblSscc;
        TextView lblSsccStock;
        List<String> lista;
        // The "id" argument picks the option: 1 barcodes, 2 stock, 3 locations, 4 SSCC/pallets.
        // Each case shows only the headers for its own list.
        switch (getArguments().getInt("id")) {
            case 1:
                //En caso de código de barras, ponemos el encabezado de la cantidad y la unidad
                lblCodigo = vista.findViewById(R.id.lblConsultaCodBarrasCodigo);
                lblUnidades = vista.findViewById(R.id.lblConsultaCodBarrasUnidades);
                lblCodigo.setVisibility(View.VISIBLE);
                lblUnidades.setVisibility(View.VISIBLE);

                if (articulo != null) {
                    lblUnidades.setText(articulo.getNombreUnidad());
                }
                break;
            case 2:
                //En caso del stock, ocultamos la información general
                RelativeLayout lytEnunciado = vista.findViewById(R.id.lytConsultaBotonesEnunciado);
                lytEnunciado.setVisibility(View.GONE);
                break;
            case 3:
                //En caso de la ubicación, ponemos los encabezados de stock y ubicación
                lblUbicacion = vista.findViewById(R.id.lblConsultaUbicacion);
                lblStock = vista.findViewById(R.id.lblConsultaStock);

                if (articulo != null) {
                    lblStock.setText(articulo.getNombreUnidad());
                }
                lblTotal = vista.findViewById(R.id.lbllConsultaBotonesTotal);
                txtTotal = vista.findViewById(R.id.lblConsultaBotonesTotal);
                spOpcion = vista.findViewById(R.id.spConsultaBotonesOpcionUbic);

                lblUbicacion.setVisibility(View.VISIBLE);
                lblStock.setVisibility(View.VISIBLE);
                lblTotal.setVisibility(View.VISIBLE);
                txtTotal.setVisibility(View.VISIBLE);
                spOpcion.setVisibility(View.VISIBLE);

                lista = new ArrayList<>();
                lista.add(getResources().getString(R.string.con_stock));
                lista.add(getResources().getString(R.string.todos));
                lista.add(getResources().getString(R.string.sin_stock));
                lista.add(getResources().getString(R.string.preferentes));
                lista.add(getResources().getString(R.string.reservados));
                lista.add(getResources().getString(R.string.historico));
                lista.add(getResources().getString(R.string.ultima_ubicacion));

                spOpcion.setAdapter(new StringSimpleSpinnerAdapter(getActivity().getApplicationContext(), lista));
                // Selecting position 1 makes the listener fire when the spinner is laid out, so
                // the location list loads without a tap; for option 3 this is what triggers the
                // first load, since onStart only loads options 2 and 4.
                spOpcion.setSelection(1);
                spOpcion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (articulo != null) {
                            // Each selection starts a new request; if requests overlap, the last
                            // one to finish decides what the list shows.
                            new GetUbicacionArticulosTask(articulo.getCodigo()).execute(articulo.getCodigo(), String.valueOf(i));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                break;
            case 4:
                lblSscc = vista.findViewById(R.id.lblConsultaSscc);
                lblSsccStock = vista.findViewById(R.id.lblConsultaSsccStock);

                if (articulo != null) {
                    lblSsccStock.setText(articulo.getNombreUnidad());
                }
                lblTotal = vista.findViewById(R.id.lbllConsultaBotonesTotal);
                txtTotal = vista.findViewById(R.id.lblConsultaBotonesTotal);

                lblSscc.setVisibility(View.VISIBLE);
                lblSsccStock.setVisibility(View.VISIBLE);
                lblTotal.setVisibility(View.VISIBLE);
                txtTotal.setVisibility(View.VISIBLE);
                break;
        }

        builder.setView(vista)
                .setPositiveButton(getResources().getString(R.string.ok).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The host activity must implement OkListener or this cast throws
                        // ClassCastException; the null check only covers a fragment that is
                        // already detached.
                        OkListener listener = (OkListener) getActivity();
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Override para controlar errores al abrir el fragmento
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Committing with state loss lets the dialog open even after the activity has saved
            // its state, where a normal commit would throw. The dialog may then be lost if the
            // activity is recreated.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * Método para cargar la información asociada al artículo seleccionado
     */
    @Override
    public void onStart() {
        super.onStart();

        //Obtención del artículo
        switch (getArguments().getString("clase")) {
            case "consulta":
                ConsultaActivity consultaActivity = (ConsultaActivity) getActivity();
                articulo = consultaActivity.getArticulo();
                break;
            case "ubicacionMercancia":
                UbicacionMercanciaActivity ubicacionMercanciaActivity = (UbicacionMercanciaActivity) getActivity();
                if (ubicacionMercanciaActivity.getLinea() != null) {
                    articulo = ubicacionMercanciaActivity.getLinea().getArticulo();
                }
                break;
        }

        //Si tenemos artículo, forzamos una recarga de su información asociada según la opción de navegación seleccionada
        if (articulo != null) {
            switch (getArguments().getInt("id")) {
                case 2:
                    new GetStockArticulosTask(articulo.getNombreUnidad()).execute(articulo.getCodigo());
                    break;
                case 4:
                    new ConsultaSsccTask(articulo.getCodigo()).execute();
                    break;
            }
        }
    }

    /**
     * Método para cerrar los diálogos de progreso al destruir el fragmento
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Progress dialogs still showing would leak their window once the fragment is gone, so
        // each one that is visible is closed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
    }

    /**
     * Task para borrar un código de barras asociado al artículo
     */
    public class BorrarCodigoBarrasTask extends AsyncTask<String, Void, Respuesta> {
        /**
         * Método para mostrar el diálogo de progreso
         */
        @Override
        protected void onPreExecute() {
            // rellenaDialog receives the existing dialog so it can be reused across runs; the
            // result is stored back in the field so onDestroy can close it.
            dialog = Comun.rellenaDialog(getActivity(), dialog, getResources().getString(R.string.borrando_codigo_barras));

            // Showing a dialog on a finishing activity would fail, so in that case it is created
            // but not shown.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        }

        /**
         * Método para borrar el código de barras según los valores pasados
         *
         * @param valores Parámetros con el código de artículo y el código de barras a borrar
         * @return Respuesta del servicio
         */
        @Override
        protected Respuesta doInBackground(String... valores) {
            ArticuloCodigoBarras params = new ArticuloCodigoBarras();
            params.setIdArticulo(valores[0]);
            params.setCodigoBarras(valores[1]);
            // Verification is sent as 0 on every delete from this screen.
            params.setVerificacion(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "deleteCodigoBarras",
                    Comun.usuario, Comun.password, params, Respuesta.class);
        }

        /**
         * Método para mostrar el resultado del borrado
         *
         * @param respuesta Respuesta del servicio
         */
        @Override
        protected void onPostExecute(Respuesta respuesta) {
            // The fragment may have been detached while the request ran; its onDestroy has
            // already closed the progress dialog.
            if (getActivity() == null) {
                return;
            }
            if (respuesta != null) {
                // A response id of 1 means success, the same check used by the other tasks. Any
                // other id shows the server's message instead.
                if (respuesta.getId() == 1) {
                    // Removing from the article's list is enough to update the screen because the
                    // adapter wraps that same list instance; notifyDataSetChanged then redraws the
                    // rows.
                    articulo.getCodigoBarrasAsociado().remove(indiceLinea);
                    adaptador.notifyDataSetChanged();
                    //Sonido para indicar la correcta borrado
                    Comun.sonidoCorrecto(getActivity());
                    //Información al usuario para indicar el resultado de la acción
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.codigo_barras_eliminado_correctamente), Toast.LENGTH_LONG).show();
                } else {
                    //Información al usuario para indicar el resultado de la acción
                    Toast.makeText(getActivity().getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                }
            } else {
                //Información al usuario para indicar el resultado de la acción
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.error_eliminar_codigos_barras), Toast.LENGTH_LONG).show();
            }

            //Cerramos el diálogo de progreso
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Interfaz para comunicar al activity la pulsación del botón aceptar
     */
    public interface OkListener {
        void onOk();
    }

    /**
     * Interfaz para comunicar al activity el código de la ubicación seleccionada
     */
    public interface SeleccionarUbicacionListener {
        void onSelectUbicacion(String codigoUbicacion);
    }

    /**
     * Task para conseguir los stocks
     */
    public class GetStockArticulosTask extends AsyncTask<String, Void, StockAlmacenResponse> {
        /**
         * The unit name is captured when the task is created and passed to the adapter, so the
         * rows show the unit the article had at launch.
         */
        private String nombreUnidad;

        public GetStockArticulosTask(String nombreUnidad) {
            this.nombreUnidad = nombreUnidad;
        }

        /**
         * Método para mostrar el diálogo de progreso
         */
        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(getActivity(), dialog3, getResources().getString(R.string.obteniendo_stocks));

            if (!getActivity().isFinishing()) {
                dialog3.show();
            }
        }

        /**
         * Método para cargar la información según los valores pasados
         *
         * @param valores Parámetros con el código de artículo a cargar
         * @return Respuesta del servicio con la información obtenida
         */
        @Override
        protected StockAlmacenResponse doInBackground(String... valores) {
            ArticuloConsulta params = new ArticuloConsulta();
            params.setCondicion(valores[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "getStock", Comun.usuario, Comun.password,
                    params, StockAlmacenResponse.class);
        }

        /**
         * Método para mostrar el resultado de la carga de la información
         *
         * @param respuesta Respuesta del servicio con la información obtenida
         */
        @Override
        protected void onPostExecute(StockAlmacenResponse respuesta) {
            String error = "";

            // The activity may already be gone when the request returns; then the result is
            // dropped and only the progress dialog is closed.
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                if (respuesta != null) {
                    // An error message is shown only when it is not empty, so a success leaves
                    // error as "" and no toast appears.
                    if (respuesta.getRespuesta().getId() == 1) {
                        listInfo.setAdapter(new ArticuloConsultaStockAdapter(getActivity().getApplicationContext(), respuesta.getStockAlmacen(), nombreUnidad));
                    } else {
                        error = respuesta.getRespuesta().getMensaje();
                    }
                } else {
                    error = getResources().getString(R.string.error_obtener_stocks);
                }

                //Información al usuario para indicar el error
                if (!error.isEmpty()) {
                    Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            //Cerramos el diálogo de progreso
            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
        }
    }

    /**
     * Task para conseguir las ubicaciones
     */
    public class GetUbicacionArticulosTask extends AsyncTask<String, Void, StockAlmacenUbicacionResponse> {
        private String codigo;

        public GetUbicacionArticulosTask(String codigo) {
            this.codigo = codigo;
        }

        /**
         * Método para mostrar el diálogo de progreso
         */
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(getActivity(), dialog2, getResources().getString(R.string.obteniendo_ubicaciones));

            if (!getActivity().isFinishing()) {
                dialog2.show();
            }
        }

        /**
         * Método para cargar la información según los valores pasados
         *
         * @param valores Parámetros con el código de artículo y la opción de filtrado
         * @return Respuesta del servicio con la información obtenida
         */
        @Override
        protected StockAlmacenUbicacionResponse doInBackground(String... valores) {
            ArticuloConsulta params = new ArticuloConsulta();
            params.setCondicion(valores[0]);
            params.setOpcion(Integer.parseInt(valores[1]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "getArticulosHuecoAlmacen", Comun.usuario, Comun.password,
                    params, StockAlmacenUbicacionResponse.class);
        }

        /**
         * Método para mostrar el resultado de la carga de la información
         *
         * @param respuesta Respuesta del servicio con la información obtenida
         */
        @Override
        protected void onPostExecute(final StockAlmacenUbicacionResponse respuesta) {
            String error = "";

            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                if (respuesta != null) {
                    if (respuesta.getRespuesta().getId() == 1) {
                        listInfo.setAdapter(new ArticuloConsultaUbicacionAdapter(getActivity().getApplicationContext(), respuesta.getStockAlmacenUbicacion()));
                        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // From the query screen a tap opens the hole query for that
                                // location and lot and closes this dialog. From other screens the
                                // host activity must implement SeleccionarUbicacionListener and
                                // receives the location code.
                                if (getArguments().getString("clase").equalsIgnoreCase("consulta")) {
                                    //Abrimos la consulta del hueco de la ubicación seleccionada
                                    Pantallas.goConsultaHueco((AppCompatActivity) getActivity(), true, respuesta.getStockAlmacenUbicacion().get(i).getUbicacion(), codigo, respuesta.getStockAlmacenUbicacion().get(i).getLote(), true, RECARGAR_REQ);
                                    getDialog().dismiss();
                                } else if (respuesta.getStockAlmacenUbicacion() != null && !respuesta.getStockAlmacenUbicacion().isEmpty()) {
                                    // This local codigo hides the task field: here it is the
                                    // location code, not the article code.
                                    String codigo = respuesta.getStockAlmacenUbicacion().get(i).getUbicacion();
                                    ((SeleccionarUbicacionListener) getActivity()).onSelectUbicacion(codigo);
                                }
                            }
                        });

                        lblTotal.setText(getResources().getString(R.string.total_ubicacion));

                        // Worked example: locations with stock 5, 2.5 and 0 give a total of 7.5,
                        // which is then formatted for display.
                        double cantidad = 0;
                        for (StockAlmacenUbicacion ubicacion : respuesta.getStockAlmacenUbicacion()) {
                            cantidad += ubicacion.getStock();
                        }
                        txtTotal.setText(Comun.getNumeroFormateado(cantidad));
                    } else {
                        error = respuesta.getRespuesta().getMensaje();
                        // On an error the total and the list are cleared so they do not keep data
                        // from an earlier filter.
                        txtTotal.setText("0");
                        listInfo.setAdapter(null);
                    }
                } else {
                    error = getResources().getString(R.string.error_obtener_ubicacion);
                    txtTotal.setText("0");
                    listInfo.setAdapter(null);
                }

                //Información al usuario para indicar el error
                if (!error.isEmpty()) {
                    Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            //Cerramos el diálogo de progreso
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Task para conseguir los palets
     */
    private class ConsultaSsccTask extends AsyncTask<Void, Void, PaletsRespuesta> {
        private String codigo;

        public ConsultaSsccTask(String codigo) {
            this.codigo = codigo;
        }

        /**
         * Método para mostrar el dialogo de progreso
         */
        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(getActivity(), dialog4, getResources().getString(R.string.obteniendo_matriculas));

            if (!getActivity().isFinishing()) {
                dialog4.show();
            }
        }

        /**
         * Método para cargar las matrículas del artículo
         *
         * @param valores Sin uso
         * @return Respuesta del servicio con la información obtenida
         */
        @Override
        protected PaletsRespuesta doInBackground(Void... valores) {
            ArticuloById params = new ArticuloById();
            params.setIdArticulo(codigo);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloPalets(), Comun.usuario, Comun.password,
                    params, PaletsRespuesta.class);
        }

        /**
         * Método para mostrar el resultado de la carga de matrículas
         *
         * @param respuesta Listado de matrículas obtenido
         */
        @Override
        protected void onPostExecute(final PaletsRespuesta respuesta) {
            String error = "";

            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                if (respuesta != null) {
                    if (respuesta.getRespuesta().getId() == 1) {
                        //Si todo ha ido bien, configuramos el adaptador con las matrículas resultantes
                        listInfo.setAdapter(new ArticuloConsultaSsccAdapter(getActivity().getApplicationContext(), respuesta.getPalets(), codigo));
                        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The tap position indexes the same pallet list the adapter was
                                // built from, so it picks the tapped pallet.
                                if (respuesta.getPalets() != null && !respuesta.getPalets().isEmpty()) {
                                    //Cargamos los datos de la matricula seleccionada en la pantalla de consulta de palets
                                    Pantallas.goConsultaPalets(getActivity(), true, respuesta.getPalets().get(i).getMatricula(), true);
                                }
                            }
                        });

                        lblTotal.setText(getResources().getString(R.string.total_matricula));

                        // Only pallet lines for this article count toward the total, because one
                        // pallet can hold several articles. For example, lines of 10 and 4 units
                        // of this article plus 6 of another article give 14.
                        double cantidad = 0;
                        for (Palet palet : respuesta.getPalets()) {
                            for (PaletLinea linea : palet.getLineas()) {
                                if (linea.getArticulo().getCodigo().equals(codigo)) {
                                    cantidad += linea.getLote().getUnidad1();
                                }
                            }
                        }
                        txtTotal.setText(Comun.getNumeroFormateado(cantidad));
                    } else {
                        error = respuesta.getRespuesta().getMensaje();
                    }
                } else {
                    error = getResources().getString(R.string.error_obtener_matricula);
                }

                //Información al usuario para indicar el resultado de la acción
                if (!error.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            //Cerramos el diálogo de progreso
            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
    }
}
