/*
 * Describes one HTTP request: its method, URL, headers, form parameters and timeouts.
 * performRequest turns that state into an open HttpURLConnection and writes the URL-encoded
 * parameters as the body for methods that carry one. SynRequest and AsynRequest hand the request
 * to a Task, which runs Response.processResponse either on the calling thread or on a new thread.
 * mThread is guarded by the instance lock, so each request has at most one background thread
 * started by AsynRequest. The user agent and the SSL setup are static and shared by every request.
 */
package lib.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class Request {
    private static final boolean DEBUG = false;
    
    private final static String  HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Static and shared by all requests; performRequest sends it only when it is non-null.
     */
    private static String mUserAgent;
    public final String TAG = "lib.net";
    
    private String mRedirectUrl;
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Form parameters keyed by name; putting the same key again replaces the earlier value.
     */
    private final Map<String, String> mBodys = new HashMap<String, String>();
    
    /**
     * Guarded by synchronized(this); Task sets it back to null when its own thread finishes.
     */
    private Thread      mThread;
    /**
     * Both timeouts go straight to URLConnection, where 0 means wait without limit.
     */
    private int         readTimeout = 30 * 1000; // milliseconds
    private int         connectTimeout = 30 * 1000; // milliseconds    
    private final Method mMethod;
    private final URL   mRequestUrl;
    
    public static void setUserAgent(final String userArgent){
        mUserAgent = userArgent;
    }
    
    public Request(Method method, String url) throws MalformedURLException{
        mMethod = method;
        // A malformed url throws here, so no Request object exists for it.
        mRequestUrl = new URL(url);       
    }
    public Request(String url) throws MalformedURLException {
        this(Method.GET, url);
    }
    
    /**
     * Backed by a HashMap, so a second value for the same header name replaces the first.
     */
    public final Request addHeaders(final String header, final String value){
        mHeaders.put(header, value);
        return this;
    }
    
    public final Request addHeaders(final Map<String, String> additionals){
        mHeaders.putAll(additionals);
        return this;
    }
    
    public Map<String, String>  getHeaders(){
        return mHeaders;
    }
    
    public Request setReadTimeout(final int nMillisecond){
        readTimeout = nMillisecond;
        return this;
    }
    
    public Request setConnectTimeout(final int nMillisecond){
        connectTimeout = nMillisecond;
        return this;
    }
    
    public Request putBody(final String key, final String body){
        mBodys.put(key, body);
        return this;
    }
    
    protected Map<String, String> getParams() {
        return mBodys;
    }
    
    public Method getMethod(){
        return     mMethod;
    }
    
    /**
     * Enum toString gives the constant name, so a POST to url u yields "POST:" followed by u.
     */
    public final String getKey() {
        return mMethod + ":" + mRequestUrl;
    }
    
    /**
     * Null params give null, which means no body. An unsupported encoding name falls back to the
     * platform default charset.
     */
    public static byte[] encodeParameters(String params, String paramsEncoding) {
    	if(params == null) return null;
    	try {
            return params.getBytes(paramsEncoding);
        } catch (Exception uee) {}
        return params.getBytes();
    }
    
    /**
     * Null or empty maps give null. Each key and value is URL-encoded, and a null value becomes
     * empty, so {a:"x y", b:null} gives "a=x+y&b=" in HashMap iteration order. Any encoding
     * failure discards the whole string and returns null.
     */
    public static final String buildParameters(Map<String, String> parameters, String paramsEncoding) {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        try { 
        	for (java.util.Map.Entry<String, String> entry : parameters.entrySet()) {
	        	if (!first) builder.append("&");
	            builder.append(URLEncoder.encode(entry.getKey(), paramsEncoding)).append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
	            first = false;
        	}
        	return builder.toString();
        }catch(Exception e){
        	return null;
        }
    }
    
    /**
     * Runs processResponse, then clears the request's thread reference only if it points at the
     * current thread. A SynRequest run on the caller's thread therefore leaves a running
     * background thread's reference alone.
     */
    private static final class Task implements Runnable {
        Request  mRequest;
        Response mResponse;
        
        private Task(final Request request, final Response response){
            mRequest = request; mResponse = response;
        }
        public void run() {
        	try{
        		mResponse.processResponse(mRequest);
        	}finally{
        		synchronized(mRequest){
            		if(mRequest.mThread == Thread.currentThread()) mRequest.mThread = null;
            	}
        		// Drops both references so a finished Task does not keep the request or the
        		// response reachable.
        		mRequest = null;
        		mResponse = null;
        	}
        }        
    };
    
    /**
     * Blocks the caller until processResponse and onResponseDone have finished. The cast is
     * unchecked, so a wrong T fails at the caller's assignment.
     */
    public final <T extends Response> T SynRequest(final Response response) {
    	new Task(this, response).run();
    	return (T) response;
    }
    
    /**
     * If an earlier thread is still alive, no task is started and the given response is returned
     * unprocessed, so its syncWait would only return after some other run of that response
     * completes.
     */
    public final <T extends Response> T AsynRequest(final Response response) {
    	
        synchronized(this){
            // Only start a new thread when none is running
            if(mThread == null || mThread.isAlive() == false){
                final Task task = new Task(this, response);
                mThread = new Thread(task);
                mThread.start();
            }
            return (T) response;
        }        
    }
    
    public final <T extends Response> T processRequest(final Response result){
    	return AsynRequest(result);
    }

    private void addHeaders(URLConnection connection, Map<String, String> headers){
        if(connection == null || headers == null){
            return;
        } 
        for (final String key : headers.keySet()) {
            // addRequestProperty appends to an existing header rather than replacing it, so a
            // header named in mHeaders and also set by the user agent is sent with both values.
            connection.addRequestProperty(key,headers.get(key));
        }
    }
    
    URLConnection performRequest(final URL url) throws Throwable{
    	URLConnection connection = null;
    	// The cast makes a non-HTTP URL throw ClassCastException, which processResponse catches as
    	// a failure.
    	connection = ((HttpURLConnection ) url.openConnection());    	
    	((HttpURLConnection)connection).setRequestMethod(mMethod.mName);
    	if(mUserAgent != null) connection.addRequestProperty("User-Agent", mUserAgent);
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);

        // Headers, SSL settings and the hook must all run before getOutputStream below, because
        // connecting fixes the request properties.
        addHeaders(connection, getHeaders());
        SSL.PrePrcoess(connection);
        // Subclasses can still change request properties here, because the connection is not yet
        // open.
        onPrepareRequest(connection);
        
        // Only POST, PUT and PATCH carry a body. With no params getBody returns null and nothing is
        // written.
        if(mMethod.mBody){
        	final byte[] body = getBody();
        	if(body != null){
        		// This must be set before getOutputStream, or HttpURLConnection refuses to give a
        		// stream.
        		connection.setDoOutput(true);
        		OutputStream os = connection.getOutputStream();
        		try{
        			os.write(body);
        			os.flush();
        		}finally{
        			os.close();
        		}
        	}
        }
        return connection;
    }
    
    public URL getUrl(){
    	return mRequestUrl;
    }
    
    /**
     * Uses the same encoding both for URL-encoding and for converting to bytes. Subclasses may
     * change either step through getParams or getParamsEncoding.
     */
    protected byte[] getBody() {
        final String paramsEncoding = getParamsEncoding();
        return encodeParameters(buildParameters(getParams(), paramsEncoding), paramsEncoding);
    }
    
    public String toString(){
    	return getUrl().toString();
    }
        
    protected void onPrepareRequest(final URLConnection connection) throws IOException { }
    
    protected String getParamsEncoding() {
        return "UTF-8";
    }
    
    /**
     * The static initializer runs on the first PrePrcoess call. It replaces the process-wide
     * default HTTPS socket factory with a context that uses the default key and trust managers.
     */
    private static final class SSL{
	    private static final SSLContext mSC; 
	    /**
	     * Delegates at each call to whatever default verifier is installed at that time.
	     */
	    private static final HostnameVerifier hnv = new HostnameVerifier() {  
	    	public boolean verify(String hostname, SSLSession session) {  
	    		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);  
	    	} 
	    };
	    static{
	    	SSLContext $sc = null;
	        try {  
	        	$sc = SSLContext.getInstance("SSL");  
	            $sc.init(null, null, new SecureRandom());  
	            HttpsURLConnection.setDefaultSSLSocketFactory($sc.getSocketFactory());  
	        } catch (Exception ie) {  
	        	ie.printStackTrace();
	        }
	        // Stays null if setup failed, and then PrePrcoess leaves every connection unchanged.
	        mSC = $sc;
	    }
	    
	    static void PrePrcoess(final URLConnection connection){
	        if(mSC != null){
	        	if(connection instanceof HttpsURLConnection){
	        		((HttpsURLConnection) connection).setSSLSocketFactory(mSC.getSocketFactory());
	        		((HttpsURLConnection) connection).setHostnameVerifier(hnv);
	        	}
	        }
	    }
    }
    
    public static class Builder {
    	
    }
    /**
     * mBody decides whether performRequest writes the parameters as a request body. Only POST,
     * PUT and PATCH set it.
     */
    public enum Method{
    	GET     ("GET",      false),
    	POST    ("POST",     true),
    	PUT     ("PUT",      true),
    	DELETE  ("DELETE",   false),
    	HEAD    ("HEAD",     false),
    	OPTIONS ("OPTIONS",  false),
    	TRACE   ("TRACE",    false),
    	PATCH   ("PATCH",    true);
    	/**
    	 * The verb string passed to setRequestMethod.
    	 */
    	public final String mName;
    	public final boolean mBody;
		private Method(final String name, final boolean SetEntity) {
			mName = name;
			mBody = SetEntity;
		}
    }    
}
