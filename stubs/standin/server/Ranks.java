/*
 * Part of the stand-in for the app's server (see StandInServer): the runs posted to app/run, or by
 * the treadmill to device/run under a user_id, and what is made of them: rankings, the personal
 * page and the share texts. A run is any JSON object; its numbers mileage, calorie, time_consume,
 * max_speed and max_pulse count, and it counts for the day in reported_date (yyyy-MM-dd...) or else
 * for today.
 */
package standin.server;

import static standin.server.StandInServer.data;
import static standin.server.StandInServer.lists;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.ok;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import standin.server.StandInServer.Bad;
import standin.server.StandInServer.Call;

class Ranks {
    private final StandInServer mServer;

    Ranks(StandInServer server) {
        mServer = server;
        server.route("POST app/run", c -> keep(c.mUser, c.mBody));
        server.route("POST device/run", c -> {
            for (User user : mServer.mUsers.values()) {
                if (user.mId == c.num("user_id")) {
                    return keep(user, c.mBody);
                }
            }
            throw new Bad("unknown user_id");
        });
        // each ranking with its old path (no query) and its new one (type, adcode)
        for (String path : new String[] {"top/persist", "top/persist/new"}) {
            server.route("GET " + path, c -> rank(c, "max_persist_number", User::persist, false));
        }
        for (String path : new String[] {"top/today/mileage", "top/today"}) {
            server.route("GET " + path, c -> rank(c, "mileage", u -> u.sum("mileage", LocalDate.now()), false));
        }
        for (String path : new String[] {"top/month/mileage", "top/month"}) {
            server.route("GET " + path, c -> rank(c, "mileage", u -> u.sum("mileage", LocalDate.now().withDayOfMonth(1)), true));
        }
        server.route("GET userDecor", c -> data(map("nickname", c.mUser.mNickname, "avatar", c.mUser.mAvatar,
                "cover", c.mUser.mCover, "ifSignIn", LocalDate.now().equals(c.mUser.mSignedIn) ? 1 : 0,
                "myRank", myRank(c.mUser), "myMileage", text(c.mUser.sum("mileage", LocalDate.MIN)))));
        server.route("GET run/shareData", c -> data(map("nickname", c.mUser.mNickname, "myRank", myRank(c.mUser),
                "myMileage", text(c.mUser.sum("mileage", LocalDate.now())), "myTitle", "跑步达人")));
        server.route("GET sign/share", c -> {
            LocalDate today = LocalDate.now();
            User user = c.mUser;
            return data(map("avatar", user.mAvatar, "mileage", user.sum("mileage", today),
                    "calorie", (int) user.sum("calorie", today), "max_speed", user.max("max_speed", today),
                    "max_pulse", (int) user.max("max_pulse", today), "time_consume", user.sum("time_consume", today),
                    "persist_number", user.persist()));
        });
        server.route("GET top/dataShare", this::dataShare);
    }

    private static Object keep(User user, JsonObject run) {
        String date = run.has("reported_date") ? run.get("reported_date").getAsString() : "";
        try {
            run.addProperty("day", date.isEmpty() ? LocalDate.now().toString()
                    : LocalDate.parse(date.substring(0, Math.min(10, date.length()))).toString());
        } catch (DateTimeParseException e) {
            throw new Bad("reported_date must start with yyyy-MM-dd");
        }
        user.mRuns.add(run);
        return ok();
    }

    /**
     * A ranking of the users with a score above 0, highest first. type 2 ranks the whole country;
     * any other the city of the adcode, or else the user's city, and a 400 when there is none.
     */
    private Object rank(Call c, String field, ToDoubleFunction<User> score, boolean asText) {
        JsonObject city = null;
        if (c.queryNum("type") != 2) {
            int adcode = c.queryNum("adcode");
            city = adcode != 0 ? mServer.city("adcode", adcode / 100 * 100) : mServer.city("id", c.mUser.mCityId);
            if (city == null) {
                throw new Bad("no city to rank in");
            }
        }
        List<User> ranked = new ArrayList<>();
        for (User user : mServer.mUsers.values()) {
            if (score.applyAsDouble(user) > 0 && (city == null || user.mCityId == city.get("id").getAsInt())) {
                ranked.add(user);
            }
        }
        ranked.sort(Comparator.comparingDouble(score).reversed());
        List<Object> top = new ArrayList<>();
        for (User user : ranked) {
            top.add(entry(user, field, score, asText));
        }
        // sort 0: the user is not ranked
        Map<String, Object> self = entry(c.mUser, field, score, asText);
        self.put("city_id", c.mUser.mCityId);
        self.put("total", ranked.size());
        self.put("sort", ranked.indexOf(c.mUser) + 1);
        User first = ranked.isEmpty() ? null : ranked.get(0);
        return lists(map("self", self, "area", city == null ? "全国" : city.get("city_name").getAsString(),
                "top1cover", first == null ? "" : first.mCover, "top1nickName", first == null ? "" : first.mNickname,
                "top", top));
    }

    private static Map<String, Object> entry(User user, String field, ToDoubleFunction<User> score, boolean asText) {
        int value = (int) score.applyAsDouble(user);
        return map("user_id", user.mId, "nickname", user.mNickname, "avatar", user.mAvatar,
                field, asText ? String.valueOf(value) : value);
    }

    /** the place in the country by all the mileage run, as HTML */
    private String myRank(User me) {
        double mine = me.sum("mileage", LocalDate.MIN);
        if (mine == 0) {
            return "暂无排名";
        }
        int place = 1;
        for (User user : mServer.mUsers.values()) {
            place += user.sum("mileage", LocalDate.MIN) > mine ? 1 : 0;
        }
        return "全国第<font color='#ff7e00'>" + place + "</font>名";
    }

    /** today's, this month's and all the user's data for a ranking share; sort, total and city are the app's */
    private Object dataShare(Call c) {
        User user = c.mUser;
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        int sort = c.queryNum("sort");
        int total = c.queryNum("total");
        Map<String, Object> slogan = map("myRank", (c.query("city") == null ? "" : c.query("city")) + "第" + sort + "名",
                "myMileage", "超过了" + (total == 0 ? 0 : (total - sort) * 100 / total) + "%的跑友", "mySlogan", "坚持就是胜利");
        return data(map(
                "today", map("avatar", user.mAvatar, "sort", "" + sort, "mileage", text(user.sum("mileage", today)),
                        "max_speed", text(user.max("max_speed", today)), "calorie", text(user.sum("calorie", today)),
                        "max_persist_number", user.persist(), "time_consume", text(user.sum("time_consume", today)),
                        "max_pulse", (int) user.max("max_pulse", today), "titleslogan", slogan),
                "month", map("avatar", user.mAvatar, "sort", "" + sort, "mileage", text(user.sum("mileage", month)),
                        "max_speed", text(user.max("max_speed", month)), "calorie", text(user.sum("calorie", month)),
                        "max_persist_number", user.persist(), "titleslogan", slogan),
                "persist", map("avatar", user.mAvatar, "sort", "" + sort,
                        "total_mileage", text(user.sum("mileage", LocalDate.MIN)),
                        "max_speed", text(user.max("max_speed", LocalDate.MIN)),
                        "total_calorie", text(user.sum("calorie", LocalDate.MIN)),
                        "max_persist_number", user.persist(), "titleslogan", slogan)));
    }

    /** a number as text, without ".0" when whole */
    private static String text(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
