package com.galtato.advertiser.model;

/**
 * The app information submitted to the server; kept as JSON by RequestManager.saveAppInfo when
 * the submission fails.
 */
public class AppInfo {
}
