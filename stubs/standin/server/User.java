/*
 * Part of the stand-in for the app's server (see StandInServer): one user, with the profile, the
 * praises, collects, last plan and the runs that the server keeps for them.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class User {
    final int mId;
    String mNickname;
    String mAvatar = "";
    String mCover = "";
    String mBirthday = "";
    int mSex = 1;
    int mHeight;
    int mWeight;
    int mAimid;
    int mCityId;
    LocalDate mSignedIn;
    int mPlanId;
    int mPlanDay;
    final Set<Integer> mArticlePraises = new LinkedHashSet<>();
    final Set<Integer> mPartnerPraises = new LinkedHashSet<>();
    final Set<Integer> mCollects = new LinkedHashSet<>();
    /** the posted runs, each with its "day" (yyyy-MM-dd) added */
    final List<JsonObject> mRuns = new ArrayList<>();

    User(int id) {
        mId = id;
        mNickname = "跑友" + id;
    }

    /** a run field added up over the runs from that day on */
    double sum(String field, LocalDate from) {
        double sum = 0;
        for (JsonObject run : mRuns) {
            sum += from.isAfter(day(run)) ? 0 : number(run, field);
        }
        return sum;
    }

    /** the highest value of a run field over the runs from that day on */
    double max(String field, LocalDate from) {
        double max = 0;
        for (JsonObject run : mRuns) {
            max = from.isAfter(day(run)) ? max : Math.max(max, number(run, field));
        }
        return max;
    }

    /** the longest row of days in a row with a run */
    int persist() {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject run : mRuns) {
            days.add(day(run));
        }
        int best = 0;
        int row = 0;
        LocalDate last = null;
        for (LocalDate day : days) {
            row = day.minusDays(1).equals(last) ? row + 1 : 1;
            best = Math.max(best, row);
            last = day;
        }
        return best;
    }

    private static LocalDate day(JsonObject run) {
        return LocalDate.parse(run.get("day").getAsString());
    }

    private static double number(JsonObject run, String field) {
        JsonElement value = run.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsDouble() : 0;
    }
}
