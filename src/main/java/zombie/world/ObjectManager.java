/*
 * Keeps the live game objects in fixed-capacity lists sized by maxGameObjects and drives their
 * per-tick updates. scheduleAdd and scheduleRemove only queue changes, which update applies at its
 * end, after every object has run every phase. As a result the live list never changes while it is
 * being iterated. The other methods count, filter or compare the live list.
 */
package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import common.lib.FixedSizeList;

import java.util.ArrayList;
import java.util.List;

import zombie.game.PhasedUpdatable;
import zombie.game.Updateable;
import zombie.game.UpdateableGameObject;
import zombie.lib.EngineConstants;

@Singleton
public class ObjectManager implements Updateable, IObjectManager {
	private final FixedSizeList<UpdateableGameObject> objects; 
	private final FixedSizeList<UpdateableGameObject> forDeletion; 
	private final FixedSizeList<UpdateableGameObject> forAddition;
	
	/**
	 * values() keeps declaration order, so every object finishes one phase before any object
	 * starts the next.
	 */
	private final PhasedUpdatable.PHASE [] phases = PhasedUpdatable.PHASE.values();
	
	@Inject
	public ObjectManager(final EngineConstants constants) {
		objects = new FixedSizeList<UpdateableGameObject>(constants.maxGameObjects());
		forDeletion = new FixedSizeList<UpdateableGameObject>(constants.maxGameObjects());
		forAddition = new FixedSizeList<UpdateableGameObject>(constants.maxGameObjects());
	}
	
	@Override
	public void Initialise(List<UpdateableGameObject> initialObjects){
		this.objects.addAll(initialObjects);
	}
	
	@Override
	public void scheduleAdd(final UpdateableGameObject o){
		// An object that is already live or already queued is rejected, so this path cannot put
		// one object in the live list twice.
		if(objects.contains(o))
			throw new IllegalStateException("Duplicate object");
		if(forAddition.contains(o))
			throw new IllegalStateException("Duplicate object");
		forAddition.add(o);
	}
	
	@Override
	public void scheduleRemove(final UpdateableGameObject o){
		// A repeat removal in the same tick is only logged, so onKill runs once.
		if(forDeletion.contains(o))
			System.out.println("Multi killing object.");
		else
			forDeletion.add(o);
	}
	
	@Override
	public void update(final float tickDelta){
		int t = 0;
		for(final PhasedUpdatable.PHASE p : phases){
			for (t =0; t < objects.size(); ++t){
				objects.get(t).update(p, tickDelta);			
			}
		}
		
		if(forDeletion.size() > 0){
			// Removed objects get onKill after they leave the live list. Objects queued for
			// addition during this tick first update on the next tick.
			objects.removeAll(forDeletion);
			for(t = 0; t < forDeletion.size(); ++t){
				forDeletion.get(t).onKill();
			}
			
			forDeletion.clear();
		}	
		if(forAddition.size() > 0){
			objects.addAll(forAddition);
			forAddition.clear();
		}							
	}
	
	@Override
	public int count(){
		return objects.size();
	}

	@Override
	public int instanceCount(final Class<?> type) {
		int instances = 0;
		for(int t = 0; t < objects.size(); ++t){
			if(type.isInstance(objects.get(t)))
				instances++;
		}
		return instances;
	}

	@Override
	public List<UpdateableGameObject> objectsOfType(
			final Class<?> type) {
		final List<UpdateableGameObject> objs = new ArrayList<UpdateableGameObject>();
		for(int t = 0; t < objects.size(); ++t){
			if(type.isInstance(objects.get(t)))
				objs.add(objects.get(t));
		}
		return objs;
	}

	@Override
	public boolean testEquals(final IObjectManager objectManager) {
		// Any other IObjectManager implementation fails this cast with ClassCastException. Order
		// counts, so [A, B] and [B, A] compare unequal.
		final ObjectManager man = (ObjectManager)objectManager;
		if(objects.size() == man.objects.size()){
			for(int t = 0; t < objects.size();++t){
				if(!objects.get(t).testEquals(man.objects.get(t)))
					return false;
			}
		}else
			return false;
		return true;
	}
}
