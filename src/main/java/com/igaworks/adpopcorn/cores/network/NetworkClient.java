/*
 * Runs each network or package-check request on its own background thread and reports the outcome
 * as an ItemState to a listener on the main thread. A start method first stores the listener under
 * the request type, then picks a thread class by that type: plain GET, form POST, or a
 * PackageManager lookup. The HTTP threads share connectWithRedirects for following redirects by
 * hand and read the whole body into one string. Every thread ends in deliverResult, which posts to
 * the main-looper handler and hands the result to the listener map written by the calling thread.
 */
package com.igaworks.adpopcorn.cores.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.common.Logger;
import com.igaworks.adpopcorn.cores.model.ItemState;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkClient {
	private Context context;
	/**
	 * Keyed by request type, so at most one listener per type is held; registerListener relies on
	 * insertion order to evict the oldest entry. Written on the thread that calls a start method,
	 * and read and cleared on the main thread in deliverResult.
	 */
	private LinkedHashMap<Integer, NetResponseListener> listeners;
	/**
	 * Static and bound to the main looper, so every result callback runs on the UI thread,
	 * whichever NetworkClient produced it.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	public NetworkClient(Context context) {
		this.context = context;
	}

	public void startRequest(int requestType, String url, String requestData,
			NetResponseListener listener) {
		registerListener(requestType, listener);

		switch (requestType) {
		case 0:
			new GetRequestThread(0, url + requestData).start();
			break;
		case 1:
			new GetRequestThread(1, url + requestData).start();
			break;
		case 2:
			// Here url carries the package name to look up, and requestData must equal "PRE" to
			// mark the result as checked.
			new PackageCheckThread(context, 2, url, requestData).start();
			break;
		case 3:
			new GetRequestThread(3, url + requestData).start();
			break;
		case 4:
			new GetRequestThread(4, url + requestData).start();
			break;
		case 5:
			new GetRequestThread(5, url + requestData).start();
			break;
		case 6:
			new GetRequestThread(6, url + requestData).start();
			break;
		case 7:
			// url and requestData are not used; the thread checks only its one fixed package.
			new SktCheckThread(context, 7).start();
			break;
		case 8:
			new GetRequestThread(8, url + requestData).start();
			break;
		case 9:
			new GetRequestThread(9, url + requestData).start();
			break;
		case 10:
			new GetRequestThread(10, url + requestData).start();
			break;
		case 11:
			new GetRequestThread(11, url + requestData).start();
			break;
		case 12:
			new PostRequestThread(12, url, requestData).start();
			break;
		case 13:
			new GetRequestThread(13, url + requestData).start();
			break;
		case 14:
			new GetRequestThread(14, url + requestData).start();
			break;
		case 15:
			new GetRequestThread(15, url + requestData).start();
			break;
		case 16:
			new GetRequestThread(16, url + requestData).start();
			break;
		case 18:
			new PostRequestThread(18, url, requestData).start();
			break;
		case 19:
			new PostRequestThread(19, url, requestData).start();
			break;
		case 20:
			new GetRequestThread(20, url + requestData).start();
			break;
		case 21:
			new GetRequestThread(21, url + requestData).start();
			break;
		case 22:
			new PackageCheckThread(context, 22, url, requestData).start();
			break;
		case 23:
			new GetRequestThread(23, url + requestData).start();
			break;
		case 24:
			new GetRequestThread(24, url + requestData).start();
			break;
		case 28:
			new GetRequestThread(28, url + requestData).start();
			break;
		case 29:
			new PostRequestThread(29, url, requestData).start();
			break;
		}
	}

	/**
	 * Uses the fixed type 17, which startRequest never starts. The GET URL is url plus req_path;
	 * req_param is not sent but is copied into the result's query, so the listener can tell which
	 * request it answers.
	 */
	public void startRequestWithParam(String url, String req_path, String req_param, NetResponseListener listener) {
		registerListener(17, listener);
		
		new GetRequestThread(17, url + req_path , req_param).start();
	}
	
	private void registerListener(int requestType,
			NetResponseListener listener) {
		if (listeners == null)
			listeners = new LinkedHashMap<Integer, NetResponseListener>();

		// keep at most 16 listeners, dropping the oldest one
		if(listeners.size() > 15){
			// In a LinkedHashMap the iterator's first key is the earliest inserted entry, so with
			// 16 entries it is evicted before the next put. This also runs when the type is
			// already present, so re-registering a known type at full size still drops the oldest
			// entry.
			Set<Integer> keys =listeners.keySet();
			int removeItem = keys.iterator().next();
			listeners.remove(removeItem);
		}
		
		// Replacing a value keeps the key's place in insertion order, so a type re-registered with
		// a new listener keeps its old position in the eviction queue; the same listener is left
		// as it is.
		if (listeners.get(requestType) != null) {
			if (listeners.get(requestType) != listener) {
				listeners.put(requestType, listener);
			}
		} else {
			listeners.put(requestType, listener);
		}
	}

	private void applyKeepAliveWorkaround() {
		// Build.VERSION.SDK is a string and is parsed on every call; the JVM-wide keep-alive
		// property is set only below Froyo, and on newer levels nothing changes.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	// follows up to 5 http/https redirects by hand; returns null when a redirect cannot be followed
	private InputStream connectWithRedirects(URLConnection conn) throws IOException {
		InputStream is = null;

		int redirectCount = 0;
		try {
	        boolean redirect;
	        do {
	        	redirect = false;
	        	
	        	if(conn instanceof HttpURLConnection) {
		            HttpURLConnection httpConn = (HttpURLConnection) conn;
		            // Automatic following is turned off on every hop, so the loop, not the
		            // library, decides which redirects to follow.
		            httpConn.setInstanceFollowRedirects(false);
	        	}
	        	
	        	is = conn.getInputStream();
	        	
	        	if(conn instanceof HttpURLConnection) {
	        		
	        		HttpURLConnection httpConn = (HttpURLConnection) conn;
	        		// getInputStream has already carried out the exchange, so this code comes from
	        		// the completed response.
	        		int responseCode = httpConn.getResponseCode();
	        		
	        		// Codes 300 to 307 count as redirects except 304 and 306; e.g. 302 and 307 are
	        		// followed, while for 304 its stream is returned as the response.
	        		if(responseCode >= HttpURLConnection.HTTP_MULT_CHOICE && responseCode <= 307 
	        			&& responseCode != 306 
	        			&& responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
			        	URL current = httpConn.getURL();
			        	URL next = null;
			        	
			        	String location = httpConn.getHeaderField("Location");
			            
			            if (location != null) {
			            	next = new URL(current, location);
			            } 
			            
			            httpConn.disconnect();
			            
			            // Returns null when there is no Location header, when the target scheme is
			            // neither http nor https, or when five redirects were already followed:
			            // counts 0 through 4 each allow a hop, so a sixth redirect response gives
			            // null.
			            if(next == null 
			            	|| (!next.getProtocol().equals("http") && ! next.getProtocol().equals("https")) 
			            	|| redirectCount >= 5) {
			            	return null;
			            }else {
			            	// The next hop is a fresh connection with openConnection's default
			            	// settings; the loop turns off its automatic redirects again before
			            	// reading it.
			            	conn = next.openConnection();
			            	redirect = true;
			            	redirectCount++;
			            }
		        	}
	        	}
	        } while (redirect);
		}catch(Exception e) {
			// Rethrown unchanged, so the calling thread's catch blocks can tell timeouts apart
			// from other failures.
			throw e;
		}
		
		return is;
	}

	
	/**
	 * Reports in ready whether one fixed package is installed; getApplicationInfo throws when the
	 * package is absent, and any exception counts as not installed.
	 */
	public class SktCheckThread extends Thread {
		private Context context;
		private int requestId;
		private boolean installed;
		private String skt_package = "com.skt.skaf.A000Z00040";

		public SktCheckThread(Context context, int requestId) {
			this.context = context;
			this.requestId = requestId;
			this.installed = false;
		}

		@Override
		public void run() {
			super.run();
			try{
				PackageManager pkgMgr = context.getPackageManager();
		        pkgMgr.getApplicationInfo(skt_package, 0);
		        
		        this.installed = true;
		        
			}catch(Exception e){
				this.installed = false;
			}
			
			ItemState item = new ItemState();
			item.setReady(installed);
			deliverResult(requestId, item);
		}
	}

	/**
	 * Reports in ready whether packageName is installed and in checked whether the flag was "PRE".
	 * The constructor calls equals on the flag string, so the flag must not be null.
	 */
	public class PackageCheckThread extends Thread {
		private Context context;
		private int requestId;
		private String packageName = "";
		private boolean installed;
		private boolean isPreBilling;

		public PackageCheckThread(Context context, int requestId,
				String packageName, String isPreBilling) {
			this.context = context;
			this.requestId = requestId;
			this.packageName = packageName;
			this.installed = false;

			if (isPreBilling.equals("PRE"))
				this.isPreBilling = true;
			else
				this.isPreBilling = false;
		}

		@Override
		public void run() {
			super.run();

			// The lookup runs for every non-null name; with a null name it is skipped and
			// installed stays false.
			if (this.packageName != null
					|| this.packageName != null
					&& !this.packageName.equals("default_schema")) {
				try {
					PackageManager pkgMgr = context.getPackageManager();
					pkgMgr.getApplicationInfo(
							packageName, 0);
					installed = true;
				} catch (Exception e) {
					installed = false;
				}
			}

			ItemState item = new ItemState();
			item.setReady(installed);
			item.setChecked(this.isPreBilling);
			
			deliverResult(requestId, item);
		}
	}

	public class PostRequestThread extends Thread {
		private final String tag = "PostHttpRequestThread";
		private int requestType;
		private String response = "";
		private boolean timedOut;
		private String url = "";
		private String query;

		public PostRequestThread(int requestType, String url, String request) {
			super();
			this.requestType = requestType;
			this.url = url;
			this.timedOut = false;
			this.query = request;
		}

		@Override
		public void run() {
			super.run();

			OutputStream os = null;
			BufferedWriter writer = null;
			InputStream is = null;
			BufferedReader reader = null;

			HttpURLConnection conn = null;
			try {
				Logger.log(context, tag, "url = "+ url, 3);
				Logger.log(context, tag, "q = "+ query, 3);
				
				
				URL urlCon = new URL(url);
				conn = (HttpURLConnection) urlCon.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// Three-second limits apply to connecting and to each read; running past either
				// lands in the timeout catches below.
				conn.setReadTimeout(3000);
				conn.setConnectTimeout(3000);

				// The body is a single form field q: the query is appended to "q=" as it is and
				// written as UTF-8 bytes, e.g. query "abc" gives q=abc.
				String param = "q=" + query;

				// Opening the output stream connects, and the body is written and closed before
				// connectWithRedirects reads the response.
				os = conn.getOutputStream();
				writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(param);
				writer.flush();
				writer.close();
				os.close();

				
				//connect to server
				is =connectWithRedirects(conn);
				
				// A null stream, from a redirect that could not be followed, leaves response as
				// the empty string rather than failing.
				if(is != null){
					StringBuilder sb = new StringBuilder();
					reader = new BufferedReader(new InputStreamReader(is));

					String line;
					// readLine strips line terminators, so a body of "a\nb" is delivered as "ab".
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}

					response = sb.toString();
					
					Logger.log(context, "IGAW_QA", "httpResponseString: " + response, 3);										
				}

			} catch (SocketTimeoutException e) {
				// Only timeouts set this flag; any other failure leaves it false with an empty
				// response.
				timedOut = true;
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				timedOut = true;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Runs after every request, whether it succeeded or failed, before the connection
				// is released.
				applyKeepAliveWorkaround();
				if (conn != null)
					conn.disconnect();
			}

			// Reached after cleanup even when an exception was caught, so the listener hears back
			// once for each request.
			ItemState item = new ItemState();
			item.setTimedOut(timedOut);
			item.setResponse(response);
			deliverResult(requestType, item);
		}
	}

	private class GetRequestThread extends Thread {
		private final String tag = "GetHttpRequestThread";
		private int requestType;
		private String url = "";
		private String response = "";
		private boolean timedOut;
		private String query = "";

		/**
		 * The two-argument form leaves query empty, so the result carries no query.
		 */
		private GetRequestThread(int requestType, String url) {
			this.requestType = requestType;
			this.url = url;
			this.query = "";
			this.timedOut = false;
		}

		private GetRequestThread(int requestType, String url, String request) {
			this.requestType = requestType;
			this.url = url;
			this.query = request;
			this.timedOut = false;
		}

		@Override
		public void run() {
			super.run();

			InputStream is = null;
			BufferedReader br = null;

			HttpURLConnection conn = null;
			try {
				Logger.log(context, tag, "requestType = "+ requestType, 3);
				Logger.log(context, tag, "url = "+ url, 3);

				URL urlCon = new URL(url);
				conn = (HttpURLConnection) urlCon.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setReadTimeout(3000);
				conn.setConnectTimeout(3000);

				//connect to server
				is = connectWithRedirects(conn);
				
				if(is != null){
					StringBuilder sb = new StringBuilder();
					br = new BufferedReader(new InputStreamReader(is));

					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

					response = sb.toString();
					
					Logger.log(context, "IGAW_QA", "httpResponseString: " + response, 3);
				}
				
				
				
			} catch (SocketTimeoutException e) {
				timedOut = true;

			} catch (ConnectTimeoutException e) {
				timedOut = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				applyKeepAliveWorkaround();
				if (conn != null)
					conn.disconnect();
			}

			ItemState item = new ItemState();
			item.setTimedOut(timedOut);
			item.setResponse(response);
			// Copied only when non-empty, so for requests started through startRequest the
			// ItemState query stays unset.
			if (query != null && query.length() > 0)
				item.setQuery(query);

			deliverResult(requestType, item);
		}
	}

	// hands the result to the registered listener on the main thread, or to every listener when none is registered for the type
	private void deliverResult(final int requestType, final ItemState result) {
		try {
			if(handler == null)
				handler = new Handler(Looper.getMainLooper());
			
			// Posting from the worker thread means the listener map is read and changed here only
			// on the main thread.
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (listeners != null) {
						NetResponseListener listener = listeners.get(requestType);
						// With no listener for this type, every registered listener receives the
						// result along with this requestType, and none of them is removed.
						if (listener == null) {
							Iterator<Integer> i = listeners.keySet().iterator();
							while (i.hasNext()) {
								listeners.get(i.next())
										.onNetResponseListener(requestType, result);
							}
						} else {
							listener.onNetResponseListener(requestType, result);
							// A matched listener is removed after its single callback, so each
							// registration serves one result.
							listeners.remove(requestType);
						}
					}
				}
			});
		} catch (Exception e) {

		}
	}
}
