/*
 * Stand-in for Google Play games' leaderboards: keeps (and prints) every submitted score by leaderboard;
 * its screen is an intent the caller starts.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
    /** Submitted scores by leaderboard id, in the order they came. */
    public static final Map<String, List<Long>> scores = new ConcurrentHashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.computeIfAbsent(leaderboardId, k -> new ArrayList<Long>()).add(score);
        System.out.println("Games score " + leaderboardId + " " + score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
