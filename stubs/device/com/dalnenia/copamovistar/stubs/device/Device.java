// Stand-in for the phone: runs the app under Robolectric as a person would use it, keeps the activity stack, and prints what the screen shows.
package com.dalnenia.copamovistar.stubs.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenia.copamovistar.core.NuncheeCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import retrofit.RestAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** One activity on the stack, with who started it for a result. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry caller;
        final boolean forResult;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry caller, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.forResult = forResult;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private int toastsSeen;
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private ShadowActivity.PermissionsRequest pendingPermission;
    private Activity pendingPermissionActivity;
    private final AtomicInteger imageRequests = new AtomicInteger();

    public Device() {
        // The phone's calendar provider, with its local calendar.
        CalendarProvider.install();
        // Fresco's SoLoader reads the folder of native libraries, which Robolectric leaves unset.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // Fresco's native image pipeline can't load on this JVM: its Java pipeline stands in, set up before the first
        // screen starts, and counts the pictures under way, which the phone waits for as it settles.
        RequestListener counting = new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object caller, String id, boolean prefetch) {
                imageRequests.incrementAndGet();
            }

            @Override
            public void onRequestSuccess(ImageRequest request, String id, boolean prefetch) {
                imageRequests.decrementAndGet();
            }

            @Override
            public void onRequestFailure(ImageRequest request, String id, Throwable t, boolean prefetch) {
                imageRequests.decrementAndGet();
            }

            @Override
            public void onRequestCancellation(String id) {
                imageRequests.decrementAndGet();
            }
        };
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setRequestListeners(Collections.singleton(counting)).experiment().setNativeCodeDisabled(true).build());
        // The graphics library looks up its JNI classes (java.nio's buffers, FileDescriptor) on its first file decoding, which
        // fails or hangs when it falls to one of the app's image-loading threads: a first decoding here, on the main thread.
        try {
            File empty = File.createTempFile("device", ".png");
            empty.deleteOnExit();
            try (FileInputStream in = new FileInputStream(empty)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The id Android gives this installation.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong() | Long.MIN_VALUE));
        // The normal permissions the manifest asks for, which Android grants at install (the dangerous ones wait for the prompt).
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Launches the launcher activity the manifest names, as tapping the app's icon does. */
    public Device launch() {
        // Each launch pushes a new launcher activity onto the stack. On Android, launching an app
        // whose task already exists brings that task to the front instead.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(launcher);
        settle();
        return this;
    }

    /** Closes every screen of the app, as when its task is swiped away, then starts it again from its icon. */
    public Device relaunch() {
        while (!stack.isEmpty()) {
            remove(stack.get(stack.size() - 1), false);
        }
        return launch();
    }

    // ---- what the screen shows ----

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    public String topName() {
        Activity top = top();
        return top == null ? "(no activity: the app is closed)" : top.getClass().getSimpleName();
    }

    /** The dialogs now showing, oldest first: those of the top activity (Android hides a covered activity's windows). */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && (!(c instanceof Activity) || c == top())) {
                showing.add(d);
            }
        }
        return showing;
    }

    /** Every visible view, top window first: dialogs, then the activity. */
    public List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            collect(dialogs.get(i).getWindow().getDecorView(), views);
        }
        Activity top = top();
        if (top != null) {
            collect(top.getWindow().getDecorView(), views);
        }
        return views;
    }

    private static void collect(View v, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), into);
            }
        }
    }

    /** The screen as text, sliding views moved on to now: activity, dialogs, views with id and text, then what happened since the last look. */
    public String screen() {
        slide();
        StringBuilder s = new StringBuilder();
        s.append("== ").append(topName()).append('\n');
        for (Dialog d : dialogs()) {
            s.append("[dialog ").append(d.getClass().getSimpleName()).append("]\n");
            describe(d.getWindow().getDecorView(), s, "  ");
        }
        Activity top = top();
        if (top != null) {
            describe(top.getWindow().getDecorView(), s, "");
        }
        if (pendingPermission != null) {
            s.append("[permission prompt] ").append(String.join(", ", pendingPermission.requestedPermissions)).append('\n');
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            s.append("toast: ").append(toastText(toasts.get(toastsSeen))).append('\n');
        }
        // Notifications come unordered, and one posted under a shown one's id takes its place: each new one is told once, oldest first.
        List<Notification> notes = new ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        notes.sort((a, b) -> Long.compare(a.when, b.when));
        for (Notification n : notes) {
            if (!notificationsSeen.add(n)) {
                continue;
            }
            s.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        for (String e : events) {
            s.append(e).append('\n');
        }
        events.clear();
        return s.toString();
    }

    private static String toastText(Toast t) {
        View v = t.getView();
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // A plain text toast keeps its text in its shadow.
        String text = org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text");
        return text == null ? "" : text;
    }

    private void describe(View v, StringBuilder s, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String line = line(v);
        if (line != null) {
            s.append(indent).append(line).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean list = v instanceof AdapterView || v instanceof RecyclerView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (list) {
                    s.append(indent).append("  row ").append(i).append(":\n");
                }
                describe(g.getChildAt(i), s, list ? indent + "    " : indent);
            }
        }
    }

    /** A line for a view that shows something or can be used: text, a field, a switch, an image, a list; bare containers are left out. */
    private static String line(View v) {
        String id = idName(v);
        String text = null;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            text = "[" + e.getText() + "]" + (e.getText().length() == 0 && e.getHint() != null ? " hint \"" + e.getHint() + "\"" : "");
        } else if (v instanceof CompoundButton) {
            CompoundButton c = (CompoundButton) v;
            text = (c.isChecked() ? "[x] " : "[ ] ") + "\"" + c.getText() + "\"";
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text = "\"" + ((TextView) v).getText() + "\"";
        }
        boolean shows = v instanceof ImageView || v instanceof ProgressBar || v instanceof AdapterView
                || v instanceof RecyclerView || v.isClickable();
        if (text == null && (id == null || !shows)) {
            return null;
        }
        String kind = v.getClass().getSimpleName();
        return (id == null ? "" : id + " ") + "(" + kind + (v.isEnabled() ? "" : ", disabled") + ")" + (text == null ? "" : " " + text);
    }

    private static String idName(View v) {
        int id = v.getId();
        if (id <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Writes a picture of the screen (activity with its dialogs over it) as a PNG. */
    public void shot(String file) throws IOException {
        try (FileOutputStream f = new FileOutputStream(file)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    /** Draws the screen (activity with its dialogs over it), as the phone does on each frame. */
    private Bitmap draw() {
        Activity top = top();
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            // Each dialog is centred over a fixed dim, whatever its window's gravity, size or dim
            // amount. Android places and dims it by its window attributes.
            canvas.drawColor(0x88000000);
            int save = canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }

    // ---- what the user does ----

    /** Finds a visible view by its id name or its text (dialogs first). */
    public View find(String idOrText) {
        List<View> views = visibleViews();
        List<View> onScreen = new ArrayList<>();
        for (View v : views) {
            if (v.getGlobalVisibleRect(new Rect())) {
                onScreen.add(v);
            }
        }
        View found = match(onScreen, idOrText);
        if (found == null) {
            found = match(views, idOrText);
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing on screen is called \"" + idOrText + "\"\n" + screen());
        }
        return found;
    }

    /** Whether something called so (id name or text) is on screen now. */
    public boolean shows(String idOrText) {
        List<View> onScreen = new ArrayList<>();
        for (View v : visibleViews()) {
            if (v.getGlobalVisibleRect(new Rect())) {
                onScreen.add(v);
            }
        }
        return match(onScreen, idOrText) != null;
    }

    /** The texts of the views on screen with that id name, in screen order (a list's rows top to bottom). */
    public List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        for (View v : visibleViews()) {
            if (v instanceof TextView && id.equals(idName(v)) && v.getGlobalVisibleRect(new Rect())) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static View match(List<View> views, String idOrText) {
        List<View> matches = matches(views, idOrText);
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** The views called so: by id name first, then by their text, then by their text in any case. */
    private static List<View> matches(List<View> views, String idOrText) {
        List<View> matches = new ArrayList<>();
        for (View v : views) {
            if (idOrText.equals(idName(v))) {
                matches.add(v);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && idOrText.equals(((TextView) v).getText().toString().trim())) {
                matches.add(v);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && idOrText.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                matches.add(v);
            }
        }
        return matches;
    }

    /**
     * Taps a view called so as a finger does: of the front window's views (an open dialog's, else the activity's), the first
     * whose centre a touch reaches; the touch goes to that window and through Android's own dispatch, and the moment a tap
     * takes passes (a list's row gets its click; a menu that opens has slid open by the next look).
     */
    public Device tap(String idOrText) {
        slide(); // the finger aims at the screen as it is now
        List<Dialog> dialogs = dialogs();
        Dialog dialog = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        View root = dialog != null ? dialog.getWindow().getDecorView() : top() == null ? null : top().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        if (root != null) {
            collect(root, views);
        }
        Rect r = new Rect();
        for (View v : matches(views, idOrText)) {
            if (v.getGlobalVisibleRect(r) && reaches(root, v, r.centerX(), r.centerY()) == Boolean.TRUE) {
                long down = SystemClock.uptimeMillis();
                // The touch is sent only when reaches predicts it lands on this match; otherwise
                // the next match is tried. On Android the touch goes to whatever lies under the
                // finger.
                touch(dialog, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                touch(dialog, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                settle();
                return this;
            }
        }
        throw new IllegalArgumentException("nothing on screen is called \"" + idOrText + "\"\n" + screen());
    }

    private void touch(Dialog dialog, MotionEvent event) {
        if (dialog != null) {
            dialog.dispatchTouchEvent(event);
        } else {
            top().dispatchTouchEvent(event);
        }
        event.recycle();
    }

    /**
     * Whether a touch at (x, y) of the window comes to the target as Android hands it down: front child first (by Z, then
     * drawing order), each passing it on to the one beneath when it does not take it. TRUE when it comes to the target,
     * FALSE when another view takes it first, null when it passes by.
     */
    private static Boolean reaches(View v, View target, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v == target) {
            return Boolean.TRUE;
        }
        if (v instanceof DrawerLayout && besideOpenMenu((DrawerLayout) v, x, y)) {
            return Boolean.FALSE; // an open side menu takes a touch beside it, and closes
        }
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                children.add(((ViewGroup) v).getChildAt(i));
            }
            // Children are ordered by Z and then by index. A custom child drawing order, which
            // Android's dispatch follows, is ignored here.
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                Boolean reached = reaches(children.get(i), target, x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // A view takes a touch it can be tapped on, and a list, pager or scroll view one it could be dragged by.
        boolean takes = v.isClickable() || v.isLongClickable() || v instanceof AdapterView || v instanceof RecyclerView
                || v instanceof ViewPager || v instanceof ScrollView || v instanceof HorizontalScrollView;
        // A view that takes touches only through an OnTouchListener or its own onTouchEvent counts
        // here as letting the touch pass, though on Android it may take it.
        return takes ? Boolean.FALSE : null;
    }

    /** Whether a side menu of the layout is open and (x, y) lies beside it. */
    private static boolean besideOpenMenu(DrawerLayout layout, int x, int y) {
        Rect r = new Rect();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY && layout.isDrawerVisible(child)
                    && !(child.getGlobalVisibleRect(r) && r.contains(x, y))) {
                return true;
            }
        }
        return false;
    }

    public Device type(String id, String text) {
        EditText e = (EditText) find(id);
        e.requestFocus();
        // The text is set in one step and no key events are sent. A TextWatcher sees one change
        // instead of one per character, and no key listener or IME action fires as it would from a
        // keyboard.
        e.setText(text);
        settle();
        return this;
    }

    public Device back() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            // onBackPressed is called directly. Android first sends the Back key through the
            // window, so key listeners and dispatchKeyEvent or onKeyDown overrides are skipped
            // here.
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /** Lets the given time pass on the phone's clock, running what falls due. */
    public Device waitSeconds(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            settle();
        }
        return this;
    }

    /** Answers the open permission prompt. */
    public Device answerPermissions(boolean allow) {
        if (pendingPermission == null) {
            throw new IllegalStateException("no permission prompt is open");
        }
        String[] perms = pendingPermission.requestedPermissions;
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(perms);
        } else {
            shadowOf(app).denyPermissions(perms);
        }
        Activity asker = pendingPermissionActivity;
        int code = pendingPermission.requestCode;
        pendingPermission = null;
        pendingPermissionActivity = null;
        asker.onRequestPermissionsResult(code, perms, results);
        settle();
        return this;
    }

    /**
     * Scrolls a list (or scroll view) to its end, as a finger does to load more; given a view inside one, scrolls the list or
     * scroll view that holds it, as a finger does to reach what lies below the fold.
     */
    public Device scroll(String id) {
        View v = holder(id, "list or scroll view", RecyclerView.class, AdapterView.class, ScrollView.class);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < 50 && rv.canScrollVertically(1); i++) {
                rv.scrollBy(0, Math.max(1, rv.getHeight()));
                settle();
            }
            rv.scrollBy(0, 1);
        } else if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            list.setSelection(list.getCount() - 1);
        } else if (v instanceof ScrollView) {
            v.scrollTo(0, ((ScrollView) v).getChildAt(0).getHeight()); // as a drag: no glide, and the focus stays where it is
        } else if (v instanceof AdapterView) {
            v.scrollTo(Integer.MAX_VALUE, 0); // a sideways list, which keeps its scroll within its rows
        }
        settle();
        return this;
    }

    /** Swipes a pager to the next page, or to the given one (the page settles at once: nothing here draws the slide). */
    public Device swipe(String id, Integer page) {
        ViewPager pager = (ViewPager) find(id);
        // With no smooth scroll, page-change listeners get the selected page but never the
        // dragging or settling state that a finger's swipe passes through.
        pager.setCurrentItem(page == null ? pager.getCurrentItem() + 1 : page, false);
        settle();
        return this;
    }

    /** Pulls a list down to refresh it. */
    public Device pull(String id) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) holder(id, "pull-to-refresh layout", SwipeRefreshLayout.class);
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // The listener is called whatever the layout's state. Android's layout starts a
            // refresh only after a drag past its trigger distance, and only while it is enabled
            // and its list is at the top.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** The view called so, or else the nearest view that holds it, of one of these kinds: what a finger's gesture moves. */
    private View holder(String id, String kind, Class<?>... kinds) {
        for (View v = find(id); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            for (Class<?> k : kinds) {
                if (k.isInstance(v)) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException(id + " is not in a " + kind);
    }

    // ---- the phone's own work: the activity stack ----

    /** Runs the main looper until the app is at rest, moving the activity stack as Android would. */
    public void settle() {
        countRestCalls();
        for (int round = 0; round < 200; round++) {
            idleUntilQuiet();
            boolean changed = startNewActivities();
            changed |= finishActivities();
            notePermissionRequest();
            if (!changed) {
                return;
            }
        }
    }

    private void idleUntilQuiet() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = networkBusy() || imageRequests.get() > 0;
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's REST calls queued and not yet answered: on a busy machine a worker thread may start too late to be seen by its name. */
    private static final AtomicInteger restCalls = new AtomicInteger();
    private static Executor countingExecutor;

    /** Counts the calls through the app's REST adapter, by wrapping its HTTP executor once the adapter exists. */
    private static void countRestCalls() {
        try {
            Field adapterField = NuncheeCore.class.getDeclaredField("restAdapter");
            adapterField.setAccessible(true);
            Object adapter = adapterField.get(null);
            Field executorField = RestAdapter.class.getDeclaredField("httpExecutor");
            executorField.setAccessible(true);
            if (adapter == null || executorField.get(adapter) == countingExecutor) {
                return;
            }
            Executor inner = (Executor) executorField.get(adapter);
            countingExecutor = task -> {
                restCalls.incrementAndGet();
                inner.execute(() -> {
                    try {
                        task.run(); // ends by posting the answer to the main looper
                    } finally {
                        restCalls.decrementAndGet();
                    }
                });
            };
            executorField.set(adapter, countingExecutor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app's REST client has a request under way (its worker threads carry the request's name meanwhile). */
    private static boolean networkBusy() {
        if (restCalls.get() > 0) {
            return true;
        }
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads);
        for (int i = 0; i < n; i++) {
            String name = threads[i].getName();
            // An idle-named thread still running is between its reply and posting the callback.
            if (name.startsWith("Retrofit-") && (!name.equals("Retrofit-Idle") || threads[i].getState() == Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }

    private void notePermissionRequest() {
        Activity top = top();
        if (top == null || pendingPermission != null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && request != lastAnswered) {
            lastAnswered = request;
            pendingPermission = request;
            pendingPermissionActivity = top;
        }
    }

    private ShadowActivity.PermissionsRequest lastAnswered;

    private boolean startNewActivities() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
        }
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (Entry e : stack) {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(e.activity()).getNextStartedActivityForResult()) != null) {
                forResult.add(r);
            }
        }
        Collections.reverse(started);
        for (Intent intent : started) {
            boolean result = false;
            for (ShadowActivity.IntentForResult r : forResult) {
                result |= r.intent == intent;
            }
            start(intent, result);
        }
        return !started.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, boolean forResult) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // Android's own prompt: shown as the permission prompt, answered with allow / deny
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            // Nothing starts and the intent is only logged. Android would open the other app, or
            // throw ActivityNotFoundException when no activity answers the intent.
            events.add("opened outside the app: " + describeIntent(intent));
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            events.add("no such activity: " + component.getClassName());
            return;
        }
        // Only CLEAR_TASK with NEW_TASK, CLEAR_TOP and NO_HISTORY are honoured. Manifest launch
        // modes, SINGLE_TOP and REORDER_TO_FRONT are ignored, so every other start pushes a new
        // instance, and no activity gets onNewIntent as a single-top one would on Android.
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.get(stack.size() - 1), false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int found = -1;
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity().getClass() == cls) {
                    found = i;
                }
            }
            if (found >= 0) {
                while (stack.size() > found) {
                    remove(stack.get(stack.size() - 1), false);
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause();
        }
        Entry entry = new Entry(Robolectric.buildActivity(cls, parcelled(intent)), intent, below, forResult);
        stack.add(entry);
        if (forResult && below != null) {
            shadowOf(entry.activity()).setCallingActivity(below.activity().getComponentName());
        }
        entry.controller.setup();
        if (below != null && !below.activity().isDestroyed()) {
            // A NO_HISTORY activity is finished as soon as another starts over it. Android
            // finishes it whenever the user leaves it, including by going home.
            if ((below.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
                below.activity().finish();
            }
            if (!below.stopped) {
                below.controller.stop();
                below.stopped = true;
            }
        }
    }

    /** The intent as the started activity (or the caller, for a result) gets it: Android hands it over through a Parcel. */
    private Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private static String describeIntent(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            s.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            s.append(" type ").append(intent.getType());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }

    private boolean finishActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                remove(e, true);
                changed = true;
            }
        }
        return changed;
    }

    /** Takes an activity off the stack; when it was on top, the one below comes back (with its result). */
    private void remove(Entry e, boolean deliverResult) {
        boolean wasTop = stack.get(stack.size() - 1) == e;
        if (!e.activity().isDestroyed()) {
            if (!e.stopped) {
                e.controller.pause().stop();
            }
            e.controller.destroy();
        }
        stack.remove(e);
        if (deliverResult && e.forResult && e.caller != null && stack.contains(e.caller)) {
            ShadowActivity finished = shadowOf(e.activity());
            if (e.caller.stopped) {
                e.caller.controller.restart();
                e.caller.stopped = false;
            }
            Intent result = finished.getResultIntent();
            shadowOf(e.caller.activity()).receiveResult(e.intent, finished.getResultCode(), result == null ? null : parcelled(result));
        }
        if (wasTop && !stack.isEmpty()) {
            Entry back = stack.get(stack.size() - 1);
            if (!back.activity().isFinishing()) {
                if (back.stopped) {
                    back.controller.restart();
                    back.stopped = false;
                }
                back.controller.resume();
            }
        }
    }

    /** Taps the view with that id in the list row that shows that text, as a finger does on a row's own button. */
    public Device tapInRow(String text, String id) {
        View row = find(text);
        while (!(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // performClick runs the click listener even of a disabled or covered button, which a
        // finger's touch would not reach.
        row.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
        settle();
        return this;
    }

    /** Taps the newest notification, as a finger does in the notification shade. */
    public Device openNotification() {
        Notification newest = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (newest == null || n.when >= newest.when) {
                newest = n;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification is showing");
        }
        try {
            // The notification stays in the manager after its intent is sent. Android removes one
            // set to auto-cancel when it is tapped.
            newest.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /**
     * A frame of the screen: sliding views move on, as drawing moves them on a phone, and the screen is drawn (a picture
     * fades in from its first drawing).
     */
    private void frame() {
        slide();
        if (top() != null) {
            draw();
        }
    }

    /** Sliding views (the drawer, a pager, a scroll view) move on by the time that has passed. */
    private void slide() {
        for (View v : visibleViews()) {
            v.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle(); // what a view posts as it stops (a menu's drag helper goes idle)
    }
}
