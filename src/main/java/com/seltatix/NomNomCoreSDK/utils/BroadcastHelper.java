package com.seltatix.NomNomCoreSDK.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.seltatix.NomNomCoreSDK.events.EventType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps weak references to the receivers registered here, so unregisterAll can reach them without
 * keeping them alive.
 */
public class BroadcastHelper {

    private static ArrayList<WeakReference> receivers = new ArrayList<>();

    /**
     * Register a broadcast receiver to listen for a certain Intent. For usage in onResume()
     * Make sure to call unregisterAll() or unregisterReceiver() in onStop() or onPause()
     * or you may get memory leaks!
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String intentAction) {
        // A null receiver is ignored and is neither tracked nor registered.
        if(receiver != null) {
            receivers.add(new WeakReference(receiver));
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,new IntentFilter(intentAction));
        }
    }

    /**
     * Registers a broadcast receiver to listen to an EventType.
     * See registerReceiver (String intentAction) for more details
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, EventType eventType){
        if(receiver != null) {
            receivers.add(new WeakReference(receiver));
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,new IntentFilter(eventType.label));
        }
    }

    /**
     * Unregister broadcast receiver
     * Use regularly to avoid memory leaks!
     * Could also use unregisterAll()
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Removing the reference also drops any entries whose receivers have already been
        // collected.
        removeReceiverReference(receiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    private static void removeReceiverReference(BroadcastReceiver receiver) {
        if(receiver != null) {
            Iterator<WeakReference> iterator = receivers.iterator();
            while(iterator.hasNext()) {
                WeakReference<BroadcastReceiver> wf = iterator.next();
                if (wf != null) {
                    BroadcastReceiver receiverInList = wf.get();
                    // Cleared references are pruned whenever a receiver is removed. Without this
                    // the list grows with dead entries.
                    if (receiverInList == null || receiverInList == receiver) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Unregister all broadcast receivers registered through registerReceiver
     * Use to avoid memory leaks!
     */
    public static void unregisterAll(Context context) {
        // Receivers that have already been collected are skipped. The list is cleared afterwards
        // either way.
        for(WeakReference wf : receivers) {
            if(wf != null) {
                BroadcastReceiver receiver = (BroadcastReceiver) wf.get();
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                }
            }
        }
        receivers.clear();
    }

    /**
     * Checks if an Intent is of the specified Intent action type
     * @return True if the intent is of the same action type, otherwise False
     */
    public static boolean isAction(Intent intent, String intentAction) {
        return intent != null && intent.getAction() != null && intent.getAction().equals(intentAction);
    }

    /**
     * Sends a broadcast to all receivers. They can be registered to an eventType (EventType enum)
     * or to an intent action (String)
     */
    public static void sendEvent(Context context, EventType eventType) {
        // The event label is used as the intent action, so receivers registered with that
        // EventType or with the same action string both get it.
        Intent intent = new Intent(eventType.label);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends a broadcast to all receivers. They can be registered to an intent action (String)
     * See also sendAction()
     */
    public static void sendIntent(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends a broadcast to all receivers. They can be registered to an intent action (String)
     */
    public static void sendAction(Context context, String intentAction) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        sendIntent(context, intent);
    }

}
