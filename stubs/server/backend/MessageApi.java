// Stand-in for the app's back end (the real server can't be had): the message centre — the
// dealer's message groups (one per sender) with their unread counts, a group's thread by page,
// clearing a group's unread count.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {
    private MessageApi() {}

    static void register(Router r) {
        r.add("GET /users/dealer/pushrecord/group", MessageApi::groups);
        r.add("GET /users/dealer/pushrecord/detail/{id}/{page}/{size}", MessageApi::detail);
        r.add("POST /users/dealer/pushrecord/clearReadCount", MessageApi::clearReadCount);
    }

    /** TOKEN -> [{id, name, avatar, detailType, unreadCount, content, time}], content and time of the latest message. */
    static Object groups(Req r) {
        State.Dealer d = r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.MessageGroup g : r.state.messageGroups) {
            if (!g.dealerUserId.equals(d.dealerUserId)) continue;
            State.Message latest = g.records.isEmpty() ? new State.Message() : g.records.get(0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("avatar", r.url(g.avatar));
            m.put("detailType", g.detailType);
            m.put("unreadCount", g.unreadCount);
            m.put("content", latest.content == null ? "" : latest.content);
            m.put("time", latest.time == null ? "" : latest.time);
            out.add(m);
        }
        return out;
    }

    /** TOKEN; page counts from 1 -> {records: [{time, content, detailType, detailId}]}, newest first; empty past the end. */
    static Object detail(Req r) {
        State.MessageGroup g = group(r, r.param("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", new ArrayList<>(Util.page(g.records, Integer.parseInt(r.param("page")), Integer.parseInt(r.param("size")))));
        return data;
    }

    /** TOKEN, ?id= -> data "": the group's unread count is 0. */
    static Object clearReadCount(Req r) {
        group(r, r.query("id")).unreadCount = 0;
        return "";
    }

    /** The dealer's own group of that id; 400 for any other. */
    private static State.MessageGroup group(Req r, String id) {
        State.Dealer d = r.dealer();
        for (State.MessageGroup g : r.state.messageGroups) {
            if (g.id.equals(id) && g.dealerUserId.equals(d.dealerUserId)) return g;
        }
        throw ApiError.badRequest("消息不存在");
    }
}
