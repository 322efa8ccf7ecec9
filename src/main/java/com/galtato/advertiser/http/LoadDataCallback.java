/*
 * Receives the finished request's CommandID on the UI thread from HttpServer.
 */
package com.galtato.advertiser.http;

public interface LoadDataCallback {
	
	public void callback(Integer ID);
	
}
