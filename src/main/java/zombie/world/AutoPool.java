/*
 * Wraps a Pool whose new objects come from a Guice Provider and get this AutoPool as their release
 * callback. Process returns an object through pool.release, and take draws one out.
 * AutoPoolFactory makes pools of a given size.
 */
package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Provider;

import common.lib.Processable;

import zombie.lib.Function;
import zombie.lib.Pool;

public class AutoPool<T extends PooledObject<T>> implements Processable<T> {

	public static class AutoPoolFactory<T extends PooledObject<T>>{
		private final Provider<T> creator;
		@Inject
		public AutoPoolFactory(final Provider<T> creator){
			this.creator = creator;	
		}
		
		public AutoPool<T> getPool(final int size){
			return new AutoPool<T>(creator, size);
		}
	}
	
	private final Pool<T> pool;

	
	public AutoPool(final Provider<T> objectFactory, final int poolSize){
		// Inside the anonymous Function below, this means the Function, so the pool is captured
		// here.
		final AutoPool<T> self = this;
		
		this.pool = new Pool<T>(poolSize,
				new Function<T>(){
			
					@Override
					public T apply() {
						T result = objectFactory.get();
						result.setReleaseCallback(self);
						return result;
					}
				});
	}
	 
	public T take(){
		return pool.take();
	}

	@Override
	public void Process(T param) {
		pool.release(param);	
	}
	

}
