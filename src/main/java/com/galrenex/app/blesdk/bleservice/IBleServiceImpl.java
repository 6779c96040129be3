/*
 * Implements the single-device BLE contract on top of RxAndroidBle and RxJava. connectDevice picks
 * the device for a MAC, subscribes to its state changes and builds one shared connection
 * observable; discovery, MTU, notify, indicate, read and write all chain onto that observable and
 * put their subscriptions into one composite that is cleared on disconnect. A PublishSubject acts
 * as the disconnect switch, ending connection chains through takeUntil. Scanning runs apart from
 * the connection, through one scan subscription whose non-null value marks an active scan. Results
 * reach callers on the Android main thread.
 */
package com.galrenex.app.blesdk.bleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.galrenex.app.blesdk.ble.DeviceBean;
import com.galrenex.app.blesdk.ble.DeviceConst;
import com.galrenex.app.blesdk.ble.FindCharacter;
import com.galrenex.app.blesdk.ble.QuecError;
import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.app.blesdk.listener.IConnectChange;
import com.galrenex.app.blesdk.utils.DeviceUtil;
import com.galrenex.app.blesdk.utils.ParseDataUtil;
import com.galrenex.app.blesdk.utils.PermissionCheckUtil;
import com.galrenex.app.blesdk.utils.QuecBleServiceManager;
import com.galrenex.basic.queclog.QLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Holds one current device at a time: each connectDevice call replaces bleDevice and
 * connectionObservable, and every operation below works on that device.
 */
public class IBleServiceImpl implements IBleService {

    private RxBleClient rxBleClient;
    private RxBleDevice bleDevice;
    private Disposable scanDisposable;
    /**
     * Null until connectDevice and set back to null when the state listener sees DISCONNECTED;
     * operations check isConnected before they touch it.
     */
    private Observable<RxBleConnection> connectionObservable;
    /**
     * Disposed before a new listener is attached and in disConnectBle and release, so at most one
     * state listener is live from this instance.
     */
    private Disposable stateDisposable;
    /**
     * Created once and reused for every connection. A PublishSubject does not replay, so a trigger
     * sent earlier does not end a connection prepared later.
     */
    private PublishSubject<Boolean> disconnectTriggerSubject = PublishSubject.create();
    /**
     * Final because clear() disposes the held subscriptions but leaves the composite usable, so
     * new operations can still be added after a disconnect.
     */
    private final CompositeDisposable servicesDisposable = new CompositeDisposable();
    private String mac;
    /**
     * Keys come from UUID.toString(), which gives lower-case hex with dashes, so the uuid a caller
     * passes must be in that form to be found.
     */
    private HashMap<String, BluetoothGattCharacteristic> bluetoothGattCharacteristicMap = new HashMap<>();
    private IConnectChange iConnectChange = null;

    public IBleServiceImpl() {
        System.out.println("IBleServiceImpl  construct");
        // The client comes from the manager singleton rather than being built here, so instances
        // share it.
        rxBleClient = QuecBleServiceManager.getInstance().getRxBleClient();
    }

    /**
     *  构建 ConnectionObservable
     */
    private Observable<RxBleConnection> prepareConnectionObservable() {
        // establishConnection(false) connects directly instead of waiting in auto-connect mode.
        // ReplayingShare shares one underlying connection among all subscribers and replays the
        // latest RxBleConnection to late ones, so read or write calls made after connecting reuse
        // it instead of opening another; the connection closes once every subscriber is gone.
        return bleDevice
                .establishConnection(false)
                .takeUntil(disconnectTriggerSubject)
                .compose(ReplayingShare.instance());
    }


    @Override
    public void setiConnectChange(IConnectChange iConnectChange) {
        // Replaces any earlier listener; a null value just stops the reports.
        this.iConnectChange = iConnectChange;
    }

    /**
     * 类型是否是 Notify
     * @param uuid 当前特征值UUID
     * @param callback 判断结果回调
     */
    @Override
    public void isNotifiable(final String uuid, final INotifyCallBack callback) {
        // There is no device before the first connectDevice call, so the request is dropped
        // without calling back.
        if (bleDevice == null) {
            return;
        }

        if (isConnected()) {
            // take(1) ends the discovery subscription after its first result instead of leaving it
            // open until the disconnect.
            Disposable discoverDisposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.discoverServices())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        // Cleared first so the cache holds only the characteristics of this
                        // discovery.
                        bluetoothGattCharacteristicMap.clear();
                        for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                bluetoothGattCharacteristicMap.put(characteristic.getUuid().toString(), characteristic);
                            }
                        }

                        // Errors from discovery or from this lookup reach only printStackTrace, so
                        // callback gets no answer in those cases.
                        int properties = bluetoothGattCharacteristicMap.get(uuid).getProperties();
                        // Example: properties 0x12 (READ 0x02 with NOTIFY 0x10) gives 0x12 & 0x10
                        // = 0x10, so true; properties 0x02 gives 0, so false.
                        boolean isNotify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;

                        callback.isNotify(isNotify);
                    }, Throwable::printStackTrace);

            servicesDisposable.add(discoverDisposable);
        }
    }

    /**
     * 类型是否是 Indicate
     */
    @Override
    public void isIndicatable(final String uuid, final IndicateCallBack callback) {
        if (bleDevice == null) {
            return;
        }

        if (isConnected()) {
            Disposable discoverDisposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.discoverServices())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        bluetoothGattCharacteristicMap.clear();
                        for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                bluetoothGattCharacteristicMap.put(characteristic.getUuid().toString(), characteristic);
                            }
                        }

                        int properties = bluetoothGattCharacteristicMap.get(uuid).getProperties();
                        // Example: properties 0x22 (READ with INDICATE 0x20) gives 0x20, so true;
                        // 0x12 gives 0, so false.
                        boolean isIndicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                        callback.isIndicate(isIndicate);
                    }, Throwable::printStackTrace);

            servicesDisposable.add(discoverDisposable);
        }

    }

    @Override
    public void setMtu(int mtu, final RequestMtuCallback callback) {
        // Needs a device from connectDevice, since isConnected reads bleDevice; with no callback
        // the MTU request is skipped entirely.
        if (!isConnected() || callback == null) {
            return;
        }

        // take(1) before flatMapSingle sends exactly one MTU request on the current connection,
        // and the chain completes after its result.
        Disposable setMTUDisposable = connectionObservable.take(1)
                .flatMapSingle(new Function<RxBleConnection, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(RxBleConnection rxBleConnection) throws Exception {
                        return rxBleConnection.requestMtu(mtu);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailed);

        servicesDisposable.add(setMTUDisposable);
    }

    /**
     * 是否连接
     */
    private boolean isConnected() {
        // Reads the live state of the current device rather than any stored flag.
        return bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * 连接状态改变
     * @param newState 新的状态
     */
    private void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState) {
        System.out.println("newState--:"+newState.toString());
        if (iConnectChange!=null){
            // Reports the enum constant name, such as CONNECTING or DISCONNECTED.
            iConnectChange.onChange(newState.name());
        }
        // On disconnect the trigger ends chains still open, clear() disposes every operation
        // including notification streams, and nulling the observable forces the next connectDevice
        // to build a fresh one. stateDisposable stays alive, so later changes of the same device
        // are still reported.
        if (newState== RxBleConnection.RxBleConnectionState.DISCONNECTED){
            System.out.println("连接断开");
            triggerDisconnect();
            servicesDisposable.clear();
            connectionObservable = null;
        }
    }

    /**
     * 连接
     */
    @Override
    public void connectDevice(String mac, final IBleCallBack callback) {
        this.mac = mac;
        bleDevice = rxBleClient.getBleDevice(mac);
        // An already connected device is reported as success at once, and the existing
        // connectionObservable stays in use for later calls.
        if (isConnected()) {
            callback.onSuccess();
            return;
        }
        // The state listener subscribes before the connection so that the first CONNECTING
        // transition is reported to iConnectChange. A listener of an earlier call is disposed
        // first, so each change is reported once.
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        // State changes are delivered on the main thread, the same thread as the operation
        // callbacks.
        stateDisposable = bleDevice.observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConnectionStateChange);

        connectionObservable = prepareConnectionObservable();
        // This subscription is what starts the connection and keeps it open until the trigger
        // fires or the composite is cleared; onSuccess runs each time a connection is emitted and
        // onFail on any connection error.
        Disposable connectDisposable = connectionObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBleConnection -> {
                    callback.onSuccess();
                }, throwable -> {
                    callback.onFail(throwable);
                });
        // Added to the composite so a disconnect or release disposes it.
        servicesDisposable.add(connectDisposable);
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnect() {
        // Only sends the trigger; the state listener stays, so the resulting DISCONNECTED is
        // reported to iConnectChange and onConnectionStateChange does the cleanup.
        triggerDisconnect();
    }

    @Override
    public void disConnectBle() {
        // The listener is disposed first, so this disconnect is not reported and
        // onConnectionStateChange does not run; the subscriptions are therefore cleared here
        // directly. connectionObservable keeps its value.
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        triggerDisconnect();
        servicesDisposable.clear();
    }

    @Override
    public void scan(String type, String address, IScanCallBack callback) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter state is only printed; it does not decide whether scanning starts.
        boolean enabled = bluetoothAdapter.isEnabled();
        System.out.println("enabled-:"+enabled);
        // Works as a toggle: a call while a scan runs stops it, so a second call with the same
        // arguments ends the first scan instead of starting another.
        if (isScanning()) {
            System.out.println("stop scan");
            scanDisposable.dispose();
        } else {
            System.out.println("start scan");
            // Without the runtime scan permission nothing starts and callback is not told.
            if (rxBleClient.isScanRuntimePermissionGranted()) {
                System.out.println("scanBleDevices");
                scanBleDevices(type, address, callback);
            }
        }
    }

    @Override
    public void stopScan() {
        // Disposing runs the doFinally step, which sets scanDisposable back to null.
        if (isScanning()) {
            scanDisposable.dispose();
        }
    }

    private void scanBleDevices(String type, String address, IScanCallBack callback) {
        // An empty or null name or address leaves that criterion unset, so it matches any device;
        // with both empty every advertising device passes.
        ScanFilter.Builder builder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(type)) {
            builder.setDeviceName(type);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.setDeviceAddress(address);
        }
        ScanFilter filter = builder.build();

        // Low-latency mode with every match reported means the same device is delivered again for
        // each advertisement it sends.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();

        // doFinally runs on completion, error or dispose and nulls scanDisposable, which is how
        // isScanning turns false after a scan ends for any reason.
        scanDisposable = rxBleClient.scanBleDevices(settings, filter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::dispose)
                .subscribe(rxBleScanResult -> {
                    final RxBleDevice device = rxBleScanResult.getBleDevice();
                    // Results for which ParseDataUtil.getByte returns null are dropped without a
                    // callback.
                    byte[] bytes = ParseDataUtil.getByte(rxBleScanResult.getScanRecord().getBytes());
                    if (bytes == null) {
                        return;
                    }
                    ScanDevice scanDevice = new ScanDevice(device.getName(),device.getMacAddress(),bytes);
                    callback.onScan(scanDevice);
                }, throwable -> {
                    callback.onFail(throwable);
                });
    }

    @Override
    public void startScan(String type, String address, IDeviceScanCallback callback) {
        // The permission check comes before anything else and reports code -1 through callback.
        if (!PermissionCheckUtil.hasPermission(QuecBleServiceManager.getInstance().context.getApplicationContext())){
            QuecError quecError = new QuecError();
            quecError.setCode(-1);
            quecError.setMsg("请确保定位服务与蓝牙相关权限已经打开");
            callback.onFail(quecError);
            return;
        }
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter.isEnabled();
        System.out.println("enabled-:"+enabled);
        // A call while scanning reports code -2 and stops the running scan without starting a new
        // one; the next call starts a fresh scan.
        if (isScanning()) {
            QuecError quecError = new QuecError();
            quecError.setCode(-2);
            quecError.setMsg("当前扫描已开启");
            callback.onFail(quecError);
            scanDisposable.dispose();
        } else {
            System.out.println("start scan");
            // As in scan, a missing runtime scan permission returns without any callback.
            if (rxBleClient.isScanRuntimePermissionGranted()) {
                System.out.println("scanBleDevices");
                scanBleDevice(type, address, callback);
            }
        }
    }

    private void scanBleDevice(String type, String address, IDeviceScanCallback callback) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(type)) {
            builder.setDeviceName(type);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.setDeviceAddress(address);
        }
        ScanFilter filter = builder.build();

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();

        scanDisposable = rxBleClient.scanBleDevices(settings, filter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::dispose)
                .subscribe(rxBleScanResult -> {
                    final RxBleDevice device = rxBleScanResult.getBleDevice();
                    byte[] bytes = ParseDataUtil.getByte(rxBleScanResult.getScanRecord().getBytes());
                    // Results with empty parsed bytes or no MAC address never reach callback.
                    if (bytes==null||bytes.length==0){
                        return;
                    }
                    if (TextUtils.isEmpty(device.getMacAddress())){
                        return;
                    }

                    // Devices that pass the new-protocol check on their bytes must also have a
                    // name with the required prefix, and their fields are parsed from the bytes;
                    // all others are kept only when DeviceUtil.isOldDevice accepts their name, and
                    // carry just type, MAC and name.
                    DeviceBean deviceBean = new DeviceBean();
                    //新协议设备
                    if (DeviceUtil.isNewDevice(bytes)){
                        //忽略没有名称的设备
                        if (TextUtils.isEmpty(device.getName())){
                            return;
                        }
                        //忽略device的name不以QUEC_BLE开头的
                        if (!device.getName().startsWith("QUEC_BLE")){
                            return;
                        }

                        deviceBean.setDeviceType(DeviceConst.QUEC_NEW_DEVICE);
                        deviceBean.setProductKey(DeviceUtil.getPk(bytes));
                        deviceBean.setMac(device.getMacAddress());
                        deviceBean.setName(device.getName());
                        deviceBean.setDeviceKey(DeviceUtil.getDK(bytes));
                        deviceBean.setCapabilitiesBitmask(DeviceUtil.getCapabilitiesBitmask(bytes));
                        QLog.e("Scan---device----bitmask",deviceBean.getCapabilitiesBitmask()+"");
                        deviceBean.setEndpoint(DeviceUtil.getEndPointType(bytes));

                    }else{
                        if (!DeviceUtil.isOldDevice(device.getName())){
                            return;
                        }
                        deviceBean.setDeviceType(DeviceConst.QUEC_OLD_DEVICE);
                        deviceBean.setMac(device.getMacAddress());
                        deviceBean.setName(device.getName());
                    }
                    // Every delivered bean, from either branch, gets bind state 100.
                    deviceBean.setDeviceBindState(100);
                    callback.onScan(deviceBean);
                }, throwable -> {
                    // Scan errors are turned into code -1, the same code as the permission
                    // failure; the message stays unset when the throwable is null.
                    QuecError quecError = new QuecError();
                    quecError.setCode(-1);
                    if (throwable!=null){
                        quecError.setMsg(throwable.getMessage());
                    }
                    callback.onFail(quecError);
                });
    }

    /**
     * Called from doFinally; it only drops the reference, since the stream is already ending when
     * it runs.
     */
    private void dispose() {
        scanDisposable = null;
    }

    private boolean isScanning() {
        return scanDisposable != null;
    }

    @Override
    public void release() {
        // Tears down state listener, connection, every operation and any running scan; bleDevice
        // itself is kept.
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        triggerDisconnect();
        servicesDisposable.clear();
        if (isScanning()) {
            scanDisposable.dispose();
        }
    }

    @Override
    public void findServiceCharacter(IFindServiceCallBack callback) {
        // Without a device the call returns without calling back.
        if (bleDevice == null) {
            return;
        }

        if (isConnected()) {
            Disposable discoverDisposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.discoverServices())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        // callback.onScan runs once per characteristic, paired with its service
                        // UUID; a service with no characteristics produces no call.
                        for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                FindCharacter findCharacter = new FindCharacter(describeProperties(characteristic), characteristic.getUuid().toString());
                                callback.onScan(service.getUuid().toString(), findCharacter);
                            }
                        }
                    }, throwable -> {
                        callback.onFail(throwable);
                    });

            servicesDisposable.add(discoverDisposable);
        }
    }

    @Override
    public void setNotify(String uuid, IBleCallBack dataCallback, IFeedbackCallBack listener) {
        // When not connected nothing happens and neither callback is called. The subscription has
        // no take(1), so data keeps flowing until the disconnect or a clear.
        if (isConnected()) {
            Disposable notificationDisposable = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupNotification(UUID.fromString(uuid)))
                    .flatMap(new Function<Observable<byte[]>, ObservableSource<byte[]>>() {
                        @Override
                        public ObservableSource<byte[]> apply(Observable<byte[]> notificationObservable) throws Exception {
                            // Runs when setupNotification emits its data stream, meaning the
                            // notification is set up; this is before observeOn, so dataCallback
                            // runs on the library's thread, not the main thread.
                            if (dataCallback != null) {
                                dataCallback.onSuccess();
                            }
                            return notificationObservable;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        listener.receiveData(bytes);
                    }, throwable -> {
                        listener.onFail(throwable);
                    });


            servicesDisposable.add(notificationDisposable);
        }
    }

    @Override
    public void setIndicate(String uuid, IBleCallBack bleCallBack, IFeedbackCallBack listener) {
        // Same shape as setNotify, but it sets up an indication; it stays subscribed until the
        // disconnect.
        if (isConnected()) {
            Disposable notificationDisposable = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupIndication(UUID.fromString(uuid)))
                    .flatMap(new Function<Observable<byte[]>, ObservableSource<byte[]>>() {
                        @Override
                        public ObservableSource<byte[]> apply(Observable<byte[]> notificationObservable) throws Exception {
                            // Called once the indication is set up, on the library's thread
                            // because it comes before observeOn.
                            if (bleCallBack != null) {
                                bleCallBack.onSuccess();
                            }
                            return notificationObservable;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        listener.receiveData(bytes);
                    }, throwable -> {
                        listener.onFail(throwable);
                    });


            servicesDisposable.add(notificationDisposable);
        }
    }

    @Override
    public void read(String uuid, IFeedbackCallBack callback) {
        // When not connected no read is made and callback is not called.
        if (isConnected()) {
            // UUID.fromString throws on malformed input. Because this happens inside the operator,
            // it reaches callback.onFail rather than the caller.
            // take(1) ends the subscription after this one read instead of at the disconnect.
            Disposable readDisposable = connectionObservable.take(1)
                    .flatMapSingle(rxBleConnection -> rxBleConnection.readCharacteristic(UUID.fromString(uuid)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        callback.receiveData(bytes);
                    }, throwable -> {
                        callback.onFail(throwable);
                    });


            servicesDisposable.add(readDisposable);
        }
    }

    @Override
    public void write(String uuid, byte[] content, IFeedbackCallBack callback) {
        // When not connected nothing is written and callback is not called.
        if (isConnected()) {
            // The bytes passed to receiveData are the ones written, as returned by the library,
            // not a reply from the device.
            // take(1) ends the subscription after this one write instead of at the disconnect.
            Disposable writeDisposable = connectionObservable.take(1)
                    .flatMapSingle(rxBleConnection -> rxBleConnection.writeCharacteristic(UUID.fromString(uuid), content))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        callback.receiveData(bytes);
                    }, throwable -> {
                        callback.onFail(throwable);
                    });
            servicesDisposable.add(writeDisposable);
        }
    }

    @Override
    public boolean isConnected(String mac) {
        // Only asks: the device that connectDevice chose stays the current one.
        return rxBleClient.getBleDevice(mac).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * Each emission ends every connection chain built since the last connect; the subject is never
     * completed, so it can fire again for later connections.
     */
    private void triggerDisconnect() {
        disconnectTriggerSubject.onNext(true);
    }

    /**
     * Joins the matching names with spaces in the order Read, Write, Notify. Example: properties
     * 0x1A (READ 0x02, WRITE 0x08, NOTIFY 0x10) gives "Read Write Notify"; 0x04 alone gives
     * "Write"; an indicate-only characteristic gives an empty string.
     */
    private String describeProperties(BluetoothGattCharacteristic characteristic) {
        List<String> properties = new ArrayList<>();
        if (isCharacteristicReadable(characteristic)) {
            properties.add("Read");
        }
        if (isCharacteristicWriteable(characteristic)) {
            properties.add("Write");
        }
        if (isCharacteristicNotifiable(characteristic)) {
            properties.add("Notify");
        }
        return TextUtils.join(" ", properties);
    }

    private boolean isCharacteristicNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    private boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
        return ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0);
    }

    private boolean isCharacteristicWriteable(BluetoothGattCharacteristic characteristic) {
        // Either write type counts: 0x04 or 0x08 alone is enough for true.
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    /**
     * Public overload that checks a characteristic directly, with no discovery or callback.
     */
    public boolean isIndicatable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }
}
