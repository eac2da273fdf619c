/*
 * Stand-in for the Google sign-in client: a silent sign-in always succeeds; sign-out forgets the
 * account.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.sAccount == null) {
            GoogleSignIn.sAccount = new GoogleSignInAccount();
        }
        return new Task<>(GoogleSignIn.sAccount);
    }

    /**
     * Returns nothing here; the real signOut returns a Task.
     */
    public void signOut() {
        GoogleSignIn.sAccount = null;
    }
}
