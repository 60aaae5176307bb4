package com.solsafen.xippos.modules.user_management;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import core.UserLevel;

/**
 * Helpers shared by the user-management screens.
 */
public final class UserMngMasterApiCalls {

    private UserMngMasterApiCalls() {
    }

    /**
     * The user levels of a GUL reply in rank order (rank 1, 2, ...; the profile screens take a
     * higher rank as the higher level: users are created below their creator's rank and report to
     * users of a later position), each given its id (levelId) and display name: the string
     * resource named levelName + suffix (e.g. "Manager_Level") when the app has one, else the
     * level's name.
     */
    public static ArrayList<UserLevel> getUserLevelsInOrder(Context context, UserLevel[] levels, String suffix) {
        ArrayList<UserLevel> ordered = new ArrayList<>();
        if (levels == null) {
            return ordered;
        }
        for (UserLevel level : levels) {
            if (level != null) {
                ordered.add(level);
            }
        }
        ordered.sort(Comparator.comparingInt(UserMngMasterApiCalls::rankOf));
        for (UserLevel level : ordered) {
            level.id = level.levelId;
            level.name = displayName(context, level.levelName, suffix);
        }
        return ordered;
    }

    private static int rankOf(UserLevel level) {
        try {
            return Integer.parseInt(level.rank == null ? "" : level.rank.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static String displayName(Context context, String levelName, String suffix) {
        if (levelName == null) {
            return "";
        }
        String resourceName = (levelName + suffix).replaceAll("[^A-Za-z0-9_]", "_");
        int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : levelName;
    }
}
