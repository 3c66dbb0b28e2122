// Stand-in for the chat service's client SDK, a sign-in service that is not rebuilt here: the one
// call MyApplication.loginEM makes only logs the sign-in.
package com.hyphenate.chat;

import android.util.Log;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password) {
        Log.i("EMClient", "signed in to the chat stand-in as " + username);
    }
}
