/*
 * Walks the sign-in flows against BackendServer under Robolectric: language choice, welcome, phone
 * and OTP login, registration, password and PIN entry, expired sessions and log out. Each test
 * starts an activity with start, acts on its views, then uses opens to wait for and check the
 * screen it launches, reading stored state through sp and AppUtils. next consumes the shadow's
 * launch queue, so every expected launch is read once and in order.
 */
package com.lanvevia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanvevia.app.activityclass.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import com.lanvevia.app.utils.AppUtils;

/** App start, language, welcome, the sign-in screens, session expiry and log out, against the stand-in. */
@RunWith(AppTestRunner.class)
public class SignInJobsTest {

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The next screen a opens, waiting for replies and delayed steps. */
    static Intent next(Activity a) {
        // A one-slot array lets the lambda keep the intent it found; each poll first runs
        // main-looper work due within a second, so posted and delayed steps get their turn.
        Intent[] i = {null};
        Jobs.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (i[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return i[0];
    }

    static Intent opens(Activity a, Class<?> c) {
        Intent i = next(a);
        // Compares full class names, so only the named activity passes.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void opensChat(Activity a) {
        // The chat intent's data must start with the chat link for BackendServer.whatsappNo and a
        // Hello text.
        assertTrue(next(a).getDataString().startsWith("https://wa.me/" + BackendServer.whatsappNo + "?text=Hello"));
    }

    static SharedPreferences sp() {
        return AppUtils.prefs(RuntimeEnvironment.getApplication());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void appStart() {
        // The application object must be stored in AppConfig.context at start, and the package
        // reported to BackendServer.
        assertSame(RuntimeEnvironment.getApplication(), config.AppConfig.context);
        Jobs.waitFor(() -> BackendServer.reportedPackages.contains("com.lanvevia.app"));
        assertEquals("YOUR_APP_ID", sdk.SdkHolder.INSTANCE.getValue().appId);
    }

    @Test
    public void languageChoiceStoredAppliedAndRoutedOn() throws Exception {
        LanguageActivity a = start(LanguageActivity.class);
        // Choosing Hindi stores the flag and the code, applies the locale to this activity and
        // moves on to welcome.
        a.hindiButton.performClick();
        opens(a, WelcomeActivity.class);
        assertTrue(sp().getBoolean("IsLanguageSet", false));
        assertEquals("hi", sp().getString("SelectedLanguage", null));
        assertEquals("hi", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Jobs.signIn("9800000001");
        LanguageActivity b = start(LanguageActivity.class);
        opens(b, DashboardActivity.class);
        // Once signed in, the language screen routes straight to the dashboard without binding its
        // views, so englishButton stays null.
        assertNull(b.englishButton);
    }

    @Test
    public void welcomeLeadsToSignInScreens() {
        WelcomeActivity w = start(WelcomeActivity.class);
        // Each opens reads the next launch, so the three buttons are checked in click order.
        w.loginButton.performClick();
        opens(w, AuthActivity.class);
        w.signInButton.performClick();
        opens(w, SignInActivity.class);
        w.registerButton.performClick();
        opens(w, RegistrationActivity.class);
    }

    @Test
    public void loginRulesAndBack() {
        AuthActivity a = start(AuthActivity.class);
        a.continueButton.performClick();
        assertEquals("Please enter mobile number", toast());
        a.phoneInput.setText("98000");
        a.continueButton.performClick();
        assertEquals("Enter valid 10 digit mobile number", toast());
        // The resend link with a number BackendServer does not know reports it as not found.
        a.resendText.performClick();
        assertEquals("Mobile number not found", toast());
        a.phoneInput.setText("9800000002");
        a.continueButton.performClick();
        // otpMode turns true once the OTP request is answered; back then returns to the phone step
        // instead of closing the screen.
        Jobs.waitFor(() -> a.otpMode);
        a.onBackPressed();
        assertFalse(a.otpMode);
        assertEquals(View.VISIBLE, a.phoneInputLayout.getVisibility());
    }

    @Test
    public void phoneOtpLogin() {
        String phone = "9800000003";
        AuthActivity a = start(AuthActivity.class);
        a.phoneInput.setText(phone);
        a.continueButton.performClick();
        Jobs.waitFor(() -> a.otpMode);
        assertTrue(a.resendText.getText().toString().matches("Resend OTP in \\d+s"));
        // Running 30 seconds of main-looper time ends the resend countdown and enables the link; a
        // new press starts the countdown again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(a.resendText.isEnabled());
        a.resendText.performClick();
        Jobs.waitFor(() -> a.resendText.getText().toString().startsWith("Resend OTP in"));
        a.codeInput.setText("00000");
        a.continueButton.performClick();
        Jobs.waitFor(() -> "Invalid OTP".equals(toast()));
        // A wrong code leaves the button usable for another try.
        assertTrue(a.continueButton.isEnabled());
        a.codeInput.setText(BackendServer.otpFor(phone));
        a.continueButton.performClick();
        // NEW_TASK with CLEAR_TASK means back cannot return to login; the token and the values
        // from the sign-in reply are then checked in preferences.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens(a, DashboardActivity.class).getFlags());
        assertEquals(BackendServer.users.get(phone).token, AppUtils.signInToken(a));
        assertTrue(sp().getBoolean("signinSuccess", false));
        assertEquals("+91" + BackendServer.whatsappNo, sp().getString("whtappNumber", null));
        assertEquals(BackendServer.marquee, sp().getString("marTxt", null));
        assertNotNull(sp().getString("posterImages1", null));
    }

    @Test
    public void loginWhatsappHelp() {
        AuthActivity a = start(AuthActivity.class);
        // The support number loads in the background; with it cleared a tap shows a toast, and the
        // final wait expects it to be fetched again.
        Jobs.waitFor(() -> !a.whatsappNumber.isEmpty());
        a.linkText.performClick();
        opensChat(a);
        a.whatsappNumber = "";
        a.containerLayout.performClick();
        assertEquals("WhatsApp support is loading. Please try again.", toast());
        Jobs.waitFor(() -> !a.whatsappNumber.isEmpty());
    }

    @Test
    public void registrationThenOtp() {
        String phone = "9800000004";
        RegistrationActivity r = start(RegistrationActivity.class);
        // The loading view hides once contact details arrive, and the reach-us email is stored by
        // then.
        Jobs.waitFor(() -> r.loadingView.getVisibility() == View.GONE);
        assertEquals(BackendServer.email, sp().getString("reachusEmail", null));
        r.whatsappButton.performClick();
        opensChat(r);
        r.nameInput.setText("Reg");
        r.phoneInput.setText(phone);
        r.registerButton.performClick();
        // OTPActivity is built from the launch intent, so it receives the extras the registration
        // screen passed.
        OTPActivity o = Robolectric.buildActivity(OTPActivity.class, opens(r, OTPActivity.class)).setup().get();
        o.otpInput.setText(BackendServer.otpFor(phone));
        o.verifyButton.performClick();
        opens(o, DashboardActivity.class);
        assertEquals(BackendServer.users.get(phone).token, AppUtils.signInToken(o));
    }

    @Test
    public void passwordSignIn() {
        SignInActivity s = start(SignInActivity.class);
        s.whatsappButton.performClick();
        opensChat(s);
        s.phoneInput.setText("9800000005");
        s.passwordInput.setText("pass1");
        s.signInButton.performClick();
        opens(s, DashboardActivity.class);
        assertEquals(BackendServer.users.get("9800000005").token, AppUtils.signInToken(s));
    }

    @Test
    public void securityPin() throws Exception {
        Jobs.signIn("9800000006");
        // The pin set on BackendServer's user decides which entry is accepted.
        BackendServer.users.get("9800000006").pin = "4321";
        SPinActivity p = start(SPinActivity.class);
        p.pinInput.setText("1111");
        // A wrong PIN clears the dots, vibrates for 500 ms and loads a shake animation.
        Jobs.waitFor(() -> !p.pinDot4.isChecked());
        assertEquals(500, shadowOf(p.vibrator).getMilliseconds());
        assertNotNull(p.shakeAnimation);
        String base = System.getProperty("app.baseUrl");
        // A missing path makes the PIN check fail with a 404; the base URL is restored before the
        // correct PIN is tried.
        System.setProperty("app.baseUrl", base + "none/");
        p.pinInput.setText("2222");
        Jobs.waitFor(() -> !p.loadingView.isShown()); // a 404 hides the loading view too
        System.setProperty("app.baseUrl", base);
        p.pinInput.setText("4321");
        opens(p, DashboardActivity.class);
        // After unlocking, contact details are fetched again and the email stored.
        Jobs.waitFor(() -> BackendServer.email.equals(sp().getString("reachusEmail", null)));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        // With a token BackendServer does not know, both the PIN screen and the statement screen
        // send the user to login and clear the token; the second also clears the signed-in flag.
        AppUtils.setSignInToken(RuntimeEnvironment.getApplication(), "stale");
        SPinActivity p = start(SPinActivity.class);
        p.pinInput.setText("1234");
        opens(p, AuthActivity.class);
        assertNull(AppUtils.signInToken(p));
        AppUtils.setSignInToken(p, "stale");
        AppUtils.setSignedIn(p, true);
        opens(start(TakeOutActivity.class), AuthActivity.class);
        assertNull(AppUtils.signInToken(p));
        assertFalse(sp().getBoolean("signinSuccess", true));
    }

    @Test
    public void logoutPrompt() throws Exception {
        Jobs.signIn("9800000007");
        AppUtils.putText(RuntimeEnvironment.getApplication(), "SelectedLanguage", "hi");
        DashboardActivity d = start(DashboardActivity.class);
        // The stored language applies to the dashboard as well.
        assertEquals("hi", d.getResources().getConfiguration().getLocales().get(0).getLanguage());
        d.walletLayout.performClick();
        AlertDialog no = (AlertDialog) ShadowDialog.getLatestDialog();
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal finish before isShowing is read; cancelling keeps the session,
        // while confirming below signs out.
        ShadowLooper.idleMainLooper();
        assertFalse(no.isShowing());
        assertNotNull(AppUtils.signInToken(d));
        d.walletLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(d, AuthActivity.class);
        assertNull(AppUtils.signInToken(d));
    }
}
