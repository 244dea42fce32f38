package ir.belnorex.Joker.code;

/**
 * Punishments for the loser of a Dowr game, as JSON arrays in strings. punishment_array holds the
 * presets the setup screen steps through: each "name" is the name of one of the lists below and
 * "comment" describes it. The lists hold entries with a "name", one of which is drawn at the end.
 */
public class JsonPunishment {

    public static final String punishment_array = "[" +
            "{\"name\": \"funn_punishment_array\",\"comment\":\"مجازات خنده‌دار\"}," +
            "{\"name\": \"service_punishment_array\",\"comment\":\"مجازات خدماتی\"}," +
            "{\"name\": \"body_punishment_array\",\"comment\":\"مجازات بدنی\"}]";

    public static final String funn_punishment_array = "[" +
            "{\"name\": \"با صدای مرغ یک آهنگ بخوان\"}," +
            "{\"name\": \"تا دست بعد مثل ربات حرف بزن\"}," +
            "{\"name\": \"یک دقیقه مثل پنگوئن راه برو\"}," +
            "{\"name\": \"با لهجه دلخواه بقیه برای همه خبر بخوان\"}]";

    public static final String service_punishment_array = "[" +
            "{\"name\": \"برای همه چای بریز\"}," +
            "{\"name\": \"ظرف‌های بازی را بشور\"}," +
            "{\"name\": \"برای برنده میوه پوست بکن\"}," +
            "{\"name\": \"اتاق را مرتب کن\"}]";

    public static final String body_punishment_array = "[" +
            "{\"name\": \"بیست تا شنا برو\"}," +
            "{\"name\": \"سی تا دراز و نشست برو\"}," +
            "{\"name\": \"یک دقیقه روی یک پا بایست\"}," +
            "{\"name\": \"بیست تا اسکات برو\"}]";
}
