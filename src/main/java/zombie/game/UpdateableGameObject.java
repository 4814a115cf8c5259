package zombie.game;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import zombie.maths.Vector2;
import zombie.world.IDependencyManager;
import zombie.world.IObjectManager;

/**
 * Lifecycle: add components in the constructor, call commitUpdatables once, then call update.
 * Calling update before the commit throws, and adding components after it fails.
 */
public abstract class UpdateableGameObject extends BaseGameObject {

	public boolean alive;

	private PhasedUpdatable[][] finalPhaseLists;

	protected Player myPlayer;

	@Inject
	protected IObjectManager objectManager;

	private boolean scheduledForRemoval;

	/**
	 * Used to provide efficient access to the relevant phased updates
	 */
	private List<List<PhasedUpdatable>> phaseLists;

	/**
	 * Constructs a game object with an internal reference to the passed-in location vector
	 * 
	 * @param location
	 *            Object position vector, representing logical game entity location (i.e. not rendering location)
	 * @param deppy
	 *            Dependency manager
	 */
	public UpdateableGameObject(Vector2 location, IDependencyManager deppy) {
		super(location, deppy);

		this.deppy = deppy;

		phaseLists = new Vector<List<PhasedUpdatable>>();

		// Cache the phase list per phase (instead of going through all of the game's components and finding all of the ones that
		// update during the given phase, each time that phase happens).
		for (PhasedUpdatable.PHASE phase : PhasedUpdatable.PHASE.values()) {
			// One list is created per phase in values() order, and lists are looked up by
			// PHASE.order, which is the phase's ordinal.
			phaseLists.add(new Vector<PhasedUpdatable>());
		}
	}

	protected void commitUpdatables() {
		finalPhaseLists = new PhasedUpdatable[phaseLists.size()][];

		int count = 0;

		for (List<PhasedUpdatable> list : phaseLists) {
			finalPhaseLists[count] = new PhasedUpdatable[list.size()];
			int i = 0;

			for (PhasedUpdatable updatable : list) {
				finalPhaseLists[count][i] = list.get(i);
				i++;
			}
			count++;
		}

		// After this, addUpdatable and a second commitUpdatables both fail with a
		// NullPointerException.
		phaseLists = null;
	}

	/**
	 * Runs all PhasedUpdatable components in a given phase
	 * 
	 * @param phase
	 *            Phase to execute updates for
	 * @param tickDelta
	 *            Time since last update
	 */
	public void update(PhasedUpdatable.PHASE phase, float tickDelta) {
		if (finalPhaseLists == null) {
			throw new IllegalStateException();
		}

		// Components run in the order they were added within their phase.
		for (PhasedUpdatable updatable : finalPhaseLists[phase.order]) {
			updatable.update(tickDelta);
		}
	}

	public void init() {
		alive = true;
	}

	protected void addUpdatable(PhasedUpdatable u) {
		phaseLists.get(u.getRunPhase().order).add(u);
	}

	protected void addUpdatables(List<PhasedUpdatable> l) {
		for (PhasedUpdatable p : l) {
			addUpdatable(p);
		}
	}

	protected void addUpdatables(PhasedUpdatable[] updatables) {
		for (PhasedUpdatable p : updatables) {
			addUpdatable(p);
		}
	}

	/**
	 * Repeated calls do nothing until onKill clears the flag. The dependency manager's object
	 * manager is used when present; the injected one is the fallback.
	 */
	public final void scheduleKill() {

		if (!scheduledForRemoval) {

			if (deppy != null) {
				deppy.objectManager().scheduleRemove(this);
			} else if (objectManager == null) {
				throw new RuntimeException("Object not injected nor manually configured correctly");
			} else {
				objectManager.scheduleRemove(this);
			}
			scheduledForRemoval = true;
		}
	}

	public boolean isAlive() {
		return alive;
	}

	public void onKill() {
		alive = false;
		// Clearing the flag lets a pooled object be scheduled for removal again after reuse.
		scheduledForRemoval = false;
	}

	/**
	 * Beyond the base comparison, only alive and acceleration are compared.
	 */
	public boolean testEquals(UpdateableGameObject other) {
		if (super.testEquals(other) == false) {
			return false;
		}

		if (alive != other.alive) {
			return false;
		}

		if (acceleration != other.acceleration) {
			return false;
		}

		return true;
	}
}
