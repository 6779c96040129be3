package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.listener.IConnectChange;

/**
 * Per-device variant of IBleService: every operation takes the MAC address of the device it
 * targets, so several connections can be held at once. Only this contract is shown here, so how
 * each MAC is tracked is left to the implementation.
 */
public interface IBleMultiConnectionService {

    /**
     * 设置蓝牙连接监听
     * @param mac mac地址
     * @param listener IConnectChange
     */
    public void setiConnectChange(String mac,IConnectChange listener);

    /**
     * 判断特征值是否支持Indication
     * @param mac mac地址
     * @param uuid 属性值UUID
     */
    public void isIndicatable(String mac,String uuid,IndicateCallBack callBack);

    /**
     * 判断特征值是否支持Notify
     * @param mac mac地址
     * @param uuid 属性值UUID
     */
    public void isNotifiable(String mac,String uuid,INotifyCallBack callBack);

    /**
     * 设置MTU
     * @param mac mac地址
     * @param mtu MTU
     */
    public void setMtu(String mac,int mtu, RequestMtuCallback callback);

    /**
     * 连接
     *
     * @param callerKey the caller's key, handed back with the outcome
     * @param mac MAC地址
     * @param callback 是否连接成功回调
     */
    public void connectDevice(String callerKey, String mac, IBleMultiCallBack callback);

    /**
     * 断开连接
     */
    public void disConnect(String mac);

    /**
     * 扫描设备
     * @param name 筛选信息
     * @param mac MAC地址
     * @param callback IScanCallBack
     */
    public void scan(String name, String mac, IScanCallBack callback);

    /**
     * 通过mac地址判断设备是否连接
     * @param mac mac地址
     * @return true为已连接
     */
    public boolean isConnected(String mac);

    /**
     * 停止扫描
     */
    public void stopScan();

    /**
     * 释放资源
     */
    public void release(String mac);

    /**
     * 查找服务
     * @param mac mac地址
     * @param callback IFindServiceCallBack
     */
    public void findServiceCharacter(String mac,IFindServiceCallBack callback);

    /**
     * 设置通知
     * @param callerKey the caller's key, handed back with each notification
     * @param mac mac地址
     * @param uuid 属性值UUID
     * @param feedback IFeedbackMultiCallBack
     */
    public void setNotify(String callerKey,String mac,String uuid, IFeedbackMultiCallBack feedback);

    /**
     * 设置Indicate
     * @param mac mac地址
     * @param uuid 对应特征值的UUID
     * @param feedback IFeedbackCallBack
     */
    public void setIndicate(String mac,String uuid, IFeedbackCallBack feedback);

    /**
     * 读取数据
     * @param mac mac地址
     * @param uuid 对应特征值的UUID
     * @param feedback IFeedbackCallBack
     */
    public void read(String mac,String uuid,IFeedbackCallBack feedback);

    /**
     * 写入数据
     * @param mac mac地址
     * @param uuid 对应特征值的UUID
     * @param content 对应特征值的内容
     * @param feedback IFeedbackCallBack
     */
    public void write(String mac,String uuid, byte[] content, IFeedbackCallBack feedback);
}
