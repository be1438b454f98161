/*
 * Runs word-suggestion lookups on a dedicated HandlerThread. Callers go through requestWords or
 * requestWordsNow; only while suspended is set, these pass the gesture points to composer.j and
 * queue a message whose callback forwards the resulting SuggestedWords to facilitator.f_4.
 * handleMessage then either runs the local lookup through owner.suggest.a or, for a locale
 * containing "indic" with non-empty composed text and a network connection, queues a JSON download
 * with a WordSuggestionCallback as its listener. pause, resume and dispatch share lock.
 */
package app.suggest;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.SuggestedWords;
import com.android.inputmethod.latin.x_2;
import com.android.inputmethod.latin.z_2;
import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ResponseType;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import request.DownloadRequest;
import app.queue.DownloadManager;
import app.gesture.GesturePoints;
import app.keyboard.KeyboardLayout;
import app.language.LanguageManager;
import app.network.NetworkInitializer;
import app.settings.KeyboardSettings;
import app.settings.SuggestionOptions;
import app.util2.AppUtils;

public class SuggestionHandler implements Handler.Callback {
    public final LatinIME facilitator;
    public final Object lock;
    public final Handler handler;
    public boolean suspended;
    /**
     * Inside dispatch and enqueue the int parameter named session shadows this field, so
     * this.session is the Analytics object.
     */
    public final Analytics session;

    /**
     * Built with the no-argument constructor, which leaves handler, facilitator and session null;
     * each overridable method is replaced by an empty one and handleMessage just returns true.
     */
    public static final SuggestionHandler NO_OP = new SuggestionHandler() {
        @Override public void enqueue(int request, int session, x_2.a_2 call) {}

        @Override public void resume() {}

        @Override public void pause() {}

        @Override public void requestWords(GesturePoints ci, int session) {}

        @Override public void cancelPending() {}

        @Override public void requestWordsNow(GesturePoints ci, int session) {}

        @Override public boolean handleMessage(Message msg) { return true; }
    };


    public SuggestionHandler() {
        this.lock = new Object();
        this.handler = null;
        this.facilitator = null;
        this.session = null;
    }

    public SuggestionHandler(LatinIME input, Analytics session) {
        this.lock = new Object();
        // The thread is started before its Looper is read, and handleMessage runs on this thread,
        // not the caller's.
        HandlerThread thread = new HandlerThread(SuggestionHandler.class.getSimpleName());
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
        this.facilitator = input;
        this.session = session;
    }

    public void enqueue(
            int request, int session, x_2.a_2 call) {
        // Message what 1 carries request in arg1, the int session in arg2 and the callback in obj,
        // which handleMessage unpacks in that order.
        handler.obtainMessage(1, request, session, call).sendToTarget();
    }

    public void resume() {
        synchronized (this.lock) {
            this.suspended = false;
        }
    }

    public void pause() {
        synchronized (this.lock) {
            this.suspended = true;
        }
    }

    public void requestWords(GesturePoints composingInfo, int session) {
        dispatch(composingInfo, session, false);
    }

    public void cancelPending() {
        // A null token removes every pending message and callback; a lookup already running on the
        // thread is not interrupted.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void dispatch(
            GesturePoints composingInfo, int session, final boolean useHandler) {
        synchronized (this.lock) {
            // Work is queued only while suspended is true; otherwise the call returns without
            // effect.
            if (this.suspended) {
                this.session.composer.j(composingInfo);
                // requestWordsNow sends request 3 and requestWords sends 2; the same flag marks
                // the result as finished.
                enqueue(useHandler ? 3 : 2, session, new x_2.a_2() {
                    @Override
                    public void a(SuggestedWords sequence) {
                        SuggestionHandler owner = SuggestionHandler.this;
                        boolean finished = useHandler;
                        // An empty result falls back to the last shown suggestions.
                        if (sequence.isEmpty()) {
                            sequence = owner.session.suggestedWords;
                        }
                        owner.facilitator.f_4.f(sequence, finished);
                        // A finished result clears suspended, so later dispatch calls queue
                        // nothing until pause sets it again.
                        if (finished) {
                            owner.suspended = false;
                            owner.facilitator.f_4.obtainMessage(6, sequence).sendToTarget();
                        }
                    }
                });
            }
        }
    }

    public void requestWordsNow(GesturePoints composingInfo, int session) {
        dispatch(composingInfo, session, true);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Any other what value is ignored, and every message is reported as handled by returning
        // true.
        if (message.what == 1) {
            LatinIME latinIme = this.facilitator;
            int i = message.arg1;
            int i2 = message.arg2;
            x_2.a_2 wordsRequestHandler = (x_2.a_2) message.obj;
            KeyboardLayout d = latinIme.p().p();
            // With no layout the callback is answered at once with empty suggestions and no lookup runs.
            if (d == null) {
                wordsRequestHandler.a(SuggestedWords.getEmptyInstance());
            } else {
                Analytics owner = latinIme.g;
                KeyboardSettings settings = latinIme.l.c;
                int shiftMode = latinIme.p().q();
                // The callback is stored on owner before branching, so it is set even on the
                // network path, which does not call it here.
                owner.suggestionCallback = wordsRequestHandler;
                z_2 sequence = owner.composer;
                int i3 = owner.getCapsMode(settings, shiftMode);
                // The caps mode from getCapsMode is written to sequence.l only when sequence.e()
                // returns false.
                if (!sequence.e()) {
                    sequence.l = i3;
                }

                // The local lookup runs unless the locale contains "indic" and composer.c() is
                // non-empty; the second argument to getPreviousWords is 1 when composer.e() is
                // false and 2 otherwise.
                if (!LanguageManager.getInstance().getCurrentLanguage().getLocale().contains("indic") || !(owner.composer.c().length() > 0)) {
                    owner.suggest.a(owner.composer, owner.getPreviousWords(settings.punctuation, !owner.composer.e() ? 1 : 2), d, new SuggestionOptions(false),
                            settings.autoCorrection, i, i2, wordsRequestHandler);
                } else if (AppUtils.isNetworkConnected(EMyKeyboardApplication.appContext)) {
                    // The URL is the locale_to_emoji_server_url resource followed by the language
                    // id, the URI-encoded word and a count of 6.
                    String word = owner.composer.c();
                    String langCode = LanguageManager.getInstance().getCurrentLanguage().getmId();
                    String url = EMyKeyboardApplication.appContext.getResources().getString(R.string.locale_to_emoji_server_url) + langCode + "&text=" + Uri.encode(word) + "&num=6";
                    if (word.length() > 0) {
                        Log.w("msg", "Word Load Time Start....");
                        NetworkInitializer.initialize();
                        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder<>(url);
                        requestBuilder.priority = Priority.HIGH;
                        DownloadRequest request = new DownloadRequest<>(requestBuilder);
                        WordSuggestionCallback fetchCallback = new WordSuggestionCallback(owner, word);
                        // The response is parsed as a JSON array and delivered to
                        // WordSuggestionCallback, which holds owner and the queried word.
                        request.responseType = ResponseType.JSON_ARRAY;
                        request.downloadListener = fetchCallback;
                        DownloadManager.getInstance().addRequest(request);
                    }
                } else {
                    // With no connection the same local call as in the non-indic case is made.
                    owner.suggest.a(owner.composer, owner.getPreviousWords(settings.punctuation, !owner.composer.e() ? 1 : 2), d, new SuggestionOptions(false),
                            settings.autoCorrection, i, i2, wordsRequestHandler);
                }
            }
        }

        return true;
    }
}
