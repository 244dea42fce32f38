/*
 * Shows a fixed how-to-play page whose body is built-in HTML in one of two languages, picked by
 * the stored "language" setting, plus a control that closes the page. onCreate fills both strings,
 * looks up the two TextViews, renders the matching string with Html.fromHtml and wires the click
 * handler. The text views are looked up after setContentView because findViewById searches the
 * inflated layout, and the strings are assigned before the branch that renders one of them.
 */
package ir.belnorex.Joker.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.Locale;

public class ActivityLearning extends AppCompatActivity {


    private TextView tx_finish,tx_learning;


    /**
     * Both texts start empty and are filled in onCreate before rendering; only the one matching
     * the language is ever displayed.
     */
    private String tx_fa="";
     private String tx_en ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        // Html.fromHtml treats the literal "\n" characters as plain whitespace, so line breaks on
        // screen come only from the br and p tags; the font tags color the question lines with the
        // same three colors used in the "en" text.
        tx_fa="\n" +
                "<font color='#dcb766'>+ \u062f\u0631\u0648\u062f \u0628\u0631 \u0634\u0645\u0627\u060c \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u062c\u0648\u06a9\u0631 \u0633\u06cc\u0627\u0647 \u0686\u0637\u0648\u0631\u06cc\u061f</font>\n" +
                " \n" +
                " <p> - .\u062f\u0631\u0648\u062f \u0628\u0631 \u0634\u0645\u0627\u060c \u0627\u0648\u0644\u06cc\u0646 \u0646\u06a9\u062a\u0647 \u0627\u06cc\u0646\u06a9\u0647 \u0628\u0647\u062a\u0631 \u0686\u0646\u062f \u0642\u0633\u0645\u062a\u06cc \u0627\u0632 \u0645\u062c\u0645\u0648\u0639\u0647 \u062c\u0648\u06a9\u0631 (\u0622\u062e\u0631\u06cc\u0646 \u0646\u0641\u0631\u06cc \u06a9\u0647 \u062e\u0646\u062f\u06cc\u062f)  \u0628\u0628\u06cc\u0646\u06cc\u062f \u0628\u0639\u062f \u0634\u0631\u0648\u0639 \u0628\u0647 \u0628\u0627\u0632\u06cc \u06a9\u0646\u06cc\u062f</p>\n" +
                " <p> - \u0648 \u0627\u06cc\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062f\u0631 \u062f\u0633\u062a \u06af\u0631\u062f\u0627\u0646\u0646\u062f\u0647 \u0628\u0627\u0632\u06cc(\u062f\u0631\u0627\u06a9\u0648\u0644\u0627\u06cc \u0628\u0627\u0632\u06cc) \u0647\u0633\u062a\u0634 \u0648 \u06af\u0648\u0634\u06cc \u0628\u0647 \u0628\u0627\u0632\u06cc\u06a9\u0646\u06cc \u062f\u0627\u062f\u0647 \u0646\u0645\u06cc\u0634\u0647.</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+\u062e\u0648\u0628 \u0641\u0631\u0636 \u06a9\u0646 \u06a9\u0647 \u062f\u06cc\u062f\u06cc\u0645 \u062d\u0627\u0644\u0627 \u06cc\u06a9 \u062a\u0648\u0636\u06cc\u062d \u06a9\u0648\u0686\u06cc\u06a9 \u0628\u062f\u0647\u061f</font>\n" +
                " <br>- \u0628\u0628\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0633\u0627\u062f\u0647 \u0627\u0648\u0644 \u0627\u06cc\u0646\u06a9\u0647 \u0646\u0628\u0627\u06cc\u062f \u0628\u062e\u0646\u062f\u06cc \u0686\u0648\u0646 \u0627\u06af\u0647 \u0628\u062e\u0646\u062f\u06cc \u0648 \u062f\u0648 \u06a9\u0627\u0631\u062a \u0628\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0628\u0627\u0632\u06cc \u062d\u0630\u0641 \u0645\u06cc\u0634\u06cc(\u0645\u06af\u0631 \u062c\u0648\u06a9\u0631 \u062a\u0627\u06cc\u0645 \u062a \u0628\u0627\u0634\u0647) \u0648 \u062a\u0648 \u0647\u0631 \u062f\u0633\u062a \u0647\u0631 \u06a9\u06cc \u0628\u0627\u06cc\u062f \u06cc\u06a9 \u0645\u0627\u0645\u0648\u0631\u06cc\u062a \u0628\u0631\u0647 \u0648 \u0628\u0642\u06cc\u0647 \u0628\u062e\u0646\u062f\u0648\u0646\u0647 \u0648 \u0627\u06af\u0631 \u062e\u0648\u062f\u0634\u0645 \u0627\u06cc\u0646\u062c\u0627 \u0628\u062e\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u06cc\u0627 \u0627\u062e\u0637\u0627\u0631 \u0645\u06cc\u06af\u06cc\u0631\u0647\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+\u0641\u0631\u0642 \u0627\u062e\u0637\u0627\u0631 \u0628\u0627 \u06a9\u0627\u0631\u062a \u0686\u06cc\u0647\u061f</font>\n" +
                " <br>- \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0633\u0631\u06cc\u0639 \u0628\u0647 \u06a9\u0633\u06cc \u06a9\u0627\u0631\u062a \u0646\u062f\u06cc\u062f \u0645\u062e\u0635\u0648\u0635\u0627 \u062f\u0633\u062a \u0647\u0627\u06cc \u0627\u0648\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0627\u062e\u0637\u0627\u0631 \u0628\u062f\u06cc\u062f \u0648 \u06a9\u0644\u0627 \u0627\u062e\u0637\u0627\u0631 \u0628\u0631\u0627\u06cc \u067e\u0648\u0632\u062e\u0646\u062f \u0648 \u06a9\u0627\u0631\u062a \u0628\u0631\u0627\u06cc \u062e\u0646\u062f\u0647 \u06a9\u0627\u0645\u0644.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+ \u06a9\u06cc \u0628\u0631\u0646\u062f\u0647 \u0628\u0627\u0632\u06cc \u0645\u06cc\u0634\u0647\u061f</font>\n" +
                " <br>- \u06af\u0641\u062a\u0645 \u06a9\u0647 \u0627\u06af\u0647 \u0641\u06cc\u0644\u0645 \u0634\u0648 \u062f\u06cc\u062f\u0647 \u0628\u0627\u0632\u06cc \u0645\u0634\u062e\u0635 \u06a9\u0647 \u0627\u062e\u0631\u06cc\u0646 \u0646\u0641\u0631\u06cc \u06a9\u0647 \u0628\u0627\u0642\u06cc \u0645\u06cc\u0645\u0648\u0646\u0647 \u0648 \u0646\u0645\u06cc\u062e\u0646\u062f\u0647 \u0628\u0631\u0646\u062f\u0647 \u0628\u0627\u0632\u06cc\n" +
                "\n" +
                " <br>+\u06cc\u0639\u0646\u06cc \u0628\u0647 \u062a\u0639\u062f\u0627\u062f \u0627\u062e\u0637\u0627\u0631 \u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0645\u06cc\u06af\u06cc\u0631\u06cc\u0645 \u0646\u06cc\u0633\u062a\u061f\n" +
                "\n" +
                " <br>- \u0646\u0647 \u0627\u062e\u0637\u0627\u0631 \u0647\u0627 \u062f\u0631 \u062a\u0639\u06cc\u06cc\u0646 \u0628\u0627\u0632\u0646\u062f\u0647 \u0628\u0627\u0632\u06cc \u0646\u0642\u0634 \u062f\u0627\u0631\u0646\u062f- \u06cc\u0639\u0646\u06cc \u06a9\u0633\u06cc \u06a9\u0647 \u0628\u0627\u0642\u06cc \u0645\u06cc\u0645\u0648\u0646\u0647 \u0628\u0631\u0646\u062f\u0647 \u0648 \u0628\u0627\u0632\u0646\u062f\u0647 \u06a9\u0633\u06cc \u06a9\u0647 \u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0627\u062e\u0637\u0627\u0631 \u06af\u0631\u0641\u062a\u0647\n";
        // Shown when the language is "en". It is HTML too and goes through Html.fromHtml.
        tx_en ="\n" +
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
                " <br>- No, warnings do come into play in deciding the game's winner. The remaining player is the victor, while the loser is the one with the most warnings.\n" +
                "\n";


        // Both views come from the activity_learning layout set just above.
        tx_learning = findViewById(R.id.tx_learning);
        tx_finish = findViewById(R.id.tx_finish);



        // Falls back to the device language when no preference is saved, unlike ActivityBelnorex,
        // which falls back to "fa"; a device set to German with nothing stored gives "de", which
        // matches neither branch, so tx_learning keeps whatever text the layout gave it.
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        // equals is case-sensitive, so only the exact lowercase codes "fa" and "en" select a text.
        if (lang.equals("fa")) {
            // The SPANNABLE buffer type keeps the color and paragraph spans produced by fromHtml
            // in the displayed text.
            tx_learning.setText( Html.fromHtml( tx_fa),TextView.BufferType.SPANNABLE);
            // A null typeface with Typeface.BOLD gives the default family in bold; this is applied
            // only in the "fa" branch, so the "en" text keeps the layout's weight.
            tx_learning.setTypeface(null, Typeface.BOLD);


        } else if (lang.equals("en")) {
            // No typeface change here, so the English text renders with whatever style the layout
            // sets.
            tx_learning.setText( Html.fromHtml( tx_en),TextView.BufferType.SPANNABLE);

        }


        // The handler only calls finish, which closes this activity and returns to the one beneath
        // it in the task; no result is set.
        tx_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }


}
