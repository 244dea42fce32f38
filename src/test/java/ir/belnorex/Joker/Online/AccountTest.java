/*
 * Drives ActivityRegister and ActivityLogin through their own screens against a GameServer, then
 * checks two things: how many requests the server answered, and what the activities saved in SSSP.
 * Each test starts a new server in setUp and stops it in tearDown, so accounts held in the
 * server's memory never carry over from one test to the next. The register helper only types and
 * clicks, and each caller decides what to wait for afterwards.
 */
package ir.belnorex.Joker.Online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;
import ir.belnorex.Joker.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Register and login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An eleven-digit number the server accepts; registering it a second time exercises the
     * taken-number path.
     */
    private static final String NUMBER = "09121234567";
    private GameServer server;

    @Before
    public void setUp() throws IOException {
        Harness.setUp();
        // A new server starts with no accounts and an answered count of zero, which the exact
        // counts below rely on.
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume so its views exist before typing;
     * the click returns at once and leaves any server reply pending.
     */
    private static ActivityRegister register(String name, String number, String password) {
        ActivityRegister a = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_number)).setText(number);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        Harness.click(a, R.id.bt_register);
        return a;
    }

    @Test
    public void registersANewNumberOnlyAndRefusesABadOneOnThePhone() {
        register("Ali", "0912123", "secret");
        // The short number is refused on the phone without any request: the count below is exactly
        // 2 after the next registration.
        assertEquals("\u0634\u0645\u0627\u0631\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a!!", ShadowToast.getTextOfLatestToast());

        ActivityRegister first = register("Ali", NUMBER, "secret");
        Harness.await(first::isFinishing);
        // One answer for check_number plus one for api_register gives 2.
        assertEquals("number check and register only", 2, server.answered());
        SSSP sp = SSSP.getInstance(first);
        assertEquals("Ali", sp.getString("username", null));
        assertEquals(NUMBER, sp.getString("number", null));
        assertEquals("the typed password", "secret", sp.getString("passsword", null));
        assertTrue(sp.getBoolean("register2", false));

        ActivityRegister taken = register("Reza", NUMBER, "other");
        EditText number = taken.findViewById(R.id.et_number);
        // Replies arrive asynchronously, so the test waits for the number field to turn red, which
        // is how the taken number is shown.
        Harness.await(() -> number.getCurrentTextColor() == taken.getColor(R.color.red_900));
        // The third answer is the taken-number check; the count staying at 3 shows no register
        // request followed it.
        Harness.awaitAnswers(server, 3);
        assertEquals("no register request", 3, server.answered());
        assertFalse(taken.isFinishing());
    }

    @Test
    public void loginChecksThePasswordAndStoresTheAccount() {
        Harness.await(register("Ali", NUMBER, "secret")::isFinishing);
        // The server still holds the account registered above, while the preferences file named
        // joker is emptied before logging in.
        RuntimeEnvironment.getApplication().getSharedPreferences("joker", Context.MODE_PRIVATE).edit().clear().commit();

        ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        TextView message = a.findViewById(R.id.message_login);
        ((EditText) a.findViewById(R.id.et_username_login)).setText(NUMBER);
        ((EditText) a.findViewById(R.id.et_password_login)).setText("wrong");
        Harness.click(a, R.id.bt_login);
        // With a wrong password the server answers status false, and the activity shows the
        // server's message text on a red background.
        Harness.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Wrong number or password", message.getText().toString());
        assertEquals(a.getColor(R.color.red_300), ((ColorDrawable) message.getBackground()).getColor());

        ((EditText) a.findViewById(R.id.et_password_login)).setText("secret");
        Harness.click(a, R.id.bt_login);
        Harness.await(a::isFinishing);
        SSSP sp = SSSP.getInstance(a);
        assertEquals(NUMBER, sp.getString("number", null));
        // The server never raises nightcoin, so a freshly registered account logs in with 0; the
        // default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0f, sp.getFloat("nightcoin", -1f), 0f);
        assertTrue(sp.getBoolean("register2", false));
    }
}
