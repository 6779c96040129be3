/*
 * Manages Bluetooth LE links to several devices at once on top of RxAndroidBle, keyed by MAC
 * address string, and runs one shared scan. connectDevice builds the per-address state kept in
 * parallel maps: a PublishSubject that ends the link, a shared connection Observable, a
 * CompositeDisposable that collects every subscription for that address, and an optional state
 * listener. The read, write, notify, indicate, MTU and discovery calls each subscribe to the
 * stored connection Observable, so connectDevice must have run first. Disconnecting fires the
 * subject and drops the map entries, and a DISCONNECTED state also clears that address's
 * subscriptions. init must be called before anything else, and results are delivered on the
 * Android main thread.
 */
package com.galrenex.app.blesdk.bleservice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.LogConstants;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanRecord;
import com.galrenex.app.blesdk.ble.FindCharacter;
import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.app.blesdk.listener.IConnectChange;
import com.galrenex.app.blesdk.utils.ParseDataUtil;
import com.galrenex.basic.queclog.QLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Every per-device map uses the same MAC address key, and entries are put only when absent, so a
 * second registration for an address keeps the first value until triggerDisconnect removes it.
 */
public class MultiConnectionBleServiceImpl implements IBleMultiConnectionService {

    /**
     * Created lazily by getInstance and returned again by init.
     */
    private static MultiConnectionBleServiceImpl instance;

    /**
     * Any item emitted on an address's subject ends its connection stream through takeUntil. The
     * entry is removed after firing, so the next connect gets a fresh subject.
     */
    private HashMap<String, PublishSubject<Boolean>> disconnectTriggerMap= new HashMap<>();
    /**
     * Each stream is wrapped in ReplayingShare, so later subscribers get the current
     * RxBleConnection without opening a second link.
     */
    private HashMap<String, Observable<RxBleConnection>> connectionObservableMap = new HashMap<>();
    /**
     * clear(), not dispose(), is used on these containers, so one container per address stays
     * usable across reconnects.
     */
    private HashMap<String, CompositeDisposable> compositeDisposableMap = new HashMap<>();
    private HashMap<String, IConnectChange> connectChangeMap = new HashMap<>();
    private HashMap<String, BluetoothGattCharacteristic> bluetoothGattCharacteristicMap = new HashMap<>();

    /**
     * Holds the callback from the most recent scan call.
     */
    private IScanCallBack iScanCallBack;

    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from each creating an instance.
     */
    public static MultiConnectionBleServiceImpl getInstance() {
        if (instance == null) {
            synchronized (MultiConnectionBleServiceImpl.class) {
                if (instance == null)
                    instance = new MultiConnectionBleServiceImpl();
            }
        }
        return instance;
    }


    /**
     * Set by init; every method that touches a device reads it.
     */
    private RxBleClient rxBleClient;

    /**
     * 获取已连接的
     * @param macAddress
     * @return
     */
    @SuppressLint("CheckResult")
    private Observable<RxBleConnection> prepareConnectionObservable(String macAddress) {
        final RxBleDevice bleDevice = rxBleClient.getBleDevice(macAddress);
        // The subject must exist before the map lookup on the next line, or takeUntil would get
        // null.
        processDisconnectTrigger(macAddress);
        // Passing false to establishConnection asks for a direct connection attempt. Nothing
        // happens until connectDevice subscribes. ReplayingShare keeps one upstream connection
        // while any subscriber remains and replays the last connection to late subscribers.
        return bleDevice.establishConnection(false)
                .takeUntil(disconnectTriggerMap.get(macAddress))
                .compose(ReplayingShare.instance());
    }


    /**
     * 初始化
     * @param ctx
     * @return
     */
    public MultiConnectionBleServiceImpl init(Context ctx) {
        rxBleClient = RxBleClient.create(ctx);
        // Logs at INFO level with full MAC addresses, full UUIDs and attribute values.
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(LogConstants.INFO)
                .setMacAddressLogSetting(LogConstants.MAC_ADDRESS_FULL)
                .setUuidsLogSetting(LogConstants.UUIDS_FULL)
                .setShouldLogAttributeValues(true)
                .build());
        // Replaces RxJava's global error handler for the whole process. An undeliverable error
        // whose cause is a BleException, for example one arriving after its subscriber was
        // disposed, is dropped. Anything else is rethrown as a RuntimeException.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException && throwable.getCause() instanceof BleException) {
                // undelivered BleExceptions are ignored
                return;
            }
            throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
        });
        // Returns the static field rather than this, so calls chain from getInstance().init(ctx).
        return instance;
    }

    /**
     * 处理断开连接触发
     * @param macAddress
     */
    private void processDisconnectTrigger(String macAddress) {
        // An existing subject is kept, so every stream built for the address before
        // triggerDisconnect shares one trigger.
        if (!disconnectTriggerMap.containsKey(macAddress)) {
            disconnectTriggerMap.put(macAddress, PublishSubject.create());
        }
    }


    /**
     * 处理存储连接map
     * @param macAddress
     * @param bleConnectionObservable
     */
    private void processConnectionObservableMap(String macAddress, Observable<RxBleConnection> bleConnectionObservable) {
        // The first stored observable wins; only triggerDisconnect removes it.
        if (!connectionObservableMap.containsKey(macAddress)) {
            connectionObservableMap.put(macAddress, bleConnectionObservable);
        }
    }


    /**
     * 处理订阅容器
     * @param macAddress
     * @param disposable
     */
    private void processDisposableContainer(String macAddress, CompositeDisposable disposable) {
        // A container is created once per address and reused, because compositeDisposableClear
        // empties it without removing it.
        if (!compositeDisposableMap.containsKey(macAddress)) {
            compositeDisposableMap.put(macAddress, disposable);
        }
    }


    @Override
    public void setiConnectChange(String macAddress, IConnectChange iConnectChange) {
        // A later listener for the same address is ignored until triggerDisconnect removes the
        // current one.
        if (!connectChangeMap.containsKey(macAddress)){
            connectChangeMap.put(macAddress,iConnectChange);
        }

    }

    @Override
    public void isNotifiable(String macAddress, String characterUuid,INotifyCallBack iNotifyCallBack) {
        if (rxBleClient.getBleDevice(macAddress) == null) {
            return;
        }
        // When the device is not connected, the callback is never invoked.
        if (isConnected(macAddress)) {
            // take(1) completes the chain after the first discovery result instead of repeating it
            // for each connection emission.
            Disposable disposable = connectionObservableMap.get(macAddress)
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        // The characteristic cache is shared across all devices and rebuilt on
                        // each call, keyed by the lower-case UUID string from UUID.toString; a
                        // characterUuid in another case finds nothing.
                        bluetoothGattCharacteristicMap.clear();
                        for (BluetoothGattService bluetoothGattService : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
                                bluetoothGattCharacteristicMap.put(characteristic.getUuid().toString(), characteristic);
                            }

                        }
                        /**the CHAR UUID**/
                        final BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattCharacteristicMap.get(characterUuid);
                        // Reports whether the NOTIFY property bit is set on the characteristic
                        // found for the given UUID.
                        iNotifyCallBack.isNotify(isCharacteristicNotifiable(bluetoothGattCharacteristic));

                    }, Throwable::printStackTrace);
            // Added to the address's container so that a disconnect disposes it.
            compositeDisposableMap.get(macAddress).add(disposable);
        }

    }


    @Override
    public void isIndicatable(String macAddress, String characterUuid,IndicateCallBack indicateCallBack) {
        if (rxBleClient.getBleDevice(macAddress) == null) {
            return;
        }
        if (isConnected(macAddress)) {
            Disposable disposable = connectionObservableMap.get(macAddress)
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        // Rebuilds the same shared cache as isNotifiable, replacing whatever any
                        // earlier call stored.
                        bluetoothGattCharacteristicMap.clear();
                        for (BluetoothGattService bluetoothGattService : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
                                bluetoothGattCharacteristicMap.put(characteristic.getUuid().toString(), characteristic);
                            }
                        }

                        /**the CHAR UUID**/
                        final BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattCharacteristicMap.get(characterUuid);
                        // Resolves to the public isIndicatable(BluetoothGattCharacteristic)
                        // overload because of the argument type, not to this method.
                        indicateCallBack.isIndicate(isIndicatable(bluetoothGattCharacteristic));
                    }, Throwable::printStackTrace);
            compositeDisposableMap.get(macAddress).add(disposable);
        }
    }


    @Override
    public void setMtu(String macAddress,int mtu,RequestMtuCallback requestMtuCallback) {
        // With no callback there is nowhere to report the result, so no request is made.
        if (!isConnected(macAddress)||(requestMtuCallback==null))
            return;

        // take(1) comes before flatMapSingle, so exactly one MTU request goes to the current
        // connection. The Integer the library returns is the MTU actually agreed, which may be
        // smaller than the requested value, and it goes to onSuccess.
        Disposable disposable=connectionObservableMap.get(macAddress)
                .take(1)
                .flatMapSingle(new Function<RxBleConnection, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(RxBleConnection rxBleConnection) throws Exception {
                        return rxBleConnection.requestMtu(mtu);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestMtuCallback::onSuccess,
                        requestMtuCallback::onFailed);
        compositeDisposableMap.get(macAddress).add(disposable);
    }


    @Override
    public boolean isConnected(String macAddress) {
        // Reads the library's own state for the device, not this class's maps.
        RxBleDevice bleDevice = rxBleClient.getBleDevice(macAddress);
        return bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * 连接状态改变
     * @param rxBleConnectionState
     * @param macAddress
     */
    private void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState, String macAddress) {
        // The listener gets the enum name, such as CONNECTING, CONNECTED, DISCONNECTING or
        // DISCONNECTED.
        IConnectChange iConnectChange = connectChangeMap.get(macAddress);
                if (iConnectChange != null) {

                    iConnectChange.onChange(rxBleConnectionState.name());
                }

        // The listener has already heard DISCONNECTED above before triggerDisconnect removes it.
        // The clear that follows also disposes this state subscription, so no further changes are
        // observed until connectDevice subscribes again.
        if (rxBleConnectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            QLog.d("连接断开");
            triggerDisconnect(macAddress);
            compositeDisposableClear(macAddress);
        }
    }

    /**
     * 清空容器
     *
     * @param macAddress
     */
    private void compositeDisposableClear(String macAddress) {
        // clear() disposes the contents but keeps the container for the next connect on the same
        // address.
        CompositeDisposable disposable = compositeDisposableMap.get(macAddress);
        if (disposable != null) {
            disposable.clear();
        }
    }

    /**
     * 连接
     * @param callerKey
     * @param macAddress
     */
    @SuppressLint("CheckResult")
    @Override
    public void connectDevice(String callerKey,String macAddress, IBleMultiCallBack iBleMultiCallBack) {

        final RxBleDevice bleDevice = rxBleClient.getBleDevice(macAddress);
        // An already connected device is reported at once, and no new subscriptions are made.
        if (isConnected(macAddress)) {
            iBleMultiCallBack.onConnect(callerKey,macAddress);
            return;
        }
        // The state subscription is created before its container exists and is added at the end.
        Disposable connectionDisposable = bleDevice.observeConnectionStateChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> onConnectionStateChange(state, macAddress));
        // The container must exist before the add calls below.
        processDisposableContainer(macAddress, new CompositeDisposable());

        // Builds the trigger and the shared stream; the link is only opened by the subscribe
        // below.
        final Observable<RxBleConnection> rxBleConnectionObservable = prepareConnectionObservable(macAddress);
        processConnectionObservableMap(macAddress, rxBleConnectionObservable);
        // onConnect fires each time the shared stream emits a connection, and onFail fires on a
        // stream error. When the trigger fires, the stream completes and neither is called.
        Disposable connectDisposable = rxBleConnectionObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBleConnection -> iBleMultiCallBack.onConnect(callerKey,macAddress),
                        throwable -> iBleMultiCallBack.onFail(callerKey,macAddress,throwable));
        // Both subscriptions go into the container so that compositeDisposableClear ends them
        // together.
        compositeDisposableMap.get(macAddress).add(connectDisposable);
        compositeDisposableMap.get(macAddress).add(connectionDisposable);

    }

    @Override
    public void disConnect(String macAddress) {
        // Only fires the trigger. The address's other subscriptions are disposed later, when the
        // state stream reports DISCONNECTED.
        triggerDisconnect(macAddress);
    }


    @Override
    public void scan(String deviceName, String deviceAddress, IScanCallBack scanCallBack) {
        // Stored even when no scan starts below.
        iScanCallBack = scanCallBack;
        BluetoothAdapter.getDefaultAdapter().isEnabled();

        // Only one scan runs at a time. A second call while scanning only replaces the stored
        // callback, and the running scan keeps reporting to the callback it started with.
        if (isScanning()) {
            return;
        }
        QLog.i("start scan");
        // Without the runtime scan permission nothing starts and no callback fires.
        if (rxBleClient.isScanRuntimePermissionGranted()) {
            QLog.i("scanBleDevices");
            scanBleDevices(deviceName, deviceAddress, iScanCallBack);
        }
    }

    @Override
    public void stopScan() {
        if (isScanning()) {
            QLog.i("stopScan");
            // Disposing runs doFinally, which resets the handle so isScanning turns false.
            scanDisposable.dispose();
        }
    }

    /**
     * Non-null exactly while a scan subscription is held; isScanning relies on this.
     */
    private Disposable scanDisposable;

    /**
     * Scanning 扫描状态切换
     *
     * @param deviceName    扫描设备名称
     * @param deviceAddress 扫描设备地址
     * @param scanCallBack
     */
    @SuppressLint("CheckResult")
    private void scanBleDevices(String deviceName, String deviceAddress, IScanCallBack scanCallBack) {
        // With neither name nor address given, the filter is empty and matches every device.
        final ScanFilter.Builder builder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(deviceName))
            builder.setDeviceName(deviceName);
        if (!TextUtils.isEmpty(deviceAddress))
            builder.setDeviceAddress(deviceAddress);
        ScanFilter scanFilter = builder.build();
        // CALLBACK_TYPE_ALL_MATCHES reports every advertisement, so the same device reaches onScan
        // repeatedly.
        scanDisposable = rxBleClient.scanBleDevices(
                new com.polidea.rxandroidble2.scan.ScanSettings.Builder()
                        .setScanMode(com.polidea.rxandroidble2.scan.ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(com.polidea.rxandroidble2.scan.ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(), scanFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::dispose)
                .subscribe(scanResult -> {
                    final RxBleDevice bleDevice = scanResult.getBleDevice();
                    ScanRecord scanRecord = scanResult.getScanRecord();
                    // The raw advertisement bytes pass through ParseDataUtil.getByte, and the
                    // result is handed on as the device data.
                    byte[] manufacturerData = ParseDataUtil.getByte(scanRecord.getBytes());
                    String bleName = scanRecord.getDeviceName();

                    if (bleName!=null) {
                        // Only devices whose advertised name starts with this prefix are reported;
                        // devices without a name are dropped.
                        if (bleName.startsWith("QUEC")) {
                            scanCallBack.onScan(new ScanDevice(bleName, bleDevice.getMacAddress(), manufacturerData));
                        }
                    }


                }, throwable -> {
                    scanCallBack.onFail(throwable);
                    // doFinally resets the handle only after this consumer returns, so it is reset
                    // here and a failed scan is retried after the delay below.
                    dispose();
                    // Restarts scanning after the delay in startTime rather than at once.
                    if (!isScanning()) {
                        QLog.i("扫描失败，又重启了扫描");
                        startTime(scanCallBack);
                    }
                });

    }

    /**
     * 30s延迟，之后在扫描
     */
    public void startTime(final IScanCallBack iScanCallBack) {
        // A one-element array lets the anonymous observer store its Disposable, since captured
        // locals must be effectively final.
        final Disposable[] mDisposable = new Disposable[1];
        // The timer fires once after 30 seconds and then completes, and onComplete runs on the
        // main thread. For example, a scan that fails at 0 s starts again at 30 s.
        Observable.timer(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable[0] = d;
                    }

                    @Override
                    public void onNext(Long i) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // The restart passes empty name and address, so any filter from the failed
                    // scan is not kept.
                    @Override
                    public void onComplete() {
                        // 调用方法，继续扫描
                        scan("", "", iScanCallBack);
                        // 释放

                        if (mDisposable[0] != null) {
                            // The timer has already completed here, so disposing it only releases
                            // the subscription.
                            mDisposable[0].dispose();
                        }
                    }
                });
    }


    /**
     * Only resets the handle and never stops a scan; stopScan and release do the disposing.
     */
    private void dispose() {
        scanDisposable = null;
    }


    public boolean isScanning() {
        return scanDisposable != null;
    }

    /**
     * 释放
     *
     * @param macAddress
     */
    @Override
    public void release(String macAddress) {
        // The scan is shared, so releasing any one device also stops scanning for all of them.
        triggerDisconnect(macAddress);
        compositeDisposableClear(macAddress);
        if (isScanning()) {
            scanDisposable.dispose();
        }
    }

    /**
     * Service Character扫描
     *
     * @param macAddress
     * @param findServiceCallBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void findServiceCharacter(String macAddress, IFindServiceCallBack findServiceCallBack) {
        if (rxBleClient.getBleDevice(macAddress) == null) {
            return;
        }
        if (isConnected(macAddress)) {
            Disposable disposable = connectionObservableMap.get(macAddress)
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleDeviceServices -> {
                        // onScan is called once per characteristic together with its service UUID,
                        // and no separate call marks the end of the list.
                        for (BluetoothGattService bluetoothGattService : rxBleDeviceServices.getBluetoothGattServices()) {
                            for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
                                // For example, a characteristic with READ and WRITE_NO_RESPONSE is
                                // described as "Read Write".
                                final FindCharacter bean = new FindCharacter(describeProperties(characteristic), characteristic.getUuid().toString());
                                findServiceCallBack.onScan(bluetoothGattService.getUuid().toString(), bean);
                            }
                        }
                    }, throwable -> findServiceCallBack.onFail(throwable));
            compositeDisposableMap.get(macAddress).add(disposable);
        }
    }


    /**
     * NOTIFY通道
     *
     * @param macAddress  mac
     * @param characterId 特征ID
     * @param notifyCallBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void setNotify(String callerKey,String macAddress, String characterId, IFeedbackMultiCallBack notifyCallBack) {
        if (isConnected(macAddress)) {
            // setupNotification emits an Observable of values once notifications are enabled on
            // the device. The second flatMap flattens it into the byte arrays delivered to the
            // callback.
            final Disposable subscribe = connectionObservableMap.get(macAddress)
                    .flatMap(rxBleConnection -> rxBleConnection.setupNotification(UUID.fromString(characterId)))
                    .flatMap(notificationObservable -> notificationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes ->

                                    notifyCallBack.receiveData(callerKey,bytes)
                            , throwable -> notifyCallBack.onFail(throwable));


            // Each call adds another long-lived subscription that lasts until an error or until
            // the address's container is cleared.
            compositeDisposableMap.get(macAddress).add(subscribe);
        }
    }

    /**
     * Indicate通道
     *
     * @param macAddress     mac
     * @param characterId    特征ID
     * @param feedbackCallBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void setIndicate(String macAddress, String characterId, IFeedbackCallBack feedbackCallBack) {
        if (isConnected(macAddress)) {
            // Mirrors setNotify but uses indication, which the device confirms for each value.
            final Disposable subscribe = connectionObservableMap.get(macAddress)
                    .flatMap(rxBleConnection -> rxBleConnection.setupIndication(UUID.fromString(characterId)))
                    .flatMap(indicationObservable -> indicationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> feedbackCallBack.receiveData(bytes), throwable -> feedbackCallBack.onFail(throwable));
            compositeDisposableMap.get(macAddress).add(subscribe);

        }
    }

    /**
     * 读
     *
     * @param macAddress     mac
     * @param characterId    特征ID
     * @param feedbackCallBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void read(String macAddress, String characterId, IFeedbackCallBack feedbackCallBack) {
        if (isConnected(macAddress)) {
            // One read is made for each connection the shared stream emits. The subscription stays
            // in the container until a disconnect clears it.
            final Disposable subscribe = connectionObservableMap.get(macAddress)
                    .flatMapSingle(rxBleConnection -> rxBleConnection.readCharacteristic(UUID.fromString(characterId)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> feedbackCallBack.receiveData(bytes), throwable -> feedbackCallBack.onFail(throwable));

            compositeDisposableMap.get(macAddress).add(subscribe);
        }
    }


    /**
     * 写数据
     *
     * @param macAddress     mac
     * @param characterId    特征ID
     * @param data           数据
     * @param feedbackCallBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void write(String macAddress, String characterId, byte[] data, IFeedbackCallBack feedbackCallBack) {
        // Like read and notify, nothing is written without a connection; triggerDisconnect has
        // already dropped the entry of an address that is disconnecting.
        final Observable<RxBleConnection> connectionObservable = connectionObservableMap.get(macAddress);
        if (connectionObservable == null) {
            return;
        }
        // writeCharacteristic emits the bytes that were written, and those bytes are passed to
        // receiveData.
        final Disposable subscribe = connectionObservable
                .flatMapSingle(rxBleConnection -> rxBleConnection.writeCharacteristic(UUID.fromString(characterId), data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> feedbackCallBack.receiveData(bytes), throwable -> feedbackCallBack.onFail(throwable));
        // Tracked with the address's other subscriptions so that a disconnect ends it.
        compositeDisposableMap.get(macAddress).add(subscribe);
    }

    /**
     * 断开连接
     *
     * @param macAddress
     */
    @SuppressLint("CheckResult")
    private void triggerDisconnect(String macAddress) {
        final PublishSubject<Boolean> disconnectTrigger = disconnectTriggerMap.get(macAddress);
        if (disconnectTrigger != null) {
            // Emitting on the subject completes every takeUntil chain on it, which disposes
            // establishConnection and closes the link. The value itself is ignored.
            disconnectTrigger.onNext(true);
            // Dropping both entries makes the next connectDevice build a new trigger and a new
            // stream.
            disconnectTriggerMap.remove(macAddress);
            connectionObservableMap.remove(macAddress);
            // Any state change delivered after this removal finds no listener for the address.
            final IConnectChange iConnectChange = connectChangeMap.get(macAddress);
            if (iConnectChange != null) {
                connectChangeMap.remove(macAddress);
            }
        }
    }

    /**
     * 获取特征值
     * @param characteristic
     * @return
     */
    private String describeProperties(BluetoothGattCharacteristic characteristic) {
        // Indicate is not included in this description.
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
        // Joins the names with spaces, for example READ plus NOTIFY becomes "Read Notify".
        return TextUtils.join(" ", properties);
    }

    private boolean isCharacteristicNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    private boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
        return ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0);
    }

    private boolean isCharacteristicWriteable(BluetoothGattCharacteristic characteristic) {
        // Either write bit counts, with or without response.
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    /**
     * Public, unlike the other property tests, and called from isIndicatable(String, String,
     * IndicateCallBack).
     */
    public boolean isIndicatable(BluetoothGattCharacteristic characteristic){
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_INDICATE)) !=0 ;
    }
}
