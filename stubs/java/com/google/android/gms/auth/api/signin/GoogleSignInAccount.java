/*
 * Stand-in for a signed-in Google account (the games clients take it; nothing is read from it).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
