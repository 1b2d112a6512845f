/*
 * Drives a handheld's built-in barcode reader through the AIDC library. The constructor requests
 * an AidcManager, and once onCreated delivers it, the reader is created, configured with symbology
 * properties, claimed and given this object as barcode and trigger listener. Trigger presses
 * switch aiming, light and decoding on and off, and each decoded barcode reaches the activity's
 * listener as text. The owning activity must forward onResume, onPause and onDestroy so the reader
 * is claimed, released and closed in step with the screen.
 */
package es.landezo.ittstocks.pdas;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.BarcodeReaderInfo;
import com.honeywell.aidc.InvalidScannerNameException;
import com.honeywell.aidc.ScannerNotClaimedException;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.aidc.UnsupportedPropertyException;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;

import java.util.HashMap;
import java.util.Map;

public class Honeywell implements com.honeywell.aidc.AidcManager.CreatedCallback, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    private AppCompatActivity activity;
    private Context context;
    /**
     * Null until onCreated runs, and set back to null by onDestroy after it is closed.
     */
    private AidcManager manager; //Mira si la terminal tiene un lector de código de barras
    /**
     * Stays null if creation fails or the ring reader is missing; every method that uses it checks
     * for null first.
     */
    private BarcodeReader barcodeReader;
    private OnDataReadyHoneywellListener listener;
    /**
     * Empty means the default reader is opened; otherwise it holds the name of the connected ring
     * reader.
     */
    private String scannerName;

    public Honeywell(Context context, AppCompatActivity activity, OnDataReadyHoneywellListener listener) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        // Setup continues in onCreated, once the library hands back the manager; nothing can be
        // scanned before that.
        AidcManager.create(context, this); //Gestionar creación de un objeto de administración.
    }

    public interface OnDataReadyHoneywellListener { //Estas interfaces son para poder enviar los datos leídos a la Activity
        void onDataReadyHoneywell(String data);
    }

    private void initScanner(AidcManager manager) {
        this.manager = manager;
        // Reset to empty so that, on models other than the wearable, the default reader is created
        // below.
        this.scannerName = "";

        // For the Honeywell wearable a reader named "dcs.scanner.ring" is required; if none is
        // connected an error is shown and everything is closed.
        if(Comun.modeloId == ModeloPDA.HONEYWELL_WEARABLE && this.manager.listConnectedBarcodeDevices() != null){ //En este modelo se busca el lector del ring; si no está conectado no se puede seguir trabajando.

            for (BarcodeReaderInfo info : this.manager.listConnectedBarcodeDevices()) {
                if(info.getName().equals("dcs.scanner.ring")){
                    this.scannerName = info.getName();
                    break;
                }
            }

            // No connected reader matched the ring's name: after the error screen, onDestroy
            // closes the manager and the return skips reader creation, leaving this object inert.
            if(this.scannerName.isEmpty()){
                Pantallas.goMostrarMensajeError(this.activity, this.activity.getString(R.string.conecte_ring_scanner_terminal));
                this.onDestroy();
                return;
            }
        }
        try {
            // If the name is rejected, the error is shown to the user and barcodeReader stays
            // null, so the two calls below do nothing.
            barcodeReader = this.scannerName.isEmpty() ? this.manager.createBarcodeReader() : this.manager.createBarcodeReader(this.scannerName); //Si se ha encontrado el ring, se crea el lector con su nombre; si no, el lector por defecto
        } catch (InvalidScannerNameException e) {
            e.printStackTrace();
            Comun.mensajeSimpleNormal(this.activity, this.activity.getString(R.string.error_iniciar_scanner) + " -> " + e.getMessage());
        }
        // Properties are applied before the reader is claimed and the listeners are registered.
        setPropiedades();
        setListeners();
    }

    private void setListeners(){
        if(barcodeReader != null){

            // register bar code event listener
            try {
                // A failed claim is only logged; the listeners are still added, and onTrigger and
                // onResume claim again later.
                barcodeReader.claim();
            } catch (ScannerUnavailableException e) {
                System.out.println(e.getMessage());
            }
            barcodeReader.addBarcodeListener(this);

            // set the trigger mode to client control
            try {
                // Client control makes trigger presses arrive as onTriggerEvent calls, so this
                // class switches aim, light and decode itself.
                barcodeReader.setProperty("TRIG_CONTROL_MODE", "clientControl");
            } catch (UnsupportedPropertyException e) {
                Toast.makeText(this.context, R.string.error_aplicar_propiedades_scanner, Toast.LENGTH_SHORT).show();
                System.err.println(e.getMessage());
            }
            // register trigger state change listener
            barcodeReader.addTriggerListener(this);
        }
    }

    private void setPropiedades(){
        if(barcodeReader != null) {
            Map<String, Object> propiedades = new HashMap<String, Object>();
            // The uniform sample method is set only for the standard model, not for the wearable;
            // onTrigger sets it again on every press for that model.
            if(Comun.modeloId == ModeloPDA.HONEYWELL){
                propiedades.put("IMG_SAMPLE_METHOD", "uniform");
            }

            propiedades.put("DEC_CODE128_ENABLED", true);
            propiedades.put("DEC_GS1_128_ENABLED", true);
            propiedades.put("DEC_EAN8_ENABLED", true);
            propiedades.put("DEC_EAN8_CHECK_DIGIT_TRANSMIT", true);
            propiedades.put("DEC_CODE39_ENABLED", true);
            propiedades.put("DEC_CODE39_CHECK_DIGIT_MODE", true);
            propiedades.put("DEC_CODE39_BASE32_ENABLED", true);
            propiedades.put("DEC_DATAMATRIX_ENABLED", true);
            propiedades.put("DEC_UPCA_ENABLE", true);
            propiedades.put("DEC_UPCA_CHECK_DIGIT_TRANSMIT", true);
            propiedades.put("DEC_UPCE0_ENABLED", true);
            propiedades.put("DEC_UPCE_CHECK_DIGIT_TRANSMIT", true);
            propiedades.put("DEC_UPCE1_ENABLED", true);
            propiedades.put("DEC_EAN13_ENABLED", true);
            propiedades.put("DEC_UPC_SHORT_MARGIN", "full");
            propiedades.put("DEC_EAN13_CHECK_DIGIT_TRANSMIT", true);
            propiedades.put("DEC_AZTEC_ENABLED", false);
            propiedades.put("DEC_CODABAR_ENABLED", false);

            // The I25 symbology is disabled only when the owning activity is
            // CargaPaletLogisticoActivity; every other screen keeps it enabled.
            if(activity instanceof CargaPaletLogisticoActivity) {
                propiedades.put("DEC_I25_ENABLED", false);
            } else {
                propiedades.put("DEC_I25_ENABLED", true);
            }
            propiedades.put("DEC_QR_ENABLED", false);
            propiedades.put("DEC_M25_ENABLED", true);
            propiedades.put("DEC_PDF417_ENABLED", false);
            propiedades.put("DEC_SECURITY_LEVEL", 0);
            propiedades.put("NTF_BAD_READ_ENABLED", true);
            propiedades.put("TRIG_CONTROL_MODE", 1);
            barcodeReader.setProperties(propiedades);
        }
    }

    private void onTrigger(TriggerStateChangeEvent event) {
        if(barcodeReader != null) {
            try {
                // turn on/off aimer, illumination and decoding
                if(Comun.modeloId == ModeloPDA.HONEYWELL){
                    barcodeReader.setProperty("IMG_SAMPLE_METHOD", "uniform");
                }
                // Claiming on every trigger event reacquires the reader if onPause released it,
                // before scanning starts.
                barcodeReader.claim();
                // The state is true while the trigger is held and false on release, so one press
                // starts aim, light and decode, and letting go stops all three.
                barcodeReader.aim(event.getState());
                barcodeReader.light(event.getState());
                barcodeReader.decode(event.getState());
            } catch (ScannerNotClaimedException e) {
                System.err.println(e.getMessage());
            } catch (ScannerUnavailableException e) {
                System.err.println(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the reader back when the screen returns, after onPause released it.
     */
    public void onResume() {
        if(barcodeReader != null) {
            try {
                barcodeReader.claim();
            } catch (ScannerUnavailableException e) {
                System.err.println(e.getMessage());
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }
    }

    public void onPause() {
        if(barcodeReader != null) {
            try {
                // Releasing frees the scanner while this screen is in the background; the
                // listeners stay registered for onResume.
                barcodeReader.release();
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }
    }

    /**
     * Each step has its own try block, so a failure in one step still lets the later steps run.
     */
    public void onDestroy() {
        if(barcodeReader != null) {
            try {
                barcodeReader.removeBarcodeListener(this);
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            try {
                barcodeReader.removeTriggerListener(this);
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            try {
                barcodeReader.close();
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }
        if(manager != null) {
            try {
                manager.close(); // When the application ends, method close() is called to release the resources used by the AIDC Manager.
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            manager = null;
        }
    }

    @Override
    public void onCreated(AidcManager aidcManager) { //Cuando el AidcManager está creado, se inicializa el lector
        this.initScanner(aidcManager);
    }

    @Override
    public void onBarcodeEvent(final BarcodeReadEvent barcodeReadEvent) { //Este listener se activa cuando se recibe un código de barras.
        listener.onDataReadyHoneywell(barcodeReadEvent.getBarcodeData());
    }

    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) { //Igual que el de arriba pero cuando falla el código de barras
        // Failed reads go to onFailure, which does nothing, so the activity is not told; the
        // reader's own bad-read notification was enabled in setPropiedades.
        onFailure();
    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent triggerStateChangeEvent) {
        onTrigger(triggerStateChangeEvent); //Método cuando se pulsa el gatillo
    }

    private void onFailure() {}
}
