/*
 * Shows a dismissible dialog with the game's help text, written as a short question-and-answer in
 * HTML, and picks the Persian or English copy from the stored language setting. onCreateView
 * inflates the layout and builds both texts. It then reads the setting, renders the matching text
 * into tx_learning, and makes tx_finish close the dialog.
 */
package ir.belnorex.Joker.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.Locale;

/**
 * Needs no constructor arguments, so the system can rebuild it after recreation; all of its
 * content is set up again in onCreateView.
 */
public class LearningFragment extends DialogFragment {

    private TextView
            tx_learning,
            tx_finish;
    /**
     * Both texts are rebuilt on every onCreateView call, so the empty starting values only hold
     * until the first one.
     */
    private String
    tx_fa="",
    tx_en="";




    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_learning, container, false);



        // Html.fromHtml treats the \n characters as plain whitespace, so visible line breaks come
        // only from the br and p tags. Each font color tag turns its question line into a colored
        // span.
        tx_fa = "\n" +
                "<font color='#dcb766'>+ درود بر شما، این بازی جوکر سیاه چطوری؟</font>\n" +
                " \n" +
                " <p> - .درود بر شما، اولین نکته اینکه بهتر چند قسمتی از مجموعه جوکر (آخرین نفری که خندید)  ببینید بعد شروع به بازی کنید</p>\n" +
                " <p> - و این نرم افزار در دست گرداننده بازی(دراکولای بازی) هستش و گوشی به بازیکنی داده نمیشه.</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+خوب فرض کن که دیدیم حالا یک توضیح کوچیک بده؟</font>\n" +
                " <br>- ببین بازی ساده اول اینکه نباید بخندی چون اگه بخندی و دو کارت بگیری از بازی حذف میشی(مگر جوکر تایم ت باشه) و تو هر دست هر کی باید یک ماموریت بره و بقیه بخندونه و اگر خودشم اینجا بخنده کارت یا اخطار میگیره\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+فرق اخطار با کارت چیه؟</font>\n" +
                " <br>- سعی کنید سریع به کسی کارت ندید مخصوصا دست های اول بیشتر سعی کنید اخطار بدید و کلا اخطار برای پوزخند و کارت برای خنده کامل.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+ کی برنده بازی میشه؟</font>\n" +
                " <br>- گفتم که اگه فیلم شو دیده بازی مشخص که اخرین نفری که باقی میمونه و نمیخنده برنده بازی\n" +
                "\n" +
                " <br>+یعنی به تعداد اخطار هایی که میگیریم نیست؟\n" +
                "\n" +
                " <br>- نه اخطار ها در تعیین بازنده بازی نقش دارند- یعنی کسی که باقی میمونه برنده و بازنده کسی که بیشترین اخطار گرفته\n";
        // Follows the Persian text block for block, with the same tags and colors, so both
        // languages lay out alike.
        tx_en = "\n" +
                "<font color='#dcb766'>+ Greetings! How's this Joker Black game treating you?</font>\n" +
                " \n" +
                " <p> - Greetings! First off, it's best to watch a few installments of the Joker series (Last One Laughing) before diving into the game.</p>\n" +
                " <p> - And this software is solely controlled by the game master (the game's Dracula), and the phone is not handed to the players..</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+Alright, let's assume we've watched it. Can you provide a brief explanation?</font>\n" +
                " <br>- Well, the game's simple rule is to avoid laughing. If you laugh and end up with two cards, you're eliminated from the game (unless it's Joker Time). In each round, one player takes on a mission to make the others laugh. If they themselves laugh during the process, they receive a card or a warning.\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+What's the distinction between a warning and a card?</font>\n" +
                " <br>- Try not to rush into giving cards to others, especially in the initial rounds. Focus more on issuing warnings. Generally, a warning is for a smirk, while a card is for a full-fledged laugh.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+Who emerges victorious in the game?</font>\n" +
                " <br>- As I mentioned before, if you've seen the movie, it's clear that the last person standing who manages to hold back their laughter wins the game.\n" +
                "\n" +
                " <br>+So, it's not determined by the number of warnings we accumulate?\n" +
                "\n" +
                " <br>- No, warnings do come into play in deciding the game's winner. The remaining player is the victor, while the loser is the one with the most warnings.\n";
        tx_learning = view.findViewById(R.id.tx_learning);
        tx_finish = view.findViewById(R.id.tx_finish);

        // When no language has been stored, this falls back to the device locale's language code,
        // such as "fa" or "en". Codes are matched exactly, so any other value, say "de", leaves
        // tx_learning with whatever text the layout gives it.
        String lang = SSSP.getInstance(getContext()).getString("language", Locale.getDefault().getLanguage());
        if (lang.equals("fa")) {
            // BufferType.SPANNABLE keeps the parsed colors as spans on the view's text. Only the
            // Persian text is also drawn bold, in the default font family.
            tx_learning.setText(Html.fromHtml(tx_fa), TextView.BufferType.SPANNABLE);
            tx_learning.setTypeface(null, Typeface.BOLD);
        } else if (lang.equals("en")) {
            tx_learning.setText(Html.fromHtml(tx_en), TextView.BufferType.SPANNABLE);
        }
        tx_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is the only action; nothing is saved or handed back to the caller.
                dismiss();
            }
        });
        return view;
    }


}
