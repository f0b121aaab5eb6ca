/*
 * Helpers shared by the app tests: waitFor and idle drain Robolectric's main looper while real
 * threads finish their network work, and signIn and post talk to BackendServer over HTTP in the
 * form the app's calls send.
 */
package com.lanvevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

import com.lanvevia.app.utils.AppUtils;

/** Test helpers: wait for the stand-in's replies on the main looper, and sign a user in through the stand-in. */
public final class Jobs {

    /** Runs the main looper until done holds (replies arrive on other threads first), failing after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // The condition is checked before each drain, so one that already holds costs no looper
        // run; otherwise the looper runs in 20 ms slices until 10 s have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idle(20);
        }
    }

    /** Runs the main looper for about ms milliseconds, letting background work land. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // do-while, so idle(0) still runs the looper once, which tests use to flush posted work.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so callers can still see it.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Signs phone in through the stand-in's OTP flow and stores the session as the sign-in screen does. */
    public static String signIn(String phone) throws Exception {
        // send_otp must come first so the server has an OTP for phone to check.
        post("send_otp.php", "mobile=" + phone + "&name=Tester", null);
        JSONObject reply = new JSONObject(post("verify_otp.php", "mobile=" + phone + "&otp=" + BackendServer.otpFor(phone), null));
        // A reply without data.token throws JSONException, ending the test.
        String token = reply.getJSONObject("data").getString("token");
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.setSignInToken(context, token);
        AppUtils.setSignedIn(context, true);
        return token;
    }

    /** A form POST to the stand-in, as the app's Retrofit calls send it. */
    public static String post(String path, String form, String token) throws Exception {
        // The base URL is joined to path directly, so it must end with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter reads the whole body as one token; an empty body gives "", and a
        // non-2xx status makes getInputStream throw IOException.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
