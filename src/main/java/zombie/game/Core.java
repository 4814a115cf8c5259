/*
 * Builds the running game from injected systems and drives it on its own thread. The constructor
 * sets up controls and players and hands the level's objects, barricades, the intro cutscene and
 * the players to the object manager as seeds. It then fills a fixed-order update list and starts
 * the level and the thread. For each frame message from the view, the run loop advances the
 * control distributor, takes the frame time from the synchroniser, clamps it, updates every list
 * entry in order and asks the view to draw. stop posts -1 to end that loop.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import common.control.ControlDistributor;
import common.control.ControlSystem;
import common.control.FrameSynchroniser;
import common.lib.FixedSizeList;
import common.sound.AmbientNoiseGenerator;
import common.sound.SoundManager;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import zombie.common.AndroidUI;
import zombie.common.IItemMenuCreator;
import zombie.game.component.BoundingRepellantSystem;
import zombie.game.factory.PlayerFactory;
import zombie.input.IControlSet;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.lib.Lists;
import zombie.maths.AllocGuard;
import zombie.maths.MathsLibrary;
import zombie.renderer.CameraSystem;
import zombie.renderer.IRenderer;
import zombie.renderer.OpenGLView;
import zombie.ui.IShopVisibilityHandler;
import zombie.world.IDependencyManager;
import zombie.world.ILevelStarter;
import zombie.world.IObjectManager;
import zombie.world.ISplashDamageManager;
import zombie.world.Level;
import zombie.world.LevelData;
import zombie.world.PlayerManager;
import zombie.world.ScoringSystem;
import zombie.world.SoundSystem;
import zombie.world.World;

@Singleton
public class Core implements Runnable
{
    /**
     * Created with size 50; entries are updated in insertion order each frame, so the order of the
     * add calls in the constructor is the per-frame update order.
     */
    private final FixedSizeList<Updateable> updatables = new FixedSizeList<Updateable>(50);

    private boolean TEXTURE_LOAD_FAILED;
    public Exception FAILURE;

    private final AndroidUI ui;
    private final IItemMenuCreator menu;
    private final FrameSynchroniser frameSynchroniser;
    private final OpenGLView view;
    private final IRenderer renderer;
    private final SoundSystem soundSystem;
    private boolean error;
    private final ControlDistributor distributor;
    private List<Player> players;
    private final IObjectManager objectManager;
    private final Player localPlayer;

    @Inject
    public Core(SoundManager soundManager,
                AndroidUI ui,
                IControlSet controls,
                OpenGLView view,
                LevelData level,
                IObjectManager objectManager,
                ISplashDamageManager splasher,
                PlayerFactory playerFactory,
                FrameSynchroniser frameSync,
                @Named("localHUD") HUD hud,
                IItemMenuCreator menu,
                MathsLibrary mathsLib,
                ScoringSystem scoreboard,
                IDependencyManager deppy,
                World world,
                IntroCutscene cutscene,
                BoundingRepellantSystem repeller,
                Orchestrator orchestrator,
                ILevelStarter starter,
                GlobalElapsedTimeProvider timer,
                AmbientNoiseGenerator noiseGen,
                PlayerManager playerManager,
                IRenderer renderer,
                SoundSystem soundSystem,
                ControlDistributor distributor,
                ControlSystem controlSystem,
                CameraSystem cameraSystem,
                IShopVisibilityHandler handler) throws Exception	
    {
        this.ui = ui;	
        this.menu = menu;
        this.frameSynchroniser = frameSync;
        this.view = view;
        this.renderer = renderer;
        this.soundSystem = soundSystem;

        hud.setHandler(handler);
        this.distributor = distributor;

        controlSystem.setup();

        playerManager.setPlayers(playerFactory.getPlayers());

        // Seeds are game objects owned by the object manager; the updatables list holds systems
        // the loop updates directly.
        List<UpdateableGameObject> seeds = new Vector<UpdateableGameObject>();
        seeds.add(new Level(level.levelTiles));

        seeds.addAll(level.updatables);
        seeds.addAll(level.barricades);
        seeds.add(cutscene);														
        updatables.addAll(level.otherUpdatables);
        this.players = Lists.<Player>of(playerFactory.getPlayers());
        this.localPlayer = playerFactory.getLocalPlayer();
        seeds.addAll(players);

        updatables.add(hud);
        updatables.add(splasher);
        updatables.add(repeller);
        updatables.add(timer);

        this.objectManager = objectManager;
        // The object manager itself is added to updatables below, after the hud, splash damage,
        // repeller and timer, so the seeded objects update at that point in each frame.
        this.objectManager.Initialise(seeds);

        updatables.add(soundManager);
        updatables.add(objectManager);
        updatables.add(world);		
        updatables.add(orchestrator);
        updatables.add(noiseGen);
        updatables.add(controls);

        hud.setHudEnabled(true);

        // Only the local player's inventory is bound to the item menu.
        localPlayer.getInventory().initialise(menu);

        cameraSystem.setup();
        starter.startLevel();	

        // The level is started before the thread runs, so the first frame already sees a started
        // level.
        thread = new Thread(this);
        thread.start();

        running = true;

        System.out.println("CORE SETUP COMPLETE");
    }

    public int dollars()
    {
        return localPlayer.getInventory().getDollars();
    }


    @Override
    public void run() 
    {	
        AllocGuard.enabled = true;

        try
        {	 
            while (true)
            {	
                float timeStep;
                try 
                {
                    // This blocks until the view posts a frame message.
                    timeStep = view.getMessageQueue().take();
                } 
                catch (InterruptedException e) 
                {
                    throw new RuntimeException(e);
                }			
                // A time step of -1 is the stop signal posted by stop()
                if (-1 == timeStep)
                {
                    break;
                }

                // After a texture failure or a synchroniser IO error the loop stops updating but
                // still draws, once per frame message after a 20 ms sleep, until stop posts -1.
                if (TEXTURE_LOAD_FAILED || error)
                {
                    Thread.sleep(20);
                    view.draw();
                    continue;
                }

                // Gets the time step from the view's message, before that step is replaced by the
                // synchroniser's frame time.
                distributor.update(timeStep);

                try
                {
                    timeStep = frameSynchroniser.getFrameTime();
                }
                catch (IOException e)
                {
                    System.out.println("Quitting on IO exception");
                    e.printStackTrace();
                    ui.onConnectionProblem();
                    // When this fails, timeStep keeps the view's value for this frame; later
                    // frames take the error branch above.
                    error = true;
                }		

                // Caps a step at 0.1, so a 0.25 stall advances the game by only 0.1; a zero step
                // becomes 0.001 after a 1 ms sleep, so updates never receive zero.
                timeStep = Math.min(0.1f, timeStep);
                if (timeStep == 0)
                {
                    timeStep = 0.001f;
                    Thread.sleep(1);
                }

                for (int t = 0; t < updatables.size(); t++)
                {
                    updatables.get(t).update(timeStep);		
                }



                view.draw();

            }

        }
        catch (Exception e)
        {
            // Any exception ends the thread, after being kept in the public FAILURE field.
            FAILURE = e;
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    public void onTextureLoadFailed()
    {
        this.TEXTURE_LOAD_FAILED = true;
    }

    public void stop()
    {
        try
        {

            // The loop checks for this value right after taking a message, so frames already
            // queued ahead of it still run first.
            view.getMessageQueue().put(-1f);

        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // Sound is reset right after posting, without waiting for the loop thread to finish.
        soundSystem.reset();
    }


    public void onMenu() 
    {
        menu.display(localPlayer.getInventory());	 
    }

    public void handleBack() 
    {
        // Back closes the item menu when it is open and otherwise opens the pause menu.
        if (menu.visible())
        {
            menu.hide();
        }
        else
        {
            ui.showPauseMenu();
        }
    }

    public volatile Thread thread;
    private boolean running;

    public boolean testEquals(Core other)
    {
        // Equality for tests rests only on the object managers' own comparison.
        if (!objectManager.testEquals(other.objectManager))
        {
            return false;
        }
        return true;
    }


}
