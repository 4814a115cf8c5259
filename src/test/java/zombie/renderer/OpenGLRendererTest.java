/*
 * Runs openGLRenderer under Robolectric. AndroidTextureLoader decodes images from the app's
 * resources, a GL10 proxy logs every call's method name and arguments and hands out rising texture
 * names from glGenTextures, and an AndroidUI proxy logs which of its methods were called. count,
 * find and assertCall search that log. The tests cover texture upload on surface creation, the
 * dialog for a resource that cannot be decoded, the quad's vertex and texture layout, and the
 * order of binds and transforms in one frame.
 */
package zombie.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import laststand.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import zombie.common.AndroidUI;
import zombie.game.HUD;
import zombie.game.UpdateableGameObject;
import zombie.game.component.AnimatedRotatedRenderable;
import zombie.game.component.RenderableComponent;
import zombie.lib.EngineConstants;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.Vector2;

// openGLRenderer with the Android texture loader, drawing through a GL10 that records its calls.
@RunWith(RobolectricTestRunner.class)
public class OpenGLRendererTest
{
	private final List<Object[]> calls = new ArrayList<Object[]>();
	private final List<String> uiCalls = new ArrayList<String>();
	/**
	 * Starts at 0 and is incremented before use, so the first name handed out is 1 and each later
	 * one is new.
	 */
	private int nextTextureName;
	private GL10 gl;
	private TextureLibrary textures;
	private openGLRenderer renderer;

	@Before
	public void setUp()
	{
		// Drawables that are not real images fail to decode, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class},
				(proxy, method, args) -> {
					calls.add(new Object[]{method.getName(), args == null ? new Object[0] : args});
					// glGenTextures(n, names, offset) writes n names into names starting at
					// offset, so the proxy fills exactly that range.
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = ++nextTextureName;
						}
					}
					// int results come back as 0 because a null could not be unboxed; every other
					// method gets null.
					return method.getReturnType() == int.class ? 0 : null;
				});
		AndroidUI ui = (AndroidUI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AndroidUI.class},
				(proxy, method, args) -> {
					uiCalls.add(method.getName());
					return null;
				});
		textures = new TextureLibraryImpl(new AndroidTextureLoader(RuntimeEnvironment.getApplication()), "highlevel");
		renderer = new openGLRenderer(textures, ui, new EngineConstants()
		{
			public int maxDecals() { return 10; }
			public int maxRenderables() { return 50; }
			public int maxGameObjects() { return 10; }
		});
	}

	@Test
	public void everyRegisteredTextureIsUploadedWhenTheSurfaceIsCreated()
	{
		renderer.onSurfaceCreated(gl, null);

		List<String> names = new ArrayList<String>(textures.getTextureNames());
		names.add("highlevel");
		Set<Integer> glNames = new HashSet<Integer>();
		for (String name : names) {
			TextureLibrary.Texture texture = textures.allocateTexture(name);
			assertTrue(name, texture.isLoaded());
			assertTrue(name, texture.getWidth() > 0 && texture.getHeight() > 0);
			// Collecting the GL names into a set lets the next check show that no two textures,
			// "highlevel" included, share a name.
			glNames.add(texture.getName());
		}
		assertEquals(names.size(), glNames.size());
		// A successful surface setup calls glVertexPointer once.
		assertEquals(1, count("glVertexPointer"));
		assertTrue(uiCalls.isEmpty());
	}

	@Test
	public void aTextureThatCannotBeDecodedShowsNotSupported()
	{
		// A sound is no picture.
		textures.allocateTexture(R.raw.sound_beep);

		renderer.onSurfaceCreated(gl, null);

		assertEquals(Arrays.asList("showNotSupportedOnDeviceDialog"), uiCalls);
		// The test expects setup to stop after the dialog, with no vertex pointer set.
		assertEquals(0, count("glVertexPointer"));
	}

	@Test
	public void quadCornersCarryTheImageUprightAndWindClockwise()
	{
		renderer.onSurfaceCreated(gl, null);
		// glVertexPointer(size, type, stride, pointer) puts the buffer at index 3 and the type at
		// index 1; duplicate gives an independent view of the renderer's buffer.
		FloatBuffer vertices = ((FloatBuffer) find("glVertexPointer")[3]).duplicate();
		assertEquals(GL10.GL_FLOAT, find("glVertexPointer")[1]);
		FloatBuffer texCoords = TexturedQuad.mTexBuffer.duplicate();
		float[][] corners = new float[4][];
		for (int i = 0; i < 4; i++) {
			// Vertices hold three floats each and texture coordinates hold two.
			corners[i] = new float[]{vertices.get(3 * i), vertices.get(3 * i + 1)};
			// The bitmap's top row is t = 0, so it must land on the top edge.
			assertEquals(texCoords.get(2 * i) - 0.5f, corners[i][0], 0);
			// Texture (s, t) must sit at corner (s - 0.5, 0.5 - t), so texture (0, 0), the
			// bitmap's top left, lands on (-0.5, 0.5), the quad's top left with y up.
			assertEquals(0.5f - texCoords.get(2 * i + 1), corners[i][1], 0);
		}
		// Drawn as a fan, both triangles face front (clockwise).
		assertTrue(signedArea(corners[0], corners[1], corners[2]) < 0);
		assertTrue(signedArea(corners[0], corners[2], corners[3]) < 0);
	}

	@Test
	public void aFrameDrawsTheMapTheObjectsTheEffectsAndThenTheHudInScreenSpace()
	{
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 320);
		renderer.registerOnDrawStartCallback(() -> { });
		renderer.setCameraLocation(new Vector2(100, 50));
		GlobalElapsedTimeProvider timer = new GlobalElapsedTimeProvider();

		// Queued in another order than they are drawn.
		HUD hud = new HUD(textures, renderer, 1.5f);
		// Updating the HUD, the sprite and the decal queues their quads, while the map is queued
		// directly with addForDraw.
		hud.update(0.1f);
		UpdateableGameObject zombie = new UpdateableGameObject(new Vector2(30, 40), null)
		{
		};
		AnimatedRotatedRenderable sprite = new AnimatedRotatedRenderable(50, 50, timer, zombie, renderer);
		sprite.useMaxZ = true;
		sprite.azimuth = 90;
		sprite.playSequence(new LoopingAnimationSequence(new AnimationLibraryManager(textures).getSequence("zombie_walk")));
		sprite.update(0.1f);
		TexturedQuad map = new TexturedQuad(textures.allocateTexture("highlevel"), new Vector2(), 1024, 1024);
		renderer.addForDraw(map);
		UpdateableGameObject decal = new UpdateableGameObject(new Vector2(-5, 5), null)
		{
		};
		TextureLibrary.Texture blood = textures.allocateTexture(R.drawable.texture_trans_blood);
		new RenderableComponent(new TexturedQuad(blood, null, 4, 4), decal, renderer).update(0.1f);
		// Clearing the log leaves only the calls made by onDrawFrame.
		calls.clear();

		renderer.onDrawFrame(gl);

		List<Integer> bound = new ArrayList<Integer>();
		int hudFrom = -1;
		for (Object[] call : calls) {
			if (call[0].equals("glBindTexture")) {
				bound.add((Integer) ((Object[]) call[1])[1]);
			} else if (call[0].equals("glMatrixMode") && ((Object[]) call[1])[0].equals(GL10.GL_PROJECTION)) {
				// Each switch to GL_PROJECTION records how many binds came before it, and the last
				// switch wins. The expected 3 means the map, decal and sprite were bound before it
				// and the three HUD textures after it.
				hudFrom = bound.size();
			}
		}
		assertEquals(Arrays.asList(
				textures.allocateTexture("highlevel").getName(),
				blood.getName(),
				textures.allocateTexture("texture_animation_zombie_walk_0010").getName(),
				textures.allocateTexture(R.drawable.texture_ui_joystick).getName(),
				textures.allocateTexture(R.drawable.texture_number_0010).getName(),
				textures.allocateTexture(R.drawable.texture_number_0000).getName()), bound);
		assertEquals(3, hudFrom);
		// Six draws match the six binds, one quad each.
		assertEquals(6, count("glDrawArrays"));
		assertEquals(GL10.GL_TRIANGLE_FAN, find("glDrawArrays")[0]);
		// The sprite follows its owner, turned by its azimuth and at its size, after the camera
		// shift.
		assertCall("glTranslatef", -100f, -50f, 0f);
		assertCall("glTranslatef", 30f, 40f, 0f);
		assertCall("glRotatef", 90f, 0f, 0f, 1f);
		assertCall("glScalef", 50f, 50f, 1f);
		assertCall("glTranslatef", -5f, 5f, 0f);
	}

	private static float signedArea(float[] a, float[] b, float[] c)
	{
		// Cross product of (b - a) and (c - a), positive for counter-clockwise order with y up.
		// For a = (0, 0), b = (0, 1) and c = (1, 0) it is 0 × 0 - 1 × 1 = -1, clockwise.
		return (b[0] - a[0]) * (c[1] - a[1]) - (c[0] - a[0]) * (b[1] - a[1]);
	}

	private int count(String method)
	{
		int n = 0;
		for (Object[] call : calls) {
			if (call[0].equals(method)) {
				n++;
			}
		}
		return n;
	}

	private Object[] find(String method)
	{
		// Returns the arguments of the first call with that name.
		for (Object[] call : calls) {
			if (call[0].equals(method)) {
				return (Object[]) call[1];
			}
		}
		throw new AssertionError(method + " not called");
	}

	private void assertCall(String method, Object... args)
	{
		for (Object[] call : calls) {
			// The logged arguments are boxed, so Arrays.equals compares each one with Float
			// equals: values must match exactly, and 0f differs from -0f. Any matching call
			// passes, wherever it falls in the log.
			if (call[0].equals(method) && Arrays.equals(args, (Object[]) call[1])) {
				return;
			}
		}
		throw new AssertionError(method + Arrays.toString(args) + " not called");
	}
}
