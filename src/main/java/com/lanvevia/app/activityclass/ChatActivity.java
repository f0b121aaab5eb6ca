/*
 * Runs a chat screen that loads the latest messages, polls for newer ones, records voice notes and
 * picks images. Taps and touches go to ChatClickListener and TouchRecordListener instances told
 * apart by an integer, and server replies come back through ChatResponseCallback. Two handlers
 * drive timed work: timerHandler runs timerTask during a recording, and pollHandler runs pollTask,
 * which onResume schedules only once chatId is set and onPause cancels. A voice note is recorded
 * with MediaRecorder into an .m4a cache file held in voiceFile until releaseVoicePlayer deletes
 * it. A missing sign-in token closes the screen before any of this is set up.
 */
package com.lanvevia.app.activityclass;

import bridge.BackendProxy;

import app.callbacks.ChatClickListener;
import app.callbacks.ChatResponseCallback;
import app.callbacks.ChatTickRunnable;
import app.callbacks.TouchRecordListener;

import api.ApiClient;
import api.ApiService;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.model.ChatMessage;

import app.renteno.ChatAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {

    public ImageView voiceButton;
    public RecyclerView messageList;
    public EditText messageInput;
    public ImageView attachButton, micButton, backButton;
    public LinearLayout inputBar;
    public ImageView recordingIndicator;
    public TextView recordingLabel;
    public TextView recordingTimer;
    public ImageView sendButton, cameraButton, deleteButton;
    public MediaRecorder mediaRecorder;
    public File voiceFile;
    /**
     * True from a successful recorder start until stopVoiceRecording. startVoiceRecording returns
     * at once while it is set.
     */
    public boolean recording = false;
    /**
     * It is cleared when a recording starts and by releaseVoicePlayer; this class never sets it to
     * true.
     */
    public boolean stopRequested = false;
    /**
     * It is created together with the activity, so it posts to the main thread's looper, and
     * timerTask runs there.
     */
    public final Handler timerHandler = new Handler();
    public long recordStartTime;
    public final ChatTickRunnable timerTask = new ChatTickRunnable(this, 0);

    public MediaPlayer mediaPlayer;
    public ProgressBar loadingBar;
    /**
     * onCreate replaces this with the stored token and closes the screen when that token is null
     * or empty.
     */
    public String authToken = "";

    public ChatAdapter messageAdapter;
    /**
     * Stays 0 until a response sets it. While it is 0, onResume starts no polling and
     * loadNewerMessages returns at once.
     */
    public int chatId = 0;
    public boolean autoScroll = true;
    /**
     * Set by loadNewerMessages while a request for newer messages is pending, which blocks a
     * second request.
     */
    public boolean loadingNewer = false;
    public final Handler pollHandler = new Handler();
    public final ChatTickRunnable pollTask = new ChatTickRunnable(this, 1);

    public ApiService chatApi;

    /**
     * The request code for the microphone prompt. onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_RECORD_AUDIO = 2001;

    /**
     * It is registered in a field initialiser, before the activity starts, as the Activity Result
     * API requires. The GetContent result, a Uri or null when the user cancels, goes to
     * BackendProxy.
     */
    public final ActivityResultLauncher imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new BackendProxy(this, 3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);

        voiceButton = findViewById(R.id.btnVoice);
        messageList = findViewById(R.id.messageList);
        messageInput = findViewById(R.id.messageInput);
        attachButton = findViewById(R.id.btnAttach);
        micButton = findViewById(R.id.btnMic);
        backButton = findViewById(R.id.backButton);
        loadingBar = findViewById(R.id.progressBar);
        inputBar = findViewById(R.id.inputBar);
        recordingIndicator = findViewById(R.id.recordingIndicator);
        recordingLabel = findViewById(R.id.recordingLabel);
        recordingTimer = findViewById(R.id.recordingTimer);
        sendButton = findViewById(R.id.btnSend);
        cameraButton = findViewById(R.id.btnCamera);
        deleteButton = findViewById(R.id.btnDelete);
        chatApi = ApiClient.getApi();

        // getString returns null when no token is stored, and isEmpty below treats null and ""
        // alike.
        authToken = getSharedPreferences("appName", Context.MODE_PRIVATE)
                .getString("SignInToken", null);
        if (TextUtils.isEmpty(authToken)) {
            Toast.makeText(this, "Session expired. Please login again.", Toast.LENGTH_LONG).show();
            // finish alone does not end this method, so the return skips the adapter, the
            // listeners and the first load.
            finish();
            return;
        }

        messageAdapter = new ChatAdapter(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Items stack from the bottom, so a short chat sits just above the input and the newest
        // message stays in view.
        lm.setStackFromEnd(true);
        messageList.setLayoutManager(lm);
        messageList.setAdapter(messageAdapter);

        backButton.setOnClickListener(new ChatClickListener(this, 0));
        attachButton.setOnClickListener(new ChatClickListener(this, 1));
        cameraButton.setOnClickListener(new ChatClickListener(this, 2));
        // The voice button reacts to raw touch events rather than clicks.
        voiceButton.setOnTouchListener(new TouchRecordListener(this, 0));

        deleteButton.setOnClickListener(new ChatClickListener(this, 3));
        sendButton.setOnClickListener(new ChatClickListener(this, 4));
        micButton.setOnClickListener(new ChatClickListener(this, 5));

        // The bar is shown before the first request, whose reply goes to ChatResponseCallback with
        // selector 0.
        loadingBar.setVisibility(View.VISIBLE);
        chatApi.loadLatest(authToken).enqueue(new ChatResponseCallback(this, 0));
    }

    /**
     * Recording starts only with microphone permission. Without it, the method asks for it and
     * returns, and onRequestPermissionsResult calls back in here once it is granted. The recorder
     * is set up in the order MediaRecorder requires: source, format, encoder, settings, output
     * file, prepare, then start.
     */
    public final void startVoiceRecording() {
        if (recording) return;
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO
            );
            return;
        }
        try {
            voiceFile = new File(
                    getCacheDir(),
                    "voice_" + System.currentTimeMillis() + ".m4a"
            );
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC at 128 kbit/s and 44.1 kHz in an MPEG-4 container, which matches the .m4a file
            // name.
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // State and UI change only after start succeeds. A failure above jumps to the catch
            // with recording still false.
            recording = true;
            stopRequested = false;
            recordStartTime = System.currentTimeMillis();
            inputBar.setVisibility(View.VISIBLE);
            recordingLabel.setText("Recording voice...");
            recordingTimer.setText("00:00");
            sendButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            recordingIndicator.setVisibility(View.VISIBLE);
            recordingTimer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to start recording", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Removing any queued timerTask first keeps a single timer chain running.
            timerHandler.removeCallbacks(timerTask);
            timerHandler.post(timerTask);
            voiceButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to start recording", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works with no recorder too: the timer is cancelled and the flag and button tint are reset
     * either way. MediaRecorder.stop throws when no data was captured, yet release must still run,
     * so each call has its own catch. The file in voiceFile is left in place.
     */
    public final void stopVoiceRecording() {
        timerHandler.removeCallbacks(timerTask);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            try {
                mediaRecorder.release();
            } catch (Exception ignored) {
            }
            // Nulled so that a second call skips the recorder block.
            mediaRecorder = null;
        }
        recording = false;
        voiceButton.setBackgroundTintList(null);
    }

    /**
     * Copies the picked content into a new cache file named with the current time and a .jpg
     * suffix, whatever the content type. It returns null when the resolver yields no stream. read
     * returns -1 at the end of the stream, which ends the loop.
     */
    public final File copyUriToCache(Uri uri) throws IOException {
        String fileName = "chat_" + System.currentTimeMillis() + ".jpg";
        File out = new File(getCacheDir(), fileName);
        ContentResolver resolver = getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) return null;
        FileOutputStream fos = new FileOutputStream(out);
        byte[] buf = new byte[8192];
        int r;
        while ((r = in.read(buf)) > 0) fos.write(buf, 0, r);
        fos.close();
        in.close();
        return out;
    }

    /**
     * Deletes the voice file and ends any preview player. stop can throw in some player states, so
     * it is caught, and release still frees the player.
     */
    public final void releaseVoicePlayer() {
        stopRequested = false;
        if (voiceFile != null) {
            if (voiceFile.exists()) voiceFile.delete();
            voiceFile = null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Throws the voice note away: the recorder stops if it still runs, then the file and any
     * preview player go.
     */
    public final void discardRecording() {
        stopVoiceRecording();
        releaseVoicePlayer();
    }

    /**
     * Puts the voice panel back to its idle look after a discard.
     */
    public final void resetVoicePanel() {
        showRecordingUi();
    }

    /**
     * Hides inputBar with its send, camera and delete buttons, resets the label and the timer
     * text, and clears the red tint that startVoiceRecording puts on voiceButton.
     */
    public final void showRecordingUi() {
        inputBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        recordingIndicator.setVisibility(View.VISIBLE);
        recordingLabel.setText("Recording voice...");
        recordingTimer.setText("00:00");
        voiceButton.setBackgroundTintList(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling starts only after the first page has set chatId. The first poll runs 2 seconds
        // after resuming, and removing it first prevents a double schedule.
        if (chatId > 0) {
            pollHandler.removeCallbacks(pollTask);
            pollHandler.postDelayed(pollTask, 2000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground, and onResume restarts it.
        pollHandler.removeCallbacks(pollTask);
    }

    @Override
    public final void onDestroy() {
        pollHandler.removeCallbacks(pollTask);
        // A recording or playback still running ends with the screen, releasing mic and player.
        stopVoiceRecording();
        releaseVoicePlayer();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // grantResults can be empty when the prompt is cancelled, which is why the length is
            // checked before index 0 is read.
            if (grantResults.length > 0 &&
                    grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                startVoiceRecording();
            } else {
                Toast.makeText(this, "Microphone permission is required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for messages newer than the last one in the adapter list. For example, with ids 40, 41
     * and 42 loaded, sinceId is 42; with no messages loaded it is 0.
     */
    public static void loadNewerMessages(ChatActivity activity) {
        if (activity.chatId <= 0 || activity.loadingNewer) return;
        // Set before the request is enqueued and never cleared by this method, so later calls
        // return at once until it is cleared.
        activity.loadingNewer = true;
        ArrayList<ChatMessage> list = activity.messageAdapter.messages;
        long sinceId = list.isEmpty() ? 0 : list.get(list.size() - 1).getId();
        activity.chatApi.loadNewer(activity.authToken, activity.chatId, sinceId).enqueue(new ChatResponseCallback(activity, 2));
    }
}
