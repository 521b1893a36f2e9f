/*
 * Broadcast receiver that, on any broadcast, asks the StartActivity it was built with to reload
 * its apps. Built with the no-argument constructor, it holds no context and does nothing.
 */
package dalbera.fruitslicecut.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalbera.fruitslicecut.StartActivity;

public class StartActivityReceiver extends BroadcastReceiver {


    Context context;



    public StartActivityReceiver(Context context) {
        super();
        this.context = context;
    }

    public StartActivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored context is checked, not the one passed to onReceive.
        if (this.context instanceof StartActivity) {
            ((StartActivity)this.context).loadApps();
        }


    }
}
