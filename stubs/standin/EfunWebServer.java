// Stand-in for the Efun KR web pages: the announcement page and the official site / activity pages that the Custom Tab opens.
package standin;

/**
 * http://ads.efun.example/ads_announce.shtml?gameCode=&language=&uid= answers the game's notice page, whose close
 * link is efun://close. http://www.efun.example/<game> and http://event.efun.example/<game> answer the page only
 * for a signed-in user: sign must be the login sign of uid and timestamp ({@link EfunServer#sign}; the unencoded "+" of the Base64 sign arrives as a space).
 */
public class EfunWebServer {

    public static void install(StandInServer server) {
        server.route("ads.efun.example", "/ads_announce.shtml", EfunWebServer::announce);
        server.route("www.efun.example", "/" + EfunServer.GAME, EfunWebServer::userPage);
        server.route("event.efun.example", "/" + EfunServer.GAME, EfunWebServer::userPage);
    }

    static String announce(StandInServer.Request request) {
        if (!EfunServer.GAME.equals(request.param("gameCode"))) {
            return null;
        }
        return "<html><body><h1>공지사항</h1><p>" + request.param("language") + " notice for user " + request.param("uid")
                + "</p><a id=\"close\" href=\"" + "efun://close" + "\">닫기</a></body></html>";
    }

    static String userPage(StandInServer.Request request) {
        String uid = request.param("uid");
        String timestamp = request.param("timestamp");
        if (uid == null || uid.isEmpty() || timestamp == null
                || !EfunServer.sign(uid, timestamp).equals(String.valueOf(request.param("sign")).replace(' ', '+'))
                || !EfunServer.GAME.equals(request.param("gameCode"))) {
            return "<html><body>login required</body></html>";
        }
        return "<html><body>" + request.host + " for user " + uid + " on server " + request.param("serverCode")
                + " role " + request.param("roleid") + "</body></html>";
    }
}
