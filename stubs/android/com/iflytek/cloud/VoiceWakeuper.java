/* Stand-in for the iFlytek MSC speech SDK (not served): it recognises nothing by itself; a test hands its listeners a result. */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The wake-word engine: startListening keeps the listener that a wake-up is handed to. */
public class VoiceWakeuper {
    private static VoiceWakeuper wakeuper;

    private final Map<String, String> parameters = new HashMap<>();
    /** The listener while listening, null otherwise: a test hands it a wake-up. */
    public WakeuperListener listener;

    public static synchronized VoiceWakeuper createWakeuper(Context context, InitListener listener) {
        if (wakeuper == null) {
            wakeuper = new VoiceWakeuper();
        }
        if (listener != null) {
            listener.onInit(0);
        }
        return wakeuper;
    }

    public static VoiceWakeuper getWakeuper() {
        return wakeuper;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(WakeuperListener listener) {
        this.listener = listener;
        return 0;
    }

    public void stopListening() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        wakeuper = null;
        return true;
    }
}
