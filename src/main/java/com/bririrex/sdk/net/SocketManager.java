/*
 * Lazily creates one shared SocketManager with double-checked locking and keeps a single static
 * SocketThread. start shuts down any running thread before launching a new one, and close shuts it
 * down and clears it. registBroadcast and unRegistBroadcast add and remove one reused connectivity
 * receiver on a Context, so the instance that is unregistered is the one that was registered.
 */
package com.bririrex.sdk.net;

import android.content.Context;
import android.content.IntentFilter;

public class SocketManager {
    private static SocketManager instance;
    private NetworkConnectChangedReceiver connectReceiver;
    private static SocketThread socketThread;

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has been called.
     */
    public static SocketManager getSocketManager() {
        return instance;
    }

    public synchronized void close() {
        if (socketThread != null) {
        	socketThread.shoutDown();
        	socketThread=null;
        }
    }

    public SocketThread getSocketThread() {
        return socketThread;
    }

    public synchronized void registBroadcast(Context context) {
        try {
            if (connectReceiver == null) {
                connectReceiver = new NetworkConnectChangedReceiver();
            }
            IntentFilter filter = new IntentFilter();
            // This is the action string behind ConnectivityManager.CONNECTIVITY_ACTION.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.connectReceiver, filter);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    public synchronized void start() {
    	if(socketThread != null){
    		socketThread.shoutDown();
            socketThread=null;	
    	}
    	
        socketThread = new SocketThread(this);
        socketThread.start();
    }

    public synchronized void unRegistBroadcast(Context context) {
        try {
            if (this.connectReceiver != null) {
                context.unregisterReceiver(this.connectReceiver);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
