package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.inject.Injector;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device stand-in: the handset (screen, touch, keys, clock) and its GPU under Robolectric, and nothing more.
 *
 * It launches the app from its manifest, follows the activities the app starts (finishing ones go away), performs
 * user actions on the front screen and tells what the user would see. The GL thread of the real GLSurfaceView
 * never draws under Robolectric, so each handset has its own GL thread that calls the renderer, and a GL10 proxy
 * ({@link Gpu}) as its GPU. Two handsets may run in one Robolectric test: they share the app, its statics and
 * its SharedPreferences, and the toasts (each handset reports every toast). Threads: call it from the test's
 * (main) thread; the main looper is idled after every action and frame.
 */
public final class Handset {
	/** The screen: 800x480 pixels, landscape, as the manifest asks. */
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";
	private static final long FRAME_MS = 16;
	/** A frame that takes longer than this is reported as stalled (the renderer is blocked). */
	private static final long STALL_MS = 10000;

	/** Thrown when an action finds nothing to act on (no such view, no dialog, no game). */
	public static class NotOnScreen extends RuntimeException {
		NotOnScreen(String what) {
			super(what);
		}
	}

	private static final List<Handset> all = new ArrayList<>();

	private final Application app = RuntimeEnvironment.getApplication();
	private final int number;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Gpu gpu = new Gpu();
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, gpu);
	private final ExecutorService glThread;
	private final Map<Integer, float[]> pointers = new TreeMap<>();
	private final List<String> news = new ArrayList<>();
	private final List<Frame> recent = new ArrayList<>();
	private final List<Intent> started = new ArrayList<>(); // by this handset's activities (Recorder)
	private GLSurfaceView surface;
	private Future<Frame> pending;
	private boolean stalled;
	private int frameCount, toastsSeen;
	private long downTime;

	/** What one onDrawFrame did on the GPU. */
	public static final class Frame {
		public int number;
		public final Map<String, Integer> calls = new TreeMap<>();
		public final List<Integer> textures = new ArrayList<>();
		public Throwable error;

		public int count(String glMethod) {
			return calls.getOrDefault(glMethod, 0);
		}

		public int draws() {
			return count("glDrawArrays") + count("glDrawElements");
		}

		/** Short count, e.g. "12 draws, 5 textures, 13 translates, 97 GL calls". */
		public String summary() {
			int total = calls.values().stream().mapToInt(Integer::intValue).sum();
			return draws() + " draws, " + textures.size() + " textures, " + count("glTranslatef") + " translates, "
					+ total + " GL calls" + (error == null ? "" : ", threw " + error);
		}

		public String toString() {
			return "frame " + number + ": " + summary();
		}
	}

	/** The GPU stand-in: answers every GL10 call, gives distinct texture names, counts the calls of a frame. */
	static final class Gpu implements java.lang.reflect.InvocationHandler {
		volatile boolean broken;
		private int nextTexture = 1;
		private Frame frame = new Frame();

		public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] a) {
			String name = m.getName();
			if (m.getDeclaringClass() == Object.class)
				return name.equals("equals") ? proxy == a[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "GPU stand-in";
			frame.calls.merge(name, 1, Integer::sum);
			if (name.equals("glGenTextures")) {
				for (int i = 0; i < (Integer) a[0]; i++)
					((int[]) a[1])[(Integer) a[2] + i] = nextTexture++;
			} else if (name.equals("glBindTexture") && !frame.textures.contains((Integer) a[1])) {
				frame.textures.add((Integer) a[1]);
			} else if (name.equals("glGetError")) {
				return broken ? GL10.GL_OUT_OF_MEMORY : GL10.GL_NO_ERROR;
			}
			Class<?> r = m.getReturnType();
			return r == int.class ? 0 : r == boolean.class ? false : r == String.class ? "" : null;
		}

		Frame take() {
			Frame f = frame;
			frame = new Frame();
			return f;
		}
	}

	private Handset() {
		for (Handset h : all)
			if (h.app != app)
				h.glThread.shutdownNow(); // handsets of earlier tests
		all.removeIf(h -> h.app != app);
		all.add(this);
		number = (int) all.stream().filter(h -> h.app == app).count();
		glThread = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "GL thread of handset " + number);
			t.setDaemon(true);
			return t;
		});
	}

	/** Starts the app's launcher activity (from the manifest) on a new handset. */
	public static Handset launch() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		if (app.getResources().getDisplayMetrics().widthPixels != 800)
			RuntimeEnvironment.setQualifiers(SCREEN);
		Handset h = new Handset();
		h.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		h.settle();
		return h;
	}

	/** This handset's GPU fails texture upload (glGetError gives GL_OUT_OF_MEMORY); set it before the game starts. */
	public void gpuBrokenHere(boolean broken) {
		gpu.broken = broken;
	}

	public int number() {
		return number;
	}

	/** The activity on top, or null when the app has closed. */
	public Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The dialog showing over the front activity, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && owner(d) == front() && front() != null)
				return d;
		}
		return null;
	}

	// ---- actions ----

	public void tap(String idName) {
		tap(idName, 1);
	}

	/** Taps the n-th (counting from 1) shown view with this R.id name on the top window (dialog or activity). */
	public void tap(String idName, int n) {
		View v = find(idName, n);
		if (v.isEnabled())
			v.performClick();
		settle();
	}

	/** Sets the text of the (first) shown field with this R.id name, as typing into the empty field would. */
	public void type(String idName, String text) {
		View v = find(idName, 1);
		v.requestFocus();
		((TextView) v).setText(text);
		settle();
	}

	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}

	public void menuKey() {
		key(KeyEvent.KEYCODE_MENU);
	}

	/** Presses the button with this text on the showing dialog. */
	public void dialogButton(String label) {
		Dialog d = dialog();
		if (d == null)
			throw new NotOnScreen("no dialog is showing");
		View b = null;
		if (d instanceof AlertDialog)
			for (int w : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				Button x = ((AlertDialog) d).getButton(w);
				if (x != null && x.isShown() && label.contentEquals(x.getText()))
					b = x;
			}
		if (b == null)
			b = views(d.getWindow().getDecorView()).stream()
					.filter(v -> v instanceof TextView && label.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
		if (b == null)
			throw new NotOnScreen("no button '" + label + "' on the dialog");
		b.performClick();
		settle();
	}

	/** A short tap (pointer 0 down and up) at pixel coordinates. */
	public void touch(float x, float y) {
		touchDown(x, y, 0);
		touchUp(0);
	}

	public void touchDown(float x, float y, int pointer) {
		pointers.put(pointer, new float[] {x, y});
		if (pointers.size() == 1) {
			downTime = SystemClock.uptimeMillis();
			send(MotionEvent.ACTION_DOWN);
		} else
			send(MotionEvent.ACTION_POINTER_DOWN | index(pointer) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	public void touchMove(float x, float y, int pointer) {
		if (!pointers.containsKey(pointer))
			throw new NotOnScreen("pointer " + pointer + " is not down");
		pointers.put(pointer, new float[] {x, y});
		send(MotionEvent.ACTION_MOVE);
	}

	public void touchUp(int pointer) {
		if (!pointers.containsKey(pointer))
			throw new NotOnScreen("pointer " + pointer + " is not down");
		send(pointers.size() == 1 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | index(pointer) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		pointers.remove(pointer);
	}

	/**
	 * Lets ms of time pass, in steps of 16 ms of real time and main-looper time together; meanwhile every handset
	 * of this app whose front screen shows a running GL surface draws a frame each step, as a device keeps drawing.
	 */
	public void waitMs(long ms) {
		List<Handset> mine = new ArrayList<>();
		for (Handset h : all)
			if (h.app == app)
				mine.add(h);
		long end = System.nanoTime() + ms * 1000000;
		while (System.nanoTime() < end)
			step(mine, Math.min(FRAME_MS, (end - System.nanoTime()) / 1000000 + 1));
	}

	/** Draws n frames of this handset, 16 ms apart (time passes even when no GL surface is showing). */
	public List<Frame> frames(int n) {
		return framesTogether(n, this);
	}

	/** Draws n frames on the given handsets concurrently (needed when the game runs in lock-step). */
	public static List<Frame> framesTogether(int n, Handset... hs) {
		List<Frame> drawn = new ArrayList<>();
		for (int i = 0; i < n; i++)
			drawn.addAll(step(Arrays.asList(hs), FRAME_MS));
		for (Handset h : hs)
			if (n > 0 && drawn.stream().noneMatch(h.recent::contains))
				h.news.add("no frame drawn: " + (h.stalled ? "the last frame is still blocked"
						: h.front() == null || views(h.front().getWindow().getDecorView()).stream().noneMatch(v -> v instanceof GLSurfaceView)
								? "no GL surface on screen" : "the app has paused the GL surface"));
		return drawn;
	}

	// ---- observation ----

	/** All toast texts shown so far (by either handset: the app is shared). */
	public List<String> toasts() {
		List<String> texts = new ArrayList<>();
		for (Toast t : shadowOf(app).getShownToasts())
			texts.add(ReflectionHelpers.getField(Shadow.extract(t), "text"));
		return texts;
	}

	/** An instance from the injector of the running game (a field of type Injector in an activity of this handset). */
	public <T> T game(Class<T> type) {
		for (int i = stack.size() - 1; i >= 0; i--)
			for (Class<?> c = stack.get(i).get().getClass(); c != Activity.class; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getType() == Injector.class) {
						Injector in = (Injector) ReflectionHelpers.getField(stack.get(i).get(), f.getName());
						if (in != null)
							return in.getInstance(type);
					}
		throw new NotOnScreen("no game is running");
	}

	/**
	 * What the user sees: the front activity, the showing dialog, the shown views of the top window (id, class,
	 * text or image), the hidden views with ids, and what happened since the last call (toasts, frames, intents
	 * for other apps, problems).
	 */
	public String screen() {
		StringBuilder s = new StringBuilder();
		Activity a = front();
		s.append("[handset ").append(number).append("] ")
				.append(a == null ? "home screen (the app is closed)" : a.getClass().getName()).append('\n');
		List<String> hidden = new ArrayList<>();
		if (a != null) {
			Dialog d = dialog();
			if (d != null) {
				s.append("  dialog:");
				if (d instanceof AlertDialog) {
					ShadowAlertDialog sd = Shadow.extract(d);
					s.append(" \"").append(sd.getTitle()).append('"');
					if (sd.getMessage() != null)
						s.append(" - \"").append(sd.getMessage()).append('"');
					s.append(" buttons");
					for (int w : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
						Button b = ((AlertDialog) d).getButton(w);
						if (b != null && b.isShown())
							s.append(" [").append(b.getText()).append(']');
					}
					s.append('\n');
				} else {
					s.append('\n');
					describe(d.findViewById(android.R.id.content), s, hidden);
				}
			}
			describe(a.findViewById(android.R.id.content), s, hidden);
			if (!hidden.isEmpty())
				s.append("    hidden: ").append(String.join(", ", hidden)).append('\n');
		}
		List<String> toasts = toasts();
		for (; toastsSeen < toasts.size(); toastsSeen++)
			s.append("  toast: \"").append(toasts.get(toastsSeen)).append("\"\n");
		s.append(frameLines());
		for (String n : news)
			s.append("  ").append(n).append('\n');
		news.clear();
		return s.toString();
	}

	// ---- inside ----

	private void start(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null)
			below.pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		// Robolectric keeps one list of started activities for the whole app; from now on this activity
		// reports its starts to this handset alone (co-op: both lobbies start runner at the same moment).
		ReflectionHelpers.setField(c.get(), "mInstrumentation", new Recorder());
		Intent early;
		while ((early = shadowOf(c.get()).getNextStartedActivity()) != null)
			started.add(early);
		stack.add(c);
		if (below != null)
			below.stop();
	}

	private final class Recorder extends android.app.Instrumentation {
		public ActivityResult execStartActivity(Context who, android.os.IBinder contextThread, android.os.IBinder token,
				Activity target, Intent intent, int requestCode, android.os.Bundle options) {
			started.add(intent);
			return null;
		}
	}

	/** Runs the main looper's due work and follows started and finished activities until nothing changes. */
	private void settle() {
		boolean changed = true;
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			while (!started.isEmpty()) {
				Intent next = started.remove(0);
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
					start(next);
					changed = true;
				} else
					news.add("intent for another app: " + next.getAction() + " " + next.getData());
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (!c.get().isFinishing())
					continue;
				boolean wasFront = i == stack.size() - 1;
				stack.remove(i);
				if (wasFront)
					c.pause();
				if (wasFront && !stack.isEmpty())
					stack.get(stack.size() - 1).restart().resume();
				c.stop().destroy();
				changed = true;
			}
		}
	}

	/** One step of time for the given handsets: each live GL surface draws a frame; then the looper catches up. */
	private static List<Frame> step(List<Handset> hs, long ms) {
		long t0 = System.nanoTime();
		List<Frame> drawn = new ArrayList<>();
		for (Handset h : hs)
			h.submitFrame();
		for (Handset h : hs) {
			Frame f = h.collectFrame(STALL_MS - (System.nanoTime() - t0) / 1000000);
			if (f != null)
				drawn.add(f);
		}
		long left = ms - (System.nanoTime() - t0) / 1000000;
		try {
			if (left > 0)
				Thread.sleep(left);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - t0));
		for (Handset h : hs)
			h.settle();
		return drawn;
	}

	private void submitFrame() {
		if (pending != null)
			return; // the previous frame is still blocked
		GLSurfaceView s = liveSurface();
		if (s == null)
			return;
		GLSurfaceView.Renderer r = ReflectionHelpers.getField(s, "mRenderer");
		boolean fresh = s != surface;
		surface = s;
		Display display = front().getWindowManager().getDefaultDisplay();
		int w = display.getWidth(), h = display.getHeight(), n = ++frameCount;
		pending = glThread.submit(() -> {
			gpu.take();
			if (fresh) {
				r.onSurfaceCreated(gl, null);
				r.onSurfaceChanged(gl, w, h);
			}
			Frame f = null;
			try {
				r.onDrawFrame(gl);
			} catch (Throwable e) {
				f = gpu.take();
				f.error = e;
			}
			if (f == null)
				f = gpu.take();
			f.number = n;
			return f;
		});
	}

	private Frame collectFrame(long waitMs) {
		if (pending == null)
			return null;
		Frame f;
		try {
			f = pending.get(stalled ? 0 : Math.max(waitMs, 1), TimeUnit.MILLISECONDS);
		} catch (java.util.concurrent.TimeoutException e) {
			if (!stalled)
				news.add("frame " + frameCount + " stalled: onDrawFrame has not returned after " + STALL_MS + " ms");
			stalled = true;
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		pending = null;
		stalled = false;
		recent.add(f);
		if (f.error != null)
			news.add("frame " + f.number + " threw: " + stackHead(f.error));
		return f;
	}

	/** The GLSurfaceView of the front activity when it has a renderer and the app has not paused it. */
	private GLSurfaceView liveSurface() {
		if (front() == null)
			return null;
		for (View v : views(front().getWindow().getDecorView()))
			if (v instanceof GLSurfaceView && v.isShown() && ReflectionHelpers.getField(v, "mRenderer") != null) {
				Object shadow = Shadow.extract(v);
				if (!(shadow instanceof GLSurfaceShadow))
					throw new IllegalStateException("device.GLSurfaceShadow is not installed (robolectric.properties)");
				return ((GLSurfaceShadow) shadow).paused ? null : (GLSurfaceView) v;
			}
		return null;
	}

	/** One line per run of frames with the same summary; many runs become one line of ranges and the last frame. */
	private String frameLines() {
		StringBuilder s = new StringBuilder();
		List<Frame> starts = new ArrayList<>();
		for (int i = 0; i < recent.size(); i++)
			if (i == 0 || !recent.get(i).summary().equals(recent.get(i - 1).summary()))
				starts.add(recent.get(i));
		for (int r = 0; r < starts.size() && starts.size() <= 6; r++) {
			Frame a = starts.get(r);
			int b = r + 1 < starts.size() ? starts.get(r + 1).number - 1 : recent.get(recent.size() - 1).number;
			s.append(a.number == b ? "  frame " + b : "  frames " + a.number + "-" + b).append(": ").append(a.summary()).append('\n');
		}
		if (starts.size() > 6) {
			Frame last = recent.get(recent.size() - 1);
			s.append("  frames ").append(recent.get(0).number).append('-').append(last.number).append(": ")
					.append(range(Frame::draws)).append(" draws, ").append(range(f -> f.textures.size())).append(" textures, ")
					.append(range(f -> f.count("glTranslatef"))).append(" translates; last: ").append(last.summary()).append('\n');
		}
		recent.clear();
		return s.toString();
	}

	private String range(java.util.function.ToIntFunction<Frame> of) {
		int lo = recent.stream().mapToInt(of).min().getAsInt(), hi = recent.stream().mapToInt(of).max().getAsInt();
		return lo == hi ? "" + lo : lo + "-" + hi;
	}

	private void key(int code) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent e = new KeyEvent(now, now, action, code, 0);
			View top = top();
			if (top != null)
				top.dispatchKeyEvent(e);
		}
		settle();
	}

	private void send(int action) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[pointers.size()];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pointers.size()];
		int i = 0;
		for (Map.Entry<Integer, float[]> p : pointers.entrySet()) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = p.getKey();
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = p.getValue()[0];
			pc[i].y = p.getValue()[1];
			pc[i].pressure = 1;
			pc[i].size = 1;
			i++;
		}
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers.size(), pp, pc, 0, 0, 1,
				1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		View top = top();
		if (top != null)
			top.dispatchTouchEvent(e);
		e.recycle();
		settle();
	}

	private int index(int pointer) {
		return new ArrayList<>(pointers.keySet()).indexOf(pointer);
	}

	/** The window on top, where input goes: the showing dialog's, else the front activity's (as the decor view). */
	private View top() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : front() == null ? null : front().getWindow().getDecorView();
	}

	private View find(String idName, int n) {
		View top = top();
		int seen = 0;
		if (top != null)
			for (View v : views(top))
				if (v.isShown() && idName.equals(idName(v)) && ++seen == n)
					return v;
		throw new NotOnScreen("no shown view '" + idName + "'" + (n > 1 ? " number " + n : "") + " (" + seen + " found)");
	}

	private static List<View> views(View root) {
		List<View> out = new ArrayList<>();
		out.add(root);
		for (int i = 0; i < out.size(); i++)
			if (out.get(i) instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) out.get(i);
				for (int c = 0; c < g.getChildCount(); c++)
					out.add(i + 1 + c, g.getChildAt(c)); // depth first, in order
			}
		return out;
	}

	private static String idName(View v) {
		return v.getId() == View.NO_ID ? null : name(v.getResources(), v.getId());
	}

	private static String name(Resources r, int id) {
		try {
			return r.getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	private static void describe(View root, StringBuilder s, List<String> hidden) {
		for (View v : views(root)) {
			if (v == root)
				continue;
			String id = idName(v);
			if (!v.isShown()) {
				if (id != null && v.getParent() instanceof View && ((View) v.getParent()).isShown())
					hidden.add(id);
				continue;
			}
			String what = null;
			if (v instanceof TextView)
				what = "\"" + ((TextView) v).getText() + "\"";
			else if (v instanceof ImageView)
				what = "image " + image((ImageView) v);
			if (id == null && (what == null || what.equals("\"\"")))
				continue;
			s.append("    ").append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (what != null)
				s.append(' ').append(what);
			if (!v.isEnabled())
				s.append(" (disabled)");
			s.append('\n');
		}
	}

	private static String image(ImageView v) {
		int res = ReflectionHelpers.getField(v, "mResource");
		Drawable d = v.getDrawable();
		if (res == 0 && d != null)
			res = ((org.robolectric.shadows.ShadowDrawable) Shadow.extract(d)).getCreatedFromResId();
		String n = res == 0 ? null : name(v.getResources(), res);
		return n != null ? n : d == null ? "none" : d.getClass().getSimpleName();
	}

	private static Activity owner(Dialog d) {
		if (d.getOwnerActivity() != null)
			return d.getOwnerActivity();
		for (Context c = d.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
			if (c instanceof Activity)
				return (Activity) c;
		return null;
	}

	static String stackHead(Throwable e) {
		StringBuilder s = new StringBuilder(e.toString());
		StackTraceElement[] st = e.getStackTrace();
		for (int i = 0; i < Math.min(4, st.length); i++)
			s.append("\n      at ").append(st[i]);
		if (e.getCause() != null && e.getCause() != e)
			s.append("\n    caused by ").append(stackHead(e.getCause()));
		return s.toString();
	}
}
