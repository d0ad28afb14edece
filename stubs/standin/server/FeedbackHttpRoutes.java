// The HTTP paths of the feedback area, computed from the request and the ServerStore tables
// feedbackQuestions (feedback-data.json: the category tree the client's questionList parser reads) and
// feedbacks (rows written by /feedback/submit: id, uid, content, imageName, imageSize).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

final class FeedbackHttpRoutes {
    static final int MAX_CONTENT = 2000;

    private FeedbackHttpRoutes() {
    }

    static void install() {
        // Category list (DreamerSuggestCoreImpl.getFeedbackClassify): the stored categories, in order.
        HttpServerStandIn.route("GET", "/web/feedback/public/questionList",
                req -> ServerStore.getInstance().rows("feedbackQuestions").deepCopy());

        // Feedback submit (the host's feedback service, com.yy.core.suggest.SuggestCore): stores the
        // caller's text and picture size; empty or too long text is refused and nothing is stored.
        HttpServerStandIn.route("POST", "/feedback/submit", req -> {
            JsonObject user = req.user();
            JsonElement body = req.json();
            JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String content = in.has("content") ? in.get("content").getAsString().trim() : "";
            JsonObject reply = new JsonObject();
            if (content.isEmpty() || content.length() > MAX_CONTENT) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "content must have 1.." + MAX_CONTENT + " characters");
                return reply;
            }
            JsonArray rows = ServerStore.getInstance().rows("feedbacks");
            long id = rows.size() + 1;
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("uid", user.get("uid"));
            row.addProperty("content", content);
            if (in.has("imageName")) {
                row.add("imageName", in.get("imageName"));
                row.addProperty("imageSize", in.has("image") ? Base64.getDecoder().decode(in.get("image").getAsString()).length : 0);
            }
            ServerStore.getInstance().insert("feedbacks", row);
            reply.addProperty("result", HttpRoutes.OK);
            reply.addProperty("msg", "success");
            reply.addProperty("id", id);
            return reply;
        });
    }
}
