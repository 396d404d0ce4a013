/*
 * Part of the stand-in for the app's server (see StandInServer): the profile, articles, partners,
 * training plans, treadmill names, firmware and the calls the server only records. Lists page by
 * current_page from 0, PAGE_SIZE items a page, with page_num the number of pages.
 */
package standin.server;

import static standin.server.StandInServer.data;
import static standin.server.StandInServer.lists;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.status;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import standin.server.StandInServer.Bad;
import standin.server.StandInServer.Call;

class Routes {
    private static final int PAGE_SIZE = 3;

    private final StandInServer mServer;
    private final List<JsonObject> mArticles = new ArrayList<>();
    /** newest first: what users add goes before the seed's */
    private final List<JsonObject> mPartners = new ArrayList<>();
    /** treadmill names by mac */
    private final Map<String, String> mDeviceNames = new HashMap<>();
    private final int mFirmwareVersion;
    private final byte[] mFirmware;
    private final String mFirmwareMd5;

    Routes(StandInServer server) throws Exception {
        mServer = server;
        for (JsonElement article : server.mSeed.getAsJsonArray("articles")) {
            mArticles.add(article.getAsJsonObject());
        }
        for (JsonElement partner : server.mSeed.getAsJsonArray("partners")) {
            mPartners.add(partner.getAsJsonObject());
        }
        // the firmware file: bytes made from the version, so every run serves the same file
        JsonObject firmware = server.mSeed.getAsJsonObject("firmware");
        mFirmwareVersion = firmware.get("version_code").getAsInt();
        mFirmware = new byte[firmware.get("size").getAsInt()];
        new Random(mFirmwareVersion).nextBytes(mFirmware);
        mFirmwareMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mFirmware)));

        // profile
        server.route("GET user", c -> data(profile(c.mUser)));
        server.route("POST user/edit", this::editUser);
        // The token here is one fixed string that never expires, while a real Qiniu upload token
        // is signed with an access key over an upload policy that carries a deadline.
        server.route("GET qiniu/token", c -> data(map("upToken", Uploads.TOKEN)));
        server.route("POST user/avatar/update", c -> {
            // an uploaded file's key becomes the address it is served at
            c.mUser.mAvatar = mServer.mUploads.url(c.need("avatar"));
            return ok();
        });
        server.route("POST user/cover/update", c -> {
            c.mUser.mCover = mServer.mUploads.url(c.need("cover"));
            return ok();
        });
        server.route("POST user/sign_in", c -> {
            c.mUser.mSignedIn = LocalDate.now();
            return ok();
        });
        server.route("GET user/ifSignIn", c -> status(200, LocalDate.now().equals(c.mUser.mSignedIn) ? "signed in" : "not signed in"));
        // may this user connect a treadmill: always, or the first use could never get past it
        server.route("POST isconnect", c -> map("status_code", 200, "message", "ok", "is_connect", 1));

        // articles
        server.route("POST article/lists", c -> {
            int show = c.num("show_id");
            if (show < 1 || show > 3) {
                throw new Bad("show_id must be 1, 2 or 3");
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject article : mArticles) {
                if (article.get("show_id").getAsInt() == show) {
                    shown.add(article);
                }
            }
            List<JsonElement> tags = new ArrayList<>();
            for (JsonElement tag : server.mSeed.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("show_id").getAsInt() == show) {
                    tags.add(tag);
                }
            }
            Map<String, Object> page = page(shown, c.num("current_page"));
            page.put("info_url", "http://" + c.mHost + "/info");
            page.put("show_id_tags", tags);
            return data(page);
        });
        server.route("GET info", c -> {
            JsonObject article = article(c.queryNum("articleId"));
            return "<html><body><h1>" + article.get("title").getAsString() + "</h1><p>"
                    + article.get("abstractX").getAsString() + "</p></body></html>";
        });
        server.route("POST article/praise", c -> praise(c, article(c.num("id")), c.mUser.mArticlePraises));
        server.route("POST article/collection", c -> {
            int id = article(c.num("id")).get("id").getAsInt();
            // toggles: a collected article is dropped, any other is added
            boolean collected = !c.mUser.mCollects.remove(id) && c.mUser.mCollects.add(id);
            return data(map("collected_status", collected ? 1 : 0));
        });
        server.route("GET user/if_collect", c -> lists(map("if_collect",
                c.mUser.mCollects.contains(article(c.queryNum("id")).get("id").getAsInt()) ? 1 : 0)));
        server.route("GET user/collection", c -> {
            List<JsonObject> collected = new ArrayList<>();
            for (int id : c.mUser.mCollects) {
                collected.add(article(id));
            }
            Map<String, Object> page = page(collected, c.queryNum("current_page"));
            page.put("info_url", "http://" + c.mHost + "/info");
            return data(page);
        });
        server.route("GET user/article/operate", c -> {
            List<Object> articles = new ArrayList<>();
            for (int id : c.mUser.mArticlePraises) {
                articles.add(map("article_id", id));
            }
            List<Object> partners = new ArrayList<>();
            for (int id : c.mUser.mPartnerPraises) {
                partners.add(map("partner_id", id));
            }
            return data(map("article", articles, "partner", partners));
        });

        // partners; a user's collection is the partners they added
        server.route("GET partner/lists", c -> lists(page(mPartners, c.queryNum("current_page"))));
        server.route("POST partner/add", c -> {
            int type = c.num("type");
            if (type < 1 || type > 3) {
                throw new Bad("type must be 1, 2 or 3");
            }
            JsonObject partner = new JsonObject();
            int id = 1;
            for (JsonObject other : mPartners) {
                id = Math.max(id, other.get("id").getAsInt() + 1);
            }
            partner.addProperty("id", id);
            partner.addProperty("title", c.need("title"));
            partner.addProperty("nickname", c.mUser.mNickname);
            partner.addProperty("avatar", c.mUser.mAvatar);
            partner.addProperty("type", type);
            partner.addProperty("user_id", c.mUser.mId);
            partner.addProperty("shares_url", c.need("shares_url"));
            partner.addProperty("url", c.need("shares_url"));
            partner.addProperty("praise_quantity", 0);
            mPartners.add(0, partner);
            return ok();
        });
        server.route("GET user/p_collection", c -> {
            List<JsonObject> added = new ArrayList<>();
            for (JsonObject partner : mPartners) {
                if (partner.get("user_id").getAsInt() == c.mUser.mId) {
                    added.add(partner);
                }
            }
            return lists(page(added, c.queryNum("current_page")));
        });
        server.route("POST partner/praise", c -> praise(c, find(mPartners, c.num("id"), "partner"), c.mUser.mPartnerPraises));

        // training plans; run/info makes the asked plan and day the user's last
        server.route("GET run/list", c -> lists(map("last_information", map("last_system_plan_id", c.mUser.mPlanId,
                "last_system_plan_day_id", c.mUser.mPlanDay, "last_system_plan_info_id", 0, "plan_part_consumed", 0),
                "plan_list", server.mSeed.getAsJsonArray("plans"))));
        server.route("POST run/info", c -> {
            JsonObject plan = plan(c.num("plan_id"));
            int day = Math.max(c.num("day_id"), 1);
            if (day > plan.get("days").getAsInt()) {
                throw new Bad("the plan has no day " + day);
            }
            c.mUser.mPlanId = plan.get("id").getAsInt();
            c.mUser.mPlanDay = day;
            return lists(planDay(plan, day));
        });
        server.route("GET user/last_run_plan", c -> lists(c.mUser.mPlanId == 0 ? map("run_info_list", new ArrayList<>())
                : planDay(plan(c.mUser.mPlanId), c.mUser.mPlanDay)));

        // treadmills and firmware
        server.route("POST device/check", c -> data(map("nickname", mDeviceNames.getOrDefault(c.need("mac"), ""))));
        server.route("POST device/modify", c -> {
            mDeviceNames.put(c.need("mac"), c.mBody.has("nickname") ? c.mBody.get("nickname").getAsString() : "");
            return ok();
        });
        server.route("POST local/upgrade", c -> data(map("is_update", c.num("version_code") < mFirmwareVersion ? "Y" : "N",
                "nickname", mDeviceNames.getOrDefault(c.need("mac"), ""),
                "qiniu_url", "http://" + c.mHost + "/files/firmware.bin", "file_md5", mFirmwareMd5)));
        server.route("POST firmware/check", c -> data(map("isUpdate", c.num("code") < mFirmwareVersion ? 1 : 0,
                "nickname", mDeviceNames.getOrDefault(c.need("mac"), ""))));
        server.route("GET files/firmware.bin", c -> {
            byte[] file = mFirmware.clone();
            if (mServer.mFirmwareDamaged) {
                file[0] ^= 1;
            }
            return file;
        });

        // only recorded: StandInServer.posted(path) reads them back
        server.route("POST error/log", c -> {
            c.need("context");
            return server.record(c);
        });
        for (String key : new String[] {"POST upgrade/error", "POST info/share", "POST info/version", "GET not/own",
                "POST top/share", "POST run/share"}) {
            server.route(key, server::record);
        }
    }

    private Map<String, Object> profile(User user) {
        JsonObject city = mServer.city("id", user.mCityId);
        return map("avatar", user.mAvatar, "sex", user.mSex, "birthday", user.mBirthday, "height", user.mHeight,
                "weight", user.mWeight, "aimid", user.mAimid, "city_id", user.mCityId,
                "province_name", city == null ? "" : city.get("province_name").getAsString(),
                "city_name", city == null ? "" : city.get("city_name").getAsString());
    }

    private Object editUser(Call c) {
        User user = c.mUser;
        // the avatar or cover alone comes as a query, with no body
        if (c.query("avatar") != null || c.query("cover") != null) {
            user.mAvatar = c.query("avatar") != null ? c.query("avatar") : user.mAvatar;
            user.mCover = c.query("cover") != null ? c.query("cover") : user.mCover;
            return data(profile(user));
        }
        String birthday = c.need("birthday");
        // the zone comes as a city id from the picker or as an adcode from the location; an adcode
        // of a district finds its city
        int adcode = c.num("adcode");
        if (adcode != 0 || c.num("city_id") != 0) {
            JsonObject city = adcode != 0 ? mServer.city("adcode", adcode / 100 * 100) : mServer.city("id", c.num("city_id"));
            if (city == null) {
                throw new Bad("unknown city");
            }
            user.mCityId = city.get("id").getAsInt();
        }
        user.mBirthday = birthday;
        user.mSex = c.num("sex");
        user.mHeight = c.num("height");
        user.mWeight = c.num("weight");
        user.mAimid = c.num("aimid");
        return data(profile(user));
    }

    /** adds or removes the user's praise as type says ("add" or "del") and answers the new count */
    private Object praise(Call c, JsonObject item, Set<Integer> praised) {
        int id = item.get("id").getAsInt();
        String type = c.need("type");
        if (!type.equals("add") && !type.equals("del")) {
            throw new Bad("type must be add or del");
        }
        if (type.equals("add") ? praised.add(id) : praised.remove(id)) {
            item.addProperty("praise_quantity", item.get("praise_quantity").getAsInt() + (type.equals("add") ? 1 : -1));
        }
        return data(map("id", id, "praise_quantity", item.get("praise_quantity").getAsInt(), "type", type));
    }

    private Map<String, Object> page(List<JsonObject> all, int page) {
        if (page < 0) {
            throw new Bad("current_page starts at 0");
        }
        int from = Math.min(page * PAGE_SIZE, all.size());
        return map("current_page", page, "page_num", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "lists", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
    }

    private JsonObject article(int id) {
        return find(mArticles, id, "article");
    }

    private JsonObject plan(int id) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement plan : mServer.mSeed.getAsJsonArray("plans")) {
            plans.add(plan.getAsJsonObject());
        }
        return find(plans, id, "plan");
    }

    private static JsonObject find(List<JsonObject> items, int id, String what) {
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        throw new Bad("no " + what + " " + id);
    }

    /** one day of a plan, as run/info and user/last_run_plan answer it */
    private Map<String, Object> planDay(JsonObject plan, int day) {
        List<JsonElement> stages = new ArrayList<>();
        for (JsonElement stage : mServer.mSeed.getAsJsonArray("run_info")) {
            if (stage.getAsJsonObject().get("plan_id").getAsInt() == plan.get("id").getAsInt()
                    && stage.getAsJsonObject().get("day_id").getAsInt() == day) {
                stages.add(stage);
            }
        }
        return map("consumed_seconds", 0, "current_day_sort", day, "current_info_sort", 1, "ifDayOver", 0, "ifInfoOver", 0,
                "current_plan_detail", map("id", plan.get("id"), "plan_name", plan.get("plan_name"), "days", plan.get("days"),
                        "time_consumed", plan.get("time_consumed")),
                "run_info_list", stages);
    }
}
