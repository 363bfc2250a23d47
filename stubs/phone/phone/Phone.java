// Stand-in for the phone (screen, touch, Back key, clock): starts the game under Robolectric as a
// launcher starts it, with the game's server stand-in up, and drives it by commands or by its
// public methods (the tests use the same ones). `Phone.main` runs one session from standard input or
// from a file.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.network.RestClient;
import com.galredex.blockpuzzlefree.blockjewel.MenuGame;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lib.bazookastudio.admanager.AdManager;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone. Scene coordinates are 720x1280, origin top-left. Time only passes when this class
 * lets it: each 1/60-s step advances the main looper's clock (running what falls due) and then the
 * current engine; after each step the activities started or finished are followed as Android would,
 * and background work (java.util.Timer tasks, network calls, the remote-config fetch, sound threads)
 * is let finish. Each input (tap, drag, wait, back, button) starts with a short gap of 0.1 s, as
 * between a person's touches.
 */
public class Phone {
    public static final float STEP = 1f / 60;
    public static final float GAP = 0.1f;
    public static final int SCREEN_WIDTH = 720;
    public static final int SCREEN_HEIGHT = 1280;
    private static final int DRAG_MOVES = 10;
    // Real-time cap on letting background work finish: this many sleeps of 1 ms.
    private static final int SETTLE_SLEEPS = 4000;

    private final Path mServerData;
    private final Path mPrefsFile;
    private GameServer mServer;
    private Application mApp;
    private final List<Running> mStack = new ArrayList<>();
    private boolean mLaunched;
    private boolean mEnded;
    private long mSteps;
    private long mLooperMillis;
    private Set<Thread> mOwnThreads = new HashSet<>();

    // Gathered since the last screen()
    private final List<String> mIntents = new ArrayList<>();
    private final List<String> mSounds = new ArrayList<>();
    private final List<String> mMusic = new ArrayList<>();
    private final List<String> mAnalytics = new ArrayList<>();
    private int mToastsSeen;

    /** One of the app's activities on the stack. */
    private static class Running {
        final ActivityController<? extends Activity> mController;
        boolean mPaused;
        boolean mStopped;

        Running(ActivityController<? extends Activity> controller) {
            mController = controller;
        }

        Activity activity() {
            return mController.get();
        }
    }

    public Phone(Path serverData) {
        this(serverData, null);
    }

    /**
     * @param serverData the folder the server serves (the level table, update info, navigate ads,
     *                   remote_config.json, country)
     * @param prefsFile  where the app's preferences are kept across sessions, or null
     */
    public Phone(Path serverData, Path prefsFile) {
        mServerData = serverData;
        mPrefsFile = prefsFile;
    }

    // ===========================================================
    // Launch and the activity stack
    // ===========================================================

    /**
     * Starts the server, points server.endpoint, remote.config and country.endpoint at it, loads
     * the kept preferences and launches MenuGame as the launcher does.
     */
    public void launch() throws IOException {
        if (mLaunched) {
            return;
        }
        mLaunched = true;
        mApp = RuntimeEnvironment.getApplication();
        // AsyncTask.doInBackground runs on the main thread at execute()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mServer = GameServer.start(mServerData);
        System.setProperty(RestClient.PROPERTY_SERVER_ENDPOINT, mServer.getBaseUrl());
        System.setProperty(FirebaseRemoteConfig.PROPERTY_REMOTE_CONFIG,
                mServer.getBaseUrl() + "remote_config.json");
        System.setProperty(RestClient.PROPERTY_COUNTRY_ENDPOINT, mServer.getBaseUrl() + "country");
        loadPrefs();
        // Threads alive now are not the game's background work
        mOwnThreads = new HashSet<>(allThreads());

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName(mApp.getPackageName(), MenuGame.class.getName()));
        startActivity(intent);
        followActivities();
        settle(true);
        savePrefs();
    }

    /** The activity on top (the one that takes the input), or null. */
    public Activity current() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).activity();
    }

    /** True once the app has no activity left. */
    public boolean ended() {
        return mEnded;
    }

    /** The current activity's engine, or null. */
    public Engine engine() {
        Activity activity = current();
        return activity instanceof BaseGameActivity ? ((BaseGameActivity) activity).getEngine() : null;
    }

    /** Saves the preferences (when kept in a file) and stops the server. */
    public void close() throws IOException {
        if (mLaunched) {
            savePrefs();
        }
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
    }

    /**
     * Takes the intents the app started: one for this app's activities is launched on top, the
     * others are recorded for screen(). Then the finished activities leave.
     */
    private void followActivities() {
        if (mApp == null) {
            return;
        }
        // Robolectric hands out the most recent intent first: take them all, then follow them in
        // the order they were started (e.g. MenuGame with CLEAR_TOP, then PlayGame over it)
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(mApp).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(mApp.getPackageName())) {
                startActivity(intent);
            } else {
                // Only recorded: no other app comes up, so the game stays resumed on top, where a
                // phone would pause and stop it.
                mIntents.add(describe(intent));
            }
        }
        removeFinished();
    }

    /** An intent for another app: its action and URL (and the package or class it names). */
    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(' ').append(intent.getData());
        }
        if (intent.getComponent() != null) {
            out.append(" to ").append(intent.getComponent().flattenToShortString());
        } else if (intent.getPackage() != null) {
            out.append(" to ").append(intent.getPackage());
        }
        return out.toString();
    }

    private void startActivity(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName(), true,
                    Phone.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        // Of the flags only CLEAR_TOP counts, and the activity found is always made anew; Android
        // keeps it and calls onNewIntent when SINGLE_TOP or its launch mode asks for that.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int index = -1;
            for (int i = 0; i < mStack.size(); i++) {
                if (mStack.get(i).activity().getClass() == cls) {
                    index = i;
                    break;
                }
            }
            for (int i = mStack.size() - 1; index >= 0 && i >= index; i--) {
                Running running = mStack.remove(i);
                running.activity().finish();
                destroy(running);
            }
        }
        Running below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (below != null && !below.mPaused) {
            below.mController.pause();
            below.mPaused = true;
        }
        mStack.add(new Running(Robolectric.buildActivity(cls, intent).setup()));
        if (below != null && !below.mStopped) {
            below.mController.stop();
            below.mStopped = true;
        }
    }

    private void removeFinished() {
        boolean changed = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Running running = mStack.get(i);
            if (running.activity().isFinishing() || running.activity().isDestroyed()) {
                mStack.remove(i);
                // Finished ones are stopped and destroyed before the one below resumes; Android
                // resumes that one first and destroys these after.
                destroy(running);
                changed = true;
            }
        }
        if (mStack.isEmpty()) {
            mEnded = mLaunched;
        } else if (changed) {
            // The one now on top comes back
            Running top = mStack.get(mStack.size() - 1);
            if (top.mStopped) {
                top.mController.restart();
                top.mStopped = false;
            }
            if (top.mPaused) {
                top.mController.resume();
                top.mPaused = false;
            }
        }
    }

    private void destroy(Running running) {
        takeSounds(running.activity());
        if (running.activity().isDestroyed()) {
            return;
        }
        if (!running.mPaused) {
            running.mController.pause();
            running.mPaused = true;
        }
        if (!running.mStopped) {
            running.mController.stop();
            running.mStopped = true;
        }
        running.mController.destroy();
    }

    // ===========================================================
    // Time
    // ===========================================================

    /** One 1/60-s step: the looper's clock and queue, then the current engine. */
    private void step() {
        mSteps++;
        long millis = mSteps * 1000 / 60;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - mLooperMillis));
        mLooperMillis = millis;
        Engine engine = engine();
        if (engine != null) {
            engine.onUpdate(STEP);
        }
        followActivities();
        // Background work finishes within the step it starts in, so a network reply lands with no
        // delay in game time; on a phone it takes its own time while frames go on.
        settle(false);
    }

    private void pass(double seconds) {
        long steps = Math.round(seconds * 60);
        for (long i = 0; i < steps && !mEnded; i++) {
            step();
        }
    }

    /**
     * Lets what was posted to the main looper run, and background work finish: until the looper
     * is idle, no new thread is running (OkHttp calls, the remote-config fetch, sound threads) and
     * no java.util.Timer task is pending, within a few seconds of real time. Thorough: the quiet
     * must hold on a few checks in a row.
     */
    private void settle(boolean thorough) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < SETTLE_SLEEPS; i++) {
            boolean busy = backgroundBusy();
            looper.idle();
            followActivities();
            if (!busy && looper.isIdle()) {
                quiet++;
                if (quiet >= (thorough ? 3 : 1)) {
                    return;
                }
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Still busy after the cap: work that does not finish (a server that does not answer) is
        // not waited for again, so time goes on as on a phone.
        for (Thread thread : allThreads()) {
            if (busy(thread)) {
                mOwnThreads.add(thread);
            }
        }
    }

    private boolean backgroundBusy() {
        for (Thread thread : allThreads()) {
            if (busy(thread)) {
                return true;
            }
        }
        return false;
    }

    private boolean busy(Thread thread) {
        if (thread == Thread.currentThread() || mOwnThreads.contains(thread)) {
            return false;
        }
        Thread.State state = thread.getState();
        // A java.util.Timer thread waiting with a timeout has a task to run
        return state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED || state == Thread.State.NEW
                || thread.getName().startsWith("Timer-") && state == Thread.State.TIMED_WAITING;
    }

    private static List<Thread> allThreads() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) {
            group = group.getParent();
        }
        Thread[] threads = new Thread[group.activeCount() + 16];
        int count = group.enumerate(threads, true);
        return Arrays.asList(threads).subList(0, count);
    }

    // ===========================================================
    // Input
    // ===========================================================

    /** A touch down and up at (x, y), one step apart. */
    public void tap(float x, float y) {
        pass(GAP);
        touch(x, y, TouchEvent.ACTION_DOWN);
        step();
        touch(x, y, TouchEvent.ACTION_UP);
        done();
    }

    /** Down at the first point, moves in small steps with a step between them, up at the second. */
    public void drag(float x1, float y1, float x2, float y2) {
        pass(GAP);
        touch(x1, y1, TouchEvent.ACTION_DOWN);
        for (int i = 1; i <= DRAG_MOVES; i++) {
            step();
            touch(x1 + (x2 - x1) * i / DRAG_MOVES, y1 + (y2 - y1) * i / DRAG_MOVES,
                    TouchEvent.ACTION_MOVE);
        }
        step();
        touch(x2, y2, TouchEvent.ACTION_UP);
        done();
    }

    /** Seconds pass, in 1/60-s steps. */
    public void waitSeconds(double seconds) {
        pass(GAP);
        pass(seconds);
        done();
    }

    /**
     * The Back key: cancels the Android dialog on screen if it can be cancelled (else nothing), or
     * goes to the current activity.
     */
    public void back() {
        pass(GAP);
        Dialog dialog = dialog();
        if (dialog != null) {
            if (((ShadowDialog) Shadow.extract(dialog)).isCancelable()) {
                // Only the cancel: a dialog's key listener and onKeyDown, which a real Back key
                // reaches first, are not called.
                dialog.cancel();
            }
        } else if (current() != null) {
            // Straight to onBackPressed: a real Back key goes through dispatchKeyEvent and
            // onKeyDown/onKeyUp first, so code there is not reached here.
            current().onBackPressed();
        }
        done();
    }

    /**
     * Presses the button so labelled in the Android dialog on screen; false when there is none.
     */
    public boolean button(String text) {
        pass(GAP);
        Dialog dialog = dialog();
        View view = dialog == null ? null : findButton(dialog, text);
        if (view != null) {
            view.performClick();
        }
        done();
        return view != null;
    }

    private void touch(float x, float y, int action) {
        Engine engine = engine();
        if (engine != null && !mEnded) {
            // The scene gets the touch even while an Android dialog is showing, which on a phone
            // would take it; dialogs are worked by button and back.
            engine.onSceneTouchEvent(TouchEvent.obtain(x, y, action));
        }
        followActivities();
    }

    private void done() {
        followActivities();
        settle(true);
        try {
            savePrefs();
        } catch (IOException e) {
            throw new IllegalStateException("cannot save the preferences to " + mPrefsFile, e);
        }
    }

    // ===========================================================
    // What the screen shows
    // ===========================================================

    /**
     * The visible sprites and texts of the HUD and of the scene, top to bottom; the Android dialog,
     * the banner slot and the navigate-ad data that AdManager holds; and what happened since the
     * last call: toasts, intents to other apps, sounds, music and analytics events.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (activity == null) {
            return "no activity\n";
        }
        out.append("activity ").append(activity.getClass().getSimpleName()).append('\n');
        Engine engine = engine();
        if (engine != null) {
            if (engine.getCamera() != null && engine.getCamera().getHUD() != null) {
                appendEntities(out, "hud", engine.getCamera().getHUD());
            }
            if (engine.getScene() != null) {
                if (engine.getScene().getBackground() != null) {
                    Sprite background = engine.getScene().getBackground().getSprite();
                    out.append("background ").append(background.getTextureRegion().getAssetPath()).append('\n');
                }
                appendEntities(out, "scene", engine.getScene());
            }
        }
        appendDialog(out);
        appendBanner(out, activity);
        Advertisement navigateAd = AdManager.getInstance().getAdvertisement();
        out.append("navigate ad: ").append(navigateAd == null ? "none" : navigateAd).append('\n');

        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        for (; mToastsSeen < toasts.size(); mToastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(mToastsSeen)), "text");
            out.append("toast \"").append(text).append("\"\n");
        }
        for (Running running : mStack) {
            takeSounds(running.activity());
        }
        mAnalytics.addAll(FirebaseAnalytics.takeLogged());
        appendTaken(out, "intent", mIntents);
        appendTaken(out, "sound", mSounds);
        appendTaken(out, "music", mMusic);
        appendTaken(out, "analytics", mAnalytics);
        return out.toString();
    }

    private static void appendTaken(StringBuilder out, String name, List<String> items) {
        for (String item : items) {
            out.append(name).append(' ').append(item).append('\n');
        }
        items.clear();
    }

    private void takeSounds(Activity activity) {
        if (activity instanceof BaseGameActivity) {
            Engine engine = ((BaseGameActivity) activity).getEngine();
            if (engine != null) {
                mSounds.addAll(engine.getSoundManager().takePlayed());
                mMusic.addAll(engine.getMusicManager().takePlayed());
            }
        }
    }

    /** A visible sprite or text, in scene coordinates. */
    private static class Shown {
        final float mX;
        final float mY;
        final String mLine;

        Shown(float x, float y, String line) {
            mX = x;
            mY = y;
            mLine = line;
        }
    }

    private static void appendEntities(StringBuilder out, String name, IEntity root) {
        List<Shown> shown = new ArrayList<>();
        collect(root, shown);
        shown.sort((a, b) -> a.mY != b.mY ? Float.compare(a.mY, b.mY) : Float.compare(a.mX, b.mX));
        out.append(name).append(shown.isEmpty() ? ": nothing\n" : ":\n");
        for (Shown item : shown) {
            out.append("  ").append(item.mLine).append('\n');
        }
    }

    /**
     * The scene box {left, top, right, bottom} of a sprite or text that `screen` shows (not
     * transparent, with a size, on the screen), or null.
     */
    public static float[] shownBox(IEntity entity) {
        if (!(entity instanceof Sprite || entity instanceof Text) || entity.getAlpha() <= 0) {
            return null;
        }
        float width = 0;
        float height = 0;
        if (entity instanceof RectangularShape) {
            width = ((RectangularShape) entity).getWidth();
            height = ((RectangularShape) entity).getHeight();
        }
        float[] corner = entity.convertLocalToSceneCoordinates(0, 0);
        float x1 = corner[0];
        float y1 = corner[1];
        corner = entity.convertLocalToSceneCoordinates(width, height);
        float x2 = corner[0];
        float y2 = corner[1];
        float left = Math.min(x1, x2);
        float top = Math.min(y1, y2);
        float right = Math.max(x1, x2);
        float bottom = Math.max(y1, y2);
        boolean sized = right > left && bottom > top;
        boolean onScreen = right > 0 && left < SCREEN_WIDTH && bottom > 0 && top < SCREEN_HEIGHT;
        return sized && onScreen ? new float[] {left, top, right, bottom} : null;
    }

    private static void collect(IEntity entity, List<Shown> shown) {
        float[] box = shownBox(entity);
        if (box != null) {
            String at = " at (" + number(box[0]) + ", " + number(box[1]) + ")";
            if (entity instanceof Sprite) {
                ITextureRegion region = ((Sprite) entity).getTextureRegion();
                String line = "sprite " + (region == null ? "?" : region.getAssetPath()) + at
                        + " size " + number(box[2] - box[0]) + " x " + number(box[3] - box[1]);
                if (entity instanceof AnimatedSprite) {
                    line += " tile " + ((AnimatedSprite) entity).getCurrentTileIndex();
                }
                shown.add(new Shown(box[0], box[1], line));
            } else {
                shown.add(new Shown(box[0], box[1], "text \"" + ((Text) entity).getText() + "\"" + at));
            }
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChildByIndex(i), shown);
        }
    }

    private static String number(float value) {
        double rounded = Math.round(value * 10) / 10.0;
        if (rounded == Math.rint(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.format(Locale.ROOT, "%.1f", rounded);
    }

    /** The Android dialog on screen over the current activity, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing()) {
                Activity owner = owner(dialog.getContext());
                if (owner == null || owner == current()) {
                    return dialog;
                }
            }
        }
        return null;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void appendDialog(StringBuilder out) {
        Dialog dialog = dialog();
        if (dialog == null) {
            return;
        }
        out.append("dialog");
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            CharSequence title = shadowOf(alert).getTitle();
            if (title != null && title.length() > 0) {
                out.append(" title \"").append(title).append('"');
            }
            CharSequence message = shadowOf(alert).getMessage();
            if (message != null) {
                out.append(" \"").append(message).append('"');
            }
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
                    AlertDialog.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE
                        && button.getText().length() > 0) {
                    out.append(" [").append(button.getText()).append(']');
                }
            }
        } else if (dialog.getWindow() != null) {
            List<TextView> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            for (TextView text : texts) {
                if (text instanceof Button) {
                    out.append(" [").append(text.getText()).append(']');
                } else {
                    out.append(" \"").append(text.getText()).append('"');
                }
            }
        }
        out.append(((ShadowDialog) Shadow.extract(dialog)).isCancelable() ? "" : " (not cancelable)")
                .append('\n');
    }

    private static void collectTexts(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static View findButton(Dialog dialog, String label) {
        if (dialog instanceof AlertDialog) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
                    AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE
                        && label.equalsIgnoreCase(button.getText().toString().trim())) {
                    return button;
                }
            }
        }
        if (dialog.getWindow() == null) {
            return null;
        }
        List<TextView> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        for (TextView text : texts) {
            if (label.equalsIgnoreCase(text.getText().toString().trim())) {
                return text;
            }
        }
        return null;
    }

    private static void appendBanner(StringBuilder out, Activity activity) {
        int id = activity.getResources().getIdentifier("layoutAdMob", "id", activity.getPackageName());
        View slot = id == 0 ? null : activity.findViewById(id);
        if (slot == null) {
            out.append("banner slot: none\n");
            return;
        }
        out.append("banner slot: ").append(slot.getVisibility() == View.VISIBLE ? "visible" : "hidden");
        List<String> held = new ArrayList<>();
        if (slot instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) slot;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                String name = child.getClass().getSimpleName();
                if (child instanceof TextView) {
                    name += " \"" + ((TextView) child).getText() + "\"";
                } else if (child instanceof ViewGroup) {
                    List<TextView> texts = new ArrayList<>();
                    collectTexts(child, texts);
                    for (TextView text : texts) {
                        name += " \"" + text.getText() + "\"";
                    }
                }
                held.add(name);
            }
        }
        out.append(held.isEmpty() ? ", empty" : ", holds " + String.join(", ", held)).append('\n');
    }

    // ===========================================================
    // Preferences
    // ===========================================================

    /** Every shared-preferences file of the app: "[name]" and then key=value, sorted. */
    public String prefs() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, ?>> file : readPrefs().entrySet()) {
            out.append('[').append(file.getKey()).append("]\n");
            for (Map.Entry<String, ?> entry : new TreeMap<>(file.getValue()).entrySet()) {
                out.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return out.length() == 0 ? "no preferences\n" : out.toString();
    }

    private Map<String, Map<String, ?>> readPrefs() {
        Map<String, Map<String, ?>> files = new TreeMap<>();
        if (mApp == null) {
            return files;
        }
        // Writes that apply() left pending reach the files
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                Phone.class.getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
        String[] names = new File(mApp.getDataDir(), "shared_prefs").list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".xml")) {
                    String prefsName = name.substring(0, name.length() - 4);
                    files.put(prefsName, mApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll());
                }
            }
        }
        return files;
    }

    /**
     * The kept file has one line per value: name, type, key and value separated by tabs (a set's
     * members follow one a column).
     */
    private void savePrefs() throws IOException {
        if (mPrefsFile == null || mApp == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, ?>> file : readPrefs().entrySet()) {
            for (Map.Entry<String, ?> entry : new TreeMap<>(file.getValue()).entrySet()) {
                Object value = entry.getValue();
                String type;
                if (value instanceof Integer) {
                    type = "int";
                } else if (value instanceof Long) {
                    type = "long";
                } else if (value instanceof Float) {
                    type = "float";
                } else if (value instanceof Boolean) {
                    type = "boolean";
                } else if (value instanceof Set) {
                    type = "set";
                } else {
                    type = "string";
                }
                out.append(escape(file.getKey())).append('\t').append(type).append('\t')
                        .append(escape(entry.getKey()));
                if (value instanceof Set) {
                    for (Object member : (Set<?>) value) {
                        out.append('\t').append(escape(String.valueOf(member)));
                    }
                } else {
                    out.append('\t').append(escape(String.valueOf(value)));
                }
                out.append('\n');
            }
        }
        Path parent = mPrefsFile.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.write(mPrefsFile, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void loadPrefs() throws IOException {
        if (mPrefsFile == null || !Files.exists(mPrefsFile)) {
            return;
        }
        Map<String, SharedPreferences.Editor> editors = new TreeMap<>();
        for (String line : Files.readAllLines(mPrefsFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            String[] column = line.split("\t", -1);
            String name = unescape(column[0]);
            SharedPreferences.Editor editor = editors.get(name);
            if (editor == null) {
                editor = mApp.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
                editors.put(name, editor);
            }
            String key = unescape(column[2]);
            String value = column.length > 3 ? unescape(column[3]) : "";
            switch (column[1]) {
                case "int":
                    editor.putInt(key, Integer.parseInt(value));
                    break;
                case "long":
                    editor.putLong(key, Long.parseLong(value));
                    break;
                case "float":
                    editor.putFloat(key, Float.parseFloat(value));
                    break;
                case "boolean":
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case "set":
                    Set<String> members = new LinkedHashSet<>();
                    for (int i = 3; i < column.length; i++) {
                        members.add(unescape(column[i]));
                    }
                    editor.putStringSet(key, members);
                    break;
                default:
                    editor.putString(key, value);
            }
        }
        for (SharedPreferences.Editor editor : editors.values()) {
            editor.commit();
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                out.append(next == 't' ? '\t' : next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    // ===========================================================
    // Commands
    // ===========================================================

    /**
     * Launches the game if need be and runs the commands, one a line, echoing each ("> ...") and
     * printing what screen and prefs show, until the commands end or the app has no activity left.
     */
    public void run(Reader commands, PrintStream out) throws IOException {
        launch();
        BufferedReader reader = new BufferedReader(commands);
        String line;
        while (!mEnded && (line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#")) {
                out.println(line);
                continue;
            }
            out.println("> " + line);
            try {
                execute(line, out);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                out.println("bad command: " + line);
            }
            if (mEnded) {
                out.println("session ended: the app has no activity left");
            }
            out.flush();
        }
        out.flush();
    }

    private void execute(String line, PrintStream out) {
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "tap":
                tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                break;
            case "drag":
                drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                        Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                break;
            case "wait":
                waitSeconds(Double.parseDouble(word[1]));
                break;
            case "back":
                back();
                break;
            case "button":
                String label = line.substring(word[0].length()).trim();
                if (!button(label)) {
                    out.println("no button \"" + label + "\" on screen");
                }
                break;
            case "screen":
                out.print(screen());
                break;
            case "prefs":
                out.print(prefs());
                break;
            default:
                out.println("unknown command: " + line);
        }
    }

    // ===========================================================
    // The start command
    // ===========================================================

    private static final String PROPERTY_COMMANDS = "phone.commands";
    private static final String PROPERTY_PREFS = "phone.prefs";
    private static final String PROPERTY_DATA = "phone.data";

    /**
     * {@code Phone [--prefs FILE] [--data DIR] [COMMANDS_FILE]}: runs one session under
     * Robolectric's runner; the commands come from the file, else from standard input.
     */
    public static void main(String[] args) {
        String commands = "";
        String prefs = "";
        String data = "stubs/server";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--prefs") && i + 1 < args.length) {
                prefs = args[++i];
            } else if (args[i].equals("--data") && i + 1 < args.length) {
                data = args[++i];
            } else if (args[i].startsWith("--")) {
                System.err.println("usage: play [--prefs FILE] [--data DIR] [COMMANDS_FILE]");
                System.exit(2);
            } else {
                commands = args[i];
            }
        }
        // The session runs in Robolectric's sandbox, which has its own copy of this class
        System.setProperty(PROPERTY_COMMANDS, commands);
        System.setProperty(PROPERTY_PREFS, prefs);
        System.setProperty(PROPERTY_DATA, data);
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session that main runs; Robolectric's runner gives it the Android it needs. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session {
        @Test
        public void play() throws IOException {
            String commands = System.getProperty(PROPERTY_COMMANDS, "");
            String prefs = System.getProperty(PROPERTY_PREFS, "");
            Phone phone = new Phone(Paths.get(System.getProperty(PROPERTY_DATA, "stubs/server")),
                    prefs.isEmpty() ? null : Paths.get(prefs));
            try (Reader reader = commands.isEmpty()
                    ? new InputStreamReader(System.in, StandardCharsets.UTF_8)
                    : new FileReader(commands, StandardCharsets.UTF_8)) {
                phone.run(reader, System.out);
            } finally {
                phone.close();
            }
        }
    }
}
