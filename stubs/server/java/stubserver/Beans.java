// 应用后端的替身（stand-in for the app's backend）：把 data.json 的记录答成应用 bean 的样子。
package stubserver;

import com.google.gson.JsonObject;

/**
 * 每个方法把一条记录变成一个 bean（com.velnofen.youyi.bean.*）的 JSON，只带 bean 声明的字段。
 * 计数字段（viewCount 等）总是给出，应用把它们拆箱成 int。
 */
final class Beans {
    /** LastProcData.diff / CarouselData.cType 的取值：内容类型 */
    static final int ALBUM = 1, COURSE = 2, MEETING = 3, EXPERT = 6, ACTIVITY = 7;

    static final String[] COUNTS = {"viewCount", "praiseCount", "collectCount", "commentCount"};

    /** bean/User */
    static JsonObject user(Store store, JsonObject u) {
        JsonObject o = Store.pick(u, "id", "lastLoginDatetime", "userRole", "header", "birthday", "name",
                "professionRank", "userAuth", "hospital", "department", "specialty", "selfIntro", "tel", "gender",
                "wxNo", "workCard");
        // proRankTxt 是 rankList 里 professionRank 对应的文字
        int rank = Store.num(u, "professionRank");
        for (JsonObject r : store.list("rankList"))
            if (Store.num(r, "dataVal") == rank)
                o.addProperty("proRankTxt", Store.str(r, "dataTxt"));
        return o;
    }

    /** bean/Subscribe：专家，hasSubscribe 是 viewer（可为 null）是否订阅了他 */
    static JsonObject subscribe(Store store, JsonObject viewer, JsonObject e) {
        JsonObject o = Store.pick(e, "expertType", "header", "name", "hospital");
        o.addProperty("expId", Store.num(e, "id"));
        o.addProperty("hasSubscribe", SocialApi.subscribed(store, viewer, Store.num(e, "id")) ? 1 : 0);
        o.addProperty("count", Store.num(e, "subscribeCount"));
        return o;
    }

    /** bean/LastProcData：课程（diff 2）、图集（diff 1）或会议（diff 3，openDt 取 openDatetime） */
    static JsonObject lastProc(JsonObject rec, int diff) {
        JsonObject o = Store.pick(rec, "id", "title", "hostName", "hospName", "cover", "tag", "openDt", "isFree",
                "price", "productType");
        if (diff == MEETING)
            o.addProperty("openDt", Store.str(rec, "openDatetime"));
        o.addProperty("diff", diff);
        return counts(o, rec);
    }

    /** bean/LastMeetData */
    static JsonObject lastMeet(JsonObject m) {
        return counts(Store.pick(m, "id", "title", "hostName", "openDatetime", "status", "cover"), m);
    }

    /** bean/LastActData；isFinished 看结束时间是否已过 */
    static JsonObject lastAct(JsonObject a) {
        JsonObject o = Store.pick(a, "id", "title", "hostName", "coverLg", "cover", "detail", "status",
                "startDatetime", "endDatetime", "addDatetime", "uptDatetime");
        String end = Store.str(a, "endDatetime");
        o.addProperty("isFinished", end != null && end.compareTo(Store.now()) < 0);
        return counts(o, a);
    }

    /**
     * bean/CarouselData：轮播项 entry {cType, procId, bg, hasTitle} 指向 rec
     * （cType 1 图集、2 课程、3 会议、6 专家、7 活动）。
     */
    static JsonObject carousel(JsonObject entry, JsonObject rec) {
        int type = Store.num(entry, "cType");
        JsonObject o = Store.pick(rec, "title", "hostName", "hospName", "productType", "isFree", "openDt");
        o.addProperty("cType", type);
        o.addProperty("procId", Store.num(entry, "procId"));
        o.addProperty("procAddDt", Store.str(rec, "addDatetime"));
        if (type == MEETING)
            o.addProperty("openDt", Store.str(rec, "openDatetime"));
        else if (type == ACTIVITY)
            o.addProperty("openDt", Store.str(rec, "startDatetime"));
        else if (type == EXPERT) {
            o.addProperty("title", Store.str(rec, "name"));
            o.addProperty("hostName", Store.str(rec, "name"));
            o.addProperty("hospName", Store.str(rec, "hospital"));
        }
        String bg = Store.str(entry, "bg");
        o.addProperty("bg", bg != null ? bg : Store.str(rec, "cover"));
        o.addProperty("hasTitle", Store.bool(entry, "hasTitle"));
        o.addProperty("subscribeCount", Store.num(rec, "subscribeCount"));
        return counts(o, rec);
    }

    private static JsonObject counts(JsonObject o, JsonObject rec) {
        for (String k : COUNTS)
            o.addProperty(k, Store.num(rec, k));
        return o;
    }
}
