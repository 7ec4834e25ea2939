/*
 * Wraps one blocking HTTP GET, building a fresh client with its own timeouts on each call, and
 * also holds a runnable that sends what 2 after half a second. Http_Get_Content gets a client from
 * getHttpClient, runs the request and reads the body through convertStreamToString. It keeps the
 * last body in reponseDataString, and failure messages carry that same field.
 */
package com.cn.ixdaren.untility;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Fetches a URL and reports through the handler. what 0 carries the body on status 200; what 1 is
 * sent for any other status, an IOException or an IllegalStateException. client.execute blocks,
 * so call this off the main thread. The client's connections are shut down once it is done.
 */
public class upload {
    HttpClient client = null;
    private Handler handler;
    Thread thread = null;
    String httpUrl = "http://m.weather.com.cn/data/101270101.html";
    /**
     * Connection timeout in milliseconds (10 s); SO_TIMEOUT is the wait for data once connected
     * (20 s).
     */
    private int REQUEST_TIMEOUT = 10 * 1000;
    private int SO_TIMEOUT = 20 * 1000;
    String testCity = "";
    /**
     * Last successful body. It starts empty and is never reset, so a failure message carries the
     * body from the previous success, or an empty string if there was none.
     */
    String reponseDataString = "";
    public upload(Handler handler) {
        this.handler = handler;

    }

    public void Http_Get_Content(final String urlPath) {
        if (client != null) {
            client = null;
        }
        client = getHttpClient();
        HttpGet httpGet = new HttpGet(urlPath);


        try {
            // Any runtime exception other than IllegalStateException passes to the caller after
            // the finally block has shut down the connections.
            HttpResponse httpResp = client.execute(httpGet);
            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResp.getEntity();
                InputStream in = entity.getContent();
                reponseDataString = convertStreamToString(in);
                
                Message msg = new Message();
                msg.what = 0;
                msg.obj = reponseDataString;
                handler.sendMessage(msg);
            } else {
            	Message msg = new Message();
        		msg.what = 1;
        		msg.obj = reponseDataString;
        		handler.sendMessage(msg);
            }
        } catch (IllegalStateException e) {
            System.out.println("ccccccccc");
            Message msg = new Message();
    		msg.what = 1;
    		msg.obj = reponseDataString;
    		handler.sendMessage(msg);
            e.printStackTrace();
        } catch (java.io.IOException e) {
            System.out.println("ddddddddd");
            Message msg = new Message();
    		msg.what = 1;
    		msg.obj = reponseDataString;
    		handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    
    /**
     * readLine drops line breaks and the lines are joined with no separator, so a body of a,
     * newline, b comes back as ab. The reader uses the platform default charset.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    public HttpClient getHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        return new DefaultHttpClient(httpParams);
    }

   
    /**
     * Sleeps 500 ms on whatever thread runs it, then sends an empty what 2 message; an interrupt
     * during the sleep means no message is sent.
     */
    class ATask implements Runnable {

        public void run() {
            try {
                Thread.sleep(500);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            } catch (InterruptedException e) {
                System.out.println("Exiting by Exception");
            }
        }
    }

}
