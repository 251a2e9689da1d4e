/*
 * Stand-in for the support SDK's exception for an OS it does not run on (the SDK is not served to
 * this build).
 */
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
}
