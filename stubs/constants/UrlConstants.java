// Stand-in for the app's URL constants (web pages and HTTP endpoints). The real addresses are the
// app's; here every URL lies under one base, the setting (system property) "standin.http.base" that the
// server stand-in sets when it starts (default: a local address). init() reads the setting again.
// Each page's path is its constant's name in lower case, under /web/.
package constants;

public final class UrlConstants {
    public static final String BASE_PROPERTY = "standin.http.base";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8080";

    public static String BASE_URL;
    public static String baseUrl;
    public static String ACCOUNT_CLEAR_URL;
    public static String ACTIVITY_MEDAL_CONFIG;
    public static String ACTIVITY_MEDAL_CONFIG_NEW;
    public static String ALL_GAME_LIST;
    public static String BIG_PERSON_MAIN;
    public static String BIND_PHONE_URL;
    public static String CALLBACK_URL;
    public static String CLOUD_GAME_LIST;
    public static String CLOUD_GAME_LIST_NEW;
    public static String CUSTOMER_SERVICE_URL;
    public static String DEFAULT;
    public static String DEFAULT_URL;
    public static String GAME_TIME_EXCHANGE;
    public static String GROWN_CONFIG;
    public static String HOME_GROWTH_MAIN_PAGE;
    public static String HONOR_GRADE_URL;
    public static String HONOR_MAIN;
    public static String LOGIN_AREA_BASE_URL;
    public static String MY_DECORATION_URL;
    public static String MY_PACKET_LIST_URL;
    public static String NEW_HOME_PENDANT_CONFIG;
    public static String NICK_MODIFY_RULE_URL;
    public static String NOBLE_CONFIG;
    public static String RELATIONSHIP_URL;
    public static String REVENUE_BASE_URL;
    public static String SIGN_TASK_STATE;
    public static String SIGN_URL;
    public static String TEENAGER_MODE_URL;
    public static String TEENAGER_PAGE_URL;
    public static String URL_GIFT_HALL_URL;
    public static String URL_GOD_SKILL_TEAM_LIST;
    public static String URL_MY_DECORATION;
    public static String URL_NEW_USER_GIFT_NEW;
    public static String URL_NEW_USER_MODIFIED_AVATAR;
    public static String URL_PERSON_QUALIFY_WALLET;
    public static String URL_WELFARE_CENTER;
    public static String USER_GIFT_RECORDE;
    public static String USER_QUERY_CITRINE;
    public static String teenagersModeUrl;
    public static String licenseUrl;

    static {
        init();
    }

    private UrlConstants() {
    }

    /** (re)reads the base URL setting and builds every URL from it */
    public static void init() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        baseUrl = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        BASE_URL = baseUrl + "/";
        ACCOUNT_CLEAR_URL = page("account_clear_url") + "?ticket="; // the caller appends the web token
        ACTIVITY_MEDAL_CONFIG = page("activity_medal_config");
        ACTIVITY_MEDAL_CONFIG_NEW = page("activity_medal_config_new");
        ALL_GAME_LIST = page("all_game_list");
        BIG_PERSON_MAIN = page("big_person_main");
        BIND_PHONE_URL = page("bind_phone_url");
        CALLBACK_URL = page("callback_url");
        CLOUD_GAME_LIST = page("cloud_game_list");
        CLOUD_GAME_LIST_NEW = page("cloud_game_list_new");
        CUSTOMER_SERVICE_URL = page("customer_service_url") + "?appid="; // callers append the app id, then "&..." parts
        DEFAULT = page("default");
        DEFAULT_URL = page("default_url");
        GAME_TIME_EXCHANGE = page("game_time_exchange");
        GROWN_CONFIG = page("grown_config");
        HOME_GROWTH_MAIN_PAGE = page("home_growth_main_page");
        HONOR_GRADE_URL = page("honor_grade_url");
        HONOR_MAIN = page("honor_main");
        LOGIN_AREA_BASE_URL = baseUrl + "/";
        MY_DECORATION_URL = page("my_decoration_url");
        MY_PACKET_LIST_URL = page("my_packet_list_url");
        NEW_HOME_PENDANT_CONFIG = page("new_home_pendant_config");
        NICK_MODIFY_RULE_URL = page("nick_modify_rule_url");
        NOBLE_CONFIG = page("noble_config");
        RELATIONSHIP_URL = page("relationship_url");
        REVENUE_BASE_URL = baseUrl + "/";
        SIGN_TASK_STATE = page("sign_task_state");
        SIGN_URL = page("sign_url");
        TEENAGER_MODE_URL = page("teenager_mode_url");
        TEENAGER_PAGE_URL = page("teenager_page_url") + "?from=home";
        URL_GIFT_HALL_URL = page("url_gift_hall_url");
        URL_GOD_SKILL_TEAM_LIST = page("url_god_skill_team_list");
        URL_MY_DECORATION = page("url_my_decoration");
        URL_NEW_USER_GIFT_NEW = page("url_new_user_gift_new");
        URL_NEW_USER_MODIFIED_AVATAR = page("url_new_user_modified_avatar");
        URL_PERSON_QUALIFY_WALLET = page("url_person_qualify_wallet");
        URL_WELFARE_CENTER = page("url_welfare_center");
        USER_GIFT_RECORDE = page("user_gift_recorde");
        USER_QUERY_CITRINE = page("user_query_citrine") + "?ticket="; // the caller appends the web token
        teenagersModeUrl = page("teenagers_mode");
        licenseUrl = page("license");
    }

    /** the page of that name: /web/<name> under the setting */
    public static String page(String name) {
        return baseUrl + "/web/" + name;
    }
}
