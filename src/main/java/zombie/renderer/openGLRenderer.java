/*
 * Queues renderables for the current frame and draws them through OpenGL ES 1.x when GLSurfaceView
 * calls the Renderer methods on its render thread. onSurfaceCreated sets fixed GL state and
 * uploads textures, and onSurfaceChanged sizes the viewport and the orthographic projection. Each
 * onDrawFrame runs the registered start callback, draws the world queue and then the top queue
 * offset by the camera, draws the untranslated queue with identity matrices, and empties all three
 * queues, so callers must queue again for every frame.
 */
package zombie.renderer;

import android.opengl.GLSurfaceView;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import zombie.common.AndroidUI;
import zombie.game.Renderable;
import zombie.lib.EngineConstants;
import zombie.maths.Vector2;

@Singleton
public class openGLRenderer implements IRenderer, GLSurfaceView.Renderer {
	private final TextureLibrary textureLibrary;
	private final AndroidUI ui;
	
	/**
	 * Each add writes at the current count and then increments it, so more than maxRenderables
	 * adds to one queue in a single frame throws ArrayIndexOutOfBoundsException.
	 */
	private final Renderable [] renderables;
	private int numRenderables;
	private final Renderable [] highestRenderables;
	private int numHighestRenderables;
	private final Renderable [] nonTranslatedRenderables; 
	private int numNonTranslatedRenderables;
	
	private final float gameHeight = 300;
	private float gameWidth;
	private Vector2 location = new Vector2();
	
	private float viewWidth;
	private float viewHeight;
	
	private Runnable startDrawCallback; 
    /**
     * volatile so that a setEnabled call from another thread is seen by the render thread on its
     * next frame.
     */
    private volatile boolean renderingEnabled = true;
 
    @Inject
	public openGLRenderer(final TextureLibrary textureLibrary, final AndroidUI ui, final EngineConstants constants){
		this.textureLibrary = textureLibrary;
		this.ui = ui;
		renderables = new Renderable[constants.maxRenderables()];
		highestRenderables = new Renderable[constants.maxRenderables()];
		nonTranslatedRenderables = new Renderable[constants.maxRenderables()];
	}

	@Override
	public void addForDraw(final Renderable renderMe) {		
			renderables[numRenderables++] = renderMe;
	}
   
    public void onDrawFrame(GL10 gl) {
    	
    	// Called with no null check, so registerOnDrawStartCallback must run before the first
    	// frame.
    	startDrawCallback.run();
    	
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT |
                        GL10.GL_DEPTH_BUFFER_BIT);
        if(renderingEnabled){
        	gl.glLoadIdentity();
      

            // The orthographic bounds are centred on the origin, so this puts the camera location
            // at the screen centre.
            gl.glTranslatef(-location.values[0], -location.values[1], 0);
            
      
            
            for (int t = 0; t< numRenderables; ++t){
            	gl.glPushMatrix();
            	renderables[t].draw(gl);
            	gl.glPopMatrix();
            }
            
            // Depth testing is off, so later draws cover earlier ones and this queue ends up on
            // top.
            for (int t = 0; t < numHighestRenderables; ++t){
            	gl.glPushMatrix();
            	highestRenderables[t].draw(gl);
            	gl.glPopMatrix();
            }
            
            // With modelview and projection both at identity, untranslated renderables draw in
            // normalized device coordinates, -1 to 1 on each axis, ignoring both the camera and
            // the orthographic scale.
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_PROJECTION);
          
            gl.glLoadIdentity();
        
            for (int t = 0; t< numNonTranslatedRenderables; ++t){
            	gl.glPushMatrix();
            	nonTranslatedRenderables[t].draw(gl);
            	gl.glPopMatrix();
            }
            
            prepareOrthoGraphicMatrix(gl);
        }
        // Reset even when rendering is disabled, so items queued for a disabled frame are dropped.
        numRenderables = 0;
        numHighestRenderables = 0;
        numNonTranslatedRenderables = 0;
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        prepareOrthoGraphicMatrix(gl);
        gl.glLoadIdentity();
        
        gl.glTexCoordPointer(2,GL10.GL_FLOAT,0, TexturedQuad.mTexBuffer);

    }
    
    /**
     * Loads identity into the current matrix, so callers select projection first, and it leaves
     * modelview selected. Example: an 800x480 surface gives a ratio of 1.667 and a gameWidth of
     * 500, so x spans -250 to 250 and y spans -150 to 150.
     */
    private void prepareOrthoGraphicMatrix(GL10 gl){
    	gl.glLoadIdentity();
        
        final float ratioOfscreen = viewWidth / viewHeight;
        gameWidth = gameHeight * ratioOfscreen;
        
        gl.glOrthof(-gameWidth/2, gameWidth/2, -gameHeight/2, (gameHeight/2)
                , -1.0f, 10.0f);

        gl.glMatrixMode(GL10.GL_MODELVIEW); 
    }
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Some one-time OpenGL initialization can be made here
        // probably based on features of this particular context
         gl.glDisable(GL10.GL_DITHER);
         
         gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                         GL10.GL_FASTEST);

         gl.glClearColor(0,0,0,0);
         
         gl.glEnable(GL10.GL_CULL_FACE);
         gl.glShadeModel(GL10.GL_SMOOTH);
         // With face culling on, only clockwise-wound geometry is visible.
         gl.glFrontFace(GL10.GL_CW);
         gl.glEnable(GL10.GL_TEXTURE_2D);
         gl.glDisable(GL10.GL_DEPTH_TEST);
         gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, 
                 GL10.GL_MODULATE);

                 gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
         gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
         
         gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S
                         , GL10.GL_REPEAT);
     gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T
                     , GL10.GL_REPEAT);
     gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S
             ,  GL10.GL_REPEAT);
     gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T
             ,  GL10.GL_REPEAT);
     gl.glEnable(GL10.GL_BLEND);
             gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
             
            
             try{
            	 textureLibrary.loadToVideoMemory(gl);
             }catch(IllegalStateException e){
            	 ui.showNotSupportedOnDeviceDialog();
            	 return;
             }
             gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Quad.vertexBuffer());


             int error = gl.glGetError(); 
             System.out.println(error);
    }

	@Override
	public void addForNonTranslatedDraw(Renderable renderable) {
		nonTranslatedRenderables[numNonTranslatedRenderables++] = renderable;	
	}
	
	public float getGameWidth(){
		return gameWidth;
	}
	public float getGameHeight(){
		return gameHeight;
	}

	@Override
	public void addForHighestZDraw(Renderable renderable) {
		highestRenderables[numHighestRenderables++] = renderable;	
	}

	@Override
	public boolean getEnabled() {
		return renderingEnabled;
	}

	@Override
	public void setEnabled(boolean value) {
		this.renderingEnabled = value;
	}

	@Override
	public void registerOnDrawStartCallback(Runnable runnable) {
		this.startDrawCallback = runnable;
	}

	@Override
	public void setCameraLocation(Vector2 location) {
		// Keeps the caller's vector rather than a copy, so later changes to it move the view on
		// the next frame.
		this.location = location;	
	}

}
