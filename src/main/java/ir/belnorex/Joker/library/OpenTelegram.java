package ir.belnorex.Joker.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenTelegram {

    /**
     * Opens the chat of the given Telegram user, in the Telegram app or else in the browser.
     */
    public static void openTelegramChat(String user, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + user));
        context.startActivity(intent);
    }
}
