package com.zalrinex.bookreader.core.activation;

import android.content.Context;

import com.zalrinex.bookreader.core.CoreContext;

/** How far the user has come in the app (4: opened a book), kept as the highest stage reached. */
public class ActivationInfo {
    public void setStage(int stage) {
        android.content.SharedPreferences prefs =
                CoreContext.getContext().getSharedPreferences("activation", Context.MODE_PRIVATE);
        if (stage > prefs.getInt("stage", 0)) {
            prefs.edit().putInt("stage", stage).apply();
        }
    }
}
