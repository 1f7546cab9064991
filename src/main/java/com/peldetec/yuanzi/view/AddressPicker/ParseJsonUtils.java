/*
 * parseJson starts a new thread on every call and runs parse with the application context. It then
 * posts either the list or the error message back through a Handler bound to the main Looper, and
 * a null listener simply gets nothing. parse itself reads on whatever thread calls it.
 */
package com.peldetec.yuanzi.view.AddressPicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the region tree from assets/address.json off the main thread and answers on the main thread.
 */
public class ParseJsonUtils {

    private static final String ADDRESS_FILE = "address.json";

    public interface ParseListener {
        void parseSuccess(List<AddressList> addressList);

        void parseFailed(String error);
    }

    public static void parseJson(Context context, ParseListener listener) {
        // The application context is kept instead of the caller's, so the background thread holds
        // no reference to the caller's context.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<AddressList> list = parse(appContext);
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.parseSuccess(list);
                    }
                });
            } catch (IOException | JsonParseException e) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.parseFailed(e.getMessage());
                    }
                });
            }
        }).start();
    }

    static List<AddressList> parse(Context context) throws IOException {
        // Both streams close when the block ends, whether it succeeds or throws.
        try (InputStream in = context.getAssets().open(ADDRESS_FILE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<AddressList> list = new Gson().fromJson(reader, new TypeToken<List<AddressList>>() {
            }.getType());
            // Gson returns null for an empty document, so that case becomes an error and
            // parseSuccess never receives null.
            if (list == null) {
                throw new JsonParseException(ADDRESS_FILE + " is empty");
            }
            return list;
        }
    }
}
