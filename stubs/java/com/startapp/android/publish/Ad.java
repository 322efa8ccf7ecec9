/** Stand-in for the StartApp SDK's ad type, the one that AdDisplayListener is told about. */
package com.startapp.android.publish;

public abstract class Ad {
}
