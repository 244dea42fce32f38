/*
 * Shows the rules of the Dowr word-description game as formatted help text in Persian or English.
 * onCreate fills two HTML strings and picks one by the stored "language" value, falling back to
 * the device language. It renders that string through Html.fromHtml into the activity_learning
 * layout, and the close control ends the activity.
 */
package ir.belnorex.Joker.ActivityGame;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.Locale;

/**
 * Keeps no state across recreation; both texts are rebuilt in each onCreate.
 */
public class ActivityLearningDowr extends AppCompatActivity {
    private TextView tx_learning;
    /**
     * Both strings hold HTML. Once parsed, the font color, p and br tags shape the output, and the
     * plain newlines count only as spaces.
     */
    private String tx_fa = "", tx_en = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the views tx_learning and tx_finish used below.
        setContentView(R.layout.activity_learning);

        //farsi
        tx_fa ="\n" +
                "<font color='#dcb766'>+ سلام این بازی دور چطوری؟</font>\n" +
                " \n" +
                " <p> - .سلام در اول بازی به گروه های دو نفره تقسیم بشید و رو به روی هم بشینید.</p>\n" +
                " <br>\n" +
                " <p> .بازی به این شکل خواهد بود که نفر اول یک کلمه را می بیند و باید برای هم تیمی خود توصیفش کند</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+این بازی شبیه پانتومیم؟ </font>\n" +
                " <br>- تا حدودی؛ ولی اینجا شما باید صحبت کنید و با حرف زدن کلمه را برای یار خود توضیح دهید.\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+خود کلمه رو یعنی بهش بگیم؟</font>\n" +
                " <br>- خود کلمه؛ مترادف کلمه یا حتی ترجمه انگلیسی شو نباید به زبان بیاورید. باید توصیفش کنید.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+ کی برنده بازی میشه؟</font>\n" +
                " <br>- گروه که کمترین زمان برای توضیح دادن خرج کرده باشه پس یادتون باشه که باید سریع توضیح بدید\n" +
                "\n" +
                " <br>+یعنی به تعداد کلمه که میگیم نیست؟\n" +
                "\n" +
                " <br>- نه چون به هر حال دست داره می چرخه و همه کلمه هارو توضیح میدن پس زمان خیلی مهم البته اگه کلمه را عوض کنید هم ازتون امتیاز کم میشه\n";

        //english
        tx_en = "\n" +
                "<font color='#dcb766'>+ Hi, how does this دور game work?</font>\n" +
                " \n" +
                " <p> - Hi,at the beginning of the game, split into teams of two and sit facing each other.</p>\n" +
                " <br>\n" +
                " <p> The game is played by one person seeing a word first and having to describe it to their teammate.</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#41B06E'>+Is this game like Pictionary?</font>\n" +
                " <br>- To some extent, but here you have to talk and explain the word to yourself by talking.\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+Do we say the word itself, I mean?</font>\n" +
                " <br>- You should not say the word itself, its synonym, or even its English word. You should describe it.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#EF5350'>+Who wins the game?</font>\n" +
                " <br>- The team that spends the least time explaining. So remember to explain quickly.\n" +
                "\n" +
                " <br>-That is, it is not based on the number of words we say?\n" +
                "\n" +
                " <br>- No, because the hand will rotate anyway and everyone will explain the words, so time matters a lot. Of course, if you change the word, you lose points too.\n";


        tx_learning = findViewById(R.id.tx_learning) ;
        // Unlike the two config screens, which default to "fa", this falls back to the device
        // language, for example "en" on an English device with nothing stored.
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        // Only "fa" and "en" are matched exactly. Any other code, such as "de", leaves tx_learning
        // with whatever text the layout gives it.
        if (lang.equals("fa")){
            tx_learning.setText(Html.fromHtml(tx_fa), TextView.BufferType.SPANNABLE);
            // Bold is applied only to the Persian text; the English branch leaves the typeface as
            // it is.
            tx_learning.setTypeface(null, Typeface.BOLD);

        } else if (lang.equals("en")){
            tx_learning.setText(Html.fromHtml(tx_en), TextView.BufferType.SPANNABLE);

        }


        // The shared layout's close control closes this screen, as in ActivityLearning.
        findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
