/* Stand-in for the iFlytek MSC speech SDK (not served): it recognises nothing by itself; a test hands its listeners a result. */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The recogniser: builds any grammar it is given, and keeps the listener that a result is handed to. */
public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;

    private final Map<String, String> parameters = new HashMap<>();
    /** The listener while listening, null otherwise: a test hands it a recognizer result. */
    public RecognizerListener listener;

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        listener.onInit(0);
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int buildGrammar(String grammarType, String grammarContent, GrammarListener listener) {
        if (grammarContent == null || grammarContent.isEmpty()) {
            listener.onBuildFinish(null, new SpeechError(23108));
        } else {
            // The grammar ID is fixed by type ("control" for bnf, else "wake"), not taken from the
            // grammar as in MSC.
            listener.onBuildFinish(grammarType.equals("bnf") ? "control" : "wake", null);
        }
        return 0;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    public void stopListening() {
        listener = null;
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        recognizer = null;
        return true;
    }
}
