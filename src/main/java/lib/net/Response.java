/*
 * Receives and holds the result of one HTTP exchange. processResponse calls
 * Request.performRequest, follows 302 redirects by opening a new connection, records the status
 * line and headers, and passes the body stream to onResponse. Errors go to onThrowable. Every run
 * ends by calling onResponseDone and waking threads blocked in syncWait. isSuccess stays null
 * until a run finishes, and the mSync lock guards the change from null to a value together with
 * the notification.
 */
package lib.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Response {
	
    private final Object mSync = new Object(); 
    private String mProtocolVersion;
    private String mStatusDesc;
    private int nStatusCode;
    private Request mRequest;
    private Throwable mThrowable;
    
    /**
     * Keys are matched exactly, because this is a plain HashMap and not a case-insensitive map.
     */
    private Map<String, List<String>> mHeaders = new HashMap<String, List<String>>();
    
	@Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The first line reads like "HTTP/1.1 200 OK". Each header line follows as "Name: [v1,
        // v2]".
        sb.append(mProtocolVersion + " " + nStatusCode + " " + mStatusDesc).append("\n");
        Iterator<String> it = mHeaders.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key).append(": ").append(getHeader(key)).append("\n");
        }
        return sb.toString();
    }
	
	public final String getFirstHeader(String key) {
        List<String> h = mHeaders.get(key);
        if (h != null && !h.isEmpty()) {
            return h.get(0);
        } else {
            return null;
        }
    }
	
	public String getContentType() {
        return getFirstHeader("Content-Type");
    }
	
	/**
	 * Joins all values, so a list of "a" and "b" becomes "[a, b]". The delete removes the trailing
	 * ", " after the last value.
	 */
	public String getHeader(String key) {
        List<String> h = mHeaders.get(key);
        if (h != null && !h.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (String s : h) {
                sb.append(s).append(", ");
            }
            sb.delete(sb.length() - 2, sb.length());
            sb.append("]");
            return sb.toString();
        } else {
            return null;
        }
    }
	
	public int getContentLength() {
	        String contentLength = getFirstHeader("Content-Length");
	        // Returns -1 when the header is absent; a non-numeric value throws
	        // NumberFormatException.
	        if (contentLength == null) return -1;
	        return Integer.parseInt(contentLength);
    }
    
	final void processResponse(final Request request){
		InputStream                inStream = null;
		HttpURLConnection          http = null;
		URLConnection              connection = null;
		mRequest = request;
		// Resets the status, headers and result so that a reused Response starts each run as
		// pending.
		isSuccess = null;
		mHeaders.clear();		
		nStatusCode = -1;
		mStatusDesc = null;
		try{
			URL url = mRequest.getUrl();
			do{
				connection = mRequest.performRequest(url);
				if(connection != null){
		        	// For error statuses HttpURLConnection throws here, so control jumps to the
		        	// catch and the status code is not recorded.
		        	inStream = connection.getInputStream();       	
		        	if(connection instanceof HttpURLConnection){
			        	http = (HttpURLConnection) connection;
			        	final int code = http.getResponseCode();
			        	final String     reason = http.getResponseMessage();
			        	if(code == 302){
			        		// follow the redirect with a new request
			        		url = new URL(http.getHeaderField("Location"));
			        		try{
			        			inStream.close();
			        		}catch(Exception e){ }
			        		http.disconnect();
			        		continue;
			        	}
			        	// getHeaderField(null) returns the status line, so "HTTP/1.1 200 OK" gives
			        	// "HTTP/1.1".
			        	mProtocolVersion = connection.getHeaderField(null).split(" ")[0];
			        	mStatusDesc = reason;
			        	nStatusCode = code;
		        	}
		        	mHeaders.clear();
					mHeaders.putAll(connection.getHeaderFields());
					// getHeaderFields lists the status line under a null key, so that key is
					// removed.
					mHeaders.remove(null);
	            	isSuccess = onResponse(inStream);
	            	// Clearing url ends the loop; only the 302 branch leaves a new url and
	            	// repeats.
	            	url = null;
				}
        	}while(url != null);
		}catch(Throwable e){
			mThrowable = e;	
			onThrowable(e);
		}finally{
			if(http != null){
        		try{
        			http.disconnect();
        		}catch(Exception e){ }
        	}        	
			synchronized (mSync) {
				try {							
					// A run that failed or never reached onResponse counts as unsuccessful.
					if(isSuccess == null) isSuccess = false;				
					onResponseDone(isSuccess);
				} finally{
					// Notifies in a finally block, so waiters wake even if onResponseDone throws.
					mSync.notifyAll();
				}
			}
        	
		}
	}
	
	/**
	 * Three states: null means the run is still pending, and true or false is the onResponse
	 * result.
	 */
	private Boolean isSuccess = null;
    
    protected boolean onResponse(InputStream input) throws Throwable{
    	return false;
    }
    protected void onResponseDone(final boolean bSuccess){}
    
    /**
     * Returns at once if a run has already finished. An interrupt prints the stack trace and
     * returns without a result.
     */
    public final <R extends Response> R syncWait(){
    	synchronized(mSync){
	    	if(isSuccess == null) {
	    		try {
					mSync.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	}
    	}
    	return (R) this;	
    }
    
    public boolean IsSuccess(){
    	// Reports false while the request is still pending.
    	if(isSuccess == null) return false;
    	return isSuccess;
    }

    public int getStatusCode() {
        return nStatusCode;
    }

    /**
     * Gets status text from the status line. Can be overridden if text comes from
     * another source.
     */
    public String getStatusMessage() {
        return mStatusDesc;
    }

    /**
     * Gets protocol version
     */
    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    /**
     * processResponse never clears this, so after a later successful run it can still hold an
     * older exception.
     */
    public final Throwable getLastException(){
    	return mThrowable;
    }
    
    /**
     * Called on the processing thread before onResponseDone.
     */
    protected void onThrowable(final Throwable e){

    }
}
