/*
 * Turns system media-button and audio-becoming-noisy broadcasts into the app's own mediabutton
 * broadcasts (previous, play, next and unplugged), sent through the application context. Nothing
 * is sent unless the application context is an IreaderApplication with a non-null base context.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if(!(APP.getAppContext() instanceof IreaderApplication)){
            return;
        }
        Context application = ((IreaderApplication)APP.getAppContext()).getBaseContext();
        if(application==null){
            return;
        }
        if ("android.intent.action.MEDIA_BUTTON".equals(intentAction)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                // Only key-up events are translated, so one press sends one broadcast rather than
                // two.
                if(keyEvent.getAction() != KeyEvent.ACTION_UP){
                    return;
                }
                Intent intent2 = null;
                switch(keyEvent.getKeyCode()){
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        // Any Throwable from sending is swallowed, so a failed broadcast never
                        // propagates out of onReceive.
                        try{
                            intent2 = new Intent("com.torbedor.iReader.mediabutton.prevmedia");
                            APP.getAppContext().sendBroadcast(intent2);
                        }catch (Throwable e) {}
                        break;
                    // Play/pause, headset hook, play and pause all send the same play action.
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        try {
                            intent2 = new Intent("com.torbedor.iReader.mediabutton.playmedia");
                            APP.getAppContext().sendBroadcast(intent2);
                        }catch (Throwable e) {}
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        try {
                            intent2 = new Intent("com.torbedor.iReader.mediabutton.nextmedia");
                            APP.getAppContext().sendBroadcast(intent2);
                        }catch (Throwable e) {}
                        break;
                    default:
                        break;
                }
            }
        } else if ("android.media.AUDIO_BECOMING_NOISY".equals(intentAction)){
            // Audio becoming noisy, as when headphones are unplugged, is forwarded as the
            // unplugged action.
            Intent intent2 = null;
            try {
                intent2 = new Intent("com.torbedor.iReader.mediabutton.unpluged");
                APP.getAppContext().sendBroadcast(intent2);
            }catch (Throwable e) {}
        }
    }
}
