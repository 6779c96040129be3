package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.listener.IConnectChange;

/**
 * Single-device BLE contract. Calls after connectDevice act on the device from the most recent
 * connectDevice call; isConnected(mac) only asks about another device.
 */
public interface IBleService {

    /**
     * 设置蓝牙连接监听
     * @param listener IConnectChange
     */
    public void setiConnectChange(IConnectChange listener);

    /**
     * 判断特征值是否支持Indication
     * @param uuid 属性值UUID
     */
    public void isIndicatable(String uuid,IndicateCallBack callBack);

    /**
     * 判断特征值是否支持Notify
     * @param uuid 属性值UUID
     */
    public void isNotifiable(String uuid,INotifyCallBack callBack);

    /**
     * 设置MTU
     * @param mtu MTU
     */
    public void setMtu(int mtu, RequestMtuCallback callback);

    /**
     * 连接
     *
     * @param mac MAC地址
     * @param callback 是否连接成功回调
     */
    public void connectDevice(String mac,  IBleCallBack callback);

    /**
     * 断开连接
     */
    public void disConnect();

    /**
     * 断开连接，并直接释放
     */
    public void disConnectBle();

    /**
     * 开启扫描
     *
     * @param type      蓝牙名称
     * @param address   扫描地址
     * @param callback 扫描结果回调
     */
    public void scan(String type, String address, IScanCallBack callback);
    /**
     * 停止扫描
     */
    public void stopScan();

    /** 释放资源 */
    public void release();

    /**
     * 开始扫描
     * @param type 蓝牙名称
     * @param address Mac地址
     * @param callback 扫描结果回调
     */
    public void startScan(String type, String address, IDeviceScanCallback callback);

    /**
     * 发现服务
     * @param callback 发现服务回调
     */
    public void findServiceCharacter(IFindServiceCallBack callback);

    /**
     * 打开蓝牙通知
     * @param uuid 对应特征值的UUID
     * @param dataCallback 通知开启成功回调
     * @param listener 数据监听
     */
    void setNotify(String uuid, IBleCallBack dataCallback, IFeedbackCallBack listener);

    /**
     * 打开蓝牙指示
     * @param uuid 对应特征值的UUID
     * @param bleCallBack 指示开启成功回调
     * @param feedback 数据监听
     */
    public void setIndicate(String uuid, IBleCallBack bleCallBack, IFeedbackCallBack feedback);

    /**
     * 读数据
     * @param uuid 对应特征值的UUID
     * @param callback 读写回调
     */
    public void read(String uuid, IFeedbackCallBack callback);

    /**
     * 写数据
     * @param uuid 对应特征值的UUID
     * @param content 发送内容
     * @param callback 读写回调
     */
    public void write(String uuid, byte[] content, IFeedbackCallBack callback);

    /**
     * 通过mac地址判断设备是否连接
     * @param mac mac地址
     * @return true为已连接
     */
    public boolean isConnected(String mac);

}
