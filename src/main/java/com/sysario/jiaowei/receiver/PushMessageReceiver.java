/*
 * Turns one kind of push broadcast into a saved MessageSystemBean row. The action is checked
 * first, the message text becomes the challenge name, and the row is written through the xUtils
 * database for MyApplication.daoConfig.
 */
package com.sysario.jiaowei.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.model.MessageSystemBean;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Receives the push service's custom message (a new challenge's name) and keeps it as a system
 * message row, which MessageSystemFragment lists.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored, and nothing is stored.
        if (!ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        MessageSystemBean bean = new MessageSystemBean();
        // Every row saved here gets the same mId, "1".
        bean.setMId("1");
        bean.setChallengeName(intent.getStringExtra(EXTRA_MESSAGE));
        // Receipt time is stored as decimal epoch milliseconds in text form.
        bean.setTime(String.valueOf(System.currentTimeMillis()));
        try {
            x.getDb(MyApplication.daoConfig).save(bean);
        } catch (DbException e) {
            // A failed save is only logged: the message is then lost and the broadcast still
            // completes normally.
            Log.e("PushMessageReceiver", "message not saved", e);
        }
    }
}
