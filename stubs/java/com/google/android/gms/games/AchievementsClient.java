/*
 * Stand-in for Google Play games' achievements: keeps (and prints) every unlock; its screen is an
 * intent the caller starts.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementsClient {
    /** Achievement ids in the order unlock was called. */
    public static final List<String> unlocked = Collections.synchronizedList(new ArrayList<String>());

    public void unlock(String id) {
        unlocked.add(id);
        System.out.println("Games unlock " + id);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
