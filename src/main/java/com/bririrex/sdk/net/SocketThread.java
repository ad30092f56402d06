/*
 * Keeps one TCP session to a heartbeat server on its own thread: it connects, runs a two-step
 * handshake, then loops writing queued messages until stopped. The first reply is parsed as the
 * server time. That time keys the AES encryption of a second message carrying user, game, channel
 * and device fields. Code 0 starts a SocketReaderThread on the same reader, schedules
 * SocketSendTask heartbeats every freq seconds and drains sendQueue, while code 2001 schedules a
 * restart. Other threads call send, reStartSocket and shoutDown, which queue "end" to release the
 * writer loop. Connect failures schedule timed retries.
 */
package com.bririrex.sdk.net;

import android.util.Base64;

import com.bririrex.game.SGCore;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.utils.SGAESUtils;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

public class SocketThread extends Thread
{
    private Socket socket;
    /**
     * Holds up to 8 outgoing lines; send blocks when it is full, and the literal "end" tells the
     * writer loop in run to stop.
     */
    private ArrayBlockingQueue sendQueue;
    /**
     * Set only by shoutDown; once set, a failed connect schedules no retry.
     */
    private boolean closed;
    
	/**
	 * Set true at the start of run and false when run ends; once false, the writer loop stops at
	 * its next dequeued message.
	 */
	private boolean connected;
    final SocketManager manager;
    private Timer heartbeatTimer;
    /**
     * Holds the delayed SocketRestartTask; reStartSocket replaces it and shoutDown cancels it.
     */
    private Timer reconnectTimer;
    /**
     * Holds the 120-second SocketRunTask scheduled after a failed connect.
     */
    private Timer retryTimer;
    /**
     * Set true before a server-requested restart (code 2001) and false by shoutDown.
     */
    boolean resConn;

    public SocketThread(SocketManager manager)
    {
        this.sendQueue = new ArrayBlockingQueue(8);
        this.manager = manager;
    }

    /**
     * Clears first so the writer loop sees "end" next instead of stale messages, and so the put
     * finds room in the queue.
     */
    final void clearAndEnd()
    {
        if (this.sendQueue != null)
        {
            this.sendQueue.clear();
            send("end");
        }
    }
    /**
     * Incremented on each run and never reset here, so once it reaches 3 a failed connect no
     * longer schedules a retry.
     */
    private int connectAttempts=0;

    public synchronized boolean isConnect()
    {
        return this.connected;
    }

    /**
     * Cancels any pending restart, ends the current writer loop and schedules a SocketRestartTask
     * after time seconds, e.g. 5 gives 5000 ms; exceptions are only printed.
     */
    public synchronized void reStartSocket(int time) {
    	
    	try{
        if (this.reconnectTimer != null)
        {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
        clearAndEnd();
        this.reconnectTimer = new Timer();
        this.reconnectTimer.schedule(new SocketRestartTask(this), time * 1000);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    public void run()
    {
        super.run();
        
        try
        {
        	connectAttempts++;
            // Set before connecting, so isConnect already reports true during the connect attempt.
            this.connected = true;
            SGLog.i("resConntion:"+connectAttempts);
            socket = new Socket();
            // 心跳服务器地址, 可由系统属性 sg.socket.host / sg.socket.port 指定
            SocketAddress addr = new InetSocketAddress(InetAddress.getByName(System.getProperty("sg.socket.host", "socket.service.example")),Integer.getInteger("sg.socket.port", 16900));
            // Waits up to 30000 ms; a failure here goes to the outer catch, which decides on
            // retrying.
            this.socket.connect(addr, 30000);
            socket.setKeepAlive(true);
            System.out.println("sg:1");

            BufferedReader br = null;
            PrintWriter pw = null;

            // errors after the connection is up are only logged, no retry is scheduled
            try
            {
                br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                pw = new PrintWriter(socket.getOutputStream());

                long l = System.currentTimeMillis();
                // The first message is the MD5 of the fixed word plus the millisecond timestamp,
                // followed by the timestamp itself.
                String reqData1 = SGUtils.md5("studio" + l) + l;
            
                SGLog.i("send 1 data:" + reqData1);
                pw.println(reqData1);
                pw.flush();
                System.out.println("sg:request-1");
                String resData1 = br.readLine();
                SGLog.i("receive server 1 data:" +resData1);
                System.out.println("sg:"+resData1);
           
                // The reply must be a bare number; anything else throws NumberFormatException into
                // the inner catch.
                long server_time = Long.parseLong(resData1);
                JSONObject jo = new JSONObject();
                String u = SGVar.meUser.getUid();
                StringBuilder sb = new StringBuilder();
                // The uid field is "uid,serverTime,md5(uid##serverTime)", e.g. uid 42 and time
                // 1000 give "42,1000," followed by the MD5 of "42##1000".
                sb.append(u).append(",").append(String.valueOf(server_time))
                .append(",").append(SGUtils.md5(u+"##"+server_time));
                jo.put("uid", sb.toString());
                jo.put("game", SGVar.productId);
                // One specific channel name uses the partner value, and any other channel is
                // lower-cased; Locale.ENGLISH keeps this independent of the device locale.
                jo.put("platform", "mengbao".equals(SGVar.channel)?SGVar.partner:SGVar.channel.toLowerCase(Locale.ENGLISH));
                jo.put("adChannelId", SGVar.advertiseId);
                jo.put("adChannelChildId", SGVar.adChannelChildId);
                jo.put("deviceId", SGDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
                jo.put("imei", SGDeviceUtils.getLocalDeviceId(SGCore.instance().getmContext()));
                jo.put("macAddress", SGDeviceUtils.getMACAddress(SGCore.instance().getmContext()));
                jo.put("roleId",SGVar.meUser.getRoleGameUid());
                String codeKey = jo.toString();

                String skey = new String(Base64.decode("ZjRkNzRjZDJkOTNiYjliZWNkOWMxNzkzNDJiMjE5OWM=", Base64.NO_WRAP));
                // The key is the MD5 of the decoded constant joined with the MD5 of the server
                // time, so it changes with each server time.
                String secretKey = SGUtils.md5(skey+SGUtils.md5(String.valueOf(server_time)));
                String reqData2 = SGAESUtils.encrypt(secretKey, codeKey);
			
                SGLog.i("send 2 auth data:" + reqData2);
                pw.println(reqData2);
                pw.flush();
                System.out.println("sg:request-2");
                String resData2 = br.readLine();
                SGLog.i("receive server 2 data:" +resData2);
                System.out.println("sg:"+resData2);
			
                JSONObject resJson = new JSONObject(resData2);
                int code = resJson.getInt("code");
                // Code 0 accepts the session; 2001 asks for a reconnect after rTime seconds; any
                // other code falls through to cleanup.
                if (code == 0) {
                    JSONObject data = resJson.getJSONObject("data");
                    int freq = data.getInt("freq");
                    String actStr = data.getString("actStr");
				
                    // With freq 0 or less, no reader, heartbeat or writer loop starts.
                    if (freq > 0) {
                        SocketReaderThread reader = new SocketReaderThread(this.manager, this, br);
                        // Starts the reader while holding its monitor, then waits on it, which
                        // releases the lock; this thread continues once the reader object is
                        // notified, at the latest when the reader thread terminates.
                        synchronized (reader) {
                        	reader.start();
                        	reader.wait();
                        }
                	
                        if (this.heartbeatTimer != null){
                            this.heartbeatTimer.cancel();
                            this.heartbeatTimer = null;
                        }
                    
                        try
                        {
                            this.heartbeatTimer = new Timer();
                            // The first heartbeat fires after freq seconds and then every freq
                            // seconds, e.g. freq 30 gives a 30000 ms delay and period.
                            this.heartbeatTimer.schedule(new SocketSendTask(this,actStr),
                            freq * 1000, freq * 1000);
                        }
                        catch (Exception e)
                        {
                          e.printStackTrace();
                        }

                        // take blocks until a message arrives; the loop exits on "end" or once
                        // connected is false, closing the reader first.
                        Object obj = this.sendQueue.take();
                        do
                        {
                            if (!this.connected || "end".equals(obj))
                            {
                            	reader.close();
                                SGLog.i("--------------writer");
                                System.out.println("sg:request close");
                                break;
                            }
                            SGLog.i("send server msg:" + String.valueOf(obj));
                            pw.println(obj);
                            pw.flush();
                            System.out.println("sg:request");
                            obj = this.sendQueue.take();
                        } while (true);

                    }
                }else if(2001 == code){
                	System.out.println("sg:2001");
                	// An rTime of 0 or less schedules no restart.
                	int restartTime = resJson.getJSONObject("data").getInt("rTime");
            	
                	if(restartTime>0){
                		setResCon(true);
                		reStartSocket(restartTime);
                	}
            	
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ec) {
                        ec.printStackTrace();
                    }
                }
                if (pw != null) {
                    pw.close();
                }
                // Runs however the session ends: the streams are closed, the heartbeat is
                // cancelled and unsent messages are dropped.
                if (this.heartbeatTimer != null) {
                    this.heartbeatTimer.cancel();
                    this.heartbeatTimer = null;
                }
                this.sendQueue.clear();
            }
        }
        catch (Exception e)
        {
        	// Reached only for failures in creating, resolving or connecting the socket or
        	// enabling keep-alive.
        	System.out.println("socket link err "+connectAttempts);
            // After shoutDown nothing is rescheduled. Otherwise a SocketRunTask is scheduled in
            // 120 seconds while connectAttempts is 1 or 2, and the third failure stops retrying.
            if (this.closed) {
            	
            	
            	if (this.retryTimer != null)
                {
                    this.retryTimer.cancel();
                    this.retryTimer = null;
                }
            	}
            	else if(connectAttempts <3)
                {
                    if (this.retryTimer != null)
                    {
                        this.retryTimer.cancel();
                        this.retryTimer = null;
                    }
                    this.retryTimer = new Timer();
                    this.retryTimer.schedule(new SocketRunTask(this), 120000);
                }else{
                	 if (this.retryTimer != null)
                     {
                         this.retryTimer.cancel();
                         this.retryTimer = null;
                     }
                }
        }
        // Reached on every path out of run, so isConnect is false once the attempt or session is
        // over.
        this.connected = false;
    }

    /**
     * Blocks while the queue holds 8 items, holding this object's lock, so other synchronized
     * methods wait as well; an interrupt drops the message.
     */
    public synchronized void send(String message)
    {
        try {
			if (this.sendQueue != null)
			{
			    this.sendQueue.put(message);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    /**
     * Setting false makes the writer loop stop at its next dequeued message.
     */
    public synchronized void setConnect(boolean b)
    {
        this.connected = b;
    }


    public synchronized void setResCon(boolean b) {
		this.resConn=b;
	}
    /**
     * Stops for good: closed blocks further retries, the writer loop is sent "end", all three
     * timers are cancelled, and closing the socket makes blocked reads on it fail.
     */
    public synchronized void shoutDown()
    {
    	this.closed = true;
    	this.resConn=false;
        clearAndEnd();
        if (this.heartbeatTimer != null)
        {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
        if (this.retryTimer != null) {
            this.retryTimer.cancel();
            this.retryTimer=null;
        }
        
        if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
        
        if (this.socket != null)
        {
            try
            {
            	this.socket.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
        }
    }
}
