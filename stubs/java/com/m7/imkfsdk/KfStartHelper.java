// Stand-in for the 7moor customer-service SDK's com.m7.imkfsdk.KfStartHelper. The chat runs on 7moor's servers,
// which are not reachable here: starting a chat logs the request and tells the user the chat is unavailable.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.moor.imkf.model.entity.CardInfo;

public class KfStartHelper {

    private static final String TAG = "KfStartHelper";

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i(TAG, "chat for user " + userId + " not started: 7moor chat is not available here");
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public void setCard(CardInfo card) {
        Log.i(TAG, "card not sent, no chat: " + card);
    }
}
