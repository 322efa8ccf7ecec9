package com.startapp.android.publish;

/** Stand-in for the StartApp SDK's ad type, the one that AdDisplayListener is told about. */
public abstract class Ad {
}
