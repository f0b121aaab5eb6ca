package app.callbacks;

import android.view.View;

import com.lanvevia.app.activityclass.PlayingActivity;

/**
 * Kind 0 forwards the clicked view to proceedBtn, kind 2 to submit. Any other kind behaves like
 * the back button.
 */
public final class PlayingClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayingActivity activity;
    
    public PlayingClickListener(PlayingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        PlayingActivity playing = activity;
        switch (kind) {
            case 0:
                playing.proceedBtn(v);
                break;
            case 2:
                playing.submit(v);
                break;
            default:
                playing.onBackPressed();
                break;
        }
    }
}
