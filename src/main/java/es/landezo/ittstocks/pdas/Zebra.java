/*
 * Wraps a Zebra EMDK barcode scanner for one activity and hands each decoded string to an
 * OnDataReadyZebraListener. The constructor only asks for an EMDKManager. Scanning starts when the
 * onOpened callback stores the manager, gets the BarcodeManager and runs startScan, which builds,
 * enables and configures the internal imager and then issues a read. After each read the scanner
 * is re-armed in one of two ways. With Comun.zebraWearable == 0, onData cancels and reissues the
 * read. With Comun.zebraWearable == 1, the IDLE status callback issues a new read after a short
 * pause. The hosting activity must forward onResume, onPause and onDestroy. The three nullable
 * fields emdkManager, barcodeManager and scannerZebra are the shared state that teardown clears so
 * the init paths can rebuild it.
 */
package es.landezo.ittstocks.pdas;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerInfo;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.entities.Comun;

/**
 * The object registers itself as a listener in several places: as the EMDK listener in the
 * constructor, as connection listener in onOpen and onResume, as data listener in initScanner, and
 * as status listener only in wearable mode.
 */
public class Zebra implements EMDKManager.EMDKListener, Scanner.DataListener, BarcodeManager.ScannerConnectionListener, Scanner.StatusListener {
    private EMDKManager emdkManager = null;
    private BarcodeManager barcodeManager = null;
    private Scanner scannerZebra = null;
    private AppCompatActivity activity;
    private OnDataReadyZebraListener listener;

    /**
     * Nothing is scanned yet when the constructor returns; the manager arrives later through
     * onOpened.
     */
    public Zebra(AppCompatActivity activity, OnDataReadyZebraListener listener) {
        this.activity = activity;
        this.listener = listener;
        comprobarEMDKStatus(activity.getApplicationContext());
    }

    /**
     * If the barcode feature cannot be obtained, no scanner is created and no connection listener
     * is added.
     */
    private void onOpen(EMDKManager emdkManager) {
        this.emdkManager = emdkManager;
        barcodeManager = (BarcodeManager) this.emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
        if (barcodeManager != null) {
            barcodeManager.addConnectionListener(this);
            startScan();
        }
    }

    /**
     * Releases the whole manager, not only the barcode feature; scannerZebra is left as it is.
     */
    private void onClose() {
        if (emdkManager != null) {
            if (barcodeManager != null) {
                barcodeManager.removeConnectionListener(this);
                barcodeManager = null;
            }
            emdkManager.release();
            emdkManager = null;
        }
    }

    /**
     * A scanner is created only when none exists and a BarcodeManager is present. Any existing
     * scanner is enabled again on every call.
     */
    private void initScanner() {
        if (scannerZebra == null) {
            if (barcodeManager != null) {
                // Only the first internal imager is requested; a null result leaves scannerZebra
                // null and skips the rest.
                scannerZebra = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.INTERNAL_IMAGER1);
                if (scannerZebra != null) {
                    try {
                        ScannerConfig config = scannerZebra.getConfig();
                        config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.CONTINUOUS_READ;
                    } catch (ScannerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A failed enable is only logged, and the listener and decoder setup still runs;
        // setDecoders then skips its work because it requires isEnabled().
        if (scannerZebra != null) {
            try {
                scannerZebra.enable();
            } catch (ScannerException e) {
                Log.e("Enable", "----------------------->" + e.getMessage());
                e.printStackTrace();
            }
            if (scannerZebra != null) {
                scannerZebra.addDataListener(this);
                // The status listener is needed only in wearable mode, because only that mode
                // re-arms reads from onStatus.
                if (Comun.zebraWearable == 1)
                    scannerZebra.addStatusListener(this);
                setDecoders();
                // Wearable mode uses SOFT_ALWAYS; otherwise the hardware trigger (HARD) starts
                // each read.
                if (scannerZebra != null)
                    scannerZebra.triggerType = (Comun.zebraWearable == 1 ? Scanner.TriggerType.SOFT_ALWAYS : Scanner.TriggerType.HARD);
            }
        }
    }

    @Override
    public void onOpened(EMDKManager emdkManager) {
        onOpen(emdkManager);

    }

    @Override
    public void onClosed() {
        onClose();
    }

    /**
     * Only SUCCESS results reach the listener, and only the last entry of the scan data list is
     * used; with three entries, index 2 is delivered.
     */
    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
            listener.onDataReadyZebra(scanDataCollection.getScanData().get(scanDataCollection.getScanData().size() - 1).getData());
            // In hardware-trigger mode the read is re-armed here straight after delivery.
            if (Comun.zebraWearable == 0)
                nuevaLectura();
        }
    }

    /**
     * Only IDLE is acted on; every other state is ignored.
     */
    @Override
    public void onStatus(StatusData statusData) {
        StatusData.ScannerStates state = statusData.getState();
        switch (state) {
            case IDLE:
                try {
                    if (Comun.zebraWearable == 1) {
                        try {
                            // Waits half a second on the callback thread before issuing the next
                            // read.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (scannerZebra != null) {
                            // Checks isReadPending so that only one read is outstanding at a time.
                            if (!scannerZebra.isReadPending())
                                scannerZebra.read();
                        }
                    }
                } catch (ScannerException e) {
                    e.printStackTrace();
                }
                break;
            case WAITING:
                break;
            case SCANNING:
                break;
            case DISABLED:
                break;
            case ERROR:
                break;
        }
    }

    @Override
    public void onConnectionChange(ScannerInfo scannerInfo, BarcodeManager.ConnectionState connectionState) {

    }

    /**
     * Runs onOpen on a background thread with the first manager passed in and returns an empty
     * string; its pre and post hooks do nothing.
     */
    private class StartScanTask extends AsyncTask<EMDKManager, Void, String> {
        @Override
        protected String doInBackground(EMDKManager... params) {
            onOpen(params[0]);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Teardown order is: cancel any pending read, disable, remove the data listener, release. Each
     * step has its own try, so a failure does not skip the later steps. Nulling the field
     * afterwards lets initScanner build a new scanner.
     */
    private void deInitScanner() {
        if (scannerZebra != null) {

            try {
                if (scannerZebra.isReadPending()) {
                    scannerZebra.cancelRead();
                }
                if (scannerZebra.isEnabled())
                    scannerZebra.disable();
            } catch (Exception e) {
                System.out.println("exception1");
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }
            try {
                scannerZebra.removeDataListener(this);
            } catch (Exception e) {
                System.out.println("exception2");
                Log.e("Exception", e.getMessage());
            }
            try {
                scannerZebra.release();
            } catch (Exception e) {
                System.out.println("exception3");
                Log.e("Exception", e.getMessage());
            }
            scannerZebra = null;
        }
    }

    /**
     * Decoders are set only on an enabled scanner, and the new config is written back with
     * setConfig.
     */
    private void setDecoders() {
        if (scannerZebra != null) {
            if (scannerZebra.isEnabled()) {
                try {
                    ScannerConfig config = scannerZebra.getConfig();
                    config.decoderParams.ean8.enabled = true;
                    config.decoderParams.ean13.enabled = true;

                    // Comun.cliente is read only when the activity is a
                    // CargaPaletLogisticoActivity, so it must be non-null in that case.
                    // Interleaved 2 of 5 is turned off only for client PRIMOR1, compared without
                    // regard to case.
                    if (activity instanceof CargaPaletLogisticoActivity && Comun.cliente.equalsIgnoreCase("PRIMOR1"))
                        config.decoderParams.i2of5.enabled = false;
                    else
                        config.decoderParams.i2of5.enabled = true;

                    config.decoderParams.code128.enabled = true;
                    config.decoderParams.code39.enabled = true;
                    config.decoderParams.aztec.enabled = true;
                    config.decoderParams.codaBar.enabled = true;
                    config.decoderParams.upca.enabled = true;
                    config.decoderParams.upce0.enabled = true;

                    if (scannerZebra != null) {
                        scannerZebra.setConfig(config);
                    }
                } catch (ScannerException e) {
                    Log.e("ScannerException", e.getMessage());
                }
            }
        }
    }

    /**
     * getEMDKManager returns at once with a status; a non-success status shows a toast, and a null
     * result is ignored.
     */
    private void comprobarEMDKStatus(Context context) {
        // The EMDKManager object will be created and returned in the callback.
        EMDKResults results = EMDKManager.getEMDKManager(context, this);

        // Check the return status of EMDKManager object creation.
        if (results != null) {
            if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
                Toast.makeText(context, R.string.peticion_scanner_fallida, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * A read is issued only when the scanner ended up enabled; read failures are logged.
     */
    private void startScan() {
        if (scannerZebra == null)
            initScanner();
        if (scannerZebra != null) {
            try {
                if (scannerZebra.isEnabled())
                    scannerZebra.read();
            } catch (ScannerException e) {
                Log.e("ScannerException", e.getMessage());
            }

        }
    }

    /**
     * Has an effect only after onOpened has supplied a manager. The barcode feature is fetched
     * again because onPause released it.
     */
    public void onResume() {
        if (emdkManager != null) {
            barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
            if (barcodeManager != null) {
                barcodeManager.addConnectionListener(this);
                startScan();
            }

        }
    }

    /**
     * Releases only the barcode feature and keeps emdkManager, so a later onResume can reuse the
     * manager.
     */
    public void onPause() {
        deInitScanner();
        if (barcodeManager != null) {
            barcodeManager.removeConnectionListener(this);
            barcodeManager = null;
        }

        if (emdkManager != null)
            emdkManager.release(EMDKManager.FEATURE_TYPE.BARCODE);
        if (Comun.zebraWearable == 1)
            initScanner();
    }

    /**
     * Full teardown. The manager is nulled, so a later onResume does nothing.
     */
    public void onDestroy() {
        deInitScanner();
        if (barcodeManager != null) {
            barcodeManager.removeConnectionListener(this);
            barcodeManager = null;
        }

        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }
    }

    /**
     * A failure in cancelRead is logged, and the onPause teardown still runs.
     */
    public void stopScan() {
        if (scannerZebra != null) {

            try {
                scannerZebra.cancelRead();
            } catch (ScannerException e) {
                Log.e("ScannerException", "----------------------->" + e.getMessage());
            }
        }

        onPause();
    }

    /**
     * Cancelling first lets the next hardware-triggered read be issued without a pending one in
     * the way.
     */
    private void nuevaLectura() {
        if (scannerZebra != null) {
            try {
                scannerZebra.cancelRead();
                scannerZebra.read();
            } catch (ScannerException e) {
                Log.e("ScannerException", "----------------------->" + e.getMessage());
            }
        }
    }

    /**
     * Receives the decoded barcode text of each successful scan.
     */
    public interface OnDataReadyZebraListener {
        void onDataReadyZebra(String scan);
    }
}
